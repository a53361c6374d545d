/*
 * Shows a viewer a summary after leaving a live room. initdata displays the host avatar and name
 * straight from Intent extras, then posts end_live with the room number and user id. sucecess
 * fills the viewer count and, when a gift record exists, the viewer's gift count and rank,
 * otherwise zeros.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.EndaudienceBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.tencent.qcloud.tim.tuikit.live.utils.MapUtlis;

import java.util.Map;

public class EndLiveActivity extends BaseActivity {



    private TextView paiming,persennum,gxnum,name;
    ImageView head;
    View title;
    private TextView mToolbarTv;
    private Toolbar mToo2;


    @Override
    public void initview() {
        paiming = findViewById(R.id.paiming);
        persennum = findViewById(R.id.persennum);
        gxnum = findViewById(R.id.gxnum);
        name = findViewById(R.id.name);
        head = findViewById(R.id.head);
        title = findViewById(R.id.title);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("直播广场");
        getStatusBarHeight();
        setHight(title,0);
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // Int extras default to 0 when absent; String extras may be null, and concatenating with
        // "" then renders the text "null".
        int roomNo = intent.getIntExtra("roomNo",0);
        int userId = intent.getIntExtra("userId",0);
        String userName = intent.getStringExtra("userName");
        String userUrl = intent.getStringExtra("userUrl");
        GlideUtil.GlideCircle(this,head,""+userUrl);
        name.setText(""+userName);
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "end_live");
        map.put("roomNo", roomNo+"");
        map.put("userId", userId+"");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, EndaudienceBean.class, false);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object result) {
        if(result instanceof EndaudienceBean){
            EndaudienceBean endaudienceBean = (EndaudienceBean)result;
            if(endaudienceBean.getIs_success().equals("S")) {
                EndaudienceBean.LiveRoomEntityBean liveRoomEntityBean = endaudienceBean.getLiveRoomEntity();
                persennum.setText(""+liveRoomEntityBean.getLookNumber());
                // A null gift record is shown as gift count "0" and rank "0".
                if(endaudienceBean.getLiveGiftRecordEntity() !=null) {
                    gxnum.setText(""+endaudienceBean.getLiveGiftRecordEntity().getGiftCount());
                    paiming.setText(""+endaudienceBean.getLiveGiftRecordEntity().getRank());
                }else{
                    gxnum.setText("0");
                    paiming.setText("0");
                }
            }
        }
    }

    @Override
    public void error(String msg) {
        // On failure only progress is dismissed; the stat views keep their layout text.
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_end_live;
    }
}
