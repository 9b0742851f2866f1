/*
 * Lets the user pick a square avatar from the gallery or the camera and reports a saved image path
 * through IOnPickerListener. imagePicker opens a chooser offering a gallery pick and a camera
 * capture, and the camera capture writes to a timestamped file. The host activity must forward its
 * results to onActivityResult, so imagePicker has to run first to set activity, cameraFile and
 * cameraUri. A camera result goes to a crop screen through startPhotoZoom. Gallery and crop
 * results become a path either from a URI, for one device brand, or by saving the returned bitmap
 * with saveBitmip.
 */
package com.dorletro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.dorletro.constant.Config;
import com.syvaNo.util.ImageUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.UriUtils;

import java.io.File;

public class AvatarPicker {

    /**
     * The two request codes let onActivityResult tell the chooser result from the crop result, so
     * the host must pass them through unchanged.
     */
    private static final int CHOOSE_IMAGE_CODE = 1001;

    private static final int CLIP_REQUEST_CODE = 1002;
    private static String TAG = "AvatarPickerUtil";
    private IOnPickerListener pickerListener;

    private Activity activity;
    private File cameraFile;
    private Uri cameraUri;
    private Uri cropUri;

    public void imagePicker(Activity activity) {
        this.activity = activity;
        if (this.activity == null)
            return;
        // setAction replaces the crop action with ACTION_PICK; the extras ask for a 340 by 340
        // square with the bitmap returned in the result.
        Intent getAlbum = new Intent("com.android.camera.action.CROP");
        getAlbum.setAction(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        getAlbum.putExtra("crop", "true");
        getAlbum.putExtra("aspectX", 1);
        getAlbum.putExtra("aspectY", 1);
        getAlbum.putExtra("outputX", 340);
        getAlbum.putExtra("outputY", 340);
        getAlbum.putExtra("return-data", true);
        // 调用摄像头
        Intent getCamera = new Intent("com.android.camera.action.CROP");
        getCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        String imagePath = Config.getImagePath();
        File file = new File(imagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file name.
        String fileName = "head" + System.currentTimeMillis() + ".png";
        cameraFile = new File(imagePath, fileName);
        cameraUri = Uri.fromFile(cameraFile);

        getCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // The gallery pick is the chooser's main entry and the camera capture is added as an extra
        // initial option; the chooser is then wrapped in a second chooser.
        Intent chooseIntent = Intent.createChooser(getAlbum, "请选择...");
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{getCamera});
        activity.startActivityForResult(Intent.createChooser(chooseIntent, "File Chooser"),
                CHOOSE_IMAGE_CODE);
    }

    public void onActivityResult(int requestCode, Intent data) {
        if (activity == null) {
            return;
        }
        String headIcon;
        switch (requestCode) {
            case CHOOSE_IMAGE_CODE:
                // A null data intent is taken to mean the camera wrote its photo to cameraUri, so
                // that file is wrapped in a FileProvider content URI under the
                // "<package>.fileProvider" authority and sent to cropping.
                if (data == null) {
                    if (cameraUri != null) {
                        cameraUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileProvider", cameraFile);
                        cropUri = startPhotoZoom(activity, cameraUri, CLIP_REQUEST_CODE);
                    }

                    return;
                }
                if(data != null){
                    // A gallery result makes the camera file unnecessary, so it is deleted and
                    // cameraUri cleared.
                    if(cameraFile != null){
                        cameraFile.delete();
                        cameraUri = null;
                    }
                    // For the one brand matched here the path comes from the returned URI; on
                    // other devices the bitmap in the "data" extra is saved instead.
                    if(!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.equalsIgnoreCase("Xiaomi")){
                        File file = UriUtils.uri2File(data.getData());
                        // A URI that cannot be turned into a file gives an empty path, while
                        // saveBitmip can give null.
                        headIcon = file == null ? "" : file.getAbsolutePath();
                    }else {
                        headIcon = saveBitmip(activity, data);
                    }
                    if(pickerListener != null){
                        pickerListener.pickerResult(headIcon);
                    }
                }
                break;
            case CLIP_REQUEST_CODE:
                LogUtils.i(TAG,"data="+data);
                if (data != null) {
                    // After cropping, the original camera photo is deleted and only the crop
                    // result is kept.
                    if(cameraFile != null){
                        cameraFile.delete();
                        cameraUri = null;
                    }
                    if(!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.equalsIgnoreCase("Xiaomi")){
                        // On that brand the crop was written to cropUri by startPhotoZoom; without
                        // it the listener is not called.
                        if(cropUri == null){
                            return;
                        }
                        File file = UriUtils.uri2File(cropUri);
                        headIcon = file == null ? "" : file.getAbsolutePath();
                    }else {
                        headIcon = saveBitmip(activity, data);
                    }
                    if(pickerListener != null){
                        pickerListener.pickerResult(headIcon);
                    }
                }
                break;
        }
    }

    public static Uri startPhotoZoom(Activity activity, Uri uri, int requestCode) {
        // 裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        if(!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.equalsIgnoreCase("Xiaomi")){
            // On that brand the crop is written as JPEG to a fixed small.jpg in external storage,
            // so each crop overwrites the last, and its URI is returned; other devices get the
            // bitmap back in the result extras and null is returned.
            Uri cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, requestCode);
            return cropUri;
        }
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
        return null;
    }

    public static String saveBitmip(Context context, Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // "data" holds the bitmap asked for with return-data; it is saved as a PNG under a
            // millisecond-timestamp name, and null is returned when there are no extras or saving
            // fails.
            Bitmap photo = extras.getParcelable("data");
            String saveFile = Config.getImagePath() + "/"
                    + System.currentTimeMillis() + ".png";
            if (ImageUtils.save(photo, saveFile, Bitmap.CompressFormat.PNG)) {
                return saveFile;
            }
        }
        return null;
    }

    public void setImagePickerListener(IOnPickerListener listener){
        pickerListener = listener;
    }

    public interface IOnPickerListener{
        void pickerResult(String path);
    }
}
