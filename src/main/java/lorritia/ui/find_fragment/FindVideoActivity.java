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
import androidx.recyclerview.widget.RecyclerView;

import api.FindApi;

import player.control.e_2;

import callback.FindCallbacks;
import callback.FindRecommendWrapper;
import callback.FindTagWrapper;
import callback.WeightReportWrapper;

import com.kwad.sdk.R;

import lorritia.base.BaseActivity;
import lorritia.bean.FindsBean;
import lorritia.persist.CacheLog;
import lorritia.view.PagerLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import l2.h_2;

import listener.CollectListener;
import app.find.callbacks.FindTagCallback;
import listener.LoadMoreListener;

import app.network.ResultCallback;
import network.RetrofitClient;

import o1.b0_2;
import o1.e0_2;
import o1.f0_2;
import o1.h0_2;
import o1.i0_2;
import o1.j0_2;
import o1.q_2;

import app.net.n0;

import storage.TagPrefs;

import utils.ScreenUtils;
import utils.UserUtils;

import z5.c_2;
import z5.d_2;

/**
 * Full-screen vertical feed of find videos. One TextureView and one player are shared, and both
 * move to whichever page is selected.
 */
public class FindVideoActivity extends BaseActivity implements CollectListener {
    static final int MSG_UPDATE_SIZE = 1;
    static final int MSG_UPDATE_PROGRESS = 2;
    static final int MSG_SHOW_THUMB = 3;
    static final int MSG_HIDE_THUMB = 4;

    /**
     * Index into adapter.dataList of the page being played. It stays -1 until a page is selected,
     * and a -1 lookup throws.
     */
    public int currentIndex = -1;

    public d_2 player;
    public Surface surface;
    public FindVideoAdapter.CustomerHolder holder;
    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * Page number for the next list request. It goes up after every successful load and returns to
     * 1 when the list request reports the end.
     */
    public volatile int page = 1;
    /**
     * Once true, further loads use the recommend request instead of the list request.
     */
    public volatile boolean isEnd = false;
    public FindsBean.FindBean bean;
    public ArrayList tagList = new ArrayList<>();
    /**
     * Guards requestFindTagData so that only one load is in flight. It is cleared on success, on
     * failure and in onResume.
     */
    public boolean loading = false;

    public FindVideoAdapter adapter;

    public PagerLayoutManager layoutManager;

    public RecyclerView recyclerView;
    public TextureView textureView;
    public v3.e_2 ref;

    /**
     * Main-thread handler for layout, progress and thumb messages. The progress message
     * reschedules itself every second until it is removed.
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
                    int screenWidth = ScreenUtils.getScreenWidth(FindVideoActivity.this);
                    float shortSide;
                    float longSide;
                    if (width > height) {
                        shortSide = height * 1.0F;
                        longSide = width;
                    } else {
                        shortSide = width * 1.0F;
                        longSide = height;
                    }
                    // The short side is divided by the long side, so the ratio is always at most
                    // 1. For example, 1920x1080 on a 1080-wide screen gives 1080*0.5625 = 607
                    // high. A 720x1280 video gives 1080/0.5625 = 1920 high.
                    float ratio = shortSide / longSide;
                    float screenWidthF = screenWidth;
                    int viewHeight = (int) (width > height ? screenWidthF * ratio : screenWidthF / ratio);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, viewHeight);
                    // Wide results are centred. Results taller than the screen width are pinned to
                    // the top.
                    params.gravity = screenWidth > viewHeight ? Gravity.CENTER : Gravity.TOP;
                    textureView.setLayoutParams(params);
                }
            } else if (what == MSG_UPDATE_PROGRESS) {
                i0_2 exoPlayer = player.a.l;
                exoPlayer.q();
                long duration = exoPlayer.c.l();
                long position = player.a.l.getCurrentPosition();
                holder.time.setText(n0.H(position) + "/" + n0.H(duration));
                if (duration > 0L) {
                    float durationF = duration;
                    // Progress is on a 0..1000 scale, which matches the seek bar. For example, 30s
                    // of 60s gives 500.
                    int progress = (int) (position * 1.0F / durationF * 1000.0F);
                    // The report steps only happen in order. At 50% one report is sent with
                    // addTimes 0, and at 80% one is sent with addTimes 1. The counter lives on the
                    // bean, so each item reports each step at most once. A bad currentIndex is
                    // swallowed here, so the progress bar still updates.
                    try {
                        FindsBean.FindBean bean = (FindsBean.FindBean) adapter.dataList.get(currentIndex);
                        int id = bean.getId();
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
                    holder.thumb.setProgress(progress);

                    // Buffered position in milliseconds
                    e_2 playerImpl = player.a;
                    long buffered;
                    // When proxy caching is on, the buffered amount is the cache percent of the
                    // duration. Otherwise it is read from the player's own buffered position.
                    if (playerImpl.f.a) {
                        float percent = playerImpl.h;
                        i0_2 cachedPlayer = playerImpl.l;
                        cachedPlayer.q();
                        buffered = (long) (percent * cachedPlayer.c.l() / 100.0F);
                    } else {
                        i0_2 bufferingPlayer = playerImpl.l;
                        bufferingPlayer.q();
                        q_2 internalPlayer = bufferingPlayer.c;
                        if (internalPlayer.o()) {
                            b0_2 info = internalPlayer.t;
                            buffered = info.j.equals(info.b) ? o1.f_2.b(internalPlayer.t.k) : internalPlayer.l();
                        } else if (internalPlayer.t()) {
                            buffered = internalPlayer.w;
                        } else {
                            b0_2 info = internalPlayer.t;
                            if (info.j.d != info.b.d) {
                                buffered = o1.f_2.b(info.a.j(internalPlayer.d(), internalPlayer.a).l);
                            } else {
                                long bufferedUs = info.k;
                                if (internalPlayer.t.j.a()) {
                                    b0_2 current = internalPlayer.t;
                                    j0_2.b_2 period = current.a.e(current.j.a, internalPlayer.i);
                                    int adGroup = internalPlayer.t.j.b;
                                    long adGroupTime = period.f.b[adGroup];
                                    // Long.MIN_VALUE marks an ad group at the end of the period.
                                    // In that case the period length is used instead.
                                    bufferedUs = adGroupTime == Long.MIN_VALUE ? period.d : adGroupTime;
                                }
                                buffered = internalPlayer.r(internalPlayer.t.j, bufferedUs);
                            }
                        }
                    }
                    int secondaryProgress = (int) (buffered * 1.0F / durationF * 1000.0F);
                    holder.thumb.setSecondaryProgress(secondaryProgress);
                }
                // Removing the pending message before re-posting keeps exactly one progress loop
                // running, even when this is triggered from several places.
                FindVideoActivity.this.handler.removeMessages(MSG_UPDATE_PROGRESS);
                FindVideoActivity.this.handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000L);
            } else if (what == MSG_SHOW_THUMB) {
                holder.thumb.getThumb().mutate().setAlpha(255);
            } else if (what == MSG_HIDE_THUMB) {
                holder.thumb.getThumb().mutate().setAlpha(0);
            }
        }
    };

    public z5.b_2 playbackListener = new z5.b_2() {
    };
    public NoOpPlayerListener noOpListener = new NoOpPlayerListener();
    public c_2 stateListener = new c_2() {
    };
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            // A new player is built each time a surface becomes available, that is, each time the
            // TextureView is attached to a page.
            surface = new Surface(surfaceTexture);

            // The index is captured before the player is built, so the URL matches the page that
            // owns this surface.
            int videoIndex = currentIndex;

            player = new d_2(getApplicationContext());
            player.a.l.m(1);
            player.a.l.n(h0_2.d);

            a6.a_2 options = new a6.a_2();
            // Proxy caching is turned off for this player, so the cache branches elsewhere are not
            // taken.
            options.a = false;
            e_2 playerImpl = player.a;
            playerImpl.f = options;

            // Attach the surface to the video renderers
            Surface videoSurface = surface;
            i0_2 exoPlayer = playerImpl.l;
            exoPlayer.q();
            if (videoSurface != null) {
                exoPlayer.q();
                for (f0_2 renderer : exoPlayer.b) {
                    // Renderer type 2 is video. Its old output is cleared before the new surface
                    // is set.
                    if (renderer.u() == 2) {
                        e0_2 message = exoPlayer.c.k(renderer);
                        message.d(8);
                        message.c(null);
                        message.b();
                    }
                }
            }
            exoPlayer.o(videoSurface, false);
            int surfaceSize;
            if (videoSurface == null) {
                surfaceSize = 0;
            } else {
                // A size of -1 marks an unknown surface size. It stays 0 when there is no surface.
                surfaceSize = -1;
            }
            exoPlayer.j(surfaceSize, surfaceSize);

            d_2 currentPlayer = player;
            c6.d_2 listeners = currentPlayer.a;
            listeners.b = playbackListener;
            listeners.c = stateListener;
            listeners.d = noOpListener;

            try {
                currentPlayer.c(Uri.parse(((FindsBean.FindBean) adapter.dataList.get(videoIndex)).getVideourl()));
            } catch (Exception e) {
                Toast.makeText(FindVideoActivity.this, "player setDataSource failed", Toast.LENGTH_LONG).show();
                // If no URL can be set, preparation is skipped. The player then stays unprepared
                // and never starts.
                return;
            }

            // Register the internal listeners once, then prepare the media source
            e_2 preparedImpl = player.a;
            // The flag i makes sure the internal listeners are added only once per player.
            if (!preparedImpl.i) {
                e_2.a_2 exoEventListener = preparedImpl.j = preparedImpl.new a_2();
                preparedImpl.k = preparedImpl.new b_2();
                i0_2 eventPlayer = preparedImpl.l;
                eventPlayer.q();
                eventPlayer.c.j(exoEventListener);
                i0_2 videoPlayer = preparedImpl.l;
                e_2.b_2 videoListener = preparedImpl.k;
                videoPlayer.f.add(videoListener);
                preparedImpl.i = true;
            }
            preparedImpl.n = 1;
            i0_2 preparingPlayer = preparedImpl.l;
            l2.a_2 mediaSource = preparedImpl.m;
            preparingPlayer.q();
            h_2 oldSource = preparingPlayer.x;
            // Any previous media source is released, and its tracked periods are dropped, before
            // the new one is attached.
            if (oldSource != null) {
                oldSource.b(preparingPlayer.m);
                p1.a_2 analytics = preparingPlayer.m;
                for (p1.a_2.a_3 periodInfo : new ArrayList<>(analytics.d.a)) {
                    analytics.M(periodInfo.c, periodInfo.a);
                }
            }
            preparingPlayer.x = mediaSource;
            mediaSource.g(preparingPlayer.d, preparingPlayer.m);
            boolean playWhenReady = preparingPlayer.b();
            preparingPlayer.p(playWhenReady, preparingPlayer.o.d(playWhenReady));
            q_2 internalPlayer = preparingPlayer.c;
            b0_2 playbackInfo = internalPlayer.m(true, true, true, 2);
            internalPlayer.o = true;
            internalPlayer.n++;
            internalPlayer.f.g.a.obtainMessage(0, 1, 1, mediaSource).sendToTarget();
            internalPlayer.u(playbackInfo, false, 4, 1, false);
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
            // Returning false leaves release of the SurfaceTexture to this code. The framework
            // does not free it here.
            return false;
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
            // Stops the progress loop so it does not overwrite the bar while the user is dragging.
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessage(MSG_SHOW_THUMB);
            // The thumb is shown while seeking and hidden again 3 seconds later.
            handler.sendEmptyMessageDelayed(MSG_HIDE_THUMB, 3000L);
            i0_2 exoPlayer = player.a.l;
            exoPlayer.q();
            long dur = exoPlayer.c.l();
            if (dur > 0L) {
                int seek = seekBar.getProgress();
                d_2 currentPlayer = player;
                // Maps the 0..1000 bar back to milliseconds. For example, 250 of 80000 ms seeks to
                // 20000.
                long seekPosition = (long) (seek * 1.0F / 1000.0F * dur);
                e_2 playerImpl = currentPlayer.a;
                if (playerImpl.f.a) {
                    // Tell the proxy cache about the seek so it restarts caching
                    b6.a_2 proxy = playerImpl.e;
                    i0_2 proxyPlayer = ((e_2) proxy.a).l;
                    proxyPlayer.q();
                    if (proxyPlayer.c.l() > 0L) {
                        s5.f_2 cacheManager = s5.f_2.c();
                        String url = proxy.b;
                        h6.h_2 cacheTask = (h6.h_2) cacheManager.c.get(url);
                        if (cacheTask != null) {
                            String md5 = i6.d_2.b(url);
                            synchronized (cacheManager.g) {
                                CacheLog.log("VideoProxyCacheManager",
                                        "addVideoSeekInfo md5=" + md5 + ", url=" + url);
                                // A seek marker of -1 is recorded under the URL's md5. The lock on
                                // g guards this map while the cache task restarts.
                                cacheManager.f.put(md5, -1L);
                            }
                            cacheTask.g();
                        }
                    }
                }
                i0_2 seekPlayer = playerImpl.l;
                seekPlayer.k(seekPlayer.d(), seekPosition);
                // Seeking to the very end stops the progress updates. Any other position restarts
                // them.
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
            // The tapped item becomes the first page. If it is missing, null is still added to the
            // list, and getId calls in later loads would fail.
            bean = (FindsBean.FindBean) intent.getSerializableExtra("bean");
            if (bean != null) {

                HashMap<String, Object> map = new HashMap<>();
                map.put("id", bean.getId());

                FindTagCallback callback = new FindTagCallback(this);
                RetrofitClient.Companion.getInstance().retrofit.create(FindApi.class).getCallFindFindTag(map).enqueue(new FindTagWrapper(callback));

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
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(color);
        textureView = new TextureView(this);
        ref = (v3.e_2) findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recy);
        ref.h(new t3.a_2(this));
        ref.i(true);
        ref.c();
        ref.b(new LoadMoreListener(this));

        layoutManager = new PagerLayoutManager(this);
        layoutManager.setOnPageChangedListener(new PageChangedListener(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FindVideoAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // The list starts with the opened item only. More items come from paging.
        adapter.dataList.add(bean);
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void onBackPressed() {
        // Releases the player so playback does not continue after the screen closes.
        super.onBackPressed();
        if (player != null) {
            player.b();
        }
        finish();
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only while playing. onResume then resumes only if the play button is hidden,
        // which means it was not paused by the user.
        if (player != null && player.a.l.i()) {
            player.a();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loading = false;
        // holder must already be set here. It is assigned when a page is selected.
        if (player != null && holder.playButton.getVisibility() == View.GONE)
            player.d();

    }

    /**
     * Moves the shared TextureView into the selected page's cover. A new surface callback then
     * builds a player for that page.
     */
    public static void onPageSelected(FindVideoActivity activity, int position) {
        if (position >= 0 && position < activity.adapter.getItemCount()) {
            // Load the next page when close to the end of the list
            if (position != 0 && activity.adapter.getItemCount() - position < 3) {
                activity.requestFindTagData();
            }

            activity.holder = (FindVideoAdapter.CustomerHolder) activity.recyclerView.findViewHolderForLayoutPosition(position);
            final ViewParent viewParent = activity.textureView.getParent();
            // A view can only have one parent, so the TextureView is detached from the previous
            // page first.
            if (viewParent instanceof FrameLayout) {
                ((ViewGroup) viewParent).removeView(activity.textureView);
            }

            if (activity.holder != null) {
                activity.holder.itemView.setOnClickListener(new VideoClickListener(activity));
                activity.holder.playButton.setVisibility(View.GONE);
                activity.holder.thumb.setOnSeekBarChangeListener(activity.seekListener);
                activity.handler.sendEmptyMessage(MSG_HIDE_THUMB);
                // Index 0 puts the video underneath the cover's other children.
                activity.holder.cover.addView(activity.textureView, 0);

                activity.textureView.setSurfaceTextureListener(activity.surfaceListener);
            }
        }
    }

    /**
     * Reports a watch-weight step for an item. The reply is ignored.
     */
    public final void reportWeight(int findId, int weight, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("findid", findId);
        params.put("weight", weight);
        params.put("userid", UserUtils.getUserId());

        FindWeightReportCallback callback = new FindWeightReportCallback();
        RetrofitClient.Companion.getInstance().retrofit.create(FindApi.class).getWeightReport(params).enqueue(new WeightReportWrapper(callback));

    }

    public final void requestFindTagData() {

        if (loading)
            return;
        loading = true;

        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", page);

        params.put("countPerPage", 5);
        params.put("id", bean.getId());

        // The tags fetched for the opened item are used when present. Otherwise the stored tag
        // list is sent.
        if (tagList != null && tagList.size() != 0) {
            params.put("tagList", tagList);
        } else {
            params.put("tagList", TagPrefs.getTagList());
        }

        if (!isEnd) {

            ResultCallback callback = new ResultCallback() {
                @Override
                public void onFailure() {
                    loading = false;
                    ref.e(false);
                }

                @Override
                public void onSuccess(Object result) {
                    FindsBean bean = (FindsBean) result;
                    loading = false;
                    ref.a();
                    isEnd = bean.isEnd();
                    page++;
                    // At the end of the list the page count returns to 1, so the recommend feed
                    // starts from its first page.
                    if (isEnd)
                        page = 1;

                    adapter.dataList.addAll(bean.getRows());
                    adapter.notifyDataSetChanged();

                }
            };

            RetrofitClient.Companion.getInstance().retrofit.create(FindApi.class).getCallFindFindList(params).enqueue(new FindCallbacks.ListWrapper(callback));

        } else {

            ResultCallback callback = new ResultCallback() {
                @Override
                public void onFailure() {
                    loading = false;
                    ref.e(false);
                }

                @Override
                public void onSuccess(Object result) {
                    FindsBean bean = (FindsBean) result;
                    loading = false;
                    ref.a();
                    page++;

                    adapter.dataList.addAll(bean.getRows());
                    adapter.notifyDataSetChanged();

                }
            };

            RetrofitClient.Companion.getInstance().retrofit.create(FindApi.class).getCallFindFindRecommend(params).enqueue(new FindRecommendWrapper(callback));
        }
    }

    /**
     * Reports a collect toggle as a weight of +5 when collecting and -5 when uncollecting.
     */
    public final void reportCollect(FindsBean.FindBean bean, boolean collect) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "collect");
        params.put("findid", bean.getId());
        if (collect)
            params.put("weight", 5);
        else
            params.put("weight", -5);
        params.put("userid", UserUtils.getUserId());

        CollectReportCallback callback = new CollectReportCallback();
        RetrofitClient.Companion.getInstance().retrofit.create(FindApi.class).getWeightReport(params).enqueue(new WeightReportWrapper(callback));

    }

}
