/*
 * Chapter list for the fullscreen player that reads the activity's chapters list on every count
 * and bind instead of keeping a copy. Each row is a TextView built in code, and tapping it passes
 * that chapter's start to the activity's onPlaybackProgress.
 */
package adapters;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zenderen.fnc.R;
import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;
import io.zenderen.zenderen.models.Chapter;

import util.CommonUtil;

// 챕터 목록
public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FullscreenVideoPlayerActivity activity;

    public ChapterAdapter(FullscreenVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        view.setPadding(24, 16, 24, 16);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Chapter chapter = (Chapter) activity.chapters.get(position);
        TextView view = (TextView) holder.itemView;
        // The start is shown in whole seconds: startMs 65999 becomes 65 before formatting.
        view.setText(chapter.title + " " + CommonUtil.formatTime((int) (chapter.startMs / 1000)));
        // Both branches set a colour, so a reused view never keeps a previous chapter's highlight.
        view.setTextColor(chapter.selected ? activity.getColor(R.color.video_selected) : Color.WHITE);
        view.setOnClickListener(v -> activity.onPlaybackProgress(true, chapter.startMs));
    }

    @Override
    public int getItemCount() {
        return activity.chapters.size();
    }
}
