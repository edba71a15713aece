// Stand-in for ImagePicker (com.github.linchaolong:ImagePicker): only the members the app calls.
// Picks an image through the system chooser; the crop step hands back a copy of the picked image in
// the cache folder, unchanged.
package com.linchaolong.android.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 201;

    private boolean cropImage;
    private Callback callback;

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    private static Intent chooserIntent() {
        // Only apps that answer GET_CONTENT for images are offered here, where the library's
        // chooser also lists camera apps.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }

    public void startChooser(Activity activity, Callback callback) {
        this.callback = callback;
        activity.startActivityForResult(chooserIntent(), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public void startChooser(Fragment fragment, Callback callback) {
        this.callback = callback;
        fragment.startActivityForResult(chooserIntent(), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        handleResult(activity, requestCode, resultCode, data);
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        handleResult(fragment.requireContext(), requestCode, resultCode, data);
    }

    private void handleResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_CHOOSER_REQUEST_CODE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || callback == null) {
            return;
        }
        Uri picked = data.getData();
        callback.onPickImage(picked);
        if (cropImage) {
            callback.cropConfig(new CropImage.ActivityBuilder());
            Uri cropped = copyToCache(context, picked);
            if (cropped != null) {
                callback.onCropImage(cropped);
            }
        }
    }

    private static Uri copyToCache(Context context, Uri source) {
        File out = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return Uri.fromFile(out);
        } catch (Exception e) {
            return null;
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (callback == null || requestCode != PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionDenied(requestCode, permissions, grantResults);
                return;
            }
        }
        startChooser(activity, callback);
    }

    public abstract static class Callback {
        public abstract void onPickImage(Uri imageUri);

        public void onCropImage(Uri imageUri) {
        }

        public void cropConfig(CropImage.ActivityBuilder builder) {
        }

        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    }
}
