// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity), which no registry serves: one
// picked picture.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed copy of the picture (a JPEG file in the app's cache). */
    public String getCompressPath() {
        return compressPath;
    }
}
