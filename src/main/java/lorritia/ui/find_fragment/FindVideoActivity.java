/*
 * Plays a vertical pager of videos. It starts with the FindsBean.FindBean passed as the intent
 * extra "bean" and grows as further pages of five items arrive, first from the find list endpoint
 * and then from the recommend endpoint. One TextureView is shared: onPageSelected moves it into
 * the selected page's holder, and when its surface becomes available a fresh ExoPlayerController
 * is built for the item at currentIndex and prepared. The handler keeps the UI in step with the
 * player through the fields player, holder and the video size, and its progress loop also reports
 * watch weights. Collect and watch events are posted to the server with the device id.
 */
package lorritia.ui.find_fragment;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import api.FindApi;

import player.control.ExoPlayerController;

import app.api.FindsResultCallback;
import app.api.TagListCallback;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.welsalor.myhealthhelper.R;

import lorritia.base.BaseActivity;
import lorritia.bean.FindsBean;
import lorritia.persist.SpSettings;
import lorritia.view.PagerLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import callback.FindCallback;
import app.find.callbacks.FindTagCallback;
import app.find.callbacks.FindVideoLoader;

import app.network.ResultCallback;
import app.network.ApiHelper;

import app.net.LogUtil;

import netlog.NetLogger;

import util.ColumnWidthUtil;

import listener.OnCompletionListener;
import listener.OnPreparedListener;

public class FindVideoActivity extends BaseActivity implements FindCallback {
    /**
     * Message codes for handler; MSG_UPDATE_PROGRESS reposts itself every second while playback is
     * tracked, and the others run once per send.
     */
    static final int MSG_UPDATE_SIZE = 1;
    static final int MSG_UPDATE_PROGRESS = 2;
    static final int MSG_SHOW_THUMB = 3;
    static final int MSG_HIDE_THUMB = 4;

    /**
     * Index into adapter.items of the page being played. It stays -1 until a page is selected,
     * and a -1 lookup throws.
     */
    public int currentIndex = -1;

    /**
     * Replaced by a new controller each time a surface becomes available; it is null until the
     * first one, which is why onPause, onResume and onBackPressed check it.
     */
    public ExoPlayerController player;
    public Surface surface;
    /**
     * Holder of the selected page, set in onPageSelected and null when that position has no
     * laid-out holder; the handler and the listeners write to its views.
     */
    public FindVideoAdapter.CustomerHolder holder;
    /**
     * Size of the current video, 0 while unknown; the size message changes no layout until both
     * values are nonzero.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * One-based page number sent as currentPage; it advances after each successful load and goes
     * back to 1 when the list endpoint reports its end, so the recommend requests start from page
     * 1.
     */
    public volatile int page = 1;
    /**
     * Chooses the endpoint in requestFindTagData: false uses the find list and true the recommend
     * list; of the two replies, only the list one sets it.
     */
    public volatile boolean isEnd = false;
    public FindsBean.FindBean bean;
    /**
     * Tags sent with list requests; while it is empty, NetLogger.getTagList() is sent in its
     * place.
     */
    public ArrayList tagList = new ArrayList<>();
    /**
     * Lets only one load run at a time; each reply, success or error, clears it, and onResume
     * clears it too.
     */
    public boolean loading = false;

    public FindVideoAdapter adapter;

    public PagerLayoutManager layoutManager;

    public RecyclerView recyclerView;
    public TextureView textureView;
    public RefreshLayout ref;

    /**
     * Created without a Looper, so it uses the looper of the thread building the activity, the
     * main thread, and every message below runs on the UI thread.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == MSG_UPDATE_SIZE) {
                int width = videoWidth;
                int height = videoHeight;
                if (width != 0 && height != 0) {
                    // Fit the video to the screen width, keeping its aspect ratio
                    int screenWidth = ColumnWidthUtil.getScreenWidth(FindVideoActivity.this);
                    float shortSide;
                    float longSide;
                    // Both branches give the same height, screenWidth times height over width. A
                    // 1920x1080 video on a 1080-pixel screen has ratio 0.5625 and view height 607,
                    // centred; a 720x1280 video gets 1080 / 0.5625 = 1920, pinned to the top. A
                    // square video takes the else branch with ratio 1 and is pinned to the top as
                    // well.
                    if (width > height) {
                        shortSide = height * 1.0F;
                        longSide = width;
                    } else {
                        shortSide = width * 1.0F;
                        longSide = height;
                    }
                    float ratio = shortSide / longSide;
                    float screenWidthF = screenWidth;
                    int viewHeight = (int) (width > height ? screenWidthF * ratio : screenWidthF / ratio);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, viewHeight);
                    params.gravity = screenWidth > viewHeight ? Gravity.CENTER : Gravity.TOP;
                    textureView.setLayoutParams(params);
                }
            } else if (what == MSG_UPDATE_PROGRESS) {
                SimpleExoPlayer exoPlayer = player.player;
                long duration = exoPlayer.getDuration();
                long position = player.player.getCurrentPosition();
                holder.timeText.setText(LogUtil.formatDuration(position) + "/"
                        + LogUtil.formatDuration(duration));
                // Durations of zero or less, as while still unknown, skip the bar and the reports,
                // but the loop keeps running.
                if (duration > 0L) {
                    float durationF = duration;
                    // Progress is on a 0 to 1000 scale: 30 000 ms into a 60 000 ms video gives
                    // 500.
                    int progress = (int) (position * 1.0F / durationF * 1000.0F);
                    // Any failure in the lookup or the report, such as currentIndex still being
                    // -1, is dropped by the catch so the seek bar below still updates.
                    try {
                        FindsBean.FindBean bean = (FindsBean.FindBean) adapter.items.get(currentIndex);
                        int id = bean.getId();
                        // addTimes counts the reports already sent for this item, so each step
                        // fires once per item. A jump from 0 straight to 900 sends only step one
                        // on this tick and step two on the next.
                        int addTimes = bean.getAddTimes();
                        if (progress >= 500 && addTimes == 0) {
                            Log.e("cc", "stepone: ");
                            reportWeight(id, 1, "stepone");
                            bean.setAddTimes(addTimes + 1);
                        } else if (progress >= 800 && addTimes == 1) {
                            Log.e("cc", "steptwo: ");
                            reportWeight(id, 2, "steptwo");
                            bean.setAddTimes(addTimes + 1);
                        }
                    } catch (Exception e) {
                    }
                    holder.seekBar.setProgress(progress);

                    // Buffered position in milliseconds
                    long buffered = player.player.getBufferedPosition();
                    int secondaryProgress = (int) (buffered * 1.0F / durationF * 1000.0F);
                    holder.seekBar.setSecondaryProgress(secondaryProgress);
                }
                // Removing first keeps at most one pending progress message, so extra sends from
                // onPrepared, onCompletion or a seek restart the loop instead of starting a second
                // one.
                FindVideoActivity.this.handler.removeMessages(MSG_UPDATE_PROGRESS);
                FindVideoActivity.this.handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000L);
            } else if (what == MSG_SHOW_THUMB) {
                // mutate() gives this seek bar its own thumb drawable state, so the alpha change
                // does not reach other views that share the drawable.
                holder.seekBar.getThumb().mutate().setAlpha(255);
            } else if (what == MSG_HIDE_THUMB) {
                holder.seekBar.getThumb().mutate().setAlpha(0);
            }
        }
    };

    /**
     * Ready: plays while the screen is in front and not paused by a tap (otherwise onResume or a
     * tap starts it), hides the cover and starts the 1 s progress loop.
     */
    public OnPreparedListener preparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                    && holder.playButton.getVisibility() == View.GONE) {
                player.start();
            }
            holder.thumbnail.setVisibility(View.GONE);
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    };
    public VideoInfoListener infoListener = new VideoInfoListener(this);
    /**
     * End: the video plays again from the start, and the progress loop (stopped by a seek to the
     * end) runs again.
     */
    public OnCompletionListener completionListener = new OnCompletionListener() {
        @Override
        public void onCompletion() {
            player.player.seekTo(0);
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    };
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            surface = new Surface(surfaceTexture);

            // The item at currentIndex is played, so the index has to point at the selected page
            // before its texture becomes available.
            int videoIndex = currentIndex;

            // A fresh controller for every available surface, given the application context rather
            // than the activity.
            player = new ExoPlayerController(getApplicationContext());
            player.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            player.player.setSeekParameters(SeekParameters.CLOSEST_SYNC);

            // Attach the surface to the video renderers
            player.player.setVideoSurface(surface);

            ExoPlayerController currentPlayer = player;
            // Listeners are attached before the source is set and prepared, so the prepared
            // callback cannot come before they exist.
            currentPlayer.preparedListener = preparedListener;
            currentPlayer.completionListener = completionListener;
            currentPlayer.infoListener = infoListener;

            try {
                currentPlayer.setDataSource(Uri.parse(((FindsBean.FindBean) adapter.items.get(videoIndex)).getVideourl()));
            } catch (Exception e) {
                Toast.makeText(FindVideoActivity.this, "player setDataSource failed", Toast.LENGTH_LONG).show();
                return;
            }

            // Register the internal listeners once, then prepare the media source
            ExoPlayerController preparedImpl = player;
            // The flag initialized makes sure the internal listeners are added only once per
            // player.
            if (!preparedImpl.initialized) {
                preparedImpl.playerEventListener = preparedImpl.new PlayerEventListener();
                preparedImpl.videoSizeListener = preparedImpl.new VideoSizeListener();
                preparedImpl.player.addListener(preparedImpl.playerEventListener);
                preparedImpl.player.addVideoListener(preparedImpl.videoSizeListener);
                preparedImpl.initialized = true;
            }
            // Stage 1 makes the next ready state report prepared once.
            preparedImpl.playbackStage = 1;
            preparedImpl.player.prepare(preparedImpl.mediaSource);
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
            // The page's player is released by then. The Surface is released here, and returning
            // true lets the framework release the SurfaceTexture; the next page gets new ones.
            if (surface != null) {
                surface.release();
            }
            return true;
        }

        @Override
        public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        }
    };
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the progress loop while dragging, so its one-second updates do not move the
            // thumb away from the finger.
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            // The thumb shows at once after a drag and is hidden again 3 s later.
            handler.sendEmptyMessage(MSG_SHOW_THUMB);
            handler.sendEmptyMessageDelayed(MSG_HIDE_THUMB, 3000L);
            SimpleExoPlayer exoPlayer = player.player;
            long dur = exoPlayer.getDuration();
            if (dur > 0L) {
                int seek = seekBar.getProgress();
                ExoPlayerController currentPlayer = player;
                // Maps the 0 to 1000 bar back to milliseconds: progress 250 of a 60 000 ms video
                // seeks to 15 000 ms.
                long seekPosition = (long) (seek * 1.0F / 1000.0F * dur);
                SimpleExoPlayer seekPlayer = currentPlayer.player;
                seekPlayer.seekTo(seekPlayer.getCurrentWindowIndex(), seekPosition);
                // At 1000 the seek goes to the end, so the loop stays stopped until the completion
                // listener seeks to 0 and restarts it.
                if (seek == 1000) {
                    handler.removeMessages(MSG_UPDATE_PROGRESS);
                } else {
                    handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            } else {
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    public static final int DEFAULT_INDEX = 0;

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.find_video_activity);
        Intent intent = getIntent();
        if (intent != null) {
            bean = (FindsBean.FindBean) intent.getSerializableExtra("bean");
            if (bean != null) {

                HashMap<String, Object> map = new HashMap<>();
                map.put("id", bean.getId());

                FindTagCallback callback = new FindTagCallback(this);
                ApiHelper.holder.getInstance().retrofit.create(FindApi.class).getCallFindFindTag(map).enqueue(new TagListCallback(callback));

            }

        }

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        RelativeLayout layout = findViewById(R.id.rl_top);
        int color = getResources().getColor(R.color.black, null);
        // The translucent flag is cleared first because setStatusBarColor has no effect while it
        // is set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(color);
        // Created in code and not in the layout, so onPageSelected can move it between page
        // containers.
        textureView = new TextureView(this);
        ref = (RefreshLayout) findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recy);
        ref.setRefreshFooter(new ClassicsFooter(this));
        ref.setEnableLoadMore(true);
        ref.setEnableRefresh(false);
        ref.setOnLoadMoreListener(new FindVideoLoader(this));

        layoutManager = new PagerLayoutManager(this);
        layoutManager.setOnPageChangedListener(new PageChangeListener(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FindVideoAdapter(this, this);
        recyclerView.setAdapter(adapter);
        adapter.items.add(bean);
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            player.release();
        }
        finish();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ends the self-reposting progress loop, which would otherwise outlive the screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only a playing video and leaves the play button alone, so onResume can tell this
        // pause from one made by a tap.
        if (player != null && player.player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing loading lets a load start again after return, even if an earlier reply has not
        // cleared it.
        loading = false;
        // Restarts only when the play button is hidden, that is, when the page was not paused by a
        // tap.
        if (player != null && holder.playButton.getVisibility() == View.GONE)
            player.start();

    }

    /**
     * Makes the page at position the playing one: it may load more items, then moves the shared
     * TextureView into that page's holder and wires its controls; out-of-range positions do
     * nothing.
     */
    public static void onPageSelected(FindVideoActivity activity, int position) {
        if (position >= 0 && position < activity.adapter.getItemCount()) {
            // Load the next page when close to the end of the list
            if (position != 0 && activity.adapter.getItemCount() - position < 3) {
                // With five items, position 3 leaves 2, which is under 3, so the next page is
                // requested; position 0 never gets here.
                activity.requestFindTagData();
            }

            // Null when that position is not laid out yet; the TextureView is then detached and
            // attached nowhere.
            activity.holder = (FindVideoAdapter.CustomerHolder) activity.recyclerView.findViewHolderForLayoutPosition(position);
            // A view can have only one parent, so it leaves the old page first; detaching it from
            // the window destroys its SurfaceTexture, which releases the old Surface through
            // surfaceListener.
            final ViewParent viewParent = activity.textureView.getParent();
            if (viewParent instanceof FrameLayout) {
                ((ViewGroup) viewParent).removeView(activity.textureView);
            }

            if (activity.holder != null) {
                activity.holder.itemView.setOnClickListener(new ToggleControlsClickListener(activity));
                activity.holder.playButton.setVisibility(View.GONE);
                activity.holder.seekBar.setOnSeekBarChangeListener(activity.seekListener);
                activity.handler.sendEmptyMessage(MSG_HIDE_THUMB);
                // Index 0 places the video behind the container's other children, keeping the
                // controls on top; once drawn in its new place, the view creates a new texture and
                // surfaceListener starts a player.
                activity.holder.container.addView(activity.textureView, 0);

                activity.textureView.setSurfaceTextureListener(activity.surfaceListener);
            }
        }
    }

    /**
     * Posts a watch-weight report with the device id as userid; the handler sends weight 1 as
     * stepone and 2 as steptwo, and the reply goes to a WeightReportCallback.
     */
    public final void reportWeight(int findId, int weight, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("findid", findId);
        params.put("weight", weight);
        params.put("userid", SpSettings.getDeviceId());

        WeightReportCallback callback = new WeightReportCallback();
        ApiHelper.holder.getInstance().retrofit.create(FindApi.class).getWeightReport(params).enqueue(new FindsResultCallback(callback));

    }

    public final void requestFindTagData() {

        if (loading)
            return;
        loading = true;

        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", page);

        params.put("countPerPage", 5);
        params.put("id", bean.getId());

        if (tagList != null && tagList.size() != 0) {
            params.put("tagList", tagList);
        } else {
            params.put("tagList", NetLogger.getTagList());
        }

        // Before the list endpoint reports its end, pages come from the find list; after it, from
        // the recommend list.
        if (!isEnd) {

            ResultCallback callback = new ResultCallback() {
                @Override
                public void onError() {
                    // On error the page is not advanced, so the next load asks for the same page
                    // again.
                    loading = false;
                    ref.finishLoadMore(false);
                }

                @Override
                public void onSuccess(Object result) {
                    FindsBean bean = (FindsBean) result;
                    loading = false;
                    ref.finishLoadMore();
                    // Page 3 with isEnd true becomes 4 and then 1, so the next call asks the
                    // recommend list for page 1.
                    isEnd = bean.isEnd();
                    page++;
                    if (isEnd)
                        page = 1;

                    adapter.items.addAll(bean.getRows());
                    adapter.notifyDataSetChanged();

                }
            };

            ApiHelper.holder.getInstance().retrofit.create(FindApi.class).getCallFindFindList(params).enqueue(new FindsResultCallback(callback));

        } else {

            ResultCallback callback = new ResultCallback() {
                @Override
                public void onError() {
                    loading = false;
                    ref.finishLoadMore(false);
                }

                @Override
                public void onSuccess(Object result) {
                    FindsBean bean = (FindsBean) result;
                    loading = false;
                    ref.finishLoadMore();
                    // The recommend reply does not read isEnd, and nothing in this class sets it
                    // back to false, so later loads keep using this endpoint with a growing page.
                    page++;

                    adapter.items.addAll(bean.getRows());
                    adapter.notifyDataSetChanged();

                }
            };

            ApiHelper.holder.getInstance().retrofit.create(FindApi.class).getCallFindFindRecommend(params).enqueue(new FindsResultCallback(callback));
        }
    }

    /**
     * Posts a collect report on the same endpoint as reportWeight, with weight 5 when collecting
     * and -5 when removing; the reply goes to a CollectReportCallback.
     */
    public final void reportCollect(FindsBean.FindBean bean, boolean collect) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "collect");
        params.put("findid", bean.getId());
        if (collect)
            params.put("weight", 5);
        else
            params.put("weight", -5);
        params.put("userid", SpSettings.getDeviceId());

        CollectReportCallback callback = new CollectReportCallback();
        ApiHelper.holder.getInstance().retrofit.create(FindApi.class).getWeightReport(params).enqueue(new FindsResultCallback(callback));

    }

}
