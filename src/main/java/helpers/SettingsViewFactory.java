/*
 * Builds the rows and cells of the player's settings panel from TextViews made in code with 12dp
 * padding. Selected items use the highlight colour and disabled menu rows turn grey. Every method
 * adds views to a row that the caller owns.
 */
package helpers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import io.zenderen.fnc.R;

import java.util.ArrayList;

import util.CommonUtil;

// 설정 줄과 칸 (선택 강조, 꺼짐 회색)
public final class SettingsViewFactory {
    private static SettingsViewFactory instance;

    public static synchronized SettingsViewFactory getInstance() {
        if (instance == null) instance = new SettingsViewFactory();
        return instance;
    }

    public void makeMenuRow(Context context, LinearLayoutCompat row, String label, int iconRes, int disabledIconRes, boolean enabled) {
        TextView text = text(context, label, enabled ? Color.WHITE : Color.GRAY);
        // A disabledIconRes of 0 means there is no separate icon, so a disabled row keeps iconRes.
        // A nonzero value replaces iconRes only when the row is disabled.
        text.setCompoundDrawablesWithIntrinsicBounds(enabled || disabledIconRes == 0 ? iconRes : disabledIconRes, 0, 0, 0);
        text.setCompoundDrawablePadding((int) CommonUtil.dpToPx(context, 12.0f));
        row.addView(text);
        // The row's enabled state follows the same flag as its colour and icon.
        row.setEnabled(enabled);
    }

    public void addRowContainer(Context context, ArrayList rows, int index) {
        // Inserts at index and shifts later rows; an index beyond the list size throws
        // IndexOutOfBoundsException.
        rows.add(index, new LinearLayoutCompat(context));
    }

    public void makeLanguageCell(Context context, LinearLayoutCompat row, RelativeLayout cell, Boolean selected, String language, int cellSize) {
        // A null selected throws NullPointerException when it is unboxed here.
        TextView text = text(context, language, selected ? context.getColor(R.color.video_selected) : Color.WHITE);
        text.setGravity(Gravity.CENTER);
        cell.addView(text, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Selected and unselected cells get different translucent backgrounds.
        cell.setBackgroundColor(selected ? 0x33FFC107 : 0x22FFFFFF);
        // Cells are cellSize pixels square, with 4px margins on every side; for example, cellSize
        // 100 takes 108 px of row width.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(cellSize, cellSize);
        params.setMargins(4, 4, 4, 4);
        row.addView(cell, params);
    }

    public void addEmptyCell(Context context, LinearLayoutCompat row) {
        row.addView(new RelativeLayout(context));
    }

    public void makeOptionRow(Context context, LinearLayoutCompat row, Boolean selected, String label) {
        row.addView(text(context, label, selected ? context.getColor(R.color.video_selected) : Color.WHITE));
    }

    private static TextView text(Context context, String label, int color) {
        TextView text = new TextView(context);
        int pad = (int) CommonUtil.dpToPx(context, 12.0f);
        text.setPadding(pad, pad, pad, pad);
        text.setText(label);
        text.setTextColor(color);
        return text;
    }
}
