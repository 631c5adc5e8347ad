/*
 * Hand-written binding for the fullscreen player layout. The constructor looks up each view once
 * and wraps the settings panel in SettingsPanelBinding. It declares no variables or observables,
 * so setVariable rejects every id and executing bindings does nothing.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import io.zenderen.fnc.R;

// layout/activity_fullscreen_player.xml
public final class ActivityFullscreenPlayerBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final View rootLayout;
    public final PlayerView videoPlayerView;
    public final TextView subtitleText;
    public final View leftTouchArea;
    public final View rightTouchArea;
    public final RecyclerView chapterRecycler;
    public final SettingsPanelBinding settingsPanel;

    public ActivityFullscreenPlayerBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding that there are no observable fields to track.
        super(component, root, 0);
        // The layout's root must be a DrawerLayout; otherwise this cast throws ClassCastException.
        drawerLayout = (DrawerLayout) root;
        rootLayout = root.findViewById(R.id.rootLayout);
        videoPlayerView = root.findViewById(R.id.videoPlayerView);
        subtitleText = root.findViewById(R.id.subtitleText);
        leftTouchArea = root.findViewById(R.id.leftTouchArea);
        rightTouchArea = root.findViewById(R.id.rightTouchArea);
        chapterRecycler = root.findViewById(R.id.chapterRecycler);
        // Assumes settingsPanel exists. A missing id passes null into SettingsPanelBinding, whose
        // lookups then throw NullPointerException.
        settingsPanel = new SettingsPanelBinding(root.findViewById(R.id.settingsPanel));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
