/*
 * Wraps the included settings panel of the fullscreen player. The root passed in is the panel
 * itself, and each child is looked up once.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import io.zenderen.fnc.R;

// layout/settings_panel.xml
public final class SettingsPanelBinding {
    public final View panelLayout;
    public final TextView headerText;
    public final SwitchCompat subtitleSwitch;
    public final ImageView closeButton;
    public final LinearLayoutCompat settingsContainer;
    public final View timerRunningLayout;
    public final View timerCancelButton;

    /**
     * Package-private; ActivityFullscreenPlayerBinding creates it. A null root throws
     * NullPointerException on the first lookup.
     */
    SettingsPanelBinding(View root) {
        // The panel and its children share one root, so hiding panelLayout hides all of them.
        panelLayout = root;
        headerText = root.findViewById(R.id.headerText);
        subtitleSwitch = root.findViewById(R.id.subtitleSwitch);
        closeButton = root.findViewById(R.id.closeButton);
        settingsContainer = root.findViewById(R.id.settingsContainer);
        timerRunningLayout = root.findViewById(R.id.timerRunningLayout);
        timerCancelButton = root.findViewById(R.id.timerCancelButton);
    }
}
