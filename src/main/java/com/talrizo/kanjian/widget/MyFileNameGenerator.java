/*
 * Maps a video URL to the cache file name used by the video cache library. The name is the URL's
 * MD5, followed either by the end of the URL around its final dot or by a short extension.
 */
package com.talrizo.kanjian.widget;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        // lastIndexOf() 返回指定字符在此字符串中最后一次出现处的索引
        int lastIndexOf = url.lastIndexOf('.');

        // 较长的地址以 URL 的 MD5 加上最后一个点前 18 个字符起的尾部作为文件名
        if (url.length() > 18 && lastIndexOf > 18) {
            // Example: if the last dot is at index 40, the tail starts at index 22, so the 18
            // characters before the dot, the dot and everything after it are appended to the MD5.
            String tail = url.substring(lastIndexOf - 18);
            // A tail that holds a ".." segment between slashes or backslashes is rejected, and the
            // name falls back to the MD5 plus extension.
            if (!hasParentSegment(tail)) {
                return ProxyCacheUtils.computeMD5(url) + tail;
            }
        }

        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private boolean hasParentSegment(String name) {
        for (String segment : name.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    private String getExtension(String url) {
        // An extension counts only if the last dot follows the last slash and at most 4 characters
        // follow it. "a/b.mp4" gives "mp4", while "a/b.webm2" gives an empty string, so the name
        // is the bare MD5.
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }

}
