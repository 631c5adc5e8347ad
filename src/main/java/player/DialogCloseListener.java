/*
 * Click handler that dismisses the dialog it was built with; the kind argument is accepted but not
 * stored.
 */
package player;

import android.app.Dialog;
import android.view.View;

// 설정 대화상자 닫기
public final class DialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogCloseListener(int kind, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
