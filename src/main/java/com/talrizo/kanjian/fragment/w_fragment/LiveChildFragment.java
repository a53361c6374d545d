/*
 * Lists live rooms in a paged, pull-to-refresh list and opens a tapped room as audience. getDate
 * posts a "select_live_lobby" query with the page, the search-box text and, when no "address"
 * argument was given, the host MainActivity's coordinates. sucecess merges the answer into list,
 * which the adapter holds by reference. Refresh, load-more, the search key and the retry button
 * all reset or advance the same page counter and call getDate. The host activity must be a
 * MainActivity, since getDate casts to it.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.MainActivity;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.Live_itmAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.LiveListBean;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAudienceActivity;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveChildFragment extends BaseFragment {
    String date;
    private View view;
    ImageView start_live;
    XRecyclerView recycelview;
    RelativeLayout reed;
    View rewsj;
    EditText myed_text;
    String address;
    Live_itmAdapter liveAdapter;
    QMUIEmptyView emptyview;
    ProgressBar firstBar;
    Bundle bundle;
    int page = 1;
    private ConversationListLayout mConversationList;
    int totalCount;
    /**
     * Live rooms shown by liveAdapter; changed only in place because the adapter was built on this
     * instance.
     */
    ArrayList<LiveListBean.LiveRoomlistBean> list = new ArrayList<>();
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.livechildfragment,container,false);
        return view;
    }

    @Override
    public void initview() {
        // LiveFragment passes "address" only to its first tab; when the argument is absent,
        // getDate adds coordinates to the query.
        Bundle arguments = getArguments();
        if (arguments!=null)
        address = arguments.getString("address");

        emptyview = view.findViewById(R.id.emptyview);
        emptyview.hide();
        myed_text = view.findViewById(R.id.myed_text);
        start_live = view.findViewById(R.id.start_live);
        reed = view.findViewById(R.id.reed);
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        Bundle arguments1 = getArguments();
        if (arguments1!=null)
        date = arguments1.getString("date");

        firstBar = view.findViewById(R.id.firstBar);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

        // The first page is requested before initlinsenter creates the adapter; the adapter reads
        // the same list, so items added earlier still appear.
        getDate(page);
        final IConversationAdapter adapter = new ConversationListAdapter();
        // Loads the conversation list into a local adapter's data provider; on failure a long
        // toast is shown.
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                adapter.setDataProvider((ConversationProvider) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });

        start_live.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("TAG", "initlinsenter: " + list.size());
        liveAdapter = new Live_itmAdapter(list, getActivity());
        recycelview.setAdapter(liveAdapter);

        liveAdapter.notifyDataSetChanged();

        liveAdapter.setOnItmClick(new Live_itmAdapter.OnItmClicks() {
            @Override
            public void setData(int position) {


            }

            @Override
            public void setData1(int position) {
                // isJumpLogin gates the jump, so only a logged-in user opens the room.
                if (isJumpLogin(getActivity())) {
                    Log.e("我的搜啊", "startActivity: 房号"+Integer.parseInt(list.get(position).getRoomNo())+" 主播id:"+list.get(position).getAccountNumber());
                    Intent intent = new Intent(getActivity(), LiveRoomAudienceActivity.class);
                    intent.putExtra("room_title", "");
                    // The room number is passed as an int group id; Integer.parseInt throws
                    // NumberFormatException if getRoomNo is not a plain integer.
                    intent.putExtra("group_id", Integer.parseInt(list.get(position).getRoomNo()));
                    intent.putExtra("use_cdn_play", false);
                    intent.putExtra("myphon", getUser(getActivity()).getPhone());
                    intent.putExtra("anchor_id", list.get(position).getAccountNumber() + "");
                    intent.putExtra("pusher_name", "");
                    intent.putExtra("cover_pic", "");
                    intent.putExtra("pusher_avatar", "");
                    startActivity(intent);
                }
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
                getDate(page);
                // refreshComplete runs as soon as the request is posted; sucecess calls it again
                // when the answer arrives.
                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {

                // Example: with totalCount 23 and 20 rooms loaded, page becomes 3 and is
                // requested; once 23 are loaded, the footer switches to its no-more state and no
                // request is made.
                if (list.size() < totalCount) {
                    page++;
                    getDate(page);
                    System.out.println("===page加=="+page);
                } else {
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    recycelview.setNoMore(true);
                }

            }
        });
        myed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both branches reset to page 1 and reload, because getDate reads the search text
                // itself; an empty box sends an empty keyword. Returning false leaves the key
                // event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (TextUtils.isEmpty(myed_text.getText().toString())) {
                        page = 1;
                        getDate(page);
                        colseSoftInputMethod(myed_text);
                    } else {
                        colseSoftInputMethod(myed_text);
                        page = 1;
                        getDate(page);
                    }
                }
                return false;
            }
        });

    }


    @Override
    public void sucecess(Object date) {
        if (date instanceof LiveListBean) {
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            LiveListBean bean = (LiveListBean) date;
            // totalCount is stored before the status check, so onLoadMore always compares against
            // the latest server total.
            totalCount = bean.getTotalCount();

            // Status "0" counts as success; any other status only shows the server message and
            // leaves the list as it was.
            if (bean.getStatus().equals("0")) {
                emptyview.setVisibility(View.GONE);
                emptyview.hide();
                // Page 1 replaces the list so refreshes and new searches drop old rooms; later
                // pages append.
                if (page==1){
                    list.clear();
                    list.addAll(bean.getLiveRoomlist());
                }else {
                    list.addAll(bean.getLiveRoomlist());
                }
                // rewsj is the empty-result view: shown when no rooms are loaded, hidden
                // otherwise.
                if (list.size() == 0) {
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.INVISIBLE);
                }

                liveAdapter.notifyDataSetChanged();
            } else{
                Toast.makeText(getActivity(), ((LiveListBean) date).getMessage(), Toast.LENGTH_SHORT).show();
        }
        }
    }

    @Override
    public void error(String message) {
        // The failure view's retry button restarts from page 1 with the current search text.
        dismissProgress();
        recycelview.loadMoreComplete();
        Log.e("TAG", "error: "+message);
        emptyview.setVisibility(View.VISIBLE);
        emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getDate(page);
            }
        });
    }

    /**
     * Builds the lobby query: the requested page, a fixed page size of 10 and the keyword from the
     * search box.
     */
    public void getDate(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_live_lobby");
        map.put("page", page);
        map.put("pagesize", 10);
        map.put("kw", myed_text.getText().toString() + "");
        String longitude = ((MainActivity) getActivity()).getLongitude();
        String latitude = ((MainActivity) getActivity()).getLatitude();


        // Coordinates are added only when no "address" argument was given, and each one is skipped
        // while MainActivity reports "0.0" for it.
        if (address==null){
            if (!longitude.equals("0.0")) {
                map.put("longitude", longitude);
            }
            if (!latitude.equals("0.0")) {
                map.put("latitude",latitude);
            }
        }

        persenterimpl.posthttp("", map, LiveListBean.class, true);
    }



}
