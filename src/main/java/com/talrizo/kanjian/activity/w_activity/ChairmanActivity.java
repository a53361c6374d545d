/*
 * Shows two fragment pages in a ViewPager, switched either by swiping or by tapping two TextViews
 * that act as a segmented toggle. initdata requests the user's ChairmanBean from the gateway and
 * builds the pager. sucecess stores the bean when it arrives. The page listener then reads that
 * bean to pick a dark or light back icon, depending on whether the entity for the current page
 * exists. The activity also listens for EventBus events and keeps the latest Float value in
 * heatweith.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ChairmanBean;
import com.talrizo.kanjian.fragment.l_fragement.OneFragment;
import com.talrizo.kanjian.fragment.l_fragement.TwoFragment;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TranslucentScrollView;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChairmanActivity extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener {
    /**
     * titleList and fragmentList are parallel lists. The adapter reads a page's title from the
     * first and its fragment from the second at the same index, so both must gain entries in the
     * same order.
     */
    ArrayList<String> titleList = new ArrayList<>();
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    private float minHeaderHeight;
    private float headerHeight;
    private TabLayout mTab;
    private ImageView mToolbarRight;
    private Toolbar mToo2;
    /**
     * Holds the last Float posted on the EventBus; it stays 0 until one arrives.
     */
    float heatweith = 0;
    private ViewPager mVp;
    private TextView mSjhz;
    private TextView mQxhz;
    private ImageView mImBack;
    /**
     * Null until a ChairmanBean response arrives; the page listener treats null the same as a
     * missing entity.
     */
    private ChairmanBean chairmanBean;

    @Override
    public void initview() {
        mTab = (TabLayout) findViewById(R.id.tab);
        mToolbarRight = (ImageView) findViewById(R.id.toolbar_right);
        mToo2 = (Toolbar) findViewById(R.id.too21);
        mVp = (ViewPager) findViewById(R.id.vp);
        setHight(mToo2, 0);
        mSjhz = (TextView) findViewById(R.id.sjhz);
        mQxhz = (TextView) findViewById(R.id.qxhz);
        mImBack = (ImageView) findViewById(R.id.im_back);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_chairman;
    }


    /**
     * Receives posted objects on the main thread but keeps only Float values; any other event type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Float) {
            heatweith = (float) event;

        }
    }

    @Override
    public void initdata() {
        // The request goes out before the adapter is set. Its reply only lands in chairmanBean, so
        // building the pager does not wait for it.
        getdata();
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        titleList.add("市级会长");
        titleList.add("区县会长");
        fragmentList.add(new OneFragment());
        fragmentList.add(new TwoFragment());
        // The page count comes from fragmentList.size(), which is 2 here: index 0 is OneFragment
        // and index 1 is TwoFragment, titled by the matching titleList entries.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });

    }

    @Override
    public void initlisenter() {
        // Tapping a label moves the pager and restyles both labels together. The chosen label gets
        // the solid drawable with dark text; the other gets the alternate drawable with white
        // text.
        mQxhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(1);
                mQxhz.setBackgroundResource(R.drawable.text_you);
                mQxhz.setTextColor(Color.parseColor("#212121"));
                mSjhz.setBackgroundResource(R.drawable.text_zuo_ban);
                mSjhz.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        mSjhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(0);
                mSjhz.setBackgroundResource(R.drawable.text_zuo);
                mSjhz.setTextColor(Color.parseColor("#212121"));
                mQxhz.setBackgroundResource(R.drawable.text_you_ban);
                mQxhz.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // The restyling runs on every scroll state change, reading getCurrentItem, so a swipe
            // ends with the same label styling as a tap. Page 1 checks getPresidentEntity and page
            // 0 checks getCityUserEntity. With no bean or no entity the black back icon is used;
            // otherwise the other icon.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (mVp.getCurrentItem() == 1) {
                    if (chairmanBean == null || chairmanBean.getPresidentEntity() == null) {
                        mImBack.setImageResource(R.drawable.back_black);
                    } else {
                        mImBack.setImageResource(R.drawable.back);
                    }

                    mQxhz.setBackgroundResource(R.drawable.text_you);
                    mQxhz.setTextColor(Color.parseColor("#212121"));
                    mSjhz.setBackgroundResource(R.drawable.text_zuo_ban);
                    mSjhz.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    if (chairmanBean == null || chairmanBean.getCityUserEntity() == null) {
                        mImBack.setImageResource(R.drawable.back_black);
                    } else {
                        mImBack.setImageResource(R.drawable.back);
                    }
                    mSjhz.setBackgroundResource(R.drawable.text_zuo);
                    mSjhz.setTextColor(Color.parseColor("#212121"));
                    mQxhz.setBackgroundResource(R.drawable.text_you_ban);
                    mQxhz.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });

    }

    @Override
    public void persenter() {

    }

    /**
     * Only ChairmanBean results are kept. The back icon is not updated here, so it reflects the
     * new bean only at the next scroll state change.
     */
    @Override
    public void sucecess(Object obj) {
        if (obj instanceof ChairmanBean) {
            chairmanBean = (ChairmanBean) obj;
        }
    }

    @Override
    public void error(String err) {

    }

    /**
     * Recolors the view's existing background in place. The background must be a GradientDrawable,
     * or the cast throws ClassCastException.
     */
    public void getcolor(View view, int color) {
        GradientDrawable back = (GradientDrawable) view.getBackground();
        back.setColor(color);
    }


    public void getdata() {
        // The request is sent only when isJumpLogin1 returns true; otherwise chairmanBean stays
        // null and both pages use the black back icon. The uuid is sent as a string, so a null
        // uuid becomes the text "null".
        if (isJumpLogin1(this)) {
            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "my_city_president");
            map.put("uuid", getUser(this).getUuid() + "");
            persenterimpl.posthttp("https://app.example/base/gateway/", map, ChairmanBean.class, false);
        }
    }

    /**
     * Required by TranslucentScrollView.OnScrollChangedListener; scroll offsets are ignored here.
     */
    @Override
    public void onScrollChanged(NestedScrollView who, int l, int t, int oldl, int oldt) {
    }
}
