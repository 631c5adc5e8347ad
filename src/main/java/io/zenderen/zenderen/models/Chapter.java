/*
 * Chapter span of a video, with start and end in milliseconds and a selection flag.
 */
package io.zenderen.zenderen.models;

// 챕터 (구간 ms)
public class Chapter {
    public String  title;
    public long    startMs;
    public long    endMs;
    public boolean selected;
}
