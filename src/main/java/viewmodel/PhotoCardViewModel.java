/*
 * Gives the photo card player the card API through CardRepository.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import repository.CardRepository;

// 스마트포토카드 플레이어
public class PhotoCardViewModel extends ViewModel {
    public final CardRepository repository = new CardRepository();
}
