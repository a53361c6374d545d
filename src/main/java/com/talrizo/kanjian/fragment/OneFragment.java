/*
 * Shows a three-page ViewPager (attention, recommend and discover) with a linked TabLayout that
 * opens on the middle page, plus two header buttons. initview finds the views in the layout
 * inflated by initlayout, initdata builds the pages and tabs from them, and initlinsenter wires
 * the buttons. The add button opens a popup whose four rows each start a screen, and the scan
 * button asks for camera permission if needed, then starts CaptureActivity and logs the decoded
 * text that comes back. Integer events received through EventBus drive the empty view: 6623 hides
 * it, and 6624 shows an error with a retry button that posts 6625.
 */
package com.talrizo.kanjian.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.transformerstip.TransformersTip;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.BeautifulActivity;
import com.talrizo.kanjian.activity.w_activity.IssuedByActivity;
import com.talrizo.kanjian.activity.w_activity.PublishTypeActivity;
import com.talrizo.kanjian.activity.w_activity.ReceivingActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.widget.DetailVpAdapter;
import com.talrizo.kanjian.zxing.android.CaptureActivity;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneFragment extends BaseFragment {
         RelativeLayout add;

        DiscoverFragment discoverFragment;
        RecommendFragment recommendFragment;
        AttentionFragment attentionFragment;
        /**
         * Page order is fixed by insertion: index 0 attention, 1 recommend, 2 discover, matching
         * the order of the titles built in initdata.
         */
        ArrayList<Fragment> fragments=new ArrayList<Fragment>();
        private TabLayout tab;
        RelativeLayout sysstart;
        RelativeLayout re_tab;
        private TransformersTip transformersTip;
        private RelativeLayout mCon;
        private ViewPager mContentViewPager;
    /**
     * The scan result Intent is read with these keys; if its extras use other names,
     * getStringExtra returns null.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Ties startActivityForResult in goScan to the check in onActivityResult; any other request
     * code is ignored there.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    QMUIEmptyView emptyview;
    /**
     * Holds the inflated root so initview can look up children, so initlayout has to run before
     * initview.
     */
    private View view;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.one, container, false);
        return view;

    }
    @Override
    public void initview() {
        emptyview=view.findViewById(R.id.emptyview);
        // The empty view starts hidden and is only shown when the 6624 event arrives.
        emptyview.hide();
        sysstart=view.findViewById(R.id.sysstart);
        re_tab=view.findViewById(R.id.re_tab);
        tab=view.findViewById(R.id.tabSegment);
        add=view.findViewById(R.id.add);
        mContentViewPager=view.findViewById(R.id.contentViewPager);
        mCon=view.findViewById(R.id.con);
        setHight(re_tab,0);
        setHight(add,0);
        setHight(sysstart,60);
        setStatusBar();
    }

    @Override
    public void initdata() {
        tab.setTabIndicatorFullWidth(false);
        attentionFragment=new AttentionFragment();
        recommendFragment=new RecommendFragment();
        discoverFragment=new DiscoverFragment();
        fragments.add(attentionFragment);
        fragments.add(recommendFragment);
        fragments.add(discoverFragment);
        ArrayList<String> tabList = new ArrayList<String>();
        tabList.add("关注");
        tabList.add("推荐");
        tabList.add("发现");

        //新建一个适配器
        DetailVpAdapter vpAdapter = new DetailVpAdapter(getActivity().getSupportFragmentManager(),fragments,tabList);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int arg) {
                // Keeps the selected tab in step when the user swipes between pages.
                tab.getTabAt(arg).select();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mContentViewPager.setAdapter(vpAdapter);
        // Runs after setAdapter, since the tab strip is built from the pager's adapter.
        tab.setupWithViewPager(mContentViewPager);//关联ViewPager
        // Because the tabs are linked to the pager, selecting tab 1 moves the pager to the
        // recommend page; there are three tabs, so index 1 exists.
        tab.getTabAt(1).select();
        // With three pages, two neighbours would already cover every page, so a limit of 3 keeps
        // all of them alive and none is recreated on swipe.
        mContentViewPager.setOffscreenPageLimit(3);

    }

    @Override
    public void initlinsenter() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPopup(view);
            }
        });
        sysstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isJumpLogin returns false, the click does nothing here.
                if (isJumpLogin(getActivity())) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    {
                        // Uses the fragment's own requestPermissions, so the answer comes back to
                        // this fragment's onRequestPermissionsResult under request code 1.
                        requestPermissions(new String[]{Manifest.permission.CAMERA},1);
                    }else {
                        goScan();
                    }
                }
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
         // Only closes the progress indicator; this fragment makes no request of its own whose
         // result it handles.
         dismissProgress();
    }

    @Override
    public void error(String s) {

    }


    /**
     * Anchors a TransformersTip to the clicked view. Each of the four rows starts its activity
     * only when isJumpLogin returns true, and closes the tip in either case.
     */
    public void showListPopup(View view) {

        transformersTip = new TransformersTip(view, R.layout.popup_shop_classify_detail) {

            @Override
            protected void initView(View contentView) {
                RelativeLayout re1=contentView.findViewById(R.id.re1);
                RelativeLayout re2=contentView.findViewById(R.id.re2);
                RelativeLayout re3=contentView.findViewById(R.id.re3);
                RelativeLayout re4=contentView.findViewById(R.id.re4);
                re1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isJumpLogin(getActivity())){
                            startActivity(new Intent(getActivity(), PublishTypeActivity.class));
                        }
                        // Dismissed outside the check, so the popup closes even when no activity
                        // is started.
                        transformersTip.dismissTip();
                    }
                });
                re2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isJumpLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), IssuedByActivity.class));
                        }
                        transformersTip.dismissTip();
                    }
                });
                re3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isJumpLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), BeautifulActivity.class));
                        }
                        transformersTip.dismissTip();
                    }
                });
                re4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isJumpLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), ReceivingActivity.class));
                        }
                        transformersTip.dismissTip();
                    }
                });


            }

        };
        // The tip is fully configured before show() is called at the end.
        transformersTip.setShadowColor(Color.parseColor("#ADADAD"));
        transformersTip.setArrowHeightDp(8);
        transformersTip.setTipGravity(144);
        // Shifts the tip 55 dp to the left of its default position.
        transformersTip.setTipOffsetXDp(-55);
        transformersTip.setBackgroundDimEnabled(true);
        transformersTip.setDismissOnTouchOutside(true);
        transformersTip.show();
    }

    //步骤1_如果没问题，打开扫码界面
    private void goScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
    //步骤2_运行时权限相关
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        if (requestCode == 1)
        {
            // grantResults can be empty when the permission dialog is interrupted, so the length
            // is checked before index 0 is read.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                goScan();
            else
                Toast.makeText(getActivity(), "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
        }
    }

    //步骤3_获取扫描结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the superclass first, so base handling still runs for request codes
        // this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE_SCAN) {
            //处理扫描结果（输出到日志）
            if (Activity.RESULT_OK == resultCode) {
                // data can be null when the capture screen finishes without an Intent, even with
                // RESULT_OK.
                if (null != data) {
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                    Log.e("TAG", "你扫描到的内容是：" + content);

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object stickyEvent) {
         // The subscriber takes Object, so every posted event type reaches it; only Integer events
         // are acted on, which keeps the casts below safe.
         if (stickyEvent instanceof  Integer){
             if((int)stickyEvent==6623){
                 emptyview.setVisibility(View.GONE);
                 emptyview.hide();
             }
             // The retry button posts 6625, which RecommendFragment handles by sending its tag
             // request again.
             if ((int)stickyEvent==6624){
                 dismissProgress();
                 emptyview.setVisibility(View.VISIBLE);
                 emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         EventBus.getDefault().post(6625);
                     }
                 });
             }

         }

    }
}
