/*
 * A fragment that pages through the rooms this room can invite to a PK and sends those invites. It
 * asks for 10 rows at a time, with a keyword search, and supports pull-to-refresh and load-more.
 * An invite can go to a tapped row or to a randomly matched room. On success it posts a PKUserBean
 * describing the target on EventBus. Every server answer comes back through sucecess, which
 * branches on the response class. page, loadingMore, listBeans and the saved target fields link
 * each request to its answer. onActivityCreated must run initview before initdata, because
 * initdata uses the views that initview looks up.
 */
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.adapter.PkAdapter;
import com.tencent.qcloud.tim.tuikit.live.base.BaseFragment;
import com.tencent.qcloud.tim.tuikit.live.bean.MyPkBean;
import com.tencent.qcloud.tim.tuikit.live.bean.PKUserBean;
import com.tencent.qcloud.tim.tuikit.live.bean.PublishTypeBean;
import com.tencent.qcloud.tim.tuikit.live.bean.SendPkBean;
import com.tencent.qcloud.tim.tuikit.live.bean.SendPkBean1;
import com.tencent.qcloud.tim.tuikit.live.bean.SuiJiPPBean;
import com.tencent.qcloud.tim.tuikit.live.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PKFragment1 extends BaseFragment {

    /**
     * Row count reported by the last successful list answer; onLoadMore compares listBeans.size()
     * against it to decide whether another page exists.
     */
    int totalCount;
    String roomNo;
    private ImageView mImBj;
    private Button mBtStart;
    private RelativeLayout mRlImPk;
    private XRecyclerView mRc;
    View inflate;
    EditText ed_text;
    /**
     * The same list object is handed to PkAdapter, so it is only changed in place (clear/addAll)
     * and then notifyDataSetChanged is called.
     */
    ArrayList<MyPkBean.UserListBean> listBeans = new ArrayList<>();
    PkAdapter pkAdapter;
    /**
     * One-based index of the last requested page; refresh and search reset it to 1, load-more
     * raises it by one.
     */
    int page = 1;
    /**
     * True only from a load-more request until its answer or error, so error() knows whether to
     * undo the page increment.
     */
    boolean loadingMore;
    View rewsj;
    /**
     * Holds two PublishTypeBean entries with types 1 and 2, passed to the adapter with the rows.
     */
    ArrayList<PublishTypeBean> list = new ArrayList<>();
    Bundle bundle;
    int mPosition;
    /**
     * Row captured at invite-click time; the SendPkBean branch builds its event from it.
     */
    MyPkBean.UserListBean mItem;
    /**
     * Target of the random match, kept until the SendPkBean1 answer uses these four fields.
     */
    String sjRoomNo;
    String sjphoto;
    String sjnickName;
    String sjaccountNumber;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in a field because initview finds every child view through it.
        inflate = View.inflate(getContext(), R.layout.livefragment_event_mic, null);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        initdata();
    }

    @Override
    public void sucecess(Object sucecess) {
        // Random-match answer: on "S" with a found room, it chains a second send_invitation
        // request; a non-"S" answer shows nothing.
        if (sucecess instanceof SuiJiPPBean) {
            SuiJiPPBean suiJiPPBean = (SuiJiPPBean) sucecess;
            if (suiJiPPBean.getIs_success().equals("S")) {
                pkAdapter.setAnimation(false);
                // This one fixed message text means no room was matched, so it is only shown as a
                // toast and no invite is sent.
                if (suiJiPPBean.getMessage().equals("未查询到在线的主播")) {
                    Toast.makeText(getActivity(), "" + suiJiPPBean.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Copied into fields because the room entity is not available when the later
                    // SendPkBean1 answer arrives.
                    sjRoomNo = suiJiPPBean.getRoomEntity().getRoomNo();
                    sjphoto = suiJiPPBean.getRoomEntity().getPhoto();
                    sjnickName = suiJiPPBean.getRoomEntity().getNickName();
                    sjaccountNumber = suiJiPPBean.getRoomEntity().getAccountNumber();
                    HashMap map = MapUtlis.Map();
                    map.put("service", "send_invitation");
                    map.put("type", "1");
                    map.put("roomNo", roomNo + "");
                    map.put("otherRoomNo", suiJiPPBean.getRoomEntity().getRoomNo() + "");
                    // SendPkBean1 as the response class keeps this answer apart from a row
                    // invite's SendPkBean in sucecess.
                    persenterimpl.posthttp("", map, SendPkBean1.class, true);
                }
            }
        }
        if (sucecess instanceof MyPkBean) {

            mRc.setVisibility(View.VISIBLE);
            // Both loading indicators are stopped whatever the result, since this answer may
            // belong to a refresh or to a load-more.
            mRc.refreshComplete();
            mRc.loadMoreComplete();
            loadingMore = false;
            MyPkBean myPkBean = (MyPkBean) sucecess;
            if (myPkBean.getIs_success().equals("S")) {
                totalCount = myPkBean.getTotalCount();
                // Page 1 replaces the rows and later pages append; e.g. after pages 1 and 2 of 10
                // rows each, listBeans holds 20.
                if (page == 1) {
                    listBeans.clear();
                    listBeans.addAll(myPkBean.getUserList());
                } else {
                    listBeans.addAll(myPkBean.getUserList());
                }
                // rewsj is the empty-state view, shown only when no rows are loaded.
                if (listBeans.size() == 0) {
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    rewsj.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getActivity(), "" + myPkBean.getError(), Toast.LENGTH_SHORT).show();
            }
            pkAdapter.notifyDataSetChanged();
        }
        if (sucecess instanceof SendPkBean) {
            SendPkBean sendPkBean = (SendPkBean) sucecess;
            if (sendPkBean.getIs_success().equals("S")) {
                PKUserBean pkUserBean = new PKUserBean();
                // mItem is the row the invite click saved, so a reload in between does not change
                // it. Integer.parseInt throws if the room number is not numeric.
                pkUserBean.setRoonNo(Integer.parseInt(mItem.getRoomNo()));
                pkUserBean.setUserid("" + mItem.getPhone());
                pkUserBean.setName("" + mItem.getNickname());
                pkUserBean.setPhoto("" + mItem.getHeadPortrait());
                EventBus.getDefault().post(pkUserBean);
            } else {
                Toast.makeText(getActivity(), "" + sendPkBean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
        if (sucecess instanceof SendPkBean1) {
            SendPkBean1 sendPkBean = (SendPkBean1) sucecess;
            if (sendPkBean.getIs_success().equals("S")) {
                PKUserBean pkUserBean = new PKUserBean();
                // Integer.parseInt throws NumberFormatException if the matched room number is null
                // or not numeric.
                pkUserBean.setRoonNo(Integer.parseInt(sjRoomNo));
                pkUserBean.setUserid("" + sjaccountNumber);
                pkUserBean.setName("" + sjnickName);
                pkUserBean.setPhoto("" + sjphoto);
                EventBus.getDefault().post(pkUserBean);
            } else {
                Toast.makeText(getActivity(), "" + sendPkBean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        // The spinners are reset, and a failed load-more steps page back.
        mRc.refreshComplete();
        mRc.loadMoreComplete();
        // E.g. onLoadMore raised page from 2 to 3 and the request failed: page returns to 2, so
        // the next load-more asks for page 3 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }
    public void initview() {
        rewsj = inflate.findViewById(R.id.rewsj);
        bundle = getArguments();
        if (null != bundle) {
            // Without a "roomNo" argument the field stays null, and roomNo + "" then sends the
            // text "null" in each request.
            roomNo = bundle.getString("roomNo");
        }

        ed_text = inflate.findViewById(R.id.ed_text);
        mImBj = (ImageView) inflate.findViewById(R.id.im_bj);
        mBtStart = (Button) inflate.findViewById(R.id.bt_start);
        mRlImPk = (RelativeLayout) inflate.findViewById(R.id.rl_im_pk);
        mRc = inflate.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);

        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1 and keeps the current search keyword, which
                // getData reads from ed_text.
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {

                // E.g. totalCount 25: with 20 rows loaded, page 3 is requested; with all 25
                // loaded, the footer switches to no-more.
                if (listBeans.size() < totalCount) {
                    page++;
                    loadingMore = true;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    //加载完毕显示没有更多数据。
                    mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    mRc.setNoMore(true);
                }
            }
        });
    }

    public void initdata() {
        // The first page is requested before the adapter exists; rows are shown when the answer
        // calls notifyDataSetChanged.
        getData(page);
        PublishTypeBean publishTypeBean1 = new PublishTypeBean();
        publishTypeBean1.setType(1);
        PublishTypeBean publishTypeBean2 = new PublishTypeBean();
        publishTypeBean2.setType(2);
        list.add(publishTypeBean1);
        list.add(publishTypeBean2);
        // The adapter receives both lists by reference, so later changes to listBeans show after a
        // notify.
        pkAdapter = new PkAdapter(getActivity(), list, listBeans);
        mRc.setAdapter(pkAdapter);
        pkAdapter.setOnItem(new PkAdapter.OnItem() {

            @Override
            public void onMyYqClick(int position) {
                mPosition = position;
                // The row is saved now, so the later SendPkBean answer uses the row that was
                // clicked, not whatever sits at that position then.
                mItem = listBeans.get(position);
                HashMap map = MapUtlis.Map();
                map.put("service", "send_invitation");
                map.put("type", "1");
                map.put("roomNo", roomNo + "");
                map.put("otherRoomNo", listBeans.get(position).getRoomNo() + "");
                // SendPkBean as the response class routes the answer to the row-invite branch of
                // sucecess.
                persenterimpl.posthttp("", map, SendPkBean.class, true);
            }

            @Override
            public void onMySJClick() {
                // Random match only sends this room's number; the answer class SuiJiPPBean selects
                // the first branch of sucecess.
                HashMap map = MapUtlis.Map();
                map.put("service", "random_match");
                map.put("roomNo", roomNo + "");
                persenterimpl.posthttp("", map, SuiJiPPBean.class, true);
            }
        });


        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 设置成搜索的按钮

                    if (TextUtils.isEmpty(ed_text.getText().toString())) {
                        // An empty search or a keyword restarts from page 1, which replaces the list.
                        page = 1;
                        getData(page);
                        colseSoftInputMethod(ed_text);
                    } else {
                        colseSoftInputMethod(ed_text);
                        page = 1;
                        getData(page);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * The keyword is read from ed_text on every call, so refresh and load-more stay within the
     * current search.
     */
    public void getData(int p) {
        HashMap map = MapUtlis.Map();
        map.put("service", "select_pk_list");
        map.put("roomNo", roomNo + "");
        map.put("kw", ed_text.getText().toString() + "");
        // page is put as an int while pagesize is the string "10"; the server returns up to 10
        // rows per page.
        map.put("page", p);
        map.put("pagesize", "10");
        persenterimpl.posthttp("", map, MyPkBean.class, true);
    }

    //隐藏键盘
    public void colseSoftInputMethod(View view) {
        if (view != null) {
            // Hides the soft keyboard using the view's window token; only a null view is skipped.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
