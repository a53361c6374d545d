/*
 * Lets the logged-in user promote one of their own works through a chain of requests and dialogs.
 * getData pages the user's works into list, ten at a time. Tapping a row's promote button stores
 * the row's index in mposition and requests the promotion packages, which arrive grouped by
 * region. chooseRegion shows one row per region, choosePackage opens PopSpread with that region's
 * packages, and an affordable package sets mpostionid and zfmoney before pay opens the
 * verification chosen in settings. Verification sends media_promotion for the stored work and
 * package. On success, the local balances are updated and the list reloads from page 1. sucecess
 * tells the three reply types apart by class.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.MyZyListBean;
import com.talrizo.kanjian.bean.TGBean;
import com.talrizo.kanjian.bean.TuiguangBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.widget.PopSpread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推广: 列出自己的作品, 选一个作品 -> 选推广区域 -> 选推广套餐(PopSpread) -> 支付验证 -> media_promotion
 */
public class TopromoteActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private XRecyclerView mRc;
    private RelativeLayout mNodata;
    int page = 1;
    /**
     * Total number of works reported by the server. Load-more stops once list holds this many.
     */
    int totalCount;
    /** 正在加载下一页, 失败时把 page 退回 */
    boolean loadingMore;
    /**
     * Shared by reference with the adapter, so the positions reported by row clicks index this
     * same list.
     */
    ArrayList<WeMediaListBean> list = new ArrayList<>();
    private PromoteAdapter adapter;
    /** 正在推广的作品在 list 里的位置 */
    int mposition = -1;
    /** 选中的推广套餐 id, -1 表示还没选 */
    int mpostionid = -1;
    /**
     * Package price as text, passed to the password payment window.
     */
    String zfmoney;

    @Override
    public int initlayout() {
        return R.layout.activity_topromote;
    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        mToolbarTv.setText("作品推广");
        adapter = new PromoteAdapter(this, list);
        adapter.setOnItem(new PromoteAdapter.OnItem() {
            @Override
            public void setOnClick(int position) {
                mposition = position;
                getPromotion();
            }
        });
        mRc.setAdapter(adapter);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadingMore = false;
                mRc.setNoMore(false);
                getData(page);
            }

            @Override
            public void onLoadMore() {
                // Example: 25 works in pages of 10 trigger further loads at 10 and 20 rows, and
                // the footer shows the end at 25.
                if (list.size() < totalCount) {
                    page++;
                    loadingMore = true;
                    getData(page);
                } else {
                    mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    mRc.setNoMore(true);
                }
            }
        });
        getData(page);
    }

    @Override
    public void initlisenter() {
    }

    @Override
    public void persenter() {
    }

    /** 自己的作品, 一页 10 条 */
    public void getData(int page) {
        if (isJumpLogin(this)) {
            showProgress(this);
            HashMap<String, Object> m = MapUtlis.Map();
            m.put("service", "user_center_media");
            // The user's own id is sent both as the owner (as text) and as the viewer.
            m.put("user_id", getUser(this).getId() + "");
            m.put("login_user_id", getUser(this).getId());
            m.put("limit", "10");
            m.put("page", page + "");
            m.put("phoneDeviceNumber", DeviceUtils.getUniqueId(this));
            persenterimpl.posthttp("", m, MyZyListBean.class, true);
        }
    }

    /** 推广套餐, 回来是 TGBean */
    public void getPromotion() {
        // The package request does not depend on the chosen work, because the row click has
        // already stored mposition.
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "promotion");
        map.put("type", "1");
        persenterimpl.posthttp("", map, TGBean.class, true);
    }

    /** 区域代码的名字 */
    static String regionName(String region) {
        // Codes "0", "1" and "2" map to three fixed region labels. Any other code is shown as its
        // own text, and null prints as "null".
        if ("0".equals(region)) {
            return "全国";
        } else if ("1".equals(region)) {
            return "省区";
        } else if ("2".equals(region)) {
            return "市级";
        }
        return "" + region;
    }

    /** 选区域(每个区域一行), 再在 PopSpread 里选套餐 */
    void chooseRegion(final List<TGBean.PromotionListBeanX> regions) {
        // An empty region list ends the flow with a toast instead of opening an empty dialog.
        if (regions.size() == 0) {
            Toast.makeText(this, "暂无推广套餐", Toast.LENGTH_SHORT).show();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("选择推广区域")
                .setView(layout)
                .setNegativeButton("取消", null)
                .create();
        // Each row gets 16dp of padding on the top, right and bottom, and 24dp on the left
        // (padding * 3 / 2).
        int padding = dpToPx(16);
        for (int i = 0; i < regions.size(); i++) {
            final TGBean.PromotionListBeanX region = regions.get(i);
            TextView row = new TextView(this);
            row.setText(regionName(region.getRegion()));
            row.setTextSize(16);
            row.setPadding(padding * 3 / 2, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The region dialog closes before the package popup opens, so only one chooser
                    // is on screen.
                    dialog.dismiss();
                    // region is final for each loop pass, so each row opens its own region's
                    // package list.
                    choosePackage(region.getPromotionList());
                }
            });
            layout.addView(row);
        }
        dialog.show();
    }

    void choosePackage(List<TGBean.PromotionListBeanX.PromotionListBean> packages) {
        PopSpread popSpread = new PopSpread(this);
        popSpread.getDate(packages);
        popSpread.setOnItmClick(new PopSpread.OnItmClick() {
            @Override
            public void setData(int id, int target, double amout) {
                // 靓币加专项金够付才能推广
                if (!getmoney(TopromoteActivity.this, amout)) {
                    Toast.makeText(TopromoteActivity.this, "靓币不足请及时充值~", Toast.LENGTH_SHORT).show();
                } else {
                    mpostionid = id;
                    // Example: an amount of 9.9 is stored as "9.9".
                    zfmoney = "" + amout;
                    pay();
                }
            }
        });
        popSpread.show(mRc);
    }

    /** 支付验证: 1 密码, 2 指纹, 3 人脸; 通过后发 media_promotion */
    void pay() {
        // The verification method comes from PayWindowUtlis. Methods 1, 2 and 3 each open their
        // own window, and any other value stops with a toast before a listener is attached.
        int creature = PayWindowUtlis.getInstance().getCreature(this);
        if (creature == 1) {
            PayWindowUtlis.getInstance().PayWindow(this, zfmoney);
        } else if (creature == 2) {
            PayWindowUtlis.getInstance().Fingstart(true, this);
        } else if (creature == 3) {
            PayWindowUtlis.getInstance().faceVerification(this, 1);
        } else {
            Toast.makeText(this, "发生异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener is set on the shared PayWindowUtlis instance after the window opens. It
        // receives the entered password and a pay type.
        PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
            @Override
            public void setData(String pwds, int bj) {
                HashMap<String, Object> m = MapUtlis.Map();
                m.put("service", "media_promotion");
                m.put("user_id", getUser(TopromoteActivity.this).getId());
                // Uses the index stored when the row was clicked, so the list must still hold that
                // work at that position.
                m.put("media_id", list.get(mposition).getId());
                // Holds the id chosen in choosePackage; it is reset to -1 only after a successful
                // promotion.
                m.put("promotion_id", mpostionid);
                // is_use_rights is fixed at 0. pay_type and pay_password come straight from the
                // verification callback.
                m.put("is_use_rights", 0);
                m.put("pay_type", bj);
                m.put("pay_password", pwds);
                persenterimpl.posthttp("", m, TuiguangBean.class, true);
                showProgress(TopromoteActivity.this);
            }

            @Override
            public void setData1() {
                // 改用密码
                PayWindowUtlis.getInstance().PayWindow(TopromoteActivity.this, zfmoney);
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof MyZyListBean) {
            mRc.refreshComplete();
            mRc.loadMoreComplete();
            MyZyListBean bean = (MyZyListBean) o;
            // The works list treats status "0" as success, while the promotion reply below is
            // checked for "S".
            if ("0".equals(bean.getStatus())) {
                totalCount = bean.getTotalCount();
                if (page == 1) {
                    list.clear();
                }
                if (bean.getWeMediaList() != null) {
                    list.addAll(bean.getWeMediaList());
                }
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    mRc.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                } else {
                    mRc.setVisibility(View.VISIBLE);
                    mNodata.setVisibility(View.GONE);
                }
            } else {
                if (loadingMore) {
                    // Undoes the page++ from onLoadMore so the same page is requested again. A
                    // failed refresh leaves page at 1.
                    page--;
                }
                Toast.makeText(this, "" + bean.getError(), Toast.LENGTH_SHORT).show();
            }
            // Cleared after every works reply, whether it succeeded or failed.
            loadingMore = false;
        }
        if (o instanceof TGBean) {
            TGBean bean = (TGBean) o;
            // A missing package list is treated the same as no packages.
            if ("0".equals(bean.getStatus()) && bean.getPromotionList() != null) {
                chooseRegion(bean.getPromotionList());
            } else {
                Toast.makeText(this, "暂无推广套餐", Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof TuiguangBean) {
            TuiguangBean bean = (TuiguangBean) o;
            if ("S".equals(bean.getIs_success())) {
                // Clears the package choice so the next promotion starts with no package chosen.
                mpostionid = -1;
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("推广成功!")
                        .create();
                tipDialog.show();
                // Posted on the list view, so the tip closes about two seconds later.
                mRc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
                // 扣费后的余额存回本地用户
                if (bean.getUser() != null) {
                    // The stored user is read again here, only the two balance fields are
                    // replaced, and then it is saved.
                    UserEntityBean e = getUser(this);
                    e.setBeautifulCoin(bean.getUser().getBeautifulCoin());
                    e.setSpecialFundExtend(bean.getUser().getSpecialFundExtend());
                    saveUser(e);
                }
                // Reloads from page 1, which clears the list first, so the promoted work's state
                // is shown fresh.
                page = 1;
                getData(page);
            } else {
                Toast.makeText(this, "推广失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String message) {
        Log.e("http", "error: " + message);
        dismissProgress();
        // Only a failed load-more rolls page back. Errors from the package or promotion requests
        // leave page unchanged.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        mRc.refreshComplete();
        mRc.loadMoreComplete();
    }

    /**
     * 作品行: 封面、标题、发布时间; 可推广的显示"推广"按钮, 推广中的显示"推广中"
     */
    static class PromoteAdapter extends RecyclerView.Adapter<PromoteAdapter.ViewHodel> {
        private Context context;
        /**
         * The activity's own list object, assigned without copying, so the activity's additions
         * show up after notifyDataSetChanged.
         */
        private List<WeMediaListBean> list;
        /**
         * Row click callback. setOnItem must be called before a row's button is tapped.
         */
        OnItem onItem;

        interface OnItem {
            void setOnClick(int position);
        }

        PromoteAdapter(Context context, List<WeMediaListBean> list) {
            this.context = context;
            this.list = list;
        }

        void setOnItem(OnItem onItem) {
            this.onItem = onItem;
        }

        @NonNull
        @Override
        public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_topromote_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHodel holder, final int position) {
            WeMediaListBean bean = list.get(position);
            holder.mTxTitle.setText(bean.getTitle());
            holder.mTxTime.setText(TimeUtlis.getNYD(bean.getCreateTime()));
            // 视频用视频封面, 图文用第一张封面, 纯文字没有封面
            String cover = null;
            // mediaType "2" uses the video cover field. Other types use the first comma-separated
            // entry of cover, so "a.jpg,b.jpg" gives "a.jpg". An empty or null cover leaves none.
            if ("2".equals(bean.getMediaType())) {
                cover = bean.getVideoVover();
            } else if (bean.getCover() != null && !bean.getCover().isEmpty()) {
                cover = bean.getCover().split(",")[0];
            }
            // Rows without a cover hide the image, so a recycled row does not keep the previous
            // cover.
            if (cover != null) {
                holder.mImCover.setVisibility(View.VISIBLE);
                GlideUtil.GlideSquare(context, holder.mImCover, cover);
            } else {
                holder.mImCover.setVisibility(View.GONE);
            }
            // Visibility is set in both branches so recycled rows do not keep an old label.
            if ("1".equals(bean.getIsPromotion())) {
                holder.mTxState.setVisibility(View.VISIBLE);
                holder.mTxState.setText("推广中");
            } else {
                holder.mTxState.setVisibility(View.GONE);
            }
            holder.mBtTg.setText("推广");
            // The button is shown only when isAllowPromotion is "Y". A row can show both the
            // in-promotion label and the button.
            if ("Y".equals(bean.getIsAllowPromotion())) {
                holder.mBtTg.setVisibility(View.VISIBLE);
            } else {
                holder.mBtTg.setVisibility(View.GONE);
            }
            holder.mBtTg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position bound at bind time, which indexes the shared list.
                    onItem.setOnClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds a row's five views, looked up once for each inflated item.
         */
        static class ViewHodel extends RecyclerView.ViewHolder {
            private ImageView mImCover;
            private TextView mTxTitle;
            private TextView mTxTime;
            private TextView mTxState;
            private Button mBtTg;

            ViewHodel(@NonNull View itemView) {
                super(itemView);
                mImCover = (ImageView) itemView.findViewById(R.id.im_cover);
                mTxTitle = (TextView) itemView.findViewById(R.id.tx_title);
                mTxTime = (TextView) itemView.findViewById(R.id.tx_time);
                mTxState = (TextView) itemView.findViewById(R.id.tx_state);
                mBtTg = (Button) itemView.findViewById(R.id.bt_tg);
            }
        }
    }
}
