/*
 * Maps layout ids to their bindings for the data binding runtime. Only the three layouts checked
 * below are known; every other lookup returns null or 0.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zenderen.fnc.R;

// 레이아웃 id -> 바인딩 클래스
public class AppDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_memberbookmark) return new FragmentMemberbookmarkBinding(component, view);
        if (layoutId == R.layout.activity_smartphotocardplayer) return new ActivitySmartPhotoCardPlayerBinding(component, view);
        if (layoutId == R.layout.activity_fullscreen_player) return new ActivityFullscreenPlayerBinding(component, view);
        // An unknown layout yields null, so the caller gets no binding for it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding here supports a layout made of several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
