/*
 * Lets the user review one mall item with a star rating, up to 200 characters of text and up to
 * nine pictures. initdata shows the item's image and name from the intent and wires a live
 * character counter. initlisenter sets up the picture grid, the rating label and the submit
 * button. Picked pictures come back through onActivityResult and are appended to lista, whose
 * first entry is a placeholder used as the add button. submit uploads each picture through
 * ossinstance, and each uploaded URL arrives later in reEventBus, which counts it in flag and
 * appends it to the comma-joined urls.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.MyRyAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.PicMoreBean1;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商城评论
public class MallCommentActivity extends BaseActivity {

    private RecyclerView recycel;
    Button commit;
    /**
     * How many more pictures the picker may return; recomputed before each pick as 9 minus the
     * pictures already held.
     */
    int index = 9;
    /**
     * Last chosen star count, kept as an int; starts at 5.
     */
    int ratings = 5;
    private ImageView img;
    private TextView name;
    private TextView number;
    EditText ed_cooment;
    RatingBar ratingBar;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    /**
     * Picture paths for the grid; index 0 holds the empty add slot put there in initlisenter, and
     * real pictures start at index 1, so the picture count is size() - 1.
     */
    ArrayList<String> lista = new ArrayList<>();
    int id;
    private TextView textname;
    private ArrayList<String> strings = new ArrayList<>();
    int wordLimitNum = 200;  //最大字数限制
    private int enteredWords;  //剩余字数
    /**
     * Comma-joined URLs of uploaded pictures, built up by reEventBus; submit resets it to empty
     * before each upload batch.
     */
    String urls = "";
    boolean boo;
    MyRyAdapter pictureAdapter;

    @Override
    public void persenter() {

    }

    /**
     * Horizontal manager set on recycel in initview; initlisenter also sets a grid manager on the
     * same list, and whichever is set last is the one in effect.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

    @Override
    public void initview() {
        commit = findViewById(R.id.commit);
        recycel = (RecyclerView) findViewById(R.id.recycel);
        img = (ImageView) findViewById(R.id.img);
        name = (TextView) findViewById(R.id.name);
        number = (TextView) findViewById(R.id.number);
        ed_cooment = (EditText) findViewById(R.id.ed_cooment);
        ratingBar = (RatingBar) findViewById(R.id.rating);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        textname = (TextView) findViewById(R.id.textname);

        // 给toolbar_tv设置值
        mToolbarTv.setText("发表评论");
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);

        setHight(mToo2, 0);
        setStatusBar();

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // Falls back to 0 when the caller passes no id.
        id = intent.getIntExtra("id", 0);
        String img = intent.getStringExtra("img");
        String name = intent.getStringExtra("name");
        GlideUtil.GlideSquare(this, this.img, img);
        this.name.setText(name + "");

        ed_cooment.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence enterWords;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enterWords = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // enteredWords is 200 minus the length, so the counter shows 200 - enteredWords,
                // which is just the current length: 150 typed characters show 150.
                enteredWords = wordLimitNum - s.length();
                number.setText(200 - enteredWords + "");

                selectionStart = ed_cooment.getSelectionStart();
                selectionEnd = ed_cooment.getSelectionEnd();

                // Past the limit, text is cut from the character before the cursor up to the
                // selection end, and the trimmed text is put back into the field.
                if (enterWords.length() > wordLimitNum) {
                    s.delete(selectionStart - 1, selectionEnd);

                    int tempSelection = selectionEnd;

                    ed_cooment.setText(s);
                    ed_cooment.setSelection(tempSelection);
                }

            }
        });

    }

    @Override
    public void initlisenter() {

        // The empty first entry is the add slot, which MyRyAdapter receives as position 0.
        lista.add("");


        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycel.setLayoutManager(manager);
        recycel.addItemDecoration(new SpaceItemDecoration(7));
        pictureAdapter = new MyRyAdapter(this, lista);
        recycel.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {

                // Only position 0, the add slot, opens the picker; taps on pictures do nothing in
                // this callback.
                if (position == 0) {
                    // flag counts uploaded URLs in reEventBus and is reset here, so each new pick
                    // starts counting from zero.
                    flag = 0;
                    // With size 4 (slot plus three pictures), 9 - 3 = 6 more may be picked; with
                    // nine pictures, size 10 gives 0 and the limit toast shows.
                    index = 9 - (lista.size() - 1);

                    if (index == 0) {
                        Toast.makeText(MallCommentActivity.this, "图片已达到上限", Toast.LENGTH_SHORT).show();
                    } else {
                        imageUtli.getPictureSelectorImg(MallCommentActivity.this, index);
                    }
                }

            }

            @Override
            public void getposition1(int position) {
                // Drops the tapped entry from lista and redraws the grid.
                lista.remove(position);
                index = 1 - (lista.size() - 1);
                pictureAdapter.notifyDataSetChanged();
            }

        });


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // RatingBar gives a float that is truncated like the stored value and compared
                // against 1 to 4. Every other value falls through to the last label.
                if ((int) rating<=1) {
                    textname.setText("非常不满意");

                }else if ((int) rating==2){
                    textname.setText("不满意");


                }else if ((int) rating==3){
                    textname.setText("一般");


                }else if ((int) rating==4){
                    textname.setText("满意");

                }else{
                    textname.setText("非常满意");
                }
                ratings = (int) rating;

            }
        });


        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submit();

            }
        });


    }


    @Override
    public void sucecess(Object o) {
        dismissProgress();

    }

    @Override
    public void error(String error) {
        dismissProgress();
        // Unlike sucecess, the error text is shown to the user.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public int initlayout() {
        return R.layout.mall_cooment;
    }

    /**
     * Checks the trimmed comment, then starts one upload per picture, skipping the add slot at
     * position 0. Uploaded URLs come back
     * later through reEventBus.
     */
    private void submit() {
        // validate
        String miaoshu = ed_cooment.getText().toString().trim();
        if (TextUtils.isEmpty(miaoshu)) {
            Toast.makeText(this, "评论不能为空哦！", Toast.LENGTH_SHORT).show();
            return;
        }


        // A null uuid means no user is logged in, so login opens instead of any upload.
        if (getUser(this).getUuid() != null) {
            // Cleared so URLs from an earlier submit are not joined with the new ones.
            urls = "";
            if (lista.size() > 0) {
                // Starts at 1 to skip the add slot at index 0.
                for (int i = 1; i < lista.size(); i++) {
                    if (lista.get(i) != null) {
                        // Object key has the form user/<id>/<current millis>_<index>.png, with the
                        // image compressed before upload.
                        ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)));
                    } else {
                        Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
                    }
                }

                // Shown whenever lista is non-empty, even when it holds only the add slot and
                // nothing was uploaded.
                showProgress(this);
            }

        } else {

            getLogin(this);
        }

    }


    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回数据
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("TAG", "onActivityResult: +" + selectList.size() + "path" + selectList.get(0).getRealPath());

                    // Each picked item is appended after the existing pictures, using the first
                    // non-null of the Android Q copy path, the path and the real path.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).getAndroidQToPath() != null) {
                            lista.add(selectList.get(i).getAndroidQToPath());
                        } else if (selectList.get(i).getPath() != null) {
                            lista.add(selectList.get(i).getPath());
                        } else {
                            lista.add(selectList.get(i).getRealPath());

                        }

                    }

                    pictureAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }

    int flag = 0;

    /**
     * Receives every posted event on the main thread; anything that is not a PicMoreBean1 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            flag++;
            PicMoreBean1 picMoreBean = (PicMoreBean1) object;
            String url1 = picMoreBean.getUrl();
            // Each URL gets a trailing comma: two uploads give "a,b,", and the substring in the
            // log drops the last comma to show "a,b".
            urls = urls + url1 + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));

        }


    }


}
