// Stand-in for AMap location's AMapLocationClient (the served location 5.5.0 needs AMap's positioning service and
// servers, which can't be had here: its client never reports a fix): only the members the app calls. startLocation()
// reports the device's last known system location (GPS, then network provider) once, through the main looper, as
// an AMapLocation with error code 0; without location permission it reports error 12, without a fix error 13.
// When the option asks for address information, the city comes from the reverse-geocoding web service AMap's servers
// answer (v3/geocode/regeo) at the host of the setting kanjian.gateway (AMap's host without it), asked on the calling
// thread; without an answer the location has no city, as AMap's location has when the address can't be had.
// The data classes (AMapLocation, AMapLocationClientOption, AMapLocationListener) are the served ones.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AMapLocationClient {
    private static final String SETTING = "kanjian.gateway";
    private static final String HOST = "https://restapi.amap.com";

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(12, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix;
            try {
                fix = manager == null ? null : manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                fix = null;
            }
            if (fix != null) {
                AMapLocation location = new AMapLocation(fix);
                location.setErrorCode(0);
                if (option != null && option.isNeedAddress()) {
                    location.setCity(city(fix.getLongitude(), fix.getLatitude()));
                }
                return location;
            }
        }
        return failure(13, "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
    }

    /** The city of this point from the reverse-geocoding service, or "" when it can't be had. */
    private static String city(double longitude, double latitude) {
        try {
            URL url = new URL(System.getProperty(SETTING, HOST) + "/v3/geocode/regeo?output=json&location=" + longitude + "," + latitude);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONObject reply = new JSONObject(out.toString("UTF-8"));
                JSONObject component = reply.optJSONObject("regeocode") == null ? null
                        : reply.optJSONObject("regeocode").optJSONObject("addressComponent");
                return component == null ? "" : component.optString("city");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
