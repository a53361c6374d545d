/*
 * Shows one place on a map. initview reads the name, the address text and the coordinates from the
 * intent, drops a marker there and zooms the camera to level 19. initlisenter shows a
 * location-permission banner when fine location is not granted and lets btn_qx request that
 * permission. It also hands the coordinates and address to NavigationUtil when the navigation icon
 * is tapped. The activity forwards its onCreate, onResume, onPause, onSaveInstanceState and
 * onDestroy calls to the MapView.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.utils.NavigationUtil;

public class MapActivity extends BaseActivity {
    Button btn_qx;
    private MapView mMapView;
    AMap aMap;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mName;
    private TextView mAddress;
    String location;
    private ImageView mDaohang;
    /**
     * Request code matched in onRequestPermissionsResult; only replies carrying 100 are handled.
     */
    private static final int  BAIDU_READ_PHONE_STATE =100;
    RelativeLayout re_position;
    /**
     * Longitude and latitude of the place; each stays 0.0 when its extra is absent.
     */
    double longs;
    double latitude;


    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        btn_qx = (Button) findViewById(R.id.btn_qx);
        re_position = (RelativeLayout) findViewById(R.id.re_position);
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mName = (TextView) findViewById(R.id.name);
        mAddress = (TextView) findViewById(R.id.address);
        mDaohang = (ImageView) findViewById(R.id.daohang);

        setHight(mToo2,0);
        setStatusBar();
        mToolbarTv.setText("地图");
        // Fetches the map object once; all later map calls go through aMap, so this must follow
        // the lookup of mMapView.
        if (aMap == null) {
            aMap = mMapView.getMap();

        }

        aMap.getCameraPosition();

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        location = intent.getStringExtra("location");
        String showlat = intent.getStringExtra("showlat");
        String showlong = intent.getStringExtra("showlong");
        Log.e("你好啊啊", "initview: " + showlat + "00:" + showlong);
        // Coordinates arrive as strings; Double.parseDouble throws NumberFormatException on text
        // that is not a number, and a missing extra leaves the field at 0.0, which puts the marker
        // at 0,0.
        if (showlat!=null){
            latitude = Double.parseDouble(showlat);
        }
        if (showlong!=null){
            longs = Double.parseDouble(showlong);
        }
        LatLng latLng = new LatLng(latitude, longs);

        // Default-icon marker titled with the name; a null name shows as "null" because of the +
        // "" concatenation.
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(name + "")
                .snippet("DefaultMarker"));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longs), (float) 19));

        mName.setText(name + "");
        mAddress.setText(location + "");


    }

    @Override
    public void initlisenter() {
        // Checked once at setup: the banner is visible only while fine location is not granted.
        showGPSContacts();

        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back to onRequestPermissionsResult under this same request
                // code.
                ActivityCompat.requestPermissions(MapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
            }
        });
        NavigationUtil navigationUtil = NavigationUtil.getInstance();


        mDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the coordinates and address read from the intent, not any position on the
                // map.
                navigationUtil.setview(latitude, longs, location+"", MapActivity.this);

            }
        });



    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void initdata() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_map;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // mMapView is only assigned in initview, so it must be set by the time super.onCreate
        // returns for this forward to reach the map.
        super.onCreate(savedInstanceState);
        //必须要写
        mMapView.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //必须要写
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //必须要写
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //必须要写
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //必须要写
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 在地图上添加一个可拖动的标记点
     */
    private void drawLatLng(LatLng markerOption, String title) {
        //在地图上添加一个点
        MarkerOptions markerOptionlst = new MarkerOptions();
        // Builds a draggable, flat, fully opaque marker with the launcher icon at the given point
        // and adds it to aMap.
        markerOptionlst.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)));
        markerOptionlst.position(markerOption);
        markerOptionlst.title(title).snippet("DefaultMarker");
        markerOptionlst.draggable(true);//设置Marker可拖动
        markerOptionlst.visible(true);
        markerOptionlst.alpha(1.0f);
        markerOptionlst.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOptionlst);


    }

    //检查定位权限
    public void showGPSContacts() {
        int hasGPSPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        //判断权限是否开启
        if (hasGPSPermission != PackageManager.PERMISSION_GRANTED) {
            re_position.setVisibility(View.VISIBLE);
        } else {
            re_position.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断请求回来的授权结果
        if(requestCode ==BAIDU_READ_PHONE_STATE){
            // An empty grantResults array, as Android returns when the request is cancelled,
            // counts as denied and keeps the banner visible.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.e("TAG", "onRequestPermissionsResult: 1" );

                re_position.setVisibility(View.GONE);

            }else {

                Log.e("TAG", "onRequestPermissionsResult: 2" );

                re_position.setVisibility(View.VISIBLE);
            }
        }
    }
}
