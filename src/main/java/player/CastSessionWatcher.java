package player;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

// 캐스트 세션 리스너 형
public interface CastSessionWatcher extends SessionManagerListener<CastSession> {
}
