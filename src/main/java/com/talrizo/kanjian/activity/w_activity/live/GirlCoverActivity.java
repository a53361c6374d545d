/*
 * Lists cover girl entries for the current user. initdata calls fmnl, which posts select_girl_list
 * with the user id when logged in; sucecess shows the returned entries through CoverGrilAdapter,
 * and a failed flag, empty list or request error shows the no-data view instead.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.CoverGrilAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.GrilListBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GirlCoverActivity extends BaseActivity {

    private RecyclerView mRc;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private ImageView mToolbarRight;
    private RelativeLayout mNodata;
    int page = 1;

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);

        mToolbarRight = (ImageView) findViewById(R.id.toolbar_right);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (RecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2,0);
        setStatusBar() ;
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
    }

    @Override
    public void initdata() {
        fmnl();
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    List<GrilListBean.GirlEntityListBean> lista = new ArrayList<>();

    @Override
    public void sucecess(Object result) {
        dismissProgress();
        if (result instanceof  GrilListBean){
            GrilListBean  grilListBean =(GrilListBean)result;
            if (grilListBean.getIs_success().equals("S")){
                // A non-empty list hides the no-data view and replaces the adapter with one built
                // from this response alone.
                if (grilListBean.getGirlEntityList().size() > 0){
                    mNodata.setVisibility(View.GONE);
                    mRc.setAdapter(new CoverGrilAdapter(this,grilListBean.getGirlEntityList()));
                }else {
                    mNodata.setVisibility(View.VISIBLE);
                }
            }else {
                mNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error(String msg) {
        mNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_cover_girl;
    }

    public void fmnl() { //查询封面女孩信息
        // Without a login no request is sent, so neither the list nor the no-data view is updated.
        if (isLogin(GirlCoverActivity.this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "select_girl_list");
            map.put("userId", getUser(GirlCoverActivity.this).getId() + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, GrilListBean.class, false);
        }
    }
}
