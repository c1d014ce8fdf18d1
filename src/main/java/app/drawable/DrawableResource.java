/*
 * Base resource that holds one non-null Drawable. get gives out a fresh copy built from the
 * drawable's constant state when it has one, else the held instance. initialize calls
 * prepareToDraw on the bitmap of a BitmapDrawable or the first frame of a GifDrawable, and does
 * nothing for other drawables.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.Objects;

import engine.Initializable;
import engine.Resource;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable
{

    public final T drawable;

    /**
     * A null argument fails here with a NullPointerException carrying this message.
     */
    public DrawableResource (T drawable) {this.drawable = Objects.requireNonNull(drawable,"Argument must not be null");}

    // 每次返回一个新的 Drawable 实例，避免共享状态
    @NonNull @Override @SuppressWarnings("rawtypes")
    public final Object get ( ) {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Without a constant state every caller gets the same held instance, so changes such as
        // bounds or alpha reach all of them.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public void initialize ( ) {
        if (drawable instanceof BitmapDrawable) ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        else if (drawable instanceof GifDrawable) ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }

}
