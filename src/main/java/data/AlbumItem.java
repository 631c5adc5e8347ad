/*
 * Immutable pair of an audio file name and its download url.
 */
package data;

// 앨범 음원 파일 하나 (다운로드 단위)
public class AlbumItem {
    public final String fileName;
    public final String url;

    public AlbumItem(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }
}
