package app.media.viewer;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.models.VideoModelSaved;
import com.app.nativex.statussaver.views.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import collect.ArrayFrozenList;
import collect.FrozenList;
import playback.ExtractorsFactory;
import playback.ExtractorsFactorySupplier;
import playback.MediaInfo;
import playback.PlayerBuilder;
import playback.PlaylistItem;
import playback.SourceFactorySupplier;
import playback.VideoPlayer;
import request.BaseOptions;
import source.DataSourceFactory;
import transform.CenterFitTransform;
import transform.ScaleStrategy;
import util.StateChecks;

/**
 * One pager page showing a saved "media_item" as a video or an image. A player exists only while
 * the page is active. Teardown callbacks release it, and Q or S rebuild it through loadMedia while
 * player is null.
 */
public class SavedMediaViewerFragment extends Fragment {

    public VideoModelSaved savedMedia;
    public PlayerView playerView;
    public boolean isVisibleToUser = false;
    public VideoPlayer player;
    public static int viewIdCounter;
    public TouchImageView imageView;

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires a "media_item" parcelable; without it, savedMedia is null and getMimeType
        // throws. Only one of playerView or imageView is set, so loadMedia must branch on the same
        // "video" test.
        savedMedia = (VideoModelSaved) t.getParcelable("media_item");

        View view;
        if (savedMedia.getMimeType().contains("video")) {
            view = inflater.inflate(R.layout.item_media_player, container, false);
            playerView = view.findViewById(R.id.video_view);
        } else {
            view = inflater.inflate(R.layout.image_item, container, false);
            imageView = view.findViewById(R.id.mBigImage);
            ProgressBar progressBar = view.findViewById(R.id.mProgressBar);
        }

        return view;
    }

    @Override
    public void U(View view, Bundle savedInstanceState) {
        // Media is already initialized in onCreateView.
    }

    @Override
    public void K() {
        super.K();
        releasePlayer();
    }

    @Override
    public void L() {
        super.L();
    }

    @Override
    public void M() {
        super.M();
        releasePlayer();
    }

    @Override
    public void P() {
        super.P();
        releasePlayer();
    }

    @Override
    public void Q() {
        super.Q();
        // The null check prevents a second player when both Q and S run. The savedMedia check
        // skips loading before J has read the argument.
        if (player == null && savedMedia != null) {
            loadMedia();
        }
    }

    @Override
    public void S() {
        super.S();
        if (player == null && savedMedia != null) {
            loadMedia();
        }
    }

    @Override
    public void T() {
        super.T();
        releasePlayer();
    }

    @Override
    public void l0(boolean z) {
        // Visibility is stored before any early return, so a player built later in loadMedia
        // starts in the matching play state.
        if (this.P != z) {
            this.P = z;
        }

        if (z) {
            isVisibleToUser = true;
            Log.d("Viewpager", "fragment is visible ");

            // Play the video.
            if (player == null) {
                // No player yet; loadMedia applies isVisibleToUser when it builds one.
                return;
            }

            player.setPlayWhenReady(true);
        } else {
            isVisibleToUser = false;
            // Pause the video.
            if (player == null) {
                return;
            }

            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void o0(boolean z) {
        super.o0(z);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    public final void loadMedia() {
        if (savedMedia.getMimeType().contains("video")) {
            playerView.setTag("view" + viewIdCounter);

            Uri uri = Uri.parse(savedMedia.getStr_path());

            if (player == null) {
                DataSourceFactory dataSourceFactory = new DataSourceFactory(f().getApplicationContext());

                ExtractorsFactory defaultExtractorsFactory = new ExtractorsFactory();

                PlayerBuilder defaultRenderersFactory = new PlayerBuilder(f().getApplicationContext());
                // Each setter is guarded by a check that the builder is not yet marked built.
                // buildCalled is set last, so the builder cannot be reconfigured once handed to
                // the player.
                StateChecks.checkState(!defaultRenderersFactory.buildCalled);
                defaultRenderersFactory.sourceFactorySupplier = new SourceFactorySupplier(dataSourceFactory);
                StateChecks.checkState(!defaultRenderersFactory.buildCalled);
                defaultRenderersFactory.extractorsFactorySupplier = new ExtractorsFactorySupplier(defaultExtractorsFactory);
                StateChecks.checkState(!defaultRenderersFactory.buildCalled);
                defaultRenderersFactory.buildCalled = true;


                player = new VideoPlayer(defaultRenderersFactory);


                playerView.setPlayer(player);
                PlaylistItem.Clipping.Builder builder = new PlaylistItem.Clipping.Builder();


                PlaylistItem.Drm.Builder drmBuilder = new PlaylistItem.Drm.Builder(null);
                List emptyList = Collections.emptyList();
                FrozenList<Object> emptyFrozenList = ArrayFrozenList.EMPTY;
                PlaylistItem.LiveSettings.Builder liveBuilder = new PlaylistItem.LiveSettings.Builder();
                // The Drm builder has no license URI, so no Drm entry is created. The check still
                // enforces that a license URI needs a scheme.
                StateChecks.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
                PlaylistItem.SourceSettings sourceSettings = null;
                if (uri != null) {
                    sourceSettings = new PlaylistItem.SourceSettings(uri, null, drmBuilder.scheme != null ? new PlaylistItem.Drm(drmBuilder, null) : null, null, emptyList, null, emptyFrozenList, null, null);

                }
                PlaylistItem playlistItem = new PlaylistItem("", builder.build(), sourceSettings, liveBuilder.build(), MediaInfo.EMPTY, null);
                VideoPlayer currentPlayer = player;
                currentPlayer.addMediaItems(Integer.MAX_VALUE, Collections.singletonList(playlistItem));

                player.prepare();


                // An off-screen page prepares its video but stays paused until l0 reports it
                // visible.
                if (isVisibleToUser) {
                    // Play the video.
                    player.setPlayWhenReady(true);
                } else {
                    player.setPlayWhenReady(false);
                }

                // Always starts from position 0 of the first item.
                player.seekTo(0, 0);
            }
        } else {
            Uri uri = Uri.parse(savedMedia.getStr_path());
            try {
                FragmentActivity activity = f();
                // When the fragment is detached this throws, and the catch only logs it, so the
                // image is simply not loaded.
                Objects.requireNonNull(activity,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                BaseOptions options = Glide.c(activity).s.d(activity)
                        .j(savedMedia.getStr_path())
                        .transformWith(ScaleStrategy.CENTER_FIT, new CenterFitTransform());
                options.scaleOnly = true;
                ((RequestBuilder) options).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing without a player, so every teardown callback can call it. A player is only
     * built on video pages, where playerView is set.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }
}
