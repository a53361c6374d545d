/*
 * Shows a two-column, paged product grid for one warehouse and lets the user sort it, filter it by
 * keyword and open a product. initdata takes the owner from the intent, falling back to the
 * logged-in user's id, and every request goes through getdata with the current type, page and
 * optional keyword. sucecess replaces or extends listBeans, which the single adapter created in
 * initdata renders, and switches between the grid and the empty-state layout. The sort tabs,
 * search box, pull-to-refresh and load-more all reset or advance page before calling getdata, and
 * error steps page back when a load-more fails.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.OpenShopActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.adapter.l_adapter.WarehousegoodsAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.WarehouseBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HouseActivity extends BaseActivity {
    private NestedScrollView mSc;
    private XRecyclerView mRc;
    private TextView mTxZh;
    private TextView mTxXl;
    private TextView mTxSjsj;
    private EditText mEt;
    private ImageView mImc;
    private Toolbar mToo2;
    private ImageView mImKd;
    private TextView mTxKd;
    private TextView mTxname;
    /**
     * Taken from the "userId" extra, or the current user's id when that extra is absent.
     */
    private String userId;
    private WarehousegoodsAdapter warehousegoodsAdapter;
    private RelativeLayout mRlNodata;
    /**
     * Sort mode sent as sort_type: 1, 2 or 3, set by the three tabs.
     */
    private int type = 1;
    int page = 1;
    /**
     * True only while a load-more request is pending, so error knows whether page was advanced and
     * must be stepped back.
     */
    boolean loadingMore;
    /**
     * Backing list shared with warehousegoodsAdapter; it is changed in place and then notified
     * rather than replaced.
     */
    List<WarehouseBean.ProductListBean> listBeans = new ArrayList<>();
    /**
     * Last parsed reply; onLoadMore compares its total count against listBeans.
     */
    private WarehouseBean warehouseBean;

    /**
     * Taken from the "mallId" extra; null or "1" means rows are queried by userId, any other value
     * by mallId.
     */
    private String mallId;
    private RelativeLayout mNodata;

    @Override
    public int initlayout() {
        return R.layout.activity_house;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {

        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        // Two columns in a vertical staggered grid.
        mRc.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        setHight(mToo2, 0);
        setStatusBar();
        mTxKd = (TextView) findViewById(R.id.tx_kd);
        mImKd = (ImageView) findViewById(R.id.im_kd);
        mTxname = (TextView) findViewById(R.id.tx_name);
        mImc = (ImageView) findViewById(R.id.im_c);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mEt = (EditText) findViewById(R.id.et);
        mTxZh = (TextView) findViewById(R.id.tx_zh);
        mTxXl = (TextView) findViewById(R.id.tx_xl);
        mTxSjsj = (TextView) findViewById(R.id.tx_sjsj);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mSc = (NestedScrollView) findViewById(R.id.sc);
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        mRlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);

    }

    @Override
    public void initdata() {
        Intent i = getIntent();
        userId = i.getStringExtra("userId");
        mallId = i.getStringExtra("mallId");
        if (userId == null) {
            userId = getUser(this).getId() + "";
        }
        // The same three-way choice of owner is repeated in the refresh, load-more and tab
        // handlers, so a change to it has to be made in each place.
        if (mallId != null) {
            if (mallId.equals("1")) {
                getdata(userId, null, type + "", null, page, 10);
            } else {
                getdata(null, mallId, type + "", null, page, 10);
            }

        } else {
            getdata(userId, null, type + "", null, page, 10);
        }
        // The adapter is created once over listBeans and sucecess only notifies it, so the list
        // object must not be reassigned.
        warehousegoodsAdapter = new WarehousegoodsAdapter(this, listBeans);
        warehousegoodsAdapter.setOnItem(new WarehousegoodsAdapter.OnItem() {
            @Override
            public void OnClick(int i) {

                Intent i2 = new Intent(HouseActivity.this, ShopActivity.class);
                // The grid position indexes listBeans directly, so the adapter must show rows in
                // list order.
                i2.putExtra("pid", listBeans.get(i).getId());
                // ShopActivity receives the product id as "pid" and a fixed type of 2.
                i2.putExtra("type", 2);
                startActivity(i2);

            }
        });
        mRc.setAdapter(warehousegoodsAdapter);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current sort type and drops back to page 1 so sucecess clears
                // the old rows.
                page = 1;
                if (mallId != null) {
                    if (mallId.equals("1")) {
                        getdata(userId, null, type + "", null, page, 10);
                    } else {
                        getdata(null, mallId, type + "", null, page, 10);
                    }

                } else {
                    getdata(userId, null, type + "", null, page, 10);
                }
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // With 10 rows per page and a total of 25, pages 1 and 2 leave 20 rows, so page 3
                // is requested; once all 25 are held only the indicators are stopped.
                if (warehouseBean.getTotalCount() > listBeans.size()) {
                    page++;
                    // Set before the request so that a failure in error can return page to its
                    // previous value.
                    loadingMore = true;
                    if (mallId != null) {
                        if (mallId.equals("1")) {
                            getdata(userId, null, type + "", null, page, 10);
                        } else {
                            getdata(null, mallId, type + "", null, page, 10);
                        }

                    } else {
                        getdata(userId, null, type + "", null, page, 10);
                    }
                } else {
                    mRc.loadMoreComplete();
                    mRc.refreshComplete();
                    mRc.loadMoreComplete();
                }

            }
        });
    }

    @Override
    public void initlisenter() {


        mTxZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting is offered only when rows are already shown; with an empty list the tap
                // just shows a toast and type stays unchanged.
                if (listBeans.size()>0) {
                    // The tapped tab gets the highlight color and the other two the plain one;
                    // page 1 makes the reply replace the grid.
                    type = 1;
                    page = 1;
                    mTxZh.setTextColor(Color.parseColor("#fc4422"));
                    mTxSjsj.setTextColor(Color.parseColor("#212121"));
                    mTxXl.setTextColor(Color.parseColor("#212121"));
                    if (mallId != null) {
                        if (mallId.equals("1")) {
                            getdata(userId, null, type + "", null, page, 10);
                        } else {
                            getdata(null, mallId, type + "", null, page, 10);
                        }

                    } else {
                        getdata(userId, null, type + "", null, page, 10);
                    }
                }else {

                    Toast.makeText(HouseActivity.this,"暂无商品",Toast.LENGTH_SHORT).show();
                }


            }
        });
        mTxSjsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBeans.size()>0) {
                    // Same pattern as the first tab, with sort type 2.
                    type = 2;
                    page = 1;
                    mTxZh.setTextColor(Color.parseColor("#212121"));
                    mTxSjsj.setTextColor(Color.parseColor("#fc4422"));
                    mTxXl.setTextColor(Color.parseColor("#212121"));
                    if (mallId != null) {
                        if (mallId.equals("1")) {
                            getdata(userId, null, type + "", null, page, 10);
                        } else {
                            getdata(null, mallId, type + "", null, page, 10);
                        }

                    } else {
                        getdata(userId, null, type + "", null, page, 10);
                    }
                }else {
                    Toast.makeText(HouseActivity.this,"暂无商品",Toast.LENGTH_SHORT).show();
                }

            }
        });
        mTxXl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBeans.size()>0) {
                    // Same pattern as the first tab, with sort type 3.
                    type = 3;
                    page = 1;
                    mTxZh.setTextColor(Color.parseColor("#212121"));
                    mTxSjsj.setTextColor(Color.parseColor("#212121"));
                    mTxXl.setTextColor(Color.parseColor("#fc4422"));
                    if (mallId != null) {
                        if (mallId.equals("1")) {
                            getdata(userId, null, type + "", null, page, 10);
                        } else {
                            getdata(null, mallId, type + "", null, page, 10);
                        }

                    } else {
                        getdata(userId, null, type + "", null, page, 10);
                    }
                }else {
                    Toast.makeText(HouseActivity.this,"暂无商品",Toast.LENGTH_SHORT).show();
                }

            }
        });


        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon is shown on every edit and hidden again below when the box ends
                // up empty.
                mImc.setVisibility(View.VISIBLE);

                String kw = mEt.getText().toString();
                // A non-empty keyword is sent with the current type and page through the same
                // owner routing as the other requests.
                if (kw.length() > 0) {
                    if (mallId != null) {
                        if (mallId.equals("1")) {
                            getdata(userId, null, type + "", kw, page, 10);
                        } else {
                            getdata(null, mallId, type + "", kw, page, 10);
                        }

                    } else {
                        getdata(userId, null, type + "", kw, page, 10);
                    }
                } else {
                    // Clearing the box reloads page 1 without a keyword, passing userId and no
                    // mallId.
                    mImc.setVisibility(View.GONE);
                    getdata(userId, null, type + "", null, 1, 10);
                }

            }
        });

        mImc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emptying the text fires afterTextChanged, which hides this icon and reloads
                // without a keyword.
                mEt.setText("");
            }
        });

        mImKd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the text beside it both open OpenShopActivity.
                Intent i = new Intent(HouseActivity.this, OpenShopActivity.class);
                startActivity(i);
            }
        });
        mTxKd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HouseActivity.this, OpenShopActivity.class);
                startActivity(i);
            }
        });


    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof WarehouseBean) {

            warehouseBean = (WarehouseBean) o;
            // Cleared on any warehouse reply, so a later error does not step page back a second
            // time.
            loadingMore = false;

            if (warehouseBean.getIs_success().equals("S")) {

                // A reply flagged "S" hides the network empty view and stops both loading
                // indicators.
                mNodata.setVisibility(View.GONE);
                mRc.loadMoreComplete();
                mRc.refreshComplete();
                if (warehouseBean.getProductList()
                        .size() > 0) {
                    mRlNodata.setVisibility(View.GONE);
                    mRc.setVisibility(View.VISIBLE);
                    // Page 1 replaces the rows so refresh, tab and search reloads start fresh;
                    // later pages append.
                    if (page == 1) {
                        listBeans.clear();
                        listBeans.addAll(warehouseBean.getProductList());
                    } else {
                        listBeans.addAll(warehouseBean.getProductList());
                    }
                    warehousegoodsAdapter.notifyDataSetChanged();

                    mRc.setVisibility(View.VISIBLE);

                } else {
                    // An empty page turns off refresh and load-more and swaps the grid for the
                    // empty-state layout.
                    mRc.setLoadingMoreEnabled(false);
                    mRc.setPullRefreshEnabled(false);
                    mRc.setVisibility(View.GONE);
                    mRlNodata.setVisibility(View.VISIBLE);
                }


            }

        }
    }

    /**
     * Sends the request only when isJumpLogin1 passes and the current user has a uuid; otherwise
     * nothing happens and the spinner is left as it was. The map carries the service name plus
     * sort_type, page and limit as text, with kw added only when given.
     */
    public void getdata(String userId, String mallId, String type, String kw, int page, int limit) {
        if (isJumpLogin1(this) && getUser(this).getUuid() != null) {


            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "query_warehouse_product");
            map.put("sort_type", type + "");
            // A null keyword leaves kw out of the request entirely.
            if (kw != null) {
                map.put("kw", kw + "");
            }
            map.put("page", page + "");
            map.put("limit", limit + "");

            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, WarehouseBean.class, false);
        }

    }

    @Override
    public void error(String error) {
        dismissProgress();
        // A load-more for page 3 that fails puts page back to 2, so the next load-more asks for
        // page 3 again; a failed refresh or tab reload leaves page unchanged.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        // Both indicators are stopped so the list can be pulled or scrolled again, and the error
        // text is shown.
        mRc.refreshComplete();
        mRc.loadMoreComplete();
        Toast.makeText(HouseActivity.this, error, Toast.LENGTH_SHORT).show();
    }

}
