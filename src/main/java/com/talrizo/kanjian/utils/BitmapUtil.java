/*
 * Prepares a photo for upload in steps. It reads only the bounds, decodes with a power-of-two
 * sample size, scales to at most 1280 px on the long side and applies the EXIF rotation. It then
 * re-encodes as JPEG at falling quality and writes the result into a cache directory. Failure
 * paths fall back to the original path, and a null input returns null.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.talrizo.kanjian.app.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class BitmapUtil {

    // 压缩后最长边不超过这个像素
    private static final int MAX_SIDE = 1280;
    // 压缩后文件大小尽量不超过 300KB
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * 压缩图片: 按比例缩小到最长边不超过 1280, 按拍摄方向转正, 再降低 JPEG 质量直到不超过 300KB
     * (质量最低 30). 压缩后的文件写到缓存目录.
     *
     * @param path 原图路径
     * @return 压缩后文件的路径; 原图无法解码或写文件失败时返回原路径
     */
    public static String compressImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight; a file that is not a decodable image
        // leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        // Must be reset before the real decode, or decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        bitmap = scaleAndRotate(bitmap, readPictureDegree(path));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 90 and drops by 10 while the output exceeds 300KB, stopping at 30.
        // That allows at most seven encodes, and the result can still exceed 300KB at quality 30.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 30) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The encoded bytes are already in baos, so the bitmap can be freed before the file is
        // written.
        bitmap.recycle();

        // The timestamp plus the absolute hash of the source path keeps names apart across calls;
        // this method never deletes these files.
        File out = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            baos.writeTo(fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 采样率取 2 的幂, 解码后最长边不小于 MAX_SIDE, 后面再精确缩放
    private static int calculateInSampleSize(int width, int height) {
        int inSampleSize = 1;
        int longSide = Math.max(width, height);
        // Doubles the sample size only while the halved long side still reaches 1280. A 5000 px
        // side gives 2500 at size 2, then 1250 is below 1280 and the loop stops, so decoding
        // yields about 2500 px.
        while (longSide / (inSampleSize * 2) >= MAX_SIDE) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int degree) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A 2500 px long side gives a scale of 1280/2500 = 0.512, so the long side becomes 1280;
        // images already within 1280 keep a scale of 1.
        float scale = longSide > MAX_SIDE ? (float) MAX_SIDE / longSide : 1f;
        // With no scaling and no rotation, the decoded bitmap is returned untouched and no copy is
        // made.
        if (scale == 1f && degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance for an identity transform, and recycling it
        // would destroy the result.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    // 读取图片的旋转角度
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Orientations other than the three plain rotations, such as mirrored ones, map to 0
            // and are not corrected.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block is treated as no rotation.
            return 0;
        }
    }

    /**
     * Prefers the app's external cache, then the internal cache, then the JVM temp directory when
     * no application context is available.
     */
    private static File getCacheDir() {
        Context context = MyApplication.getContexta();
        File dir = null;
        if (context != null) {
            dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
