/*
 * Lets the user manage up to six profile photo slots: it loads their photos from the server, shows
 * each in a slot with a remove button, uploads a cropped square image into an empty slot and
 * deletes the photo in a filled slot. Slot i is tracked in parallel by photoList (server Photo
 * objects), photos (photo_url strings) and the view arrays btnPhotosImgs and rmPhotosImgs. A slot
 * counts as filled when its photos entry is non-empty, and only empty slots open the picker.
 * Picker results arrive through the forwarded onActivityResult into the callback built in
 * pickImageFromLocal, which then calls savePhoto.
 */
package com.melbedex.lovestruckpremium;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.melbedex.lovestruckpremium.data.profile.Photo;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.PhotoResponse;
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse;
import com.melbedex.lovestruckpremium.util.CommonUtil;
import com.zensatia.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class PhotoEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Photo objects in slot order; a deleted slot is set to null rather than removed, so positions
     * keep matching the views.
     */
    List<Photo> photoList = new ArrayList<>();

    /**
     * This one picker instance receives the forwarded activity and permission results, which is
     * how its callbacks get fired.
     */
    ImagePicker imagePicker = new ImagePicker();
    /**
     * photo_url per slot; null or empty means the slot is empty, and the length of six also sizes
     * both view arrays.
     */
    String[] photos = new String[6];

    private ImageView[] btnPhotosImgs;
    private ImageView[] rmPhotosImgs;
    private ImageView[] verifyPhotosImgs;
    /**
     * Verified badge shown only for slot 0.
     */
    ImageView iv_photoverified1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_registration_photos);

        // initView must run before initData, because the response callback writes into the view
        // arrays and the badge.
        initView();
        initTitle();
        initData();
    }

    private void initView() {
         iv_photoverified1 = findViewById(R.id.iv_photoverified1);
        findViewById(R.id.reg_photos_img1).setOnClickListener(this);
        findViewById(R.id.reg_photos_img2).setOnClickListener(this);
        findViewById(R.id.reg_photos_img3).setOnClickListener(this);
        findViewById(R.id.reg_photos_img4).setOnClickListener(this);
        findViewById(R.id.reg_photos_img5).setOnClickListener(this);
        findViewById(R.id.reg_photos_img6).setOnClickListener(this);


        findViewById(R.id.reg_photos_removebtn1).setOnClickListener(this);
        findViewById(R.id.reg_photos_removebtn2).setOnClickListener(this);
        findViewById(R.id.reg_photos_removebtn3).setOnClickListener(this);
        findViewById(R.id.reg_photos_removebtn4).setOnClickListener(this);
        findViewById(R.id.reg_photos_removebtn5).setOnClickListener(this);
        findViewById(R.id.reg_photos_removebtn6).setOnClickListener(this);

        ((TextView) findViewById(R.id.reg_photos_descr)).setText(R.string.photo_tip1);

        // Index i of both arrays is slot i, matching pickImage(i) and clearImage(v, i) in onClick.
        btnPhotosImgs = new ImageView[photos.length];
        btnPhotosImgs[0] = findViewById(R.id.reg_photos_img1);
        btnPhotosImgs[1] = findViewById(R.id.reg_photos_img2);
        btnPhotosImgs[2] = findViewById(R.id.reg_photos_img3);
        btnPhotosImgs[3] = findViewById(R.id.reg_photos_img4);
        btnPhotosImgs[4] = findViewById(R.id.reg_photos_img5);
        btnPhotosImgs[5] = findViewById(R.id.reg_photos_img6);

        rmPhotosImgs = new ImageView[photos.length];
        rmPhotosImgs[0] = findViewById(R.id.reg_photos_removebtn1);
        rmPhotosImgs[1] = findViewById(R.id.reg_photos_removebtn2);
        rmPhotosImgs[2] = findViewById(R.id.reg_photos_removebtn3);
        rmPhotosImgs[3] = findViewById(R.id.reg_photos_removebtn4);
        rmPhotosImgs[4] = findViewById(R.id.reg_photos_removebtn5);
        rmPhotosImgs[5] = findViewById(R.id.reg_photos_removebtn6);
    }

    private void initData() {
        // Turned off again in onServerFinished below.
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexApi().getPhotos(HomeActivity.accessToken).enqueue(new BaseCallback<PhotoResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(PhotoEditActivity.this, false);
            }

            @Override
            public void onResponse(Call<PhotoResponse> call, Response<PhotoResponse> response) {
                super.onResponse(call, response);
                // On a failed response nothing is filled in and the badge keeps its layout
                // visibility.
                if (!response.isSuccessful()) {
                    return;
                }
                photoList = response.body().getPhotos();

                Photo MainPhoto = null;
                for (Photo photo : photoList) {
                    // Only the first photo flagged primary is used.
                    if (photo.getIs_primary() == 1) {
                        MainPhoto = photo;
                        break;
                    }
                }
                // The primary photo is swapped with whatever was in slot 0. Slot 0
                // therefore always shows the primary photo, and the verified badge follows that
                // photo's is_verified flag.
                if (MainPhoto != null) {
                    // Example: primary at index 2 puts the old slot 0 photo at index 2 and the
                    // primary at 0; if the primary is already at index 0 both writes store the
                    // same photo.
                    photoList.set(photoList.indexOf(MainPhoto), photoList.get(0));
                    photoList.set(0, MainPhoto);
                    if(MainPhoto.getIs_verified() == 1){
                        iv_photoverified1.setVisibility(View.VISIBLE);
                    }else {
                        iv_photoverified1.setVisibility(View.GONE);
                    }
                }else {
                    iv_photoverified1.setVisibility(View.GONE);
                }
                fillInPhotos();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Lets the picker route gallery and crop results to the callback set in
        // pickImageFromLocal.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    private void fillInPhotos() {
        // At most six slots are filled; with eight photos, entries 6 and 7 stay in photoList but
        // are never shown.
        int photosNum = photoList.size() > 6 ? 6 : photoList.size();
        for (int i = 0; i < photosNum; i++) {
            if (i >= btnPhotosImgs.length) {
                return;
            }
            Photo photo = photoList.get(i);
            // The image shown comes from getUrl, while photos stores getPhoto_url, which this
            // class only tests for emptiness.
            Glide.with(this).load(photo.getUrl()).into(btnPhotosImgs[i]);
            rmPhotosImgs[i].setVisibility(View.VISIBLE);
            photos[i] = photo.getPhoto_url();
        }
    }

    private void initTitle() {
        String title = getString(R.string.photo_title);
        initTitlebar(title);
        }

    /**
     * index must be a filled slot, since the server id is read from photoList.get(index) before
     * the call; view is the tapped remove button, hidden on success.
     */
    private void clearImage(final View view, final int index) {
        DialogUtil.showLoading(PhotoEditActivity.this, true);
        ServerUtil.melbedexApi().
                delPhotos(HomeActivity.accessToken, photoList.get(index).getClient_photo_id() + "").enqueue(new BaseCallback<ResponseBody>() {

            @Override
            public void onServerFinished() {
                DialogUtil.showLoading(PhotoEditActivity.this, false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // Nulling rather than removing keeps later slots at their indexes; clearing
                    // photos[index] makes the slot pickable again.
                    photoList.set(index, null);
                    view.setVisibility(View.INVISIBLE);
                    btnPhotosImgs[index].setImageBitmap(null);
                    photos[index] = null;

                }
            }
        });
    }

    private void pickImage(int index) {
        // Tapping a filled slot does nothing; a photo has to be removed before that slot can take
        // a new one.
        if (!TextUtils.isEmpty(photos[index])) {
            return;
        }
        pickImageFromLocal(index);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {

        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        // Forwarded so the picker can continue after a grant or call onPermissionDenied.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, paramArrayOfInt);
    }

    private void pickImageFromLocal(final int photoIndex) {
        // With cropping on, the upload happens from onCropImage rather than onPickImage.
        imagePicker.setCropImage(true);
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            // Pick image from gallery
            @Override
            public void onPickImage(Uri imageUri) {
                        Log.i("REG", "onPickImage: " + imageUri);
            }

            // Cropped image is ready; upload it if it can be decoded
            @Override
            public void onCropImage(Uri imageUri) {
                Log.i("REG", "onCropImage: " + imageUri);

                // The decoded drawable is discarded; it only checks that the URI opens and decodes
                // as an image.
                Drawable drawable = getDrawableFromUri(getContentResolver(), imageUri);
                if (drawable != null) {
                    // The URI's path is later opened as a File for the upload body.
                    savePhoto(photoIndex, imageUri.getPath());
                } else {
                    showToast(getApplicationContext(), "Please select a photo");
                }

            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Forces a fixed square crop with a requested output of 512 by 512.
                builder
                        .setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(512, 512)
                        .setAspectRatio(1, 1)
                        .setActivityTitle(getString(R.string.reg_title_photos))
                        .setFixAspectRatio(true);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                // The dialog's single button sends the user to the app's permission settings.
                DialogUtil.showOneActionDialog(PhotoEditActivity.this, getString(R.string.permission_tip), getString(R.string.ok), new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.jumpPermissionSettings(PhotoEditActivity.this);
                    }
                });
            }
        });
    }

    private void savePhoto(final int photoIndex, String photo) {
        DialogUtil.showLoading(this, true);


        // Form field "photo" with filename "photo" plus the slot, e.g. slot 3 gives "photo3"; that
        // filename is the only place the slot index appears in the request.
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photo", "photo" + photoIndex +"",
                RequestBody.create(MediaType.parse("image/*"), new File(photo)));
        ServerUtil.melbedexApi().savePhoto(HomeActivity.accessToken, photoPart).enqueue(new BaseCallback<SavePhotoResponse>() {

            @Override
            public void onServerFinished() {
                DialogUtil.showLoading(PhotoEditActivity.this, false);
            }

            @Override
            public void onResponse(Call<SavePhotoResponse> call, Response<SavePhotoResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Photo photo = response.body().getPhoto();

                    Glide.with(PhotoEditActivity.this).load(photo.getUrl()).into(btnPhotosImgs[photoIndex]);
                    rmPhotosImgs[photoIndex].setVisibility(View.VISIBLE);
                    // Pads with nulls so set() is in range; e.g. size 2 and slot 4 appends three
                    // nulls (indexes 2, 3, 4), then sets index 4.
                    while (photoIndex >= photoList.size()) {
                        photoList.add(null);
                    }
                    photoList.set(photoIndex, photo);
                    photos[photoIndex] = photo.getPhoto_url();

                }
            }
        });

    }

    /**
     * Marks the local object primary and sends its id; the empty callback means the result is not
     * acted on and no view changes.
     */
    private void setPrimaryPhoto(Photo photo) {

        photo.setIs_primary(1);

        ServerUtil.melbedexApi().setPromaryPhotot(HomeActivity.accessToken,photo.getClient_photo_id()+"").enqueue(new BaseCallback<>());
    }

    /**
     * Every message is logged, but a toast appears only when context is non-null.
     */
    public static void showToast(Context context, String text) {
        Log.i("NS_TOAST", "showToast: " + text);
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when the stream cannot be opened, and Drawable.createFromStream also yields
     * null for data it cannot decode; the stream is closed in finally and close errors are
     * ignored.
     */
    public static Drawable getDrawableFromUri(ContentResolver contentResolver, Uri imageUri) {
        InputStream in = null;
        try {
            in = contentResolver.openInputStream(imageUri);
            return Drawable.createFromStream(in, imageUri.toString());
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Slot buttons n (1 to 6) map to index n - 1 for both picking and removing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;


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
                // Slot 0 holds the primary photo after initData, so removing it is refused while
                // it is primary; slots 1 to 5 have no such check.
                if (photoList.get(0).getIs_primary() == 1) {
                    MyApplication.toast(R.string.photo_error);
                    return;
                }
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

            default:
                break;
        }
    }
}
