/*
 * Lists entries fetched by the select_collect_list service with type 2, in pages of ten, with
 * pull-to-refresh and load-more. A request goes out only when a stored user exists; otherwise a
 * login toast appears. sucecess handles two response types. An EnterpriseBean fills or extends the
 * list and rebuilds the adapter. A CollectBean, the reply to the insert_collect request sent from
 * a row's popup, reloads page 1. error undoes the page increment of a failed load-more.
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
import com.talrizo.kanjian.adapter.l_adapter.EnterpriseAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.CollectBean;
import com.talrizo.kanjian.bean.EnterpriseBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.widget.PopDelete;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnterpriseFragment extends BaseFragment {


    private View inflate;
    private XRecyclerView mRc;
    private TextView mTx;

    /**
     * Starts at 0, and the first load does not change it because it asks for page 1 directly.
     * Refresh and a CollectBean reply set it to 1, and load-more raises it.
     */
    int page = 0;
    /**
     * True only while a load-more request is outstanding, so error knows whether the page
     * increment has to be undone.
     */
    boolean loadingMore;
    List<EnterpriseBean.CollectEntitiesBean> list = new ArrayList<>();
    private EnterpriseAdapter shopAdapter;
    private EnterpriseBean enterpriseBean;
    private RelativeLayout mNodata;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.fragment_enterprise, null);
        return inflate;
    }

    @Override
    public void initview() {
        mRc = (XRecyclerView) inflate.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNodata = (RelativeLayout) inflate.findViewById(R.id.nodata);
        mTx = (TextView) inflate.findViewById(R.id.tx);


    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

        getdata(1);
        //设置上拉刷新下拉加载
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getdata(1);
                System.out.println("===page刷==" + page);

            }

            @Override
            public void onLoadMore() {


                // Ten matches the limit sent with each request, so a full previous page is taken
                // to mean more may follow. For example, 10 entries lead to the next page, while 7
                // end with a toast saying the bottom was reached.
                if (enterpriseBean != null && enterpriseBean.getCollectEntities() != null && enterpriseBean.getCollectEntities().size() >= 10) {
                    page++;
                    loadingMore = true;
                    getdata(page);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();

                }
            }


        });


    }

    @Override
    public void initlinsenter() {

    }

    /**
     * The progress dialog is shown only when a request is actually sent. Without a user, nothing
     * is requested.
     */
    public void getdata(int page) {

        if (getUser(getActivity()) != null) {
            showProgress(getActivity());
            Map map = MapUtlis.Map();
            map.put("service", "select_collect_list");
            map.put("page", page + "");
            map.put("limit", "10");
            map.put("type", "2");
            map.put("userId", getUser(getActivity()).getId() + "");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, EnterpriseBean.class, false);
        } else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Posts insert_collect for one subjectId. The CollectBean reply makes sucecess reload from
     * page 1.
     */
    public void getdata1(String subjectId) {
        if (getUser(getActivity()) != null) {
            showProgress(getActivity());
            Map map = MapUtlis.Map();
            map.put("service", "insert_collect");
            map.put("type", "2");
            map.put("userId", getUser(getActivity()).getId() + "");
            map.put("subjectId", subjectId + "");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, CollectBean.class, false);
        } else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void sucecess(Object o) {
        dismissProgress();

        if (o instanceof EnterpriseBean) {
            enterpriseBean = (EnterpriseBean) o;
            mRc.setVisibility(View.VISIBLE);
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            loadingMore = false;

            // A response not marked S leaves the list and views as they are.
            if (enterpriseBean.getIs_success().equals("S")) {
                mNodata.setVisibility(View.GONE);
                // A null entry list hides the RecyclerView and shows the no-data view.
                if (enterpriseBean.getCollectEntities() == null) {
                    mRc.setVisibility(View.GONE);
                    if (shopAdapter != null) {
                        shopAdapter.notifyDataSetChanged();
                    }
                    mNodata.setVisibility(View.VISIBLE);
                } else {
                    if (enterpriseBean.getCollectEntities().size() > 0) {
                        // Page 1 replaces the entries, and any other page value appends.
                        if (page == 1) {
                            list.clear();
                            list.addAll(enterpriseBean.getCollectEntities());
                        } else {
                            list.addAll(enterpriseBean.getCollectEntities());
                        }

                        // Each non-empty response builds a new adapter over the same list. Tapping
                        // a row opens a PopDelete anchored on mTx, and its setData callback sends
                        // getdata1 with that row's subjectId.
                        shopAdapter = new EnterpriseAdapter(getActivity(), list);
                        shopAdapter.setOnItem(new EnterpriseAdapter.OnItem() {
                            @Override
                            public void OnClick(int position) {
                                PopDelete popDelete = new PopDelete(getActivity(), 0);
                                popDelete.setOnItmClick(new PopDelete.OnItmClick() {
                                    @Override
                                    public void setData() {
                                        getdata1(list.get(position).getSubjectId() + "");
                                    }

                                    @Override
                                    public void setData1() {

                                    }
                                });
                                popDelete.show(mTx);
                            }
                        });
                        mRc.setAdapter(shopAdapter);
                    } else if (page == 1) {
                        mNodata.setVisibility(View.VISIBLE);
                        mRc.setVisibility(View.GONE);
                        if (shopAdapter != null) {
                            shopAdapter.notifyDataSetChanged();
                        }

                    }

                }
            }

        }

        if (o instanceof CollectBean) {
            // Reloads from page 1 after the collect request so the list shows the server's current
            // entries.
            page = 1;
            getdata(1);
        }
    }


    @Override
    public void error(String p1) {
        dismissProgress();
        mRc.refreshComplete();
        mRc.loadMoreComplete();
        // Example: if a load-more for page 3 fails, page goes back to 2, so the next pull asks for
        // page 3 again. A failed refresh leaves page unchanged.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;


    }


}
