/*
 * Carries one status item between screens, both as a Parcelable and as a Serializable. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them: path, MIME type,
 * duration, then the two flags as bytes. VideoModelSaved adds its own fields after these five.
 */
package com.app.nativex.statussaver.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One status item: its content URI as str_path, MIME type, duration in ms (videos) and the
 * selection state. Travels as a Parcelable ("media_item") and in Serializable lists ("media_list").
 */
public class VideoModel implements Parcelable, Serializable {
    public String str_path;
    public String mimeType;
    public long duration;
    public boolean selected;
    public boolean multiselectMode;

    public VideoModel() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A change on one side has to be made on
     * the other too, and also in VideoModelSaved, which reads its fields after these five.
     */
    public VideoModel(Parcel in) {
        str_path = in.readString();
        mimeType = in.readString();
        duration = in.readLong();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
        multiselectMode = in.readByte() != 0;
    }

    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(str_path);
        dest.writeString(mimeType);
        dest.writeLong(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (multiselectMode ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggle() {
        selected = !selected;
    }

    public boolean isMultiselectMode() {
        return multiselectMode;
    }

    public void setMultiselectMode(boolean multiselectMode) {
        this.multiselectMode = multiselectMode;
    }
}
