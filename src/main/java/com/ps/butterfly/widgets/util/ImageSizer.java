/*
 * Loads an image URI into a Fresco drawee view. Once the final image arrives, it resizes the
 * view's layout params from the image's pixel size. Intermediate images and failures are only
 * logged and leave the size unchanged.
 */
package com.ps.butterfly.widgets.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageSizer {

    public static void displayImage(final SimpleDraweeView view, String uriStr, final int maxWidth, final boolean compelFullWidth) {

        // The view must already have layout params, because this object is captured now and
        // changed later in the callback.
        final ViewGroup.LayoutParams params = view.getLayoutParams();

        com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener = new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
                //计算高宽比以适配
                if (imageInfo != null) {

                    final int height = imageInfo.getHeight();
                    final int width = imageInfo.getWidth();
                    if (compelFullWidth) {
                        // Width is maxWidth less 10 dp, while height scales to the full maxWidth.
                        // For example, a 400x200 image with maxWidth 1080 gets height 200*1080/400
                        // = 540.
                        params.width = maxWidth - AppUtils.dpToPx(10.0F);
                        params.height = (int) ((float) (height * maxWidth) / width);
                    } else {
                        params.width = imageInfo.getWidth();
                        // height * width / width reduces to the image height, so the view takes
                        // the image's native pixel size.
                        params.height = (int) ((float) (height * imageInfo.getWidth()) / width);
                    }
                    view.setLayoutParams(params);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(Uri.parse(uriStr))
                .build());

    }

}
