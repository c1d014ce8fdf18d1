/*
 * Loads an image path into an ImageView through Glide using one shared options object built once
 * at class initialization.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welsalor.myhealthhelper.R;


public final class ImageLoader {

    public static final RequestOptions requestOptions;

    static {
        // Each load shows the placeholder until ready, center-crops to the view, and caches source
        // and transformed images on disk.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.picture_placeholder)
                .transform(new CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static void loadImage(Context context, String path, ImageView view) {
        Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .into(view);
    }


}
