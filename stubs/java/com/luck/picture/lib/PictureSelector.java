// Stand-in for PictureSelector 2.0.x's PictureSelector (com.luck.picture.lib), which no registry serves:
// opens the picture picker from an activity and reads the picked pictures from the result Intent.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The gallery offers pictures, the one kind there is here (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The pictures in a result Intent from forResult(); empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_RESULT);
        boolean compressed = data.getBooleanExtra(PictureSelectorActivity.EXTRA_COMPRESS, false);
        if (paths != null) {
            for (String path : paths) {
                // Without compress(true) there is no compressed copy.
                result.add(new LocalMedia(compressed ? path : null));
            }
        }
        return result;
    }
}
