/*
 * Turns WebVTT text into cues by regex, converting each timestamp to milliseconds.
 */
package io.zenderen.zenderen.models;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// WebVTT 자막 큐
public class SubtitleCue {
    public long   startMs;
    public long   endMs;
    public String settings;
    public String text;

    // "시작 --> 끝 설정" 다음 줄들이 텍스트
    public static ArrayList<SubtitleCue> parse(String vtt) {
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        // Carriage returns are stripped so CRLF files match; the text group takes the following
        // non-empty lines and stops at a blank line.
        Matcher m = Pattern.compile("(\\S+) --> (\\S+)(.*)\\n((?:.+\\n?)*)").matcher(vtt.replace("\r", ""));
        while (m.find()) {
            SubtitleCue cue = new SubtitleCue();
            cue.startMs = time(m.group(1));
            cue.endMs = time(m.group(2));
            cue.settings = m.group(3).trim();
            cue.text = m.group(4).trim();
            cues.add(cue);
        }
        return cues;
    }

    private static long time(String s) {
        // Leading fields are base 60 and the last is added as milliseconds: 01:02.500 gives
        // (1*60+2)*1000+500 = 62500.
        String[] parts = s.split("[:.]");
        long seconds = 0;
        for (int i = 0; i < parts.length - 1; i++) seconds = seconds * 60 + Long.parseLong(parts[i]);
        return seconds * 1000 + Long.parseLong(parts[parts.length - 1]);
    }
}
