/*
 * Lets the user pick a place and returns its title and coordinates to the caller. initview starts
 * a one-shot location fix, and its listener stores the coordinates and runs a 1000 m nearby search
 * into pois. Typing in the search box runs a keyword search into pois1, and clearing the box runs
 * the nearby search again. Both searches report to onPoiSearched, which uses query and searchMode
 * to tell them apart. Tapping a row in either list sets result code 1000 with the place's data and
 * finishes.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.AddressAdapter;
import com.talrizo.kanjian.adapter.AddressAdapter1;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

import java.util.ArrayList;

/**
 * 选择地址：周边POI列表与关键字搜索
 */
public class AddressSerchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener , AMapLocationListener {
    /**
     * Stays -1 until the first search starts.
     */
    int searchMode = -1;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    static final String[] LOCATIONGPS =
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE};
    RelativeLayout renodata;
    RelativeLayout reserchss;
    RelativeLayout re_position;
    XRecyclerView recycel1;
    Button btn_qx;
    private ImageView delete;
    private EditText ed_search;
    private RelativeLayout resechc;
    TextView toolbar_right;
    XRecyclerView recycelview2;

    /**
     * Title of the tapped place, sent back under the "postion" key.
     */
    String positondz = null;
    /**
     * Request code for btn_qx's permission request; onRequestPermissionsResult matches on it.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    AddressAdapter nearbyAdapter;
    AddressAdapter1 searchAdapter;
    /**
     * The keyword list's page. Load-more on it increments it, and a new keyword search resets it
     * to 1.
     */
    int currentPage = 1;//当前页数
    /**
     * The nearby list's page, which initData asks for. Load-more on the nearby list increments it.
     */
    int nearbyPage = 1;
    /**
     * Set true after each nearby result is handled and false after a nearby load-more; a nearby
     * page is appended while it is false.
     */
    boolean flags;
    /**
     * True while the search box holds text; a nearby page is also appended while it is true, and
     * the keyword result panel is shown only then.
     */
    boolean flag;
    /**
     * String forms of the tapped place's coordinates, put into the result Intent.
     */
    String returnlatitude;
    String returnlongitude;

    /**
     * 经纬度
     */

    double latitude;
    /**
     * Both stay 0.0 until the first location fix arrives, so a nearby search started before then
     * is centred on 0,0.
     */
    double longitude;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request from btn_qx asks for one permission, so only the first grant result is
        // checked; granting hides the re_position prompt and denial shows it.
        if (requestCode ==BAIDU_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("TAG", "onRequestPermissionsResult: 1");
                re_position.setVisibility(View.GONE);
            } else {
                Log.e("TAG", "onRequestPermissionsResult: 2");
                // Permission Denied
                re_position.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initview() {
        renodata = findViewById(R.id.renodata);
        reserchss = findViewById(R.id.reserchss);
        btn_qx = findViewById(R.id.btn_qx);
        resechc = findViewById(R.id.resechc);
        toolbar_right = findViewById(R.id.toolbar_right);
        recycelview2 = findViewById(R.id.recycel);
        delete = findViewById(R.id.delete);
        ed_search = findViewById(R.id.ed_search);
        recycel1 = findViewById(R.id.recycel1);
        re_position = findViewById(R.id.re_position);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        toolbar_right.setText("请选择");
        mToolbarTv.setText("选择地址");
        setHight(mToo2,0);
        setStatusBar();
        // The fix from this call is what triggers the first nearby search, through
        // MyAMapLocationListener.
        getPositioning();




    }

    @Override
    public void initdata() {
        Intent i = getIntent();
        // A place passed in by the caller replaces the "请选择" placeholder in the toolbar.
        String position = i.getStringExtra("dqposition");
        if (position != null) {
            toolbar_right.setText(position);

        }

        recycel1.setLayoutManager(new LinearLayoutManager(this));
        recycelview2.setLayoutManager(new LinearLayoutManager(this));
        //地址
        recycelview2.setLoadingMoreEnabled(true);
        recycelview2.setPullRefreshEnabled(false);
        recycelview2.setRefreshProgressStyle(3);
        recycelview2.setLoadingMoreProgressStyle(3);
        recycelview2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recycelview2.refreshComplete();
                System.out.println("===page刷==" + currentPage);
            }

            @Override
            public void onLoadMore() {

                // Re-runs the nearby search at the stored coordinates for the next page; flags is
                // cleared straight after, before the asynchronous result arrives, so that page
                // gets appended to pois.
                nearbyPage++;
                initData(latitude, longitude);
                flags = false;
                System.out.println("===page加==" + currentPage);

            }
        });
        //搜索
        recycel1.setLoadingMoreEnabled(true);
        recycel1.setPullRefreshEnabled(false);
        recycel1.setRefreshProgressStyle(3);
        recycel1.setLoadingMoreProgressStyle(3);
        recycel1.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recycel1.refreshComplete();
                System.out.println("===page刷==" + currentPage);

            }

            @Override
            public void onLoadMore() {

                currentPage++;
                // Uses whatever the box holds now, so the next page belongs to the current
                // keyword.
                getData(ed_search.getText().toString(), currentPage);
                System.out.println("===page加==" + currentPage);


            }


        });
        //搜索
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (TextUtils.isEmpty(ed_search.getText().toString())) {
                            Toast.makeText(AddressSerchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                            colseSoftInputMethod(ed_search);
                        } else {
                            // A submitted keyword always starts again at page 1, which makes
                            // onPoiSearched clear pois1 first.
                            currentPage = 1;
                            colseSoftInputMethod(ed_search);
                            getData(ed_search.getText().toString(), currentPage);
                        }
                        break;
                }
                // Returning false leaves the action unconsumed, so the system still does its
                // default handling.
                return false;
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit starts a fresh page-1 keyword search; typing "a" then "ab" starts two
                // searches, and the result for "a" is dropped because query now belongs to "ab".
                if (s.length() > 0) {
                    flag = true;
                    delete.setVisibility(View.VISIBLE);
                    currentPage = 1;
                    getData(ed_search.getText().toString(), currentPage);

                } else {
                    // An emptied box switches back to the nearby list: the keyword panel is hidden
                    // and the nearby search is run again at the stored coordinates.
                    flag = false;
                    delete.setVisibility(View.INVISIBLE);
                    //获取自己的地址
                    initData(latitude, longitude);
                    resechc.setVisibility(View.GONE);

                }
            }

        });
    }

    @Override
    public void initlisenter() {
        showGPSContacts();
        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks only for fine location, under the request code matched in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(AddressSerchActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, which takes the
                // nearby path.
                ed_search.setText(null);
            }
        });
        // The adapter is given the pois list itself, so items added to pois show up after
        // notifyDataSetChanged.
        nearbyAdapter=new AddressAdapter(pois,this);
        recycelview2.setAdapter(nearbyAdapter);
        nearbyAdapter.setOnItmClick(new AddressAdapter.OnItmClicks() {
            @Override
            public void setData(int position) {
                // Reads the tapped POI and returns its title and coordinates as strings under
                // "postion", "latitude" and "longitude" with result code 1000; for example a point
                // at 30.5, 114.3 sends "30.5" and "114.3".
                returnlatitude = pois.get(position).getLatLonPoint().getLatitude() + "";
                returnlongitude = pois.get(position).getLatLonPoint().getLongitude() + "";
                positondz = pois.get(position).getTitle();
                toolbar_right.setText(pois.get(position).getTitle());
                Intent i=new Intent();
                i.putExtra("postion", positondz);
                i.putExtra("latitude", returnlatitude + "");
                i.putExtra("longitude", returnlongitude + "");
                setResult(1000, i);
                finish();
            }
        });
        searchAdapter = new AddressAdapter1(pois1, this);
        recycel1.setAdapter(searchAdapter);
        searchAdapter.setOnItmClick(new AddressAdapter1.OnItmClicks() {
            @Override
            public void setData(int position) {
                // Same result as a nearby tap, taken from the keyword list pois1.
                returnlatitude = pois1.get(position).getLatLonPoint().getLatitude() + "";
                returnlongitude = pois1.get(position).getLatLonPoint().getLongitude() + "";
                positondz = pois1.get(position).getTitle();
                toolbar_right.setText(pois1.get(position).getTitle());
                Intent i=new Intent();
                i.putExtra("postion", positondz);
                i.putExtra("latitude", returnlatitude + "");
                i.putExtra("longitude", returnlongitude + "");
                setResult(1000, i);
                finish();
            }
        });

    }



    /**
     * pois holds nearby results and grows page by page; pois1 holds keyword results.
     */
    ArrayList<PoiItem> pois = new ArrayList<>();
    ArrayList<PoiItem> pois1 = new ArrayList<>();

    /**
     * Replaced by each search call; only the latest one's result is acted on.
     */
    PoiSearch poiSearch;

    private void initData(double la, double lo) {
        searchMode = 0;
        // No keyword: the fixed type list and an empty city code. The nearby restriction comes
        // from the bound set below.
        query = new PoiSearch.Query("", "汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施", "");
        // keyWord表示搜索字符串，
        // 第二个参数表示POI搜索类型
        // cityCode表示POI搜索区域，空字符串代表全国范围内进行搜索
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(nearbyPage);// 设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits the nearby search to a 1000 m radius around (la, lo); with page size 10, page 2
        // brings results 11 to 20.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(la, lo), 1000));//设置周边搜索的中心点以及区域
        poiSearch.searchPOIAsyn();// 异步搜索

    }
    /**
     * The latest query started; onPoiSearched compares result queries to it by reference.
     */
    PoiSearch.Query query;

    private void getData(String position, int currentPage) {
        searchMode = 1;
        query = new PoiSearch.Query(position, "汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施", "");
        // keyWord表示搜索字符串，
        // 第二个参数表示POI搜索类型
        // cityCode表示POI搜索区域，空字符串代表全国范围内进行搜索
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码


        // No bound is set, so unlike initData the keyword search is not limited to the area around
        // the device.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索


    }


    @Override
    public int initlayout() {
        return R.layout.address_serch;
    }

    @Override
    public void persenter() {
    }

    @Override
    public void error(String msg) {


    }


    @Override
    public void sucecess(Object o) {

    }

    //poi返回的结果
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failed search (no network) brings its error code and no result: the lists stop
        // loading and keep what they show.
        if (poiResult == null) {
            // The code can't tell which search failed, so both lists stop their load-more spinner.
            recycelview2.loadMoreComplete();
            recycel1.loadMoreComplete();
            return;
        }
        // searchMode is the kind of the search started last: 0 for nearby (initData), 1 for keyword
        // (getData). Both searches report to this same listener, so a result of an earlier search
        // is dropped rather than handled as the later one.
        if (poiResult.getQuery() != query) {
            return;
        }
        if (searchMode == 0) {
            Log.e("sss", "onPoiSearched: " + 0);

            // The first nearby result is appended because flags starts false; later ones only
            // after a load-more, or while the box has text.
            if (!flags) {
                pois.addAll(poiResult.getPois());

            }
            if (flag) {
                pois.addAll(poiResult.getPois());
            }

            Log.e("onPoiSearched", "onPoiSearched: " + i);
            Log.e("地址", "onPoiSearched: " + pois.size());
            recycelview2.loadMoreComplete();
            reserchss.setVisibility(View.GONE);
            nearbyAdapter.notifyDataSetChanged();
            // The empty-result view shows when the nearby list holds nothing at all, not merely
            // when the last page was empty.
            if (pois.size() <= 0) {
                renodata.setVisibility(View.VISIBLE);

            } else {
                renodata.setVisibility(View.GONE);
            }
            // Blocks appending further nearby results until the next load-more clears it.
            flags = true;
        } else {
            Log.e("sss", "onPoiSearched: " + 1);

            Log.e("完成", "onPoiSearched: " + flag);
            // The keyword result panel is shown only while the box still holds text.
            if (flag) {

                reserchss.setVisibility(View.VISIBLE);
            }
           // Page 1 replaces the keyword results and later pages append. pois1 stays the instance
           // searchAdapter was built with, so notifyDataSetChanged picks up the change.
           if (currentPage==1) {
               pois1.clear();
           }
                pois1.addAll(poiResult.getPois());


            Log.e("onPoiSearched", "onPoiSearched: " + i);
            Log.e("地址", "onPoiSearched: " + pois.size());
            recycel1.loadMoreComplete();

            searchAdapter.notifyDataSetChanged();
            // As with the nearby list, the empty view reflects the whole keyword list.
            if (pois1.size() <= 0) {

                renodata.setVisibility(View.VISIBLE);
            } else {
                renodata.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.e("onPoiItemSearched", "onPoiItemSearched: " + poiItem.getLatLonPoint());
    }



    /**
     * Left empty: the location client is registered with mLocationListener, not with the activity.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {


    }

    /**
     * Runs on a new thread for each fix: stores the coordinates first, so later load-more and
     * text-clearing searches reuse them, then starts the nearby search.
     */
    class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    initData(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    Log.e("哈哈哈", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());

                }
            }).start();



        }
    }

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();


    private boolean isFirstLoc = true;

    @Override
    public void getPositioning() {
        // One fix only, taking the latest available, with address data and mock locations allowed;
        // the fix goes to mLocationListener.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //开始定位
        mLocationClient.startLocation();
    }



    /**
     * 检查定位权限，未授权时显示提示栏
     */
    public void showGPSContacts() {
        // Only fine location is checked; without it the re_position prompt with its request button
        // is shown.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(AddressSerchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            re_position.setVisibility(View.VISIBLE);
        }else {
            re_position.setVisibility(View.GONE);
        }
    }
}
