/*
 * Lists the signed-in user's complaint records. initdata calls getdata, which sends a
 * select_jin_feng_record request with the user's uuid through the base-class presenter, but only
 * when the login check passes. The parsed ComplanBean comes back in sucecess, which either fills
 * the RecyclerView through ComplaintAdapter or reveals the no-data layout.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.ComplaintAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ComplanBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.Map;

public class ComplaintActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mLin;
    private RecyclerView mRc;
    private RelativeLayout mNodata;

    @Override
    public int initlayout() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mRc = (RecyclerView) findViewById(R.id.rc);
        // The layout manager is set here, before any adapter is attached in sucecess.
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2,0);
        setStatusBar();
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        getdata();
    }

    public void getdata(){
        // If the login check fails, no request is sent and no progress dialog is shown.
        if(isJumpLogin1(this)){
            showProgress(this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "select_jin_feng_record");
            map.put("uuid", getUser(this).getUuid()+"");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ComplanBean.class, true);

        }
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        // A response of any other type only hides the progress dialog.
        if (data instanceof ComplanBean) {
            ComplanBean bean = (ComplanBean) data;
            if (bean.getIs_success().equals("S")) {
                // A non-empty list gets a fresh adapter. An empty list leaves the RecyclerView
                // without an adapter and shows the no-data view. A result other than S changes
                // nothing on screen.
                if(bean.getComplaintRecordEntities().size()>0){
                    ComplaintAdapter complaintAdapter = new ComplaintAdapter(this, bean.getComplaintRecordEntities());
                    mRc.setAdapter(complaintAdapter);
                }else {
                    mNodata.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }
}
