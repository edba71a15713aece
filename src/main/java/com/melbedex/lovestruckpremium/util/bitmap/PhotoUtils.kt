/*
 * Picks or captures one image, shrinks it to a size limit, rewrites it as a JPEG in an app folder
 * named "photo" and hands it to UCrop to crop at a fixed aspect ratio. selectPhoto and openCamera
 * share one path: getAdaptedImgPath turns the picked path into a file path, getBitmap decodes it
 * at reduced size, saveBitmap writes it over cropImage.jpeg, and startUCrop crops back into that
 * same file. takePhoto instead starts the system camera with a FileProvider Uri for
 * takePhotoImage.jpeg. Results reach the calling activity's onActivityResult under TAKE_PHOTO or
 * IMAGE_TAILORING, and the caller then reads the file.
 */
package com.melbedex.lovestruckpremium.util.bitmap

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.image.ImageEngineProvider
import app.ui.toast.ToastHelper
import com.melbedex.lovestruckpremium.app.MyApplication
import com.zensatia.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

/**
 * Request code that takePhoto passes to startActivityForResult; the caller's onActivityResult
 * matches on it to find a finished capture.
 */
const val TAKE_PHOTO = 10050
/**
 * Request code under which startUCrop opens the crop screen.
 */
const val IMAGE_TAILORING = 10051
/**
 * Picks one gallery image and crops it to aspectX:aspectY, by default a 2:3 frame from a source
 * decoded to about 1000x1500 at most. A null aspect value makes the !! in the callback throw, and
 * the catch below turns that into the please-select toast.
 */
fun selectPhoto(
    activity: FragmentActivity?,
    aspectX: Float? = 2F,
    aspectY: Float? = 3F,
    maxWidth: Int = 1000,
    maxHeight: Int = 1500
) {
    // The choice arrives later in onResult; onCancel is empty, so cancelling shows nothing and
    // leaves any earlier file untouched.
    PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
        .setSelectionMode(SelectModeConfig.SINGLE)
        .setImageSpanCount(3)
        .isCameraRotateImage(true)
        .isDirectReturnSingle(true)
        .isFilterSizeDuration(true)
        .setImageEngine(ImageEngineProvider.getEngine()).forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            try {
                if (result.isEmpty()) {
                    // An empty result shows the save-error toast; a null activity makes the !!
                    // throw into the catch instead.
                    ToastHelper.showToast(activity!!, activity.getString(R.string.ps_save_image_error))
                    return
                }
                val path = result[0].path
                // Every selection overwrites this one file, which is also UCrop's output, so the
                // crop's source and destination are the same file.
                val file = File(createDirFile("photo"), "cropImage.jpeg")
                val bitmap = getBitmap(
                    getAdaptedImgPath(path, activity!!), maxWidth, maxHeight
                )
                // If decoding fails and the bitmap is null, the original path goes to UCrop as is,
                // so the crop starts from the full-size source. saveBitmap's result is not checked
                // here.
                val uri = if (bitmap != null) {
                    saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG, 100)
                    Uri.fromFile(file)
                } else {
                    Uri.parse(path)
                }
                startUCrop(
                    activity,
                    sourceUri = uri,
                    outFile = file,
                    aspectRatioW = aspectX!!,
                    aspectRatioH = aspectY!!,
                    maxW = maxWidth,
                    maxH = maxHeight
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                activity?.let { ToastHelper.showToast(it, it.getString(R.string.ps_please_select)) }
            }
        }

        override fun onCancel() {}
    })
}

fun getAdaptedImgPath(path: String?, context: Context): String? {
    var realPath = path;
    if (path!!.startsWith("content://")) {
        realPath = getFilePathByUri(Uri.parse(path), context)
    }
    return realPath
}


/**
 * Reads the MediaStore DATA column from the first row of a content Uri. Any other scheme, a null
 * cursor or an empty cursor gives null.
 */
fun getFilePathByUri(uri: Uri, context: Context): String? {
    var path: String? = null
    // 以 content:// 开头的
    if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
        if (null != cursor) {
            try {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the column is missing, and the finally below
                // still closes the cursor.
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (columnIndex > -1) {
                    path = cursor.getString(columnIndex)
                }
            }
            } finally {
                cursor.close()
            }
        }
        return path
    }
    return path
}

/**
 * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight;
 * the second decodes pixels at the chosen sample size. Limits of zero or less fall back to
 * 480x800, and an unreadable file gives null.
 */
fun getBitmap(path: String?, w: Int, h: Int): Bitmap? {
    val width = if (w > 0) w else 480
    val height = if (h > 0) h else 800
    val options = BitmapFactory.Options()
    // RGB_565 stores two bytes per pixel and keeps no alpha, halving memory against ARGB_8888.
    options.inPreferredConfig = Bitmap.Config.RGB_565
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    var inSampleSize = calculateInSampleSize(options, width, height)
    options.inSampleSize = inSampleSize
    options.inJustDecodeBounds = false
    var bitmap = BitmapFactory.decodeFile(path, options)
    return bitmap
}

/**
 * 计算inSampleSize
 */
fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int
): Int {
    // Rounds each ratio and takes the smaller one. For a 4000x3000 image and a 1000x1500 limit,
    // heightRatio is 2 and widthRatio is 4, so the result is 2 and the decode is 2000x1500, still
    // wider than the limit. A 1100-wide image against 1000 rounds to 1, so it is not reduced.
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1
    if (height > reqHeight || width > reqWidth) {
        val heightRatio = (height.toFloat() / reqHeight.toFloat()).roundToInt()
        val widthRatio = (width.toFloat() / reqWidth.toFloat()).roundToInt()
        inSampleSize = if (heightRatio < widthRatio) {
            heightRatio
        } else {
            widthRatio
        }
    }
    return inSampleSize
}

/**
 * Writes the bitmap to file, replacing its contents. It returns false only on IOException,
 * including a file that cannot be opened, and true whatever compress reports.
 */
fun saveBitmap(
    file: File,
    bitmap: Bitmap,
    format: Bitmap.CompressFormat,
    quality: Int
): Boolean {
    val stream: FileOutputStream
    try {
        stream = FileOutputStream(file)
        try {
            bitmap.compress(format, quality, stream)
            stream.flush()
        } finally {
            // Closing in finally releases the stream even when compress or flush throws; that
            // exception then reaches the catch below.
            stream.close()
        }
        return true
    } catch (ex: IOException) {
        ex.printStackTrace()
        return false
    }
}

/**
 * 创建文件目录
 *
 * @param rootDir 文件目录名
 */
fun createDirFile(rootDir: String): File? {
    // Uses the application context, so no Activity is needed. The File is returned whether or not
    // mkdirs created anything, including when the folder already exists.
    val file = File(getFileRoot(MyApplication.getInstance().applicationContext), rootDir)
    file.mkdirs()
    return file
}

/**
 * 文件的根目录
 */
fun getFileRoot(context: Context): String {
    var file = ""
    // Prefers the app-specific external files folder when storage is mounted, and falls back to
    // the internal filesDir when it is not mounted or getExternalFilesDir returns null.
    file = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        val external = context.getExternalFilesDir(null)
        if (external != null) {
            external.absolutePath
        } else {
            context.filesDir.absolutePath
        }
    } else {
        context.filesDir.absolutePath
    }
    return file
}

/**
 * 裁剪图片
 */
fun startUCrop(
    activity: Activity?,
    sourceUri: Uri,
    outFile: File,
    aspectRatioW: Float,
    aspectRatioH: Float,
    maxW: Int,
    maxH: Int
): String {
    // The returned path holds the crop only after the UCrop activity finishes and reports back
    // under IMAGE_TAILORING.
    val src_path = outFile.absolutePath
    var options: UCrop.Options? = UCrop.Options()
    options?.let { options?.withAspectRatio(aspectRatioW, aspectRatioH) };
    options?.setAllowedGestures(1, 2, 3)
    options?.setCompressionFormat(Bitmap.CompressFormat.JPEG)
    var ucrop = UCrop.of(sourceUri, Uri.fromFile(outFile))
    ucrop.withOptions(options!!)
    ucrop.start(activity!!, IMAGE_TAILORING)
    return src_path
}

/**
 * Same file that selectPhoto builds inline, so after IMAGE_TAILORING the caller can read the crop
 * from here.
 */
fun getOutFile(): File {
    return File(createDirFile("photo"), "cropImage.jpeg")
}

fun getTakePhotoOutFile(): File {
    return File(createDirFile("photo"), "takePhotoImage.jpeg")
}
/**
 * The authority is the package name plus ".provider", so a FileProvider with that authority must
 * cover the photo folder, or getUriForFile throws.
 */
fun getImageUri(imageFile: File, activity: Activity): Uri {
    // 将File对象转换成Uri
    val imageUri: Uri = FileProvider.getUriForFile(
        activity,
        activity.packageName + ".provider",
        imageFile
    )
    return imageUri
}

/**
 * Starts the camera writing to takePhotoImage.jpeg and returns that File at once; it holds the
 * photo only after the result arrives under TAKE_PHOTO. If no app handles the intent, a toast
 * shows and the same File is still returned.
 */
fun takePhoto(activity: FragmentActivity, isFrontCamera: Boolean = true): File {
    val takePhotoFile = getTakePhotoOutFile()

    // 创建一个Intent
    val intent = Intent("android.media.action.IMAGE_CAPTURE")
    if (intent.resolveActivity(activity.packageManager) != null) {
        // 设置file路径
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            getImageUri(takePhotoFile, activity)
        )
        //设置前后摄像头
        intent.putExtra("android.intent.extras.CAMERA_FACING", if (isFrontCamera) 1 else 0);
        activity.startActivityForResult(intent, TAKE_PHOTO)

    } else {
        ToastHelper.showToast(activity, activity.getString(R.string.ps_camera))
    }
    return takePhotoFile
}

/**
 * Same flow as selectPhoto, but it captures through PictureSelector's camera, with decode limits
 * of 960x1600 by default.
 */
fun openCamera(
    activity: FragmentActivity?,
    aspectX: Float? = 2F,
    aspectY: Float? = 3F,
    isCameraRotateImage: Boolean = true,
    isCameraAroundState: Boolean = false,
    maxWidth: Int = 960,
    maxHeight: Int = 1600
) {
    PictureSelector.create(activity).openCamera(SelectMimeType.ofImage())
        .isCameraRotateImage(isCameraRotateImage)
        .isCameraAroundState(isCameraAroundState)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                try {
                    if (result.isEmpty()) {
                        ToastHelper.showToast(activity!!, activity.getString(R.string.ps_save_image_error))
                        return
                    }
                    val path = result[0].path
                    // This is the same cropImage.jpeg that selectPhoto writes, so the two pickers
                    // overwrite each other's result.
                    val file = getOutFile()
                    val bitmap = getBitmap(
                        getAdaptedImgPath(path, activity!!), maxWidth, maxHeight
                    )
                    val uri = if (bitmap != null) {
                        saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG, 100)
                        Uri.fromFile(file)
                    } else {
                        Uri.parse(path)
                    }
                    startUCrop(
                        activity,
                        sourceUri = uri,
                        outFile = file,
                        aspectRatioW = aspectX!!,
                        aspectRatioH = aspectY!!,
                        maxW = maxHeight,
                        maxH = maxHeight
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    activity?.let { ToastHelper.showToast(it, it.getString(R.string.ps_please_select)) }
                }
            }

            override fun onCancel() {
            }
        })
}

/**
 * Gives null for a null Uri, for a missing resource (the FileNotFoundException is swallowed) or
 * for a stream that cannot be decoded; use closes the stream. Other exceptions reach the caller.
 */
fun getDrawableFromUri(contentResolver: ContentResolver, uri: Uri?): Drawable? {
    if (uri == null) {
        return null
    }
    var drawable: Drawable? = null
    try {
        val inputStream: InputStream? = contentResolver.openInputStream(uri)
        drawable = inputStream.use { Drawable.createFromStream(it, uri.toString()) }
    } catch (e: FileNotFoundException) {
    }
    return drawable
}
