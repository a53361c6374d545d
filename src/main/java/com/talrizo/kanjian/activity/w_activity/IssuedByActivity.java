/*
 * Runs the screen for publishing a video post. The user types a title, picks a video with
 * PictureSelector, may pick a topic from GambitSerchActivity, and chooses whether the video can be
 * downloaded. The fields videoPath, topicid and isDonlaod are written by the click listeners and
 * onActivityResult, and submit() reads them. submit() checks the input and passes everything to
 * IssueActivity as Intent extras. The JCVideoPlayer preview shows the chosen file and is released
 * on pause, on close and on back, and an EventBus Integer event with one specific value finishes
 * the screen.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.utils.VideoUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布视频
 */
public class IssuedByActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_next;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private EditText mEdTitle;
    private ImageView mVideoImg;
    private JCVideoPlayerStandard mMpVideo;
    private RelativeLayout mReVideo;
    private Button mTarspond;
    private RadioButton mNoshare;
    private LinearLayout mReradio1;
    private RadioButton mYesshare;
    private LinearLayout mReradio2;
    private LinearLayout mBiaoshi;
    private ImageView clos;

    //是否可以下载1是不可以下载2是可以
    int isDonlaod;
    private ProgressBar pb_compress;
    private TextView tv_input, tv_output, tv_indicator, tv_progress;
    private String inputPath, outputPath;
    private long startTime, endTime;
    private static final int REQUEST_FOR_VIDEO_FILE = 1000;
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Shows the chosen topic as "#name#", and submit() sends topicid only while this text is
     * non-empty.
     */
    TextView mtopicName;

 ImageView dmiss;
    /**
     * Holds the topic label; it is visible only while a topic is shown.
     */
    RelativeLayout reht;
    @Override
    public void initview() {
        pb_compress = findViewById(R.id.pb_compress);
        mtopicName = findViewById(R.id.mtopicName);
        tv_input = findViewById(R.id.tv_input);
        tv_output = findViewById(R.id.tv_output);
        tv_indicator = findViewById(R.id.tv_indicator);
        tv_progress = findViewById(R.id.tv_progress);
        reht = findViewById(R.id.reht);
        btn_next = findViewById(R.id.btn_next);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mEdTitle = findViewById(R.id.ed_title);
        mVideoImg = findViewById(R.id.video_img);
        mMpVideo = findViewById(R.id.mp_video);
        mReVideo = findViewById(R.id.re_video);
        mTarspond = findViewById(R.id.tarspond);
        mTarspond.setOnClickListener(this);
        mNoshare = findViewById(R.id.noshare);
        mReradio1 = findViewById(R.id.reradio1);
        mYesshare = findViewById(R.id.yesshare);
        mReradio2 = findViewById(R.id.reradio2);
        mBiaoshi = findViewById(R.id.biaoshi);
        clos = findViewById(R.id.clos);
        dmiss = findViewById(R.id.dmiss);
    }
    /**
     * Set from the topic search result (request 1004); the dismiss button clears only the label,
     * not this id.
     */
    String topicid;


    /**
     * Null means no video is chosen, and submit() refuses to continue while it is null; the close
     * button resets it.
     */
    String videoPath = null;

    @Override
    public void initdata() {

        setHight(mToo2, 42);
        mToolbarTv.setText("发布视频");

        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)//修改状态栏颜色
                .autoDarkModeEnable(true) //状态栏字体根据背景自动切换深色
                .init();
    }

    @Override
    public void initlisenter() {
        // Clearing the label is enough to drop the topic, because submit() checks the label text
        // rather than topicid; INVISIBLE keeps the row's layout space.
        dmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtopicName.setText(null);
                reht.setVisibility(View.INVISIBLE);
            }
        });


        // Defaults to 1 (not downloadable) with the matching button checked, so a fresh screen
        // already has a valid choice.
        isDonlaod = 1;
        mYesshare.setChecked(false);
        mNoshare.setChecked(true);
        // The two RadioButtons are not managed together, so each listener unchecks the other by
        // hand to keep exactly one checked.
        mNoshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDonlaod = 1;
                mYesshare.setChecked(false);
                mNoshare.setChecked(true);
            }
        });
        mYesshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDonlaod = 2;
                mNoshare.setChecked(false);
                mYesshare.setChecked(true);
            }
        });
        mVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picked media is handled in onActivityResult's PictureConfig.CHOOSE_REQUEST
                // branch.
                imageUtli.getPictureSelectorVideo(IssuedByActivity.this);
            }
        });
        clos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops all players before hiding the preview, and nulls videoPath so submit()
                // asks for a video again.
                videoPath = null;
                clos.setVisibility(View.GONE);
                JCVideoPlayerStandard.releaseAllVideos();
                mMpVideo.setVisibility(View.GONE);

            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void onClick(View view) {
        // Only the topic button is registered with this listener; it opens topic search with
        // request code 1004, which onActivityResult matches.
        switch (view.getId()) {
            case R.id.tarspond:
                startActivityForResult(new Intent(this, GambitSerchActivity.class), 1004);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //图片、视频、音频选择结果回调
        List<LocalMedia> localList;
        // Only a successful picker result is handled, and only the first selected item is used.
        // The path comes from getAndroidQToPath, else getRealPath, else getPath. For example, a
        // null Q path with a real path of "/storage/x.mp4" uses "/storage/x.mp4".
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST)) {

            localList = PictureSelector.obtainMultipleResult(intent);
            if (mMpVideo != null && (localList.get(0)).getAndroidQToPath() != null) {
                videoPath = localList.get(0).getAndroidQToPath();
                tv_input.setText(localList.get(0).getAndroidQToPath());
                clos.setVisibility(View.VISIBLE);
                mMpVideo.setVisibility(View.VISIBLE);
                mMpVideo.setUp(localList.get(0).getAndroidQToPath(), 0, "");
                // The preview thumbnail is the bitmap that getDyz returns for the same path.
                mMpVideo.thumbImageView.setImageBitmap(getDyz(localList.get(0).getAndroidQToPath()));

            } else {

                Log.e("网络带宽", "onActivityResult: " + localList.get(0).getPath());
                if (localList.get(0).getRealPath() != null) {
                    videoPath = localList.get(0).getRealPath();
                    tv_input.setText(localList.get(0).getRealPath());
                    clos.setVisibility(View.VISIBLE);
                    mMpVideo.setVisibility(View.VISIBLE);
                    mMpVideo.setUp(localList.get(0).getRealPath(), 0, "");
                    mMpVideo.thumbImageView.setImageBitmap(getDyz(localList.get(0).getRealPath()));

                } else {
                    videoPath = localList.get(0).getPath();
                    tv_input.setText(localList.get(0).getPath());
                    clos.setVisibility(View.VISIBLE);
                    mMpVideo.setVisibility(View.VISIBLE);
                    mMpVideo.setUp(localList.get(0).getPath(), 0, "");
                    mMpVideo.thumbImageView.setImageBitmap(getDyz(localList.get(0).getPath()));
                }
            }


        }

        // Not gated on resultCode: any return from topic search that carries data updates topicid,
        // even when no name comes back and the label stays unchanged.
        if (requestCode == 1004 && intent != null) {
            topicid = intent.getStringExtra("topicid");
            String topicName = intent.getStringExtra("topicName");
            if (topicName != null) {
                // Wraps the name in hash signs, e.g. "travel" becomes "#travel#".
                mtopicName.setText("#" + topicName+"#");
                reht.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Lets the player consume the back press first (for example to leave full screen), and
        // closes the activity only when it does not.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player on pause so playback does not go on behind another screen.
        JCVideoPlayer.releaseAllVideos();

    }

    public void submit() {

        // The title is trimmed before both checks, so "  abcd  " counts as 4 characters and is
        // rejected by the 5-character minimum.
        String etNameString = mEdTitle.getText().toString().trim();
        if (TextUtils.isEmpty(etNameString.toString().trim())) {

            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (etNameString.length()<5){
            Toast.makeText(this, "请输入至少5字的标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (videoPath == null) {
            Toast.makeText(this, "请选择您要上传的视频", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isDonlaod==0){
            Toast.makeText(this, "请选择是否可以下载", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, IssueActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("title", etNameString);
        // The topic extra "huati" is added only while the label shows a topic; after dismiss it is
        // left out even though topicid still holds a value.
        if(!TextUtils.isEmpty(mtopicName.getText().toString())){
            intent.putExtra("huati", topicid);
        }

      // Sends "1" when VideoUtil.getVideoHeight returns true for the chosen file, and "0"
      // otherwise.
      if(!VideoUtil.getVideoHeight(videoPath)){
          intent.putExtra("video_size","0");
      }else {
          intent.putExtra("video_size","1");
      }
        intent.putExtra("videoPath", videoPath);
        // Carries 1 or 2, as set by the radio listeners.
        intent.putExtra("isDonlaod", isDonlaod);

        startActivity(intent);


    }
    /**
     * Receives every posted object on the main thread and ignores anything but an Integer equal to
     * 3478, which closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object) {

        if (object instanceof Integer) {
            if ((int) object == 3478) {
                finish();
            }
        }


    }


    @Override
    public int initlayout() {
        return R.layout.activity_issued_by;
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String msg) {

    }
}
