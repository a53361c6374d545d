/*
 * Shows a live host's dashboard: a header with the logged-in user's avatar and name, a row of
 * totals for the chosen period, and a paged list of the host's live rooms. Two gateway requests
 * feed it: the period totals (service host_center_data, answered as HostCenterBean) and the paged
 * room list (service host_center, answered as HostBean). sucecess tells the two answers apart by
 * their type. The fields page, loadingMore and hostBean carry paging state between the load-more
 * listener, getDetail, sucecess and error. Both requests are sent only when a user is logged in.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.HostCenterAdapter;
import com.talrizo.kanjian.base.HostCenterBean;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.HostBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.Map;

public class HostCenterActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter; sucecess changes it in place, so the adapter sees new
     * rows after notifyDataSetChanged.
     */
    ArrayList<HostBean.LiveRoomlistBean> list=new ArrayList<>();

    private TextView mToolbarTv;
    private TextView mToolbarRight;
    private Toolbar mToo2;
    private ImageView mImUserHead;
    private TextView mTxUserName;
    private TextView mTxUserMoney;
    private TextView mTxUserFunCount;
    private RelativeLayout mRlUser;
    private TabLayout mTab;
    private TextView mTxShlb;
    private TextView mTxGzrs;
    private TextView mTxXzfs;
    private TextView mTxFfrs;
    private LinearLayout mRlOne;
    private TextView mTxDzs;
    private TextView mTxPlrs;
    private RelativeLayout mRlDetail;
    private XRecyclerView mRc;
    private HostCenterAdapter hostCenterAdapter;
    /**
     * 1-based page of the room list last requested; load-more advances it and error steps it back.
     */
    int page=1;
    /**
     * True only while a load-more request is outstanding, so error rolls page back just for failed
     * load-more calls.
     */
    boolean loadingMore;

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToolbarRight = (TextView) findViewById(R.id.toolbar_right);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImUserHead = (ImageView) findViewById(R.id.im_user_head);
        mTxUserName = (TextView) findViewById(R.id.tx_user_name);
        mTxUserMoney = (TextView) findViewById(R.id.tx_user_money);
        mTxUserFunCount = (TextView) findViewById(R.id.tx_user_fun_count);
        mRlUser = (RelativeLayout) findViewById(R.id.rl_user);
        mTab = (TabLayout) findViewById(R.id.tab);
        mTxShlb = (TextView) findViewById(R.id.tx_shlb);
        mTxGzrs = (TextView) findViewById(R.id.tx_gzrs);
        mTxXzfs = (TextView) findViewById(R.id.tx_xzfs);
        mTxFfrs = (TextView) findViewById(R.id.tx_ffrs);
        mRlOne = (LinearLayout) findViewById(R.id.rl_one);
        mTxDzs = (TextView) findViewById(R.id.tx_dzs);
        mTxPlrs = (TextView) findViewById(R.id.tx_plrs);
        mRlDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        setHight(mToo2, 0);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        // The indicator spans the tab's content rather than the whole tab width.
        mTab.setTabIndicatorFullWidth(false);
    }

    @Override
    public void initdata() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#00000000"));
        if (isLogin(this)) {
            GlideUtil.GlideCircle(this,mImUserHead,getUser(this).getHeadPortrait());
            mTxUserName.setText(getUser(this).getNickname());
        }
        // Tab positions 0, 1 and 2 (today, previous seven days, previous 30 days) map to type 1, 2
        // and 3 in the tab listener.
        mTab.addTab(mTab.newTab().setText("今日"));
        mTab.addTab(mTab.newTab().setText("前七天"));
        mTab.addTab(mTab.newTab().setText("前30天"));
        // The first load uses type 1 to match the first tab, together with page 1 of the rooms.
        getData(1);
        getDetail(1);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HostCenterActivity.this,PremiereActivity.class));
            }
        });
        // The adapter is bound to the same list that sucecess fills; if a room-list answer arrives
        // before this line, the list is still filled and shows once the adapter is set.
        hostCenterAdapter=new HostCenterAdapter(list,this);
        mRc.setAdapter(hostCenterAdapter);
        // Only loading more is used; with pull-to-refresh off, page 1 is loaded once, from
        // initdata.
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(false);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Decides from the previous page's answer. A null answer or null room list just
                // ends the spinner, an empty page marks the end, and a non-empty page requests the
                // next one. Example: page 2 returned 3 rooms, so page becomes 3 and page 3 is
                // requested; if that comes back empty, the next load-more shows the no-more hint.
                if(hostBean!=null){
                    if(hostBean.getLiveRoomlist()!=null) {
                        if (hostBean.getLiveRoomlist().size() > 0) {
                            page = page + 1;
                            loadingMore = true;
                            if (isLogin(HostCenterActivity.this)) {
                                getDetail(page);
                            } else {
                                getDetail(page);
                            }
                        } else {
                            mRc.setNoMore(true);
                            mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                        }
                    }else {
                        mRc.loadMoreComplete();
                    }

                }else {
                   mRc.loadMoreComplete();
                }
            }
        });

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reloads only the totals; the room list and its page are left as they are.
                if (tab.getPosition() == 0) {
                    getData(1);
                } else if (tab.getPosition() == 1) {
                    getData(2);
                } else if (tab.getPosition() == 2) {
                    getData(3);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof HostCenterBean) {
            HostCenterBean hostCenterBean = (HostCenterBean) data;
            // Totals are written only when is_success is "S"; string concatenation turns each
            // count into text.
            if (hostCenterBean.getIs_success().equals("S")) {

                mTxShlb.setText(hostCenterBean.getGiftCount() + "");
                mTxGzrs.setText(hostCenterBean.getUserCount() + "");
                mTxXzfs.setText(hostCenterBean.getFansCount() + "");
                mTxFfrs.setText(hostCenterBean.getGiftCount() + "");
                mTxDzs.setText(hostCenterBean.getLikeNumber() + "");
                mTxPlrs.setText(hostCenterBean.getCommentNumber() + "");

            }
        }
        if (data instanceof HostBean){

            // Kept as the latest room-list answer even when it failed, since onLoadMore reads it
            // to decide whether to fetch further.
            hostBean= (HostBean) data;
            loadingMore = false;
            if (hostBean.getIs_success().equals("S")){
                mTxUserMoney.setText("累计靓币："+hostBean.getHostCoin()+"    粉丝数量："+hostBean.getFansCount());
                // Ends the footer spinner for every successful answer, empty or not.
                mRc.loadMoreComplete();
                if (hostBean.getLiveRoomlist().size()>0){
                    // Page 1 replaces the rows and later pages append; an empty page leaves the
                    // list as it is.
                    if (page==1){
                        list.clear();
                        list.addAll(hostBean.getLiveRoomlist());
                    }else {
                        list.addAll(hostBean.getLiveRoomlist());
                    }
                    if(hostCenterAdapter!=null){
                        hostCenterAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void error(String message) {
        dismissProgress();
        // Example: a failed request for page 3 sets page back to 2, so the next load-more asks for
        // page 3 again. Page 1 is never decremented.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        mRc.loadMoreComplete();
    }

    public void getData(int i) {
        if (isLogin(this)) {
            showProgress(this);
            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "host_center_data");
            map.put("userId", getUser(this).getId() + "");
            // type is 1, 2 or 3, taken from the selected tab.
            map.put("type", i + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, HostCenterBean.class, false);
        }
    }

    /**
     * Latest room-list answer; null until the first one arrives.
     */
    HostBean hostBean;
    public void getDetail(int page){
        if (isLogin(this)) {
            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "host_center");
            map.put("userId", getUser(this).getId() + "");
            map.put("page", page +"");
            // Five rooms per page.
            map.put("pagesize", "5");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, HostBean.class, false);
        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_host_center;
    }
}
