/*
 * Shows a paged, searchable and filterable list of connections fetched from the connection_list
 * gateway service. Each request goes through persenterimpl.posthttp, and the parsed CutomsBean
 * comes back in sucecess. On page 1 sucecess replaces the list, otherwise it appends, and then it
 * rebuilds idList from every loaded entry. getdata sends the current page, the stored filter
 * fields, the search box text and the ids already loaded. Both getdata1 overloads ask for page 1:
 * one sends a keyword and no filters, the other sends filters and no keyword. Pull-to-refresh,
 * load-more, the clear icon, the Enter key, the filter screen's result and an EventBus message all
 * lead into these requests.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.ScreenActivity;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.adapter.l_adapter.CutomsListAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.CutomsBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment {


    private View view;
    private XRecyclerView mRc;
    private ImageView mPimg;
    private Button mBtnLogin;
    private RelativeLayout mReNet;
    private EditText mEt;
    private LinearLayout mRlTitle;
    private ImageView mZwimg;
    private ImageView mImC;
    private ImageView mImSx;
    private RelativeLayout mRewsj;
    private RelativeLayout mNodata;
    private QMUIEmptyView mEmptyview;
    /**
     * Page number sent by getdata. Refresh, the clear icon and both getdata1 overloads reset it to
     * 1, and onLoadMore raises it. sucecess reads it to choose between replacing and appending.
     */
    int page = 1;
    /**
     * This same list instance is handed to the adapter, so sucecess changes it in place and then
     * calls notifyDataSetChanged instead of swapping the reference.
     */
    List<CutomsBean.UserEntitiesBean> list = new ArrayList<>();
    /**
     * Ids of every entry now in list, rebuilt after each successful response. getdata joins them
     * into the list parameter, and clearing this before a page-1 load keeps that parameter out of
     * the request.
     */
    List<Integer> idList = new ArrayList<>();
    private CutomsListAdapter cutomsListAdapter;
    String ids = "";
    /**
     * Total reported by the latest response. onLoadMore compares it with list.size() to decide
     * whether another page exists.
     */
    private int totalCount;
    /**
     * Latest parsed response. onLoadMore only requests another page once a response with non-null
     * entries has arrived.
     */
    private CutomsBean cutomsBean;

    /**
     * Filters set by onActivityResult. Keeping them in fields means later paging, refreshes and
     * retries through getdata still apply them.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String professionId;
    private String typeId;
    private int sttus;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_conntacts, null);

        return view;
    }

    @Override
    public void initview() {
        // getdata reads mEt, so these views have to be bound before any request is built.
        mRc = (XRecyclerView) view.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
        mPimg = (ImageView) view.findViewById(R.id.pimg);
        mBtnLogin = (Button) view.findViewById(R.id.btn_login);
        mReNet = (RelativeLayout) view.findViewById(R.id.re_net);
        mEt = (EditText) view.findViewById(R.id.et);
        mImC = (ImageView) view.findViewById(R.id.im_c);
        mImSx = (ImageView) view.findViewById(R.id.im_sx);
        mRlTitle = (LinearLayout) view.findViewById(R.id.rl_title);
        mZwimg = (ImageView) view.findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) view.findViewById(R.id.rewsj);
        mNodata = (RelativeLayout) view.findViewById(R.id.nodata);
        mEmptyview = (QMUIEmptyView) view.findViewById(R.id.emptyview);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        //联网
        getdata(page);

        // The adapter wraps list itself. Tapping a row opens the profile screen for that entry's
        // id with request code 100.
        cutomsListAdapter = new CutomsListAdapter(getContext(), list);
        cutomsListAdapter.setOnItem(new CutomsListAdapter.OnItem() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(getContext(), MyZyActivity.class);
                intent.putExtra("userid", list.get(position).getId());
                startActivityForResult(intent, 100);
            }
        });
        mRc.setAdapter(cutomsListAdapter);
        //设置上拉刷新下拉加载
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and drops the loaded ids, so the request carries no
                // list parameter. If the search box has text, it reruns the keyword search
                // instead, and that search skips the stored filters.
                page = 1;
                idList.clear();
                if (mEt.getText().toString().equals("")) {
                    getdata(page);
                    System.out.println("===page刷==" + page);
                } else {
                    getdata1(mEt.getText().toString());
                }

            }

            @Override
            public void onLoadMore() {

                // The page is advanced before the checks. The next page is fetched only while
                // totalCount exceeds the loaded count. For example, after two pages of ten with
                // totalCount 25, page 3 is requested; with 20 of 20 loaded, the footer is marked
                // as having no more data.
                page++;
                if (cutomsBean != null) {
                    if (cutomsBean.getUserEntities() != null) {

                        Log.i("人脉", "onLoadMore:      " + totalCount + "           " + list.size());
                        if (totalCount > list.size()) {
                            if (isLogin(getContext())) {
                                getdata(page);
                            } else {
                                getdata(page);

                            }
                        } else {
                            mRc.setNoMore(true);
                            mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                        }

                    } else {
                        // Without a usable earlier response the footer is simply released so its
                        // spinner stops.
                        mRc.loadMoreComplete();
                    }
                } else {
                    mRc.loadMoreComplete();

                }

            }

        });

    }

    @Override
    public void initlinsenter() {

        mImSx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScreenActivity.class);
                // 01 is an octal literal equal to 1. onActivityResult picks up the filter result
                // by its result code, not by this request code.
                startActivityForResult(intent, 01);


            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                if (s.toString().length() > 0) {
                    mImC.setVisibility(View.VISIBLE);
                } else {
                    mImC.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mImC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box also hides the icon through the watcher above. The reload goes
                // through getdata, so stored filters still apply but no keyword is sent.
                mEt.setText("");
                page = 1;
                idList.clear();
                getdata(page);

            }
        });

        mEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter, so one press gives one search. Returning
                // false leaves the event to the EditText's default handling. An empty box sends an
                // empty kw.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hintKbTwo();
                    // 执行发送函数
                    if (mEt.getText().toString().length() > 0) {
                        getdata1(mEt.getText().toString());
                    } else if (mEt.getText().toString().length() == 0) {
                        getdata1("");
                    }
                }
                return false;


            }
        });

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        // Other response types are ignored. Both loading indicators are released first, so the
        // list stops spinning however the response turns out.
        if (o instanceof CutomsBean) {
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            cutomsBean = (CutomsBean) o;
            totalCount = cutomsBean.getTotalCount();

            // Only a response marked S touches the list. The RecyclerView is made visible again
            // because error hides it.
            if (cutomsBean.getIs_success().equals("S")) {
                mRc.setVisibility(View.VISIBLE);
                mNodata.setVisibility(View.GONE);
                mEmptyview.setVisibility(View.GONE);
                if (page == 1) {
                    list.clear();
                    list.addAll(cutomsBean.getUserEntities());
                } else {
                    Log.i("人脉", "sucecess: 添加" + list.size());

                    list.addAll(cutomsBean.getUserEntities());

                }

                // idList is rebuilt from the whole list, not just the new page, so the next
                // getdata sends every id shown so far.
                idList.clear();
                for (int i = 0; i < list.size(); i++) {
                    idList.add(Integer.valueOf(list.get(i).getId()));
                }
                // An empty result after a successful response shows the no-data view.
                if (list.size() > 0) {
                    cutomsListAdapter.notifyDataSetChanged();
                    Log.i("人脉", "sucecess: 刷新");
                } else {
                    if (cutomsListAdapter != null) {
                        cutomsListAdapter.notifyDataSetChanged();
                    }
                    list.clear();
                    mNodata.setVisibility(View.VISIBLE);
                }

            }


            // Status 1000 hides the no-data view, even if the branch above has just shown it.
            if (cutomsBean.getStatus().equals("1000")) {
                mNodata.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Main-thread event handler. An Integer 1100 reloads the current page through getdata, and any
     * other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer) {
            if ((int) o == 1100) {
                getdata(page);
            }
        }


    }

    @Override
    public void error(String p1) {
        Log.e("http", "error: ");
        dismissProgress();
        mRc.setVisibility(View.GONE);
        mNodata.setVisibility(View.GONE);
        mEmptyview.setVisibility(View.VISIBLE);
        // Swaps the list for a failure message whose retry button re-requests the current page.
        mEmptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getdata(page);

            }
        });


    }

    /**
     * Request rules: userId only when logged in, and profession only when non-empty. typeId is
     * sent unless it is null or "0". Each region code is sent whenever it is non-null, even if
     * empty. kw is sent only when the search box has text.
     */
    public void getdata(int page) {
        Map map = MapUtlis.Map();
        map.put("service", "connection_list");
        map.put("page", page + "");
        if (isLogin(getActivity())) {
            map.put("userId", getUser(getActivity()).getId());
        }

        //判断行业
        if (professionId != null && !professionId.equals("")) {
            map.put("profession", professionId);

        }

        //判断模块
        if (typeId != null && !typeId.equals("0")) {
            map.put("typeId", typeId);

        }


        if (provinceCode != null) {
            map.put("provinceCode", provinceCode);
        }

        if (cityCode != null) {
            map.put("cityCode", cityCode);
        }
        if (countyCode != null) {
            map.put("countyCode", countyCode);
        }


        map.put("limit", "10");
        if (mEt.getText().toString().length() > 0) {
            map.put("kw", mEt.getText().toString());
        }
        //现存列表条数
        if (idList.size() > 0) {

            // ids is rebuilt from scratch and its trailing comma removed. For example, ids 5, 8
            // and 12 give "5,8,12," and then "5,8,12". The size check above keeps substring from
            // running on an empty string.
            ids = "";
            for (int i = 0; i < idList.size(); i++) {
                ids = ids + String.valueOf(idList.get(i)) + ",";
            }
            ids = ids.substring(0, ids.length() - 1);
            map.put("list", ids);
            Log.i("集合", "集合: " + ids);
        }


        persenterimpl.posthttp("https://api.example/base/gateway/", map, CutomsBean.class, true);


    }


    //按关键词搜索
    public void getdata1(String kw) {
        // Starts over at page 1 with only the keyword, so stored filters and loaded ids are not
        // sent. kw is sent even when it is empty.
        page = 1;
        Map map = MapUtlis.Map();
        map.put("service", "connection_list");
        map.put("page", page + "");
        map.put("limit", "10");
        if (isLogin(getActivity())) {
            map.put("userId", getUser(getActivity()).getId());
        }

        map.put("kw", kw + "");


        persenterimpl.posthttp("https://api.example/base/gateway/", map, CutomsBean.class, true);
    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        // Hides the soft keyboard only when the input method is active and a focused view with a
        // window token exists.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks the result code, not the request code. The returned filters overwrite the stored
        // ones, and an absent extra stores null. A filtered page-1 load follows.
        if (resultCode == 100) {
            sttus = 1;
            professionId = data.getStringExtra("hyid");
            typeId = data.getStringExtra("hmid");
            provinceCode = data.getStringExtra("provinceCode");
            cityCode = data.getStringExtra("cityCode");
            countyCode = data.getStringExtra("countyCode");
            getdata1(professionId, typeId, provinceCode, cityCode, countyCode);
        }


    }

    /**
     * Filtered page-1 load using the same inclusion rules as getdata, but it sends neither a
     * keyword nor the loaded ids.
     */
    public void getdata1(String professionId, String typeId, String provinceCode, String cityCode, String countyCode) {
        page = 1;
        Map map = MapUtlis.Map();
        map.put("service", "connection_list");
        map.put("page", page + "");

        if (isLogin(getActivity())) {
            map.put("userId", getUser(getActivity()).getId());
        }
        map.put("limit", "10");
        if (professionId != null && !professionId.equals("")) {
            map.put("profession", professionId);
        }

        if (typeId != null && !typeId.equals("0")) {
            map.put("typeId", typeId);
        }

        if (provinceCode != null) {
            map.put("provinceCode", provinceCode);

        }
        if (cityCode != null) {
            map.put("cityCode", cityCode);

        }
        if (countyCode != null) {
            map.put("countyCode", countyCode);

        }

        persenterimpl.posthttp("https://api.example/base/gateway/", map, CutomsBean.class, true);


    }


}
