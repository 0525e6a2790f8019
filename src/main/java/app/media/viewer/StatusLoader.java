package app.media.viewer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.app.nativex.statussaver.models.UriFileModel;
import com.app.nativex.statussaver.models.VideoModel;

import java.util.ArrayList;

import app.ui.VideosAdapter;

/**
 * The status loader that a status tab runs on a background thread: it lists the tab's stored
 * folder tree, keeps the tab's kind of media (kind 0, a StatusFragment: .jpg and .png images;
 * kind 1, a WhatsappImageFragment: .mp4 videos) and, on the main thread through the fragment's
 * handler, shows them in a new VideosAdapter, hiding the progress and showing "no result" when
 * there are none.
 */
public final class StatusLoader implements Runnable {
    public final int kind;
    public final Object target;

    public StatusLoader(StatusFragment fragment) {
        kind = 0;
        target = fragment;
    }

    public StatusLoader(WhatsappImageFragment fragment) {
        kind = 1;
        target = fragment;
    }

    @Override
    public void run() {
        if (kind == 0) {
            final StatusFragment fragment = (StatusFragment) target;
            final ArrayList<VideoModel> videos = toModels(fragment.requireContext(), fragment.readSavedFiles());
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.videos = videos;
                    fragment.adapter = new VideosAdapter(fragment.getActivity(), videos);
                    fragment.fileList.setAdapter(fragment.adapter);
                    fragment.progressLayout.setVisibility(View.GONE);
                    fragment.noResultText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            final WhatsappImageFragment fragment = (WhatsappImageFragment) target;
            final ArrayList<VideoModel> videos = toModels(fragment.requireContext(), fragment.getStatusFiles());
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.videos = videos;
                    fragment.adapter = new VideosAdapter(fragment.getActivity(), videos);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.progressLayout.setVisibility(View.GONE);
                    fragment.noResultText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Keeps the entries of this loader's kind, in listing order. A null listing (no usable tree)
     * gives an empty list.
     */
    public ArrayList<VideoModel> toModels(Context context, ArrayList<UriFileModel> files) {
        ArrayList<VideoModel> videos = new ArrayList<>();
        if (files == null) {
            return videos;
        }
        for (UriFileModel file : files) {
            boolean isVideo = file.name.endsWith(".mp4");
            if (kind == 1 ? isVideo : file.name.endsWith(".jpg") || file.name.endsWith(".png")) {
                VideoModel model = new VideoModel();
                model.setStr_path(file.uri.toString());
                model.setMimeType(file.file.getType());
                if (isVideo) {
                    // Milliseconds, shown as mm:ss by the adapter. A video whose length can't be
                    // read keeps 0.
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(context, file.uri);
                        model.setDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                        retriever.release();
                    } catch (Exception e) {
                        // no duration
                    }
                }
                videos.add(model);
            }
        }
        return videos;
    }
}
