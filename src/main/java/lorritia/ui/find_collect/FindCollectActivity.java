/*
 * Lists the locally stored collected entries in a two-column staggered grid. onCreate builds the
 * grid and switches off pull-to-refresh and load-more. The first onResume shows a loading dialog
 * and reads every Tag from the find DAO on an AppExecutors thread. Back on the UI thread it hides
 * the dialog and hands the list to FindCollectAdapter. The activity passes itself to the adapter
 * both as the Activity and as the CollectActionListener.
 */
package lorritia.ui.find_collect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import collect.CollectActionListener;

import app.dialog.LoadingDialog;

import app.tag.db.Tag;

import lorritia.base.BaseActivity;
import lorritia.persist.LocalDatabase;

import java.util.List;

import executor.AppExecutors;

import ui.statusbar.StatusBarUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FindCollectActivity extends BaseActivity implements CollectActionListener {

    public FindCollectAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout titleBar;
    public RefreshLayout refreshLayout;
    /**
     * Cleared on the first onResume, so later resumes keep the list already shown instead of
     * querying again.
     */
    public boolean firstLoad = true;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427417);

        titleBar = findViewById(2131232032);
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(this), 0);
        TextView title = findViewById(2131232033);
        title.setText(getString(2131689565));

        // Passed twice because the adapter casts the listener argument back to FindCollectActivity
        // to use it as the Context for starting FindVideoActivity.
        adapter = new FindCollectAdapter(this, this);
        recyclerView = findViewById(2131231858);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ImageView searchIcon = findViewById(2131231893);
        // The same layout is inflated by FindFragment, which uses this search icon; here it is
        // hidden.
        searchIcon.setVisibility(View.GONE);

        refreshLayout = findViewById(2131231865);
        // With both gestures off, the list only changes on the first resume.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (firstLoad) {
            LoadingDialog.Holder.INSTANCE.show(this);
            // The database query runs off the UI thread; the result is posted back with
            // runOnUiThread because the dialog and the adapter are views-side objects that must be
            // touched on the UI thread.
            AppExecutors.Holder.INSTANCE.execute(new Runnable() {
                @Override
                public final void run() {
                    List<Tag> items = LocalDatabase.getInstance().getFindDao().queryAll();
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            LoadingDialog.Holder.INSTANCE.dismiss();
                            adapter.items = items;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            // Set right after scheduling, not when the query returns, so a resume while the query
            // is still running does not start a second one.
            firstLoad = false;
        }
    }
}
