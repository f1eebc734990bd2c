// Stand-in for yuyh ImageSelector's ISNav (com.yuyh.library.imgsel), which no registry serves: opens the
// picture picker for a result; the picked pictures come back to the caller's onActivityResult as file
// paths in the "result" string-list extra.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static ISNav instance;
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    /** Keeps the app's way of showing pictures (the system picker shown here draws its own). */
    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    /** source is the Activity that gets the result. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        Activity activity = (Activity) source;
        activity.startActivityForResult(new Intent(activity, ISListActivity.class)
                .putExtra(ISListActivity.EXTRA_CONFIG, config), requestCode);
    }
}
