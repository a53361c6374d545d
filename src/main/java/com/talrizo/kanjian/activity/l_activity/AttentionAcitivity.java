/*
 * Shows a paged, pull-to-refresh list of followed users, and each row can follow or unfollow. With
 * type "1" it lists the users followed by the user id; otherwise it lists the signed-in user's own
 * follows. getdata posts a list request for a page, and every reply comes back through sucecess,
 * which tells list replies from follow and unfollow replies by their class. page and list are
 * shared state: refresh resets page to 1, load-more advances it only when the last page was full,
 * and failures recompute it from the number of rows loaded. An error with no rows swaps the list
 * for a retry view.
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
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.AttentionAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AddFansBean;
import com.talrizo.kanjian.bean.AttenBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关注列表: type "1" 看别人(id)的关注, 其它看自己的关注; 列表里可以关注/取消关注
 */
public class AttentionAcitivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private XRecyclerView mRc;
    private RelativeLayout mNodata;
    private QMUIEmptyView mEmptyview;
    /**
     * Current page, starting at 1. sucecess clears the list only when page is 1, so page must be
     * set before each request.
     */
    int page = 1;
    /**
     * Page size, sent to the server and also used for the full-page test in onLoadMore.
     */
    static final int LIMIT = 20;
    private String type;
    private String id;
    /**
     * Backing list shared with the adapter by reference. Changes made here appear on screen after
     * notifyDataSetChanged.
     */
    List<AttenBean.UserEntitiesBean> list = new ArrayList<>();
    private AttentionAdapter attentionAdapter;

    @Override
    public int initlayout() {
        return R.layout.activity_attention;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        mEmptyview = (QMUIEmptyView) findViewById(R.id.emptyview);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        if ("1".equals(type)) {
            mToolbarTv.setText("TA的关注");
        } else {
            mToolbarTv.setText("我的关注");
        }

        attentionAdapter = new AttentionAdapter(this, list);
        attentionAdapter.setOnItem(new AttentionAdapter.OnItem() {
            @Override
            public void setOnClick(int position) {
                // The reply to a follow request only shows a toast; the row and the list are not
                // reloaded.
                getdata1(list.get(position).getId() + "");
            }

            @Override
            public void setOnClick1(int position) {
                // 没登录时适配器也走这里
                if (!isJumpLogin(AttentionAcitivity.this)) {
                    return;
                }
                String isPay = list.get(position).getIsPay();
                // isPay "2" or "4" blocks the unfollow with a toast. Any other value, including
                // null, lets the unfollow go ahead.
                if ("2".equals(isPay) || "4".equals(isPay)) {
                    Toast.makeText(AttentionAcitivity.this, "付费关注的用户不可取消关注", Toast.LENGTH_SHORT).show();
                } else {
                    getdata2(list.get(position).getId() + "");
                }
            }
        });
        mRc.setAdapter(attentionAdapter);

        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Clears the footer's end state so load-more works again after a refresh.
                mRc.setNoMore(false);
                getdata(page);
            }

            @Override
            public void onLoadMore() {
                // 上一页满了才有下一页
                if (list.size() >= page * LIMIT) {
                    page++;
                    getdata(page);
                } else {
                    mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    mRc.setNoMore(true);
                }
            }
        });
        getdata(page);
    }

    @Override
    public void initlisenter() {
    }

    @Override
    public void persenter() {
    }

    //关注列表
    public void getdata(int page) {
        showProgress(this);
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "attention_list");
        // uuid is sent only when the user is logged in, so a guest still gets a list.
        if (isLogin(this)) {
            map.put("uuid", getUser(this).getUuid() + "");
        }
        if ("1".equals(type)) {
            map.put("byUserId", id + "");
        } else {
            // For the own-list case, byUserId is sent as an empty value.
            map.put("byUserId", "");
        }
        map.put("page", page + "");
        map.put("limit", LIMIT + "");
        persenterimpl.posthttp("", map, AttenBean.class, true);
    }

    //添加关注
    public void getdata1(String byUserId) {
        if (isJumpLogin1(this)) {
            showProgress(this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "add_attention");
            map.put("uuid", getUser(this).getUuid() + "");
            map.put("byUserId", byUserId + "");
            persenterimpl.posthttp("", map, AddFansBean.class, true);
        }
    }

    //取消关注
    public void getdata2(String byUserId) {
        if (isJumpLogin1(this)) {
            showProgress(this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "unfollow");
            map.put("uuid", getUser(this).getUuid() + "");
            map.put("byUserId", byUserId + "");
            persenterimpl.posthttp("", map, AddFansBean.class, true);
        }
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof AttenBean) {
            AttenBean attenBean = (AttenBean) o;
            // Both completion calls are made, whichever of refresh or load-more started the
            // request.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            if ("S".equals(attenBean.getIs_success())) {
                mEmptyview.setVisibility(View.GONE);
                mEmptyview.hide();
                // A reply for page 1 replaces the list; replies for later pages append to it.
                if (page == 1) {
                    list.clear();
                }
                if (attenBean.getUserEntities() != null) {
                    list.addAll(attenBean.getUserEntities());
                }
                attentionAdapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    mRc.setVisibility(View.VISIBLE);
                    mNodata.setVisibility(View.GONE);
                } else {
                    mRc.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                }
            } else {
                // 失败时页码回到已加载的页数
                page = Math.max(1, (list.size() + LIMIT - 1) / LIMIT);
                Toast.makeText(this, "" + attenBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof AddFansBean) {
            AddFansBean addFansBean = (AddFansBean) o;
            // Only success is reported, so a failed follow or unfollow shows nothing.
            if ("S".equals(addFansBean.getIs_success())) {
                Toast.makeText(this, "" + addFansBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String s) {
        Log.e("http", "error: " + s);
        dismissProgress();
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        // 失败时页码回到已加载的页数
        page = Math.max(1, (list.size() + LIMIT - 1) / LIMIT);
        // Worked example of the rounding above: with 40 rows loaded, a failed request for page 3
        // sets page back to 2, so the next load-more asks for page 3 again. With no rows, page
        // becomes 1. When rows are already shown, the error only shows a toast and keeps them.
        if (list.size() > 0) {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mRc.setVisibility(View.GONE);
        mEmptyview.setVisibility(View.VISIBLE);
        mEmptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry requests the page that was just reset to the last loaded page, or to 1
                // when no rows are loaded.
                mRc.setVisibility(View.VISIBLE);
                mEmptyview.hide();
                getdata(page);
            }
        });
    }
}
