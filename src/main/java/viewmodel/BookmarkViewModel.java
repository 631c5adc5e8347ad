package viewmodel;

import androidx.lifecycle.ViewModel;

// 즐겨찾기 화면 ViewModel
public class BookmarkViewModel extends ViewModel {
}
