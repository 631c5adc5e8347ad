/*
 * Playback settings for a video, returned by PlayerApi.getViewerSettings: video address,
 * orientation, chapters and subtitle tracks.
 */
package io.zenderen.zenderen.models;

import java.util.ArrayList;

// 동영상 재생 정보
public class ViewerSettings {
    public String orientation;
    public String contentId;
    public String videoId;
    public String videoUrl;
    /**
     * The lists start empty rather than null.
     */
    public ArrayList<Chapter> chapters = new ArrayList<>();
    public ArrayList<Subtitle> subtitles = new ArrayList<>();

    public static class Subtitle {
        public String language;
        public String url;
        public String text;
    }
}
