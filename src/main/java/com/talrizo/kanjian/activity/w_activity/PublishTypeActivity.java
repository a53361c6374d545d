/*
 * Offers four publish modes and routes each to an editor. Text-only opens the web editor directly
 * with type 0; the one- and three-picture buttons record the needed cover count in picNum and open
 * the picture selector, after which onActivityResult checks the count, joins the chosen local
 * paths and opens the web editor with type 1; video opens IssuedByActivity. An Integer event 3478
 * on the event bus closes the page.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.webview.MyWebCompileActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 选择发布类型: 纯文字 / 单图 / 三图 走图文编辑(MyWebCompileActivity), 视频走 IssuedByActivity
 */
public class PublishTypeActivity extends BaseActivity {

    /** 图文编辑页 */
    public static final String EDIT_URL = "https://app.example/mobile/media_edit.html";

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mTxText;
    private TextView mTxOnePic;
    private TextView mTxThreePic;
    private TextView mTxVideo;
    /** 这次要选几张封面图: 1 或 3 */
    int picNum;

    @Override
    public int initlayout() {
        return R.layout.activity_publish_type;
    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mTxText = (TextView) findViewById(R.id.tx_text);
        mTxOnePic = (TextView) findViewById(R.id.tx_one_pic);
        mTxThreePic = (TextView) findViewById(R.id.tx_three_pic);
        mTxVideo = (TextView) findViewById(R.id.tx_video);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        mToolbarTv.setText("选择发布类型");
        mTxText.setText("纯文字");
        mTxOnePic.setText("单图");
        mTxThreePic.setText("三图");
        mTxVideo.setText("视频");
    }

    @Override
    public void initlisenter() {
        // 纯文字: type 0, 没有封面图
        mTxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishTypeActivity.this, MyWebCompileActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("weburl", EDIT_URL);
                startActivity(intent);
            }
        });
        mTxOnePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the selector opens, because onActivityResult compares the
                // number of returned images against it.
                picNum = 1;
                imageUtli.getPictureSelectorImg(PublishTypeActivity.this, 1);
            }
        });
        mTxThreePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picNum = 3;
                imageUtli.getPictureSelectorImg(PublishTypeActivity.this, 3);
            }
        });
        mTxVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video publishing skips the cover picker and the web editor entirely.
                startActivity(new Intent(PublishTypeActivity.this, IssuedByActivity.class));
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, and cancelled picks, are ignored and leave the page as
        // it is.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localList = PictureSelector.obtainMultipleResult(data);
            // The count must match exactly; for example two images after tapping the three-picture
            // button shows 请选择3张封面图片 and opens nothing.
            if (localList == null || localList.size() != picNum) {
                Toast.makeText(this, "请选择" + picNum + "张封面图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // 封面图的本地路径用逗号连起来, 发布页(IssueActivity)按逗号拆开上传
            StringBuilder paths = new StringBuilder();
            for (int i = 0; i < localList.size(); i++) {
                LocalMedia media = localList.get(i);
                String path;
                // Prefers the Android Q copy path, then the real path, and only then the raw path
                // the selector returned.
                if (media.getAndroidQToPath() != null) {
                    path = media.getAndroidQToPath();
                } else if (media.getRealPath() != null) {
                    path = media.getRealPath();
                } else {
                    path = media.getPath();
                }
                // The separator goes before every entry but the first, so three picks give
                // "a.jpg,b.jpg,c.jpg" with no trailing comma.
                if (i > 0) {
                    paths.append(",");
                }
                paths.append(path);
            }
            Intent intent = new Intent(this, MyWebCompileActivity.class);
            // Both picture modes use type 1; the cover count is carried only by how many paths
            // url2 holds.
            intent.putExtra("type", 1);
            intent.putExtra("weburl", EDIT_URL);
            intent.putExtra("url2", paths.toString());
            startActivity(intent);
        }
    }

    /**
     * 发布完成(3478)后关掉
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object) {
        // Other events, including Integers of other values, are ignored.
        if (object instanceof Integer) {
            if ((int) object == 3478) {
                finish();
            }
        }
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String msg) {

    }
}
