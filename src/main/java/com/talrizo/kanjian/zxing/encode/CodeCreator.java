/*
 * Encodes text into a QR bitmap with ZXing and can draw a logo over its center. The matrix from
 * QRCodeWriter is copied pixel by pixel into an ARGB bitmap, and the logo is then painted onto
 * that bitmap through a Canvas.
 */
package com.talrizo.kanjian.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片 (ZXing), 可在中间放一个 logo.
 */
public class CodeCreator {

    private static final String TAG = "CodeCreator";

    /**
     * content 编成 width x height 的黑白二维码; logo 不为空时缩到二维码宽度的 1/5 放在正中
     * (用 H 级纠错, 遮住中间也能扫出). 编码失败返回 null.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Leaves a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            Log.e(TAG, "createQRCode: " + e.getMessage());
            return null;
        }
        // Row-major layout: with width 200, pixel (5, 2) sits at index 2*200+5 = 405. The loops
        // read only the requested width and height of the matrix.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            int logoWidth = width / 5;
            // The height keeps the logo's aspect ratio. For a 500x500 code and a 100x50 logo this
            // gives logoWidth 100, logoHeight 50, left 200 and top 225.
            int logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            Canvas canvas = new Canvas(bitmap);
            // The null source rectangle draws the whole logo, scaled into the target rectangle.
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}
