/*
 * Runs the user's profile tab as a fragment. It fills a header with the avatar, nickname, badges,
 * company, certification icon and signature, and shows a set of entry rows that either open other
 * screens or send a POST to the gateway. The base class calls the steps in this order: initlayout
 * inflates the layout, initview binds views from it, initdata fills the header and reads the
 * header heights, and initlinsenter attaches the click handlers; onResume refills the header each
 * time the tab returns. Gateway replies arrive in sucecess, which picks a branch by the reply's
 * class and then opens the matching screen. The shared field role records which identity a request
 * asked about, so the SlectRoleBean reply can be routed to the matching screen.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.BeautifulActivity;
import com.talrizo.kanjian.activity.l_activity.BusinessStatisticsActivity;
import com.talrizo.kanjian.activity.l_activity.CollectActivity;
import com.talrizo.kanjian.activity.l_activity.InvitationRgisterActivity;
import com.talrizo.kanjian.activity.l_activity.LookPropleActivity;
import com.talrizo.kanjian.activity.l_activity.OfferCertificationActivity;
import com.talrizo.kanjian.activity.l_activity.PresidentApplyActivity;
import com.talrizo.kanjian.activity.l_activity.RealNameApllyActivity;
import com.talrizo.kanjian.activity.l_activity.SupplierManagementActivity;
import com.talrizo.kanjian.activity.l_activity.TheAmbassadorActivity;
import com.talrizo.kanjian.activity.l_activity.TopromoteActivity;
import com.talrizo.kanjian.activity.w_activity.AdviceActivity;
import com.talrizo.kanjian.activity.w_activity.BusinessCooperationActivity;
import com.talrizo.kanjian.activity.w_activity.CertificationActivity;
import com.talrizo.kanjian.activity.w_activity.ChairmanActivity;
import com.talrizo.kanjian.activity.w_activity.EnterpriseActivity;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.activity.w_activity.MarketingActivity;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.OpenShopActivity;
import com.talrizo.kanjian.activity.w_activity.OrderActivity;
import com.talrizo.kanjian.activity.w_activity.PublishmessgeActivity;
import com.talrizo.kanjian.activity.w_activity.live.CoverGirlActivity;
import com.talrizo.kanjian.activity.w_activity.live.GirlCoverActivity;
import com.talrizo.kanjian.activity.w_activity.live.HostCenterActivity;
import com.talrizo.kanjian.activity.w_activity.live.SellGoodsActivity;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.base.FMRZBean;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.AdverBean;
import com.talrizo.kanjian.bean.FindUserTwoBean;
import com.talrizo.kanjian.bean.KeFuBean;
import com.talrizo.kanjian.bean.LMallBean;
import com.talrizo.kanjian.bean.SelectMy;
import com.talrizo.kanjian.bean.SlectRoleBean;
import com.talrizo.kanjian.bean.TailAdverBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.bean.WeMediaBean;
import com.talrizo.kanjian.imsdk.chat.ChatActivity;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.ToastUtil;
import com.talrizo.kanjian.utils.TranslucentScrollView;
import com.talrizo.kanjian.webview.MyWebviewActivity;
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.Map;
import java.util.Objects;

/**
 * Implements the scroll listener itself, so the scroll view registered in initview calls back into
 * onScrollChanged to fade the toolbar.
 */
public class ThereFragment extends BaseFragment implements TranslucentScrollView.OnScrollChangedListener {

    private TranslucentScrollView mSc;
    private RelativeLayout mRlBpgg;
    private RelativeLayout mRlKpgg;
    private RelativeLayout mRlZmtgg;
    private RelativeLayout mRlWdhz;
    private RelativeLayout mRlWdtgds;
    private RelativeLayout mRlWtgdr;
    private RelativeLayout mRlYqzc;
    private RelativeLayout mRlGrrz;
    private RelativeLayout mRlQyrz;
    private RelativeLayout mRlTgdssq;
    private RelativeLayout mRlHzsq;
    private RelativeLayout mRlSmrz;
    private RelativeLayout mRlSwhz;
    private RelativeLayout mRlYjfk;
    private RelativeLayout mRlWdkf;
    private RelativeLayout mRlKjfw;
    private RelativeLayout mRlXtsz;
    private RelativeLayout mRlTg;
    private RelativeLayout mRlDd;
    private RelativeLayout mRlGysgl;
    private RelativeLayout mRlBzzx;
    private RelativeLayout mTlWdl;
    private View view;
    private RelativeLayout mRlTitle;
    private ImageView mIm;
    private RelativeLayout mRlSc;
    private RelativeLayout mRlDdgl;
    private ImageView mImTx;
    private ImageView mImTgds;
    private ImageView mImBy;
    private TextView mTxMz;
    private ImageView mImXb;
    private TextView mTxGz;
    private ImageView mBtSm;
    private TextView mTxGs;
    private TextView mTxQm;
    private RelativeLayout mRlLxp;
    private RelativeLayout mRlCgx;
    private RelativeLayout mRlCkdr;
    private RelativeLayout mRlZbgl;
    private RelativeLayout mRlZbdh;
    private RelativeLayout mRlFmrz;
    private RelativeLayout mRlDzlh;
    private ImageView mImTz;
    /**
     * Compared in the "5" and "6" branches of sucecess; while it is null, both guards let the
     * request through.
     */
    String role1;
    private RelativeLayout mRlQb;
    private ImageView mImEwm;
    private TextView mTxLxp;
    /**
     * Pixel height read from a dimension resource in initdata; together with minHeaderHeight it
     * sets how far the page must scroll before the toolbar is fully opaque. It stays 0 until
     * initdata runs.
     */
    private float headerHeight;
    /**
     * Pixel height of the default action bar, read in initdata and subtracted from headerHeight in
     * onScrollChanged.
     */
    private float minHeaderHeight;
    private RelativeLayout mEll;
    /**
     * Toolbar whose background colour onScrollChanged rewrites on every scroll event.
     */
    private Toolbar mToo2;
    private RelativeLayout mRlJytj;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery adds the returned view itself; the
        // inflated tree is kept in view because initview looks up every child from it.
        view = inflater.inflate(R.layout.there_layout, container, false);
        return view;
    }

    /**
     * Nothing is set up here; every request below goes through the inherited persenterimpl field.
     */
    @Override
    public void persenter() {

    }

    @Override
    public void initview() {

        // Each lookup reads from the view inflated in initlayout, so this method must run after
        // it. A cast throws ClassCastException if a layout id belongs to a different widget type.
        mImTx = (ImageView) view.findViewById(R.id.im_tx);
        mImTgds = (ImageView) view.findViewById(R.id.im_tgds);
        mImBy = (ImageView) view.findViewById(R.id.im_by);
        mTxMz = (TextView) view.findViewById(R.id.tx_mz);
        mImXb = (ImageView) view.findViewById(R.id.im_xb);
        mTxGz = (TextView) view.findViewById(R.id.tx_gz);
        mBtSm = (ImageView) view.findViewById(R.id.bt_sm);
        mTxGs = (TextView) view.findViewById(R.id.tx_gs);
        mTxQm = (TextView) view.findViewById(R.id.tx_qm);
        mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        mIm = (ImageView) view.findViewById(R.id.im);
        mTlWdl = (RelativeLayout) view.findViewById(R.id.tl_wdl);
        mRlQb = (RelativeLayout) view.findViewById(R.id.rl_qb);
        mRlDd = (RelativeLayout) view.findViewById(R.id.rl_dd);

        mSc = (TranslucentScrollView) view.findViewById(R.id.sc);
        // Registers this fragment as the scroll callback; without it onScrollChanged is never
        // called and the toolbar stays transparent.
        mSc.setOnScrollChangedListener(this);


        mRlSc = (RelativeLayout) view.findViewById(R.id.rl_sc);
        mRlLxp = (RelativeLayout) view.findViewById(R.id.rl_lxp);
        mRlCgx = (RelativeLayout) view.findViewById(R.id.rl_cgx);
        mRlJytj = (RelativeLayout) view.findViewById(R.id.rl_jytj);
        mRlDdgl = (RelativeLayout) view.findViewById(R.id.rl_ddgl);
        mRlTg = (RelativeLayout) view.findViewById(R.id.rl_tg);
        mRlBpgg = (RelativeLayout) view.findViewById(R.id.rl_bpgg);
        mRlKpgg = (RelativeLayout) view.findViewById(R.id.rl_kpgg);
        mRlZmtgg = (RelativeLayout) view.findViewById(R.id.rl_zmtgg);
        mRlWdhz = (RelativeLayout) view.findViewById(R.id.rl_wdhz);
        mRlWdtgds = (RelativeLayout) view.findViewById(R.id.rl_wdtgds);
        mRlWtgdr = (RelativeLayout) view.findViewById(R.id.rl_wtgdr);
        mRlYqzc = (RelativeLayout) view.findViewById(R.id.rl_yqzc);
        mRlGrrz = (RelativeLayout) view.findViewById(R.id.rl_grrz);
        mRlQyrz = (RelativeLayout) view.findViewById(R.id.rl_qyrz);
        mRlTgdssq = (RelativeLayout) view.findViewById(R.id.rl_tgdssq);
        mRlHzsq = (RelativeLayout) view.findViewById(R.id.rl_hzsq);
        mRlSmrz = (RelativeLayout) view.findViewById(R.id.rl_smrz);
        mRlSwhz = (RelativeLayout) view.findViewById(R.id.rl_swhz);
        mRlYjfk = (RelativeLayout) view.findViewById(R.id.rl_yjfk);
        mRlWdkf = (RelativeLayout) view.findViewById(R.id.rl_wdkf);
        mRlKjfw = (RelativeLayout) view.findViewById(R.id.rl_kjfw);
        mRlGysgl = (RelativeLayout) view.findViewById(R.id.rl_gysgl);
        mRlBzzx = (RelativeLayout) view.findViewById(R.id.rl_bzzx);
        mRlXtsz = (RelativeLayout) view.findViewById(R.id.rl_xtsz);
        mSc = (TranslucentScrollView) view.findViewById(R.id.sc);
        mEll = (RelativeLayout) view.findViewById(R.id.ell);
        mImEwm = (ImageView) view.findViewById(R.id.im_ewm);
        mImTz = (ImageView) view.findViewById(R.id.im_tz);
        mToo2 = (Toolbar) view.findViewById(R.id.too2);
        setHight(mToo2, 0);
        // Starts the toolbar fully transparent (alpha 0). onScrollChanged replaces the whole
        // colour later, so only this zero alpha matters before the first scroll.
        mToo2.setBackgroundColor(Color.argb(0, 18, 176, 242));


        mTxLxp = (TextView) view.findViewById(R.id.tx_lxp);
        mRlCkdr = (RelativeLayout) view.findViewById(R.id.rl_ckdr);
        mRlZbgl = (RelativeLayout) view.findViewById(R.id.rl_zbgl);
        mRlZbdh = (RelativeLayout) view.findViewById(R.id.rl_zbdh);
        mRlFmrz = (RelativeLayout) view.findViewById(R.id.rl_fmrz);
        mRlDzlh = (RelativeLayout) view.findViewById(R.id.rl_dzlh);


    }

    @Override
    public void initdata() {
        // Logged-out branch: the header is hidden and the login prompt row is shown, and tapping
        // it opens LoginActivity. No user fields are read here, but the header heights at the end
        // of the method are still loaded.
        if (!isLogin(getActivity())) {
            mRlTitle.setVisibility(View.GONE);
            mTlWdl.setVisibility(View.VISIBLE);
            mTlWdl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else {
            UserEntityBean user = getUser(getActivity());
            // Picks the label of the mRlLxp row from the stored store code: "2" and "3" each get
            // their own label, and a null code gets the fallback label. Any other non-null code
            // leaves whatever text the layout provides, and mRlLxp's handler then treats the row
            // as the fallback case.
            if (user.getStore() != null) {
                if ("2".equals(user.getStore())) {
                    mTxLxp.setText("云货仓");
                } else if ("3".equals(user.getStore())) {
                    mTxLxp.setText("我的号池");
                }
            } else {
                mTxLxp.setText("靓小铺");
            }

            mRlTitle.setVisibility(View.VISIBLE);
            mTlWdl.setVisibility(View.GONE);
            // Concatenating with "" turns a null portrait into the four-character text "null"
            // instead of passing null to GlideCircle.
            GlideUtil.GlideCircle(getActivity(), mImTx, "" + user.getHeadPortrait());
            mTxMz.setText(user.getNickname());
            // Shows the role badge from the role and fan count. The block further down repeats the
            // lookup and hides the badge when the id is 0.
            if (user.getRole() != null) {
                mImTgds.setVisibility(View.VISIBLE);
                mImTgds.setImageResource(RoleUtil.Identify(user.getRole(), user.getFansCount()));
            }
            // Builds the job line from industry and post. For example, industry "X" and post "Y"
            // give "X|Y". A null industry with post "Y" gives the company fallback joined to "Y".
            // Industry "X" with a null post gives "X" alone, because s1 is set but s is no longer
            // the fallback.
            String s = null;
            String s1 = null;
            if (user.getIndustryName() != null) {
                s = user.getIndustryName();
            } else {
                s = "公司";
            }
            if (user.getPostName() != null) {
                if (s != null) {
                    s = s + "|" + user.getPostName();
                }
            } else {
                s1 = "职务";
            }
            // Both fields missing is the only case in which both fallback words are joined and
            // shown.
            if ("公司".equals(s) && "职务".equals(s1)) {
                mTxGz.setVisibility(View.VISIBLE);
                mTxGz.setText(s + "|" + s1);
            } else {
                mTxGz.setText(s);
            }


            // A null company name shows a placeholder sentence; any other value, including an
            // empty one, is shown as is.
            if (getUser(getActivity()).getCompanyName() == null) {
                mTxGs.setText(" 用户暂未设置公司～");
            } else {
                mTxGs.setText(user.getCompanyName());
            }
            // Only the certification value "2" gets the certified icon; every other non-null value
            // gets the other icon, and null leaves the layout's image.
            if (user.getIsCertification() != null)
                if ("2".equals(user.getIsCertification())) {
                    mBtSm.setImageResource(R.drawable.my_ysm);
                } else {
                    mBtSm.setImageResource(R.drawable.wsm);
                }
            // Gender "1" and "2" each show their icon, "0" hides the view, and any other value
            // leaves the view as it was.
            if (user.getGender() != null) {
                if ("1".equals(user.getGender())) {
                    mImXb.setImageResource(R.drawable.man);
                    mImXb.setVisibility(View.VISIBLE);
                } else if ("2".equals(user.getGender())) {
                    mImXb.setImageResource(R.drawable.woman);
                    mImXb.setVisibility(View.VISIBLE);
                } else if ("0".equals(user.getGender())) {
                    mImXb.setVisibility(View.GONE);
                }
            }
            if (user.getRole() != null) {
                // RoleUtil.Identify returns a drawable id; 0 means no badge for this role and fan
                // count, so the view is hidden instead of being given an empty resource.
                int id = RoleUtil.Identify(getUser(getActivity()).getRole(), getUser(getActivity()).getFansCount());
                if (id != 0) {
                    mImTgds.setImageResource(id);
                } else {
                    mImTgds.setVisibility(View.GONE);
                }
            }
            // Only the missing-signature placeholder is set here; onResume also writes a present
            // signature, and it runs after this on every resume.
            if (getUser(getActivity()).getSignature() == null) {
                mTxQm.setText("签名：这个用户很懒，什么也没有留下");
            }
        }
        // Both heights are read in pixels, so the fade distance in onScrollChanged scales with
        // screen density.
        headerHeight = getResources().getDimension(R.dimen.dp_300);

        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);

    }

    /**
     * The handlers fall into three groups. Some open a screen directly, some first pass the
     * inherited login check isJumpLogin1 or isJumpLogin, and some send a gateway request whose
     * reply is handled in sucecess. The reply class passed to posthttp decides which sucecess
     * block runs.
     */
    @Override
    public void initlinsenter() {
        // Long-pressing the nickname opens GirlCoverActivity. Returning false reports the long
        // press as not consumed.
        mTxMz.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(getActivity(), GirlCoverActivity.class));
                return false;
            }
        });
        // Opens its screen without any login check, like the mRlZbgl row below.
        mRlZbdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SellGoodsActivity.class));

            }
        });
        mRlZbgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HostCenterActivity.class));
            }
        });
        mRlCkdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen only when isJumpLogin1 approves; otherwise nothing more happens
                // here.
                if (isJumpLogin1(getActivity())) {
                    startActivity(new Intent(getActivity(), LookPropleActivity.class));
                }
            }
        });
        mRlDzlh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses isJumpLogin rather than isJumpLogin1, as mRlKjfw does.
                if (isJumpLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), BeautifulActivity.class));
                }
            }
        });
        mRlFmrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs login and certification value "2"; fmnl then sends select_cover_girl, and
                // the reply opens CoverGirlActivity from sucecess.
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                if ("2".equals(getUser(getActivity()).getIsCertification())) {
                    fmnl();
                } else {
                    Toast.makeText(getActivity(), "您还未实名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mImTz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                startActivity(new Intent(getActivity(), PublishmessgeActivity.class));
            }
        });
        mRlWtgdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                // Opens MyPromotionActivity once the login check passes.
                startActivity(new Intent(getActivity(), MyPromotionActivity.class));
            }
        });
        mRlSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                startActivity(new Intent(getContext(), CollectActivity.class));
            }
        });
        mImTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                // Passes the stored user's id under the "userid" extra so MyZyActivity knows whose
                // page to show.
                Intent intent = new Intent(getContext(), MyZyActivity.class);
                intent.putExtra("userid", getUser(getContext()).getId());
                startActivity(intent);
            }
        });
        mRlDdgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This order row has no login check and passes type "2"; the mRlDd row further
                // down checks login and passes type "1" to the same activity.
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        mImEwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                startActivity(new Intent(getContext(), QrCodeActivity.class));
            }
        });
        mImBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                Intent intent = new Intent(getContext(), UpdataUserActivity.class);
                // Started with request code 100, so the edit screen can report back to this
                // fragment through the activity-result mechanism.
                startActivityForResult(intent, 100);
            }
        });
        mRlQb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                // Opens MoneyActivity once the login check passes.
                startActivity(new Intent(getContext(), MoneyActivity.class));

            }
        });
        mRlBpgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                // Asks for the first page (page 1, size 10) of the user's ads of type "1".
                // sucecess only checks whether that list is empty: ads open the list screen, no
                // ads open an intro web page.
                Map<String, Object> map = MapUtlis.Map();
                map.put("service", "query_my_advertising");
                map.put("uuid", "" + getUser(getContext()).getUuid());
                map.put("type", "1");
                map.put("page", "1");
                map.put("pagesize", "10");
                persenterimpl.posthttp("https://app.example/base/gateway/", map, AdverBean.class, true);

            }
        });
        mRlKpgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                Map<String, Object> map = MapUtlis.Map();
                map.put("service", "query_my_advertising");
                map.put("uuid", "" + getUser(getContext()).getUuid());
                map.put("type", "2");
                map.put("page", "1");
                map.put("pagesize", "10");
                // Same query with type "2"; the TailAdverBean reply class sends the result to a
                // separate sucecess block with its own screens.
                persenterimpl.posthttp("https://app.example/base/gateway/", map, TailAdverBean.class, true);
            }
        });
        mRlZmtgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                Map<String, Object> map = MapUtlis.Map();
                map.put("service", "query_my_advertising");
                map.put("uuid", "" + getUser(getContext()).getUuid());
                map.put("type", "4");
                map.put("page", "1");
                map.put("pagesize", "10");
                // Same query with type "4", answered as WeMediaBean.
                persenterimpl.posthttp("https://app.example/base/gateway/", map, WeMediaBean.class, true);
            }
        });
        mRlWdhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                // Role "2" only shows a toast; any other role, including null, opens
                // ChairmanActivity.
                if ("2".equals(getUser(getActivity()).getRole())) {
                    Toast.makeText(getActivity(), "您已经是会长了", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), ChairmanActivity.class);
                    startActivity(intent);
                }
            }
        });
        mRlWdtgds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                // Asks the gateway for the user's inviter. The SelectMy reply opens
                // MarketingActivity when an inviter record exists and otherwise shows a toast.
                if (isJumpLogin1(getContext())) {
                    Map<String, Object> map = MapUtlis.Map();
                    map.put("service", "select_user_inviter");
                    map.put("uuid", "" + getUser(getContext()).getUuid());
                    persenterimpl.posthttp("https://app.example/base/gateway/", map, SelectMy.class, false);
                }
            }
        });
        mRlHzsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                // Identity requests need certification value "2"; otherwise a toast is shown and
                // no request is sent.
                if ("2".equals(getUser(getActivity()).getIsCertification())) {

                    String role = getUser(getActivity()).getRole();
                    // A null role counts as 0. A non-numeric role makes Integer.parseInt throw
                    // NumberFormatException inside the click handler.
                    int i = role == null ? 0 : Integer.parseInt(role);
                    // Roles "4", "5", "6" and any numeric role of 8 or more get the refusal
                    // dialog. For example, role "3" gives i = 3, which matches none of these, so
                    // the request is sent; role "9" gives 9 ≥ 8 and shows the dialog.
                    if ("4".equals(role) || "6".equals(role) || "5".equals(role) || i >= 8) {
                        dialog();
                    } else {
                        // The field must be set before the request because sucecess reads it when
                        // the reply arrives to choose the screen. A second click before the reply
                        // replaces the value, and the first reply is then routed by the second
                        // click's value.
                        ThereFragment.this.role = "2";
                        getdata(ThereFragment.this.role);
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未实名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRlBzzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page in the in-app web view with no login check.
                Intent intent = new Intent(getContext(), MyWebviewActivity.class);
                intent.putExtra("weburl", "https://app.example/mobile/help_center.html");
                startActivity(intent);
            }
        });
        mRlCgx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getContext())) {
                    return;
                }
                Intent intent = new Intent(getContext(), MyWebviewActivity.class);
                // The user's id is appended to the page address, so this row needs a logged-in
                // user.
                intent.putExtra("weburl", "https://app.example/mobile/drafts.html?id=" + getUser(getActivity()).getId());
                startActivity(intent);
            }
        });
        mRlKjfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpLogin(getActivity())) {
                    Intent intent = new Intent(getContext(), MyWebviewActivity.class);
                    // Opens the web view with the user's id in the page address and logs the same
                    // address under an info tag.
                    intent.putExtra("weburl", "https://app.example/mobile/person_data.html?userId=" + getUser(getActivity()).getId());
                    startActivity(intent);
                    Log.i("H5页面", "onClick:    https://app.example/mobile/person_data.html?userId=" + getUser(getActivity()).getId());
                }
            }
        });
        mRlLxp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                // Branches on the label that initdata chose from the store code, so changing those
                // label strings also changes this routing.
                if ("云货仓".equals(mTxLxp.getText())) {
                    Intent intent = new Intent(getActivity(), WarehouseGoods.class);
                    intent.putExtra("status", 1);
                    startActivity(intent);
                } else if ("我的号池".equals(mTxLxp.getText())) {
                    Intent intent = new Intent(getActivity(), MyBeautifulActivity.class);
                    intent.putExtra("userId", "" + getUser(getActivity()).getId());
                    startActivity(intent);
                } else {
                    // Sets role to "8" but sends query_my_mall through getdata1. That reply is an
                    // LMallBean, which does not read role, so the value only affects a later
                    // SlectRoleBean reply.
                    role = "8";
                    if ("2".equals(getUser(getActivity()).getIsCertification())) {
                        getdata1();
                    } else {
                        Toast.makeText(getActivity(), "您还未实名", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        mRlJytj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                // Opens BusinessStatisticsActivity once the login check passes.
                startActivity(new Intent(getActivity(), BusinessStatisticsActivity.class));
            }
        });

        mRlXtsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System settings open without a login check.
                startActivity(new Intent(getActivity(), MySetActivity.class));
            }
        });

        mRlTgdssq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                if ("2".equals(getUser(getActivity()).getIsCertification())) {

                    String role = getUser(getActivity()).getRole();
                    int i = role == null ? 0 : Integer.parseInt(role);
                    // Roles "2", "3", "5", "6" and numeric roles of 8 or more get the dialog; the
                    // rest request identity "4". Example: role "4" itself is not listed, so the
                    // user can request it again and see its audit state.
                    if ("2".equals(role) || "3".equals(role) || "6".equals(role) || "5".equals(role) || i >= 8) {
                        dialog();
                    } else {
                        ThereFragment.this.role = "4";
                        getdata(ThereFragment.this.role);
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未实名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRlQyrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                if ("2".equals(getUser(getActivity()).getIsCertification())) {

                    String role = getUser(getActivity()).getRole();
                    int i = role == null ? 0 : Integer.parseInt(role);
                    // Uses "> 8" where the other rows use ">= 8", so role "8" passes this check.
                    // For example, role "8" gives i = 8, which is not greater than 8, so identity
                    // "5" is requested.
                    if ("2".equals(role) || "3".equals(role) || "6".equals(role) || "4".equals(role) || i > 8) {
                        dialog();
                    } else {
                        ThereFragment.this.role = "5";
                        // Goes through getAuthenticationInformation, which checks login and
                        // certification a second time before sending.
                        getAuthenticationInformation(ThereFragment.this.role);
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未实名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRlGrrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                if ("2".equals(getUser(getActivity()).getIsCertification())) {

                    String role = getUser(getActivity()).getRole();
                    // Checks only the four listed roles and parses no number, so role "6" and
                    // every role from "7" up reach the request for identity "6".
                    if ("2".equals(role) || "3".equals(role) || "5".equals(role) || "4".equals(role)) {
                        dialog();
                    } else {
                        ThereFragment.this.role = "6";
                        getAuthenticationInformation(ThereFragment.this.role);
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未实名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRlSmrz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                // Real-name requests skip the certification check, because this request is the one
                // that leads to certification.
                role = "9";
                getdata(role);
            }
        });
        mRlYjfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AdviceActivity.class));
            }
        });
        mRlSwhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                // Opens BusinessCooperationActivity once the login check passes.
                startActivity(new Intent(getActivity(), BusinessCooperationActivity.class));
            }
        });
        mRlYqzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                if (isJumpLogin1(getActivity())) {
                    // Opens InvitationRgisterActivity once the login check passes.
                    startActivity(new Intent(getActivity(), InvitationRgisterActivity.class));
                } else {
                    Toast.makeText(getActivity(), "请先去登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRlTg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                // Opens TopromoteActivity once the login check passes.
                startActivity(new Intent(getActivity(), TopromoteActivity.class));
            }
        });
        mRlDd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        mRlGysgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJumpLogin1(getActivity())) {
                    return;
                }
                // Opens SupplierManagementActivity once the login check passes.
                startActivity(new Intent(getActivity(), SupplierManagementActivity.class));
            }
        });
        mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen unconditionally.
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        mRlWdkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the customer-service account; the KeFuBean reply in sucecess opens a
                // chat with that account.
                if (isJumpLogin1(getActivity())) {
                    Map<String, Object> map = MapUtlis.Map();
                    map.put("service", "select_custom_person");
                    persenterimpl.posthttp("https://app.example/base/gateway/", map, KeFuBean.class, false);
                }
            }
        });

    }

    /**
     * 点击拨打电话
     */
    public void call(String shopphone) {
        // The call is placed only when the permission is already granted. Otherwise
        // checkReadPermission asks for it and returns false, so this tap ends without dialing, and
        // the user has to tap again after granting.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, 10086)) {
            // ACTION_CALL dials straight away without showing the dialer, which is why the
            // permission check comes first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopphone));
            startActivity(intent);
        }
    }

    //判断是否授权
    @Override
    public boolean checkReadPermission(String permission, int code) {
        boolean b = true;
        // requireNonNull throws NullPointerException if the fragment is no longer attached to an
        // activity.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), permission) != PackageManager.PERMISSION_GRANTED) {
            Log.e("sss", "checkReadPermission");
            // The request is made on the activity, so the user's answer goes to that activity's
            // permission-result callback with the given code.
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, code);
            b = false;
        }
        return b;
    }

    @Override
    public void sucecess(Object o) {
        // The progress indicator is closed first. Each block below then tests the reply against
        // its own class and handles only matching replies.
        dismissProgress();
        if (o instanceof TailAdverBean) {
            // A non-empty first page opens the ad list screen; an empty one opens an intro page in
            // the web view.
            if (((TailAdverBean) o).getAdvertisingEntityList().size() > 0) {
                startActivity(new Intent(getActivity(), TailAdverActivity.class));
            } else {
                Intent intent = new Intent(getContext(), MyWebviewActivity.class);
                intent.putExtra("weburl", "https://app.example/mobile/ad_k_intro.html?type=18");
                startActivity(intent);
            }
        }
        if (o instanceof SelectMy) {
            SelectMy selectMy = (SelectMy) o;
            // A user entity in the reply means the user has an inviter.
            if (selectMy.getUserEntity() != null) {
                startActivity(new Intent(getActivity(), MarketingActivity.class));
            } else {
                Toast.makeText(getContext(), "您不是被邀请进来的哦～～～", Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof SlectRoleBean) {
            // Kept in a field so the routing below and later code can read the last authentication
            // reply.
            slectRoleBean = (SlectRoleBean) o;

            // "S" routes by role and "F" shows the server's message; any other value is ignored.
            if ("S".equals(slectRoleBean.getIs_success())) {
                // A non-null entity means an application for the requested identity already
                // exists, so its audit state and refusal reason are passed to the next screen.
                if (slectRoleBean.getAuthenticationTableEntity() != null) {
                    user1 = getUser(getActivity());
                    if ("2".equals(role)) {
                        Intent intent = new Intent(getActivity(), PresidentApplyActivity.class);
                        intent.putExtra("type", "" + slectRoleBean.getAuthenticationTableEntity().getAuditStatus());
                        intent.putExtra("id", "" + slectRoleBean.getAuthenticationTableEntity().getOrderId());
                        if (slectRoleBean.getAuthenticationTableEntity().getReasonsRefusal() != null) {
                            intent.putExtra("content", "" + slectRoleBean.getAuthenticationTableEntity().getReasonsRefusal());
                        }
                        startActivity(intent);
                        // After an approved audit the local role is set from the order's total
                        // price. For example, 500000 > 400000 gives role "2", while exactly 400000
                        // gives "3". The price goes through String.valueOf, so a value whose text
                        // is not a number makes Double.valueOf throw NumberFormatException.
                        if ("1".equals(slectRoleBean.getAuthenticationTableEntity().getAuditStatus())) {
                            double v = Double.valueOf(String.valueOf(slectRoleBean.getAuthenticationTableEntity().getTotalPrice()));
                            if (v > 400000) {
                                user1.setRole("2");
                            } else {
                                user1.setRole("3");
                            }
                            // Saving the user lets later getUser calls and onResume show the new
                            // badge; the screen above has already been started by then.
                            saveUser(user1);
                        }
                    } else if ("3".equals(role)) {
                        if ("2".equals(getUser(getActivity()).getRole())) {
                            Toast.makeText(getActivity(), "您已经是会长了", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(getActivity(), ChairmanActivity.class));
                        }
                    } else if ("4".equals(role)) {
                        Intent intent = new Intent(getActivity(), TheAmbassadorActivity.class);
                        intent.putExtra("type", "" + slectRoleBean.getAuthenticationTableEntity().getAuditStatus());
                        if (slectRoleBean.getAuthenticationTableEntity().getReasonsRefusal() != null) {
                            intent.putExtra("content", "" + slectRoleBean.getAuthenticationTableEntity().getReasonsRefusal());
                        }
                        startActivity(intent);
                    } else if ("5".equals(role)) {
                        Log.e("角色", "sucecess: " + role1);
                        if (role1 != null && !"1".equals(role1) && !"5".equals(role1)) {
                            Toast.makeText(getActivity(), "您已经有其他身份了哦~", Toast.LENGTH_SHORT).show();
                            // Returning here also skips every later block of sucecess.
                            return;
                        }
                        // An approved application opens the screen for its order. Any other state
                        // opens the application form with the state and the refusal reason, which
                        // becomes the text "null" when there is none.
                        if ("1".equals(slectRoleBean.getAuthenticationTableEntity().getAuditStatus())) {
                            Intent intent = new Intent(getActivity(), OfferCertificationActivity.class);
                            intent.putExtra("id", "" + slectRoleBean.getAuthenticationTableEntity().getOrderId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), EnterpriseActivity.class);
                            intent.putExtra("type", slectRoleBean.getAuthenticationTableEntity().getAuditStatus());
                            intent.putExtra("content", "" + slectRoleBean.getAuthenticationTableEntity().getReasonsRefusal());
                            startActivity(intent);
                        }

                    } else if ("6".equals(role)) {
                        // Example: role1 "3" is not "1" and 3 < 8, so a toast is shown and the
                        // method returns; role1 "9" passes. A non-numeric role1 makes parseInt
                        // throw.
                        if (role1 != null && !"1".equals(role1) && Integer.parseInt(role1) < 8) {
                            Toast.makeText(getActivity(), "您已经有其他身份了哦~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("1".equals(slectRoleBean.getAuthenticationTableEntity().getAuditStatus())) {
                            startActivity(new Intent(getActivity(), MyPeopleActivity.class));
                        } else {
                            Intent intent = new Intent(getActivity(), CertificationActivity.class);
                            intent.putExtra("type", slectRoleBean.getAuthenticationTableEntity().getAuditStatus());
                            intent.putExtra("content", "" + slectRoleBean.getAuthenticationTableEntity().getReasonsRefusal());
                            startActivity(intent);
                        }
                    } else if ("7".equals(role)) {


                    } else if ("8".equals(role)) {
                        // Store "1" or "2" routes by audit state: "1" opens the warehouse and
                        // saves store "1" locally, "2" opens the shop form, and "3" opens
                        // MyBeautifulActivity. Store "3" opens MyBeautifulActivity without looking
                        // at the audit state.
                        if ("1".equals(getUser(getActivity()).getStore()) || "2".equals(getUser(getActivity()).getStore())) {
                            if ("1".equals(slectRoleBean.getAuthenticationTableEntity().getAuditStatus())) {
                                Intent intent = new Intent(getActivity(), WarehouseGoods.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                UserEntityBean user = getUser(getActivity());
                                user.setStore("1");
                                saveUser(user);
                            } else if ("2".equals(slectRoleBean.getAuthenticationTableEntity().getAuditStatus())) {
                                startActivity(new Intent(getActivity(), OpenShopActivity.class));
                            } else if ("3".equals(slectRoleBean.getAuthenticationTableEntity().getAuditStatus())) {
                                startActivity(new Intent(getActivity(), MyBeautifulActivity.class));
                            }
                        } else if ("3".equals(getUser(getActivity()).getStore())) {
                            startActivity(new Intent(getActivity(), MyBeautifulActivity.class));
                        }
                    } else if ("9".equals(role)) {
                        Intent intent = new Intent(getActivity(), RealNameApllyActivity.class);
                        intent.putExtra("type", "" + slectRoleBean.getAuthenticationTableEntity().getAuditStatus());
                        if (slectRoleBean.getAuthenticationTableEntity().getReasonsRefusal() != null) {
                            intent.putExtra("content", "" + slectRoleBean.getAuthenticationTableEntity().getReasonsRefusal());
                        }
                        // An approved real-name audit updates the icon and saves certification
                        // "2", so identity requests made after this pass their certification check
                        // without reloading the user.
                        if ("1".equals(slectRoleBean.getAuthenticationTableEntity().getAuditStatus())) {
                            mBtSm.setImageResource(R.drawable.my_ysm);
                            UserEntityBean user = getUser(getActivity());
                            user.setIsCertification("2");
                            saveUser(user);
                        }
                        startActivity(intent);
                    } else if ("10".equals(role)) {

                    } else if ("11".equals(role)) {

                    }
                } else {

                    // No application exists yet, so each role opens its application screen with no
                    // state or reason extras.
                    if ("2".equals(role)) {
                        startActivity(new Intent(getActivity(), PresidentApplyActivity.class));
                    } else if ("3".equals(role)) {
                        if ("2".equals(getUser(getActivity()).getRole())) {
                            Toast.makeText(getActivity(), "您已经是会长了", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(getActivity(), ChairmanActivity.class));
                        }
                    } else if ("4".equals(role)) {
                        startActivity(new Intent(getActivity(), TheAmbassadorActivity.class));
                    } else if ("5".equals(role)) {
                        Log.e("角色", "sucecess: " + role1);
                        startActivity(new Intent(getActivity(), EnterpriseActivity.class));
                    } else if ("6".equals(role)) {
                        startActivity(new Intent(getActivity(), CertificationActivity.class));
                    } else if ("7".equals(role)) {

                    } else if ("8".equals(role)) {

                        // Reads the user cached in user1, which is assigned in the branch above
                        // that handles an existing application.
                        if ("1".equals(user1.getStore())) {
                            Intent intent = new Intent(getActivity(), WarehouseGoods.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else if ("2".equals(user1.getStore())) {
                            startActivity(new Intent(getActivity(), OpenShopActivity.class));
                        } else if ("3".equals(user1.getStore())) {
                            startActivity(new Intent(getActivity(), MyBeautifulActivity.class));
                        }
                    } else if ("9".equals(role)) {
                        startActivity(new Intent(getActivity(), RealNameApllyActivity.class));
                    } else if ("10".equals(role)) {
                    } else if ("11".equals(role)) {

                    }
                }
            } else if ("F".equals(slectRoleBean.getIs_success())) {
                // Shows the server's failure message; a null message shows the text "null".
                Toast.makeText(getActivity(), "" + slectRoleBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof LMallBean) {
            LMallBean lMallBean = (LMallBean) o;
            // A mall with status "1" opens the warehouse, and any other non-null status or a
            // missing mall opens the shop form. A mall whose status is null opens nothing.
            if ("S".equals(lMallBean.getIs_success())) {
                if (lMallBean.getMall() != null) {
                    if (lMallBean.getMall().getStatus() != null) {
                        if ("1".equals(lMallBean.getMall().getStatus())) {
                            Intent intent = new Intent(getActivity(), WarehouseGoods.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getActivity(), OpenShopActivity.class));
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), OpenShopActivity.class));
                }
            }
        }


        if (o instanceof AdverBean) {
            // Same empty check as the TailAdverBean block, but with its own list screen and intro
            // page.
            if (((AdverBean) o).getAdvertisingEntityList().size() > 0) {
                startActivity(new Intent(getContext(), AdvertiActivity.class));
            } else {
                Intent intent = new Intent(getContext(), MyWebviewActivity.class);
                intent.putExtra("weburl", "https://app.example/mobile/ad_k_intro.html?type=17");
                startActivity(intent);
            }
        }
        if (o instanceof FindUserTwoBean) {
            FindUserTwoBean b = (FindUserTwoBean) o;
            if ("S".equals(b.getIs_success())) {
                // Replaces the stored user, so later getUser calls and the next onResume show the
                // server's copy.
                saveUser(b.getUserEntity());
            }
        }
        if (o instanceof WeMediaBean) {
            // A non-empty list opens WeMediaActivity; an empty one opens the intro page for type
            // 5.
            if (((WeMediaBean) o).getAdvertisingEntityList().size() > 0) {
                startActivity(new Intent(getActivity(), WeMediaActivity.class));
            } else {
                Intent intent = new Intent(getContext(), MyWebviewActivity.class);
                intent.putExtra("weburl", "https://app.example/mobile/ad_k_intro.html?type=5");
                startActivity(intent);
            }
        }

        if (o instanceof KeFuBean) {
            KeFuBean keFuBean = (KeFuBean) o;
            if ("S".equals(keFuBean.getIs_success())) {
                // Only a successful reply with an account starts a chat; a missing account and a
                // failed reply both show the same maintenance toast.
                if (keFuBean.getSysUserConsultEntity() != null) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1);
                    chatInfo.setId("" + keFuBean.getSysUserConsultEntity().getLoginName());
                    chatInfo.setChatName("客服");
                    // The intent is built on the application context and carries
                    // FLAG_ACTIVITY_NEW_TASK, so the chat opens as a new task.
                    Intent intent = new Intent(MyApplication.instance(), ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前客服正在维护，请稍后再试");
                }
            } else {
                ToastUtil.toastShortMessage("当前客服正在维护，请稍后再试");
            }
        }

        if (o instanceof FMRZBean) {
            FMRZBean fmrzBean = (FMRZBean) o;
            // A successful reply always opens CoverGirlActivity; the audit state is passed as
            // "type" only when a record exists.
            if ("S".equals(fmrzBean.getIs_success())) {
                if (fmrzBean.getCoverGirlEntity() != null) {
                    startActivity(new Intent(getActivity(), CoverGirlActivity.class)
                            .putExtra("type", "" + fmrzBean.getCoverGirlEntity().getAuditStatus()));
                } else {
                    startActivity(new Intent(getActivity(), CoverGirlActivity.class));
                }
            }
        }


    }

    @Override
    public void error(String str) {
        // Failures only close the progress indicator and show the user no message.
        dismissProgress();
    }

    @Override
    public void onScrollChanged(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {


        Log.i("渐变", "onScrollChanged: 渐变");

        // Reads the scroll position from the view rather than using t.
        float scrollY = scrollView.getScrollY();

        // Fade distance is the header height minus the action bar height minus 150 pixels.
        // Example: 900 − 168 − 150 = 582.
        float maxHeaderTranSlationY = headerHeight - minHeaderHeight - 150;
        // With a distance of 582, scrollY 0 gives 1, scrollY 291 gives 0.5, and scrollY 582 gives
        // 0; scrolling further gives negative values.
        float transY = (maxHeaderTranSlationY - scrollY) / maxHeaderTranSlationY;

        // Negative values are clamped to 0, so the offset runs from 0 at the top to 1 at the fade
        // distance and beyond.
        float offset = 1 - Math.max(transY, 0.0f);
        // The alpha is 255 times the offset, cut to an int. Example: offset 0.5 gives 127, and
        // offset 1 gives a fully opaque toolbar.
        mToo2.setBackgroundColor(Color.argb((int) (255 * offset), 252, 68, 34));

    }

    /**
     * Identity code of the last authentication request. It starts empty, which matches no routing
     * branch in sucecess.
     */
    private String role = "";

    /**
     * Sends the same request as getdata, but only when the user is logged in and has certification
     * value "2"; otherwise it shows a toast or does nothing.
     */
    public void getAuthenticationInformation(String s) {
        if (isJumpLogin1(getActivity())) {
            if (!"2".equals(getUser(getActivity()).getIsCertification())) {
                Toast.makeText(getActivity(), "请先进行实名认证", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "selectAuthenticationInformation");
            map.put("role", s);
            map.put("uuid", getUser(getActivity()).getUuid());
            persenterimpl.posthttp("https://app.example/base/gateway/", map, SlectRoleBean.class, true);
        }
    }

    /**
     * Runs no login check of its own, so callers check first. The uuid is put into the map without
     * "" concatenation, unlike the other requests here.
     */
    public void getdata(String s) {
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "selectAuthenticationInformation");
        map.put("role", s);
        map.put("uuid", getUser(getActivity()).getUuid());
        persenterimpl.posthttp("https://app.example/base/gateway/", map, SlectRoleBean.class, true);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha affects the whole activity window, so the screen behind the dialog is
        // dimmed until an alpha of 1 is set again.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Last authentication reply, written in sucecess.
     */
    private SlectRoleBean slectRoleBean;
    /**
     * Stored user cached when an authentication reply with an existing record arrives; the
     * no-record "8" branch reads its store code.
     */
    private UserEntityBean user1;

    /**
     * Queries the user's mall by user id; the LMallBean reply decides between the warehouse and
     * the shop form.
     */
    public void getdata1() {
        if (isJumpLogin1(getActivity())) {
            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "query_my_mall");
            map.put("user_id", getUser(getActivity()).getId());
            persenterimpl.posthttp("https://app.example/base/gateway/", map, LMallBean.class, true);
        }
    }


    /**
     * Shows a fixed refusal dialog. The library's dimming is set to 0 and the window is dimmed
     * through backgroundAlpha(0.7f) instead, so each button must call backgroundAlpha(1f) to undo
     * it.
     */
    public void dialog() {
        CustomDialogFragment dialog1 = new CustomDialogFragment();
        dialog1.setTitle("提示");
        dialog1.setFragmentManager(getActivity().getSupportFragmentManager());
        dialog1.setContent("您已认证其他身份，不能再申请此身份");
        dialog1.setCancelContent("取消");
        dialog1.setOkContent("确认");
        dialog1.setDimAmount(0.0f);
        dialog1.setCancelOutside(true);//点击外部可以取消
        backgroundAlpha(0.7f);
        dialog1.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog through the library's static dismiss call before restoring the
                // window alpha.
                CustomDialogFragment.dismissDialogFragment();
                backgroundAlpha(1f);

            }
        });
        dialog1.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button closes the dialog and restores the window alpha exactly as cancel
                // does.
                CustomDialogFragment.dismissDialogFragment();
                backgroundAlpha(1f);

            }
        });
        dialog1.show();
    }

    /**
     * Refreshes the header each time the fragment resumes, so edits saved by other screens show
     * up. It does not change the mTxLxp label or attach click listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Closes any progress indicator left open by a request started before leaving the tab.
        dismissProgress();
        if (isLogin(getActivity())) {
            UserEntityBean user = getUser(getActivity());
            mRlTitle.setVisibility(View.VISIBLE);
            mTlWdl.setVisibility(View.GONE);
            GlideUtil.GlideCircle(getActivity(), mImTx, "" + user.getHeadPortrait());
            // Repeats initdata's header filling; a change to one copy also needs to be made in the
            // other.
            mTxMz.setText(user.getNickname());

            if (user.getRole() != null) {
                mImTgds.setVisibility(View.VISIBLE);
                mImTgds.setImageResource(RoleUtil.Identify(user.getRole(), user.getFansCount()));
            }
            String s = null;
            String s1 = null;
            if (user.getIndustryName() != null) {
                s = user.getIndustryName();
            } else {
                s = "公司";
            }
            if (user.getPostName() != null) {
                if (s != null) {
                    s = s + "|" + user.getPostName();
                }
            } else {
                s1 = "职务";
            }
            if ("公司".equals(s) && "职务".equals(s1)) {
                mTxGz.setVisibility(View.VISIBLE);
                mTxGz.setText(s + "|" + s1);
            } else {
                mTxGz.setText(s);
            }
            if (getUser(getActivity()).getCompanyName() == null) {
                mTxGs.setText(" 用户暂未设置公司～");
            } else {
                mTxGs.setText(user.getCompanyName());
            }
            if (user.getIsCertification() != null) {
                if ("2".equals(user.getIsCertification())) {
                    mBtSm.setImageResource(R.drawable.my_ysm);
                } else {
                    mBtSm.setImageResource(R.drawable.wsm);
                }
            }
            if (user.getGender() != null) {
                if ("1".equals(user.getGender())) {
                    mImXb.setImageResource(R.drawable.man);
                    mImXb.setVisibility(View.VISIBLE);
                } else if ("2".equals(user.getGender())) {
                    mImXb.setImageResource(R.drawable.woman);
                    mImXb.setVisibility(View.VISIBLE);
                } else if ("0".equals(user.getGender())) {
                    mImXb.setVisibility(View.GONE);
                }
            }
            if (user.getRole() != null) {
                int id = RoleUtil.Identify(getUser(getActivity()).getRole(), getUser(getActivity()).getFansCount());
                if (id != 0) {
                    mImTgds.setImageResource(id);
                } else {
                    mImTgds.setVisibility(View.GONE);
                }
            }
            if (getUser(getActivity()).getSignature() == null) {
                mTxQm.setText("签名：这个用户很懒，什么也没有留下");
            } else {
                // Unlike initdata, this also writes a present signature after its prefix.
                mTxQm.setText("签名：" + getUser(getActivity()).getSignature());
            }
        } else {
            // Only toggles visibility; the click listener on the login prompt row is attached only
            // in initdata's logged-out branch.
            mRlTitle.setVisibility(View.GONE);
            mTlWdl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses isLogin rather than isJumpLogin1 and sends select_cover_girl; the FMRZBean reply opens
     * the cover-girl screen from sucecess.
     */
    public void fmnl() {
        if (isLogin(getActivity())) {
            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "select_cover_girl");
            map.put("uuid", "" + getUser(getContext()).getUuid());
            persenterimpl.posthttp("https://app.example/base/gateway/", map, FMRZBean.class, false);
        }
    }

}
