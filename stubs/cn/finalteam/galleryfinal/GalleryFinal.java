// Stand-in for GalleryFinal (the fork with video and mime-type support, cn.finalteam.galleryfinal; not served here):
// only the members this app calls.
// It picks through the system: the camera's capture intent, or the document picker (images, and videos unless
// imageOnly), by way of PhotoPickActivity, and hands the picked files to the callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    private static CoreConfig coreConfig;
    static OnHanlderResultCallback callback;
    static int requestCode;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, callback, PhotoPickActivity.CAMERA, 1, true);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        openGalleryMuti(requestCode, maxSize, callback, false);
    }

    /** imageOnly: only images may be picked (used while images are already chosen). */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback, boolean imageOnly) {
        open(requestCode, callback, PhotoPickActivity.GALLERY, maxSize, imageOnly);
    }

    private static void open(int code, OnHanlderResultCallback cb, String mode, int maxSize, boolean imageOnly) {
        if (coreConfig == null || coreConfig.getContext() == null) {
            if (cb != null) cb.onHanlderFailure(code, "GalleryFinal is not initialized");
            return;
        }
        requestCode = code;
        callback = cb;
        Context context = coreConfig.getContext();
        context.startActivity(new Intent(context, PhotoPickActivity.class)
                .putExtra(PhotoPickActivity.MODE, mode)
                .putExtra(PhotoPickActivity.MAX_SIZE, maxSize)
                .putExtra(PhotoPickActivity.IMAGE_ONLY, imageOnly)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
