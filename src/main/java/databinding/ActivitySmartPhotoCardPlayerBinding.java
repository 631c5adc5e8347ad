/*
 * Data binding for the photo card player layout, with no variables. The constructor finds the
 * buttons, seek bar, caption and frame once, and the only state is a dirty flag.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zenderen.fnc.R;

// layout/activity_smartphotocardplayer.xml (변수 없음)
public class ActivitySmartPhotoCardPlayerBinding extends ViewDataBinding {
    public final ProgressBar loadingImg;
    public final Button playerPlay, playerStop, playerRewind, playerForward, playerShare, playerPlayNext, playerCaption;
    public final SeekBar progressBar;
    public final View frontFrame;
    public final TextView captionTxt, playerSerialNumber;
    /**
     * Starts true, so hasPendingBindings reports work before the first binding pass.
     */
    private boolean dirty = true;

    public ActivitySmartPhotoCardPlayerBinding(DataBindingComponent component, View root) {
        // No observable fields are tracked, which is why onFieldChange always returns false.
        super(component, root, 0);
        loadingImg = root.findViewById(R.id.loadingImg);
        playerPlay = root.findViewById(R.id.playerPlay);
        playerStop = root.findViewById(R.id.playerStop);
        playerRewind = root.findViewById(R.id.playerRewind);
        playerForward = root.findViewById(R.id.playerForward);
        playerShare = root.findViewById(R.id.playerShare);
        playerPlayNext = root.findViewById(R.id.playerPlayNext);
        playerCaption = root.findViewById(R.id.playerCaption);
        progressBar = root.findViewById(R.id.progressBar);
        frontFrame = root.findViewById(R.id.frontFrame);
        captionTxt = root.findViewById(R.id.captionTxt);
        playerSerialNumber = root.findViewById(R.id.playerSerialNumber);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; a pass only marks the binding clean.
        dirty = false;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // requestRebind schedules a pass that calls executeBindings and clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
