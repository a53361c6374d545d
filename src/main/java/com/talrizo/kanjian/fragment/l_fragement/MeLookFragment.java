/*
 * Lists users from the select_see_people service ten at a time with the same flow as
 * LookMeFragment, but it sends type "1", draws rows through LookMeAdapter1 and sends nothing when
 * no stored user with a uuid exists. initdata loads page 1 and registers refresh and load-more
 * handlers, and the presenter answers each getdata call through sucecess or error. sucecess merges
 * rows into the shared list according to the current page and sets a fresh adapter, while error
 * swaps in a retry view. Tapping a row opens MyZyActivity with that row's id.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.adapter.l_adapter.LookMeAdapter1;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.LookMeBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeLookFragment extends BaseFragment {

    /**
     * Root view inflated in initlayout and searched by initview, which must run afterwards.
     */
    private View view;

    private XRecyclerView mRc;
    private QMUIEmptyView mEmptyview;
    private RelativeLayout mNodata;
    /**
     * Latest response, whose row count tells onLoadMore whether a next page may exist.
     */
    private LookMeBean lookMeBean;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        //初始化xml布局
        view = View.inflate(getActivity(), R.layout.fragment_me_look, null);
        return view;
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void initview() {
        mRc = (XRecyclerView) view.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNodata = (RelativeLayout) view.findViewById(R.id.nodata);
        mEmptyview = (QMUIEmptyView) view.findViewById(R.id.emptyview);
    }

    @Override
    public void persenter() {

    }

    /**
     * Page of the latest request; sucecess uses it to decide between replacing and appending.
     */
    int page = 1;
    /**
     * Rows from all loaded pages, indexed by the row click handler.
     */
    List<LookMeBean.UserEntitiesBean> list=new ArrayList<>();
    @Override
    public void initdata() {

        // page is still 1 here, so the first response replaces the list.
        getdata(1);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);

        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that sucecess treats the reply as a fresh first
                // page.
                page=1;
                getdata(1);
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // Fewer than 10 rows, the page size sent by getdata, means the last page was
                // reached; e.g. 10 rows asks for page 2, 4 rows shows the toast.
                if (lookMeBean.getUserEntities().size() >= 10) {
                    page++;
                    getdata(page);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    // No request follows, so the load-more spinner is closed here.
                    mRc.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void sucecess(Object obj) {
        dismissProgress();
        if (obj instanceof LookMeBean) {
            mRc.setVisibility(View.VISIBLE);
            lookMeBean = (LookMeBean) obj;
            // Both spinners stop for any LookMeBean reply, before its flag is checked.
            mRc.refreshComplete();
            mRc.loadMoreComplete();
            // Only an "S" flag updates the list; other values leave the current rows in place.
            if (lookMeBean.getIs_success().equals("S")) {
                mEmptyview.setVisibility(View.GONE);
                mRc.setVisibility(View.VISIBLE);
                mEmptyview.hide();
                // An empty first page shows the no-data view instead of the list.
                if (lookMeBean.getUserEntities().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // Page 1 replaces the rows, later pages append, e.g. page 3 adds after the 20
                    // rows already held.
                    if (page == 1) {
                        list.clear();
                        list.addAll(lookMeBean.getUserEntities());
                    } else {
                        list.addAll(lookMeBean.getUserEntities());
                    }
                    // A new adapter is built over the full list on each non-empty success.
                    LookMeAdapter1 adapter = new LookMeAdapter1(getContext(), list);
                    adapter.setOnItem(new LookMeAdapter1.OnItem() {
                        @Override
                        public void OnClick(int position) {
                            Intent intent = new Intent(getContext(), MyZyActivity.class);
                            // position matches list because the adapter was built over that same
                            // list.
                            intent.putExtra("userid", list.get(position).getId());
                            startActivity(intent);
                        }
                    });
                    mRc.setAdapter(adapter);
                } else if (page == 1) {
                    mRc.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    @Override
    public void error(String obj) {
        Log.e("http", "error: ");
        dismissProgress();
        // Hides the list and shows a retry view whose button requests page 1 again.
        mRc.setVisibility(View.GONE);
        mEmptyview.setVisibility(View.VISIBLE);
        mEmptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getdata(1);
            }
        });
    }


    /**
     * Sends the request for the given page through the presenter; the reply arrives in sucecess or
     * error.
     */
    public void getdata(int page) {
        // With no stored user or no uuid, nothing is sent and no progress dialog appears, so
        // neither callback runs.
        if (getUser(getActivity())!=null&&getUser(getActivity()).getUuid()!=null){
        showProgress(getActivity());
        Map m = MapUtlis.Map();
        m.put("service", "select_see_people");
        m.put("page", page + "");
        m.put("limit", 10 + "");
        m.put("userId", getUser(getActivity()).getId() + "");
        m.put("type", "1");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", m, LookMeBean.class, true);
        }


    }
}
