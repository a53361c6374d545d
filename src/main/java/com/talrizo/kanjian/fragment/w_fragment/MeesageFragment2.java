/*
 * Shows a paged list of notices fetched with service "select_affiche" and type "1", ten rows per
 * page, through PmeeasgeAdapter1. getData posts the request, and the reply comes back through
 * sucecess (as a MyXinxiBean) or through error. Pull-to-refresh reloads from page 1, and load-more
 * appends pages until listBeans reaches the reported totalCount. initview needs the view from
 * initlayout, and sucecess needs the adapter that initlinsenter creates.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.PmeeasgeAdapter1;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.ListBean;
import com.talrizo.kanjian.bean.MyXinxiBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class MeesageFragment2 extends BaseFragment {
    private View view;
    RelativeLayout rewsj;
    XRecyclerView recycelview;
    /**
     * This is the adapter's backing list; sucecess clears it or appends to it and then calls
     * notifyDataSetChanged.
     */
    ArrayList<ListBean> listBeans = new ArrayList<>();
    int page = 1;
    /**
     * Set from each successful reply; it is 0 until the first one arrives, so a load-more before
     * then shows the no-more hint.
     */
    int totalCount;
    PmeeasgeAdapter1 adapter;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {

        view=inflater.inflate(R.layout.towview_laout,container,false);
        return view;
    }

    @Override
    public void initview() {
        rewsj=view.findViewById(R.id.rewsj);
        recycelview=view.findViewById(R.id.recycel);

    }

    @Override
    public void initdata() {
        // page is 1 here, so the first screen always starts from the first page.
        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is handed the listBeans object itself, so later changes to that list show up
        // after a notify.
        adapter=new PmeeasgeAdapter1(listBeans,getActivity());
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new PmeeasgeAdapter1.OnItmClicks() {
            @Override
            public void setData(int position) {

            }



        });


        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // For example, with totalCount 12 and 10 rows loaded, page 2 is requested. When a
                // reply brings the count to 12, the next pull shows "no more".
                if (listBeans.size() < totalCount) {
                    page++;
                    getData(page);

                } else {//最后一页
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    recycelview.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof MyXinxiBean) {
            MyXinxiBean timeBackData=(MyXinxiBean)o;
            // "S" in Is_success marks a good reply. A failed status only stops the spinners and
            // undoes a load-more page increment.
            if(timeBackData.getIs_success().equals("S")){
                //结束刷新
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();

                totalCount = timeBackData.getTotalCount();

                // A page 1 reply replaces the list, and a later page appends to it.
                if (page == 1) {
                    listBeans.clear();
                    listBeans.addAll(timeBackData.getList());
                } else {
                    listBeans.addAll(timeBackData.getList());
                }

                // The decision uses the total held rows, so an empty later page does not hide rows
                // that were already shown.
                if (listBeans.size() == 0) {
                    //显示无数据的
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    //显示正规的
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

                // The adapter is notified only when this reply brought rows.
                if (timeBackData.getList().size() > 0) {
                    //apply data
                    adapter.notifyDataSetChanged();
                }
            } else {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                // This keeps page aligned with the last page that actually loaded; page 1 stays at
                // 1.
                if (page > 1) {
                    page--;
                }
            }

        }

    }

    @Override
    public void error(String error) {
        // A failed call stops the spinners, steps the page back and keeps the rows already shown.
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        if (page > 1) {
            page--;
        }

    }
    public void getData(int page){
        HashMap<String,Object> map= MapUtlis.Map();
        map.put("service","select_affiche");
        map.put("uuid",getUser(getActivity()).getUuid());
        // type "1" is the only request field that differs from the sibling list using service
        // "select_affiche", along with the bean class it is parsed into.
        map.put("type","1");
        map.put("page",page);
        map.put("pagesize","10");

        // The parsed MyXinxiBean arrives in sucecess; a failed call goes to error.
        persenterimpl.posthttp("",map,MyXinxiBean.class,true);
    }
    @Override
    public void persenter() {

    }
}
