/*
 * Helpers for taking or picking photos and shrinking bitmaps before display. openCamera stores the
 * target file in the static photoFile and starts the camera, and openGallery starts the picker.
 * The caller's onActivityResult tells the two apart by request codes 20481 and 20482.
 * scaleAndRotateBitmap then scales a bitmap to the screen and turns it by the EXIF orientation of
 * photoFile. The decode helpers re-encode the bitmap to JPEG in memory, read its bounds first,
 * then decode it again with a sample size.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 优化图片加载方式
 */
public class ImageUtils {

    /**
     * Set by openCamera and read by rotateBitmapByExif, so a second openCamera call replaces the
     * file that the next rotation reads.
     */
    public static File photoFile;

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Returns 1 when any size is not positive or the image already fits in both directions.
        if (reqHeight > 0 && reqWidth > 0 && options.outHeight > 0 && options.outWidth > 0 && (options.outWidth > reqWidth || options.outHeight > reqHeight)) {
            if (options.outWidth > reqWidth && options.outHeight < reqHeight) {
                // Adding 0.99 before truncating rounds the ratio up, e.g. width 4000 for 1080
                // gives 3.70 + 0.99 = 4.69, so 4.
                return Math.max(1, (int) (1.0f * options.outWidth / reqWidth + 0.99f));
            }
            if (options.outHeight > reqHeight && options.outWidth < reqWidth) {
                return Math.max(1, (int) (1.0f * options.outHeight / reqHeight + 0.99f));
            }
            // When both sides are too large the larger ratio wins, e.g. 4000x3000 for 1080x1920
            // gives a height ratio of 2 and a width ratio of 4, so 4.
            int heightRatio = (int) (1.0f * options.outHeight / reqHeight + 0.99f);
            int widthRatio = (int) (1.0f * options.outWidth / reqWidth + 0.99f);
            return Math.max(1, Math.max(heightRatio, widthRatio));
        }
        return 1;
    }

    /**
     * 读取图片文件的 EXIF 方向，返回需要旋转的角度
     *
     * @param imagePath 图片路径
     * @return 旋转角度
     */
    public static int getExifRotation(String imagePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // 获取拍摄照片的信息，如果发现不是正常的(竖拍)，手动旋转矫正
            int orientationCode = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Orientation tags other than the three rotations, such as mirrored ones, give 0.
            int rotationAngle = 0;
            switch (orientationCode) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
                default:
                    break;
            }
            return rotationAngle;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A file that cannot be read also gives 0, so the bitmap is left unrotated.
        return 0;
    }


    /**
     * 按屏幕尺寸缩放图片，再按拍照文件的 EXIF 方向旋转
     *
     * @param activity 用于获取屏幕尺寸
     * @param bitmap   原图
     * @return 处理后的图片
     */
    public static Bitmap scaleAndRotateBitmap(Activity activity, Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        bitmap = decodeScaledBitmap(bitmap, screenWidth, screenHeight);
        return rotateBitmapByExif(bitmap);
    }

    public static Bitmap rotateBitmapByExif(Bitmap bitmap) {
        // Reads the orientation of photoFile, not of the passed bitmap, so openCamera must have
        // set photoFile first.
        int rotateAngle = getExifRotation(photoFile.getAbsolutePath());
        if (rotateAngle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateAngle);
            // Builds a new bitmap with filtering; the original is not recycled here.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * @param bitmap     原图
     * @param width      图片容器宽度
     * @param maxh       图片容器高度
     * @return          缩放后图片
     * 质量压缩方法，操作内存
     */
    public static Bitmap decodeScaledBitmap(Bitmap bitmap, float width, float maxh) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // If the full-quality JPEG is over 1024 whole kilobytes (at least 1,049,600 bytes), it is
        // re-encoded at quality 50.
        if (baos.toByteArray().length / 1024 > 1024) {

            baos.reset();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        }


        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled, and the returned bitmap
        // is null.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 我们怎么知道我们要的比例是多少呢？当然是我们想要的分辨率和从Options里面获得到的分辨率计算出来了
        // 想要的缩放后图片比例
        float hh = maxh;
        float ww = width;
        int be = 1;
        // The width ratio is used when the width is too large, and the height ratio only
        // otherwise, both truncated, e.g. 3000x2000 into 1080x1920 gives 3000/1080 = 2.78, so 2.
        if (w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A new stream is needed because the bounds pass consumed the first one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        return bitmap;
    }

    /**
     * @param bitmap          需要压缩的图片
     * @param reqWidth        图片容器的宽
     * @param reqHeight       图片容器的高
     * @return                缩放后的图片
     * 采样率压缩
     */
    public static Bitmap decodeSampledBitmap(Bitmap bitmap,int reqWidth , int reqHeight) {

        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options=new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, halving the decoded size.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Decodes the same in-memory JPEG again, now producing pixels at the chosen sample size.
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
        return bitmap;
    }

    private static File createImageFile(Context mContext) {
        File image = null;
        Long timeStamp = System.currentTimeMillis();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Named by the current time in milliseconds in the root of external storage; returns
            // null after a toast when storage is not mounted.
            image = new File(Environment.getExternalStorageDirectory(), timeStamp + ".jpg");
        } else {
            ToastUtil.show("请确认已经插入SD卡");
        }
        return image;
    }

    /**
     * 拍照
     *
     * @param activity 发起拍照的页面
     */
    public static void openCamera(Activity activity) {
        photoFile = createImageFile(activity);
        String state = Environment.getExternalStorageState(); //拿到sdcard是否可用的状态码
        if (photoFile != null && state.equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= 24) {
                File torurl = new File(photoFile.toURI());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", torurl);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                activity.startActivityForResult(intent, 20481);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                activity.startActivityForResult(intent, 20481);
            }
        } else {
            ToastUtil.show("请确认已经插入SD卡");
        }
    }

    /**
     * 从手机相册获取
     *
     * @param activity 发起选择的页面
     */
    public static void openGallery(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 20482);
        } catch (Exception e) {
            ToastUtil.showLong("很抱歉，当前您的手机不支持相册选择功能，请检查相册软件是否安装");
        }
    }
}
