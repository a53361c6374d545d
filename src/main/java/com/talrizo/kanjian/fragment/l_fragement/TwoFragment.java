/*
 * Shows one city president's profile and a two-column grid of their products. initdata posts the
 * my_city_president request through getdata. sucecess fills the header from the ChairmanBean
 * reply, stores it in cityUserEntity and then requests that user's products. A later SelectHZBean
 * reply is stored in selectHZBean and fills list, which backs the MarketingAdapter grid. The
 * follow and fans labels open list screens for cityUserEntity and do nothing until it is set. The
 * phone icon opens a confirm dialog before calling the displayed number.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.AttentionAcitivity;
import com.talrizo.kanjian.activity.l_activity.FansActivity;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.adapter.w_adapter.MarketingAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.ChairmanBean;
import com.talrizo.kanjian.bean.SelectHZBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.talrizo.kanjian.utils.TranslucentScrollView;
import com.talrizo.kanjian.widget.SharePopwind;
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment;

import java.util.ArrayList;
import java.util.Map;

public class TwoFragment extends BaseFragment {


    /**
     * Root view created by initlayout; initview looks up every child from it, so initlayout must
     * run before initview.
     */
    private View inflate;
    private ImageView mHead;
    private TextView mName;
    private ImageView mSex;
    private ImageView mLogo;
    private RelativeLayout mReTitle;
    private TextView mPhone;
    private TextView mJob;
    private TextView mLine;
    private TextView mZw;
    private RelativeLayout mReJob;
    private ImageView mImg;
    private TextView mGs;
    private RelativeLayout mReGs;
    private TextView mGuanzhu;
    private TextView mFensi;
    private RelativeLayout mRecontent;
    private View mView1a;
    private TextView mQianming;
    private TextView mQcontent;
    private RelativeLayout mReQianming;
    private RelativeLayout mRetitle;
    XRecyclerView recycelview;
    private ImageView mImmm;
    TextView zw;
    TextView gs;
    SharePopwind instance;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment adds the returned view to container itself.
        inflate = inflater.inflate(R.layout.fragment_onee, container, false);

        return inflate;
    }

    @Override
    public void initview() {
        mHead = (ImageView) inflate.findViewById(R.id.head);
        mName = (TextView) inflate.findViewById(R.id.name);
        mSex = (ImageView) inflate.findViewById(R.id.sex);
        mLogo = (ImageView) inflate.findViewById(R.id.logo);
        mReTitle = (RelativeLayout) inflate.findViewById(R.id.re_title);
        mPhone = (TextView) inflate.findViewById(R.id.phone);
        mJob = (TextView) inflate.findViewById(R.id.job);
        mLine = (TextView) inflate.findViewById(R.id.line);
        mZw = (TextView) inflate.findViewById(R.id.zw);
        mReJob = (RelativeLayout) inflate.findViewById(R.id.re_job);
        mImg = (ImageView) inflate.findViewById(R.id.img);
        mGs = (TextView) inflate.findViewById(R.id.gs);
        mReGs = (RelativeLayout) inflate.findViewById(R.id.re_gs);
        mGuanzhu = (TextView) inflate.findViewById(R.id.guanzhu);
        mFensi = (TextView) inflate.findViewById(R.id.fensi);
        mRecontent = (RelativeLayout) inflate.findViewById(R.id.recontent);
        mView1a = inflate.findViewById(R.id.view1a);
        mQianming = (TextView) inflate.findViewById(R.id.qianming);
        mQcontent = (TextView) inflate.findViewById(R.id.qcontent);
        mReQianming = (RelativeLayout) inflate.findViewById(R.id.reasd);
        mRetitle = (RelativeLayout) inflate.findViewById(R.id.retitle);
        recycelview = (XRecyclerView) inflate.findViewById(R.id.recycel);
        // mSc, mReLaout, mNodata, mNodata1 and mDh are declared further down the class; Java field
        // order does not affect these lookups.
        mSc = (TranslucentScrollView) inflate.findViewById(R.id.sc);
        mReLaout = (RelativeLayout) inflate.findViewById(R.id.re_laout);
        mNodata = (RelativeLayout) inflate.findViewById(R.id.nodata);
        mNodata1 = (RelativeLayout) inflate.findViewById(R.id.nodata1);
        mDh = (ImageView) inflate.findViewById(R.id.dh);
        mImmm = (ImageView) inflate.findViewById(R.id.immm);

    }

    @Override
    public void initdata() {

        //角色为"2"时的UI处理
        if (getUser(getActivity()).getRole().equals("2")) {
            mNodata1.setVisibility(View.VISIBLE);
        }

        // getDimension returns the value in pixels for the current screen density, as a float.
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(
                R.dimen.abc_action_bar_default_height_material);
        // The request goes out before the grid and adapter are set up; its reply is handled later
        // in sucecess.
        getdata();

        //角色为"3"时的UI处理
        if (getUser(getActivity()).getRole().equals("3")) {
            mImg.setVisibility(View.GONE);
            mReQianming.setVisibility(View.GONE);
            mRetitle.setVisibility(View.GONE);
            recycelview.setVisibility(View.GONE);
            mImmm.setVisibility(View.GONE);
            mNodata1.setVisibility(View.VISIBLE);
        }
        //初始化 recycleview
        recycelview.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        // Adds a spacing decoration of 10 between the grid cells.
        recycelview.addItemDecoration(new SpaceItemDecoration(10));

        // The adapter reads list; sucecess later fills list and notifies it through
        // recycelview.getAdapter(), because this adapter variable is local.
        MarketingAdapter adapter = new MarketingAdapter(list, getActivity());
        adapter.setOnItmClick(new MarketingAdapter.OnItmClicks() {
            @Override
            public void setData(int i) {
                // The product id is taken by position from the latest reply in selectHZBean, so a
                // tap before any product reply has arrived has no list to read.
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                intent.putExtra("pid", selectHZBean.getProductList().get(i).getId());
                startActivity(intent);
            }
        });
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new MarketingAdapter.OnItmClicks() {
            @Override
            public void setData(int i) {
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                intent.putExtra("pid", selectHZBean.getProductList().get(i).getId());
                startActivity(intent);
            }
        });
        // Pull-to-refresh and load-more gestures are both switched off here, although the listener
        // below is still installed.
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);
        //设置刷新样式
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting page back to 1 makes sucecess replace list instead of appending to it.
                page = 1;

                // Needs cityUserEntity to be set already. A null sort_type reaches the map as the
                // text "null" through string concatenation, and the limit here is 1.
                SelectHZSHop(cityUserEntity.getId() + "", null, page, 1);

                // Completes right after posting, not when the reply arrives; sucecess calls
                // refreshComplete again for status "0".
                recycelview.refreshComplete();

                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so sucecess sees page greater than 1 and
                // appends.
                page++;

                SelectHZSHop(cityUserEntity.getId() + "", null, page, 1);


                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);

            }

        });

    }

    /**
     * Current product page; while it is 1, the next successful product reply replaces list.
     */
    int page = 1;


    /**
     * Products shown in the grid; emptied and refilled on page 1 and appended to on later pages.
     */
    ArrayList<SelectHZBean.ProductListBean> list = new ArrayList<>();
    private float minHeaderHeight;
    private float headerHeight;
    private TranslucentScrollView mSc;
    private RelativeLayout mReLaout;
    /**
     * Set only by a successful ChairmanBean reply with a president entity, and null until then.
     * The follow and fans clicks check it before use.
     */
    private ChairmanBean.PresidentEntityBean cityUserEntity;
    /**
     * Latest SelectHZBean reply, kept so grid clicks can look up a product id by position.
     */
    private SelectHZBean selectHZBean;
    private RelativeLayout mNodata;
    private RelativeLayout mNodata1;
    private ViewPager viewPager;

    @Override
    public void initlinsenter() {
        mGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityUserEntity == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AttentionAcitivity.class);
                // Both list screens receive type "1" and the president's id as a string.
                intent.putExtra("type", "1");
                intent.putExtra("id", cityUserEntity.getId() + "");
                startActivity(intent);
            }
        });
        mFensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityUserEntity == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), FansActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", cityUserEntity.getId() + "");
                startActivity(intent);
            }
        });
        mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyZyActivity.class));
            }
        });
        mDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is read when the icon is tapped, so the dialog shows whatever
                // sucecess last wrote into mPhone.
                String phone = mPhone.getText().toString();

                final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setTitle("您确认要联系区县会长");
                customDialogFragment.setFragmentManager(getActivity().getSupportFragmentManager());
                customDialogFragment.setContent(phone);
                customDialogFragment.setCancelContent("取消");
                customDialogFragment.setOkContent("确定");
                // The dialog itself does not dim; backgroundAlpha(0.7) dims the host window
                // instead, and undimWhenClosed is given the dialog.
                customDialogFragment.setDimAmount(0);
                customDialogFragment.setCancelOutside(true);
                backgroundAlpha((float) 0.7);
                undimWhenClosed(customDialogFragment);
                customDialogFragment.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialogFragment.dismissDialogFragment();
                    }
                });
                customDialogFragment.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A number that contains any '*' is treated as still locked: indexOf
                        // returns 0 or more, and a toast appears while the dialog stays open. Only
                        // a number with no '*' is dialled, and the dialog is then dismissed.
                        int i = phone.indexOf("*");
                        if (i != -1) {

                            Toast.makeText(getActivity(), "请先解锁手机号", Toast.LENGTH_SHORT).show();

                        } else {
                            call(phone, getActivity(), mDh);
                            CustomDialogFragment.dismissDialogFragment();
                        }
                    }
                });
                customDialogFragment.show();


            }
        });
    }

    @Override
    public void sucecess(Object o) {
        // Two reply types are handled, ChairmanBean for the profile and SelectHZBean for products;
        // any other object is ignored.
        if (o instanceof ChairmanBean) {
            ChairmanBean chairmanBean = (ChairmanBean) o;
            // Only is_success "S" changes the screen; any other value leaves the views as they
            // are.
            if (chairmanBean.getIs_success().equals("S")) {
                if (chairmanBean.getPresidentEntity() != null) {
                    mNodata.setVisibility(View.GONE);
                    cityUserEntity = chairmanBean.getPresidentEntity();
                    //头像
                    GlideUtil.GlideCircle(getActivity(), mHead, cityUserEntity.getHeadPortrait());
                    mName.setText(cityUserEntity.getNickname() + "");
                    mPhone.setText(cityUserEntity.getPhone());
                    //性别
                    if (cityUserEntity.getGender() != null) {
                        if (cityUserEntity.getGender().equals("1")) {
                            mSex.setImageResource(R.drawable.man);
                            mSex.setVisibility(View.VISIBLE);
                        } else if (cityUserEntity.getGender().equals("2")) {
                            mSex.setImageResource(R.drawable.woman);
                            mSex.setVisibility(View.VISIBLE);
                        } else if (cityUserEntity.getGender().equals("0")) {
                            mSex.setVisibility(View.GONE);
                        }
                    }
                    //身份
                    if (cityUserEntity.getRole() != null) {
                        // RoleUtil.Identify turns role and fans count into a drawable resource id;
                        // a result of 0 means no badge, so mLogo is hidden.
                        int identify = RoleUtil.Identify(cityUserEntity.getRole(), cityUserEntity.getFansCount());
                        if (identify != 0) {
                            mLogo.setImageResource(identify);
                        } else {
                            mLogo.setVisibility(View.GONE);
                        }
                    }

                    if (cityUserEntity.getPostName() != null) {
                        mJob.setText(cityUserEntity.getPostName() + "");
                    } else {
                        mJob.setText("职务");
                    }

                    // A null company name leaves mGs with its layout text.
                    if (cityUserEntity.getCompanyName() != null) {
                        mGs.setText(cityUserEntity.getCompanyName() + "");
                    }
                    mGuanzhu.setText("关注：" + cityUserEntity.getAttention());
                    mFensi.setText("粉丝：" + cityUserEntity.getFansCount());
                    // A null or empty signature gets the placeholder text instead.
                    if (cityUserEntity.getSignature() != null && !cityUserEntity.getSignature().equals("")) {
                        mQcontent.setText(cityUserEntity.getSignature());
                    } else {
                        mQcontent.setText("这个用户很懒，什么没有留下");
                    }


                    // First product request for this president uses sort "1", page 1 and limit 10.
                    // The page field is not reset here, so it decides whether the reply replaces
                    // or appends.
                    SelectHZSHop(cityUserEntity.getId() + "", "1", 1, 10);

                } else {
                    // With no president entity, the product and signature areas are hidden and
                    // mNodata1 is shown instead.
                    mImmm.setVisibility(View.GONE);
                    mImg.setVisibility(View.GONE);
                    mReQianming.setVisibility(View.GONE);
                    mRetitle.setVisibility(View.GONE);
                    recycelview.setVisibility(View.GONE);
                    mNodata1.setVisibility(View.VISIBLE);
                    // mToo2 is never bound to a view in this fragment
                    if (mToo2 != null) {
                        mToo2.setBackgroundColor(Color.parseColor("#F0F0F0"));
                    }
                }
            }
        }
        //取值
        if (o instanceof SelectHZBean) {
            selectHZBean = (SelectHZBean) o;
            // Only status "0" is handled. On any other status the loaders are not completed and
            // list is left unchanged.
            if (selectHZBean.getStatus().equals("0")) {
                recycelview.loadMoreComplete();
                recycelview.refreshComplete();

                if (selectHZBean.getProductList() != null && selectHZBean.getProductList().size() > 0) {
                    // Example: while page is 1 a reply of 10 items replaces list; after page
                    // becomes 2, the next reply is added after those 10.
                    if (page == 1) {
                        list.clear();
                        list.addAll(selectHZBean.getProductList());
                    } else {
                        list.addAll(selectHZBean.getProductList());
                    }
                    recycelview.getAdapter().notifyDataSetChanged();
                } else if (selectHZBean.getProductList() == null || selectHZBean.getProductList().size() <= 0) {
                    mNodata.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String e) {

    }

    /**
     * The view's background must be a GradientDrawable, such as a shape drawable, or the cast
     * throws ClassCastException; only its fill color is changed.
     */
    public void getcolor(View view, int color) {
        GradientDrawable myGrad = (GradientDrawable) view.getBackground();
        myGrad.setColor(color);
    }

    private ImageView mDh;
    /**
     * mToo2 has no findViewById here, so sucecess tests it for null before use.
     */
    private Toolbar mToo2;

    /**
     * Sends the request only when isJumpLogin1 passes for the activity; the reply is expected in
     * sucecess as a ChairmanBean.
     */
    public void getdata() {
        if (isJumpLogin1(getActivity())) {
            Map map = MapUtlis.Map();
            map.put("service", "my_city_president");
            map.put("uuid", "" + getUser(getActivity()).getUuid());
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ChairmanBean.class, false);
        }
    }

    /**
     * s is the page number and i the page size; both are sent as strings.
     */
    public void SelectHZSHop(String user_id, String sort_type, int s, int i) {
        if (isJumpLogin1(getContext())) {
            // Skipped entirely when the stored user has no uuid, so no reply arrives and the
            // loaders are not completed.
            if (getUser(getContext()).getUuid() != null) {

                Map map = MapUtlis.Map();
                map.put("service", "shop_mall_products");
                // A null user_id is left out of the map, unlike a null sort_type, which is sent as
                // the text "null".
                if (user_id != null) {
                    map.put("user_id", user_id + "");
                }
                map.put("sort_type", sort_type + "");
                map.put("page", s + "");
                map.put("limit", i + "");
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectHZBean.class, false);
            }
        }
    }

}
