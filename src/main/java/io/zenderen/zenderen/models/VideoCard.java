package io.zenderen.zenderen.models;

import android.os.Parcel;
import android.os.Parcelable;

// 동영상 카드 (화면 간 전달)
public class VideoCard implements Parcelable {
    public String  contentId;
    public String  videoId;
    public String  title;
    public int     videoWidth;
    public int     videoHeight;
    public boolean castable;

    public VideoCard() {
    }

    protected VideoCard(Parcel in) {
        contentId = in.readString();
        videoId = in.readString();
        title = in.readString();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        castable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(contentId);
        out.writeString(videoId);
        out.writeString(title);
        out.writeInt(videoWidth);
        out.writeInt(videoHeight);
        out.writeInt(castable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoCard> CREATOR = new Creator<VideoCard>() {
        @Override
        public VideoCard createFromParcel(Parcel in) {
            return new VideoCard(in);
        }

        @Override
        public VideoCard[] newArray(int size) {
            return new VideoCard[size];
        }
    };
}
