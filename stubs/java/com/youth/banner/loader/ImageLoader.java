// Stand-in for youth Banner's ImageLoader (com.youth.banner.loader), which no registry serves: makes the
// ImageView of one banner page and shows an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** path is whatever the banner was given for that page (a URL string, a resource id...). */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
