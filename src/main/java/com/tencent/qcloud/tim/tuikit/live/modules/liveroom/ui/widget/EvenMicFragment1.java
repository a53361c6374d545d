/*
 * Shows a paged, pull-to-refresh list for the room number passed in the arguments, fetched through
 * a select_wheat_list request. onActivityCreated runs initview, which reads roomNo, binds the
 * views and installs the refresh and load-more listener, and then initdata, which requests page 1
 * and attaches an LmAdapter over the shared list. Every request goes through getData, which sends
 * the page number and a page size of 10 through the inherited persenterimpl. error only stops both
 * loading indicators.
 */
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.adapter.LmAdapter;
import com.tencent.qcloud.tim.tuikit.live.base.BaseFragment;
import com.tencent.qcloud.tim.tuikit.live.bean.MyPkBean;
import com.tencent.qcloud.tim.tuikit.live.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class EvenMicFragment1 extends BaseFragment {
    LmAdapter pkAdapter;
    View inflat;
    private EditText mEt;
    private ImageView mImBj;
    private Button mBtStart;
    private RelativeLayout mRlImPk;
    private XRecyclerView mRc;
    Bundle bundle;
    String roomNo;
    /**
     * The same list object is handed to LmAdapter, so it is the adapter's data.
     */
    ArrayList<MyPkBean.UserListBean> list=new ArrayList<>();
    /**
     * Page to request next; refresh resets it to 1 and load-more increments it.
     */
    int page=1;
    int totalCount;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflat = View.inflate(getContext(), R.layout.fragment_event_pk, null);
        return inflat;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview must run first: initdata uses mRc and roomNo, which initview sets.
        initview();
        initdata();
    }

    public void initview() {
        bundle = getArguments();
        if(bundle!=null){
            // Without arguments roomNo stays null, and getData then sends the string "null".
            roomNo=bundle.getString("roomNo");
        }
        mEt = (EditText) inflat.findViewById(R.id.et);
        mImBj = (ImageView) inflat.findViewById(R.id.im_bj);
        mBtStart = (Button) inflat.findViewById(R.id.bt_start);
        mRlImPk = (RelativeLayout) inflat.findViewById(R.id.rl_im_pk);
        mRc = (XRecyclerView) inflat.findViewById(R.id.rc);

        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getData(page);
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // Load more only while fewer rows are held than totalCount; otherwise the footer
                // shows the no-more hint and further loading stops.
                if(list.size()<totalCount){
                    page=page+1;
                    getData(page);
                    System.out.println("===page加=="+page);
                }else{
                    mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    mRc.setNoMore(true);
                }

            }
        });
    }

    public void initdata() {
        getData(page);

        pkAdapter = new LmAdapter(getActivity(), list);
        mRc.setAdapter(pkAdapter);
    }

    @Override
    public void sucecess(Object type) {

    }

    @Override
    public void error(String error) {
        // Both indicators are stopped because the failing request may have come from either a
        // refresh or a load-more.
        mRc.refreshComplete();
        mRc.loadMoreComplete();
    }
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_wheat_list");
        map.put("roomNo","" + roomNo);
        map.put("kw", "");
        // page is sent as an Integer while pagesize is sent as the string "10".
        map.put("page", page);
        map.put("pagesize", "10");
        // MyPkBean is passed as the class for the reply.
        persenterimpl.posthttp("",map, MyPkBean.class, true);
    }
}
