/*
 * Shows an order list screen whose tabs are order states, each backed by its own AllOrderFragment,
 * with a drop-down filter of order categories. The "type" intent extra is read once in initdata
 * and sets the toolbar title, the tab titles and whether the filter row is shown; it is then
 * copied into every fragment's arguments. Choosing a filter entry updates the filter label and
 * posts the chosen index and a status string on the default EventBus. An Integer event above zero
 * received by reEventBus rebuilds the pager with a fresh set of fragments.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.ContactsPhoneAdapter;
import com.talrizo.kanjian.adapter.w_adapter.MallOrderVpAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.fragment.w_fragment.AllOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseActivity {


    private Toolbar mToo2;
    private TabLayout mTab;
    private ViewPager mContentViewPager;
    /**
     * The "type" intent extra; "1" selects the fuller layout. It is also passed to every fragment,
     * including the ones built again in reEventBus.
     */
    private String type;
    private TextView mToolbarTv;
    private ArrayList<String> titles;
    private TextView mDdlx;
    private TextView mHm;
    private RelativeLayout mRl;
    private ImageView mIm;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_order;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTab = (TabLayout) findViewById(R.id.tab);
        mContentViewPager = (ViewPager) findViewById(R.id.contentViewPager);
        mDdlx = (TextView) findViewById(R.id.ddlx);
        mHm = (TextView) findViewById(R.id.hm);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mIm = (ImageView) findViewById(R.id.im);
    }

    @Override
    public void initdata() {
        setHight(mToo2,0);
        setStatusBar();
        // The intent must carry a "type" extra: equals is called on it directly, so a missing
        // extra throws here.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")){
            mToolbarTv.setText("我的订单");
        }else {
            mToolbarTv.setText("订单管理");
            // Any type other than "1" hides the filter row, so the popup can never be opened on
            // this screen.
            mRl.setVisibility(View.GONE);
        }
        mTab.setTabIndicatorFullWidth(false);
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        if (type.equals("1")){
            titles.add("待收货");
            titles.add("待评价");
        }

        ArrayList<Fragment> list = new ArrayList<>();
        // Five pages are always built, holding status "0" to "4" in tab order, however many titles
        // were added above.
        for (int i = 0; i < 5; i++) {
            AllOrderFragment allshop = new AllOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", "" + i);
            bundle.putString("type", "" + type);
            allshop.setArguments(bundle);
            list.add(allshop);
        }
        MallOrderVpAdapter allOrderVpAdapter = new MallOrderVpAdapter(getSupportFragmentManager(), titles, list);
        mContentViewPager.setAdapter(allOrderVpAdapter);
        mTab.setupWithViewPager(mContentViewPager);
        // A limit of 5 keeps every page alive once created rather than destroying pages away from
        // the current one.
        mContentViewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void initlisenter() {
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPopup(view);
            }
        });
    }

    /**
     * Rebuilt with the same five labels each time the popup opens; OnTextClick reads its label
     * from here by index.
     */
    List<String> lists = new ArrayList<>();
    /**
     * Kept across popups and overwritten on each pick: empty for the first entry, otherwise the
     * index as a string.
     */
    String statusCode = "";

    /**
     * Builds a new full-width popup on every call and shows it under the given view, with the
     * arrow icon switched while it is open.
     */
    public void showListPopup(View view) {
        lists = new ArrayList<>();
        lists.add("全部");
        lists.add("商品");
        lists.add("号码");
        lists.add("服务费");
        lists.add("广告投放");
        PopupWindow popupWindow1 = new PopupWindow(OrderActivity.this);
        View view1 = View.inflate(this, R.layout.popup_shop_yys, null);
        RecyclerView rc = view1.findViewById(R.id.rc);
        rc.setLayoutManager(new LinearLayoutManager(this));
        TextView tx = view1.findViewById(R.id.tx);
        // The tx view closes the popup without changing the filter label or posting any event.
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIm.setImageResource(R.drawable.xx);
                popupWindow1.dismiss();
            }
        });
        ContactsPhoneAdapter whxhAdapter = new ContactsPhoneAdapter(this, lists);
        whxhAdapter.setOnItem(new ContactsPhoneAdapter.OnItem() {
            @Override
            public void OnTextClick(int index) {
                // For example, picking the third entry (index 2) sets statusCode to "2", shows
                // that entry's label, posts Integer 2 and then the String "2". Index 0 posts an
                // empty String, and index 4 posts "7" instead of "4".
                if (index == 0) {
                    statusCode = "";
                } else {
                    statusCode = "" + (index);
                }
                mHm.setText(lists.get(index));
                mIm.setImageResource(R.drawable.xx);
                // The Integer goes out before the String. With main-thread delivery from the main
                // thread, a registered reEventBus rebuilds the pager for indexes above 0 before
                // the String is posted.
                EventBus.getDefault().post(index);
                popupWindow1.dismiss();
                if (index==4){
                    EventBus.getDefault().post("7");
                }else {
                    EventBus.getDefault().post(statusCode);
                }


            }
        });
        rc.setAdapter(whxhAdapter);
        popupWindow1.setContentView(view1);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(null);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Fills the screen below the toolbar and tabs, using their heights as measured when the
        // popup opens. For example, 1920 minus 168 minus 120 gives 1632 pixels.
        popupWindow1.setHeight(getResources().getDisplayMetrics().heightPixels - mToo2.getHeight() - mTab.getHeight());
        popupWindow1.showAsDropDown(view);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from a pick, from tx or from an outside touch,
                // so the closed-state icon comes back in every case.
                mIm.setImageResource(R.drawable.xs);
            }
        });

    }

    /**
     * Called on the main thread for each posted object, including the index posted by the filter
     * popup. Only Integers above zero have an effect, so the first filter entry (index 0) leaves
     * the pager as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object data) {
        if (data instanceof Integer) {
            if (data instanceof Integer) {
                if (((Integer) data) > 0) {
                    // Creates new fragment instances with the same arguments as initdata rather
                    // than reusing the old ones, then replaces the adapter and links the tabs to
                    // the pager again.
                    ArrayList<Fragment> list = new ArrayList<>();

                    for (int i = 0; i < 5; i++) {
                        AllOrderFragment allshop = new AllOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "" + i);
                        bundle.putString("type", "" + type);
                        allshop.setArguments(bundle);
                        list.add(allshop);
                    }
                    MallOrderVpAdapter allOrderVpAdapter = new MallOrderVpAdapter(getSupportFragmentManager(), titles, list);
                    mContentViewPager.setAdapter(allOrderVpAdapter);
                    mTab.setupWithViewPager(mContentViewPager);
                    mContentViewPager.setOffscreenPageLimit(5);
                }
            }
        }
    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String msg) {

    }


}
