/*
 * Holds the host screen's toolbar options. setValue notifies observers at once and must be called
 * on the main thread.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.ToolbarOptions;

// 호스트 툴바 옵션
public class CustomOptionsViewModel extends ViewModel {
    public final MutableLiveData<ToolbarOptions> toolbarOptions = new MutableLiveData<>();

    public final void setToolbarOptions(ToolbarOptions options) {
        toolbarOptions.setValue(options);
    }
}
