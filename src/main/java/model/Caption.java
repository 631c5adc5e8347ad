/*
 * Timed caption with start and end in milliseconds; text defaults to an empty string.
 */
package model;

// 자막 (시작/종료 ms)
public class Caption {
    public String text = "";
    public long startTime;
    public long endTime;
    public boolean shown;
}
