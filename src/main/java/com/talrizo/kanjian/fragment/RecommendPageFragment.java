/*
 * Shows a paged, pull-to-refresh feed of media items and handles delete, like, call and forward
 * actions on each item. getData posts either a not_log_in request for guests or a
 * media_recommend_list request for logged-in users, and every response comes back through
 * sucecess, which branches on its type. A NotLoginBeans success then asks for the list, a
 * RecommendBean fills the list, a DeleteMdeiBean removes an item and a ZanBean flips a like. The
 * fields page, mposition and list are shared by the adapter callbacks, the paging listener and the
 * response handler. EventBus messages reload page 1, toggle the location prompt or set soundOn,
 * and together with isplay, isVisible and isOneShow they decide whether a sound plays after a
 * first-page load.
 */
package com.talrizo.kanjian.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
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
import com.talrizo.kanjian.activity.w_activity.TranspondActivity;
import com.talrizo.kanjian.adapter.MyHompageAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.DeleteMdeiBean;
import com.talrizo.kanjian.bean.NotLoginBeans;
import com.talrizo.kanjian.bean.RecommendBean;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.bean.ZanBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.widget.PopDelete;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendPageFragment extends BaseFragment {
    XRecyclerView recycelview;
    MyHompageAdapter adapter;
    View view;
    /**
     * Index of the item that the last delete or like acted on; sucecess reads it to know which
     * list entry to remove or toggle.
     */
    int mposition;
    private ProgressBar mContactLoadingBar;
    Bundle bundle;

    /**
     * Starts true and is cleared by the first startmiscu call, which therefore never plays the
     * sound.
     */
    boolean isOneShow = true;
    boolean soundOn = true;
    /**
     * Set false by EventBus reloads so the next page-1 result skips startmiscu; sucecess sets it
     * back to true after each page-1 result.
     */
    boolean isplay = true;

    /**
     * The adapter is built on this same list instance, so changes made here appear only after an
     * adapter notify call.
     */
    ArrayList<WeMediaListBean> list = new ArrayList<>();
    RelativeLayout redaodi;
    Button btn_qx;
    View re_position, rewsj;
    /**
     * Request code passed to requestPermissions when asking for fine location.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    /**
     * Stays 0 when no arguments are given, and 0 means no tag_id is sent.
     */
    int id;//从bundle获得的id，作为tag_id提交
    int totalCount;
    /**
     * 1-based; refresh resets it to 1, load-more increments it before the request, and error
     * undoes a failed load-more.
     */
    int page = 1;
    int isTrue=0;
    boolean is = false;
    boolean isVisible;
    /**
     * True only between onLoadMore and its response or error, so error rolls back page only for a
     * failed load-more.
     */
    private boolean loadingMore;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater,ViewGroup group) {
        view = inflater.inflate(R.layout.allfragment,group,false);
        return view;
    }

    @Override
    public void initview() {
        // Relies on view having been set by initlayout.
        mContactLoadingBar = (ProgressBar) view.findViewById(R.id.contact_loading_bar);
        redaodi = view.findViewById(R.id.redaodi);
        btn_qx = view.findViewById(R.id.btn_qx);
        re_position = view.findViewById(R.id.re_position);
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);

        bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }
    }

    @Override
    public void initdata() {
        // Shows the re_position prompt when fine location is not granted.
        showGPSContacts();
        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isOPen returns false, opens the system location settings with request code
                // 10; otherwise asks for the fine location permission.
                if (!isOPen(getActivity())) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 10);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
                }
            }
        });
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyHompageAdapter(list, getActivity());
        recycelview.setAdapter(adapter);
        adapter.setOnItmClick(new MyHompageAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Stored so sucecess can remove this entry once the DeleteMdeiBean arrives.
                mposition = position;
                PopDelete popDelete = new PopDelete(getContext(), 1);
                popDelete.show(recycelview);
                popDelete.setOnItmClick(new PopDelete.OnItmClick() {
                    @Override
                    public void setData() {
                        // Without a user the delete is not sent and the login flow starts instead.
                        if (getUser(getContext()) != null) {
                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "delete_media");
                            map.put("user_id", getUser(getActivity()).getId());
                            map.put("media_id", list.get(position).getId());
                            // The progress shown next is dismissed in sucecess or error.
                            persenterimpl.posthttp("", map, DeleteMdeiBean.class, true);
                            showProgress(getActivity());
                        } else {
                            getLogin(getContext());
                        }
                    }

                    @Override
                    public void setData1() {

                    }
                });

            }

            @Override
            public void setData1(int mposition) {
                RecommendPageFragment.this.mposition = mposition;
                // A like needs both a user and a uuid; otherwise the login flow starts.
                if (getUser(getActivity()) != null && getUser(getActivity()).getUuid() != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_praise");
                    map.put("uuid", getUser(getActivity()).getUuid());
                    map.put("subjectId", list.get(mposition).getId());
                    // sucecess flips the local isUserIsLiked flag on a status "0" reply rather
                    // than reading a like state from the response.
                    map.put("type", "1");
                    persenterimpl.posthttp("", map, ZanBean.class, true);
                } else {
                    getLogin(getActivity());
                }
            }

            @Override
            public void setData2(int i) {
                //跳转拨打电话的界面
                call(list.get(i).getUser().getPhone(), getActivity(), recycelview);
            }

            @Override
            public void setData3(int i) {
                //跳转拨打电话的界面
                call(list.get(i).getForwardUser().getPhone(), getActivity(), recycelview);
            }

            @Override
            public void setData4(int i) {//转发
                // Nothing is forwarded unless isJumpLogin returns true.
                if (!isJumpLogin(getActivity())) {
                    return;
                }
                // Type 1 with the text content is used when the item, or the media it forwards,
                // has mediaType "2"; otherwise type 2 with the cover as content. Example: an item
                // of type "1" forwarding a type "2" media sends type 1 and getContent().
                if (list.get(i).getMediaType().equals("2")) {
                    Intent intent = new Intent(getActivity(), TranspondActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("sbid", list.get(i).getId());
                    intent.putExtra("title", list.get(i).getTitle());
                    intent.putExtra("content", list.get(i).getContent());
                    startActivity(intent);

                } else {
                    if (list.get(i).getForwardMedia() == null) {
                        Intent intent = new Intent(getActivity(), TranspondActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("sbid", list.get(i).getId());
                        intent.putExtra("title", list.get(i).getTitle());
                        intent.putExtra("content", list.get(i).getCover());
                        startActivity(intent);
                    } else {
                        if (list.get(i).getForwardMedia().getMediaType().equals("2")) {
                            Intent intent = new Intent(getActivity(), TranspondActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("sbid", list.get(i).getId());
                            intent.putExtra("title", list.get(i).getTitle());
                            intent.putExtra("content", list.get(i).getContent());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TranspondActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("sbid", list.get(i).getId());
                            intent.putExtra("title", list.get(i).getTitle());
                            intent.putExtra("content", list.get(i).getCover());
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
                // Resetting to 1 makes sucecess clear the list before adding the new items.
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);

            }

            @Override
            public void onLoadMore() {
                // Example: on page 3, load-more sets 4 and requests it; if error follows, page
                // goes back to 3.
                page++;
                loadingMore = true;
                getData(page);

            }
        });
        // Initial load of page 1.
        getData(page);
    }

    @Override
    public void sucecess(Object o) {
        // Runs for every response type, so any progress shown by a delete is closed here.
        dismissProgress();
        if (o instanceof DeleteMdeiBean) {
            DeleteMdeiBean deleteMdeiBean = (DeleteMdeiBean) o;
            // Only an is_success of "S" removes the item; other values leave the list unchanged.
            if (deleteMdeiBean.getIs_success().equals("S")) {
                list.remove(mposition);
                adapter.notifyDataSetChanged();
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                recycelview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);


            }

        }


        // Guest flow: after not_log_in succeeds, the list is requested with limit 10, no user_id
        // and the current field page.
        if (o instanceof NotLoginBeans) {
            if (((NotLoginBeans) o).getIs_success().equals("S")) {
                mContactLoadingBar.setVisibility(View.GONE);
                Log.i("前后", "sucecess: 成功");
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "media_recommend_list");
                map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
                map.put("limit", "10");
                map.put("page", page + "");
                if (id != 0) {
                    map.put("tag_id", id);
                }
                persenterimpl.posthttp("", map, RecommendBean.class, false);
                mContactLoadingBar.setVisibility(View.VISIBLE);
            }
        }


        if (o instanceof RecommendBean) {
            // Both calls are made so whichever of the refresh or load-more spinners is active is
            // ended.
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            loadingMore = false;
            if (mContactLoadingBar != null) {
                mContactLoadingBar.setVisibility(View.GONE);
            }

            RecommendBean recommendBean = (RecommendBean) o;
            totalCount = recommendBean.getTotalCount();
            if (recommendBean.getStatus().equals("0")) {
                // Page 1 replaces the list and later pages append. Example: page 2 with 8 items
                // added to 8 existing entries gives 16.
                if (page == 1) {
                    list.clear();
                    Log.i("前后", "sucecess: 123123");

                    list.addAll(recommendBean.getWeMediaList());
                } else {
                    list.addAll(recommendBean.getWeMediaList());
                }

                // An empty result shows the rewsj view while the recycler stays visible.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

                Log.i("前后", "sucecess: 232323");


                adapter.notifyDataSetChanged();
                // Only page-1 results can trigger the sound, and only while isplay is true.
                if (page == 1) {
                    if (isplay) {
                        startmiscu();
                    }
                    Log.e("TAG", "startmiscu: " + isplay + "," + soundOn + "," + isVisible + ",");
                    isplay = true;
                }
            } else {
                Toast.makeText(getActivity(), recommendBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


        if (o instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) o;
            if (zanBean.getStatus().equals("0")) {

                // Flips the liked flag at mposition and passes the new value to the adapter.
                if (list.get(mposition).isUserIsLiked()) {
                    list.get(mposition).setUserIsLiked(false);
                    adapter.setzan(mposition, false);
                } else {
                    list.get(mposition).setUserIsLiked(true);
                    adapter.setzan(mposition, true);
                }
            } else {
                Toast.makeText(getActivity(), zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String errormesessge) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Rolls back only a failed load-more; a failed refresh leaves page at 1.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        if (mContactLoadingBar != null) {
            mContactLoadingBar.setVisibility(View.GONE);
        }

    }

    /**
     * The parameter shadows the page field, and every caller here passes that field.
     */
    public void getData(int page) {
        // The guest request does not send a page; the follow-up list request in sucecess reads the
        // field page instead.
        if (!isLogin(getActivity())) {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "not_log_in");
            map.put("deviceNumber", DeviceUtils.getUniqueId(getActivity()));
            map.put("type", "1");
            persenterimpl.posthttp("", map, NotLoginBeans.class, false);
        } else {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "media_recommend_list");
            map.put("user_id", getUser(getActivity()).getId());
            map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
            // Logged-in requests use a limit of 8, while the guest follow-up uses 10.
            map.put("limit", "8");
            map.put("page", page + "");
            if (id != 0) {
                map.put("tag_id", id);
            }
            persenterimpl.posthttp("", map, RecommendBean.class, false);
        }
        // Hidden again when sucecess handles a RecommendBean or when error runs.
        mContactLoadingBar.setVisibility(View.VISIBLE);
    }


    public void showGPSContacts() {
        // Only fine location is checked; re_position stays visible until it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            re_position.setVisibility(View.VISIBLE);
            Log.e("三大石窟", "showGPSContacts:1 ");
        } else {
            Log.e("三大石窟", "showGPSContacts:2 ");
            re_position.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Together with soundOn, this decides in startmiscu whether the sound plays.
        this.isVisible = isVisibleToUser;

        Log.d("setUserVisibleHint", "" + isVisibleToUser);
    }

    /**
     * Runs on the main thread; Integer events select a reload or a prompt change, and Boolean
     * events set soundOn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof Integer) {
            //获取到消息后判断分发进行相应处理
            Integer message = (Integer) object;
            //判断是那个消息，进行相应处理
            if (message == 10036) {
                isplay = false;
                Log.e("TAG", "onRequestPermissionsResult: 1");
                //查询数据
                page = 1;
                getData(page);
                re_position.setVisibility(View.GONE);
            } else if (message == 10037) {
                Log.e("TAG", "onRequestPermissionsResult: 2");
                // 10037 hides the list and shows the location prompt without loading data.
                recycelview.setVisibility(View.GONE);
                re_position.setVisibility(View.VISIBLE);
            } else if (message == 6625) {
                isplay = false;

                page = 1;
                getData(page);
            } else if (message == 3478) {
                //查询数据
                isplay = false;

                page = 1;
                getData(page);
            }
        }

        if (object instanceof Boolean) {
            Boolean message = (Boolean) object;
            // Read by startmiscu; false blocks the sound even when the page is visible.
            soundOn = message;
        }
    }

    public void startmiscu() {
        Log.e("TAG", "startmiscu: " + isplay + "," + soundOn + "," + isVisible + ",");
        // The first call only clears the flag; later calls play the raw sound through playOnce
        // when soundOn and isVisible are both true.
        if (isOneShow) {
            isOneShow = false;
        } else {
            if (soundOn && isVisible) {
                playOnce(R.raw.ef77cc533b32f53aefd567aae1496b2b);
            }
        }
    }

}
