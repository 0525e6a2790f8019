/*
 * Displays one saved media item as a video or an image, chosen by whether its mime type contains
 * "video". onCreateView stores the item and finds the matching view; loadMedia depends on both, so
 * it must run first. isVisibleToUser links setMenuVisibility, which records it and toggles any
 * live player, with loadMedia, which applies it to a new player, so the two calls work in either
 * order.
 */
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
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import java.util.Collections;
import java.util.Objects;


/**
 * One pager page showing a saved "media_item" as a video or an image. A player exists only while
 * the page is active. Teardown callbacks release it, and onResume or onStart rebuild it through
 * loadMedia while
 * player is null.
 */
public class SavedMediaViewerFragment extends Fragment {

    public VideoModelSaved savedMedia;
    public PlayerView playerView;
    public boolean isVisibleToUser = false;
    public ExoPlayer player;
    public static int viewIdCounter;
    public TouchImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must contain the saved item under this key; without a bundle or item this
        // throws NullPointerException.
        savedMedia = (VideoModelSaved) getArguments().getParcelable("media_item");

        View view;
        // Each page sets either playerView or imageView. loadMedia repeats this test on the same
        // item, so it only touches the view that was found.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Media is already initialized in onCreateView.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every teardown callback releases; after the first, player is null and releasePlayer
        // returns at once.
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check prevents a second player when both onResume and onStart run. The
        // savedMedia check skips loading before onCreateView has read the argument.
        if (player == null && savedMedia != null) {
            loadMedia();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first display builds the player in onStart, so onResume skips. A pause releases it,
        // so the next onResume builds a new one and the video plays again from 0. For an image
        // player stays null, so onStart and onResume both start the image load.
        if (player == null && savedMedia != null) {
            loadMedia();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void setMenuVisibility(boolean z) {
        super.setMenuVisibility(z);

        // This can arrive before onCreateView; with no player yet, only the flag is stored, and
        // loadMedia applies it later.
        if (z) {
            isVisibleToUser = true;
            Log.d("Viewpager", "fragment is visible ");

            // Play the video.
            if (player == null) {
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
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    public final void loadMedia() {
        if (savedMedia.getMimeType().contains("video")) {
            // The tag takes the shared static counter's current value, so pages built while it is
            // unchanged carry the same tag.
            playerView.setTag("view" + viewIdCounter);

            Uri uri = Uri.parse(savedMedia.getStr_path());

            // A public call to loadMedia with a live player leaves the video branch setting only
            // the tag.
            if (player == null) {
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(getActivity().getApplicationContext());

                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();

                ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(getActivity().getApplicationContext());
                // The item is read as a single progressive file through the default data source,
                // which resolves file and content URIs, while the default extractors pick the
                // container format.
                playerBuilder.setMediaSourceFactory(new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory));


                player = playerBuilder.build();


                playerView.setPlayer(player);
                MediaItem playlistItem = new MediaItem.Builder().setUri(uri).build();
                ExoPlayer currentPlayer = player;
                // The index is clamped to the playlist size, so Integer.MAX_VALUE means append; a
                // freshly built player has an empty playlist, so the item takes index 0.
                currentPlayer.addMediaItems(Integer.MAX_VALUE, Collections.singletonList(playlistItem));

                player.prepare();


                // An off-screen page prepares its video but stays paused until setMenuVisibility
                // reports it
                // visible.
                if (isVisibleToUser) {
                    // Play the video.
                    player.setPlayWhenReady(true);
                } else {
                    player.setPlayWhenReady(false);
                }

                // Position 0 ms of window 0: a rebuilt player always begins the video from the
                // start.
                player.seekTo(0, 0);
            }
        } else {
            Uri uri = Uri.parse(savedMedia.getStr_path());
            try {
                FragmentActivity activity = getActivity();
                // An unattached fragment makes this throw NullPointerException with the message;
                // the catch prints it and the image stays unloaded.
                Objects.requireNonNull(activity,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                // The retriever chain gives the same request manager as Glide.with(activity),
                // tying the load to the activity lifecycle; fitCenter scales the image down or up
                // to fit inside the view with its aspect ratio kept.
                BaseRequestOptions options = Glide.get(activity).getRequestManagerRetriever().get(activity)
                        .load(savedMedia.getStr_path())
                        .fitCenter();
                ((RequestBuilder) options).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            // Release comes before the view drops its reference. A player is only built in the
            // video branch after onCreateView set playerView, so playerView is non-null whenever
            // player is.
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }
}
