// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config), which no registry serves:
// the kind of media the gallery is opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
