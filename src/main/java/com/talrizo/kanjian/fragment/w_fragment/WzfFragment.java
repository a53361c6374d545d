/*
 * Shows a paged list of forwarding entries for one media item inside a CustomViewPager page,
 * fetched ten at a time with service "media_forward_list" through the base presenter. The media_id
 * comes from the "date" argument. The counters page, loadingMore and totalCount, together with
 * list, are shared between the request, scroll and response callbacks. sucecess relies on initview
 * and initlinsenter having run first, because it uses the recycler view, the placeholder view and
 * the adapter that they create.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.XqzfAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.WzfBean;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class WzfFragment extends BaseFragment {
    /**
     * Both constructors overwrite this value, so the initializer never takes effect.
     */
    private int fragmentID = 1;
    private View view;

    /**
     * fragmentID is the position this page registers with vp, so it has to match the slot the pager places
     * it in.
     */
    public WzfFragment(int fragmentID, CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;
    }

    /**
     * The one the system calls when it recreates the screen (after a rotation or a restore): the
     * page 2 of the post page's pager, the pager it is added to.
     */
    public WzfFragment() {
        this(2, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.attention_laout, parent, false);
        // With the no-arg constructor vp is null, so the parent container is cast to
        // CustomViewPager; this fragment must then be added directly into one.
        if (vp == null) {
            vp = (CustomViewPager) parent;
        }
        // Registers the inflated root with the pager under fragmentID.
        vp.setObjectForPosition(view, fragmentID);
        return view;
    }

    XRecyclerView recycelview;
    CustomViewPager vp;
    View rewsj;
    String date;
    @Override
    public void initview () {
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        // If there are no arguments, date stays null and null is sent as media_id.
        bundle = getArguments();
        if (bundle != null) {
              date = bundle.getString("date");
        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        getDate(page);
    }

    int page = 1;
    @Override
    public void initlinsenter() {
        // The adapter wraps the same list instance that sucecess fills in place, so the list is
        // mutated and the adapter is notified rather than replaced.
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("TAG", "initlinsenter: "+list.size() );
        adapter = new XqzfAdapter(list, getActivity());

        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new XqzfAdapter.OnItmClicks() {
            @Override
            public void setData(int i) {
            }

        });

        recycelview.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off, so onRefresh below only resets page and fetches nothing.
        recycelview.setPullRefreshEnabled(false);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }
            @Override
            public void onLoadMore() {
                // totalCount comes from the latest response. For example, with totalCount 25 and
                // 20 items loaded, page 3 is requested; once 30 items are loaded, the no-more
                // footer is shown instead.
                if (list.size() < totalCount){
                    page++;
                    // This flag lets error roll page back if the request fails.
                    loadingMore = true;
                    getDate(page);
                    System.out.println("===page加=="+page);
                }else {
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    recycelview.setNoMore(true);
                }
            }
        });

    }

    @Override
    public void error(String msg) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // A failed load-more undoes the increment: page 3 falls back to 2, so the next scroll
        // requests page 3 again.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
    }
    int totalCount;
    boolean loadingMore;
    Bundle bundle;
    ArrayList<WzfBean.WeMediaListBean> list = new ArrayList<>();
    XqzfAdapter adapter;
    @Override
    public void sucecess(Object s) {

        dismissProgress();
        // Responses of any other type are ignored apart from dismissing the progress.
        if (s instanceof WzfBean) {

            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            loadingMore = false;

            WzfBean bean = (WzfBean) s;
            // totalCount is updated even when status is not "0".
            totalCount = bean.getTotalCount();
            if (bean.getStatus().equals("0")){
                // Page 1 replaces the list contents; later pages append to it.
                if (page == 1){
                    list.clear();
                    list.addAll(bean.getWeMediaList());
                }else {
                    list.addAll(bean.getWeMediaList());
                }
                // An empty list hides the recycler and shows the rewsj placeholder.
                if (list.size() == 0){
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                }else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.INVISIBLE);
                }
                // The adapter is notified only when this response carried items.
                if (bean.getWeMediaList().size()>0){
                    adapter.notifyDataSetChanged();
                }


            }else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }
    public void  getDate(int page){
        HashMap<String,String> map = MapUtlis.Map();
        map.put("service", "media_forward_list");
        map.put("media_id", date);
        map.put("limit", "10");
        map.put("page", page+"");
        persenterimpl.posthttp("",map,WzfBean.class, true);

        // The progress indicator shown here is dismissed in sucecess or error.
        showProgress(getActivity());
    }


}
