/*
 * Shows unsaved statuses with thumbnails, a duration overlay for videos, selection overlays and a
 * three-state download area: button, progress or done. Each bind checks whether a file with the
 * status's display name already exists in saveFolder, picks the done state from that, and sets the
 * adapter-wide downloaded flag to match. Taps are handled by other classes. DownloadClickListener
 * copies the file, later switches the row to done, and reloads the fragment reached through the
 * static callback. MediaOpenListener opens the video sheet with the flag as it stood when the row
 * was bound.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusFolders;
import app.util.StatusUtils;
import com.app.nativex.statussaver.MediaSliderActivity;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.models.VideoModel;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class VideosAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Activity activity;
    /**
     * The trailing slash matters: both this class and DownloadClickListener append a bare file
     * name to this string.
     */
    public String saveFolder = StatusFolders.savedDirectory + "/";


    public ArrayList<VideoModel> videos;
    /**
     * Static, so one value is shared by every adapter. DownloadClickListener casts it to
     * WhatsappSavedFragment.ActivityCallback to reload the list, so it must hold one before any
     * download is tapped.
     */
    public static ClickCallback callback;


    public VideosAdapter(Activity activity, ArrayList<VideoModel> videos){
        this.activity = activity;
        this.videos = videos;
        Intent intent = new Intent(activity, MediaSliderActivity.class);
        intent.putParcelableArrayListExtra("media_list", videos);
    }

    /**
     * Declares no methods; it only gives the static callback field its type.
     */
    public interface ClickCallback {

    }

    @Override
    public int getItemCount() {
        // Unlike SavedVideosAdapter there is no null check, so videos must hold a list before the
        // RecyclerView asks for a count.
        return videos.size();
    }

    /**
     * Holds the result of the latest bind only; MediaOpenListener copies it in its constructor so
     * each row keeps its own value.
     */
    public boolean downloaded;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoHolder viewHolder = (VideoHolder) holder;
        int adapterPosition = viewHolder.getAdapterPosition();
        VideoModel model = videos.get(adapterPosition);

        if (model.getStr_path().endsWith(".mp4")) {
            viewHolder.videoLayout.setVisibility(View.VISIBLE);
            long duration = model.getDuration();
            String text = String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
            viewHolder.duration.setText(text);

        } else
            viewHolder.videoLayout.setVisibility(View.GONE);


        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(activity).load(model.getStr_path());
        // thumbnail at half size
        request.thumbnail(0.5F);
        // Memory caching is skipped and the decode is capped at 500 by 600 pixels, while
        // DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
        request.skipMemoryCache(true)
                .override(500, 600)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.thumbnail);


        if (model.isSelected()) viewHolder.mask.setVisibility(View.VISIBLE);
        else viewHolder.mask.setVisibility(View.GONE);

        // checking if the selectable checkbox should be visible or not
        if (model.isMultiselectMode())
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.selectedIcon.setVisibility(View.GONE);

        // setting selectable chechbox of a row based on the boolean 'selected' in model class
        viewHolder.selectedIcon.setSelected(model.isSelected());


        StatusUtils.prepare();
        String path2 = model.getStr_path();
        Uri actualFile = Uri.parse(path2);
        // Example: a status whose document name is "abc.jpg" counts as downloaded when saveFolder
        // + "abc.jpg" exists.
        DocumentFile document = DocumentFile.fromSingleUri(activity, actualFile);
        String actualFileTitle = document.getName();
        StringBuilder fileSb = new StringBuilder();
        fileSb.append(saveFolder);
        fileSb.append(actualFileTitle);
        final String savePath = fileSb.toString();
        final File newFile = new File(savePath);

        // Both branches set all three download views, because a recycled holder may still show
        // another row's progress or done state.
        if (newFile.exists()) {
            downloaded = true;
            viewHolder.downloadButton.setVisibility(View.GONE);
            viewHolder.progressLayout.setVisibility(View.GONE);
            viewHolder.completeLayout.setVisibility(View.VISIBLE);
        }
        else {
            downloaded = false;
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            viewHolder.progressLayout.setVisibility(View.GONE);
            viewHolder.completeLayout.setVisibility(View.GONE);
        }


        // Listeners are recreated on every bind so they hold this bind's holder, model and
        // position.
        viewHolder.downloadButton.setOnClickListener(new DownloadClickListener(VideosAdapter.this, viewHolder, model));

        viewHolder.mainLayout.setOnClickListener(new MediaOpenListener(VideosAdapter.this, position));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the first parent's context and is reused for every later row.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.items_whatsapp_view, parent, false);
        VideoHolder viewHolder = new VideoHolder(view);
        return viewHolder;
    }


    public class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, selectedIcon;
        public LinearLayout downloadButton, progressLayout, completeLayout;
        public RelativeLayout videoLayout, mainLayout;
        public TextView duration;
        public View mask;


        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            ImageView play = itemView.findViewById(R.id.iv_play);
            thumbnail = itemView.findViewById(R.id.pcw);
            downloadButton = itemView.findViewById(R.id.ll_download);
            progressLayout = itemView.findViewById(R.id.ll_download_progress);
            completeLayout = itemView.findViewById(R.id.ll_download_complete);
            videoLayout = itemView.findViewById(R.id.rl_video);
            mainLayout = itemView.findViewById(R.id.rl_main);
            duration = itemView.findViewById(R.id.tvDuration);
            mask = itemView.findViewById(R.id.lay_mask);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }


    }


}
