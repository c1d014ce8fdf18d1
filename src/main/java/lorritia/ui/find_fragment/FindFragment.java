/*
 * Shows a paged, searchable grid of finds fetched from the server. The first onResume loads page 1
 * with NetLogger's tag list through FindsFetcher, advances currentPage and fills the adapter.
 * Pull-to-refresh, load-more and the search controls go to listener classes that hold this
 * fragment. The static helpers search, nextPage and refresh take the fragment as an argument and
 * work on its currentPage and loading fields. search and refresh build a request map, call
 * FindsApi through the shared Retrofit instance and hand the reply to FindPageCallback or
 * FindRefreshCallback.
 */
package lorritia.ui.find_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.api.FindsDataCallbackAlt;
import app.api.FindsResultCallback;
import app.api.FindsFetcher;

import app.find.callbacks.ClearSearchClickListener;
import app.find.callbacks.FindDataLoader;
import find.FindItemListener;
import app.find.callbacks.FindLoadCallback;
import app.find.callbacks.FindPageCallback;
import app.find.callbacks.FindRefreshCallback;
import app.find.callbacks.OpenSearchClickListener;
import app.find.callbacks.SearchQueryListener;

import app.network.ApiHelper;
import app.network.ResultCallback;

import com.welsalor.myhealthhelper.R;
import com.scwang.smart.refresh.header.MaterialHeader;

import lorritia.bean.FindsBean;

import java.util.HashMap;

import netlog.NetLogger;

import app.dialog.LoadingDialog;

import ui.statusbar.StatusBarUtil;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import service.FindsApi;

public class FindFragment extends Fragment implements FindItemListener {

    public FindFramentAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout titleBar;
    public RefreshLayout refreshLayout;
    public boolean firstLoad = true;
    /**
     * Number of the next page to request: starts at 1, is reset to 1 by refresh and advanced by
     * nextPage; volatile so a write on one thread is seen by reads on another.
     */
    public volatile int currentPage = 1;
    /**
     * Cleared by refresh; no other code in this class writes it.
     */
    public volatile boolean loading = false;
    public FrameLayout searchContainer;
    public SearchView searchView;
    public TextView searchTextView;
    /**
     * Starts empty; nothing in this class writes it.
     */
    public String searchQuery = "";
    public ImageView searchIcon;
    public TextView titleText;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427417, container, false);

        titleBar = view.findViewById(2131232032);
        StatusBarUtil.setTransparentStatusBar(getActivity());
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(getActivity()), 0);
        titleText = view.findViewById(2131232033);
        titleText.setText(getString(2131689565));

        adapter = new FindFramentAdapter(getActivity(), this);
        recyclerView = view.findViewById(2131231858);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        searchContainer = view.findViewById(2131231902);
        searchView = view.findViewById(2131231894);

        // Recolor the SearchView's inner text field; failures leave the default colors
        try {
            // The framework SearchView offers no getter for its inner text field, so the field is
            // looked up by its resource name.
            int searchEditTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            searchTextView = searchView.findViewById(searchEditTextId);
            searchTextView.setTextColor(getResources().getColor(R.color.black));
            searchTextView.setHintTextColor(getResources().getColor(2131034242));
        } catch (Exception e) {
        }
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        ImageView close = view.findViewById(2131231898);
        close.setOnClickListener(new ClearSearchClickListener(this));

        searchIcon = view.findViewById(2131231893);
        searchIcon.setOnClickListener(new OpenSearchClickListener(this));

        refreshLayout = view.findViewById(2131231865);
        // A MaterialHeader tinted with a color resource draws the pull-down refresh indicator, and
        // a ClassicsFooter shows load-more progress.
        MaterialHeader header = new MaterialHeader(getActivity(), null);
        header.setColorSchemeResources(2131034381);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setEnableLoadMore(true);
        // Loading more goes to FindDataLoader and pulling down goes to FindLoadCallback, both
        // holding this fragment.
        refreshLayout.setOnLoadMoreListener(new FindDataLoader(this));
        refreshLayout.setOnRefreshListener(new FindLoadCallback(this));

        return view;
    }

    /**
     * Requests a search page for the query. Unlike refresh and the first load it sends no tagList,
     * and it sends currentPage as it is, without advancing or resetting it; the reply goes through
     * FindsResultCallback to a FindPageCallback for this fragment.
     */
    public static void search(FindFragment fragment, String query) {
        HashMap<String, Object> reqBody = new HashMap<>();
        reqBody.put("currentPage", fragment.currentPage);
        reqBody.put("searchQuery", query);
        FindPageCallback callback = new FindPageCallback(fragment);
        ApiHelper.holder.getInstance().retrofit.create(FindsApi.class).search(reqBody).enqueue(new FindsResultCallback(callback));
    }

    /**
     * Post-increment: returns the current page and moves on to the next, e.g. with currentPage 1
     * it returns 1 and leaves 2.
     */
    public static int nextPage(FindFragment fragment) {
        return fragment.currentPage++;
    }

    /**
     * Starts over from page 1 and clears loading before the request is sent, so this request
     * always asks for page 1; the page is not advanced here.
     */
    public static void refresh(FindFragment fragment) {
        fragment.currentPage = 1;
        fragment.loading = false;
        HashMap<String, Object> reqBody = new HashMap<>();
        reqBody.put("currentPage", fragment.currentPage);
        reqBody.put("tagList", NetLogger.getTagList());
        FindRefreshCallback callback = new FindRefreshCallback(fragment);
        ApiHelper.holder.getInstance().retrofit.create(FindsApi.class).refresh(reqBody).enqueue(new FindsDataCallbackAlt(callback));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs once per fragment instance, because firstLoad is cleared as soon as the request is
        // made.
        if (firstLoad) {
            LoadingDialog.Holder.INSTANCE.show(getActivity());
            HashMap<String, Object> reqBody = new HashMap<>();
            reqBody.put("currentPage", currentPage);
            reqBody.put("tagList", NetLogger.getTagList());
            FindsFetcher.FindsFetcherHolder.instance.loadFinds(new ResultCallback() {
                @Override
                public final void onSuccess(Object data) {
                    FindsBean res = (FindsBean) data;
                    LoadingDialog.Holder.INSTANCE.dismiss();
                    // After page 1 is shown the counter moves to 2, so the next request built from
                    // currentPage asks for page 2.
                    nextPage(FindFragment.this);
                    adapter.setItems(res.getRows());
                }

                @Override
                public final void onError() {
                    // Only the dialog is hidden; since firstLoad is already false, later resumes
                    // do not retry and the list stays empty until a refresh or load-more.
                    LoadingDialog.Holder.INSTANCE.dismiss();
                }
            }, reqBody);
            firstLoad = false;
        }
    }
}
