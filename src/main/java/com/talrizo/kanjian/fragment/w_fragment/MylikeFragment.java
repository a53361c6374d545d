/*
 * Lists the media a user liked (service "user_center_like_media", eight per page) for the user id
 * passed in the "date" argument, and handles each row's actions: delete through a PopDelete popup,
 * like toggle, phone call, and forwarding into TranspondActivity. Every network reply goes through
 * the single sucecess, which branches on the reply's class. mposition records which row the last
 * delete or like targeted, so its reply is applied to that row. The fragment also registers its
 * view with a CustomViewPager under fragmentID, shows a location-permission banner, and reacts to
 * integer events delivered through EventBus.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.TranspondActivity;
import com.talrizo.kanjian.adapter.MyHompageAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.DeleteMdeiBean;
import com.talrizo.kanjian.bean.RecommendBean;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.bean.ZanBean;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.widget.PopDelete;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class MylikeFragment extends BaseFragment {
    XRecyclerView recycelview;
    RelativeLayout redaodi;
    ArrayList<WeMediaListBean> list = new ArrayList<>();
    MyHompageAdapter adapter;
    int page = 1;
    int totalCount;
    /**
     * Set to true only when a load-more request is sent, and cleared on the next list reply or
     * error. error uses it so that only a failed load-more steps page back.
     */
    boolean loadingMore;

    /**
     * Key under which initlayout registers this fragment's view with the pager.
     */
    private int fragmentID = 1;
    CustomViewPager vp;
    /**
     * The pager passed here is the one the view is registered with. When it is null, initlayout
     * falls back to the container.
     */
    public MylikeFragment(int fragmentID, CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;
    }

    /**
     * The one the system calls when it recreates the screen (after a rotation or a restore): the
     * page 1 of the work page's pager, the pager it is added to.
     */
    public MylikeFragment() {
        this(1, null);
    }
    View view;
    String ids;
    String status;
    int mposition;
    Button btn_qx;
    LinearLayout rl;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.allfragment1, container, false);
        // The fallback casts the container, so the fragment must be attached inside a
        // CustomViewPager; otherwise the cast throws ClassCastException.
        if (vp == null) {
            vp = (CustomViewPager) container;
        }
        vp.setObjectForPosition(view, fragmentID);
        return view;
    }
    LinearLayout lines;

    View rewsj;

    View re_position;

    @Override
    public void initview() {
        lines = view.findViewById(R.id.lines);
        redaodi = view.findViewById(R.id.redaodi);
        btn_qx = view.findViewById(R.id.btn_qx);
        rl = view.findViewById(R.id.rl);
        re_position = view.findViewById(R.id.re_position);

        rewsj = view.findViewById(R.id.rewsj);

        recycelview = view.findViewById(R.id.recycel);
        // Arguments: "date" is sent as user_id in getData, and "status" controls rl.
        bundle = getArguments();
        if (bundle!=null) {
            ids = bundle.getString("date");
            status = bundle.getString("status");
        }
        // status must be present. Without arguments, or without a "status" entry, it is null and
        // equals throws a NullPointerException.
        if (status.equals("1")) {
            rl.setVisibility(View.VISIBLE);

        } else {
            rl.setVisibility(View.GONE);
        }
        // The first page is requested from initview, so by the time initdata runs, a request may
        // already be in flight.
        getData(page);
    }
    Bundle bundle;
    @Override
    public void initdata() {

        showGPSContacts();

        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If isOPen reports false, the system location settings screen is opened with
                // request code 10. Otherwise fine location permission is requested with code 100.
                if (!isOPen(getActivity())) {

                    Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent1, 10);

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
                // Saved so that the DeleteMdeiBean reply in sucecess removes this row.
                mposition = position;
                PopDelete pop = new PopDelete(getActivity(), 1);
                pop.show(recycelview);
                pop.setOnItmClick(new PopDelete.OnItmClick() {
                    @Override
                    public void setData() {
                        // Deleting needs a logged-in user; without one, the login flow is started
                        // instead.
                        if (getUser(getActivity()) != null) {
                            HashMap<String, Object> map1 = MapUtlis.Map();
                            map1.put("service", "delete_media");
                            map1.put("user_id", getUser(getActivity()).getId());
                            map1.put("media_id", list.get(position).getId());
                            persenterimpl.posthttp("", map1, DeleteMdeiBean.class, true);
                            showProgress(getActivity());

                        } else {
                            getLogin(getActivity());
                        }
                    }

                    @Override
                    public void setData1() {

                    }
                });
            }

            @Override
            public void setData1(int position) {
                mposition = position;
                // A like is sent only when both the user and its uuid exist; otherwise the login
                // flow starts.
                if (getUser(getActivity()) != null) {
                    if (getUser(getActivity()).getUuid()!=null) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "insert_praise");
                        map.put("uuid", getUser(getActivity()).getUuid());
                        map.put("subjectId", list.get(position).getId());
                        map.put("type", "1");
                        persenterimpl.posthttp("", map, ZanBean.class, true);
                    } else {
                        getLogin(getActivity());
                    }
                } else {
                    getLogin(getActivity());
                }

            }

            @Override
            public void setData2(int position) {
                // Calls the phone of the row's author; setData3 calls the phone of the row's
                // forwarding user instead.
                String phone = list.get(position).getUser().getPhone();
                call(phone,getActivity(),recycelview);

            }

            @Override
            public void setData3(int position) {
                String phone = list.get(position).getForwardUser().getPhone();
                call(phone,getActivity(),recycelview);
            }

            @Override
            public void setData4(int position) {

                //转发

                if (isJumpLogin(getActivity())) {
                    // Forwarding rule: mediaType "2" sends type 1 with the content. Any other
                    // mediaType with no forwardMedia sends type 2 with the cover as content. With
                    // a forwardMedia, its own mediaType picks the same way; for example, a row
                    // with mediaType "1" whose forwardMedia has mediaType "2" sends type 1 with
                    // content. sbid and title always come from the row itself.
                    if (list.get(position).getMediaType().equals("2")) {
                        Intent intent = new Intent(getActivity(), TranspondActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("sbid", list.get(position).getId());
                        intent.putExtra("title", list.get(position).getTitle());
                        intent.putExtra("content", list.get(position).getContent());
                        startActivity(intent);
                    } else {
                        if (list.get(position).getForwardMedia() == null) {//转发文章
                            Intent intent = new Intent(getActivity(), TranspondActivity.class);
                            intent.putExtra("type",2);//2文本
                            intent.putExtra("sbid",list.get(position).getId());
                            intent.putExtra("title",list.get(position).getTitle());
                            intent.putExtra("content",list.get(position).getCover());
                            startActivity(intent);


                        } else {

                            if (list.get(position).getForwardMedia().getMediaType().equals("2")) {
                                Intent intent = new Intent(getActivity(), TranspondActivity.class);
                                intent.putExtra("type",1);
                                intent.putExtra("sbid",list.get(position).getId());
                                intent.putExtra("title",list.get(position).getTitle());
                                intent.putExtra("content",list.get(position).getContent());
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(getActivity(), TranspondActivity.class);
                                intent.putExtra("type",2);//2文本
                                intent.putExtra("sbid",list.get(position).getId());
                                intent.putExtra("title",list.get(position).getTitle());
                                intent.putExtra("content",list.get(position).getCover());
                                startActivity(intent);

                            }




                        }
                    }
                } else {
                    Toast.makeText(getActivity(),"请先登录哦~",Toast.LENGTH_SHORT).show();
                }
            }


        });


        recycelview.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off, so a page-1 reload comes from the 10036 event rather than from
        // onRefresh.
        recycelview.setPullRefreshEnabled(false);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // With eight per page, for example totalCount 20 and 16 rows loaded request page
                // 3. After that reply brings 20 rows, the footer shows "no more".
                if (list.size() < totalCount) {
                    page++;
                    loadingMore = true;
                    getData(page);
                    System.out.println("===page加==" + page);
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
        if (o instanceof DeleteMdeiBean) {
            DeleteMdeiBean timeBackData = (DeleteMdeiBean) o;
            if (timeBackData.getIs_success().equals("S")) {
                // The row at mposition, saved when the popup was opened, is removed locally only
                // after the server reports "S".
                list.remove(mposition);
                adapter.notifyDataSetChanged();
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord("删除成功!").create();
                tipDialog.show();
                // The success tip closes itself after 2000 ms, posted on the list view.
                recycelview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }
        }

        if (o instanceof RecommendBean) {
            //结束刷新
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            loadingMore = false;
            RecommendBean tiezibean = (RecommendBean) o;
            // totalCount is taken even when the status is not "0", while the rows are only merged
            // on "0".
            totalCount = tiezibean.getTotalCount();
            if (tiezibean.getStatus().equals("0")) {
                if (page == 1) {
                    list.clear();
                    list.addAll(tiezibean.getWeMediaList());
                } else {
                    list.addAll(tiezibean.getWeMediaList());
                }

                if (list.size() == 0) {
                    //显示无数据的
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    //显示正规的
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                if (tiezibean.getWeMediaList().size() > 0) {
                    //apply data
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), tiezibean.getError(), Toast.LENGTH_SHORT).show();
            }

        }
        if (o instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) o;
            if (zanBean.getStatus().equals("0")) {
                // The reply carries no like state. Each successful reply flips the row's local
                // flag and passes the new value to the adapter through setzan.
                if (list.get(mposition).isUserIsLiked()){
                    list.get(mposition).setUserIsLiked(false);
                    adapter.setzan(mposition,false);
                }else{
                    list.get(mposition).setUserIsLiked(true);
                    adapter.setzan(mposition,true);
                }
            } else {
                Toast.makeText(getActivity(), zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        //结束刷新
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Only a failed load-more undoes its page increment; a failed first load or reload keeps
        // page at 1.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }

    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "user_center_like_media");
        map.put("user_id", ids);
        map.put("limit", "8");
        // The page is sent as a string with limit "8", which matches the eight-row step onLoadMore
        // assumes.
        map.put("page", page + "");
        // login_user_id is added only for a logged-in user, while the device id is always sent.
        if (getUser(getActivity()) != null) {
            map.put("login_user_id", getUser(getActivity()).getId());
        }
        //获取设备唯一码
        map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(getActivity()));


        persenterimpl.posthttp("", map, RecommendBean.class, true);
        // A progress dialog is shown for every page request; sucecess and error both dismiss it.
        showProgress(getActivity());
    }

    @Override
    public void persenter() {
    }


    /**
     * Shows the re_position banner when fine location permission is not granted, and hides it
     * otherwise.
     */
    public void showGPSContacts() {
        //获取定位权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            re_position.setVisibility(View.VISIBLE);
            Log.e("三大石窟", "showGPSContacts:1 ");
        } else {
            Log.e("三大石窟", "showGPSContacts:2 ");
            re_position.setVisibility(View.GONE);
        }
    }

    /**
     * Request code passed to requestPermissions by btn_qx.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object num) {
        // Only Integer events are acted on. 10036 reloads from page 1 and hides the banner, 10037
        // shows the banner, and 1322 and 1321 hide and show lines; other values are ignored.
        if (num instanceof Integer) {
            Integer integer = (Integer) num;
            if (integer == 10036) {
                Log.e("TAG", "onRequestPermissionsResult: 1");
                page = 1;
                getData(page);
                re_position.setVisibility(View.GONE);
            } else if (integer == 10037) {
                Log.e("TAG", "onRequestPermissionsResult: 2");
                re_position.setVisibility(View.VISIBLE);
            }else if (integer == 1322) {
                lines.setVisibility(View.GONE);
            }else if (integer == 1321) {
                lines.setVisibility(View.VISIBLE);
            }
        }
    }
}
