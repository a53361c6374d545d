/*
 * Lists users from the "select_invite_people" service for the current user, twenty per page, with
 * pull-to-refresh and load-more. Each row can follow its user ("add_attention"), unfollow them
 * ("unfollow") or open MyZyActivity for them. All requests go through persenterimpl.posthttp, and
 * sucecess tells replies apart by type: a FansBean carries a list page, while an AddFansBean
 * answers a follow change and only produces a toast. page is shared between the loaders and
 * sucecess. On failure, error swaps the list for a QMUIEmptyView whose retry button requests the
 * current page again.
 */
package com.talrizo.kanjian.activity.l_activity.my;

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
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.adapter.l_adapter.MyPromotionAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AddFansBean;
import com.talrizo.kanjian.bean.FansBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPromotionActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private QMUIEmptyView mEmptyview;

    private XRecyclerView mRc;
    private RelativeLayout mNodata;
    /**
     * Page of the latest list request; sucecess replaces list when it is 1 and appends otherwise.
     */
    int page = 1;

    List<FansBean.UserEntitiesBean> list = new ArrayList<>();
    /**
     * Latest list reply; onLoadMore decides from its size whether another page exists.
     */
    private FansBean fansBean;

    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2, 0);
        setStatusBar();
        mNodata = findViewById(R.id.nodata);
        mEmptyview = findViewById(R.id.emptyview);
    }

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_tgdr;
    }

    @Override
    public void initdata() {
        getdata(1);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getdata(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Another page is assumed only when the last reply held a full 20. For example, 20
                // items asks for the next page, while 13, or no reply yet, shows the bottom toast.
                if (fansBean != null && fansBean.getUserEntities().size() >= 20) {
                    page++;
                    getdata(page);
                } else {
                    Toast.makeText(MyPromotionActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void initlisenter() {

    }

    /**
     * Sends the page as a string with limit 20; sucecess or error dismisses the progress dialog
     * shown here.
     */
    public void getdata(int page) {
        showProgress(MyPromotionActivity.this);
        if (isJumpLogin1(this)) {
            Map stringObjectMap = MapUtlis.Map();
            stringObjectMap.put("service", "select_invite_people");
            stringObjectMap.put("uuid", "" + getUser(this).getUuid());
            stringObjectMap.put("page", "" + page);
            stringObjectMap.put("limit", "20");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", stringObjectMap, FansBean.class, false);

        }
    }

    /**
     * Follow request for the row's user id; the AddFansBean reply only produces a toast in
     * sucecess.
     */
    public void getdata1(String uid) {
        if (isJumpLogin1(this)) {
            Map stringObjectMap = MapUtlis.Map();
            stringObjectMap.put("service", "add_attention");
            stringObjectMap.put("uuid", "" + getUser(this).getUuid());
            stringObjectMap.put("byUserId", "" + uid);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", stringObjectMap, AddFansBean.class, false);

        }
    }

    /**
     * Unfollow request, built like getdata1 apart from the service name.
     */
    public void getdata2(String uid) {
        if (isJumpLogin1(this)) {
            Map stringObjectMap = MapUtlis.Map();
            stringObjectMap.put("service", "unfollow");
            stringObjectMap.put("uuid", "" + getUser(this).getUuid());
            stringObjectMap.put("byUserId", "" + uid);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", stringObjectMap, AddFansBean.class, false);

        }
    }

    @Override
    public void sucecess(Object s) {
        dismissProgress();
        if (s instanceof FansBean) {
            fansBean = (FansBean) s;
            if (fansBean.getIs_success().equals("S")) {
                // Indicators are ended only for replies marked "S".
                mRc.loadMoreComplete();
                mRc.refreshComplete();
                mNodata.setVisibility(View.GONE);
                mRc.setVisibility(View.VISIBLE);
                mEmptyview.setVisibility(View.GONE);
                mEmptyview.hide();
                if (fansBean.getUserEntities().size() > 0) {
                    // Turns load-more back on, since an empty first page turns it off.
                    mRc.setLoadingMoreEnabled(true);
                    if (page == 1) {
                        list.clear();
                        list.addAll(fansBean.getUserEntities());
                    } else {
                        list.addAll(fansBean.getUserEntities());
                    }
                    // A new adapter over the same list is built and set for each non-empty page,
                    // replacing the previous one.
                    MyPromotionAdapter adapter = new MyPromotionAdapter(this, list);
                    adapter.setOnItem(new MyPromotionAdapter.OnItem() {
                        @Override
                        public void setOnClick(int pos) {
                            getdata1("" + list.get(pos).getId());
                        }

                        @Override
                        public void setOnClick1(int pos) {
                            // IsPay decides unfollowing: null, "1" and "3" send the unfollow
                            // request, "2" and "4" show a toast that a paying follower cannot be
                            // unfollowed, and any other value does nothing.
                            if (list.get(pos).getIsPay() == null) {
                                getdata2("" + list.get(pos).getId());
                            } else if (list.get(pos).getIsPay().equals("1")) {
                                getdata2("" + list.get(pos).getId());
                            } else if (list.get(pos).getIsPay().equals("2")) {
                                Toast.makeText(MyPromotionActivity.this, "对方是付费关注的您，不可取消关注", Toast.LENGTH_SHORT).show();
                            } else if (list.get(pos).getIsPay().equals("3")) {
                                getdata2("" + list.get(pos).getId());
                            } else if (list.get(pos).getIsPay().equals("4")) {
                                Toast.makeText(MyPromotionActivity.this, "对方是付费关注的您，不可取消关注", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void start(int pos) {
                            // Passes the row's id as the "userid" extra.
                            startActivity(new Intent(MyPromotionActivity.this, MyZyActivity.class).putExtra("userid", list.get(pos).getId()));
                        }
                    });
                    mRc.setAdapter(adapter);
                } else if (page == 1) {
                    list.clear();
                    mRc.setAdapter(new MyPromotionAdapter(this, list));
                    mRc.setLoadingMoreEnabled(false);
                    mNodata.setVisibility(View.VISIBLE);
                }
            }
        }
        // The list is not reloaded after a follow change; only the server's message is shown.
        if (s instanceof AddFansBean) {
            // The local name hides the field, which keeps the last list reply.
            AddFansBean fansBean = (AddFansBean) s;
            if (fansBean.getIs_success().equals("S")) {
                Toast.makeText(this, "" + fansBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String s) {
        Log.e("http", "error: ");
        dismissProgress();
        // Hides the list for every failed request, including follow changes; the retry button
        // calls getdata with the current page, so a failed page is requested again as it was.
        mRc.setVisibility(View.GONE);
        mEmptyview.setVisibility(View.VISIBLE);
        mEmptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdata(page);
            }
        });
    }
}
