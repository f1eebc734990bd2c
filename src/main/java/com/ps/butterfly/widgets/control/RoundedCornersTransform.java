/*
 * Center-crops a Glide bitmap to the aspect ratio of the requested output size and paints the crop
 * with rounded corners. transform chooses the crop, rescales the radius to crop pixels, takes a
 * target bitmap from Glide's pool or makes one, and draws the source through a shader shifted onto
 * the crop. The corner flags from setCorners are read on each transform, and a true flag paints
 * that corner square.
 */
package com.ps.butterfly.widgets.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * glide 使用自定义transform实现图片圆角裁剪
 */

public class RoundedCornersTransform implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private float radius;
    private boolean topLeft;
    private boolean topRight;
    private boolean bottomLeft;
    private boolean bottomRight;

    public RoundedCornersTransform(Context context, float radius){
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        int size = height;
        int dWidth = 0;
        int dHeight = 0;

        // Wide outputs keep the full source width and tall ones keep the full height, switching
        // sides if the other side would overflow: a 400x300 source for a 200x100 output gives a
        // 400x200 crop.
        if(outWidth > outHeight){
            dWidth = width;
            dHeight = (int) ((float)outHeight / outWidth * width);
            if(dHeight > height){
                dHeight = height;
                dWidth = (int) ((float)outWidth / outHeight * size);
            }

        }else if(outWidth < outHeight){
	        dHeight = height;
            dWidth = (int) ((float)outWidth / outHeight * size);
            if(dWidth > width){
                dWidth = width;
                dHeight = (int) ((float)outHeight / outWidth * width);
            }

        }else {
            // A square output uses the shorter source side.
            size = Math.min(width, height);
            dWidth = size;
            dHeight = size;
        }

	    //根据实际情况进行圆角调整
	    float radius = this.radius * ((float)dHeight / outHeight);

        // The radius above is in output pixels, so it is scaled by crop height over output height:
        // 10 becomes 20 for that 400x200 crop. The pool may return null, hence the fallback below.
        Bitmap result = bitmapPool.get(dWidth, dHeight, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(dWidth, dHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        // This is half the trimmed size on each axis; shifting the shader by it centers the crop,
        // here y = (300 - 200) / 2 = 50.
        int x = (width - dWidth) / 2;
        int y = (height - dHeight) / 2;

        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The rounded rect fills the whole bitmap; each flagged corner is then overdrawn with a
        // radius-sized square from the same shader, so that corner comes out sharp.
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if(topLeft){
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if(topRight){
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if(bottomLeft){
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if(bottomRight){
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping the bitmap with the pool lets Glide return it to that pool on release.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight){
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
