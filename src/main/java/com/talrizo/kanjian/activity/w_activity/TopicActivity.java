/*
 * Shows a paged list of media items that match a topic keyword passed in the intent extra "topic",
 * loaded 10 at a time from the "media_find" service with pull-to-refresh and load-more. The fields
 * page, list, totalCount and loadingMore are shared by getData, the loading listener, sucecess and
 * error. A request moves page forward, a reply appends to or replaces list, and a failed load-more
 * moves page back. Adapter callbacks send likes through "insert_praise", place calls, or open
 * TranspondActivity to forward an item. A banner is visible while fine location is not granted,
 * and EventBus integer events hide or show it and reload the list.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.MyHompageAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.TopicBeans;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.bean.ZanBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mViewlineb;
    private XRecyclerView recycelview;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    MyHompageAdapter adapter;
    /**
     * Page number of the last page requested. It starts at 1; a refresh resets it and a load-more
     * increments it.
     */
    int page = 1;
    String topic;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps the same reference.
     */
    ArrayList<WeMediaListBean> list = new ArrayList<>();
    /**
     * Total item count from the latest TopicBeans reply. onLoadMore compares list.size() against
     * it to decide whether another page exists.
     */
    int totalCount;
    /**
     * Set only while a load-more request is in flight. error uses it so that a failed refresh
     * never decrements page.
     */
    boolean loadingMore;
    private RelativeLayout redaodi;
    View popview5;
    PopupWindow popWindow3;
    Button btn_next;
    Button btn_qx;
    RelativeLayout reed;
    /**
     * Position of the item whose like was last tapped. It stays -1 until the first tap and is read
     * again when the ZanBean reply arrives.
     */
    int mposition = -1;
    View re_position;
    View rewsj;
    /**
     * Request code passed with the fine-location permission request from btn_qx.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    @Override
    public int initlayout() {
        return R.layout.activity_topic;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        re_position = findViewById(R.id.re_position);
        btn_qx = findViewById(R.id.btn_qx);
        reed = findViewById(R.id.reed);
        rewsj = findViewById(R.id.rewsj);
        redaodi = findViewById(R.id.redaodi);
        btn_next = findViewById(R.id.btn_next);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewlineb = findViewById(R.id.viewlineb);
        recycelview = (XRecyclerView) findViewById(R.id.recycelview);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        popview5 = LayoutInflater.from(TopicActivity.this).inflate(R.layout.dhpopwindow12, null);
        // The popup fills the whole window, and the soft keyboard pans the content instead of
        // resizing it.
        popWindow3 = new PopupWindow(popview5, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);


    }

    @Override
    public void initdata() {
        setHight(mToo2, 0);
        setStatusBar();
        // A missing extra leaves topic null, and the toolbar then shows the text "null" because it
        // is concatenated with "".
        topic = getIntent().getStringExtra("topic");
        mToolbarTv.setText("" + topic);


        //适配位置权限
        showGPSContacts();

        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求定位权限
                ActivityCompat.requestPermissions(TopicActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
            }
        });
        getData(page);

    }


    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyHompageAdapter(list, this);
        recycelview.setAdapter(adapter);
        // Binds the shared list before any reply arrives, so later notifyDataSetChanged calls
        // refresh this same adapter.
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new MyHompageAdapter.OnItmClick() {
            @Override
            public void setData(int position) {

            }

            @Override
            public void setData1(int position) {  //赞

                // Stored before the request is sent because the like reply only carries a status,
                // and sucecess needs to know which row to toggle.
                mposition = position;
                if (getUser(TopicActivity.this) != null) {

                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_praise");
                    map.put("uuid", getUser(TopicActivity.this).getUuid());
                    map.put("subjectId", list.get(position).getId()); // 媒体ID
                    // The same "insert_praise" call is used whether or not the item is already
                    // liked; the reply handler flips the flag either way.
                    map.put("type", "1");
                    persenterimpl.posthttp("", map, ZanBean.class, true);

                } else {
                    getLogin(TopicActivity.this);
                }
            }

            @Override
            public void setData2(int position) {//打电话
                String phone = list.get(position).getUser().getPhone();//拿到发布新闻的人的电话
                call(phone);
            }

            @Override
            public void setData3(int position) {//打电话

                // Unlike setData2, this uses the phone of the forwarding user rather than the
                // item's own author.
                String phone = list.get(position).getForwardUser().getPhone();
                call(phone);

            }

            @Override
            public void setData4(int position) {//转发
                if (isJumpLogin(TopicActivity.this)) {

                    // Chooses the forward payload. Media type "2" sends type 1 with the item's
                    // content. Any other type sends type 2 with the cover, unless the item wraps
                    // forwarded media, in which case that inner media's type decides in the same
                    // way. sbid is always the outer item's id.
                    if (list.get(position).getMediaType().equals("2")) {
                        Intent intent = new Intent(TopicActivity.this, TranspondActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("sbid", list.get(position).getId());
                        intent.putExtra("title", list.get(position).getTitle());
                        intent.putExtra("content", list.get(position).getContent());
                        startActivity(intent);

                    } else {
                        if (list.get(position).getForwardMedia() == null) {
                            Intent intent = new Intent(TopicActivity.this, TranspondActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("sbid", list.get(position).getId());
                            intent.putExtra("title", list.get(position).getTitle());
                            intent.putExtra("content", list.get(position).getCover());
                            startActivity(intent);
                        } else {
                            if (list.get(position).getForwardMedia().getMediaType().equals("2")) {
                                Intent intent = new Intent(TopicActivity.this, TranspondActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("sbid", list.get(position).getId());
                                intent.putExtra("title", list.get(position).getTitle());
                                intent.putExtra("content", list.get(position).getContent());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(TopicActivity.this, TranspondActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("sbid", list.get(position).getId());
                                intent.putExtra("title", list.get(position).getTitle());
                                intent.putExtra("content", list.get(position).getCover());
                                startActivity(intent);
                            }

                        }
                    }

                } else {
                    Toast.makeText(TopicActivity.this, "请先登录哦~", Toast.LENGTH_SHORT).show();
                }
            }

        });
        recycelview.setLoadingMoreEnabled(true); //加载更多
        recycelview.setPullRefreshEnabled(true); //下拉刷新
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() { // 下拉刷新
                // A refresh always restarts from the first page. sucecess then clears the list
                // when page is 1.
                page = 1;

                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {  // 上拉加载
                // With 25 total items and a limit of 10, loads go 10, 20, 25. At the next pull 25
                // < 25 is false, so the footer switches to its no-more state.
                if (list.size() < totalCount) {
                    page++;
                    loadingMore = true;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");  //没有更多数据了
                    recycelview.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void sucecess(Object data) {

        dismissProgress();

        // Both list callbacks are completed on any TopicBeans reply, so the spinners stop even
        // when the status is an error.
        if (data instanceof TopicBeans) {
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            loadingMore = false;
            TopicBeans topicBeans = (TopicBeans) data;
            totalCount = topicBeans.getTotalCount(); //总条数

            if (topicBeans.getStatus().equals("0")) {

                // Page 1 replaces the list and later pages append. The empty-state view is shown
                // only when the combined list ends up empty.
                if (page == 1) {
                    list.clear();
                    list.addAll(topicBeans.getMediaList());
                } else {
                    list.addAll(topicBeans.getMediaList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // An empty page changes nothing in the list, so the adapter is notified only when
                // rows were added.
                if (topicBeans.getMediaList().size() > 0) {
                    adapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(TopicActivity.this, topicBeans.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        //赞
        if (data instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) data;
            if (zanBean.getStatus().equals("0")) {

                // Flips the local liked flag of the stored row to the opposite of its current
                // value, and mirrors it in the adapter without reloading the page.
                if (list.get(mposition).isUserIsLiked()) {
                    list.get(mposition).setUserIsLiked(false);
                    adapter.setzan(mposition, false);
                } else {
                    list.get(mposition).setUserIsLiked(true);
                    adapter.setzan(mposition, true);
                }
            } else {
                Toast.makeText(TopicActivity.this, zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Rolls back the increment made by onLoadMore. If page 3 fails, page returns to 2, so the
        // next pull requests 3 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }

    /**
     * The parameter shadows the field. Callers pass the field's current value.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "media_find");
        map.put("key_word", "" + topic);
        map.put("page", page);
        // The page size of 10 here sets how many items each load-more step adds.
        map.put("limit", "10");
        // user_id is sent only when a user is logged in. phoneDeviceNumber is sent on every
        // request.
        if (getUser(TopicActivity.this) != null) {
            map.put("user_id", getUser(TopicActivity.this).getId());
        }

        map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(this));
        // Passing TopicBeans.class lets sucecess tell this reply apart from a like reply through
        // its instanceof checks.
        persenterimpl.posthttp("", map, TopicBeans.class, true);
        showProgress(this);
    }

    //适配位置权限
    public void showGPSContacts() {
        // The banner with its grant button stays visible until fine location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            re_position.setVisibility(View.VISIBLE);
            Log.e("三大石窟", "showGPSContacts:1 ");

        } else {
            Log.e("三大石窟", "showGPSContacts:2 ");
            re_position.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object data) {
        if (data instanceof Integer) {
            Integer type = (Integer) data;

            // Integer event 10036 reloads from page 1 and hides the banner. 10037 only shows the
            // banner again.
            if (type == 10036) {
                Log.e("TAG", "onRequestPermissionsResult: 1");
                page = 1;
                getData(page);
                re_position.setVisibility(View.GONE);
            }
            if (type == 10037) {
                Log.e("TAG", "onRequestPermissionsResult: 2");
                re_position.setVisibility(View.VISIBLE);
            }
        }

    }

    //触底
    public static boolean isSlideToBottom(XRecyclerView recyclerView) {
        // True when the visible extent plus the scroll offset reaches the full range. For example,
        // 800 + 1200 >= 2000 means the last pixel is on screen. A null view gives false.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();


    }
}
