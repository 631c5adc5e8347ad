/*
 * RecyclerView adapter that shows each Bookmark as a row of title, album and date text inflated
 * from item_bookmark. It renders the caller's list directly, so whoever appends to items must then
 * call a notify method for the new rows to appear.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.zenderen.fnc.R;

import java.util.ArrayList;

import model.Bookmark;

// 즐겨찾기 목록 어댑터
public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.Holder> {
    /**
     * Shared by reference with the owner; getItemCount and onBindViewHolder read it live, so its
     * size and order define the rows.
     */
    public final ArrayList<Bookmark> items;

    public BookmarkAdapter(ArrayList<Bookmark> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself while parent still
        // supplies the layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Bookmark bookmark = items.get(position);
        holder.title.setText(bookmark.title);
        holder.album.setText(bookmark.album);
        holder.date.setText(bookmark.date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView album;
        public final TextView date;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.bookmarkTitle);
            album = view.findViewById(R.id.bookmarkAlbum);
            date = view.findViewById(R.id.bookmarkDate);
        }
    }
}
