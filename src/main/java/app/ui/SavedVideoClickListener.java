/*
 * Opens SavedVideoSheet on the saved media list at the clicked position, marked as already
 * downloaded. SavedVideosAdapter creates one listener per bind, so position is the row's position
 * at bind time.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.media.viewer.SavedVideoSheet;
import com.app.nativex.statussaver.models.VideoModelSaved;

import java.util.ArrayList;
import java.util.Objects;

public class SavedVideoClickListener implements View.OnClickListener{

    public final SavedVideosAdapter adapter;
    public final int position;


    public SavedVideoClickListener(SavedVideosAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        SavedVideosAdapter model = adapter;
        Objects.requireNonNull(model);
        final SavedVideosAdapter savedVideos = adapter;
        ArrayList<VideoModelSaved> videos = savedVideos.videos;
        int pos = position;
        Activity activity1 = savedVideos.activity;

        // The downloaded flag is always true here because every item in this list is already
        // saved; the same three values are also put into the arguments Bundle.
        final SavedVideoSheet bottomSheet = new SavedVideoSheet(videos, pos, true, activity1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("media_list",videos);
        bundle.putInt("mediaPosition",pos);
        bundle.putBoolean("alreadyDownloaded",true);
        bottomSheet.setArguments(bundle);
        // The hosting activity must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        bottomSheet.show(((AppCompatActivity) adapter.activity).getSupportFragmentManager(), bottomSheet.getTag());

    }
}
