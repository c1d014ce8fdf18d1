/*
 * Binds FindsBean.FindBean rows from the server into grid cells with a rounded cover and a title,
 * for FindFragment. onBindViewHolder loads the cover with Glide and resizes the image view to the
 * column width at the bitmap's aspect ratio. A cell click opens FindVideoActivity with the row's
 * bean under "bean". setItems replaces the list and addItems appends to it, each followed by a
 * full redraw.
 */
package lorritia.ui.find_fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;


import find.FindItemListener;
import app.image.RoundedCornersTransform;

import lorritia.base.App;
import lorritia.bean.FindsBean;

import java.util.List;

import util.ColumnWidthUtil;

import config.ApiConfig;

public class FindFramentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setItems is called; the list is held by reference, so addItems appends into the
     * list the caller passed.
     */
    public List<FindsBean.FindBean> items;
    public Activity activity;
    public FindItemListener listener;

    public FindFramentAdapter(Activity activity,FindItemListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    public final class FragmentViewHolder extends RecyclerView.ViewHolder{
        public ImageView cover;
        public TextView title;
        public FrameLayout container;
        /**
         * This row's latest cover request, kept so a rebind can clear it first.
         */
        public Target<Bitmap> coverTarget;

        public FragmentViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(2131231837);
            title = itemView.findViewById(com.welsalor.myhealthhelper.R.id.title);
            container = itemView.findViewById(com.google.android.material.R.id.layout);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FragmentViewHolder viewHolder = (FragmentViewHolder) holder;
        FindsBean.FindBean item = items.get(position);
        // The cover is requested from the item's video URL and passed through
        // RoundedCornersTransform.
        // A recycled row first cancels its earlier cover load, so a late one cannot fill it.
        Glide.with(activity).clear(viewHolder.coverTarget);
        viewHolder.coverTarget = Glide.with(activity).asBitmap().load(item.getVideourl())
                .transform(new RoundedCornersTransform())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(@NonNull Bitmap bmp, Transition<? super Bitmap> transition) {
                        viewHolder.cover.setImageBitmap(bmp);

                        // Width of one cell in the two-column grid, computed by ColumnWidthUtil
                        // from the activity and a dimension resource.
                        int cellWidth = ColumnWidthUtil.getColumnWidth(activity, 2,App.appContext.getResources().getDimensionPixelSize(2131099804));
                        // Scales both sides by cell width over bitmap width: a 720 x 480 bitmap in
                        // a 360 px cell gives 0.5 and a 360 x 240 view, keeping the aspect ratio.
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
        viewHolder.title.setText(item.getTitle());
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if(listener != null){
                    // The listener must be a FindFragment, since it is cast to one to start the
                    // activity; any other listener type throws ClassCastException.
                    Fragment fragment = (FindFragment) listener;
                    Intent intent = new Intent(fragment.getActivity(), FindVideoActivity.class);
                    // The bound item itself goes out as the "bean" extra, the same key
                    // FindCollectAdapter uses.
                    intent.putExtra("bean", item);
                    fragment.startActivity(intent);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return ApiConfig.isEmpty(items) ? 0 : items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FragmentViewHolder(inflater.inflate(2131427407, parent, false));
    }

    public final void setItems(List<FindsBean.FindBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Needs setItems to have stored a non-null list that supports addAll; with items still null
     * this throws NullPointerException.
     */
    public final void addItems(List<FindsBean.FindBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

}
