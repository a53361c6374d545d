/*
 * Shows a two-column, paged list of phone numbers for sale that the user can narrow by number
 * pattern, carrier and home region, and opens a tapped number in a details screen. Every filter
 * choice ends in select(), which turns the fields hmlx, yys and gsd into arguments for getdata().
 * getdata() then posts the query along with the shared page counter. Replies land in sucecess() or
 * error(), which rebuild or empty list and idlist. Pattern and carrier come from drop-down popups,
 * and region comes from a right-hand drawer of two linked lists filled from a bundled JSON asset.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.transformerstip.TransformersTip;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyNumberDetailsActivity;
import com.talrizo.kanjian.adapter.l_adapter.AreaAdapter;
import com.talrizo.kanjian.adapter.l_adapter.BeautifulListAdapter;
import com.talrizo.kanjian.adapter.l_adapter.CityAdapter;
import com.talrizo.kanjian.adapter.l_adapter.ContactsPhoneAdapter;
import com.talrizo.kanjian.adapter.l_adapter.ProvinceAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.BeautifulBean;
import com.talrizo.kanjian.bean.ProvincesBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.yyydjk.library.DropDownMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filter and paging state live in fields rather than in the views, so each request is rebuilt from
 * hmlx, yys, gsd, s and page.
 */
public class BeautifulActivity extends BaseActivity {

    private Toolbar mToo2;
    private LinearLayout mRlHmlx;
    private LinearLayout mRlYys;
    private LinearLayout mRlGsd;
    private LinearLayout mRlTitle;
    /**
     * 手机号码
     */
    private RecyclerView mRc;
    private LinearLayout mRlSx;
    private TextView mTxGsd;
    private TextView mTxQx;
    private TextView mTxQb;
    private TextView mTxHmlx;
    private TextView mTxYls;
    private ImageView mImHmlx;
    private ImageView mImYls;

    private ImageView mImGsd;
    private BeautifulListAdapter beautifulListAdapter;
    private TextView mTxDzlh;

    private DrawerLayout mDrawer;
    private RecyclerView mRc1;
    private RecyclerView mRc2;
    private DropDownMenu mDropdown;

    private boolean fa;
    private Boolean hmlxOpen = false;
    private Boolean yysOpen = false;
    private Boolean gsdOpen = false;

    /**
     * 省份集
     */
    private List<ProvincesBean> twolist = new ArrayList<>();
    //号码集
    private List<BeautifulBean.PhoneCustomEntitiesBean> list = new ArrayList<>();
    /**
     * 地址集
     */
    private List<ProvincesBean.CityBean> provincelist = new ArrayList<>();
    private List<ProvincesBean.CityBean.AreaBean> arealist = new ArrayList<>();
    private RelativeLayout mNotdata;
    TransformersTip transformersTip;
    /**
     * Ids of the numbers currently collected, kept as strings in the same order as list.
     */
    private List<String> idlist = new ArrayList<>();
    /**
     * Joins idlist with no separator and is sent as the list parameter, so ids 12 and 7 become
     * "127". The filter handlers reset it to "" so that a new filter query is not tied to earlier
     * ids.
     */
    private String s = "";
    /**
     * One-based page number sent with a fixed limit of 10. sucecess replaces list when it is 1 and
     * appends otherwise.
     */
    private int page = 1;
    /**
     * Labels of whichever popup was opened last. Both popups reassign it, and their item handlers
     * read it by the tapped position.
     */
    List<String> lists;
    /**
     * Position of the carrier last chosen in the carrier popup, or -1 before any choice.
     */
    private int postion = -1;
    /**
     * Latest reply. The item click handler reads numbers from it by adapter position.
     */
    private BeautifulBean beautifulBean;
    /**
     * The three filter values stay null until chosen, and select() sends "" for null. The all
     * button sets them to "", which produces the same request. yys holds a carrier code from "1"
     * to "6" and gsd a city code from the drawer.
     */
    String hmlx = null;
    String yys = null;
    String gsd = null;


    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the list each time the activity becomes visible again. The null check covers
        // the first start, before any reply has created the adapter.
        if (beautifulListAdapter != null) {
            beautifulListAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void initview() {

        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();
        mRlHmlx = (LinearLayout)findViewById( R.id.rl_hmlx );
        mRlYys = (LinearLayout)findViewById( R.id.rl_yys );
        mRlGsd = (LinearLayout)findViewById( R.id.rl_gsd );
        mRlTitle = (LinearLayout)findViewById( R.id.rl_title );
        mRc = (RecyclerView)findViewById( R.id.rc );
        mRlSx = (LinearLayout)findViewById( R.id.rl_sx );
        mTxGsd = (TextView)findViewById( R.id.tx_gsd );
        mTxQx = (TextView)findViewById( R.id.tx_qx );
        mTxQb = (TextView)findViewById( R.id.tx_qb );
        mTxHmlx = (TextView)findViewById( R.id.tx_hmlx );
        mImHmlx = (ImageView)findViewById( R.id.im_hmlx );
        mTxYls = (TextView)findViewById( R.id.tx_yls );
        mImYls = (ImageView)findViewById( R.id.im_yls );
        mImGsd = (ImageView)findViewById( R.id.im_gsd );
        // Two spans lay the numbers out as a vertical grid.
        mRc.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mTxDzlh = (TextView) findViewById(R.id.tx_dzlh);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer);
        mRc1 = (RecyclerView) findViewById(R.id.rc1);
        mRc2 = (RecyclerView) findViewById(R.id.rc2);
        // rc1 lists province names and rc2 lists the chosen province's cities, both inside the
        // drawer.
        mRc1.setLayoutManager(new LinearLayoutManager(this));
        mRc2.setLayoutManager(new LinearLayoutManager(this));

        mNotdata = (RelativeLayout) findViewById(R.id.notdata);
    }

    @Override
    public void initdata() {

        // Must run first, because it fills onelistname and twolist, which the CityAdapter below is
        // built from.
        getDtaFromJsonData();

        // idlist starts as an empty list, so on a first start the loop adds nothing, s stays "",
        // and select() sends a query with every filter blank.
        if (idlist != null) {

            for (int i = 0; i < idlist.size(); i++) {

                s = s + idlist.get(i);
            }
            select();

        } else {

            getdata(s, "", "", "");
        }


        // onelistname and twolist share indices, so the position clicked in this adapter also
        // picks the matching entry of twolist.
        final CityAdapter cityAdapter = new CityAdapter(this, onelistname);
        cityAdapter.setOnItem(new CityAdapter.OnItem() {
            @Override
            public void onClick(int postion) {
                // Choosing a province resets s and paging and rebuilds the city list. No request
                // is sent until a city is chosen.
                s = "";
                page = 1;
                cityAdapter.setColor(postion);
                // provincelist is refilled in place with the clicked province's cities, and a
                // fresh ProvinceAdapter is set on rc2 for every province click.
                provincelist.clear();
                arealist.clear();
                for (int i = 0; i < twolist.get(postion).getCity().size(); i++) {
                    provincelist.add(twolist.get(postion).getCity().get(i));
                }
                ProvinceAdapter provinceAdapter = new ProvinceAdapter(BeautifulActivity.this, provincelist);
                provinceAdapter.setOnItem(new ProvinceAdapter.OnItem() {
                    private AreaAdapter areaAdapter;
                    String code;
                    @Override
                    public void onClick(int i) {
                        provinceAdapter.setColor(i);
                        mTxGsd.setText(provincelist.get(i).getName());
                        mTxGsd.setTextColor(Color.parseColor("#fc4422"));
                        mTxQb.setTextColor(Color.parseColor("#212121"));
                        mDrawer.closeDrawer(Gravity.RIGHT);
                        // The city code becomes the region filter. Closing the drawer also turns
                        // the arrow back through the drawer listener.
                        code = provincelist.get(i).getCode();
                        gsd = code;
                        // The request combines this region with any pattern and carrier already
                        // chosen.
                        select();
                    }
                });
                mRc2.setAdapter(provinceAdapter);
                provinceAdapter.notifyDataSetChanged();

            }
        });
        mRc1.setAdapter(cityAdapter);


    }


    @Override
    public void initlisenter() {
        mRlSx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves to the next page. list and idlist are emptied before select(), so once
                // sucecess appends the reply they hold just the new page's numbers; s is reused
                // unchanged.
                page++;

                list.clear();
                idlist.clear();
                select();


            }
        });

        mTxQb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets every filter to "" and page to 1 and queries with every parameter blank. It
                // marks the all label active and restores the three header labels to their default
                // texts for number type, carrier and region.
                page = 1;
                list.clear();
                idlist.clear();
                hmlx = yys = gsd = "";
                getdata("", "", "", "");
                mTxQb.setTextColor(Color.parseColor("#fc4422"));
                mTxHmlx.setText("号码类型");
                mTxHmlx.setTextColor(Color.parseColor("#212121"));
                mTxYls.setText("运营商");
                mTxYls.setTextColor(Color.parseColor("#212121"));
                mTxGsd.setText("归属地");
                mTxGsd.setTextColor(Color.parseColor("#212121"));

            }
        });


        mTxDzlh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tx_dzlh label leaves this list for CustomPhoneActivity.
                startActivity(new Intent(BeautifulActivity.this, CustomPhoneActivity.class));
            }
        });

        mRlHmlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a filter starts again from page 1. hmlxOpen, yysOpen and gsdOpen track whether
                // each header's arrow points up (rm_shang) or down (rm_xia).
                page = 1;
                if (!hmlxOpen) {

                    mImHmlx.setImageResource(R.drawable.rm_shang);
                    hmlxOpen = true;
                    showListPopup(view);
                } else {
                    mImHmlx.setImageResource(R.drawable.rm_xia);
                    hmlxOpen = false;

                }

            }
        });
        mRlYys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                if (!yysOpen) {
                    mImYls.setImageResource(R.drawable.rm_shang);
                    showListPopup1(view);
                    yysOpen = true;
                } else {
                    mImYls.setImageResource(R.drawable.rm_xia);
                    yysOpen = false;
                }

            }
        });
        mRlGsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                if (!gsdOpen) {
                    mImGsd.setImageResource(R.drawable.rm_shang);
                    // The region filter uses the drawer instead of a popup. The drawer listener
                    // below also keeps gsdOpen in step.
                    mDrawer.openDrawer(Gravity.RIGHT);
                    gsdOpen = true;
                } else {
                    mImGsd.setImageResource(R.drawable.rm_xia);
                    gsdOpen = false;
                }

            }
        });


        // Keeps gsdOpen and the arrow in step when the drawer opens or closes by swipe or after a
        // city is picked, not only when the header is tapped.
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mImGsd.setImageResource(R.drawable.rm_shang);
                gsdOpen = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mImGsd.setImageResource(R.drawable.rm_xia);
                gsdOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }


    @Override
    public int initlayout() {
        return R.layout.activity_beautiful;
    }

    @Override
    public void persenter() {


    }

    @Override
    public void sucecess(Object o) {
        // Hides the spinner shown by getdata before any check, so it goes away even when the reply
        // is not a BeautifulBean or not "S".
        dismissProgress();

        if (o instanceof BeautifulBean) {
            beautifulBean = (BeautifulBean) o;
            if (beautifulListAdapter != null) {
                beautifulListAdapter.notifyDataSetChanged();
            }
               // Only a reply whose is_success is "S" changes the screen. Any other value leaves
               // the current list and views as they were.
               if (beautifulBean.getIs_success().equals("S")) {
                    // A non-empty page shows the grid and the next-page button. An empty one
                    // clears both lists and shows the no-data view instead.
                    if (beautifulBean.getPhoneCustomEntities().size() > 0) {
                        mNotdata.setVisibility(View.GONE);
                        mRc.setVisibility(View.VISIBLE);
                        mRlSx.setVisibility(View.VISIBLE);
                        // Page 1 replaces list and idlist with the reply. Any later page appends
                        // the reply's numbers and ids to whatever they already hold.
                        if (page == 1) {
                            list.clear();
                            idlist.clear();
                            for (int i = 0; i < beautifulBean.getPhoneCustomEntities().size(); i++) {

                                idlist.add(beautifulBean.getPhoneCustomEntities().get(i).getId() + "");
                            }
                            list.addAll(beautifulBean.getPhoneCustomEntities());

                        } else {
                            for (int i = 0; i < beautifulBean.getPhoneCustomEntities().size(); i++) {

                                idlist.add(beautifulBean.getPhoneCustomEntities().get(i).getId() + "");
                            }
                            list.addAll(beautifulBean.getPhoneCustomEntities());

                        }
                        mRc.setVisibility(View.VISIBLE);
                        // A new adapter over list is created and attached for every non-empty
                        // reply, rather than the old one being notified.
                        beautifulListAdapter = new BeautifulListAdapter(BeautifulActivity.this, list);

                        beautifulListAdapter.setColor(0);
                        beautifulListAdapter.setOnItem(new BeautifulListAdapter.OnItem() {
                            @Override
                            public void onCheck(int i) {
                                // The row is looked up in the latest reply by the clicked
                                // position, not in list. Its fields go to the details screen as
                                // strings, so a null field arrives as "null".
                                BeautifulBean.PhoneCustomEntitiesBean entitiesBean = beautifulBean.getPhoneCustomEntities().get(i);
                                Intent intent = new Intent(BeautifulActivity.this, MyNumberDetailsActivity.class);
                                intent.putExtra("hm", entitiesBean.getNumber() + "");//手机号
                                intent.putExtra("id", entitiesBean.getId() + "");//id
                                intent.putExtra("sj", entitiesBean.getPrice() + "");//售价
                                intent.putExtra("dx", entitiesBean.getCounteract() + "");//抵消
                                intent.putExtra("gsd", entitiesBean.getPrivinceName() + "");//归属地
                                intent.putExtra("bhhf", entitiesBean.getContainsThePhonePrice() + "");//包含话费
                                intent.putExtra("hyqx", entitiesBean.getContainsTheTime() + "");//有效期
                                intent.putExtra("yys", entitiesBean.getOperatorType() + "");//运营商
                                intent.putExtra("showjia", entitiesBean.getPrice() + "");//店家报价
                                intent.putExtra("mallid", entitiesBean.getUserId() + "");
                                // changeTheWay "1" maps to the label for a business hall, "2" to
                                // photo, and any other value to other.
                                if (beautifulBean.getPhoneCustomEntities().get(i).getChangeTheWay().equals("1")) {

                                    intent.putExtra("ghfs", "营业厅");//过户方式
                                } else if (beautifulBean.getPhoneCustomEntities().get(i).getChangeTheWay().equals("2")) {
                                    intent.putExtra("ghfs", "照片");//过户方式
                                } else {
                                    intent.putExtra("ghfs", "其他");//过户方式
                                }
                                startActivity(intent);

                            }
                        });
                        mRc.setAdapter(beautifulListAdapter);
                    } else {
                        // An empty page clears what was collected, hides the next-page button and
                        // the grid, and shows the no-data view.
                        idlist.clear();
                        list.clear();
                        mRlSx.setVisibility(View.GONE);
                        mNotdata.setVisibility(View.VISIBLE);
                        mRc.setVisibility(View.GONE);
                        if (beautifulListAdapter != null) {
                            beautifulListAdapter.notifyDataSetChanged();
                        }

                    }
                }

            }

        }


    @Override
    public void error(String msg) {
        // Ends in the same state as an empty page: no numbers, no next-page button, and the
        // no-data view shown.
        dismissProgress();
        idlist.clear();
        list.clear();
        mRlSx.setVisibility(View.GONE);
        mNotdata.setVisibility(View.VISIBLE);
        mRc.setVisibility(View.GONE);
    }

    /**
     * 显示号码类型弹出框
     */
    public void showListPopup(final View view) {
        // Labels are rebuilt on each open. Their order sets the on-screen order, while the if
        // chain in the click handler maps each label to its type id regardless of position.
        lists = new ArrayList<>();

        lists.add("AAAAAAAA");
        lists.add("AAAAAAA");
        lists.add("AAAAAA");
        lists.add("AAAAA");
        lists.add("AAAA");
        lists.add("AAAABBBB");
        lists.add("ABABABAB");
        lists.add("AAABBB");
        lists.add("AAA");
        lists.add("ABCD");
        lists.add("AABB");
        lists.add("ABAB");
        lists.add("ABBA");
        lists.add("DCBA");

        // A new PopupWindow is created on every open. It spans the full width and drops down from
        // the header that was tapped.
        final PopupWindow popupWindow = new PopupWindow(this);
        View popwindow = View.inflate(this, R.layout.popup_shop_phone, null);
        RecyclerView mRc = popwindow.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        TextView tx = popwindow.findViewById(R.id.tx);
        // The tx view closes the popup without choosing. Dismissing also fires the listener set at
        // the end.
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mImHmlx.setImageResource(R.drawable.rm_xia);
                hmlxOpen = false;
            }
        });
        final ContactsPhoneAdapter contactsPhoneAdapter = new ContactsPhoneAdapter(this, lists);


        contactsPhoneAdapter.setOnItem(new ContactsPhoneAdapter.OnItem() {
            @Override
            public void OnTextClick(int i) {
                // Clearing s keeps the pattern query from being limited to earlier ids.
                s = "";

                mTxHmlx.setText(lists.get(i));
                // Matching is by label text, not position. Tapping AAAAAA at position 2 gives hmlx
                // "1", and tapping AAAAAAAA at position 0 gives "6". Each of the fourteen labels
                // has its own branch.
                if (lists.get(i).equals("AAAAAA")) {

                    hmlx = "1";
                } else if (lists.get(i).equals("AAAAA")) {

                    hmlx = "2";
                } else if (lists.get(i).equals("AAAA")) {

                    hmlx = "3";
                } else if (lists.get(i).equals("AAABBB")) {

                    hmlx = "4";
                } else if (lists.get(i).equals("AABB")) {

                    hmlx = "5";
                } else if (lists.get(i).equals("AAAAAAAA")) {

                    hmlx = "6";
                } else if (lists.get(i).equals("ABABABAB")) {

                    hmlx = "7";
                } else if (lists.get(i).equals("AAAAAAA")) {

                    hmlx = "8";
                } else if (lists.get(i).equals("AAAABBBB")) {

                    hmlx = "9";
                } else if (lists.get(i).equals("ABCD")) {

                    hmlx = "10";
                } else if (lists.get(i).equals("AAA")) {

                    hmlx = "11";
                } else if (lists.get(i).equals("ABAB")) {

                    hmlx = "12";
                } else if (lists.get(i).equals("ABBA")) {

                    hmlx = "13";
                } else if (lists.get(i).equals("DCBA")) {

                    hmlx = "14";
                }
                mTxHmlx.setTextColor(Color.parseColor("#fc4422"));
                mTxQb.setTextColor(Color.parseColor("#212121"));
                contactsPhoneAdapter.setColor(i);

                mImHmlx.setImageResource(R.drawable.rm_xia);
                yysOpen = false;
                // The request starts before the popup closes and uses the new pattern plus any
                // carrier and region already chosen.
                select();
                popupWindow.dismiss();
            }
        });
        mRc.setAdapter(contactsPhoneAdapter);
        popupWindow.setContentView(popwindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(-1 - mToo2.getHeight() - mRlHmlx.getHeight());
        popupWindow.showAsDropDown(view, 0, 0);
        // Handles a dismissal by an outside touch, which skips both the item and tx handlers, so
        // the arrow and hmlxOpen still return to closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImHmlx.setImageResource(R.drawable.rm_xia);
                hmlxOpen = false;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示运营商弹出框
     */
    public void showListPopup1(View view2) {
        // The order of these labels matters: each one's position plus one is the carrier code sent
        // to the server.
        lists = new ArrayList<>();

        lists.add("移动");
        lists.add("联通");
        lists.add("电信");
        lists.add("移动虚拟运营商");
        lists.add("联通虚拟运营商");
        lists.add("电信虚拟运营商");
        final PopupWindow popupWindow = new PopupWindow(this);

        View view1 = View.inflate(this, R.layout.popup_shop_yys, null);
        RecyclerView mRecyclerView = (RecyclerView) view1.findViewById(R.id.rc);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TextView tx = view1.findViewById(R.id.tx);
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mImYls.setImageResource(R.drawable.rm_xia);
                hmlxOpen = false;
            }
        });
        ContactsPhoneAdapter adapter = new ContactsPhoneAdapter(this, lists);

        adapter.setOnItem(new ContactsPhoneAdapter.OnItem() {
            @Override
            public void OnTextClick(int i) {
                s = "";
                // Position plus one is the carrier code. 移动 at position 0 gives "1" and 联通虚拟运营商 at
                // position 4 gives "5", matching the operatorType list on getdata.
                yys = i + 1 + "";
                mImYls.setImageResource(R.drawable.rm_xia);
                yysOpen = false;
                postion = i;
                mTxYls.setText(lists.get(postion));
                mTxYls.setTextColor(Color.parseColor("#fc4422"));
                mTxQb.setTextColor(Color.parseColor("#212121"));
                select();
                popupWindow.dismiss();
            }
        });
        mRecyclerView.setAdapter(adapter);
        popupWindow.setContentView(view1);
        // Unlike the pattern popup, this one takes focus.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(-1 - mToo2.getHeight() - mRlHmlx.getHeight());
        popupWindow.showAsDropDown(view2);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                mImYls.setImageResource(R.drawable.rm_xia);
                yysOpen = false;
            }
        });
    }

    /**
     * 查询号码列表
     * operatorType：运营商类型（1.移动,2.联通,3.电信,4.移动虚拟运营商,5.联通虚拟运营商,6.电信虚拟运营商）
     * cityCode：归属地编码
     * typeId：号码类型id
     */
    public void getdata(String list, String operatorType, String cityCode, String typeId) {
        // The spinner and request happen only when isJumpLogin1 returns true. Otherwise a toast
        // asking the user to log in first is shown and nothing is sent.
        if (isJumpLogin1(this)) {
            showProgress(this);
            Map map = MapUtlis.Map();
            map.put("service", "select_phone_custom");
            // page goes in as an Integer, while the other values are strings. The + "" turns a
            // null argument into the text "null" instead of throwing.
            map.put("page", page);
            map.put("limit", "10");
            map.put("list", list + "");
            map.put("operatorType", operatorType + "");
            map.put("cityCode", cityCode + "");
            map.put("typeId", typeId + "");
            // BeautifulBean.class is passed as the expected reply type, which is the type sucecess
            // checks for.
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, BeautifulBean.class, true);
        } else {

            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Province names, kept index-aligned with twolist, which the CityAdapter displays.
     */
    List<String> onelistname = new ArrayList<>();
    List<String> onelistcode = new ArrayList<>();

    /**
     * Takes a Type rather than a Class so that a TypeToken can describe a generic type such as
     * List<ProvincesBean>.
     */
    public <T> T fromToJson(String json, Type clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    private void getDtaFromJsonData() {
        String cityJson = null;
        try {
            // Reads the bundled province_data.json whole. An IOException from opening it is
            // printed and leaves both lists empty, so the drawer then shows no provinces.
            cityJson = cover(getAssets().open("province_data.json"));
            List<ProvincesBean> provincesBeanList = fromToJson(cityJson, new TypeToken<List<ProvincesBean>>() {
            }.getType());
            Log.i("解析", "getDtaFromJsonData: " + cityJson);
            // Fills the name list and the bean list in one pass so their indices stay aligned.
            for (int i = 0; i < provincesBeanList.size(); i++) {
                onelistname.add(provincesBeanList.get(i).getName());
                twolist.add(provincesBeanList.get(i));

                Log.i("解析1", "getDtaFromJsonData: " + onelistname.get(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public String cover(InputStream inputStream) {
        // No charset is given, so bytes are decoded with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer stringBuffer = new StringBuffer();
        String line = null;
        try {
            // Lines are appended without their line breaks. For a file with the lines "[", "{}"
            // and "]" the result is "[{}]", which parses the same because JSON allows whitespace
            // between tokens.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed even after a read error, and a failure
            // while closing is only printed.
            try {
                inputStream.close();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString();

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the activity window's alpha, which changes the whole screen's transparency.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * Replaces each null filter with "" and passes the rest through. The argument order is
     * carrier, region code, then pattern id, so with only yys "2" chosen the call is getdata(s,
     * "2", "", "").
     */
    public void select() {
        if (hmlx != null) {
            if (yys != null) {
                if (gsd != null) {
                    getdata(s, yys, gsd, hmlx);
                } else {
                    getdata(s, yys, "", hmlx);
                }

            } else {
                if (gsd != null) {
                    getdata(s, "", gsd, hmlx);
                } else {
                    getdata(s, "", "", hmlx);
                }
            }
        } else {
            if (yys != null) {
                if (gsd != null) {
                    getdata(s, yys, gsd, "");
                } else {
                    getdata(s, yys, "", "");
                }

            } else {
                if (gsd != null) {
                    getdata(s, "", gsd, "");
                } else {
                    getdata(s, "", "", "");
                }
            }

        }
    }
    int i = 0;

    int asd = 0;


}
