/*
 * Starts the photo flows and prepares images for upload. Gallery pick and camera capture launch
 * system intents. Cropping and previewing launch PhotoActivity with the mode as both extra and
 * request code. getSmallBitmap and compressAndSave downsample a file and write it out as a new
 * JPEG under F.USER_PIC_LOCAL.
 */
package com.selrono.mvzby.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrono.mvzby.F;
import com.selrono.mvzby.ui.activity.PhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图、拍照、压缩、裁剪 (请求码 0 相册, 1 拍照, 2 裁剪, 3 确认)
 */
public class PhotoUtils {
    /**
     * Downsampling stops once halving again would bring both sides under this many pixels.
     */
    private static final int MAX_SIDE = 800;

    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
    }

    /** 拍照存入新文件, 返回其路径 */
    public static String takePicture(Activity activity) {
        File dir = new File(F.USER_PIC_LOCAL);
        dir.mkdirs();
        // A millisecond timestamp names the file, so each capture gets a new one.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 1);
        // Returned before the camera writes the file; the caller must keep it to read the photo
        // when request code 1 returns.
        return file.getPath();
    }

    /** 按比例缩小解码 */
    public static Bitmap getSmallBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass that fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the power-of-two sample while the halved size still has a side of at least 800.
        // For example, 3000x2000 gives 2 (decoded as 1500x1000), and 1000x600 stays at 1.
        while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 存为 JPEG, 返回路径 */
    public static String compressAndSave(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            File dir = new File(F.USER_PIC_LOCAL);
            dir.mkdirs();
            // createTempFile picks a name unique within the folder, so earlier outputs are never
            // overwritten.
            File file = File.createTempFile("IMG_", ".jpg", dir);
            out = new FileOutputStream(file);
            // JPEG at quality 80; the stream is closed in finally whether or not this succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            LogUtil.e("compressAndSave: " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 裁剪成正方形 */
    public static void cropPhoto(Context context, Activity activity, String path) {
        startPhotoActivity(context, activity, path, 2);
    }

    /** 预览确认 */
    public static void filterPhoto(Context context, Activity activity, String path) {
        startPhotoActivity(context, activity, path, 3);
    }

    private static void startPhotoActivity(Context context, Activity activity, String path, int mode) {
        // The mode doubles as the request code, so the result handler can tell crop (2) from
        // confirm (3).
        activity.startActivityForResult(new Intent(context, PhotoActivity.class)
                .putExtra("path", path).putExtra("mode", mode), mode);
    }
}
