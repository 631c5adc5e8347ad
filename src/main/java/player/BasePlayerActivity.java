/*
 * Base for player screens. After the framework onCreate, it looks up AppController, creates the
 * PlayerApi, takes the shared event bus and opens the card passed in the "card" extra.
 */
package player;

import android.os.Bundle;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.zenderen.zenderen.activity.BaseActivity;
import io.zenderen.zenderen.common.AppController;
import io.zenderen.zenderen.models.VideoCard;

import capture.ScreenCaptureDetector;
import network.ApiClient;
import network.PlayerApi;

// 플레이어 화면 공통: 앱, API, 이벤트 버스
public abstract class BasePlayerActivity extends BaseActivity implements ScreenCaptureDetector.Listener {
    public AppController             appController;
    public PlayerApi                 api;
    public DisposableSingleObserver  playLogObserver;
    public AppController.LiveDataBus liveDataBus;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        appController = (AppController) getApplication();
        // The API is bound to the base URL that is current at creation.
        api = ApiClient.create(PlayerApi.class);
        liveDataBus = appController.liveDataBus;
        // The VideoCard is rebuilt from its JSON parcel.
        appController.openVideo((VideoCard) getIntent().getParcelableExtra("card"));
    }
}
