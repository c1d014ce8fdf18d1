/*
 * Glide bitmap transformation that redraws a source image onto an equally sized ARGB_8888 bitmap
 * clipped to a rectangle with chosen rounded corners. The constructor converts the dp radius to
 * pixels; transform picks a corner pattern from cornerType via CornerUtil.indexOf and passes an
 * eight-value radii array to drawRoundedRect, which fills the path with a shader of the source. A
 * fixed byte key, constant hash and type-only equality make Glide treat every instance as one
 * transformation for caching.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import lorritia.base.App;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import util.CornerUtil;

public final class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Fixed bytes fed to the disk cache key; they do not include radius or cornerType.
     */
    public static final byte[] cacheKey = "com.welsalor.myhealthhelperGlideRoundedCornersTransform.1".getBytes(Key.CHARSET);
    public float radius = 5; //圆角半径
    public int cornerType = 6; //圆角类型（上方两个圆角）

    public RoundedCornersTransform() {
        // Radius starts as 5 dp; with density 2.0 this gives 5*2+0.5 = 10.5, truncated to 10 px.
        // Requires App.appContext to be set before construction.
        this.radius = (int) (radius * App.appContext.getResources().getDisplayMetrics().density + 0.5f); //dp to px
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = null;
        if (toTransform != null) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();

            // 从复用池中查找可用资源
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            // 如果没有复用资源，则创建新的资源
            if (result == null) {
                // Reached only when the pool has no reusable bitmap of this size and config.
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            bitmap = result;
            Canvas chatsCanvas = new Canvas(result);

            Paint paint = new Paint();
            // 扣取图片上要显示的圆角区域
            BitmapShader bitmapShader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The CLAMP shader paints source pixels at matching coordinates, so filling the path
            // copies only the area inside the rounded shape.
            paint.setShader(bitmapShader);
            // 抗锯齿
            paint.setAntiAlias(true);

            Path path = new Path();

            // The returned index selects the corner pattern. Radii come in x,y pairs ordered
            // top-left, top-right, bottom-right, bottom-left, so index 4 sets only elements 4 and
            // 5 (bottom-right).
            switch (CornerUtil.indexOf(cornerType)) {
                case 0: // 全部圆角
                    drawRoundedRect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 1: // 左上
                    drawRoundedRect(new float[]{radius, radius, 0, 0, 0, 0, 0, 0},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 2: // 右上
                    drawRoundedRect(new float[]{0, 0, radius, radius, 0, 0, 0, 0},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 3: // 左下
                    drawRoundedRect(new float[]{0, 0, 0, 0, 0, 0, radius, radius},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 4: // 右下
                    drawRoundedRect(new float[]{0, 0, 0, 0, radius, radius, 0, 0},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 5: // 上方
                    drawRoundedRect(new float[]{radius, radius, radius, radius, 0, 0, 0, 0},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 6: // 下方
                    drawRoundedRect(new float[]{0, 0, 0, 0, radius, radius, radius, radius},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 7: // 左侧
                    drawRoundedRect(new float[]{radius, radius, 0, 0, 0, 0, radius, radius},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 8: // 右侧
                    drawRoundedRect(new float[]{0, 0, radius, radius, radius, radius, 0, 0},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 9: // 左上和右下
                    drawRoundedRect(new float[]{radius, radius, 0, 0, radius, radius, 0, 0},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 10: // 右上和左下
                    drawRoundedRect(new float[]{0, 0, radius, radius, 0, 0, radius, radius},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 11: // 除左下外
                    drawRoundedRect(new float[]{radius, radius, radius, radius, radius, radius, 0, 0},
                            chatsCanvas, paint, path, width, height);
                    break;
                case 12: // 除左上外
                    drawRoundedRect(new float[]{0, 0, radius, radius, radius, radius, radius, radius},
                            chatsCanvas, paint, path, width, height);
                    break;
                default:
                    // Any index outside 0 to 12 aborts the transformation with an unchecked
                    // exception.
                    throw new RuntimeException("RoundedCorners type not belong to CornerType");
            }

        }
        return bitmap;
    }

    public final void drawRoundedRect(float[] radii, Canvas chatsCanvas, Paint paint, Path path, int width, int height) {
        // The path is new per transform call, so it holds only this one rounded rectangle spanning
        // the whole bitmap.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        chatsCanvas.drawPath(path, paint);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Same bytes for every instance, so disk cache entries are shared regardless of field
        // values.
        messageDigest.update(cacheKey);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality by type only, matching the constant hashCode, so Glide's memory cache treats
        // all instances as interchangeable.
        return obj instanceof RoundedCornersTransform;
    }

    @Override
    public final int hashCode() {
        return -743858887;
    }

}
