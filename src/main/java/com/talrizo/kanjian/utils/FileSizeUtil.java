/*
 * Measures a file, or a directory by summing its contents recursively, and expresses the byte
 * count either as a number in a chosen unit or as text with the largest fitting unit.
 * getFileOrFilesSize picks getFileSizes or File.length, then passes the bytes to the two-argument
 * FormetFileSize. The one-argument FormetFileSize formats bytes on its own, with two decimals.
 */
package com.talrizo.kanjian.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件 / 文件夹大小
 */
public class FileSizeUtil {
    /** 获取文件大小单位为B的double值 */
    private static final int SIZETYPE_B = 1;
    /** 获取文件大小单位为KB的double值 */
    private static final int SIZETYPE_KB = 2;
    /** 获取文件大小单位为MB的double值 */
    private static final int SIZETYPE_MB = 3;
    /** 获取文件大小单位为GB的double值 */
    private static final int SIZETYPE_GB = 4;

    /**
     * 获取文件或文件夹的大小
     *
     * @param filePath 文件路径
     * @param sizeType 1:B 2:KB 3:MB 4:GB
     * @return 指定单位的大小, 例如 sizeType 为 3 时 1572864 字节返回 1.5
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long blockSize = 0;
        // A null path measures as 0. File.length also gives 0 for a path that does not exist, so a
        // missing file reads as an empty one.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = file.length();
            }
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 转换文件大小, 例如 1536 -> "1.50KB"
     */
    public String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        // Zero is special-cased to "0B". Other counts below 1024 still get two decimals, so 500
        // gives "500.00B".
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    // 文件夹里所有文件的总大小
    private static long getFileSizes(File f) {
        long size = 0;
        File[] flist = f.listFiles();
        // listFiles returns null for an unreadable directory or an I/O error, and that directory
        // then counts as 0 bytes instead of failing.
        if (flist == null) {
            return 0;
        }
        for (File file : flist) {
            // Subdirectories recurse, so the total includes every nested file at any depth.
            if (file.isDirectory()) {
                size = size + getFileSizes(file);
            } else {
                size = size + file.length();
            }
        }
        return size;
    }

    // 转换成指定单位
    private static double FormetFileSize(long fileS, int sizeType) {
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = (double) fileS;
                break;
            case SIZETYPE_KB:
                fileSizeLong = (double) fileS / 1024;
                break;
            case SIZETYPE_MB:
                fileSizeLong = (double) fileS / 1048576;
                break;
            case SIZETYPE_GB:
                fileSizeLong = (double) fileS / 1073741824;
                break;
            // An unknown sizeType, such as 5, falls through and returns 0.
            default:
                break;
        }
        return fileSizeLong;
    }
}
