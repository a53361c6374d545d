/*
 * Shows a paged list of notices fetched with service "select_affiche" and type "2", ten rows per
 * page. getData posts the request, and the reply comes back through sucecess (as a MytzBean) or
 * through error. Rows build up in listBeans, which PublishMessageAdapter reads together with two
 * fixed PublishTypeBean entries. initview reads the view that initlayout inflated, so initlayout
 * must run first. sucecess calls nestedAdapter, so initlinsenter must have built the adapter
 * before a reply that carries rows arrives.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.PublishMessageAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.MytzBean;
import com.talrizo.kanjian.bean.PublishTypeBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class MeesageFragment extends BaseFragment {
    private View view;
    RelativeLayout rewsj;

    XRecyclerView recycelview;
    /**
     * Holds every row loaded so far across pages. The adapter gets this same list object, so
     * sucecess changes it in place and then notifies the adapter.
     */
    ArrayList<MytzBean.ListBean> listBeans = new ArrayList<>();
    ArrayList<PublishTypeBean> list=new ArrayList<>();
    int page = 1;
    /**
     * Total row count from the last successful reply. onLoadMore compares it with listBeans.size()
     * to decide whether another page exists.
     */
    int totalCount;
    PublishMessageAdapter nestedAdapter;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {

        view=inflater.inflate(R.layout.meesagea_laout,container,false);
        return view;
    }

    @Override
    public void initview() {
        rewsj=view.findViewById(R.id.rewsj);
        recycelview=view.findViewById(R.id.recycel);

    }

    @Override
    public void initdata() {
        // The first request always asks for page 1, because page starts at 1.
        getData(page);
        // These two entries, with types 1 and 2, are what the adapter receives as its first list;
        // listBeans is passed separately as its third argument.
        PublishTypeBean bean=new PublishTypeBean();
        bean.setType(1);
        PublishTypeBean bean1=new PublishTypeBean();
        bean1.setType(2);
        list.add(bean);
        list.add(bean1);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("TAG", "initlinsenter: "+list.size() );
        nestedAdapter=new PublishMessageAdapter(list,getActivity(),listBeans);
        recycelview.setAdapter(nestedAdapter);
        nestedAdapter.notifyDataSetChanged();
        nestedAdapter.setOnItmClick(new PublishMessageAdapter.OnItmClick() {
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
                // For example, with totalCount 25 and 20 rows loaded, page becomes 3 and is
                // requested. Once 30 rows are loaded, the footer shows the no-more hint and
                // load-more stops.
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
        if (o instanceof MytzBean) {
            MytzBean timeBackData=(MytzBean)o;
            // Only an Is_success value of "S" counts as a good reply. Any other value only stops
            // the spinners and steps the page back.
            if(timeBackData.getIs_success().equals("S")){
                //结束刷新
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();

                totalCount = timeBackData.getTotalCount();

                // Page 1 replaces all rows, so a pull-to-refresh drops stale entries. Later pages
                // are appended.
                if (page == 1) {
                    listBeans.clear();
                    listBeans.addAll(timeBackData.getList());
                } else {
                    listBeans.addAll(timeBackData.getList());
                }

                // The empty view rewsj and the list swap visibility based on the total rows held,
                // not on the size of this reply.
                if (listBeans.size() == 0) {
                    //显示无数据的
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    //显示正规的
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

                // A page with no rows leaves the adapter un-notified; listBeans is unchanged in
                // that case unless page 1 cleared it.
                if (timeBackData.getList().size() > 0) {
                    //apply data
                    nestedAdapter.notifyDataSetChanged();
                }
            } else {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                // Stepping back means the next load-more asks for the same page again. Page 1 is
                // never lowered below 1.
                if (page > 1) {
                    page--;
                }
            }

        }

    }

    @Override
    public void error(String error) {
        // Both spinners are stopped on failure too, so the list can be pulled again. A page that
        // failed to load is stepped back so it is requested again; listBeans stays as it was.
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
        map.put("type","2");
        // The page is sent as an int, while pagesize is sent as the string "10".
        map.put("page",page);
        map.put("pagesize","10");

        // The response is parsed as MytzBean and delivered to sucecess, or to error if the call
        // fails.
        persenterimpl.posthttp("",map,MytzBean.class,true);
    }
    @Override
    public void persenter() {

    }
}
