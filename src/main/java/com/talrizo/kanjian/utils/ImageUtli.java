/*
 * Opens PictureSelector to pick images, an avatar with a circular crop or a single video, and to
 * preview remote image URLs full screen; all four use the single GlideEngine in GLIDE_ENGINE.
 * Separately, static helpers render a View into a Bitmap and write Bitmaps as quality-100 JPEGs.
 * They write either to the shared Pictures collection or to the app's own Pictures folder. Both
 * save routes clean the file name with safeName, and the plain-file route goes through writeJpeg
 * and close.
 */
package com.talrizo.kanjian.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片相关: 相册选择 (PictureSelector, 结果在 onActivityResult 的 PictureConfig.CHOOSE_REQUEST(188) 里取),
 * 大图预览, View 截图, 保存图片.
 * 选择器用 forResult(请求码, 进入动画, 退出动画) 打开 (动画和库默认的一样): 单参数的 forResult 有一个
 * ActivityResultLauncher 重载, 需要 androidx.activity 1.2 以上才能编译.
 */
public class ImageUtli {

    /**
     * ImageUtli has no instance fields, so the shared object carries no state between calls.
     */
    private static ImageUtli instance;
    /**
     * One engine object is reused by every selector and preview opened here.
     */
    private static final ImageEngine GLIDE_ENGINE = new GlideEngine();

    public static ImageUtli getInstance() {
        if (instance == null) {
            instance = new ImageUtli();
        }
        return instance;
    }

    /**
     * 从相册选图片 (可拍照), 最多 maxNum 张, 不裁剪
     */
    public void getPictureSelectorImg(Activity activity, int maxNum) {
        // The selection mode follows maxNum: 1 opens single mode, and 9 opens multi-select for one
        // to nine images. Camera capture is offered and GIFs are hidden.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(true)
                .isGif(false)
                .forResult(PictureConfig.CHOOSE_REQUEST, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /**
     * 选头像: 单选, 1:1 圆形裁剪 (结果用 getCutPath)
     */
    public void getPictureSelectorImg1(Activity activity, int maxNum) {
        // A square aspect ratio plus the circular dimmed layer gives a round avatar preview, with
        // the crop frame and grid hidden. Single mode means one image per launch.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .maxSelectNum(maxNum)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isGif(false)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /**
     * 从相册选一个视频
     */
    public void getPictureSelectorVideo(Activity activity) {
        // The camera is off, so only existing videos can be chosen. isPreviewVideo lets the user
        // play a video before confirming.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GLIDE_ENGINE)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isPreviewVideo(true)
                .forResult(PictureConfig.CHOOSE_REQUEST, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /**
     * 大图预览, 从第一张开始
     */
    public void getpic(ArrayList<UserViewInfo> list, Activity activity) {
        // Null or empty input returns without opening anything, because the preview starts at
        // index 0 and needs at least one item.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (UserViewInfo info : list) {
            // Every URL is wrapped as a JPEG LocalMedia, whatever the file's actual format.
            medias.add(LocalMedia.parseHttpLocalMedia(info.getUrl(), PictureMimeType.ofJPEG()));
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .isNotPreviewDownload(true)
                .openExternalPreview(0, medias);
    }

    /**
     * 把 View 当前的样子画成 Bitmap. View 还没有测量过时按它自己的大小测量; 大小为 0 时返回 null.
     */
    public static Bitmap convertViewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        // A width or height of 0 means the view has had no layout pass yet. Measuring with
        // UNSPECIFIED lets the view take its own wanted size, and layout at 0,0 fixes that size so
        // getWidth returns it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that still measures to zero, such as an empty one, cannot back a bitmap, because
        // createBitmap rejects sizes of zero.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存到系统相册 (Pictures 目录)
     *
     * @return 保存后的路径 (Android 10 以上是相册里的 content:// 地址), 失败返回 null
     */
    public static String saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        if (bmp == null) {
            return null;
        }
        String fileName = safeName(picName) + ".jpg";
        // From Android 10 on, the image goes through MediaStore with RELATIVE_PATH into the shared
        // Pictures collection, with no raw file path. Older versions write the file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = null;
            OutputStream os = null;
            try {
                // insert creates the gallery entry first and returns its URI, and the bytes are
                // then written to that URI. A null URI means no row was created.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                os = resolver.openOutputStream(uri);
                if (os == null || !bmp.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                    // The row inserted above is deleted when no stream opens or compression fails,
                    // so the gallery keeps no empty entry.
                    resolver.delete(uri, null, null);
                    return null;
                }
                return uri.toString();
            } catch (Exception e) {
                e.printStackTrace();
                if (uri != null) {
                    // Any exception after insert also removes the row. The finally block closes
                    // the stream after every return, including on success.
                    resolver.delete(uri, null, null);
                }
                return null;
            } finally {
                close(os);
            }
        }
        // Older versions write into the public Pictures directory, which on those versions needs
        // external storage write permission.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = writeJpeg(dir, fileName, bmp);
        if (file == null) {
            return null;
        }
        // 通知相册刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * 保存到应用自己的图片目录 (分享用, 同名会覆盖)
     *
     * @return 文件路径, 失败返回 null
     */
    public static String saveBitmap(Context context, Bitmap bmp, String name) {
        if (bmp == null) {
            return null;
        }
        // getExternalFilesDir returns null when external storage is unavailable. The fallback
        // keeps the image in internal storage, under a Pictures subfolder.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File file = writeJpeg(dir, safeName(name) + ".jpg", bmp);
        return file == null ? null : file.getAbsolutePath();
    }

    private static File writeJpeg(File dir, String fileName, Bitmap bmp) {
        // Missing folders are created with mkdirs. If that fails, or the directory is null,
        // nothing is written and null is returned.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A false result from compress means the JPEG could not be encoded. Null is returned,
            // and the finally block still closes the stream.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(fos);
        }
    }

    // 文件名里不能有的字符 (例如 new Date() 里的空格和冒号) 换成下划线
    private static String safeName(String name) {
        // String.valueOf turns a null name into the text null. The pattern replaces backslash,
        // slash, colon, asterisk, question mark, double quote, angle brackets, pipe and any
        // whitespace, so "a b:c" becomes "a_b_c".
        return String.valueOf(name).replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /**
     * A close error is only printed, so it never changes the result the caller has already chosen.
     */
    private static void close(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * PictureSelector 用 Glide 加载图片
     */
    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Loads the URL straight into imageView with Glide's defaults and no loading callback.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                              final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
            // Loading as a Bitmap gives the real pixel size, which the long-image check below
            // needs before choosing a view.
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    // 长图用可缩放的 longImageView 显示
                    boolean longImg = longImageView != null && resource.getHeight() > resource.getWidth() * 3;
                    // Both views are set to visible or gone on every load, so a reused pair shows
                    // the right view whichever kind of image came before.
                    if (longImg) {
                        imageView.setVisibility(View.GONE);
                        longImageView.setVisibility(View.VISIBLE);
                        longImageView.setImage(ImageSource.bitmap(resource));
                    } else {
                        if (longImageView != null) {
                            longImageView.setVisibility(View.GONE);
                        }
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed load only hides the loading indicator and leaves both image views
                    // as they were.
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        @Override
        public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Folder covers are decoded as a still Bitmap and center-cropped to fill the view.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Grid cells use Glide's default decoding with the same center crop.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
