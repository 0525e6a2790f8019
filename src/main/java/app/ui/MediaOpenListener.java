package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.media.viewer.StatusVideoSheet;
import com.app.nativex.statussaver.models.VideoModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Opens the status video sheet at the clicked row, passing the row's downloaded flag.
 */
public class MediaOpenListener implements View.OnClickListener{

    public final VideosAdapter adapter;
    public final int position;
    // The bound row's own flag: the adapter's field is overwritten by every later bind.
    public final boolean downloaded;

    public MediaOpenListener(VideosAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
        this.downloaded = adapter.downloaded;
    }

    @Override
    public void onClick(View v) {

        VideosAdapter model = adapter;
        Objects.requireNonNull(model);
        final VideosAdapter vAdapter = adapter;
        ArrayList<VideoModel> videos = vAdapter.videos;
        int pos = position;
        boolean isDown = downloaded;
        Activity activity1 = vAdapter.activity;

        // The list, position and flag go both to the constructor and into the arguments bundle.
        final StatusVideoSheet bottomSheet = new StatusVideoSheet(videos, pos, isDown, activity1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("media_list",videos);
        bundle.putInt("mediaPosition",pos);
        bundle.putBoolean("alreadyDownloaded",isDown);
        bottomSheet.setArguments(bundle);
        // The hosting activity must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        bottomSheet.show(((AppCompatActivity) adapter.activity).getSupportFragmentManager(), bottomSheet.getTag());

    }
}
