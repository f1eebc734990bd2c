// Stand-in for yuyh ImageSelector's ImageLoader (com.yuyh.library.imgsel.common), which no registry serves:
// how the app shows a picture by its path.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
