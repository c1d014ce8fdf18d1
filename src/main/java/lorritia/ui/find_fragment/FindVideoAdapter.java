/*
 * Feeds a paged video list in which each row gets a cover frame decoded from its video URL, a
 * title, and a favorite icon. The icon's state is read from the local database on the background
 * executor. Taps on the icon go through FavoriteClickListener, which toggles the stored row and
 * then updates the icon and the callback. The activity and callback passed in are shared with
 * those click handlers. items is read here but never filled.
 */
package lorritia.ui.find_fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import callback.FindCallback;

import app.tag.db.Tag;

import lorritia.bean.FindsBean;
import lorritia.persist.LocalDatabase;

import java.util.ArrayList;

import util.ColumnWidthUtil;

import executor.AppExecutors;

import config.ApiConfig;

public class FindVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose entries onBindViewHolder casts to FindsBean.FindBean, so an entry of any
     * other type fails at bind.
     */
    public ArrayList items = new ArrayList();
    public Activity activity;
    /**
     * Read by the favorite UI tasks; when it is null, toggling a favorite updates only the icon.
     */
    public FindCallback listener;

    public FindVideoAdapter(Activity activity, FindCallback listener) {
        this.activity = activity;
        this.listener = listener;
        // Rows only get appended, so a position is a stable id. With stable ids a data change
        // rebinds the rows in place instead of detaching them, which would release the player.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class CustomerHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public SeekBar seekBar;
        public ImageView thumbnail;
        public ImageView playButton;
        public TextView titleText;
        public TextView timeText;
        public ImageView favoriteIcon;
        /**
         * Glide target of the row's current cover load, kept so that the next bind can cancel it.
         */
        public Target<Bitmap> coverTarget;

        public CustomerHolder(@NonNull View itemView) {
            super(itemView);
            seekBar = itemView.findViewById(2131231910);
            timeText = itemView.findViewById(2131232026);

            container = itemView.findViewById(2131230873);
            thumbnail = itemView.findViewById(2131231051);
            playButton = itemView.findViewById(com.welsalor.myhealthhelper.R.id.start);
            titleText = itemView.findViewById(2131231802);
            favoriteIcon = itemView.findViewById(2131231731);
        }
    }

    @Override
    public final int getItemCount() {
        // Reports 0 rows whenever ApiConfig.isEmpty(items) holds, and otherwise the list's size.
        if (ApiConfig.isEmpty(items)) return 0;
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomerHolder customerHolder = (CustomerHolder) holder;
        FindsBean.FindBean findBean = (FindsBean.FindBean) items.get(position);

        // 以视频地址为模型加载首帧位图作为封面
        RequestBuilder<Bitmap> bitmapBuilder = Glide.with(activity).asBitmap();
        // The video URL itself is the Glide model, so the cover is a frame decoded from the video.
        // A recycled row first cancels its earlier cover load, so a late one cannot fill it.
        Glide.with(activity).clear(customerHolder.coverTarget);
        customerHolder.coverTarget = bitmapBuilder.load(findBean.getVideourl()).into(new CustomTarget<Bitmap>() {
            @Override
            public final void onResourceReady(@NonNull Bitmap bitmap,
                    @Nullable Transition<? super Bitmap> transition) {
                customerHolder.thumbnail.setImageBitmap(bitmap);

                //设置封面宽高
                int width = ColumnWidthUtil.getScreenWidth(activity);
                // Scales the frame so its width fills the screen and its height keeps the ratio.
                // For example, a 1080-pixel screen and a 540x960 frame give a factor of 2.0 and a
                // 1080x1920 view.
                float kuan = width;
                float bitmapWidth = bitmap.getWidth();
                float kuanBi = kuan / bitmapWidth;
                float bitmapHeight = bitmap.getHeight();
                int vwidth = (int) (bitmapWidth * kuanBi);
                int vheight = (int) (bitmapHeight * kuanBi);


                // The cast requires the thumbnail to sit in a FrameLayout, and Gravity.TOP anchors
                // the resized cover to the top of that frame.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) customerHolder.thumbnail.getLayoutParams();
                params.width = vwidth;
                params.height = vheight;
                params.gravity = Gravity.TOP;
                customerHolder.thumbnail.setLayoutParams(params);
            }

            // Left empty, so a cleared load leaves the last bitmap on the thumbnail until another
            // one arrives.
            @Override
            public final void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });


        // Looks the item up by id off the main thread, then posts the icon choice back, since
        // views may only be touched on the UI thread.
        AppExecutors.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public final void run() {
                Tag tag = LocalDatabase.getInstance().getFindDao().findById(findBean.getId());
                if (tag != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Same image id that FavoriteUiTask sets after a save; the other
                            // branch uses the id that UnfavoriteUiTask sets.
                            customerHolder.favoriteIcon.setImageResource(2131165352);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            customerHolder.favoriteIcon.setImageResource(2131165355);
                        }
                    });
                }
            }
        });

        customerHolder.titleText.setText(findBean.getTitle());
        // A new listener per bind replaces the old one, so a recycled row toggles the item it now
        // shows.
        customerHolder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, findBean, customerHolder));
    }


    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot set to false, because RecyclerView attaches the row itself.
        View view = inflater.inflate(2131427409, parent, false);
        return new CustomerHolder(view);
    }
}
