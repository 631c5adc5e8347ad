package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.zenderen.fnc.R;

// 안내 대화상자 (type "CAPTURE_WARNING": 캡처/녹화 경고); 확인을 누르면 콜백
public class NoticeDialog extends Dialog {
    public NoticeDialog(Context context, String type, Runnable callback) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 24);
        TextView message = new TextView(context);
        message.setText(R.string.video_capture_warning);
        layout.addView(message);
        Button confirm = new Button(context);
        confirm.setText(R.string.video_confirm);
        confirm.setOnClickListener(v -> {
            dismiss();
            callback.run();
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
