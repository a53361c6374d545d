/*
 * Lists the user's favourites of type "1" in pages of 10, with pull-to-refresh and load-more, and
 * lets an entry be removed through a popup. getdata requests a page, and sucecess merges the
 * ShopBean reply into list by the page field: page 1 replaces the list and later pages append to
 * it. Removing sends a request through getdata1. Its CollectBean reply resets page to 1 and
 * reloads, and only then does the removed entry leave the list. shopBean keeps the latest page
 * reply so load-more can tell whether another page may exist.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.ShopAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.CollectBean;
import com.talrizo.kanjian.bean.ShopBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.widget.PopDelete;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseFragment {
    private View inflate;
    private XRecyclerView mRc;
    private RelativeLayout mNodata;
    private ShopAdapter shopAdapter;
    /**
     * sucecess reads this to choose between replacing and appending, so it must be set before
     * getdata is called.
     */
    int page = 1;
    List<ShopBean.CollectEntitiesBean> list = new ArrayList<>();
    private TextView mTx;
    private ShopBean shopBean;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.fragment_shop, null);
        return inflate;
    }

    @Override
    public void initview() {
        mRc = inflate.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getActivity()));

        mNodata = inflate.findViewById(R.id.nodata);
        mTx = inflate.findViewById(R.id.tx);

    }

    @Override
    public void initdata() {
        getdata(1);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);//下拉刷新样式
        mRc.setLoadingMoreProgressStyle(3);//上拉加载样式
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 before the request makes the reply replace list.
                page = 1;
                getdata(1);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only if the last reply held at least 10 entries, a
                // full page. For example, a reply of 7 entries means the end, so a toast is shown
                // and the indicator stopped.
                if (shopBean != null && shopBean.getCollectEntities() != null && shopBean.getCollectEntities().size() >= 10) {
                    page++;
                    getdata(page);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }
            }
        });


        if (list != null) {
            shopAdapter = new ShopAdapter(getActivity(), list);
            shopAdapter.setOnItem(new ShopAdapter.OnItem() {
                @Override
                public void OnClick(final int position) {
                    PopDelete popDelete = new PopDelete(getActivity(), 0);
                    /**
                     * 点击删除调用的接口
                     */
                    popDelete.setOnItmClick(new PopDelete.OnItmClick() {
                        @Override
                        public void setData() {
                            // position is captured when the entry is tapped, and the subjectId is
                            // read from list when the delete is confirmed. This notify does not
                            // remove the entry; list changes only after the CollectBean reply
                            // reloads page 1.
                            getdata1(list.get(position).getSubjectId() + "");
                            shopAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void setData1() {

                        }
                    });
                    popDelete.show(mTx);
                }
            });
            mRc.setAdapter(shopAdapter);
        }

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    //收藏列表
    public void getdata(int page) {
        // Without a user, no request is sent and only a login toast appears. The page argument
        // goes into the request, but sucecess merges by the page field, so callers set that field
        // first.
        if (getUser(getActivity()) != null) {
            showProgress(getActivity());
            Map map = MapUtlis.Map();
            map.put("service", "select_collect_list");
            map.put("page", page + "");
            map.put("limit", 10 + "");
            map.put("type", "1");
            map.put("userId", getUser(getActivity()).getId() + "");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, ShopBean.class, false);
        } else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    //删除收藏
    public void getdata1(String subjectId) {
        // Called from the delete confirmation; its CollectBean reply makes sucecess reload page 1.
        if (getUser(getActivity()) != null) {
            showProgress(getActivity());
            Map map = MapUtlis.Map();
            map.put("service", "insert_collect");
            map.put("type", "1");
            map.put("userId", getUser(getActivity()).getId() + "");
            map.put("subjectId", subjectId + "");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, CollectBean.class, false);
        } else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof ShopBean) {
            shopBean = (ShopBean) data;
            // For every ShopBean reply the list is made visible and both indicators are stopped,
            // before is_success is checked.
            mRc.setVisibility(View.VISIBLE);
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            if (shopBean.getIs_success().equals("S")) {
                mNodata.setVisibility(View.GONE);
                // On success getCollectEntities() must be non-null, since size() is called on it.
                if (shopBean.getCollectEntities().size() != 0) {
                    if (page == 1) {
                        list.clear();
                        list.addAll(shopBean.getCollectEntities());
                    } else {
                        list.addAll(shopBean.getCollectEntities());
                    }
                    if (shopAdapter != null) {
                        shopAdapter.notifyDataSetChanged();
                    }
                } else if (page == 1) {
                    if (shopAdapter != null) {
                        shopAdapter.notifyDataSetChanged();
                    }
                    mNodata.setVisibility(View.VISIBLE);
                    mRc.setVisibility(View.GONE);
                }
            }
        }

        if (data instanceof CollectBean) {
            //重新加载第一页，替换现有列表
            page = 1;
            getdata(1);
        }

    }

    @Override
    public void error(String str) {
        // Only the progress dialog is closed, and no message is shown.
        dismissProgress();
    }
}
