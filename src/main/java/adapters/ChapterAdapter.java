package adapters;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.e_2;
import io.zenderen.zenderen.activity.FullscreenVideoPlayerActivity;
import io.zenderen.zenderen.models.Chapter;

// 챕터 목록 (현재 챕터 강조, 누르면 그 위치로)
public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FullscreenVideoPlayerActivity activity;

    public ChapterAdapter(FullscreenVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int pad = (int) e_2.n(parent.getContext(), 8.0f);
        view.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Chapter chapter = (Chapter) activity.chapters.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(chapter.title + " " + e_2.g((int) (chapter.startMs / 1000), "MSS"));
        view.setTextColor(chapter.selected ? activity.getColor(io.zenderen.fnc.R.color.video_selected) : Color.WHITE);
        view.setOnClickListener(v -> activity.onPlaybackProgress(true, chapter.startMs));
    }

    @Override
    public int getItemCount() {
        return activity.chapters.size();
    }
}
