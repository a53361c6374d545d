/*
 * Keeps a single Java-serialized object in a private SharedPreferences file, stored as an
 * uppercase hex string under one key. save serializes and encodes the object, and readObject
 * decodes and deserializes it, returning null when nothing usable is stored. getUser, isJumpLogin
 * and setUserUUid build a logged-in user record on top of that one slot, so every save replaces
 * whatever was stored before.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 序列化本地数据
 */
public class SharedObject {
    private static final String FILENAME = "inf";
    private static final String KEY = "info";



    /**
     * 保存对象
     */
    public static void save(Context context, Object object) {
        // A non-Serializable object makes writeObject throw NotSerializableException, an
        // IOException, so it is logged here and nothing is written.
        try {
            SharedPreferences sp = context
                    .getSharedPreferences(FILENAME,
                            context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();

            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream out;

            out = new ObjectOutputStream(b);
            out.writeObject(object);

            byte[] bytes = b.toByteArray();
            String string = bytesToHexString(bytes);
            e.putString(KEY, string);
            // commit writes synchronously, so a readObject right after this sees the new value.
            e.commit();
            Log.e("", "保存obj成功");

        } catch (IOException ex) {
            ex.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }




    /**
     * 将byte数组转换成字符串
     */
    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        } else {
            int len = data.length;
            if (len == 0) {
                return "";
            } else {
                // Two hex characters per byte: 0xFF & widens the byte without sign extension and a
                // leading 0 pads single digits, e.g. {10, -1} gives "0AFF".
                StringBuffer buffer = new StringBuffer(data.length);
                String sTemp;
                for (int i = 0; i < data.length; i++) {
                    sTemp = Integer.toHexString(0xFF & data[i]);
                    if (sTemp.length() < 2) {
                        buffer.append(0);
                    }
                    buffer.append(sTemp.toUpperCase());
                }
                return buffer.toString();
            }
        }
    }

    public static UserEntityBean getUser(Context context) {
        return (UserEntityBean) readObject(context);
    }

    /**
     * Returns null when the key is absent, its value is empty, or decoding or deserializing throws
     * one of the caught exceptions.
     */
    public static Object readObject(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
            if (sp.contains(KEY)) {
                String string = sp.getString(KEY, "");

                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    byte[] bytes = hexStringToBytes(string);
                    ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
                    ObjectInputStream oi = new ObjectInputStream(bi);
                    return oi.readObject();
                }
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses bytesToHexString: "0aff" or "0AFF" gives {10, -1}. Odd length or any non-hex character
     * returns null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        String hex = hexString.toUpperCase().trim();
        if (hex.length() % 2 != 0) {
            return null;
        } else {
            byte[] bytes = new byte[hex.length() / 2];
            // i moves two characters per pass, once in the loop header and once at the inner i++,
            // so i / 2 after the second step is the byte index, e.g. i = 1 writes bytes[0].
            for (int i = 0; i < hex.length(); i++) {
                int h = hex.charAt(i);
                if (h >= '0' && h <= '9') {
                    h = h - '0';
                } else if (h >= 'A' && h <= 'F') {
                    h = h - 'A' + 10;
                } else {
                    return null;
                }
                h *= 16;
                i++;
                int l = hex.charAt(i);
                if (l >= '0' && l <= '9') {
                    l = l - '0';
                } else if (l >= 'A' && l <= 'F') {
                    l = l - 'A' + 10;
                } else {
                    return null;
                }
                // The high nibble times 16 plus the low nibble gives 0 to 255, and the cast keeps
                // the low 8 bits, e.g. "FF" gives 255, stored as -1.
                int num = h + l;
                bytes[i / 2] = (byte) num;
            }
            return bytes;
        }
    }

    /**
     * 判断是否登录
     */
    public int isJumpLogin(Context context) {
        // Logged-in status means only that some object is stored and casts to UserEntityBean.
        if (getUser(context) != null) {
            return 1; // 已登录
        } else {
            return 0;//没有登录
        }
    }

    /**
     * 退出配置本地的uuid
     */
    public void setUserUUid(Context context) {
        // Reads the stored user, clears its uuid and saves it back, so the record is kept but
        // without a uuid; it does nothing when no user is stored.
        UserEntityBean userEntityBean = getUser(context);
        if (userEntityBean == null) {
            return;
        }
        userEntityBean.setUuid(null);
        save(context, userEntityBean);

    }


}
