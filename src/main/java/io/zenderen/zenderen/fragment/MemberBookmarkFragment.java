/*
 * Lists a member's bookmarks in a RecyclerView, fetching them from the API one page at a time.
 * onViewCreated resets the list and page counter and fetches page 1. A scroll listener then
 * requests the next page as the user nears the end. loadBookmarks marks a request as in flight,
 * enqueues the call into a new LiveData, and observes it with an IndexedCallback bound to this
 * fragment. Further pages load only once loading is false again and pageState reports more.
 */
package io.zenderen.zenderen.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.BookmarkAdapter;

import callbacks.IndexedCallback;

import common.AppGlobals;

import config.UserSession;

import databinding.FragmentMemberbookmarkBinding;

import model.Bookmark;
import model.BookmarkPage;

import repository.ApiRepository;
import repository.LiveDataCallback;

import util.ScreenLogger;

import viewmodel.BookmarkViewModel;
import viewmodel.MemberViewModel;

public class MemberBookmarkFragment extends Fragment {
    public FragmentMemberbookmarkBinding binding;
    public MemberViewModel viewModel;
    public BookmarkViewModel bookmarkViewModel;
    /**
     * Backing list whose size the scroll check measures; it lives with the fragment, not its view.
     */
    public final ArrayList<Bookmark> items = new ArrayList<>();
    public BookmarkAdapter adapter;
    /**
     * Set at the start of every request; while true, scrolling starts no new fetch, which prevents
     * duplicate page requests.
     */
    public boolean loading = false;
    public BookmarkPage pageState;
    public Activity activity;
    /**
     * One-based page number sent with each request.
     */
    public int page = 1;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Kept only for an Activity; later code casts it to ViewModelStoreOwner and
        // LifecycleOwner, so it must be set before onViewCreated runs.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public MemberBookmarkFragment() {
        AppGlobals.getInstance();
        AppGlobals.initialized = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScreenLogger.logScreen(activity, "즐겨찾기", "MemberBookmark");
        // The fragment manager attaches the returned root itself, so the view is not added to the
        // container here.
        binding = FragmentMemberbookmarkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The view is gone after this point, so binding stays null until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Activity-scoped models are shared with the activity's other fragments and outlive this
        // fragment's view.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(MemberViewModel.class);
        bookmarkViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(BookmarkViewModel.class);

        // Items and page outlive a destroyed view, so without this reset a recreated view would
        // append page 1 again.
        items.clear();
        page = 1;
        loadBookmarks();

        // Load the next page when the list is scrolled close to its end
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int i, int i1) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // pageState is read without a null check, so it must be set before the first
                // scroll. The load fires from the fifth-last item on, e.g. with 20 items at 15 or later.
                if ( !loading && linearLayoutManager != null && pageState.hasMore && linearLayoutManager.findLastVisibleItemPosition() >= items.size() - 5)
                {
                    // Advanced before the call so the request asks for the next page, e.g. from 1
                    // to 2.
                    page++;
                    loadBookmarks();
                }
            }
        });
    }

    public final void loadBookmarks() {
        loading = true;

        ApiRepository repository = viewModel.repository;
        // A new LiveData per call keeps one page's response apart from earlier observers.
        MutableLiveData liveData = new MutableLiveData<>();
        String token = UserSession.getInstance().getUserToken();
        // The request runs asynchronously and sends the user token and the current page.
        repository.api.getBookmarks(token, page).enqueue(new LiveDataCallback(activity, liveData));
        // The observer follows the activity's lifecycle rather than the fragment view's lifecycle.
        liveData.observe((LifecycleOwner) activity, new IndexedCallback(24, this)); // Observe the bookmark list
    }

}
