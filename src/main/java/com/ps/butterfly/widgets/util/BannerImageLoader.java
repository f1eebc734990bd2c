/*
 * Banner image loader: String paths pass through AppUtils.addHttpsPrefix, while other models such
 * as resource ids pass unchanged, and Glide loads the result into the view with a placeholder.
 */
package com.ps.butterfly.widgets.util;

import android.content.Context;
import android.widget.ImageView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.GlideHelper;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载：网址或本地图片资源 id
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object model = path instanceof String ? AppUtils.addHttpsPrefix((String) path) : path;
        GlideHelper.with(context).load(model).placeholder(R.mipmap.default_image).into(imageView);
    }
}
