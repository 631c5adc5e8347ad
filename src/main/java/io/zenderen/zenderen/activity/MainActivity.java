/*
 * Main screen that lists the user's album titles and hosts fragments. The ViewModel's albumTitles
 * LiveData drives the list and its empty view, fragments set the title through
 * CustomOptionsViewModel, and an empty back stack restores the app name.
 */
package io.zenderen.zenderen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import io.zenderen.fnc.R;

import java.util.ArrayList;

import util.ScreenLogger;
import viewmodel.CustomOptionsViewModel;
import viewmodel.ListViewModel;

// 메인 (내 앨범 목록 + 프래그먼트 컨테이너)
public class MainActivity extends BaseActivity {
    public ListViewModel listViewModel;
    public ArrayAdapter<String> albumAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenLogger.logScreen(this, "메인", "Main");
        setContentView(R.layout.activity_main);

        // Starts empty; only the observer below fills it.
        albumAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.albumList)).setAdapter(albumAdapter);

        listViewModel = new ViewModelProvider(this).get(ListViewModel.class);
        listViewModel.albumTitles.observe(this, titles -> {
            // Clearing first replaces the contents instead of appending, so each update shows
            // exactly the latest titles.
            albumAdapter.clear();
            albumAdapter.addAll(titles);
            findViewById(R.id.albumEmpty).setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // 프래그먼트가 정한 툴바 제목
        new ViewModelProvider(this).get(CustomOptionsViewModel.class).toolbarOptions
                .observe(this, options -> setTitle(options.title));
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Leaving the last fragment restores the default title, which a fragment may have
            // replaced.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) setTitle(R.string.app_name);
        });
        // Must come after the ViewModel assignment, since refreshAlbumList uses listViewModel.
        refreshAlbumList();
    }

    public final void refreshAlbumList() {
        listViewModel.loadAlbums();
    }
}
