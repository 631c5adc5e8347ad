/*
 * Capture warning alert whose single confirm button runs the callback, such as a
 * DialogActionCallback; AlertDialog dismisses itself after the click.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import io.zenderen.fnc.R;

// 캡처 경고; 확인 -> 콜백
public class NoticeDialog extends AlertDialog {
    public NoticeDialog(Context context, String type, Runnable callback) {
        super(context);
        setMessage(context.getString(R.string.video_capture_warning));
        setButton(BUTTON_POSITIVE, context.getString(R.string.video_confirm), (dialog, which) -> callback.run());
    }
}
