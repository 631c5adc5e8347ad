package androidx.appcompat.widget;

import config.UserSession;

// 앱 도우미: 현재 회원 토큰
public final class d1 {
    public static String d() {
        return UserSession.getInstance().getUserToken();
    }
}
