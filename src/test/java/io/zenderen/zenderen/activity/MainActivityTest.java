/*
 * Starts the stub server signed in as fan01 and checks that the main screen's album adapter fills
 * from the server with that member's two album titles, in order.
 */
package io.zenderen.zenderen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsTheMembersAlbumsFromTheServer() throws Exception {
        Host.start("fan01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The albums arrive asynchronously, so Host.await pumps the looper for up to 5 seconds
        // instead of the adapter being read right after setup.
        assertTrue(Host.await(() -> main.albumAdapter.getCount() == 2, 5000));
        assertEquals("Blue Hour", main.albumAdapter.getItem(0));
        assertEquals("Night Drive", main.albumAdapter.getItem(1));
    }
}
