/*
 * Page of bookmarks from the server, with a hasMore flag and a list that starts empty.
 */
package model;

import java.util.ArrayList;

// 즐겨찾기 한 페이지 (서버 응답)
public class BookmarkPage {
    public boolean hasMore;
    public ArrayList<Bookmark> bookmarks = new ArrayList<>();
}
