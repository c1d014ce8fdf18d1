/*
 * Wraps a source that is already a Drawable in a DrawableResourceImpl instead of decoding bytes;
 * canDecode accepts every source and options, so this decoder never declines one.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import load.DecodeOptions;
import load.ResourceDecoder;

import engine.Resource;

@SuppressWarnings("rawtypes")
public final class DrawableDecoder implements ResourceDecoder
{
    @Override @Nullable
    public final Resource decode(@NonNull Object source, int width, int height, @NonNull DecodeOptions options) throws IOException {
        // The cast throws ClassCastException when the source is not a Drawable.
        Drawable result = (Drawable) source;
        return result != null ?  new DrawableResourceImpl(result) : null;
    }

    @Override
    public final boolean canDecode(@NonNull Object source, @NonNull DecodeOptions options) throws IOException { return true; }

}
