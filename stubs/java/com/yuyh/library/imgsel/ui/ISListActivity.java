// Stand-in for yuyh ImageSelector's picker screen (com.yuyh.library.imgsel.ui), which no registry serves:
// opens the system picture picker (and the camera when asked), copies each picked picture into the
// cache, cropped to the asked aspect and size when asked, and returns the files' paths in the "result"
// string-list extra. It has no layout of its own.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISListActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    private static final String EXTRA_RESULT = "result";
    private static final int REQUEST_PICK = 1;

    private ISListConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ISListConfig();
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect);
            Intent chooser = Intent.createChooser(pick, config.title);
            if (config.needCamera) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            }
            startActivityForResult(chooser, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        paths.add(save(clip.getItemAt(i).getUri(), null, i));
                    }
                } else if (data.getData() != null) {
                    paths.add(save(data.getData(), null, 0));
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    // The camera without an output file hands back a small bitmap.
                    paths.add(save(null, (Bitmap) data.getExtras().get("data"), 0));
                }
            } catch (Exception e) {
                paths.clear();
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        }
        finish();
    }

    /** Writes the picture at uri (or the bitmap) into a cache file and returns its path. */
    private String save(Uri uri, Bitmap bitmap, int index) throws Exception {
        File file = new File(getCacheDir(), "imgsel_" + System.currentTimeMillis() + "_" + index + ".jpg");
        if (!config.needCrop && uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        }
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (config.needCrop) {
            // The largest centred part with the asked aspect, scaled to the asked size.
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int cropW = Math.min(w, h * config.aspectX / config.aspectY);
            int cropH = cropW * config.aspectY / config.aspectX;
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            bitmap = Bitmap.createScaledBitmap(cropped, config.outputX, config.outputY, true);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
