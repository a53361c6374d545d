/*
 * Shows a paged, pull-to-refresh list of users from the select_see_people service, sent with type
 * "2" and ten rows per page. initlayout inflates the view, initview finds the list, no-data and
 * empty views, and initdata loads the first page and installs the refresh and load-more handlers.
 * Every request goes through getdata, and the presenter answers in sucecess or error, which merge
 * rows into the shared list and switch which view is visible. The page field decides whether a
 * response replaces or extends the list, and tapping a row opens MyZyActivity with that row's id.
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
import com.talrizo.kanjian.adapter.l_adapter.LookMeAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.LookMeBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LookMeFragment extends BaseFragment {


    /**
     * Root view set by initlayout; initview reads its children, so initlayout must run first.
     */
    private View view;

    private XRecyclerView mRc;
    private QMUIEmptyView mEmptyview;
    private RelativeLayout mNodata;
    /**
     * Latest response; onLoadMore reads its row count to judge whether another page may exist.
     */
    private LookMeBean lookMeBean;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        //初始化xml布局
        view = View.inflate(getActivity(), R.layout.fragment_look_me, null);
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
     * Page of the latest request; sucecess reads it to choose between replacing and appending the
     * rows.
     */
    int page = 1;
    /**
     * Rows from every loaded page in order; the click handler indexes it by adapter position.
     */
    List<LookMeBean.UserEntitiesBean> list = new ArrayList<>();

    @Override
    public void initdata() {

        // page is still 1 here, so this response replaces the list.
        getdata(1);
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
                // A full page of 10 rows, the limit sent by getdata, means more may follow; a
                // short page, e.g. 7 rows, ends paging with a toast.
                if (lookMeBean.getUserEntities().size() >= 10) {
                    page++;
                    getdata(page);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    // No request is sent, so the spinner is stopped here instead of in sucecess.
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
            // Both spinners stop on every LookMeBean response, whatever its flag.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            lookMeBean = (LookMeBean) obj;
            // Only a flag equal to "S" touches the list; any other value leaves the shown rows as
            // they are.
            if (lookMeBean.getIs_success().equals("S")) {
                mEmptyview.setVisibility(View.GONE);
                mRc.setVisibility(View.VISIBLE);
                mEmptyview.hide();
                if (lookMeBean.getUserEntities().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // Page 1, from the first load or a refresh, replaces the rows; later pages
                    // append, e.g. page 2 puts its 10 rows after the first 10.
                    if (page == 1) {
                        list.clear();
                        list.addAll(lookMeBean.getUserEntities());
                    } else {
                        list.addAll(lookMeBean.getUserEntities());
                    }
                    // A new adapter over the whole accumulated list is set on each non-empty
                    // success.
                    LookMeAdapter adapter = new LookMeAdapter(getContext(), list);
                    adapter.setOnItem(new LookMeAdapter.OnItem() {
                        @Override
                        public void OnClick(int position) {
                            Intent intent = new Intent(getContext(), MyZyActivity.class);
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
        // Swaps the list for the retry view, whose button reloads page 1.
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
     * Posts the parameters for the given page through the presenter and shows a progress dialog
     * that sucecess or error dismisses.
     */
    public void getdata(int page) {
        showProgress(getActivity());
        Map m = MapUtlis.Map();
        m.put("service", "select_see_people");
        m.put("page", page + "");
        m.put("limit", 10 + "");
        m.put("userId", getUser(getActivity()).getId() + "");
        m.put("type", "2");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", m, LookMeBean.class, true);


    }


}
