/*
 * Settings menu item handler: items 0 and 1 open the speed or timer page, and items 2 and up act
 * as a cast button.
 */
package player;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;

// 메뉴: 0 속도, 1 타이머, 2/3 캐스트 (기기가 있을 때)
public final class MenuClickListener implements View.OnClickListener {
    private final FullscreenVideoPlayerActivity activity;
    private final int mode;
    private final BottomSheetDialog dialog;
    private final int menu;

    public MenuClickListener(FullscreenVideoPlayerActivity activity, int mode, BottomSheetDialog dialog, int menu) {
        this.activity = activity;
        this.mode = mode;
        this.dialog = dialog;
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        if (menu >= 2) {
            // The click is forwarded to the activity's cast button, but only when
            // castSessionManager is set.
            if (activity.castSessionManager != null) activity.castButton.performClick();
            return;
        }
        String page = menu == 0 ? "SPEED" : "TIMER";
        // With mode 10000 the page opens in the main settings; otherwise the current dialog is
        // handled first, and then the page opens as a dialog.
        if (mode == 10000) {
            activity.showMainSettings(page);
        } else {
            activity.handleDialogAction(mode, dialog);
            activity.showSettingsDialog(page);
        }
    }
}
