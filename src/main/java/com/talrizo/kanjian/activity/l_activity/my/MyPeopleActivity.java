/*
 * Shows the current user's authentication record for role "6": name, two times, and two lists
 * built from the same reply, under a toolbar that fades in as the page scrolls. initdata reads the
 * header sizes, fills the avatar and real name from the stored user, and posts the
 * selectAuthenticationInformation request. sucecess fills in the rest from the SlectRoleBean
 * reply. A tap in either list opens PohoviewActivity with that list's source value and the tapped
 * position. onScrollChanged recomputes the toolbar's alpha from the scroll offset each time the
 * view scrolls.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.MyPeopleAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SlectRoleBean;
import com.talrizo.kanjian.pohoview.PohoviewActivity;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.utils.TranslucentScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPeopleActivity extends BaseActivity  implements TranslucentScrollView.OnScrollChangedListener{

    private ImageView mIm;
    private ImageView mImTx;
    private TextView mTxMz;
    private TextView mTxRz;
    private TextView mTxHj;
    private TextView mTxSq;
    private TextView mTxSqsj;
    private TextView mTxSqq;
    private TextView mTxShsj;
    private View mLin2;
    private TextView mXztitle;
    private RecyclerView mRecycel1;
    private RecyclerView mRecycel;
    private RelativeLayout mRl;
    private TextView mZzzm;
    private TranslucentScrollView mSc;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private LinearLayout mRlll;
    /**
     * Header height in pixels, from dp_300; together with minHeaderHeight it sets the distance
     * over which the toolbar fades in.
     */
    private float headerHeight;
    /**
     * Action bar height in pixels, subtracted from headerHeight in onScrollChanged.
     */
    private float minHeaderHeight;
    List<SlectRoleBean> list = new ArrayList<>();
    @Override
    public void initview() {
        mIm = findViewById(R.id.im);
        mImTx = findViewById(R.id.im_tx);
        mTxMz = findViewById(R.id.tx_mz);
        mTxRz = findViewById(R.id.tx_rz);
        mTxHj = findViewById(R.id.tx_hj);
        mTxSq = findViewById(R.id.tx_sq);
        mTxSqsj = findViewById(R.id.tx_sqsj);
        mTxSqq = findViewById(R.id.tx_sqq);
        mTxShsj = findViewById(R.id.tx_shsj);
        mRlll = findViewById(R.id.rlll);
        mLin2 = findViewById(R.id.lin2);
        mXztitle = findViewById(R.id.xztitle);
        mRecycel = findViewById(R.id.recycel);
        mRl = findViewById(R.id.rl);
        mZzzm = findViewById(R.id.zzzm);
        mRecycel1 = findViewById(R.id.recycel1);
        mSc = findViewById(R.id.sc);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        setHight(mToo2, 0);
        // This activity receives every scroll change of mSc through onScrollChanged.
        mSc.setOnScrollChangedListener(this);
        mRecycel.setLayoutManager(new LinearLayoutManager(MyPeopleActivity.this));
        mRecycel1.setLayoutManager(new LinearLayoutManager(MyPeopleActivity.this));
    }

    @Override
    public void initdata() {
        // getDimension converts the dp resource to pixels for this screen's density.
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        getAuthenticationInformation();
        // Avatar and name come from the stored user, not from the authentication reply.
        GlideUtil.GlideCircle(MyPeopleActivity.this,mImTx,getUser(MyPeopleActivity.this).getHeadPortrait());
        mTxMz.setText(getUser(MyPeopleActivity.this).getRealName());
    }

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_people;
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object s) {
        if (s instanceof SlectRoleBean){
            SlectRoleBean slectRoleBean = (SlectRoleBean) s;
            if (slectRoleBean.getIs_success().equals("S")){
                // Without an authentication entity the screen keeps only the avatar and name set
                // in initdata.
                if (slectRoleBean.getAuthenticationTableEntity()!=null){
                    mTxHj.setText(""+slectRoleBean.getAuthenticationTableEntity().getName());
                    // Both times are formatted by TimeUtlis.getNYHMS.
                    mTxSqsj.setText(TimeUtlis.getNYHMS(slectRoleBean.getAuthenticationTableEntity().getCreationTime()));
                    mTxShsj.setText(TimeUtlis.getNYHMS(slectRoleBean.getAuthenticationTableEntity().getEndTime()));
                    // Both adapters share the same reply; the last argument, 1 here and 2 below,
                    // selects which part each one shows.
                    MyPeopleAdapter adapter = new MyPeopleAdapter(slectRoleBean, MyPeopleActivity.this,1);
                    adapter.setOnItem(new MyPeopleAdapter.OnItem() {
                        @Override
                        public void onClick(int pos) {
                            // Passes the whole qualification-proof value as "url" plus the tapped
                            // position, so PohoviewActivity can open at that item.
                            startActivity(new Intent(MyPeopleActivity.this, PohoviewActivity.class).putExtra("url",slectRoleBean.getAuthenticationTableEntity().getQualificationProof()).putExtra("position", pos));
                        }
                    });
                    mRecycel.setAdapter(adapter);
                    MyPeopleAdapter adapter1 = new MyPeopleAdapter(slectRoleBean, MyPeopleActivity.this,2);
                    adapter1.setOnItem(new MyPeopleAdapter.OnItem() {
                        @Override
                        public void onClick(int pos) {
                            // Same as above, but with the related-works value.
                            startActivity(new Intent(MyPeopleActivity.this, PohoviewActivity.class).putExtra("url",slectRoleBean.getAuthenticationTableEntity().getRelatedWorks()).putExtra("position", pos));
                        }
                    });
                    mRecycel1.setAdapter(adapter1);
                }
            }
        }
    }

    @Override
    public void error(String s) {

    }
    /**
     * Reply type SlectRoleBean routes the answer to sucecess; role is sent as the string "6" along
     * with the user's uuid.
     */
    public void getAuthenticationInformation() {
        HashMap<String, Object> stringObjectHashMap = MapUtlis.Map();
        stringObjectHashMap.put("service", "selectAuthenticationInformation");
        stringObjectHashMap.put("role", "6");
        stringObjectHashMap.put("uuid", getUser(MyPeopleActivity.this).getUuid());
        persenterimpl.posthttp("https://gateway.example/base/gateway/", stringObjectHashMap, SlectRoleBean.class, true);
    }

    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

        Log.i("渐变", "onScrollChanged: 渐变");
        float baseColor = 0;
        // Scroll distance, in pixels, over which the toolbar goes from transparent to opaque:
        // header height minus action bar height minus 150.
        float gradientDistance = headerHeight - minHeaderHeight-150;
        float currentScroll = scrollView.getScrollY();
        // fraction is 1 at the top and falls to 0 at gradientDistance, clamped there. For example,
        // with a distance of 600 and a scroll of 150, fraction is 0.75, alpha is 63.75 and the
        // cast gives 63; any scroll of 600 or more gives 255.
        float fraction = Math.max((gradientDistance - currentScroll) / gradientDistance, 0); //变化值
        float alpha = (1 - fraction) * (255 - baseColor);
        // Only the alpha varies; the colour stays 252, 68, 34.
        mToo2.setBackgroundColor(Color.argb((int) alpha, 252, 68, 34));
    }
}
