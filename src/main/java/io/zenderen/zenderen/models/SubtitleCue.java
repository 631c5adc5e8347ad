package io.zenderen.zenderen.models;

import java.util.ArrayList;

// WebVTT 자막 큐
public class SubtitleCue {
    public long   startMs;
    public long   endMs;
    public String settings;
    public String text;

    // WebVTT 본문 -> 큐 목록 ("00:01.000 --> 00:04.000 line:10%" 다음 줄들이 텍스트)
    public static ArrayList<SubtitleCue> parse(String vtt) {
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        for (String block : vtt.replace("\r", "").split("\n\n+")) {
            String[] lines = block.split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (!lines[i].contains("-->")) continue;
                String[] parts = lines[i].trim().split("\\s+");
                SubtitleCue cue = new SubtitleCue();
                cue.startMs = time(parts[0]);
                cue.endMs = time(parts[2]);
                cue.settings = lines[i].substring(lines[i].indexOf(parts[2]) + parts[2].length()).trim();
                StringBuilder text = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) text.append(j > i + 1 ? "\n" : "").append(lines[j]);
                cue.text = text.toString();
                cues.add(cue);
                break;
            }
        }
        return cues;
    }

    private static long time(String s) {
        long ms = 0;
        for (String p : s.substring(0, s.indexOf('.')).split(":")) ms = ms * 60 + Long.parseLong(p);
        return ms * 1000 + Long.parseLong(s.substring(s.indexOf('.') + 1));
    }
}
