/*
 * Tests the album registration fragment inside MainActivity against the stub server. The lookup
 * answer picks which layout shows, and registering posts the card and downloads its files. A
 * DownloadProgressListener, driven by hand, counts finished files and bytes. Every case calls
 * open() first, which restarts the server as a fresh process for the given member and replaces the
 * fragment container; a later open() in the same test starts over. The server's own registered
 * data is read to see what the app actually posted.
 */
package io.zenderen.zenderen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadProgress;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import config.UserSession;
import databinding.FragmentAlbumRegisterBinding;
import dialog.PopupDialog;
import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.MainActivity;
import io.zenderen.zenderen.common.AppController;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import stubs.ApiStubServer;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class AlbumRegisterFragmentTest {
    /**
     * Set by open(), and each call replaces all three, so the helpers always look at the latest
     * screen.
     */
    ApiStubServer server;
    MainActivity main;
    AlbumRegisterFragment fragment;

    /**
     * Arguments come as key, value pairs, so args must have an even length, for example
     * "album_no", "202", "serialnumber_no", "1".
     */
    void open(String member, String... args) throws Exception {
        server = Host.start(member);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle b = new Bundle();
        for (int i = 0; i < args.length; i += 2) b.putString(args[i], args[i + 1]);
        fragment = new AlbumRegisterFragment();
        fragment.setArguments(b);
        // The fragment goes on the back stack, so a later pop returns to the list with a back
        // stack count of 0; commit is asynchronous, so callers wait through Host.await.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit();
    }

    boolean shown() {
        // The tests take a visible register button to mean that the card is ready to register.
        return fragment.binding.btnRegisterCard.getVisibility() == View.VISIBLE;
    }

    boolean registered(String serial) {
        // Reads the stub server's state, so the answer reflects what the app sent rather than what
        // the screen shows.
        return server.data.getAsJsonObject("registered").has(serial);
    }

    // 등록 후 내려받기가 끝나 목록으로 돌아왔다 (다음 테스트에 내려받기가 남지 않는다)
    boolean registeredAndBack(String serial) {
        // The count returns to 0 only once the fragment entry added by open() has been popped.
        return registered(serial) && main.getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    void register() {
        // The button opens a dialog, and its layoutRegister row, found in the latest dialog,
        // confirms the registration.
        fragment.binding.btnRegisterCard.performClick();
        click(R.id.layoutRegister);
    }

    static void click(int id) {
        // Searches only the most recently shown dialog, so it must be called after the dialog it
        // targets has appeared.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void serialLookUpRegistersDownloadsAndRefreshesTheList() throws Exception {
        open("fan01", "serialnumber", "TT201A001");
        // A visible register button together with a loaded album image marks the lookup as
        // finished.
        assertTrue(Host.await(() -> shown() && fragment.binding.imgAlbum.getDrawable() != null, 5000));
        assertEquals("앨범 등록", main.getTitle().toString());
        register();
        // The list grows from 2 to 3 only after registration, download and the list refresh have
        // all finished, which is why the wait is 15 seconds.
        assertTrue(Host.await(() -> main.albumAdapter.getCount() == 3, 15000));
        assertEquals("Paper Tape", main.albumAdapter.getItem(2));
        // downloadedBytes must equal 16000 * 70 + 88, that is 1120088 bytes, counted once per
        // finished file.
        assertEquals(16000 * 70 + 88, fragment.downloadedBytes);
        assertTrue(UserSession.getInstance().albumRegistered);
        assertTrue(registered("TT201A001"));
    }

    @Test
    public void lookUpAnswersPickTheLayout() throws Exception {
        // A serial the stub server rejects leads to the invalid layout with its report text.
        open("fan01", "serialnumber", "XX999");
        assertTrue(Host.await(() -> fragment.binding.layoutInvalidAlbum.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Report", fragment.binding.textReport.getText().toString());

        // Reopening builds a new server and a new fragment, so each serial is checked from a clean
        // state.
        open("fan01", "serialnumber", "NC204A001");
        // For this serial the bridge layout shows instead of the register button, and clicking it
        // opens the link returned by the server.
        assertTrue(Host.await(() -> fragment.binding.layoutBridge.getVisibility() == View.VISIBLE, 5000));
        assertEquals("YG 앱", fragment.binding.textBridgeAppName.getText().toString());
        assertEquals(View.GONE, fragment.binding.btnRegisterCard.getVisibility());
        fragment.binding.layoutBridge.performClick();
        assertEquals(Uri.parse("https://link.example/yg204"), shadowOf(main).getNextStartedActivity().getData());

        // Signed in as guest, the lookup shows a bottom sheet that states the file count and size
        // as 1 file of 0.46 MB.
        open("guest", "serialnumber", "LP203A001");
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 5000));
        assertEquals("(1File / 0.46MB)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMessageFile)).getText().toString());
    }

    @Test
    public void saleTypeFRegistersByNumbers() throws Exception {
        // This case looks the card up by album and serial numbers instead of a serial string; the
        // server resolves 202 and 1 to SM202A001.
        open("fan02", "album_no", "202", "serialnumber_no", "1");
        assertTrue(Host.await(() -> shown(), 5000));
        register();
        assertTrue(Host.await(() -> registeredAndBack("SM202A001"), 15000));
    }

    @Test
    public void smAlbumRegistersAfterTheSyncPopup() throws Exception {
        open("fan01", "serialnumber", "LP203A001");
        assertTrue(Host.await(() -> shown(), 5000));
        register();
        // Registering first shows a sync popup; the 500 ms wait proves that nothing was posted
        // before its confirm button is pressed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopupDialog);
        Host.await(() -> false, 500);
        assertFalse(registered("LP203A001"));
        click(R.id.btnPopupConfirm);
        assertTrue(Host.await(() -> registeredAndBack("LP203A001"), 15000));
    }

    @Test
    public void registerStaysOnTheCardWhenRefusedAndLeavingMidwayDoesNotCrash() throws Exception {
        // fan02 가 이미 등록한 카드: 카드 화면에 남는다
        open("fan01", "serialnumber", "TT201A003");
        assertTrue(Host.await(() -> shown(), 5000));
        register();
        // A refused registration starts no download, so here it is expected that the
        // progressTicker wait times out and returns false.
        assertFalse(Host.await(() -> fragment.progressTicker != null, 2000));
        assertEquals(View.VISIBLE, fragment.binding.btnRegisterCard.getVisibility());

        // 등록 요청 중에 화면을 떠난다: 늦게 온 답이 앱을 멈추지 않는다
        open("fan01", "serialnumber", "TT201A002");
        assertTrue(Host.await(() -> shown(), 5000));
        // The one-element array lets the lambda record any error that RxJava routes to its global
        // handler; one recorded error fails the test.
        Throwable[] crash = new Throwable[1];
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        register();
        // Popping at once destroys the fragment while the register request is still in flight.
        main.getSupportFragmentManager().popBackStackImmediate();
        Host.await(() -> false, 2000);
        // Resets the global handler so that later tests get RxJava's default behaviour.
        RxJavaPlugins.setErrorHandler(null);
        assertNull(crash[0]);

        // 내려받는 중에 뒤로 가도 진행 표시가 앱을 멈추지 않는다
        open("fan01", "serialnumber", "TT201A001");
        assertTrue(Host.await(() -> shown(), 5000));
        register();
        // Leaves only after downloading has started and the file total is known.
        assertTrue(Host.await(() -> fragment.progressTicker != null && fragment.totalFileCount > 0, 5000));
        main.getSupportFragmentManager().popBackStackImmediate();
        // The downloads must drain after leaving, otherwise they would carry over into the next
        // test.
        assertTrue(Host.await(() -> AppController.instance.downloadManager.getCurrentDownloads().isEmpty(), 15000));
    }

    @Test
    public void progressCountsEachFinishedFileOnce() throws Exception {
        // queue() leaves a and b paused in the manager, so the listener sees both as pending.
        DownloadManager dm = queue();
        DownloadProgressListener listener = new DownloadProgressListener(fragment);
        // While a's length is unknown (-1), totalFileCount stays -1; once the length is known it
        // becomes 2, matching the two queued downloads.
        listener.onDownloadChanged(dm, download("a", -1, 0, Download.STATE_DOWNLOADING), null);
        assertEquals(-1, fragment.totalFileCount);
        listener.onDownloadChanged(dm, download("a", 100, 0, Download.STATE_DOWNLOADING), null);
        assertEquals(2, fragment.totalFileCount);
        // a is removed before its completion is reported, as the manager does, which leaves one
        // current download.
        dm.removeDownload("a");
        assertTrue(Host.await(() -> dm.getCurrentDownloads().size() == 1, 5000));
        listener.onDownloadChanged(dm, download("a", 100, 100, Download.STATE_COMPLETED), null);
        // The same completion reported twice is counted once: downloadedCount is 1 and
        // downloadedBytes is 100.
        listener.onDownloadChanged(dm, download("a", 100, 100, Download.STATE_COMPLETED), null);
        assertEquals(1, fragment.downloadedCount);
        assertEquals(100, fragment.downloadedBytes);
        dm.removeDownload("b");
        assertTrue(Host.await(() -> dm.getCurrentDownloads().isEmpty(), 5000));
        // Once b finishes the queue is empty, the bytes add up to 100 + 50 = 150, and the
        // percentage reads 100%.
        listener.onDownloadChanged(dm, download("b", 50, 50, Download.STATE_COMPLETED), null);
        assertEquals(150, fragment.downloadedBytes);
        assertEquals("100%", fragment.binding.textProgressPercent.getText().toString());
    }

    @Test
    public void aFailedFileIsNotCountedAsSaved() throws Exception {
        DownloadManager dm = queue();
        DownloadProgressListener listener = new DownloadProgressListener(fragment);
        listener.onDownloadChanged(dm, download("a", 100, 0, Download.STATE_DOWNLOADING), null);
        dm.removeDownload("a");
        assertTrue(Host.await(() -> dm.getCurrentDownloads().size() == 1, 5000));
        // A failed file counts neither as a file nor as bytes, even though 40 bytes had arrived.
        listener.onDownloadChanged(dm, download("a", 100, 40, Download.STATE_FAILED), null);
        assertEquals(0, fragment.downloadedCount);
        assertEquals(0, fragment.downloadedBytes);
        dm.removeDownload("b");
        assertTrue(Host.await(() -> dm.getCurrentDownloads().isEmpty(), 5000));
        listener.onDownloadChanged(dm, download("b", 50, 50, Download.STATE_COMPLETED), null);
        assertEquals(1, fragment.downloadedCount);
        assertEquals(50, fragment.downloadedBytes);
        // With one of the two files failed, the percentage text is left empty rather than showing
        // 100%.
        assertEquals("", fragment.binding.textProgressPercent.getText().toString());
    }

    // 내려받기 a, b 를 멈춘 채 대기열에 둔다
    DownloadManager queue() throws Exception {
        // Called without arguments, open() only provides the activity and the server; the binding
        // is inflated directly so the listener has views to write to.
        open("fan01");
        fragment.binding = FragmentAlbumRegisterBinding.inflate(LayoutInflater.from(main), null, false);
        DownloadManager dm = AppController.instance.downloadManager;
        // Pausing before adding keeps both requests queued and unstarted, so the test controls
        // every state change.
        dm.pauseDownloads();
        dm.addDownload(new DownloadRequest.Builder("a", Uri.parse(server.baseUrl + "a")).build());
        dm.addDownload(new DownloadRequest.Builder("b", Uri.parse(server.baseUrl + "b")).build());
        assertTrue(Host.await(() -> dm.getCurrentDownloads().size() == 2, 5000));
        return dm;
    }

    static Download download(String id, long length, long bytes, int state) {
        DownloadProgress progress = new DownloadProgress();
        progress.bytesDownloaded = bytes;
        // A failed state carries an unknown failure reason and every other state carries none,
        // since Download expects the reason to match the state.
        return new Download(new DownloadRequest.Builder(id, Uri.EMPTY).build(), state, 0, 0, length, 0,
                state == Download.STATE_FAILED ? Download.FAILURE_REASON_UNKNOWN : Download.FAILURE_REASON_NONE, progress);
    }
}
