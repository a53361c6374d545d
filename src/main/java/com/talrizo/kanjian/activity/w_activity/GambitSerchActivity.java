/*
 * Lets the user pick a topic and returns the choice to the calling screen. The topic can come from
 * a hot-topic list loaded while listeners are set up, or from the results of a search typed into
 * the box. Both lists are filled by posthttp requests whose responses arrive in sucecess, which
 * tells them apart by bean type and acts only when status is "0". Each edit that leaves text in
 * the box sends a fresh query, and so does the search key when the box has text. Clearing the box
 * empties the results and hides both result panels. Tapping an item in either list sets result
 * code 1004 with the topic name and id as strings, then finishes.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.GambitSerchadapter1;
import com.talrizo.kanjian.adapter.MySerchadapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.DserchBean;
import com.talrizo.kanjian.bean.HostSerchBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class GambitSerchActivity extends BaseActivity {

    private EditText ed_search;
    private ImageView delete;
    /**
     * True while the search box holds text. sucecess checks it so that results arriving after the
     * box was cleared do not make a panel visible again.
     */
    boolean flag;
    MySerchadapter hostTopicAdapter;
    RecyclerView recycelview2;
    RecyclerView recys;
    TextView toolbar_right;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private RelativeLayout resecha;
    private RelativeLayout resechc;
    /*****************************
     * 适配器*****************************/
    ArrayList<HostSerchBean.TopicListBean> list = new ArrayList<>();


    @Override
    public void initview() {
        resechc = (RelativeLayout) findViewById(R.id.resechc);
        toolbar_right = (TextView) findViewById(R.id.toolbar_right);
        recycelview2 = (RecyclerView) findViewById(R.id.recycel);
        recys = (RecyclerView) findViewById(R.id.recys);
        delete = (ImageView) findViewById(R.id.delete);
        ed_search = (EditText) findViewById(R.id.ed_search);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        resecha = (RelativeLayout) findViewById(R.id.resecha);
        // INVISIBLE rather than GONE, so the right-hand toolbar text is hidden but still takes up
        // its space.
        toolbar_right.setVisibility(View.INVISIBLE);
        mToolbarTv.setText("话题");
        setHight(mToo2,0);
        setStatusBar();
    }


    @Override
    public int initlayout() {
        return R.layout.activity_gambit_serch;
    }

    @Override
    public void initlisenter() {
        /*清除*/
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting null empties the box. That fires afterTextChanged with length 0, which
                // resets the results and hides both panels.
                ed_search.setText(null);
            }
        });


        //热门话题
        hostTopicAdapter = new MySerchadapter(list, this);
        recycelview2.setAdapter(hostTopicAdapter);
        //点击
        hostTopicAdapter.setOnItmClick(new MySerchadapter.OnItmClick() {
            @Override
            public void setData(int position) {
                Intent intent = new Intent();
                intent.putExtra("topicName", list.get(position).getTopicName());
                intent.putExtra("topicid", list.get(position).getId() + "");
                setResult(1004, intent);
                finish();
            }
        });

        // The request is sent only after hostTopicAdapter exists, because the response handler
        // calls notifyDataSetChanged on it.
        initData();


        //输入框搜索结果
        queryTopicAdapter = new GambitSerchadapter1(courseListBeans, this);
        recys.setAdapter(queryTopicAdapter);
        //点击
        queryTopicAdapter.setOnItmClick(new GambitSerchadapter1.OnItmClicks() {

            @Override
            public void setData(int position) {
                Intent intent = new Intent();
                intent.putExtra("topicName", courseListBeans.get(position).getTopicName());
                intent.putExtra("topicid", courseListBeans.get(position).getId() + "");
                setResult(1004, intent);
                finish();
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void sucecess(Object bean) {
        // A bean of any other type matches neither check and is ignored.
        if (bean instanceof HostSerchBean) {
            HostSerchBean hostdynamicclassify = (HostSerchBean) bean;
            // Status "0" is the only case acted on. Any other status leaves list unchanged and the
            // adapter is not notified.
            if (hostdynamicclassify.getStatus().equals("0")) {
                list.addAll(hostdynamicclassify.getTopicList());
                hostTopicAdapter.notifyDataSetChanged();
            }
        }
        if (bean instanceof DserchBean) {
            DserchBean queryTopic = (DserchBean) bean;
            if (queryTopic.getStatus().equals("0")) {
                // New results replace the previous query's results rather than being appended.
                courseListBeans.clear();
                courseListBeans.addAll(queryTopic.getTopicList());
                queryTopicAdapter.notifyDataSetChanged();
                //没有数据
                if (queryTopic.getTopicList().size() <= 0) {
                    resecha.setVisibility(View.GONE);
                    if (flag == true) {
                        resechc.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (flag == true) {
                        resecha.setVisibility(View.VISIBLE);
                    }
                    resechc.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads the hot topics. Clearing first stops a repeat call from duplicating entries, since
     * sucecess appends.
     */
    private void initData() {
        list.clear();
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "host_topic_list");
        persenterimpl.posthttp("", map, HostSerchBean.class, true);
    }

    /*****************************
     * 搜索话题列表*****************************/
    GambitSerchadapter1 queryTopicAdapter;
    ArrayList<DserchBean.TopicListBean> courseListBeans = new ArrayList<>();//存放查询的值


    @Override
    public void initdata() {
        recycelview2.setLayoutManager(new LinearLayoutManager(this));
        recys.setLayoutManager(new LinearLayoutManager(this));

        //监听键盘事件
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent KeyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //判断是否有输入内容   没有就情况提示：请输入内容
                    if (TextUtils.isEmpty(ed_search.getText().toString())) {
                        Toast.makeText(GambitSerchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        colseSoftInputMethod(ed_search);
                    } else {
                        colseSoftInputMethod(ed_search);
                        getData();
                    }
                }

                return false;
            }
        });

        //搜索框监听之以后，做推荐向
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text queries the server again, so one request goes out
                // per change. queryTopicAdapter must already exist for the empty-box branch, and
                // initlisenter creates it.
                if (s.length() > 0) {
                    flag = true;
                    delete.setVisibility(View.VISIBLE);//显示删除
                    getData();//获取内容
                } else {
                    flag = false;
                    delete.setVisibility(View.INVISIBLE);//隐藏删除
                    courseListBeans.clear();
                    queryTopicAdapter.notifyDataSetChanged();//刷新内容
                    resecha.setVisibility(View.GONE);
                    resechc.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds a query_topic request for the box's current text, asking for page 1 with up to 1000
     * results at once. user_id is added only when getUser returns a user, and the device id is
     * always sent. The response comes back to sucecess as a DserchBean.
     */
    private void getData() {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_topic");
        map.put("topic_name", ed_search.getText().toString() + "");//话题名称
        map.put("page", "1");
        map.put("limit", "1000");
        if (getUser(this) != null) {
            map.put("user_id", getUser(this).getId());
        }
        map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(this));
        persenterimpl.posthttp("", map, DserchBean.class, true);
    }




}
