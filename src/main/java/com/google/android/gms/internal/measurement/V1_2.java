package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Locale;

// 앱 도우미
public final class V1_2 {
    // 끝 >= position 인 첫 구간, 없으면 -1
    public static int x(long position, ArrayList<Long> ends) {
        for (int i = 0; i < ends.size(); i++) {
            if (ends.get(i) >= position) return i;
        }
        return -1;
    }

    // 언어 이름 -> 언어 코드 ("English" -> "en")
    public static String y(String name) {
        for (String code : Locale.getISOLanguages()) {
            Locale locale = new Locale(code);
            if (locale.getDisplayLanguage(locale).equalsIgnoreCase(name)) return code;
        }
        return name;
    }
}
