/*
 * Shows saved statuses as thumbnails, with a duration overlay for videos and a mask and check icon
 * for selected rows in multi-select mode. All row state comes from each VideoModelSaved, and
 * onBindViewHolder resets every overlay from the model so recycled views carry nothing over. A tap
 * opens SavedVideoSheet through SavedVideoClickListener. The activity passed in is used both for
 * Glide loads and as the host of the sheet.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nativex.statussaver.MediaSliderActivity;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.models.VideoModelSaved;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SavedVideosAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<VideoModelSaved> videos;


    public SavedVideosAdapter(Activity activity, ArrayList<VideoModelSaved> videos){
        this.activity = activity;
        this.videos = videos;
        Intent intent = new Intent(activity, MediaSliderActivity.class);
        intent.putParcelableArrayListExtra("media_list", videos);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedVideoHolder viewHolder = (SavedVideoHolder) holder;
        VideoModelSaved model = videos.get(position);

        // Only ".mp4" paths count as video; anything else hides the duration overlay.
        if (model.getStr_path().endsWith(".mp4")) {
            viewHolder.videoLayout.setVisibility(View.VISIBLE);
            long duration = model.getDuration();
            // Minutes are not wrapped at 60. Example: 125000 ms gives 2 minutes and 125 - 120 = 5
            // seconds, "02:05"; 3725000 ms gives "62:05".
            String text = String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
            viewHolder.duration.setText(text);

        } else
            viewHolder.videoLayout.setVisibility(View.GONE);

        File file = new File(model.getStr_path());

        // An adapter built with a null activity fails here with the given message before anything
        // is handed to Glide.
        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        com.bumptech.glide.Glide.with(activity).load(model.getStr_path()).into(viewHolder.thumbnail);


        if (model.isSelected()) viewHolder.mask.setVisibility(View.VISIBLE);
        else viewHolder.mask.setVisibility(View.GONE);

        // checking if the selectable checkbox should be visible or not
        if (model.isMultiselectMode())
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.selectedIcon.setVisibility(View.GONE);

        // setting selectable chechbox of a row based on the boolean 'selected' in model class
        viewHolder.selectedIcon.setSelected(model.isSelected());


        // A new listener on each bind captures this bind's position, so a recycled view opens the
        // item it now shows.
        viewHolder.mainLayout.setOnClickListener(new SavedVideoClickListener(SavedVideosAdapter.this, position));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is made lazily from the first parent's context and reused for every row.
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.items_whatsapp_saved, parent, false);
        SavedVideoHolder viewHolder = new SavedVideoHolder(view);
        return viewHolder;
    }


    public class SavedVideoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, selectedIcon;
        public RelativeLayout videoLayout, mainLayout;
        public TextView duration;
        public View mask;


        public SavedVideoHolder(@NonNull View itemView) {
            super(itemView);
            ImageView play = itemView.findViewById(R.id.iv_play);
            thumbnail = itemView.findViewById(R.id.pcw);
            videoLayout = itemView.findViewById(R.id.rl_video);
            mainLayout = itemView.findViewById(R.id.rl_main);
            duration = itemView.findViewById(R.id.tvDuration);
            mask = itemView.findViewById(R.id.lay_mask);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }


    }


}
