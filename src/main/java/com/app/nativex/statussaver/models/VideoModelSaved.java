/*
 * Adds an id, a thumb string and a last-modified time to the status item and keeps the parcel
 * format layered: the base class's five fields come first, then these three. Its own CREATOR hides
 * the base one, so unparcelling through this class yields VideoModelSaved objects.
 */
package com.app.nativex.statussaver.models;

import android.os.Parcel;

/**
 * A file of the saved folder: a VideoModel whose str_path is the file's path, with its id, thumb
 * and last-modified time.
 */
public class VideoModelSaved extends VideoModel {
    public int id;
    public String str_thumb;
    public long lastModified;

    public VideoModelSaved() {
    }

    public VideoModelSaved(Parcel in) {
        // Has to run first, because writeToParcel writes the base fields before id, str_thumb and
        // lastModified.
        super(in);
        id = in.readInt();
        str_thumb = in.readString();
        lastModified = in.readLong();
    }

    public static final Creator<VideoModelSaved> CREATOR = new Creator<VideoModelSaved>() {
        @Override
        public VideoModelSaved createFromParcel(Parcel in) {
            return new VideoModelSaved(in);
        }

        @Override
        public VideoModelSaved[] newArray(int size) {
            return new VideoModelSaved[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeString(str_thumb);
        dest.writeLong(lastModified);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
