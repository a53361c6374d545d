/*
 * Shows a paged feed of followed media posts for the logged-in user, with pull-to-refresh,
 * load-more, likes, calls, reposts and a banner asking for location permission. initlayout keeps
 * the root view, initview finds children in it, and initlinsenter wires the adapter over the
 * shared list. Both the list request and the like request are answered through sucecess, which
 * tells them apart by bean type, or through error. Those callbacks depend on the fields page,
 * loadingMore, totalCount and mposition being set before each request goes out. Page 1 replaces
 * the list and later pages append to it, and a sound may play after a page-1 load.
 */
package com.talrizo.kanjian.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.activity.w_activity.TranspondActivity;
import com.talrizo.kanjian.adapter.MyHompageAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.RecommendBean;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.bean.ZanBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionFragment extends BaseFragment {
    View view;
    XRecyclerView recycelview;
    MyHompageAdapter adapter;
    private ProgressBar mContactLoadingBar;
    /**
     * This is the server's total item count from the last list reply, and load-more stops asking
     * once list.size() reaches it.
     */
    int totalCount;
    Button btn_login;
    View re_net;
    /**
     * The adapter is built over this same object, and the list is only cleared and appended in
     * place, so the adapter always sees the current data.
     */
    ArrayList<WeMediaListBean> list = new ArrayList<>();
    /**
     * This is the last requested page, counting from 1. sucecess reads the field to choose between
     * replacing and appending, so it must be set before getData is called.
     */
    int page = 1;
    boolean loadingMore;
    View re_position;
    Button btn_qx;
    private static final int BAIDU_READ_PHONE_STATE = 100;
    RelativeLayout redaodi;
    View rewsj;
    Bundle bundle;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // The root is kept in view because initview looks up every child through it, so initlayout
        // has to run first.
        view = inflater.inflate(R.layout.attention_laout, container, false);
        return view;
    }

    @Override
    public void initview() {
        mContactLoadingBar = (ProgressBar) view.findViewById(R.id.contact_loading_bar);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        redaodi = (RelativeLayout) view.findViewById(R.id.redaodi);
        btn_qx = (Button) view.findViewById(R.id.btn_qx);
        re_position = view.findViewById(R.id.re_position);
        re_net = view.findViewById(R.id.re_net);
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = (XRecyclerView) view.findViewById(R.id.recycel);
        bundle=getArguments();
    }

    @Override
    public void initdata() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        showGPSContacts();
        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10 is used for the settings screen. When GPS is already on,
                // fine-location permission is requested with request code 100 instead.
                if (!isOPen(getActivity())) {//如果用户未打开gps定位，跳转快速打开不在页面中拉
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 10);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
                }
            }
        });

    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyHompageAdapter(list, getActivity());
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new MyHompageAdapter.OnItmClick() {
            @Override
            public void setData(int position) {

            }

            @Override
            public void setData1(int position) {
                // sucecess reads mposition when the ZanBean reply comes back, to know which item's
                // like flag to flip.
                mposition = position;
                if (getUser(getActivity()) != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_praise");
                    map.put("uuid", getUser(getActivity()).getUuid());
                    map.put("subjectId", list.get(position).getId());
                    map.put("type", "1");
                    // The same insert_praise request is sent whether or not the item is already
                    // liked. After a status "0" reply, sucecess inverts the local flag.
                    persenterimpl.posthttp("", map, ZanBean.class, true);
                } else {
                    getLogin(getActivity());
                }

            }

            @Override
            public void setData2(int position) {
                // setData2 calls the post author's phone, while setData3 calls the forwarding
                // user's phone.
                String phone = list.get(position).getUser().getPhone();
                call(phone, getActivity(), recycelview);

            }

            @Override
            public void setData3(int position) {
                String phone = list.get(position).getForwardUser().getPhone();
                call(phone, getActivity(), recycelview);

            }

            @Override
            public void setData4(int position) {
                if (!isJumpLogin(getActivity())) {
                    return;
                }

                // A mediaType of "2" opens TranspondActivity with type 1 and the content text. Any
                // other mediaType opens it with type 2 and the cover. For a forwarded post the
                // forwarded media's type makes this choice, but sbid and title still come from the
                // item itself.
                if (list.get(position).getMediaType().equals("2")) {

                    Intent intent = new Intent(getActivity(), TranspondActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("sbid", list.get(position).getId());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("content", list.get(position).getContent());
                    startActivity(intent);

                } else {
                    if (list.get(position).getForwardMedia() == null) {//判断原创信息
                        Intent intent = new Intent(getActivity(), TranspondActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("sbid", list.get(position).getId());
                        intent.putExtra("title", list.get(position).getTitle());
                        intent.putExtra("content", list.get(position).getCover());
                        startActivity(intent);

                    } else {//不是原创进行判断是文章还是视频
                        if (list.get(position).getForwardMedia().getMediaType().equals("2")) {
                            Intent intent = new Intent(getActivity(), TranspondActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("sbid", list.get(position).getId());
                            intent.putExtra("title", list.get(position).getTitle());
                            intent.putExtra("content", list.get(position).getContent());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TranspondActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("sbid", list.get(position).getId());
                            intent.putExtra("title", list.get(position).getTitle());
                            intent.putExtra("content", list.get(position).getCover());
                            startActivity(intent);
                        }
                    }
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
                // Refreshing needs a user with a uuid. Otherwise the spinner is ended so it does
                // not stay visible, rewsj is shown and the login prompt opens.
                if (getUser(getActivity()) != null) {
                    if (getUser(getActivity()).getUuid() != null) {
                        page = 1;
                        getData(page);
                    } else {
                        recycelview.refreshComplete();
                        rewsj.setVisibility(View.VISIBLE);
                        getLogin(getActivity());
                    }
                } else {
                    recycelview.refreshComplete();
                    rewsj.setVisibility(View.VISIBLE);
                    getLogin(getActivity());
                }

            }

            @Override
            public void onLoadMore() {
                // For example, with totalCount 25 and 20 items loaded, page goes from 2 to 3 and
                // asks for 10 more. Once 25 are loaded, the footer switches to its no-more hint.
                if (list.size() < totalCount) {
                    if (getUser(getActivity()) != null) {
                        if (getUser(getActivity()).getUuid() != null) {
                            page += 1;
                            loadingMore = true;
                            getData(page);
                        } else {
                            recycelview.loadMoreComplete();
                            rewsj.setVisibility(View.VISIBLE);
                            getLogin(getActivity());
                        }
                    } else {
                        recycelview.loadMoreComplete();
                        rewsj.setVisibility(View.VISIBLE);
                        getLogin(getActivity());
                    }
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

    //请求服务器  关注
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "media_follow_list");
        // getUser must be non-null here, and every caller in this class checks for that first.
        map.put("user_id", getUser(getActivity()).getId());
        map.put("limit", "10");
        map.put("page", page + "");
        persenterimpl.posthttp("", map, RecommendBean.class, true);
        // The bar is hidden again in both sucecess and error.
        mContactLoadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * This flag makes startmiscu skip only its first call.
     */
    boolean isOneShow = true;
    @Override
    public void sucecess(Object str) {
        dismissProgress();
        if (str instanceof RecommendBean) {
            // Both completion calls are made because a list reply may answer either a refresh or a
            // load-more.
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            loadingMore = false;
            mContactLoadingBar.setVisibility(View.GONE);
            RecommendBean mybean = (RecommendBean) str;
            totalCount = mybean.getTotalCount();
            // Only status "0" updates the list, and any other status just toasts the server
            // message.
            if (mybean.getStatus().equals("0")) {
                re_net.setVisibility(View.GONE);
                if (page == 1) {
                    list.clear();
                    list.addAll(mybean.getWeMediaList());
                } else {
                    list.addAll(mybean.getWeMediaList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                if (mybean.getWeMediaList().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
                // isplay starts true, so the first page-1 reply calls startmiscu, which only
                // clears isOneShow. Later page-1 replies play the sound when soundOn and isVisible
                // hold. Reloads triggered by an event first set isplay to false, so their reply
                // stays silent and then re-arms isplay.
                if (page == 1) {
                    if (isplay) {
                        startmiscu();
                    }
                    Log.e("TAG", "startmiscu: "+isplay+","+soundOn+","+isVisible+"," );
                    isplay = true;
                }
            } else {
                Toast.makeText(getActivity(), mybean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (str instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) str;
            if (zanBean.getStatus().equals("0")) {

                // The local flag and the adapter are flipped together so the row matches the list.
                if (list.get(mposition).isUserIsLiked()) {
                    list.get(mposition).setUserIsLiked(false);
                    adapter.setzan(mposition,false);
                } else {
                    list.get(mposition).setUserIsLiked(true);
                    adapter.setzan(mposition,true);
                }
            } else {
                Toast.makeText(getActivity(), zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String str) {
        dismissProgress();
        mContactLoadingBar.setVisibility(View.GONE);
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // A failed load-more rolls the page back. For example, if page 3 fails, page returns to 2
        // and the next load-more asks for page 3 again. A failed refresh leaves page at 1.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }
    //    检查定位权限
    public void showGPSContacts() {
        // The re_position banner is shown only while fine-location permission has not been
        // granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
//            没有授权
            re_position.setVisibility(View.VISIBLE);
            Log.e("三大石窟", "showGPSContacts:1 ");
        } else {
            Log.e("三大石窟", "showGPSContacts:2 ");
            re_position.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread. Integer 30091 hides re_net, 10036 reloads page 1 when logged in and
     * hides re_position, 10037 shows re_position, and 6625 reloads page 1. A Boolean sets soundOn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        // Comparing code with an int literal unboxes it, so the codes are matched by value. The
        // 30091 check is separate from the else-if chain below it.
        if (o instanceof Integer) {
            Integer code = (Integer) o;
//            去刷新本页面数据
           if(code==30091){
                re_net.setVisibility(View.GONE);
            }
            // Code 10036 hides re_position whether or not the user is logged in, while code 6625
            // leaves re_position as it is.
            if (code == 10036) {
                if (getUser(getActivity())==null ||getUser(getActivity()).getUuid()==null ) {
                    re_net.setVisibility(View.VISIBLE);

                } else {
                    isplay=false;
                    page = 1;
                    getData(page);
                }
                Log.e("TAG", "onRequestPermissionsResult: 1");
                re_position.setVisibility(View.GONE);
            } else if (code == 10037) {
                Log.e("TAG", "onRequestPermissionsResult: 2");
                re_position.setVisibility(View.VISIBLE);
            }
            else if (code == 6625) {
                if (getUser(getActivity())==null ||getUser(getActivity()).getUuid()==null ) {
                    re_net.setVisibility(View.VISIBLE);
                } else {
                    isplay=false;
                    page = 1;
                    getData(page);
                }
            }
        }
        if (o instanceof Boolean) {
            soundOn = (Boolean) o;
        }
    }
    boolean soundOn=true;
@Override
   public void onStart() {
    super.onStart();
    // Page 1 reloads on every start while the user is logged in, and isplay is left unchanged, so
    // this reload may play the sound.
    if (getUser(getActivity())==null ||getUser(getActivity()).getUuid()==null) {
        re_net.setVisibility(View.VISIBLE);
    }else {
        page = 1;
        getData(page);
    }
    }
    boolean isplay=true;
    ///音效方法
    public void startmiscu() {
        Log.e("TAG", "startmiscu: "+isplay+","+soundOn+","+isVisible+"," );
        if (isOneShow){
            isOneShow=false;
        }else {
            // isVisible comes from setUserVisibleHint, so the sound plays only while this fragment
            // is the one shown to the user.
            if (soundOn&&isVisible) {
                playOnce(R.raw.ef77cc533b32f53aefd567aae1496b2b);
            }
        }
    }
    int mposition;
    boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // startmiscu reads this value when deciding whether to play the sound.
        isVisible=isVisibleToUser;
        Log.d("setUserVisibleHint", isVisibleToUser+"");
    }

}
