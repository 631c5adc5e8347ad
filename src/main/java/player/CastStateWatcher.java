package player;

import com.google.android.gms.cast.framework.CastStateListener;

// 캐스트 상태 리스너 형
public interface CastStateWatcher extends CastStateListener {
}
