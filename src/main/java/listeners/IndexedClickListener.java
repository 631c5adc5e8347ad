package listeners;

import android.content.DialogInterface;

import io.zenderen.zenderen.fragment.EmptyBookmarkObserver;

// 번호로 고르는 클릭 리스너 (1: 알림 대화상자 닫기)
public final class IndexedClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object owner;

    public IndexedClickListener(int index, EmptyBookmarkObserver owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (index == 1) dialog.dismiss();
    }
}
