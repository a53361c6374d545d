/*
 * Shows a paged list of users in a pull-to-refresh list and lets the viewer follow or unfollow
 * each entry. The "type" extra picks the query: "1" lists by the "id" extra, any other value lists
 * for the logged-in user. getdata posts a fan_list request, and the reply arrives in sucecess.
 * sucecess replaces or appends rows depending on the page field, then rebuilds the adapter. Follow
 * and unfollow replies come back as AddFansBean and are shown as a toast. Because sucecess reads
 * the page field rather than the page that was requested, callers set page before calling getdata.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.FansAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AddFansBean;
import com.talrizo.kanjian.bean.FansBean;
import com.talrizo.kanjian.bean.FansBean1;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FansActivity extends BaseActivity {


    private XRecyclerView mRc;
    private TextView mToolbarTv;
    private Intent intent;
    private RelativeLayout mNodata;
    private QMUIEmptyView mEmptyview;
    private Toolbar mToo2;
    /**
     * One-based page index of the latest list request; sucecess compares it with 1 to choose
     * between replacing and appending rows.
     */
    int page = 1;
    private String userid;
    /**
     * Rows gathered across all loaded pages; it backs the adapter, and the click callbacks index
     * into it by adapter position.
     */
    List<FansBean.UserEntitiesBean> list = new ArrayList<>();
    List<FansBean1.UserEntitiesBean> list1 = new ArrayList<>();
    /**
     * Latest list response; onLoadMore checks its row count to decide whether another page can
     * exist.
     */
    private FansBean fansBean;
    private String type;

    @Override
    public int initlayout() {
        return R.layout.activity_fans;
    }

    @Override
    public void initview() {

        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2, 0);
        setStatusBar();
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        mEmptyview = (QMUIEmptyView) findViewById(R.id.emptyview);
    }

    @Override
    public void initdata() {


        intent = getIntent();
        type = intent.getStringExtra("type");
        // For type "1", byUserId is the "id" extra and the uuid argument is empty; otherwise
        // byUserId is empty and the query is for the current user.
        if (type.equals("1")){
            String id = intent.getStringExtra("id");
            getdata("", id, 1);

        }else {
            getdata(getUser(this).getUuid(), "", page);
        }


        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before requesting so the reply replaces the list instead of appending to
                // it.
                page=1;
                if (type.equals("1")) {
                    String id = intent.getStringExtra("id");
                    getdata("", id, 1);
                }else {
                    getdata(getUser(FansActivity.this).getUuid(), "", page);
                }
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {

                // getdata asks for 20 rows, so a shorter reply means the last page arrived: 20
                // rows on page 2 requests page 3, while 13 rows shows the end toast and stops.
                if (fansBean.getUserEntities().size() >= 20) {
                    // Incremented before the request because sucecess reads this field, not the
                    // argument passed to getdata.
                    page ++;
                    if (type.equals("1")) {
                        String id = intent.getStringExtra("id");
                        getdata("", id, page);

                    }else {
                        getdata(getUser(FansActivity.this).getUuid(), "", page);
                    }
                }else {
                    Toast.makeText(FansActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    // No request is sent here, so the footer spinner is stopped directly.
                    mRc.loadMoreComplete();
                }

            }
        });

    }

    @Override
    public void initlisenter() {
    }

    @Override
    public void persenter() {

    }

    /**
     * Builds a fan_list request capped at 20 rows, the same size onLoadMore tests against. When
     * logged in, the sent uuid is the current user's; otherwise uuid is left out. The reply
     * reaches sucecess as a FansBean, or error on failure.
     */
    public void getdata(String uuid, String byUserId, int page) {

        // The progress dialog shown here is dismissed in sucecess or error.
        showProgress(this);
        if (isLogin(this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "fan_list");
            map.put("uuid", getUser(this).getUuid() + "");
            map.put("byUserId", byUserId + "");
            map.put("page", page + "");
            map.put("limit", "20");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, FansBean.class, false);
        } else {

            Map<String, String> map = MapUtlis.Map();
            map.put("service", "fan_list");
            map.put("byUserId", byUserId + "");
            map.put("page", page + "");
            map.put("limit", "20");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, FansBean.class, false);
        }


    }

    //添加关注
    public void getdata1(String byUserId) {
        // Runs only when isJumpLogin1 passes. The AddFansBean reply is handled in sucecess, which
        // toasts its message on "S".
        if (isJumpLogin1(this)) {
            showProgress(this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "add_attention");
            map.put("uuid", getUser(this).getUuid() + "");
            map.put("byUserId", byUserId + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, AddFansBean.class, false);
        }
    }

    //取消关注
    public void getdata2(String byUserId) {
        // Same request shape as the follow call but with the unfollow service; the reply is parsed
        // as the same AddFansBean type.
        if (isJumpLogin1(this)) {
            showProgress(this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "unfollow");
            map.put("uuid", getUser(this).getUuid() + "");
            map.put("byUserId", byUserId + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, AddFansBean.class, false);
        }
    }


    @Override
    public void sucecess(Object o) {
        dismissProgress();
        // The two instanceof branches are independent, so each reply type is handled on its own.
        if (o instanceof FansBean) {
            fansBean = (FansBean) o;
            switch (fansBean.getIs_success()) {
                case "S": {
                    // Both indicators are stopped because the reply may come from either a refresh
                    // or a load-more.
                    mRc.loadMoreComplete();
                    mRc.refreshComplete();
                    mNodata.setVisibility(View.GONE);
                    mEmptyview.setVisibility(View.GONE);
                    mEmptyview.hide();
                    mRc.setVisibility(View.VISIBLE);
                    // On page 1 the rows replace the list, on later pages they are appended. For
                    // example, 20 rows on page 1 followed by 5 on page 2 leaves 25 rows.
                    if (fansBean.getUserEntities().size() > 0) {
                        if (page==1){
                            list.clear();
                            list.addAll(fansBean.getUserEntities());
                        }else {
                            list.addAll(fansBean.getUserEntities());
                        }
                        // A new adapter is built over the whole list for each reply, so callback
                        // positions always match entries in the list.
                        FansAdapter fansAdapter = new FansAdapter(this, list);
                        fansAdapter.setOnItem(new FansAdapter.OnItem() {
                            @Override
                            public void setOnClick(int position) {

                                getdata1(list.get(position).getId() + "");
                            }

                            @Override
                            public void setOnClick1(int position) {
                                if (isJumpLogin1(FansActivity.this)) {

                                    // isPay rules: null or "3" unfollows at once. "1", "2" and "4"
                                    // unfollow only when type is "1"; otherwise a toast says the
                                    // user followed by payment. Any other value does nothing.
                                    if (list.get(position).getIsPay() == null) {
                                        getdata2(list.get(position).getId() + "");
                                    } else if (list.get(position).getIsPay().equals("1")) {
                                        if (!type.equals("1")) {
                                            Toast.makeText(FansActivity.this, "对方是付费关注的您，不可取消关注", Toast.LENGTH_SHORT).show();
                                        }else {
                                            getdata2(list.get(position).getId() + "");
                                        }
                                    } else if (list.get(position).getIsPay().equals("2")) {
                                        if (!type.equals("1")) {
                                            Toast.makeText(FansActivity.this, "对方是付费关注的您，不可取消关注", Toast.LENGTH_SHORT).show();
                                        }else {
                                            getdata2(list.get(position).getId() + "");
                                        }

                                    } else if (list.get(position).getIsPay().equals("3")) {
                                        getdata2(list.get(position).getId() + "");
                                    } else if (list.get(position).getIsPay().equals("4")) {
                                        if (!type.equals("1")) {
                                            Toast.makeText(FansActivity.this, "对方是付费关注的您，不可取消关注", Toast.LENGTH_SHORT).show();
                                        }else {
                                            getdata2(list.get(position).getId() + "");
                                        }
                                    }
                                }
                            }
                        });
                        mRc.setAdapter(fansAdapter);
                    } else {
                        // An empty first page clears the old rows. An empty later page keeps the
                        // loaded rows, but the no-data overlay is still shown.
                        if (page == 1) {
                            list.clear();
                            mRc.setAdapter(new FansAdapter(this, list));
                        }
                        mNodata.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // Any status other than "S" ends the indicators and shows a failure toast, leaving
                // the list unchanged.
                default:
                    mRc.loadMoreComplete();
                    mRc.refreshComplete();
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        if (o instanceof AddFansBean) {
            AddFansBean addFansBean = (AddFansBean) o;
            // Only "S" is acted on; other statuses give no feedback.
            switch (addFansBean.getIs_success()) {
                case "S":
                    Toast.makeText(this, "" + addFansBean.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void error(String s) {
        Log.e("http", "error: ");
        dismissProgress();
        mRc.refreshComplete();
        mRc.loadMoreComplete();
        mRc.setVisibility(View.GONE);
        mEmptyview.show(false, "加载失败", null, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                if (type.equals("1")) {
                    getdata("", intent.getStringExtra("id"), page);
                } else {
                    getdata(getUser(FansActivity.this).getUuid(), "", page);
                }
            }
        });

    }


}
