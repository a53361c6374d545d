/*
 * Shows the host a summary of a live broadcast that has just ended. initdata reads the room
 * number, comment count and like count from the launching Intent and posts them with service
 * end_live_host. sucecess then fills the stat views from the EndLiveAnchorBean it receives, taking
 * the avatar and nickname from the locally stored user rather than from the response. The back
 * button closes the screen and tapping the toolbar opens HostCenterActivity.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.tencent.qcloud.tim.tuikit.live.bean.EndLiveAnchorBean;
import com.tencent.qcloud.tim.tuikit.live.utils.MapUtlis;

import java.util.Map;

public class AnchorEndLiveActivity extends BaseActivity {

    /**
     * Stat views filled only in sucecess; the mapping is not by name, e.g. paiming shows the fans
     * count and ffnum shows the user count.
     */
    private TextView zannum,ffnum,plnum,paiming,persennum,gxnum,timecount,name;
    View title;
    private TextView mToolbarTv;
    Button back_activiy;
    /**
     * Copied from Intent extras in initdata, each defaulting to 0 when the extra is absent.
     */
    int  roomNo,commentNumber,likeNumber;
    ImageView head;
    private Toolbar mToo2;

    @Override
    public void initview() {
        zannum =  findViewById(R.id.zannum);
        ffnum = findViewById(R.id.ffnum);
        plnum = findViewById(R.id.plnum);
        paiming = findViewById(R.id.paiming);
        persennum = findViewById(R.id.persennum);
        gxnum = findViewById(R.id.gxnum);
        timecount = findViewById(R.id.timecount);
        head = findViewById(R.id.head);
        name =findViewById(R.id.name);
        back_activiy = findViewById(R.id.back_activiys);
        title =findViewById(R.id.title);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("我的直播");
        getStatusBarHeight();
        setHight(title,50);
    }


    @Override
    public void initdata() {
        Intent intent = getIntent();
        roomNo = intent.getIntExtra("roomNo",0);
        commentNumber = intent.getIntExtra("commentNumber",0);
        likeNumber = intent.getIntExtra("likeNumber",0);

        // Every request value is a String, so the int fields are concatenated with "" to send them
        // as decimal text, e.g. roomNo 1024 becomes "1024".
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "end_live_host");
        map.put("roomNo", roomNo+"");
        map.put("commentNumber", commentNumber+"");
        map.put("likeNumber", likeNumber+"");
        // The parsed EndLiveAnchorBean is handled in sucecess; error only dismisses progress, so a
        // failed call leaves every stat view at its layout text.
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, EndLiveAnchorBean.class, false);

    }

    @Override
    public void initlisenter() {
        back_activiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AnchorEndLiveActivity.this,HostCenterActivity.class));
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object result) {
        if(result instanceof EndLiveAnchorBean){
            EndLiveAnchorBean endLiveAnchorBean = (EndLiveAnchorBean)result;
            // Views are filled only when the success flag is "S"; any other value leaves the
            // screen unchanged.
            if(endLiveAnchorBean.getIs_success().equals("S")){
                GlideUtil.GlideCircle(AnchorEndLiveActivity.this,head,""+getUser(AnchorEndLiveActivity.this).getHeadPortrait());
                name.setText(""+getUser(AnchorEndLiveActivity.this).getNickname());
                long start = endLiveAnchorBean.getLiveRoomEntity().getLiveStartTime();
                long end = endLiveAnchorBean.getLiveRoomEntity().getLiveEndTime();
                // Start, end and their difference end - start all pass through the same
                // TimeUtlis.getHM call, so the total is formatted the same way as the two
                // timestamps.
                timecount.setText("时长："+ TimeUtlis.getHM(start) +"-"+ TimeUtlis.getHM(end)+"共"+TimeUtlis.getHM(end-start));
                zannum.setText(""+endLiveAnchorBean.getLiveRoomEntity().getLikeNum());
                plnum.setText(""+endLiveAnchorBean.getLiveRoomEntity().getCommentNumber());
                // Fans count, viewer count, gift count and user count come from the top-level bean
                // or its room entity as marked by each getter.
                paiming.setText(""+endLiveAnchorBean.getFansCount());
                persennum.setText(""+ endLiveAnchorBean.getLiveRoomEntity().getLookNumber());
                gxnum.setText(""+endLiveAnchorBean.getGiftCount());
                ffnum.setText(""+endLiveAnchorBean.getUserCount());
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_anchor_end_live;
    }
}
