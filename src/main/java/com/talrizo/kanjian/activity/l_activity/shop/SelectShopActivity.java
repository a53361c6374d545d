/*
 * Shows the shop search screen: a search field, plus a tag cloud of earlier search terms kept in
 * the disk cache under "Select_Shop" as one comma-separated string. initdata loads that string
 * into list and binds it to the tag cloud through ShopItemAdapter. Tapping a tag, or pressing
 * Enter on non-empty input, opens ShopDetailActivity with the term as "kw". Pressing Enter also
 * appends the typed term to the stored string and to list. The clear icon empties both the stored
 * string and list.
 */
package com.talrizo.kanjian.activity.l_activity.shop;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.shop.ShopItemAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

import java.util.ArrayList;

public class SelectShopActivity extends BaseActivity {

    private ImageView mImBack;

    private ImageView mImGb;
    private RelativeLayout mRlTitle;
    private Toolbar mToo2;
    private TextView mTxSs;
    private TagCloudLayout mRc;
    private EditText mEt;
    /**
     * Search terms in display order. The adapter reads this list, and the tag click handler
     * indexes into it by position, so both must see the same list in the same order.
     */
    ArrayList<String> list;
    private ShopItemAdapter shopItemAdapter;
    private ImageView im_lj;

    @Override

    public int initlayout() {
        return R.layout.activity_select_shop;
    }

    @Override
    public void initview() {
        mImBack = (ImageView) findViewById(R.id.im_back);
        im_lj = (ImageView) findViewById(R.id.im_lj);
        mEt = (EditText) findViewById(R.id.et);
        mImGb = (ImageView) findViewById(R.id.im_gb);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTxSs = (TextView) findViewById(R.id.tx_ss);
        mRc = (TagCloudLayout) findViewById(R.id.rc);
    }

    @Override
    public void initdata() {
        list = new ArrayList<>();
        // The Enter handler writes each entry followed by a comma, so a non-empty stored value
        // normally ends in ",".
        String select_shop = CacheDiskUtils.getInstance().getString("Select_Shop");
        if (select_shop != null&&!select_shop.equals("")) {
            // String.split drops trailing empty strings, so "shoes,hat," gives ["shoes","hat"]; a
            // value with no comma at all is taken as a single entry.
            if (select_shop.contains(",")) {
                String[] split = select_shop.split(",");
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
            }else {
                list.add(select_shop);
            }
        }

        shopItemAdapter = new ShopItemAdapter(this, list);
        shopItemAdapter.setOnItemClick(new ShopItemAdapter.OnItemClick() {
            @Override
            public void getPosition(int position) {
                Intent intent = new Intent(SelectShopActivity.this, ShopDetailActivity.class);
                // Only "kw" is passed here; ShopDetailActivity takes its title from "name", so the
                // title stays unset when a history tag is opened.
                intent.putExtra("kw", list.get(position));
                startActivity(intent);
            }
        });
        mRc.setAdapter(shopItemAdapter);
    }

    @Override
    public void persenter() {

    }

    /**
     * Holds the last history string written by the Enter handler; only that handler sets it.
     */
    String content;

    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter, so the matching key-up does not add or
                // open the term a second time.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mImGb.setVisibility(View.VISIBLE);
                    if (mEt.getText().toString().length() > 0){
                        mRc.setVisibility(View.VISIBLE);
                        // Appends to whatever is stored: with "shoes," cached and "hat" typed,
                        // this writes "shoes,hat,"; with nothing cached it starts a new string
                        // "hat,".
                        String select_shop = CacheDiskUtils.getInstance().getString("Select_Shop");
                        if (select_shop !=null){
                             content = select_shop+mEt.getText().toString()+",";
                            CacheDiskUtils.getInstance().put("Select_Shop",content);
                        }else {
                            CacheDiskUtils.getInstance().put("Select_Shop",mEt.getText().toString()+",");
                        }
                       
                        
                    }
                    // Empty input stops here, with no history entry and no navigation, though the
                    // clear icon was already made visible above.
                    if (mEt.getText().toString().length() == 0) {
                        return false;
                    }
                    // The term also goes into the in-memory list, so the tag cloud shows it
                    // without reading the cache again.
                    list.add(mEt.getText().toString());
                    shopItemAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(SelectShopActivity.this,ShopDetailActivity.class);
                    intent.putExtra("kw",mEt.getText().toString());
                    intent.putExtra("name",mEt.getText().toString());
                    startActivity(intent);
                }
                // Returns false in every case, so the key event is never reported as consumed.
                return false;
            }
        });
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Hides the clear icon whenever the text becomes empty, including right after the
                // clear icon itself sets the text to "".
                if (mEt.getText().toString().length() == 0) {
                    mImGb.setVisibility(View.GONE);
                }
            }
        });
        mImGb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEt.setText("");
            }
        });
        im_lj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the in-memory list and the stored string, then hides the tag cloud;
                // the next non-empty Enter makes it visible again.
                list.clear();
                CacheDiskUtils.getInstance().put("Select_Shop","");
                mRc.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }
}
