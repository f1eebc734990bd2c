// Stand-in for PictureSelector 2.0.x's picker screen (com.luck.picture.lib), which no registry serves:
// opens the system picture picker (with the camera when asked), takes up to the maximum number of
// picked pictures, copies each into the cache (compressed to a JPEG of at most 1280 px when asked) and
// returns the copies' paths for PictureSelector.obtainMultipleResult. It has no layout of its own.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX_NUM = "max_num";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_RESULT = "selected_paths";
    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The system picker (ACTION_GET_CONTENT) stands in here for the gallery grid that
            // PictureSelector draws itself from the device's pictures.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_NUM, 1) > 1);
            Intent chooser = Intent.createChooser(pick, null);
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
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
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                int max = getIntent().getIntExtra(EXTRA_MAX_NUM, 1);
                // Pictures picked past the maximum are dropped without a word. PictureSelector's
                // own grid stops the user at the maximum instead.
                for (int i = 0; i < uris.size() && i < max; i++) {
                    paths.add(save(uris.get(i), null, i));
                }
                if (uris.isEmpty() && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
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
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths)
                    .putExtra(EXTRA_COMPRESS, getIntent().getBooleanExtra(EXTRA_COMPRESS, false)));
        }
        finish();
    }

    /** Writes the picture at uri (or the bitmap) into a cache file and returns its path. */
    private String save(Uri uri, Bitmap bitmap, int index) throws Exception {
        File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        if (uri != null && !getIntent().getBooleanExtra(EXTRA_COMPRESS, false)) {
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        }
        if (uri != null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }
}
