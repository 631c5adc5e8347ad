/*
 * Notice dialog with a fixed sync message. Confirming dismisses it before running the callback, so
 * the dialog is already closed when the callback runs.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import io.zenderen.fnc.R;

// 안내 팝업; type "SMTOWN_SYNC": 연동 안내, 확인하면 callback 실행
public class PopupDialog extends Dialog {
    public PopupDialog(Activity activity, String type, Runnable callback) {
        super(activity);
        setContentView(R.layout.dialog_popup);
        ((TextView) findViewById(R.id.textPopupMessage)).setText(R.string.popup_smtown_sync);
        findViewById(R.id.btnPopupConfirm).setOnClickListener(v -> {
            dismiss();
            // A null callback is only hit when the button is pressed, and it throws there.
            callback.run();
        });
    }
}
