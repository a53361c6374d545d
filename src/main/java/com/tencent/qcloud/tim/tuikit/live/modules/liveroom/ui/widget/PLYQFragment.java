/*
 * A fragment that lists incoming PK applications to this room, 10 per page, and lets the host
 * accept or reject each one. Accepting sends agree_reject_match with status 1. On success it posts
 * a JieSPKBean and drops the row, or, when flag is 1, sends end_pk_wheat instead. Rejecting sends
 * refuse_wheat, posts a JJPKBean and drops the row. All answers arrive through sucecess, keyed by
 * response class. An EventBus Integer 6713 sets flag to 1 and reloads page 1, and a successful
 * list answer sets flag back to 0.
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
import com.tencent.qcloud.tim.tuikit.live.adapter.MyYQAdapter;
import com.tencent.qcloud.tim.tuikit.live.base.BaseFragment;
import com.tencent.qcloud.tim.tuikit.live.bean.EndPkBean;
import com.tencent.qcloud.tim.tuikit.live.bean.FaQiBean;
import com.tencent.qcloud.tim.tuikit.live.bean.JJPKBean;
import com.tencent.qcloud.tim.tuikit.live.bean.JieSPKBean;
import com.tencent.qcloud.tim.tuikit.live.bean.JvJueBean;
import com.tencent.qcloud.tim.tuikit.live.bean.QueryPkBean;
import com.tencent.qcloud.tim.tuikit.live.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PLYQFragment extends BaseFragment {
    String roomNo;

    View inflat;
    private XRecyclerView yqrecycel;
    View rewsj;
    MyYQAdapter pkAdapter;
    /**
     * Shared by reference with MyYQAdapter, so it is only changed in place and then
     * notifyDataSetChanged is called.
     */
    ArrayList<QueryPkBean.RecordEntityListBean> listBeans = new ArrayList<>();
    /**
     * Set to 1 by the 6713 event and cleared by the next successful list answer; while it is 1,
     * accept clicks are ignored.
     */
    int flag = 0;
    int page = 1;
    Bundle bundle;
    int totalCount;
    int mposition;
    /**
     * Row saved at click time; the FaQiBean and JvJueBean answers read it to build events and to
     * remove the row.
     */
    QueryPkBean.RecordEntityListBean mItem;
    /**
     * True only from a load-more request until its answer or error, so error() can undo the page
     * increment.
     */
    boolean loadingMore;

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
        if (null != bundle) {
            roomNo = bundle.getString("roomNo");
        }

        rewsj = inflat.findViewById(R.id.rewsj);
        yqrecycel = (XRecyclerView) inflat.findViewById(R.id.yqrecycel);
        yqrecycel.setLayoutManager(new LinearLayoutManager(getContext()));


    }

    public void initdata() {
        // The first page is requested before the adapter exists; the answer fills listBeans and
        // calls notifyDataSetChanged.
        getData(page);
        pkAdapter = new MyYQAdapter(getActivity(), listBeans);
        yqrecycel.setAdapter(pkAdapter);
        pkAdapter.setOnItem(new MyYQAdapter.OnItem() {
            @Override
            public void onYQClick(int position) {
                // Accept is blocked between a 6713 event and the next successful list answer.
                if (flag == 1) {
                    return;
                }
                mposition = position;
                mItem = listBeans.get(position);
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "agree_reject_match");
                map.put("type", "1");
                // Roles are the reverse of sending an invite: roomNo is the applicant's room and
                // otherRoomNo is this room.
                map.put("roomNo", listBeans.get(position).getRoomNo());
                map.put("otherRoomNo", roomNo);
                map.put("status", 1);
                persenterimpl.posthttp("", map, FaQiBean.class, true);

            }

            @Override
            public void onJJClick(int position) {
                // Reject does not check flag, so it works even while accept is blocked.
                mposition = position;
                mItem = listBeans.get(position);
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "refuse_wheat");
                map.put("roomNo", listBeans.get(position).getRoomNo());
                map.put("otherRoomNo", roomNo);
                map.put("type", 1);
                map.put("flag", "0");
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
                // Each pull raises page by one and requests it; a page with no rows appends
                // nothing.
                page++;
                loadingMore = true;
                getData(page);

            }
        });
    }

    @Override
    public void sucecess(Object sucecess) {

        // Reject answer: on "S" the event is posted, then the saved row is removed and the
        // empty-state view is updated.
        if (sucecess instanceof JvJueBean) {
            JvJueBean jvJueBean = (JvJueBean) sucecess;
            if (jvJueBean.getIs_success().equals("S")) {
                JJPKBean jjpkBean = new JJPKBean();
                // The event is built from the clicked row before the row is removed.
                jjpkBean.setUserid("" + mItem.getUsersig());
                EventBus.getDefault().post(jjpkBean);
                // Removal is by object via mItem rather than by position, matching the row saved
                // at click time.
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
        if (sucecess instanceof FaQiBean) {
            FaQiBean faQiBean = (FaQiBean) sucecess;
            if (faQiBean.getIs_success().equals("S")) {
                // With flag 1 the accept answer sends end_pk_wheat for the saved row's room and
                // posts no event.
                if (flag == 1) {
                    Map map = MapUtlis.Map();
                    map.put("service", "end_pk_wheat");
                    map.put("type", 1);
                    map.put("roomNo", "" + mItem.getRoomNo());
                    map.put("otherRoomNo", "" + roomNo);
                    persenterimpl.posthttp("https://gateway.example/base/gateway/", map, EndPkBean.class, false);

                } else {
                    // Event carries the accepted applicant's usersig, nickname, photo and room
                    // number.
                    JieSPKBean jieSPKBean = new JieSPKBean();
                    jieSPKBean.setUserid("" + mItem.getUsersig());
                    jieSPKBean.setName(mItem.getNickname());
                    jieSPKBean.setPhoto(mItem.getPhoto());
                    jieSPKBean.setRoomNo(mItem.getRoomNo());

                    EventBus.getDefault().post(jieSPKBean);

                    listBeans.remove(mItem);
                    pkAdapter.notifyDataSetChanged();
                    if (listBeans.size() == 0) {
                        rewsj.setVisibility(View.VISIBLE);
                    } else {
                        rewsj.setVisibility(View.GONE);
                    }
                }

            } else {
                Toast.makeText(getActivity(), "" + faQiBean.getError(), Toast.LENGTH_SHORT).show();
            }
        }

        if (sucecess instanceof QueryPkBean) {
            QueryPkBean queryPkBean = (QueryPkBean) sucecess;
            // Both indicators are stopped before the result is checked, so a failed answer does
            // not leave a spinner running.
            yqrecycel.refreshComplete();
            yqrecycel.loadMoreComplete();
            loadingMore = false;
            if (queryPkBean.getIs_success().equals("S")) {
                // A successful reload clears flag, so accept clicks work again.
                flag = 0;
                totalCount = queryPkBean.getTotalCount();
                // Page 1 replaces the rows and later pages append; e.g. pages 1 and 2 of 10 rows
                // each give 20 rows.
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
                Toast.makeText(getActivity(), "" + queryPkBean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        // Errors stop the spinners, and a failed load-more steps page back.
        yqrecycel.refreshComplete();
        yqrecycel.loadMoreComplete();
        // E.g. load-more raised page from 1 to 2 and failed: page goes back to 1, and the next
        // pull asks for page 2 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }

    /**
     * Lists this room's type-1 applications, 10 per page; the QueryPkBean answer selects the list
     * branch of sucecess.
     */
    public void getData(int p) {
        HashMap map = MapUtlis.Map();
        map.put("service", "apply_list");
        map.put("roomNo", roomNo + "");
        map.put("type", "1");
        map.put("page", p);
        map.put("pagesize", "10");
        persenterimpl.posthttp("", map, QueryPkBean.class, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object) {
        // Only an Integer equal to 6713 is handled; any other posted object is ignored.
        if (object instanceof Integer && (Integer) object == 6713) {
            flag = 1;
            page = 1;
            getData(page);
        }
    }
}
