/*
 * Shows one recipe from the ItemBean passed in the "itemBean" extra: cover image, title, HTML
 * body, an ingredient list and a step list, each list through its own adapter. A DetailLoadTask is
 * started on the background executor before the views are filled, and the fab gets a
 * FabClickListener bound to this activity. When SpSettings.isAdDue() holds, a rewarded ad is
 * requested and a short notice is shown.
 */
package lorritia.ui.food;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.RewardAdManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.welsalor.myhealthhelper.R;

import lorritia.base.BaseActivity;
import lorritia.bean.ItemBean;
import lorritia.persist.SpSettings;

import ads.AiSession;

import app.image.ImageLoader;

import ui.statusbar.StatusBarUtil;

import input.BackClickListener;
import listener.DetailLoadTask;
import listener.FabClickListener;

import java.lang.ref.WeakReference;
import java.util.Objects;

import executor.AppExecutors;

public class FoodDetailActivity extends BaseActivity {
    public ItemBean item;

    public ImageView backButton;
    public ImageView cover;
    public TextView titleText;
    public TextView contentText;
    public RecyclerView materialList;
    public RecyclerView processList;

    public FoodCailiaoAdapter materialAdapter;
    public FoodzuofaAdapter processAdapter;
    public FloatingActionButton fab;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427366);


        Intent intent = getIntent();
        if (intent != null) {
            // Every step below reads item, so the activity depends on this extra, which
            // FoodFragment.onItemClick puts.
            item = (ItemBean) intent.getSerializableExtra("itemBean");
        }
        backButton = findViewById(2131230811);
        backButton.setOnClickListener(new BackClickListener(this));

        cover = findViewById(2131231837);
        StatusBarUtil.setTransparentStatusBar(this);
        // Content is drawn under a transparent status bar, so the back button is pushed down by
        // the bar's height.
        StatusBarUtil.setTopMargin(backButton, StatusBarUtil.getStatusBarHeight(this), 0);

        titleText = findViewById(2131231802);
        contentText = findViewById(R.id.content);
        materialList = findViewById(2131231859);
        processList = findViewById(2131231860);

        fab = findViewById(2131231730);
        fab.setOnClickListener(new FabClickListener(this));

        AppExecutors.Holder.INSTANCE.execute(new DetailLoadTask(this));
        // Cover, title and body are read from item directly, without waiting for the
        // DetailLoadTask. The body goes through Html.fromHtml in legacy mode, so markup in it
        // becomes styled text.
        ImageLoader.loadImage(this, item.getPic(), cover);
        titleText.setText(item.getName());

        // 以 HTML 格式设置 contentText 的文本内容
        contentText.setText(Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_LEGACY));


        materialAdapter = new FoodCailiaoAdapter();
        materialList.setLayoutManager(new LinearLayoutManager(this));
        materialList.setAdapter(materialAdapter);

        // The list is assigned after setAdapter, so notifyDataSetChanged is what makes the rows
        // appear; the same holds for the steps below.
        materialAdapter.materials = item.getMaterial();
        materialAdapter.notifyDataSetChanged();

        // 设置适配器并通知数据集改变
        processAdapter = new FoodzuofaAdapter(this);
        processList.setLayoutManager(new LinearLayoutManager(this));
        processList.setAdapter(processAdapter);

        processAdapter.steps = item.getProcess();
        processAdapter.notifyDataSetChanged();

        // 满足展示条件时加载激励广告并提示用户
        AiSession session = AiSession.Holder.INSTANCE;
        ImageView backView = backButton;
        // Throws at once if the session singleton is missing, before any ad state is touched.
        Objects.requireNonNull(session);
        if (SpSettings.isAdDue()) {
            // Held weakly, so the session does not keep this activity alive after it finishes.
            session.activity = new WeakReference<>(this);
            RewardAdManager.SingletonHolder.INSTANCE.loadAd(this, session.adCodeId, session);
            if (backView != null) {
                String tip = "每天最多展示一次广告,🙏感谢支持";
                // A Snackbar needs a view to attach to, so the window's decor view is used when
                // there is no back button.
                Snackbar.make(backView, tip, Snackbar.LENGTH_SHORT).show();
            } else {
                String tip = "每天最多展示一次广告,🙏感谢支持";
                Snackbar.make(getWindow().getDecorView(), tip, Snackbar.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public final void onBackPressed() {
        // Closes only this screen and returns to whatever launched it.
        finish();
    }
}
