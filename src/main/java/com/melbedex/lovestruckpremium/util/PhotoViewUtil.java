/*
 * Drives six photo slots inside a given layout. setupPhotoEditButtons binds the six pick views and
 * six remove views, registers this object as their click listener and renders any entries already
 * present in photos. A pick click opens ImagePicker with a fixed square crop, and the crop
 * callback shows the image, stores its path at that slot's index and reveals the slot's remove
 * button. The hosting Activity must forward onActivityResult and onRequestPermissionsResult here,
 * or picker results and permission outcomes never reach the callback.
 */
package com.melbedex.lovestruckpremium.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.zensatia.R;

import java.io.IOException;
import java.io.InputStream;

public class PhotoViewUtil implements View.OnClickListener {
    /**
     * Used to start the picker, read resources and show dialogs; onPermissionDenied casts it to
     * AppCompatActivity, so that path needs one.
     */
    Activity mContext;
    ImagePicker imagePicker;
    /**
     * Optional button, present only if the layout has R.id.btn_request; every use of it is guarded
     * for null.
     */
    private Button btn_request;
    private ImageView[] btnPhotosImgs;
    private ImageView[] rmPhotosImgs;
    /**
     * One path or URL per slot, with index 0 to 5 matching reg_photos_img1 to reg_photos_img6;
     * null or empty marks an empty slot. getPhotos returns this same array, so a caller can fill
     * it before setupPhotoEditButtons to prefill the grid.
     */
    String[] photos = new String[6];
    View parentView;
    public PhotoViewUtil(Activity mContext){
        imagePicker = new ImagePicker();
        this.mContext = mContext;
    }

    /**
     * Enabled as soon as one entry is non-empty; disabled only when all six are null or empty.
     * Callers must ensure btn_request is non-null.
     */
    private void checkButton(){
        for (String i: photos) {
            if(!TextUtils.isEmpty(i)){
                btn_request.setEnabled(true);
                return;
            }
        }
        btn_request.setEnabled(false);
    }

    public String[] getPhotos() {
        return photos;
    }

    /**
     * The twelve slot views must exist in the given view, because setOnClickListener is called on
     * each findViewById result without a null check.
     */
    public void setupPhotoEditButtons(View view){
        this.parentView = view;
        btn_request = view.findViewById(R.id.btn_request);
        if (btn_request != null) checkButton();
        // Buttons for picking photos
        view.findViewById(R.id.reg_photos_img1).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_img2).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_img3).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_img4).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_img5).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_img6).setOnClickListener(this);

        // Buttons to remove uploaded photos
        view.findViewById(R.id.reg_photos_removebtn1).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_removebtn2).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_removebtn3).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_removebtn4).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_removebtn5).setOnClickListener(this);
        view.findViewById(R.id.reg_photos_removebtn6).setOnClickListener(this);

        // Description
        TextView photosText = (TextView) view.findViewById(R.id.reg_photos_descr);
        // The description view is optional; its text is parsed as HTML from the string resource.
        if (photosText != null) photosText.setText(Html.fromHtml(mContext.getString(R.string.reg_photos_descr)), TextView.BufferType.SPANNABLE);

        btnPhotosImgs = new ImageView[photos.length];
        btnPhotosImgs[0] = (ImageView) view.findViewById(R.id.reg_photos_img1);
        btnPhotosImgs[1] = (ImageView) view.findViewById(R.id.reg_photos_img2);
        btnPhotosImgs[2] = (ImageView) view.findViewById(R.id.reg_photos_img3);
        btnPhotosImgs[3] = (ImageView) view.findViewById(R.id.reg_photos_img4);
        btnPhotosImgs[4] = (ImageView) view.findViewById(R.id.reg_photos_img5);
        btnPhotosImgs[5] = (ImageView) view.findViewById(R.id.reg_photos_img6);

        rmPhotosImgs = new ImageView[photos.length];
        rmPhotosImgs[0] = (ImageView) view.findViewById(R.id.reg_photos_removebtn1);
        rmPhotosImgs[1] = (ImageView) view.findViewById(R.id.reg_photos_removebtn2);
        rmPhotosImgs[2] = (ImageView) view.findViewById(R.id.reg_photos_removebtn3);
        rmPhotosImgs[3] = (ImageView) view.findViewById(R.id.reg_photos_removebtn4);
        rmPhotosImgs[4] = (ImageView) view.findViewById(R.id.reg_photos_removebtn5);
        rmPhotosImgs[5] = (ImageView) view.findViewById(R.id.reg_photos_removebtn6);

        // Prefill: an entry starting with "http" or "HTTP" is loaded through Glide, and any other
        // entry is decoded as a local file path. If decoding throws, that slot in photos is set to
        // null.
        for (int i = 0; i < photos.length; i++) {
            if (photos[i] != null && !TextUtils.isEmpty(photos[i])) {
                if (photos[i].startsWith("http") || photos[i].startsWith("HTTP")) {
                    Glide.with(mContext).load(photos[i]).into(btnPhotosImgs[i]);
                } else {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bm = BitmapFactory.decodeFile(photos[i], options);
                        btnPhotosImgs[i].setImageDrawable(new BitmapDrawable(mContext.getResources(), bm));
                        btnPhotosImgs[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } catch (Exception oom){
                        photos[i] = null;
                    }

                }
                rmPhotosImgs[i].setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Hides the pressed remove button, blanks the image and empties photos at index n.
     */
    private void clearImage(View btn, int n) {
        btn.setVisibility(View.GONE);
        btnPhotosImgs[n].setImageBitmap(null);
        photos[n] = null;
    }

    private void pickImage(int pos) {
        pickImageFromLocal(pos);
    }

    @Override
    public void onClick(View v) {
        Log.e("TAG", "onClick: " );
        // Each slot view id maps to a fixed index 0 to 5; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.reg_photos_img1:
                pickImage(0);
                break;
            case R.id.reg_photos_img2:
                pickImage(1);
                break;
            case R.id.reg_photos_img3:
                pickImage(2);
                break;
            case R.id.reg_photos_img4:
                pickImage(3);
                break;
            case R.id.reg_photos_img5:
                pickImage(4);
                break;
            case R.id.reg_photos_img6:
                pickImage(5);
                break;

            case R.id.reg_photos_removebtn1:
                clearImage(v, 0);
                break;
            case R.id.reg_photos_removebtn2:
                clearImage(v, 1);
                break;
            case R.id.reg_photos_removebtn3:
                clearImage(v, 2);
                break;
            case R.id.reg_photos_removebtn4:
                clearImage(v, 3);
                break;
            case R.id.reg_photos_removebtn5:
                clearImage(v, 4);
                break;
            case R.id.reg_photos_removebtn6:
                clearImage(v, 5);
                break;
        }
    }

    private void pickImageFromLocal(final int index) {

        // The ImageView is captured before the chooser opens, so the later callback updates the
        // slot that was clicked.
        final ImageView btnImg = btnPhotosImgs[index];
        //开启裁剪功能
        imagePicker.setCropImage(true);
        imagePicker.startChooser(mContext, new ImagePicker.Callback() {
            //选择图片回调
            @Override
            public void onPickImage(Uri imageUri) {
                Log.i("REG", "onPickImage: " + imageUri);
            }

            //裁剪图片回调
            @Override
            public void onCropImage(Uri imageUri) {
                Log.i("REG", "onCropImage: " + imageUri);
                // If the Uri cannot be opened or decoded, drawable is null, the slot stays
                // unchanged and a toast asks for a photo.
                Drawable drawable = getDrawableFromUri(mContext.getContentResolver(), imageUri);
                if (drawable != null) {
                    btnImg.setImageDrawable(drawable);
                    btnImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Stores only the Uri's path component, not the full Uri string, matching the
                    // local file paths the prefill decodes.
                    PhotoViewUtil.this.photos[index] = imageUri.getPath();
                    rmPhotosImgs[index].setVisibility(View.VISIBLE);
                } else {
                    showToast(mContext, "Please select a photo");
                }
                if (btn_request != null) checkButton();
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Fixed 1:1 rectangle with the output requested at 512 by 512, no guidelines and
                // no multi-touch.
                builder
                        .setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(512, 512)
                        .setAspectRatio(1, 1)
                        .setActivityTitle(mContext.getString(R.string.reg_title_photos))
                        .setFixAspectRatio(true);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                //选择图片权限被拒绝
                DialogUtil.showOneActionDialog((AppCompatActivity) mContext, mContext.getString(R.string.permission_tip), mContext.getString(R.string.ok), () -> {
                    CommonUtil.jumpPermissionSettings(mContext);
                });
            }
        });


    }

    /**
     * try-with-resources closes the stream; an IOException, such as a missing file, makes the
     * result null.
     */
    public static Drawable getDrawableFromUri(ContentResolver resolver, Uri fileUri) {
        try (InputStream inputStream = resolver.openInputStream(fileUri)) {
            return Drawable.createFromStream(inputStream, fileUri.toString());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The text is always logged; the toast appears only when context is non-null.
     */
    public static void showToast(Context context, String text) {
        Log.i("NS_TOAST", "showToast: " + text);
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 该方法需要在Activity里面的{@link Activity#onActivityResult(int, int, Intent)}调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to ImagePicker so it can process the chooser and crop screens it
        // started.
        imagePicker.onActivityResult(mContext,
                requestCode, resultCode, data);
    }

    /**
     * 该方法需要在Activity里面的
     * {@link Activity#onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)}
     * 调用
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity,
                                           int requestCode, String[] permissions, int[] grantResults) {
        imagePicker.onRequestPermissionsResult(activity,
                requestCode, permissions, grantResults);
    }
}
