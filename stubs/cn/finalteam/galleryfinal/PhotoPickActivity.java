// Stand-in for GalleryFinal (the fork with video and mime-type support, cn.finalteam.galleryfinal; not served here):
// only the members this app calls.
// A window-less activity that runs the system camera or document picker and copies what was picked into the
// app's cache (so callers get file paths), then reports to GalleryFinal's callback. Cancelling reports nothing.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickActivity extends Activity {
    static final String MODE = "mode";
    static final String MAX_SIZE = "max_size";
    static final String IMAGE_ONLY = "image_only";
    static final String CAMERA = "camera";
    static final String GALLERY = "gallery";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick;
        if (CAMERA.equals(getIntent().getStringExtra(MODE))) {
            // No EXTRA_OUTPUT is given, so the camera returns only a small thumbnail Bitmap in the
            // "data" extra, and that thumbnail is what gets saved, whereas GalleryFinal's own
            // camera writes the full-size photo to a file it passes.
            pick = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MAX_SIZE, 1) > 1);
            if (getIntent().getBooleanExtra(IMAGE_ONLY, true)) {
                pick.setType("image/*");
            } else {
                pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
        }
        try {
            startActivityForResult(pick, 1);
        } catch (RuntimeException e) {
            finishWith(null, "no app can pick: " + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        new Thread(() -> {
            List<PhotoInfo> result = new ArrayList<>();
            try {
                File dir = new File(getCacheDir(), "galleryfinal");
                dir.mkdirs();
                Object shot = data.getExtras() == null ? null : data.getExtras().get("data");
                if (shot instanceof Bitmap) {
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    result.add(photo(file, "image/jpeg"));
                }
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                if (clip == null && data.getData() != null) uris.add(data.getData());
                int max = getIntent().getIntExtra(MAX_SIZE, 1);
                for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                    String mime = getContentResolver().getType(uri);
                    if (mime == null) mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                    File file = new File(dir, System.nanoTime() + "." + (ext == null ? "bin" : ext));
                    try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[65536];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    result.add(photo(file, mime));
                }
                runOnUiThread(() -> finishWith(result, "nothing was picked"));
            } catch (Exception e) {
                runOnUiThread(() -> finishWith(null, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private static PhotoInfo photo(File file, String mime) throws IOException {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(file.getAbsolutePath());
        info.setMineType(mime);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        info.setWidth(Math.max(0, bounds.outWidth));
        info.setHeight(Math.max(0, bounds.outHeight));
        return info;
    }

    private void finishWith(List<PhotoInfo> result, String error) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        if (callback != null) {
            if (result != null && !result.isEmpty()) {
                callback.onHanlderSuccess(GalleryFinal.requestCode, result);
            } else {
                callback.onHanlderFailure(GalleryFinal.requestCode, error);
            }
        }
        finish();
    }
}
