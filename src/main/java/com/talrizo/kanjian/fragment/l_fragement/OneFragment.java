/*
 * Shows the city president's profile header and a two-column grid of that user's products.
 * initdata starts the profile request through getdata. When the ChairmanBean reply arrives,
 * sucecess fills the header and calls SelectHZSHop for the first product page. The SelectHZBean
 * reply then fills list, which the grid adapter shows. page and list are shared between the
 * loading listener and sucecess: page 1 replaces list and later pages append to it. Taps on the
 * header open the profile, follow and fan screens, the call icon opens a confirm dialog, and grid
 * items open the product screen with the product id.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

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

/**
 * 卖货界面
 */
public class OneFragment extends BaseFragment {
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
    /**
     * 精选
     */
    XRecyclerView recycelview;
    private ImageView mDh;

    private TranslucentScrollView mSc;
    private RelativeLayout mReLaout;
    private float headerHeight;
    private float minHeaderHeight;
    private View inflate;
    TextView zw;
    TextView gs;
    //会员
    private ChairmanBean.CityUserEntityBean cityUserEntity;
    private RelativeLayout mNodata;
    private RelativeLayout mNodata1;
    /**
     * Latest product reply; item clicks look product ids up in its product list.
     */
    private SelectHZBean selectHZBean;
    //分享工具类
    SharePopwind instance;
    //分页
    int page = 1;
    /**
     * Items shown by the grid; sucecess replaces them when page is 1 and appends to them on later
     * pages.
     */
    ArrayList<SelectHZBean.ProductListBean> list = new ArrayList<>();

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated against container without attaching it; initview finds every view in this root,
        // so this must run before initview.
        inflate = inflater.inflate(R.layout.fragment_one, container, false);
        return inflate;
    }

    @Override
    public void initview() {
        // Needs inflate from initlayout; initdata and initlinsenter use these fields, so this must
        // run before both of them.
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
        mSc = (TranslucentScrollView) inflate.findViewById(R.id.sc);
        mReLaout = (RelativeLayout) inflate.findViewById(R.id.re_laout);
        mNodata = (RelativeLayout) inflate.findViewById(R.id.nodata);
        mNodata1 = (RelativeLayout) inflate.findViewById(R.id.nodata1);
        mDh = (ImageView) inflate.findViewById(R.id.dh);
    }

    @Override
    public void initdata() {
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);

        //获取会长信息
        getdata();

        //精选
        recycelview.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        recycelview.addItemDecoration(new SpaceItemDecoration(10));
        // list is handed to the adapter here; sucecess later changes list and then calls
        // notifyDataSetChanged on this adapter.
        final MarketingAdapter adapter = new MarketingAdapter(list, getActivity());
        adapter.setOnItmClick(new MarketingAdapter.OnItmClicks() {
            @Override
            public void setData(int position) {
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                // position indexes the product list of the latest SelectHZBean, not list;
                // selectHZBean is set before list can hold any item.
                intent.putExtra("pid", selectHZBean.getProductList().get(position).getId());
                startActivity(intent);
            }
        });
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //商品详情
        adapter.setOnItmClick(new MarketingAdapter.OnItmClicks() {
            @Override
            public void setData(int position) {
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                intent.putExtra("pid", selectHZBean.getProductList().get(position).getId());
                startActivity(intent);
            }
        });

        // Pull-to-refresh and load-more are both switched off here; the listener below reads
        // cityUserEntity.getId(), so it needs a successful profile reply first.
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);
        recycelview.setRefreshProgressStyle(3);//下拉刷新样式
        recycelview.setLoadingMoreProgressStyle(3);//上拉加载样式
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes sucecess clear list before adding the reply instead of
                // appending.
                page = 1;
                // A null sort_type is passed, which SelectHZSHop sends as the text "null".
                SelectHZSHop(cityUserEntity.getId() + "", null, page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so sucecess sees a value above 1 and appends
                // the reply.
                page++;
                SelectHZSHop(cityUserEntity.getId() + "", null, page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });
    }

    @Override
    public void initlinsenter() {
        mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyZyActivity.class));
            }
        });

        mDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read when the icon is tapped, so it is whatever sucecess last
                // wrote into mPhone.
                final String phone = mPhone.getText().toString();
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setTitle("您是否要联系会长");
                customDialogFragment.setFragmentManager(getActivity().getSupportFragmentManager());
                customDialogFragment.setContent(phone);
                customDialogFragment.setCancelContent("取消");
                customDialogFragment.setOkContent("确定");
                customDialogFragment.setDimAmount(0f);
                customDialogFragment.setCancelOutside(true);
                backgroundAlpha(0.7f);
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
                        // A '*' marks a masked number, such as "12****34"; then the user is told
                        // to unlock it and the dialog stays open. Only an unmasked number is
                        // dialled, and the dialog closes after that.
                        if (phone.indexOf("*") != -1) {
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

        mGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityUserEntity is set only by a successful ChairmanBean reply with a non-null
                // entity, so taps before that do nothing.
                if (cityUserEntity == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AttentionAcitivity.class);
                // The attention screen gets type "1" and the president's id as a string; the fans
                // handler below sends the same pair.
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
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Dismissed for every reply, matching the showProgress calls in getdata and SelectHZSHop.
        dismissProgress();
        //会员信息
        if (data instanceof ChairmanBean) {
            ChairmanBean bean = (ChairmanBean) data;
            // Only an is_success of "S" is handled, and any other value leaves the screen
            // unchanged; getIs_success() must be non-null, or equals throws.
            if (bean.getIs_success().equals("S")) {
                cityUserEntity = bean.getCityUserEntity();
                if (cityUserEntity != null) {
                    mNodata.setVisibility(View.GONE);
                    // The first product page is requested as soon as the id is known, with
                    // sort_type "1". The reply is merged according to the page field, not this
                    // argument.
                    SelectHZSHop(cityUserEntity.getId() + "", "1", 1);
                    //头像
                    GlideUtil.GlideCircle(getActivity(), mHead, cityUserEntity.getHeadPortrait());
                    //姓名
                    mName.setText(cityUserEntity.getNickname() + "");
                    // The number may arrive masked with '*', which the call dialog checks before
                    // dialling.
                    mPhone.setText(cityUserEntity.getPhone());
                    //性别
                    if (cityUserEntity.getGender() != null) {
                        // "1" shows the male icon, "2" the female icon and "0" hides the view; a
                        // null or any other value leaves mSex as the layout set it.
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
                        // Identify turns role and fan count into a drawable resource id; 0 is
                        // taken as no badge and hides mLogo. A null role leaves mLogo untouched.
                        int identify = RoleUtil.Identify(cityUserEntity.getRole(),cityUserEntity.getFansCount());
                        if (identify != 0) {
                            mLogo.setImageResource(identify);
                        } else {
                            mLogo.setVisibility(View.GONE);
                        }
                    }
                    //职务
                    if (cityUserEntity.getPostName() != null) {
                        mJob.setText(cityUserEntity.getPostName() + "");
                    } else {
                        mJob.setText("职务");
                    }
                    //公司
                    if (cityUserEntity.getCompanyName() != null) {
                        mGs.setText(cityUserEntity.getCompanyName() + "");
                    }
                    //关注
                    mGuanzhu.setText("关注：" + cityUserEntity.getAttention());
                    //粉丝
                    mFensi.setText("粉丝：" + cityUserEntity.getFansCount() + "");
                    //签名
                    if (cityUserEntity.getSignature() != null && !cityUserEntity.getSignature().equals("")) {
                        // A null signature and an empty one both get the placeholder text below.
                        mQcontent.setText(cityUserEntity.getSignature() + "");
                    } else {
                        mQcontent.setText("这个用户很懒，什么没有留下");
                    }

                } else {
                    // Without an entity the image, signature row and title row are hidden, and no
                    // product request is made.
                    mImg.setVisibility(View.GONE);
                    mReQianming.setVisibility(View.GONE);
                    mRetitle.setVisibility(View.GONE);
                }
            }
        }
        //会长商品
        if (data instanceof SelectHZBean) {
            // Kept so item clicks can look ids up in this reply's product list.
            selectHZBean = (SelectHZBean) data;
            if (selectHZBean.getIs_success().equals("S")) {
                // Both indicators are stopped on success, whichever gesture started the request.
                recycelview.loadMoreComplete();
                recycelview.refreshComplete();
                // A null or empty product list shows mNodata but keeps list as it was, so earlier
                // items stay in the grid.
                if (selectHZBean.getProductList() != null && selectHZBean.getProductList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // Page 1 replaces list and any later page appends to it; for example, a second
                    // page of 10 after a first page of 10 gives 20 items.
                    if (page == 1) {
                        list.clear();
                        list.addAll(selectHZBean.getProductList());
                    } else {
                        list.addAll(selectHZBean.getProductList());
                    }
                    recycelview.getAdapter().notifyDataSetChanged();
                } else {
                    mNodata.setVisibility(View.VISIBLE);
                }

            } else {
                // A reply other than "S" shows mNodata without touching list.
                mNodata.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void error(String str) {
        // Every failure closes the progress dialog and toasts the message; a null str shows as
        // "null" because of the + "" concatenation.
        dismissProgress();
        Toast.makeText(getActivity(), str + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * 改变颜色
     *
     * @param i
     * @param color
     */
    public void getcolor(View i, int color) {
        // The background of i must be a GradientDrawable, or the cast throws ClassCastException;
        // setColor then changes that drawable in place.
        GradientDrawable myGrad = (GradientDrawable) i.getBackground();
        myGrad.setColor(color);
    }

    /**
     * 会长信息
     */
    public void getdata() {
        // When isJumpLogin1 returns false, no request is sent and no progress is shown.
        if (isJumpLogin1(getActivity())) {
            showProgress(getContext());
            //获取传递的参数
            Map map = MapUtlis.Map();
            map.put("service", "my_city_president");
            // + "" turns a null uuid into the text "null".
            map.put("uuid", getUser(getActivity()).getUuid() + "");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, ChairmanBean.class, false);
        }
    }

    /**
     * 会长商品
     *
     * @param userId
     * @param sort_type
     */
    public void SelectHZSHop(String userId, String sort_type, int page) {
        showProgress(getContext());
        if (isJumpLogin1(getContext())) {
            if (getUser(getContext()).getUuid() != null) {
                //获取传递的参数
                Map map = MapUtlis.Map();
                map.put("service", "shop_mall_products");
                // A null userId leaves user_id out of the request, while a null sort_type is still
                // sent as the text "null".
                if (userId != null) {
                    map.put("user_id", userId + "");
                }
                map.put("sort_type", sort_type + "");//商品排序
                map.put("page", page + "");//页数
                // Pages hold up to 10 products, and page numbers start at 1.
                map.put("limit", "10");//条数
                persenterimpl.posthttp("https://api.example/base/gateway/", map, SelectHZBean.class, false);
            }
        }
    }
}
