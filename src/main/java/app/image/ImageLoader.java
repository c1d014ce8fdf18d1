package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import v.v_2;

public final class ImageLoader {

    /**
     * Shared by every loadImage call; built once in the static block.
     */
    public static final RequestOptions requestOptions;

    static {
        v_2 transformation = new v_2();
        requestOptions = new RequestOptions()
                .j()
                .f()
                .q(new CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.a);

        RequestOptions roundRequestOptions = new RequestOptions()
                .j()
                .f()
                .r(new MultiTransformation<>(
                                new CenterCrop(),
                                transformation),
                        true)
                .diskCacheStrategy(DiskCacheStrategy.a);

    }

    public static void loadImage(Context context, String path, ImageView view) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .into(view);
    }


}
