/*
 * Concrete resource for any Drawable that reports the drawable's runtime class and an estimated
 * memory size.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableResourceImpl extends DrawableResource<Drawable>
{
    public DrawableResourceImpl(Drawable drawable) {
        super(drawable);
    }

    @NonNull @Override @SuppressWarnings("rawtypes")
    public final Class<Drawable> getResourceClass ( ) {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public final int getSize ( ) { return Math.max( 1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);  }

    @Override
    public final void recycle() { }

}
