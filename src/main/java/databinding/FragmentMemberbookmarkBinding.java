/*
 * Data binding for the bookmark list layout, exposing only its RecyclerView and a dirty flag, with
 * no variables or observables.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.zenderen.fnc.R;

// layout/fragment_memberbookmark.xml (변수 없는 데이터 바인딩)
public class FragmentMemberbookmarkBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    private boolean dirty = true;

    public FragmentMemberbookmarkBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static FragmentMemberbookmarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through the merged mapper, which hands the inflated view to AppDataBinderMapper and
        // so to this constructor; the null means no component is supplied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_memberbookmark, root, attachToRoot, null);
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
        // Nothing is bound, so a pass only marks the binding clean.
        dirty = false;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // Flags a pending pass and schedules it with requestRebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
