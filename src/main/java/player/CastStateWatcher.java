package player;

import com.google.android.gms.cast.framework.CastStateListener;

// 캐스트 상태 리스너 형 (캐스트 기기가 없으면 만들지 않는다)
public interface CastStateWatcher extends CastStateListener {
}
