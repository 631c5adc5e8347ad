/*
 * Video card passed between screens as a Parcelable, serialized by Gson as one JSON string in both
 * directions.
 */
package io.zenderen.zenderen.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

// 동영상 카드 (Parcel 은 JSON)
public class VideoCard implements Parcelable {
    public String  contentId;
    public String  videoId;
    public String  title;
    public int     videoWidth;
    public int     videoHeight;
    public boolean castable;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes every field as a single JSON string; createFromParcel reads it back the same way,
        // so both sides must stay in step.
        out.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoCard> CREATOR = new Creator<VideoCard>() {
        @Override
        public VideoCard createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VideoCard.class);
        }

        @Override
        public VideoCard[] newArray(int size) {
            return new VideoCard[size];
        }
    };
}
