/*
 * Lazily created synchronized singleton; the static initialized flag is kept separately from the
 * instance.
 */
package common;

// 앱 전역 상태
public final class AppGlobals {
    private static AppGlobals instance;
    public static boolean initialized;

    public static synchronized AppGlobals getInstance() {
        if (instance == null) instance = new AppGlobals();
        return instance;
    }
}
