/*
 * One bookmark row, with title, album and date as plain strings.
 */
package model;

// 즐겨찾기 한 줄
public class Bookmark {
    public String title;
    public String album;
    public String date;
}
