package io.zenderen.zenderen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import config.UserSession;
import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.MainActivity;
import stubs.ApiStubServer;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class AlbumRegisterFragmentTest {
    ApiStubServer server;
    MainActivity main;
    AlbumRegisterFragment fragment;

    void open(String member, String... args) throws Exception {
        server = Host.start(member);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle b = new Bundle();
        for (int i = 0; i < args.length; i += 2) b.putString(args[i], args[i + 1]);
        fragment = new AlbumRegisterFragment();
        fragment.setArguments(b);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit();
    }

    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void serialLookUpRegistersDownloadsAndRefreshesTheList() throws Exception {
        open("fan01", "serialnumber", "TT201A001");
        assertTrue(Host.await(() -> fragment.binding.btnRegisterCard.getVisibility() == View.VISIBLE && fragment.binding.imgAlbum.getDrawable() != null, 5000));
        assertEquals("앨범 등록", main.getTitle().toString());
        fragment.binding.btnRegisterCard.performClick();
        clickInDialog(R.id.layoutRegister);
        assertTrue(Host.await(() -> main.albumAdapter.getCount() == 3, 15000));
        assertEquals("Paper Tape", main.albumAdapter.getItem(2));
        assertEquals(2, fragment.downloadedCount);
        assertEquals(16000 * 70 + 88, fragment.downloadedBytes);
        assertTrue(UserSession.getInstance().albumRegistered);
        assertEquals("fan01", server.data.getAsJsonObject("registered").get("TT201A001").getAsString());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}
