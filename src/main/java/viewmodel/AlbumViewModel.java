/*
 * Fetches album images and sends register requests with the token UserSession holds at call time.
 * Each call starts a new request and returns its own LiveData, so repeated calls send repeated
 * requests.
 */
package viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import config.UserSession;
import model.ApiResponse;
import repository.AlbumRepository;

// 앨범 이미지 목록, 등록 알림
public class AlbumViewModel extends ViewModel {
    public final AlbumRepository repository = new AlbumRepository();

    public final LiveData<ApiResponse> getAlbumImage(int albumNo, Activity activity, String kind) {
        return AlbumRepository.toLiveData(repository.api.getAlbumImages(UserSession.getInstance().getUserToken(), albumNo, kind));
    }

    public final LiveData<ApiResponse> requestRegister(Activity activity, String type) {
        return AlbumRepository.toLiveData(repository.api.requestRegister(UserSession.getInstance().getUserToken(), type));
    }
}
