/*
 * Binds locally stored Tag rows into grid cells that show a rounded cover and a title.
 * onBindViewHolder loads the cover bitmap with Glide and resizes the image view to the column
 * width, keeping the bitmap's aspect ratio. A cell click builds a FindsBean.FindBean from the Tag
 * and opens FindVideoActivity with it under "bean". items is assigned from outside by
 * FindCollectActivity and stays null until then.
 */
package lorritia.ui.find_collect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;


import collect.CollectActionListener;

import config.ApiConfig;

import lorritia.base.App;
import lorritia.bean.FindsBean;
import lorritia.ui.find_fragment.FindVideoActivity;

import app.image.RoundedCornersTransform;

import app.tag.db.Tag;

import util.ColumnWidthUtil;

import java.util.List;

public class FindCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned directly by FindCollectActivity, which then calls notifyDataSetChanged itself.
     */
    public List<Tag> items;
    public Activity activity;
    public CollectActionListener listener;

    public FindCollectAdapter(Activity activity, CollectActionListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    public final class CollectViewHolder extends RecyclerView.ViewHolder{
        public ImageView cover;
        public TextView title;
        public FrameLayout container;
        /**
         * Holds this row's pending cover load so the next bind can cancel it.
         */
        public Target<Bitmap> coverTarget;

        public CollectViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(2131231837);
            title = itemView.findViewById(com.welsalor.myhealthhelper.R.id.title);
            container = itemView.findViewById(com.google.android.material.R.id.layout);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CollectViewHolder viewHolder = (CollectViewHolder) holder;
        final Tag tag = items.get(position);
        // The cover is requested from the item's videoUrl and passed through
        // RoundedCornersTransform.
        // A recycled row first cancels its earlier cover load, so a late one cannot fill it.
        Glide.with(activity).clear(viewHolder.coverTarget);
        viewHolder.coverTarget = Glide.with(activity).asBitmap().load(tag.videourl)
                .transform(new RoundedCornersTransform())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(@NonNull Bitmap bmp, Transition<? super Bitmap> transition) {
                    viewHolder.cover.setImageBitmap(bmp);

                    // Width of one cell in the two-column grid, computed by ColumnWidthUtil from
                    // the activity, the column count 2 and a dimension resource.
                    int cellWidth = ColumnWidthUtil.getColumnWidth(activity, 2,App.appContext.getResources().getDimensionPixelSize(2131099804));
                    // The factor maps the bitmap width onto the cell width and is applied to both
                    // sides to keep the aspect ratio: a 1000 x 1500 bitmap in a 500 px cell gives
                    // 0.5 and a 500 x 750 view.
                    float scaleFactor = (float) cellWidth / bmp.getWidth();

                    int scaledWidth = (int) (bmp.getWidth() * scaleFactor);
                    int scaledHeight = (int) (bmp.getHeight() * scaleFactor);

                    // 优化ImageView自身的尺寸
                    ViewGroup.LayoutParams layoutParams = viewHolder.cover.getLayoutParams();
                    layoutParams.width = scaledWidth;
                    layoutParams.height = scaledHeight;
                    viewHolder.cover.setLayoutParams(layoutParams);
                }
            });
        viewHolder.title.setText(tag.title);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if(listener != null){
                    // The listener must be a FindCollectActivity, since it is cast to one to serve
                    // as the Context; any other listener type throws ClassCastException.
                    Context context = (FindCollectActivity) listener;
                    Intent intent = new Intent(context, FindVideoActivity.class);
                    // FindVideoActivity receives a FindBean, so only id, title and videourl are
                    // copied from the Tag; other FindBean fields keep their defaults.
                    FindsBean.FindBean bean = new FindsBean.FindBean();
                    bean.setId(tag.id);
                    bean.setTitle(tag.title);
                    bean.setVideourl(tag.videourl);
                    intent.putExtra("bean", bean);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        // Returns 0 whenever ApiConfig.isEmpty reports the list empty, otherwise its size.
        return ApiConfig.isEmpty(items) ? 0 : items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CollectViewHolder(inflater.inflate(2131427407, parent, false));
    }
}
