/*
 * Shows the paged apply_list entries for room roomNo, each row with an accept and a reject action.
 * getData queries ten rows per page. sucecess tells replies apart by type: a QueryPkBean refills
 * or extends listBeans, while a FaQiBean (accept) or JvJueBean (reject) reports on the last tapped
 * row. That row is posted on EventBus and removed. The page, loadingMore and flag fields are
 * shared by the loading listener, error and the Integer event handler. initview must run before
 * initdata because initdata uses the view and roomNo it sets.
 */
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.adapter.LmAdapter2;
import com.tencent.qcloud.tim.tuikit.live.base.BaseFragment;
import com.tencent.qcloud.tim.tuikit.live.bean.FaQiBean;
import com.tencent.qcloud.tim.tuikit.live.bean.JJPKBean1;
import com.tencent.qcloud.tim.tuikit.live.bean.JvJueBean;
import com.tencent.qcloud.tim.tuikit.live.bean.LmJieSPKBean;
import com.tencent.qcloud.tim.tuikit.live.bean.QueryPkBean;
import com.tencent.qcloud.tim.tuikit.live.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 邀请
 */

public class LMYQFragment extends BaseFragment {
    private XRecyclerView yqrecycel;
    Bundle bundle;
    String roomNo;
    ArrayList<QueryPkBean.RecordEntityListBean> listBeans = new ArrayList<>();
    LmAdapter2 pkAdapter;
    View inflat;
    boolean pwd;
    /**
     * 1 from event 6517 until the next successful list reply; accept taps are ignored meanwhile.
     */
    int flag = 0;
    int page = 1;
    int totalCount;
    /**
     * True only between onLoadMore and its reply, so error knows whether to undo the page
     * increment.
     */
    boolean loadingMore;
    /**
     * Index of the last tapped row. mItem holds that row; both success handlers read mItem, so a
     * second tap before the first reply arrives changes which row is posted and removed.
     */
    int mposition;
    QueryPkBean.RecordEntityListBean mItem;
    /**
     * Empty-state view, shown whenever listBeans is empty after a change.
     */
    View rewsj;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflat = View.inflate(getContext(), R.layout.livepk_yq, null);
        return inflat;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        initdata();
    }

    public void initview() {
        bundle = getArguments();
        if (bundle != null) {
            // roomNo stays null without arguments and is then sent as "null".
            roomNo = bundle.getString("roomNo");
            pwd = bundle.getBoolean("pwd");

        }
        rewsj = inflat.findViewById(R.id.rewsj);
        yqrecycel = (XRecyclerView) inflat.findViewById(R.id.yqrecycel);
        yqrecycel.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void initdata() {
        getData(page);
        // The adapter shares listBeans, so every later change is followed by notifyDataSetChanged.
        pkAdapter = new LmAdapter2(getActivity(), listBeans);
        yqrecycel.setAdapter(pkAdapter);
        pkAdapter.setOnItem(new LmAdapter2.OnItem() {
            @Override
            public void onYQClick(int position) {
                mposition = position;
                mItem = listBeans.get(position);
                // mItem is already updated here even when the accept is ignored during a reload.
                if (flag == 1) {
                    return;
                }
                HashMap<String, Object> map = MapUtlis.Map();
                // Accept sends status 1 and type "2" with the tapped row's own roomNo, not this
                // fragment's roomNo.
                map.put("service", "agree_reject_match");
                map.put("type", "2");
                map.put("roomNo", listBeans.get(position).getRoomNo());
                map.put("status", 1);
                persenterimpl.posthttp("", map, FaQiBean.class, true);
            }

            @Override
            public void onJJClick(int position) {
                mposition = position;
                mItem = listBeans.get(position);
                HashMap<String, Object> map = MapUtlis.Map();
                // Reject sends this room's roomNo and puts the row's usersig in otherRoomNo, with
                // type as int 2.
                map.put("service", "refuse_wheat");
                map.put("roomNo", roomNo);
                map.put("otherRoomNo", listBeans.get(position).getUsersig());
                map.put("type", 2);
                map.put("flag", "");
                persenterimpl.posthttp("", map, JvJueBean.class, true);
            }
        });
        yqrecycel.setLoadingMoreEnabled(true);
        yqrecycel.setPullRefreshEnabled(true);
        yqrecycel.setRefreshProgressStyle(3);
        yqrecycel.setLoadingMoreProgressStyle(3);
        yqrecycel.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // No totalCount check here; if the request fails, error rolls page back, e.g. 3→4,
                // then back to 3.
                page = page + 1;
                loadingMore = true;
                getData(page);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object resust) {
        if (resust instanceof Integer) {
            Integer tag = (Integer) resust;
            if (tag == 6517) {
                flag = 1;
                page = 1;
                getData(page);
            }

        }
    }

    @Override
    public void sucecess(Object type) {
        if (type instanceof JvJueBean) {
            JvJueBean jvJueBean = (JvJueBean) type;
            // Only "S" counts as success; any other value shows the server's error text.
            if (jvJueBean.getIs_success().equals("S")) {
                JJPKBean1 jjbean = new JJPKBean1();
                // The event is built from mItem, the tapped row, before that row is removed.
                jjbean.setUserid("" + mItem.getUsersig());
                EventBus.getDefault().post(jjbean);
                // Removed by object, not by mposition, so the right row goes even if indices
                // shifted.
                listBeans.remove(mItem);
                pkAdapter.notifyDataSetChanged();
                if (listBeans.size() == 0) {
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    rewsj.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getActivity(), "" + jvJueBean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
        if (type instanceof FaQiBean) {
            FaQiBean faQiBean = (FaQiBean) type;
            if (faQiBean.getIs_success().equals("S")) {
                LmJieSPKBean lmJieSPKBean = new LmJieSPKBean();
                // The event carries the tapped row's usersig, nickname, photo and roomNo.
                lmJieSPKBean.setUserid("" + mItem.getUsersig());
                lmJieSPKBean.setName(mItem.getNickname());
                lmJieSPKBean.setPhoto(mItem.getPhoto());
                lmJieSPKBean.setRoomNo(mItem.getRoomNo());
                EventBus.getDefault().post(lmJieSPKBean);
                listBeans.remove(mItem);
                pkAdapter.notifyDataSetChanged();
                if (listBeans.size() == 0) {
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    rewsj.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getActivity(), "" + faQiBean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
        if (type instanceof QueryPkBean) {
            QueryPkBean queryPkBean = (QueryPkBean) type;
            // Both indicators stop since this reply may answer either a refresh or a load-more.
            yqrecycel.refreshComplete();
            yqrecycel.loadMoreComplete();
            loadingMore = false;
            if (queryPkBean.getIs_success().equals("S")) {
                // A successful list reply re-enables accept taps after a 6517 reload.
                flag = 0;
                totalCount = queryPkBean.getTotalCount();
                // Reads the page field: page 1 replaces the list, later pages append, e.g.
                // refreshing after three pages of 10 leaves 10 rows.
                if (page == 1) {
                    listBeans.clear();
                    listBeans.addAll(queryPkBean.getRecordEntityList());
                } else {
                    listBeans.addAll(queryPkBean.getRecordEntityList());
                }
                if (listBeans.size() == 0) {
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    rewsj.setVisibility(View.GONE);
                }
                pkAdapter.notifyDataSetChanged();

            } else {
                // On failure the list and empty view stay as they were.
                Toast.makeText(getActivity(), "" + queryPkBean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        yqrecycel.refreshComplete();
        yqrecycel.loadMoreComplete();
        // Only a failed load-more is rolled back, so a failed refresh keeps page at 1.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }

    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "apply_list");
        map.put("roomNo", "" + roomNo);
        map.put("type", "2");
        map.put("page", page);
        map.put("pagesize", "10");
        // QueryPkBean is passed as the class for the reply, which sucecess matches on.
        persenterimpl.posthttp("", map, QueryPkBean.class, true);
    }

}
