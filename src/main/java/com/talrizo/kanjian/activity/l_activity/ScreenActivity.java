/*
 * Collects filter choices and hands them back to the calling screen with result code 100. It keeps
 * three choices in fields: an industry id returned from IndustryActivity, a number-pattern code
 * set by tapping a grid of labels, and a province, city and area picked in turn. Those three
 * pickers are filled from a bundled JSON asset and form a cascade through provinceIndex, cityIndex
 * and areaIndex. In each index, -1 means not chosen, and each pick resets the levels below it. The
 * confirm button turns the chosen indexes into code extras on the launching intent.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.SrceenPhoneAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ProvincesBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ScreenActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private ImageView mIm;
    private ImageView mImb;
    private RelativeLayout mRlAs;
    private ImageView mIm1;
    private ImageView mImb1;
    private RelativeLayout mRlAshi;
    private ImageView mIm2;
    private ImageView mImb2;
    private RelativeLayout mRlAq;
    private RecyclerView mRc;
    private Button mBt;
    /**
     * Pattern labels shown in the grid; the text of the tapped label decides the hmlx code.
     */
    List<String>lists;
    private RelativeLayout mRlHy;
    private TextView mTxHy;
    private TextView mTxAx;
    private TextView mTxAs;
    private TextView mTxAq;
    private TextView mTxMr;
    private ArrayList<ProvincesBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ProvincesBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvincesBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    private JSONArray array;
    /**
     * Industry id from IndustryActivity, sent back as hyid; it stays empty until one is chosen.
     */
    String idd = "";
    /**
     * Positions in twolist and its nested city and area lists, where -1 means that level has not
     * been picked.
     */
    int provinceIndex = -1;
    int cityIndex=-1;
    int areaIndex=-1;
    /**
     * Province names in the same order as twolist, so one picker position indexes both.
     */
    List<String> onelistname = new ArrayList<String>();
    List<String> onelistcode = new ArrayList<String>();
    List<ProvincesBean> twolist = new ArrayList<>();
    /**
     * Pattern code sent back as hmid; it is empty when the tapped label has no mapping.
     */
    String hmlx = "";
    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mIm = (ImageView) findViewById(R.id.im);
        mImb = (ImageView) findViewById(R.id.imb);
        mRlAs = (RelativeLayout) findViewById(R.id.rl_as);
        mIm1 = (ImageView) findViewById(R.id.im1);
        mImb1 = (ImageView) findViewById(R.id.imb1);
        mRlAshi = (RelativeLayout) findViewById(R.id.rl_ashi);
        mIm2 = (ImageView) findViewById(R.id.im2);
        mImb2 = (ImageView) findViewById(R.id.imb2);
        mRlAq = (RelativeLayout) findViewById(R.id.rl_aq);
        mRc = (RecyclerView) findViewById(R.id.rc);
        mBt = (Button) findViewById(R.id.bt);
        // Pattern labels are laid out three per row.
        mRc.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        setHight(mToo2,0);
        setStatusBar();
        mRlHy = (RelativeLayout) findViewById(R.id.rl_hy);
        mTxHy = (TextView) findViewById(R.id.tx_hy);
        mTxAx = (TextView) findViewById(R.id.tx_ax);
        mTxAs = (TextView) findViewById(R.id.tx_as);
        mTxAq = (TextView) findViewById(R.id.tx_aq);
        mTxMr = (TextView) findViewById(R.id.tx_mr);
    }

    @Override
    public void initlisenter() {
        // Province data is loaded before the picker listeners are set, because the pickers read
        // onelistname and twolist.
        getDtaFromJsonData();
        mTxMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the launching intent with no new filter extras.
                Intent intent = getIntent();
                setResult(100,intent);
                finish();
            }
        });
        mRlHy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScreenActivity.this,IndustryActivity.class);
                // The reply comes back in onActivityResult with request code 1.
                startActivityForResult(intent,1);
            }
        });
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent, so any extras it already carries go back with the
                // new ones.
                Intent intent = getIntent();
                intent.putExtra("hyid",""+idd);
                intent.putExtra("hmid",""+hmlx);
                // Codes are added from the deepest chosen level upward. For example, a province
                // and city with no area send provinceCode and cityCode but no countyCode, and with
                // no province only hyid and hmid are sent.
                if(provinceIndex!=-1){
                    if(cityIndex!=-1){
                        if(areaIndex!=-1){
                            intent.putExtra("countyCode",twolist.get(provinceIndex).getCity().get(cityIndex).getArea().get(areaIndex).getCode());
                            intent.putExtra("cityCode",twolist.get(provinceIndex).getCity().get(cityIndex).getCode());
                            intent.putExtra("provinceCode",twolist.get(provinceIndex).getCode());
                        }else {
                            intent.putExtra("cityCode",twolist.get(provinceIndex).getCity().get(cityIndex).getCode());
                            intent.putExtra("provinceCode",twolist.get(provinceIndex).getCode());
                        }
                    }else {
                        intent.putExtra("provinceCode",twolist.get(provinceIndex).getCode());
                    }
                }
                setResult(100,intent);
                finish();
            }
        });
        mRlAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView pickerView = new OptionsPickerBuilder(ScreenActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Picking a province clears the city and area choices and their text,
                        // shows the city row and hides the area row. Because of this, a stale city
                        // index never points into another province's list.
                        mTxAx.setText(onelistname.get(options1));
                        provinceIndex = options1;
                        cityIndex = -1;
                        areaIndex = -1;
                        mRlAshi.setVisibility(View.VISIBLE);
                        mRlAq.setVisibility(View.GONE);
                        mTxAq.setText("");
                        mTxAs.setText("");
                    }
                })
                        .setTitleText("请选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();
                pickerView.setPicker(onelistname);
                pickerView.show();
            }
        });
   mRlAshi.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           // City names are rebuilt from the current province each time the row is opened. This
           // relies on provinceIndex already being set, which the province picker does when it
           // shows this row.
           List<String> item = new ArrayList<String>();
           for (int j = 0 ;j<twolist.get(provinceIndex).getCity().size();j++){
               item.add(twolist.get(provinceIndex).getCity().get(j).getName());
           }
           OptionsPickerView pickerView = new OptionsPickerBuilder(ScreenActivity.this, new OnOptionsSelectListener() {
               @Override
               public void onOptionsSelect(int options1, int option2, int options3, View v) {
                   mTxAs.setText(twolist.get(provinceIndex).getCity().get(options1).getName());
                   // A new city clears any area choice and its text, and shows the area row.
                   cityIndex=options1;
                   areaIndex=-1;
                   mRlAq.setVisibility(View.VISIBLE);
                   mTxAq.setText("");
               }
           })
                   .setTitleText("请选择")
                   .setDividerColor(Color.BLACK)
                   .setTextColorCenter(Color.BLACK)
                   .setContentTextSize(20)
                   .build();
           pickerView.setPicker(item);
           pickerView.show();
       }
   });
   mRlAq.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           // Area names come from the chosen province and city, so both indexes must already be
           // set; the city picker shows this row only after it has set cityIndex.
           List<String> item = new ArrayList<String>();
           for(int k = 0;k<twolist.get(provinceIndex).getCity().get(cityIndex).getArea().size();k++){
               item.add(twolist.get(provinceIndex).getCity().get(cityIndex).getArea().get(k).getName());
           }
           OptionsPickerView pickerView = new OptionsPickerBuilder(ScreenActivity.this, new OnOptionsSelectListener() {
               @Override
               public void onOptionsSelect(int options1, int option2, int options3, View v) {
                   mTxAq.setText(twolist.get(provinceIndex).getCity().get(cityIndex).getArea().get(options1).getName());
                   // Picker positions follow the area list order, so options1 is stored directly
                   // as the area index.
                   areaIndex = options1;
               }
           })
                   .setTitleText("请选择")
                   .setDividerColor(Color.BLACK)
                   .setTextColorCenter(Color.BLACK)
                   .setContentTextSize(20)
                   .build();
           pickerView.setPicker(item);
           pickerView.show();

       }
   });
    }

    @Override
    public void initdata() {
        lists= new ArrayList<>();
        lists.add("全部");
        lists.add("AAAA");
        lists.add("ABCD");
        lists.add("AABB");
        lists.add("AAA");
        lists.add("ABAB");
        lists.add("ABBA");
        lists.add("DCBA");
        SrceenPhoneAdapter srceenPhoneAdapter = new SrceenPhoneAdapter(ScreenActivity.this, lists);

        // setColor gets index 0 at start and the tapped index on every tap after that.
        srceenPhoneAdapter.setColor(0);

        srceenPhoneAdapter.setOnItem(new SrceenPhoneAdapter.OnItem() {
            // The first matching label in the chain sets the code. For example, tapping index 2
            // ("ABCD") sets hmlx to "10", and index 1 ("AAAA") sets "3".
            @Override
            public void getdata(int idd) {

                // Labels are matched by exact text, so changing a label in lists needs the same
                // change here. A label with no branch, such as the one at index 0, clears hmlx.
                if(lists.get(idd).equals("AAAAAA")){
                    hmlx ="1";
                }else if(lists.get(idd).equals("AAAAA")){
                    hmlx ="2";
                }else if(lists.get(idd).equals("AAAA")){
                    hmlx ="3";
                }else if(lists.get(idd).equals("AAABBB")){
                    hmlx ="4";
                }else if(lists.get(idd).equals("AABB")){
                    hmlx ="5";
                }else if(lists.get(idd).equals("AAAAAAAA")){
                    hmlx ="6";
                }else if(lists.get(idd).equals("ABABAB")){
                    hmlx ="7";
                }else if(lists.get(idd).equals("AAAAAAA")){
                    hmlx ="8";
                }else if(lists.get(idd).equals("AAAABBBB")){
                    hmlx ="9";
                }else if(lists.get(idd).equals("ABCD")){
                    hmlx ="10";
                }else if(lists.get(idd).equals("AAA")){
                    hmlx ="11";
                }else if(lists.get(idd).equals("ABAB")){
                    hmlx ="12";
                }else if(lists.get(idd).equals("ABBA")){
                    hmlx ="13";
                }else if(lists.get(idd).equals("DCBA")){
                    hmlx ="14";
                }else {
                    hmlx ="";
                }
                srceenPhoneAdapter.setColor(idd);
            }
        });
        mRc.setAdapter(srceenPhoneAdapter);
    }

    @Override
    public void sucecess(Object entity) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
     return R.layout.activity_screen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 100 is handled, whatever the request code. "data" holds the
        // industry text shown on screen, and "post" holds the id kept in idd.
        if(resultCode==100){
            String every = data.getStringExtra("data");
             idd = data.getStringExtra("post");
            mTxHy.setText(every);
        }
    }
    /**
     * Gson needs the full generic Type, such as one built from a TypeToken, to produce a List of
     * ProvincesBean instead of a list of generic maps.
     */
    public <T> T fromToJson(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
    private void getDtaFromJsonData() {
        try {
            // If the asset cannot be opened, the IOException is only printed, and onelistname and
            // twolist stay empty, so the province picker has no entries.
            InputStream inputStream = getAssets().open("province_data.json");
            String js = cover(inputStream);
            List<ProvincesBean> list = fromToJson(js, new TypeToken<List<ProvincesBean>>(){}.getType());
            Log.i("解析", "getDtaFromJsonData: "+js);
                // Each province goes into both lists at the same position, which keeps names and
                // beans aligned.
                for (int i = 0 ;i<list.size();i++){
                onelistname.add(list.get(i).getName());
                twolist.add(list.get(i));
                Log.i("解析1", "getDtaFromJsonData: "+onelistname.get(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Joins the lines with no line breaks, which JSON parsing accepts because newlines there are
     * only whitespace. If reading fails, the error is printed and whatever was read up to that
     * point is returned.
     */
    public String cover(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        try {
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream and the reader are closed here even when reading failed.
            try {
                is.close();
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

}
