package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Locale;

import config.UserSession;
import util.ActivityUtils;
import util.CommonUtil;

// 앱 도우미
public final class e_2 {
    public static float n(Context context, float dp) {
        return CommonUtil.dpToPx(context, dp);
    }

    public static void V(View view, int left, int top, int right, int bottom) {
        CommonUtil.setMargins(view, left, top, right, bottom);
    }

    public static int t(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    public static int G(Activity activity) {
        return dimen(activity, "status_bar_height");
    }

    private static int dimen(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    // 초 -> "m:ss" (pattern "MSS")
    public static String g(int seconds, String pattern) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String E(Context context) {
        return UserSession.getInstance().getUserToken();
    }

    public static String D(Context context) {
        return UserSession.getInstance().getUserId();
    }

    public static void Q(Activity activity, String koreanName, String englishName) {
        ActivityUtils.setupToolbar(activity, koreanName, englishName);
    }
}
