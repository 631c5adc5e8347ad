/*
 * Logs in with a user id and token through the album service. Each call builds a new
 * AlbumRepository and returns a fresh LiveData holding the server's response.
 */
package viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import model.ApiResponse;
import repository.AlbumRepository;

// 저장된 세션으로 로그인
public class RegisterViewModel extends ViewModel {
    public final LiveData<ApiResponse> login(Activity activity, String userId, String userToken) {
        AlbumRepository repository = new AlbumRepository();
        return AlbumRepository.toLiveData(repository.api.login(userId, userToken));
    }
}
