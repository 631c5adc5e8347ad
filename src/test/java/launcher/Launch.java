package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.MainActivity;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testutil.Host;

/**
 * The Android host's part, for the README's start command: starts the stub API server, signs in -Dmember, starts
 * -Dlaunch (an activity, or a fragment shown in MainActivity's container) with -Dextras, clicks -Dclick views, and
 * prints the visible texts of each screen and saves its PNG under target/screenshots/.
 * Extras: "key=value;b:key=true;i:key=1;l:key=1;f:key=1.0;p:key=pkg.Class@file.json" separated by ';'.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        Host.start(System.getProperty("member", "fan01"));
        String target = System.getProperty("launch", "MainActivity");
        long wait = Long.parseLong(System.getProperty("wait", "3")) * 1000;
        Class<?> cls = Class.forName(target.contains(".") ? target : find(target));
        Bundle extras = extras(System.getProperty("extras", ""));
        Activity activity;
        if (Fragment.class.isAssignableFrom(cls)) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
            fragment.setArguments(extras);
            ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit();
        } else {
            activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), new Intent().putExtras(extras)).setup().get();
        }
        int shot = 0;
        activity = show(activity, wait, target + "-" + shot++);
        for (String click : System.getProperty("click", "").split(",")) {
            if (click.isEmpty()) continue;
            View v = activity.findViewById(activity.getResources().getIdentifier(click, "id", "io.zenderen.fnc"));
            System.out.println("== click " + click + (v == null ? " (not found)" : ""));
            if (v != null) v.performClick();
            activity = show(activity, wait, target + "-" + shot++);
        }
    }

    /** Waits, follows an activity that was started, prints the screen's texts and saves its PNG. */
    private static Activity show(Activity activity, long wait, String name) throws Exception {
        Host.await(() -> false, wait);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("== started " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Host.await(() -> false, wait);
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Host.texts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "") + " shows:");
        texts.forEach(t -> System.out.println("  " + t.replace('\n', ' ')));
        System.out.println("== screenshot " + Host.screenshot(root, name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            Host.texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("== dialog shows:");
            texts.forEach(t -> System.out.println("  " + t.replace('\n', ' ')));
            System.out.println("== screenshot " + Host.screenshot(dialog.getWindow().getDecorView(), name + "-dialog"));
        }
        return activity;
    }

    private static String find(String simpleName) {
        for (String pkg : new String[] {"activity", "fragment"}) {
            try {
                return Class.forName("io.zenderen.zenderen." + pkg + "." + simpleName).getName();
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new IllegalArgumentException("no activity or fragment " + simpleName);
    }

    private static Bundle extras(String spec) throws Exception {
        Bundle b = new Bundle();
        for (String item : spec.split(";")) {
            if (item.isEmpty()) continue;
            String type = item.matches("^[bilfp]:.*") ? item.substring(0, 1) : "s";
            String kv = type.equals("s") ? item : item.substring(2);
            String key = kv.substring(0, kv.indexOf('=')), value = kv.substring(kv.indexOf('=') + 1);
            switch (type) {
                case "b": b.putBoolean(key, Boolean.parseBoolean(value)); break;
                case "i": b.putInt(key, Integer.parseInt(value)); break;
                case "l": b.putLong(key, Long.parseLong(value)); break;
                case "f": b.putFloat(key, Float.parseFloat(value)); break;
                case "p":
                    String[] parts = value.split("@");
                    try (FileReader r = new FileReader(parts[1])) {
                        b.putParcelable(key, (Parcelable) new Gson().fromJson(r, Class.forName(parts[0])));
                    }
                    break;
                default: b.putString(key, value);
            }
        }
        return b;
    }
}
