/*
 * Gives member screens the member API service through ApiRepository.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import repository.ApiRepository;

// 회원 화면 ViewModel
public class MemberViewModel extends ViewModel {
    public final ApiRepository repository = new ApiRepository();
}
