package player;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

// 캐스트 세션 리스너 형 (캐스트 기기가 없으면 만들지 않는다)
public interface CastSessionWatcher extends SessionManagerListener<CastSession> {
}
