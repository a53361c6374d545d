/*
 * Shows entries from the gateway's "select_my_phone" service for the current user in a two-column
 * grid. Entries arrive twenty per page, with pull-to-refresh, load-more and a search box. Every
 * request goes through persenterimpl.posthttp, and each reply comes back to sucecess as a
 * BeautifulBean, or to error. The page field and the loadingMore flag are shared between the
 * request methods and those callbacks. Page 1 replaces list and later pages append to it, while
 * one adapter, created on the first non-empty reply, keeps pointing at list. Tapping an entry
 * opens NumberDetailsActivity with that entry's fields as string extras.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.NumberDetailsActivity;
import com.talrizo.kanjian.adapter.l_adapter.BeautifulListAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.BeautifulBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyBeautifulActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mLin;
    private EditText mEt;
    private XRecyclerView mRc;
    private RelativeLayout mNodata;
    /**
     * Page of the latest request: onRefresh and getdata1 reset it to 1, onLoadMore raises it and
     * error can step it back; sucecess replaces the list when it is 1 and appends otherwise.
     */
    int page = 1;
    /**
     * Set only by onLoadMore and cleared by sucecess or error, so error can tell a failed
     * load-more from any other failure.
     */
    boolean loadingMore;

    /**
     * Backing list handed to the adapter; it is changed in place so the adapter's reference stays
     * valid.
     */
    List<BeautifulBean.PhoneCustomEntitiesBean> list = new ArrayList<>();
    /**
     * Latest reply; onLoadMore compares its total count with the size of list.
     */
    private BeautifulBean beautifulBean;
    private BeautifulListAdapter adapter;

    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mEt = findViewById(R.id.et);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new GridLayoutManager(MyBeautifulActivity.this, 2, GridLayoutManager.VERTICAL, false));
        setHight(mToo2, 0);
        setStatusBar();
        mNodata = findViewById(R.id.nodata);
    }

    /**
     * Sends page as an int and shows a progress dialog that sucecess dismisses; "" + kw turns a
     * null keyword into the text "null". Without a login only a toast is shown and nothing is
     * sent.
     */
    public void getdata(int page, String kw) {
        if (isJumpLogin1(this)) {
            showProgress(MyBeautifulActivity.this);
            Map stringObjectMap = MapUtlis.Map();
            stringObjectMap.put("service", "select_my_phone");
            stringObjectMap.put("userId", "" + getUser(this).getId());
            stringObjectMap.put("page", page);
            stringObjectMap.put("kw", "" + kw);
            stringObjectMap.put("limit", "20");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", stringObjectMap, BeautifulBean.class, true);
        } else {
            Toast.makeText(MyBeautifulActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Search request used by the text box and onResume: resets page to 1 so sucecess replaces the
     * list, sends the page as the string "1" and shows no progress dialog.
     */
    public void getdata1(String kw) {
        if (isJumpLogin1(this)) {
            page = 1;
            Map stringObjectMap = MapUtlis.Map();
            stringObjectMap.put("service", "select_my_phone");
            stringObjectMap.put("userId", "" + getUser(this).getId());
            stringObjectMap.put("page", "1");
            stringObjectMap.put("kw", "" + kw);
            stringObjectMap.put("limit", "20");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", stringObjectMap, BeautifulBean.class, true);
        } else {
            Toast.makeText(MyBeautifulActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initdata() {

        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getdata(page, "");
                System.out.println("===page刷==" + page);
                // Clearing the box fires the TextWatcher, which sends a second page-1 request
                // through getdata1.
                mEt.setText("");
            }

            @Override
            public void onLoadMore() {
                // More is fetched while the server's total exceeds what list holds. For example, a
                // total of 45 with 40 loaded asks for page 3, while 45 of 45 shows the bottom
                // toast and ends the loading indicator.
                if (beautifulBean.getTotalCount() > list.size()) {
                    page++;
                    loadingMore = true;
                    // Later pages are requested with an empty keyword, whatever mEt holds.
                    getdata(page, "");
                } else {
                    Toast.makeText(MyBeautifulActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }
            }
        });
        getdata(1, "");
    }

    @Override
    public void initlisenter() {
        mEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // s 输入框中原来的内容
            }

            /**
             * 当输入框里面的内容发生变化的时候回调的方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s 输入框中变化后的内容
                String input = s.toString();
                // Only input of two or more characters is sent as the keyword. For example, "1"
                // reloads the unfiltered first page, while "13" searches for "13".
                if (input.length() > 1) {
                    getdata1(input);
                } else {
                    getdata1("");
                }
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_beautiful;
    }

    @Override
    public void sucecess(Object s) {
        dismissProgress();
        if (s instanceof BeautifulBean) {
            beautifulBean = (BeautifulBean) s;
            // Both indicators are ended whichever request this reply answers.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            loadingMore = false;
            // Only replies marked "S" change list; any other reply leaves the grid as it was.
            if (beautifulBean.getIs_success().equals("S")) {
                if (page == 1) {
                    list.clear();
                    list.addAll(beautifulBean.getPhoneCustomEntities());
                } else {
                    list.addAll(beautifulBean.getPhoneCustomEntities());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // nodata follows the size of this reply alone, not the size of list.
                if (beautifulBean.getPhoneCustomEntities().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // One adapter for the screen: later pages and searches change list and notify it.
                    if (adapter == null) {
                        adapter = new BeautifulListAdapter(MyBeautifulActivity.this, list);
                        adapter.setOnItem(new BeautifulListAdapter.OnItem() {
                            @Override
                            public void onCheck(int i) {
                                // i indexes list directly; every extra is built with "" +, so a
                                // null field arrives as the text "null", and "hyqx" has the year
                                // character appended.
                                BeautifulBean.PhoneCustomEntitiesBean phoneCustomEntitiesBean = list.get(i);
                                Intent intent = new Intent(MyBeautifulActivity.this, NumberDetailsActivity.class);
                                intent.putExtra("hm", "" + phoneCustomEntitiesBean.getNumber());
                                intent.putExtra("id", "" + phoneCustomEntitiesBean.getId());
                                intent.putExtra("sj", "" + phoneCustomEntitiesBean.getPrice());
                                intent.putExtra("dx", "" + phoneCustomEntitiesBean.getCounteract());
                                intent.putExtra("gsd", "" + phoneCustomEntitiesBean.getPrivinceName());
                                intent.putExtra("bhhf", "" + phoneCustomEntitiesBean.getContainsThePhonePrice());
                                intent.putExtra("hyqx", "" + phoneCustomEntitiesBean.getContainsTheTime() + "年");
                                // Change-way code "1" and code "2" each get their own label; any
                                // other value, including an unknown code, gets the third label.
                                if (list.get(i).getChangeTheWay().equals("1")) {
                                    intent.putExtra("ghfs", "营业厅");
                                } else if (list.get(i).getChangeTheWay().equals("2")) {
                                    intent.putExtra("ghfs", "照片");
                                } else {
                                    intent.putExtra("ghfs", "其他");
                                }
                                startActivity(intent);
                            }
                        });
                        mRc.setAdapter(adapter);
                    }
                } else {
                    mNodata.setVisibility(View.VISIBLE);
                }

            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the unfiltered first page each time the activity resumes, including on return
        // from NumberDetailsActivity.
        getdata1("");
    }

    @Override
    public void error(String s) {
        // Only a failed load-more past page 1 rolls page back: if page 3 fails, page becomes 2, so
        // the next onLoadMore asks for page 3 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }
}
