/*
 * Lets the user look up a brand word, see its price and whether it is already certified, and, if
 * it is free, create it and go on to payment. Typing or the keyboard search action calls Select,
 * and its SelectTerrcrBean reply fills the result row. The button calls Create; its MessageBean
 * reply triggers CreateOrder, and that SelectOrderBea reply opens PayActivity with the order id
 * and price. selecting and selectName track the one outstanding search, so a reply is shown only
 * when it matches the current text.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.bean.SelectOrderBea;
import com.talrizo.kanjian.bean.SelectTerrcrBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.Map;

public class BrandActivity extends BaseActivity {


    private ImageView mClos;
    private EditText ed_shaoppingname;
    private TextView mPname;
    private TextView mPrice;
    private ImageView mImg;
    private ImageView mImRz;
    private View mViewb;
    private Button mFanhui;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mViewa;
    private RelativeLayout nodata;
    boolean flag;
    private RelativeLayout mAdc;
    private RelativeLayout mRl;
    /**
     * Last search reply that matched the text in the box.
     */
    private SelectTerrcrBean selectTerrcrBean;
    /**
     * True from the moment Select is called until a reply or an error arrives. While it is true,
     * typing does not start another search.
     */
    private boolean selecting;
    /**
     * Text sent with the latest Select. sucecess compares it with the current text to drop stale
     * replies.
     */
    private String selectName;

    @Override
    public int initlayout() {
        return R.layout.activity_brand;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewa = findViewById(R.id.viewa);
        ed_shaoppingname = (EditText) findViewById(R.id.ed_shaoppingname);
        mClos = (ImageView) findViewById(R.id.clos);
        mAdc = (RelativeLayout) findViewById(R.id.adc);
        mViewb = findViewById(R.id.viewb);
        mImg = (ImageView) findViewById(R.id.img);
        mPname = (TextView) findViewById(R.id.pname);
        mToolbarTv.setText("品牌词认证");
        mPrice = (TextView) findViewById(R.id.price);
        nodata = (RelativeLayout) findViewById(R.id.nodata);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mImRz = (ImageView) findViewById(R.id.im_rz);
        mFanhui = (Button) findViewById(R.id.fanhui);
    }

    @Override
    public void initdata() {
        setHight(mToo2, 0);
        setStatusBar();
        mClos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty input, which hides the
                // result row and shows the empty view.
                ed_shaoppingname.setText(null);

            }
        });
        mFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty search word is sent. sucecess shows this button only when the
                // searched word has no entity.
                if (ed_shaoppingname.getText().toString().length() > 0) {
                    Create(ed_shaoppingname.getText().toString());
                } else {
                    Toast.makeText(BrandActivity.this, "请先搜索品牌词", Toast.LENGTH_SHORT).show();
                }

            }
        });

        ed_shaoppingname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (TextUtils.isEmpty(ed_shaoppingname.getText().toString())) {
                            Toast.makeText(BrandActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                            colseSoftInputMethod(ed_shaoppingname);
                        } else {
                            colseSoftInputMethod(ed_shaoppingname); //收起键盘
                            Select(ed_shaoppingname.getText().toString());
                        }
                        break;
                }
                return false;
            }
        });

        // Keyboard search action: empty text gives a toast; otherwise the keyboard is hidden and a
        // search is sent. It returns false so the editor's default handling still runs.
        ed_shaoppingname.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(ed_shaoppingname.getText().toString())) {
                        Toast.makeText(BrandActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {

                        colseSoftInputMethod(ed_shaoppingname);
                        Select(ed_shaoppingname.getText().toString());
                    }
                }
                return false;
            }
        });
        ed_shaoppingname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mClos.setVisibility(View.VISIBLE);
                    // A new search starts only if none is pending, or if the pending one was for
                    // blank text. Short-circuiting means selectName is read only after a search
                    // has set it. For example, typing "ab" quickly sends Select("a") and skips
                    // "ab"; the later reply for "a" is then discarded and "ab" is searched.
                    if (!selecting || selectName.trim().length() == 0) {
                        Select(ed_shaoppingname.getText().toString());
                    }
                    flag = true;
                } else {
                    flag = false;
                    mClos.setVisibility(View.INVISIBLE);
                    mRl.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object data) {
        if (data instanceof SelectTerrcrBean) {
            selecting = false;
            String current = ed_shaoppingname.getText().toString();
            // The reply is for older text, so it is dropped and the current text is searched. If
            // the box is now empty, afterTextChanged has already hidden the row.
            if (!current.equals(selectName)) {
                if (current.length() > 0) {
                    Select(current);
                }
                return;
            }
            selectTerrcrBean = (SelectTerrcrBean) data;
            if (selectTerrcrBean.getIs_success().equals("S")) {
                nodata.setVisibility(View.GONE);
                // A null entity means nobody holds the word: show the price and the create button.
                // Otherwise show the certified icon and hide the button.
                if (selectTerrcrBean.getEntity() == null) {
                    mRl.setVisibility(View.VISIBLE);
                    mPname.setText(ed_shaoppingname.getText().toString());
                    // This displayed text, with its ¥ prefix, is later passed on as the "money"
                    // extra.
                    mPrice.setText("¥ " + selectTerrcrBean.getADouble());
                    mImRz.setVisibility(View.GONE);
                    mFanhui.setVisibility(View.VISIBLE);
                } else {
                    mRl.setVisibility(View.VISIBLE);
                    mPname.setText(ed_shaoppingname.getText().toString());
                    mPrice.setText("¥ " + selectTerrcrBean.getADouble());
                    mImRz.setVisibility(View.VISIBLE);
                    mFanhui.setVisibility(View.GONE);
                }

            }
        }
        if (data instanceof MessageBean) {
            MessageBean bean = (MessageBean) data;
            if (bean.getIs_success().equals("S")) {
                Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
                // The id of the newly created word becomes the product id of the order.
                CreateOrder(bean.getId() + "");
            } else {
                Toast.makeText(this, bean.getError() + "", Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof SelectOrderBea) {
            SelectOrderBea bea = (SelectOrderBea) data;
            if (bea.getIs_success().equals("S")) {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("orderid", bea.getOrderInfoEntity().getId() + "");
                intent.putExtra("money", mPrice.getText().toString());
                // The status defaults to "3,4". For a user whose role is "2", the second putExtra
                // with the same key replaces it with "4".
                intent.putExtra("status", "3,4");
                if (getUser(this).getRole().equals("2")) {
                    intent.putExtra("status", "4");
                }
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void error(String error) {
        // Clearing the flag lets the next keystroke send a new search. A failed search is not
        // retried on its own.
        selecting = false;
    }

    @Override
    public void persenter() {

    }

    /**
     * The flags are set before posting, so they hold for the whole time the request is pending.
     */
    public void Select(String name) {
        selecting = true;
        selectName = name;
        Map map = MapUtlis.Map();
        map.put("service", "select_terrace_brand_word");
        map.put("name", name + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectTerrcrBean.class, false);
    }

    public void Create(String name) {
        Map map = MapUtlis.Map();
        map.put("service", "brand_word_establish");
        map.put("name", name + "");
        map.put("uuid", getUser(this).getUuid() + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, false);
    }

    public void CreateOrder(String id) {
        Map map = MapUtlis.Map();
        map.put("service", "create_order");
        // Order type 6, with the created brand word's id as product_id and the user's uuid.
        map.put("type", "6");
        map.put("product_id", id);
        map.put("uuid", getUser(this).getUuid() + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectOrderBea.class, false);
    }
}
