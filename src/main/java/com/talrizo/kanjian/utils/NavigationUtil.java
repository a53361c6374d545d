/*
 * Builds a chooser from whichever of three map apps PackageManager reports as installed, then
 * starts a driving route to the given point in the chosen app. names and packages are filled side
 * by side, so a dialog position maps straight to a package. Each launch goes through start, which
 * turns a failure to open into a short toast. Amap and Tencent receive the coordinates as given,
 * while Baidu gets them converted by gcjToBd.
 */
package com.talrizo.kanjian.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航: 列出手机上装了的地图 (高德 / 百度 / 腾讯), 选一个后打开到目的地的路线规划.
 * 坐标是高德 (GCJ-02) 坐标, 给百度时先换成 BD-09. 一个地图都没装时用浏览器打开高德网页版.
 */
public class NavigationUtil {

    private static final String AMAP = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String TENCENT = "com.tencent.map";

    private NavigationUtil() {
    }

    public static NavigationUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder is loaded only on the first getInstance call, which creates the single instance
     * lazily and thread-safely without locking.
     */
    private static class Holder {
        private static final NavigationUtil INSTANCE = new NavigationUtil();
    }

    public void setview(final double latitude, final double longitude, final String address, final Activity activity) {
        final List<String> names = new ArrayList<>();
        final List<String> packages = new ArrayList<>();
        if (isInstalled(activity, AMAP)) {
            names.add("高德地图");
            packages.add(AMAP);
        }
        if (isInstalled(activity, BAIDU)) {
            names.add("百度地图");
            packages.add(BAIDU);
        }
        if (isInstalled(activity, TENCENT)) {
            names.add("腾讯地图");
            packages.add(TENCENT);
        }
        // With no app installed, the web route opens instead. Its to parameter takes longitude
        // before latitude.
        if (packages.isEmpty()) {
            String url = "https://uri.amap.com/navigation?to=" + longitude + "," + latitude + "," + Uri.encode(address)
                    + "&mode=car&src=app&coordinate=gaode&callnative=0";
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择地图")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row. Rows were added in the same order
                        // as packages, so the same index gives the app.
                        String pkg = packages.get(which);
                        Intent intent;
                        if (AMAP.equals(pkg)) {
                            // Amap takes dlat and dlon separately, and the name is URL-encoded so
                            // that spaces and symbols in the address survive.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=" + latitude
                                    + "&dlon=" + longitude + "&dname=" + Uri.encode(address) + "&dev=0&t=0"));
                        } else if (BAIDU.equals(pkg)) {
                            // bd holds {latitude, longitude} after conversion and is joined as
                            // latlng:lat,lng; coord_type tells Baidu the values are already BD-09.
                            double[] bd = gcjToBd(latitude, longitude);
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                                    + bd[0] + "," + bd[1] + "|name:" + Uri.encode(address) + "&coord_type=bd09ll&mode=driving"));
                        } else {
                            // Tencent receives the original coordinates in tocoord, in lat,lng
                            // order.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&to="
                                    + Uri.encode(address) + "&tocoord=" + latitude + "," + longitude + "&referer=app"));
                        }
                        // setPackage pins the intent to the chosen app, so no other handler of the
                        // URI scheme is offered.
                        intent.setPackage(pkg);
                        start(activity, intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static boolean isInstalled(Activity activity, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package the system does not
            // report, and that is read as not installed.
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "无法打开地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 高德 (GCJ-02) 转百度 (BD-09), 返回 {纬度, 经度}.
     */
    private static double[] gcjToBd(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // The point becomes a radius z and an angle theta, each nudged by a small sine or cosine
        // term, and is then converted back and shifted.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        // At lat 0, lng 0 the radius z is 0, so the result is just the fixed shift {0.006,
        // 0.0065}.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
