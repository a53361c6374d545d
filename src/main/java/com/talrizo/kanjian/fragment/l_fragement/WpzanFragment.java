/*
 * Paged list of praise entries for the subject id passed in the "date" argument, shown in an
 * XRecyclerView. getDate asks for 10 entries per page. sucecess replaces the list on page 1 and
 * appends on later pages, keeps totalCount and switches between the list and the empty view rewsj.
 * onLoadMore stops once list reaches totalCount, error steps page back so a failed page can be
 * retried, and event 136 reloads from page 1. initlayout also registers the root view with a
 * CustomViewPager under fragmentID.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.XqZanAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.WemediaZanBean;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WpzanFragment extends BaseFragment {


    private View view;
    XRecyclerView recycelview;
    /**
     * Page last requested; sucecess and error both read it, so it must change before getDate is
     * called.
     */
    int page = 1;
    ArrayList<WemediaZanBean.PraiseListBean> list = new ArrayList<>();
    XqZanAdapter adapter;
    Bundle bundle;
    String date;
    /**
     * Total entry count reported by the latest reply; onLoadMore compares list.size() against it.
     */
    int totalCount;
    private int fragmentID = 1;
    CustomViewPager vp;
    View rewsj;

    /**
     * vp is the pager initlayout registers the page with; without one it takes the pager it is added to.
     */
    public WpzanFragment(int fragmentID, CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;
    }

    /**
     * The one the system calls when it recreates the screen (after a rotation or a restore): the
     * page 0 of the post page's pager, the pager it is added to.
     */
    public WpzanFragment() {
        this(0, null);
    }


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.weadia_laout, container, false);
        // Without a pager from the constructor, the container is cast to CustomViewPager, which
        // throws ClassCastException if the parent is some other view group.
        if (vp == null) {
            vp = (CustomViewPager) container;
        }
        // Registers this page's root view with the pager under fragmentID.
        vp.setObjectForPosition(view, fragmentID);
        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = (XRecyclerView) view.findViewById(R.id.recycel);

        bundle = getArguments();
        if (bundle != null) {
            // The "date" argument is sent as subject_id; without arguments it stays null.
            date = bundle.getString("date");
        }

    }

    @Override
    public void initdata() {
        getDate(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("TAG", "initlinsenter: " + list.size());
        adapter = new XqZanAdapter(list, getActivity());
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new XqZanAdapter.OnItmClicks() {
            @Override
            public void setData(int i) {
            }
        });
        // Load-more is on and pull-to-refresh is off, so paging is driven by onLoadMore.
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(false);
        //设置刷新样式
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDate(page);

                recycelview.refreshComplete();

                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalCount 25, two pages leave list at 20, so page 3 is requested;
                // after it list holds 25, and the next scroll shows the no-more footer instead.
                if (list.size() < totalCount) {
                    page++;
                    getDate(page);
                    System.out.println("===page加==" + page);
                } else {
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    recycelview.setNoMore(true);
                }

            }

        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof WemediaZanBean) {
            // Both loaders are completed whatever the status, so the footer never stays spinning
            // after a reply.
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            WemediaZanBean wmz = (WemediaZanBean) o;
            // totalCount is updated before the status check, even for a failed reply.
            totalCount = wmz.getTotalCount();
            if (wmz.getStatus().equals("0")) {
                // Page 1 replaces the list, which covers the first load, refresh and the 136
                // reload; any later page appends.
                if (page == 1) {
                    list.clear();
                    list.addAll(wmz.getPraiseList());
                } else {
                    list.addAll(wmz.getPraiseList());
                }
                //刷新数据
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.INVISIBLE);
                }
                // The adapter is notified only when this page brought entries.
                if (wmz.getPraiseList().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A non-"0" status shows the server's message and leaves list unchanged.
                Toast.makeText(getActivity(), wmz.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String e) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Rolls page back so the next load-more asks for the failed page again: a failed page 3
        // leaves page at 2, and the next scroll requests 3.
        if (page > 1) {
            page--;
        }
    }

    public void getDate(int s) {

        HashMap map = MapUtlis.Map();
        map.put("service", "praise_list");
        map.put("type", "1");
        map.put("subject_id", date);
        map.put("limit", "10");
        map.put("page", s + "");

        // The URL argument is an empty string; only the map tells which service is called.
        persenterimpl.posthttp("", map, WemediaZanBean.class, true);
        // Progress is shown after posting and dismissed in both sucecess and error.
        showProgress(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer) {
            // Only the Integer 136 triggers a reload from page 1; it is delivered on the main
            // thread because of ThreadMode.MAIN.
            if ((Integer) o == 136) {
                page = 1;
                getDate(page);
            }
        }
    }


}
