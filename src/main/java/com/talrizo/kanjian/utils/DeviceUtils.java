/*
 * Produces a device ID that stays the same on a device across runs. It is cached in a static field
 * and in a private SharedPreferences file. The ID is a name-based UUID of ANDROID_ID, or a random
 * UUID when ANDROID_ID is empty or equals the known shared value.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtils {

    private static final String PREFS_NAME = "device_id";
    private static final String KEY_UUID = "uuid";
    // 部分设备 (模拟器 / 早期 2.2) 都返回这个相同的 ANDROID_ID, 不能当作唯一标识
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private static String uniqueId;

    /**
     * 设备唯一标识: 由 ANDROID_ID 生成的 UUID; 取不到 ANDROID_ID 时生成一个随机 UUID 并保存,
     * 同一台设备上每次得到的值相同.
     */
    public static String getUniqueId(Context context) {
        // After the first call the ID returns here without locking; the synchronized block below
        // checks again, so only one thread computes and stores it.
        if (uniqueId != null) {
            return uniqueId;
        }
        synchronized (DeviceUtils.class) {
            if (uniqueId == null) {
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                SharedPreferences sp = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // A stored ID is used before any recomputation, so a random ID created once is
                // reused on later runs.
                String saved = sp.getString(KEY_UUID, null);
                if (saved != null) {
                    uniqueId = saved;
                } else {
                    String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
                    String id;
                    if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
                        // nameUUIDFromBytes yields a version-3 UUID, so the same ANDROID_ID always
                        // maps to the same ID string.
                        id = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
                    } else {
                        id = UUID.randomUUID().toString();
                    }
                    // apply() writes asynchronously, while the static field already holds the
                    // value for this process.
                    sp.edit().putString(KEY_UUID, id).apply();
                    uniqueId = id;
                }
            }
        }
        return uniqueId;
    }
}
