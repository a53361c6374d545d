package com.talrizo.kanjian.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化. 参数都是毫秒: 时间戳 (从 1970 起) 按设备时区格式化.
 */
public class TimeUtlis {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 相对时间: 1 分钟内 "刚刚", 1 小时内 "N分钟前", 1 天内 "N小时前", 30 天内 "N天前",
     * 更早 (或未来的时间) 显示 "yyyy-MM-dd".
     */
    public static String getTimeAgo(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 0) {
            return getNYD(time);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return getNYD(time);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNYHMS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String getNYD(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * "HH:mm:ss"
     */
    public static String getHMS(long time) {
        return format("HH:mm:ss", time);
    }

    /**
     * "HH:mm". 小于一天的值当作时长 (如结束减开始), 按 时:分 计算而不受时区影响,
     * 例如 5400000 得 "01:30"; 其他值当作时间戳.
     */
    public static String getHM(long time) {
        if (time >= 0 && time < DAY) {
            long hours = time / HOUR;
            long minutes = (time % HOUR) / MINUTE;
            return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes);
        }
        return format("HH:mm", time);
    }

    private static String format(String pattern, long time) {
        // SimpleDateFormat 不是线程安全的, 每次新建
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
