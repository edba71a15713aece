/*
 * Lets the user manage up to six profile photos shown in a grid of slots. On start it fetches the
 * photos, moves the primary one into the first slot and fills the slots. Tapping an empty slot
 * asks for read/write permission and opens a photo picker; the cropped result comes back to
 * onActivityResult and is uploaded into the slot remembered in pendingSlot. Remove buttons delete
 * a photo on the server and clear its slot. The photos list, the photoUrls array and the two view
 * arrays are all indexed by slot, and each server change updates them together before refreshing
 * the hint text that asks for more photos.
 */
package com.melbedex.lovestruckpremium.waitDelete.profileEdit;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedex.lovestruckpremium.BaseActivity;
import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.data.profile.Photo;
import loading.LoadingHelper;
import permission.PermissionHelper;
import permission.PermissionType;
import app.common.AppLogger;
import app.ui.toast.ToastHelper;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.PhotoResponse;
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse;
import com.melbedex.lovestruckpremium.util.bitmap.PhotoUtilsKt;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.zensatia.R;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

@Deprecated
public class PhotoEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Photos by slot index. It is filled by loadPhotos, padded with nulls by uploadPhoto and given
     * null entries by deletePhoto, so any entry may be null.
     */
    List<Photo> photos;


    /**
     * One entry per slot; a non-empty value marks the slot as occupied, which blocks picking a new
     * photo for it. Its length of 6 also sizes photoViews and removeButtons.
     */
    String[] photoUrls = new String[6];


    TextView verifiedLabel;
    TextView descrText;
    private ImageView[] photoViews;
    private ImageView[] removeButtons;
    /**
     * Slot that is waiting for a picked photo, or -1 for none. It is set before the permission
     * request because the picker result carries no slot.
     */
    private int pendingSlot = -1;

    /**
     * 显示照片
     */
    private void showPhotos() {
        // Fills slots 0 up to min(size, 6) - 1. For example, 4 photos fill slots 0 to 3 and leave
        // slots 4 and 5 untouched.
        int photonum = 6;

        if (photos.size() > 6) {
            photonum = 6;
        } else {
            photonum = photos.size();
        }
        for (int i = 0; i < photonum; i++) {
            if (i >= photoViews.length) {
                return;
            }
            Photo photo = photos.get(i);
            // The image is loaded from getUrl, while the slot's occupancy is recorded from
            // getPhoto_url.
            app.image.UrlImageLoader.INSTANCE.loadImage(photoViews[i], photo.getUrl());
            removeButtons[i].setVisibility(View.VISIBLE);
            photoUrls[i] = photo.getPhoto_url();
        }
    }

    /**
     * load drawable from uri
     *
     * @param resolver  contentResolver
     * @param uri  uri
     * @return  Drawable
     */
    public static Drawable loadDrawable(ContentResolver resolver, Uri uri) {
        Drawable d;
        // Decodes the whole stream only to check that the picked file is a readable image. Any
        // IOException, including one thrown while closing the stream, yields null, and a null from
        // createFromStream is returned as is.
        try (InputStream in = resolver.openInputStream(uri)) {
            d = Drawable.createFromStream(in, uri.toString());
        } catch (IOException e) {
            return null;
        }

        return d;
    }

    private void loadPhotos() {
        // The loading indicator is cleared in onServerFinished below, not on success.
        LoadingHelper.setLoading(this, true);
        ServerUtil.melbedexApi()
                .getPhotos(HomeActivity.accessToken)
                .enqueue(new BaseCallback<PhotoResponse>() {
                    @Override
                    public void onResponse(
                            retrofit2.Call<PhotoResponse> call,
                            Response<PhotoResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            photos = response.body().getPhotos();

                            Photo mainPhoto = null;
                            // Only the first photo with is_primary equal to 1 is taken.
                            for (Photo p : photos) {
                                if (p.getIs_primary() == 1) {
                                    mainPhoto = p;
                                    break;
                                }
                            }
                            //use main photo for first position if any
                            if (mainPhoto != null) {
                                // A swap keeps the other photos in place. With the primary at
                                // index 2, it trades places with index 0, and the former first
                                // photo ends up in slot 2. The verified label appears only when a
                                // primary photo exists.
                                Collections.swap(photos, 0, photos.indexOf(mainPhoto));
                                verifiedLabel.setVisibility(View.VISIBLE);
                            }
                            showPhotos();
                            updateDescrVisibility();
                        }
                    }

                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        LoadingHelper.setLoading(PhotoEditActivity.this, false);
                    }
                });
    }


    private void initViews() {

        verifiedLabel = (TextView) findViewById(R.id.iv_photoverified1);

        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.edit_photo));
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


        descrText = (TextView) findViewById(R.id.reg_photos_descr);
        // The add-more-photos text is wrapped in bold, coloured HTML and inserted into the
        // resource's format string, and the result is then rendered by Html.fromHtml.
        descrText.setText(Html.fromHtml(
                String.format(getResources().getString(R.string.to_get_more_engagement_and_possibly_dates)
                        , "<b><font color='" + "#e4cea7" + "'>"
                                + getString(R.string.add_more_photos) + "</font></b>")));
        //imageview for photos
        photoViews = new ImageView[photoUrls.length];
        // Index i in photoViews and removeButtons is slot i, matching the onClick cases and the
        // indices of photos and photoUrls.
        photoViews[0] = (ImageView) findViewById(R.id.reg_photos_img1);
        photoViews[1] = (ImageView) findViewById(R.id.reg_photos_img2);
        photoViews[2] = (ImageView) findViewById(R.id.reg_photos_img3);
        photoViews[3] = (ImageView) findViewById(R.id.reg_photos_img4);
        photoViews[4] = (ImageView) findViewById(R.id.reg_photos_img5);
        photoViews[5] = (ImageView) findViewById(R.id.reg_photos_img6);

        //init remove buttons
        removeButtons = new ImageView[photoUrls.length];
        removeButtons[0] = (ImageView) findViewById(R.id.reg_photos_removebtn1);
        removeButtons[1] = (ImageView) findViewById(R.id.reg_photos_removebtn2);
        removeButtons[2] = (ImageView) findViewById(R.id.reg_photos_removebtn3);
        removeButtons[3] = (ImageView) findViewById(R.id.reg_photos_removebtn4);
        removeButtons[4] = (ImageView) findViewById(R.id.reg_photos_removebtn5);
        removeButtons[5] = (ImageView) findViewById(R.id.reg_photos_removebtn6);
    }


    private void finishActivity() {
        finish();
    }

    /**
     * Opens the picker only when permission was granted; the four numeric arguments are passed to
     * selectPhoto unchanged. Returning null satisfies the Kotlin Unit return type.
     */
    private Unit selectPhotoIfGranted(Boolean o) {
        if (o) {
            PhotoUtilsKt.selectPhoto(this, 2f, 3f, 960, 1600);
        }
        return null;
    }

    private void onPhotoSlotClicked(int slot) {
        // An occupied slot ignores taps, so its photo must be removed before a new one can be
        // chosen for that slot.
        if (!TextUtils.isEmpty(photoUrls[slot])) {
            return;
        }
        requestPhotoAccess(slot);
    }

    private void requestPhotoAccess(int slot) {
        // Must be set before the permission check, because handlePhotoPermission and later
        // onActivityResult learn the slot only from this field.
        pendingSlot = slot;
        PermissionHelper.INSTANCE.checkPermission(this, PermissionType.ReadWrite, this::handlePhotoPermission);
    }

    private void uploadPhoto(final int slot, String path) {
        LoadingHelper.setLoading(this, true);
        // The file is sent as the multipart field "photo" with a file name that includes the slot,
        // for example "photo3" for slot 3.
        MultipartBody.Part part = MultipartBody.Part.createFormData("photo", "photo" + slot,
                RequestBody.create(MediaType.parse("image/*"), new File(path)));
        String is_primary = slot == 0 ? "1" : "0";
        RequestBody.create(MediaType.parse("text/plain"), is_primary);

        ServerUtil.melbedexApi()
                .savePhoto(HomeActivity.accessToken, part
                )
                .enqueue(new BaseCallback<SavePhotoResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<SavePhotoResponse> call, Response<SavePhotoResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            Photo photo = response.body().getPhoto();
                            com.bumptech.glide.Glide.with(PhotoEditActivity.this)
                                    .load(photo.getUrl())
                                    .into(photoViews[slot]);
                            removeButtons[slot].setVisibility(View.VISIBLE);
                            // photos is still null here when loadPhotos has not succeeded.
                            if (photos == null) {
                                photos = new ArrayList<>();
                            }
                            // Pads the list with nulls so that set(slot) is in range. With 2
                            // entries and slot 4, nulls go into indices 2, 3 and 4, and then index
                            // 4 is replaced.
                            while (slot >= photos.size()) {
                                photos.add(null);
                            }
                            // Recording photo_url marks the slot as occupied, and resetting
                            // pendingSlot ends this pick.
                            photoUrls[slot] = photo.getPhoto_url();
                            photos.set(slot, photo);
                            pendingSlot = -1;
                            updateDescrVisibility();
                        }
                    }

                    @Override
                    public void onServerFinished() {
                        LoadingHelper.setLoading(PhotoEditActivity.this, false);
                    }
                });
    }

    /**
     * Logs the message under the tag NS_TOAST even when context is null, and shows the toast only
     * when context is not null.
     */
    public static void showToast(Context context, String msg) {
        Log.i("NS_TOAST", "showToast: " + msg);
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 同步图片描述显示
     */
    private void updateDescrVisibility() {
        // The hint stays visible unless there are at least six entries and every entry has a
        // photo_url. For example, six entries with one null left by a delete still show it.
        if (photos == null || photos.size() < 6) {
            descrText.setVisibility(View.VISIBLE);
        } else {
            for (Photo photo : photos) {
                if (photo == null || photo.getPhoto_url() == null) {
                    descrText.setVisibility(View.VISIBLE);
                    return;
                }
            }
            descrText.setVisibility(View.GONE);
        }
    }

    private void deletePhoto(final View removeButton, final int slot) {
        LoadingHelper.setLoading(this, true);
        // An empty slot sends no request.
        if (photos.get(slot) == null) {
            return;
        }
        ServerUtil.melbedexApi()
                .delPhotos(HomeActivity.accessToken,
                        photos.get(slot).getClient_photo_id()+"")
                .enqueue(new BaseCallback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // Clearing the list entry, the image and the URL record together makes
                            // the slot empty again, so tapping it starts a new pick.
                            photos.set(slot, null);
                            removeButton.setVisibility(View.INVISIBLE);
                            photoViews[slot].setImageBitmap(null);
                            photoViews[slot].setImageResource(R.drawable.empty_slot);
                            photoUrls[slot] = null;
                            updateDescrVisibility();
                        }
                    }

                    @Override
                    public void onServerFinished() {
                        LoadingHelper.setLoading(PhotoEditActivity.this, false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode1, int resultCode, Intent data) {
        super.onActivityResult(requestCode1, resultCode, data);
        // Only a successful result with request code 10051 is handled; the cropped image URI is
        // read from the returned intent with UCrop.getOutput.
        if (requestCode1 == 10051 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri resultUri = com.yalantis.ucrop.UCrop.getOutput(data);
                AppLogger.debug("==requestCode:" + requestCode1 + "/uri:" + resultUri.toString());
                // The decoded drawable serves only as a check that the file is a readable image;
                // the upload reads the file from the URI's path.
                Drawable drawable = loadDrawable(getContentResolver(), resultUri);
                // Without a pending slot, such as after a completed upload has reset it to -1, the
                // result is rejected with a toast.
                if (drawable != null && pendingSlot != -1) {
                    uploadPhoto(pendingSlot, resultUri.getPath());
                } else {
                    showToast(getApplicationContext(), "Please select a photo");
                }

            } else
                Toast.makeText(this, "Unknown Error!", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Callback passed to PermissionHelper. It receives whether access was granted and returns null
     * for the Kotlin Unit type.
     */
    public Unit handlePhotoPermission(Boolean o) {
        selectPhotoIfGranted(o);
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.reg_photos_removebtn1:
                // The first slot's remove button refuses to delete a primary photo and shows
                // photo_error instead; the other slots go straight to deletePhoto.
                if (photos.get(0).getIs_primary()==1){
                    ToastHelper.showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.photo_error));
                }else {
                    deletePhoto(v, 0);
                }
                break;
            case R.id.reg_photos_removebtn2:
                deletePhoto(v, 1);
                break;
            case R.id.reg_photos_removebtn3:
                deletePhoto(v, 2);
                break;
            case R.id.reg_photos_removebtn4:
                deletePhoto(v, 3);
                break;
            case R.id.reg_photos_removebtn5:
                deletePhoto(v, 4);
                break;
            case R.id.reg_photos_removebtn6:
                deletePhoto(v, 5);
                break;
            case R.id.reg_photos_img1:
                onPhotoSlotClicked(0);
                break;
            case R.id.reg_photos_img2:
                onPhotoSlotClicked(1);
                break;
            case R.id.reg_photos_img3:
                onPhotoSlotClicked(2);
                break;
            case R.id.reg_photos_img4:
                onPhotoSlotClicked(3);
                break;
            case R.id.reg_photos_img5:
                onPhotoSlotClicked(4);
                break;
            case R.id.reg_photos_img6:
                onPhotoSlotClicked(5);
                break;
        }
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_registration_photos);
        // The title bar's back action closes the screen.
        initTitlebar("", () -> finishActivity(), null);
        // Views must be bound before loadPhotos, because its callback writes to verifiedLabel, the
        // view arrays and descrText.
        initViews();
        loadPhotos();
    }
}
