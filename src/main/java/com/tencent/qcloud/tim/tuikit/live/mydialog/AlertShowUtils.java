/*
 * Builds the live room's pop-ups (hot-promotion purchase, hourly ranking, online audience, user
 * profile card, keep-live prompt, match or PK prompt, shop list and a plain message box) from one
 * lazily created instance whose fields hold the views of whichever dialog was built last. Each
 * builder inflates a layout, binds its views into those shared fields, and posts a form map with a
 * "service" key to the same gateway. The Gson-parsed reply fills the bound views in the callback,
 * and a reply counts as successful when is_success is "S". The hot flow chains select_hot_list,
 * live_on_hot and create_order, then hands the order to an ISkill service found through ARouter.
 * Follow and unfollow go through attent, which reads the bton field to decide which button label
 * to flip. Several requests are fired before their target views are bound, so their callbacks
 * depend on arriving after the builder has returned.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.adapter.HotAdapter;
import com.tencent.qcloud.tim.tuikit.live.adapter.HotListAdapter;
import com.tencent.qcloud.tim.tuikit.live.adapter.HourseTwoAdapter;
import com.tencent.qcloud.tim.tuikit.live.bean.AddFansBean;
import com.tencent.qcloud.tim.tuikit.live.bean.HotBean;
import com.tencent.qcloud.tim.tuikit.live.bean.HotMoneyBean;
import com.tencent.qcloud.tim.tuikit.live.bean.HourseBean;
import com.tencent.qcloud.tim.tuikit.live.bean.OnLineBean;
import com.tencent.qcloud.tim.tuikit.live.bean.OrderBean;
import com.tencent.qcloud.tim.tuikit.live.bean.Pk;
import com.tencent.qcloud.tim.tuikit.live.bean.QueryPKlistBean;
import com.tencent.qcloud.tim.tuikit.live.bean.SelectMy;
import com.tencent.qcloud.tim.tuikit.live.bean.ShopBean;
import com.tencent.qcloud.tim.tuikit.live.mvp.Httputlis;
import com.tencent.qcloud.tim.tuikit.live.mvp.Httputlis1;
import com.tencent.qcloud.tim.tuikit.live.utils.ISkill;
import com.tencent.qcloud.tim.tuikit.live.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertShowUtils {

    /**
     * Single shared instance created on the first getInstance call; every view field below belongs
     * to it, so building a second dialog of the same kind rebinds those fields to the new dialog's
     * views.
     */
    private static AlertShowUtils instance = null;
    private Dialog alertDialog;
    private Button btnxz;
    private Button btnqx;
    private ImageView jyimg;
    private TextView jb;
    /**
     * Static so that Mydimiss can close it without an instance; both hot and shop assign it, so it
     * refers to whichever of those two sheets was opened last.
     */
    static BottomSheetDialog bottomSheetDialog;
    private TextView txtitle;
    private RelativeLayout mRegz, mRexz;


    public static AlertShowUtils getInstance() {
        if (instance == null) {
            instance = new AlertShowUtils();
        }
        return instance;
    }

    private AlertShowUtils() {
    }

    private ImageView back;
    private RelativeLayout hrlone, hrltwo, hrlthree;
    private View inflate;
    private Button mBtnxz, mBtnqx;
    private RelativeLayout mNodata;
    private BottomSheetDialog bottomSheetDialog1;
    private Button mBtTwo;
    private Button mBtOne;
    private Button mBtThree;
    private XRecyclerView mRecycel, mRc, mRcTwo, mRcThree;
    ImageView otherhead;
    ImageView othersex;
    TextView otherusername, fanscount, guanzhucount, qianming;
    RelativeLayout retr, rejy;
    private View contentView;
    private ImageView mKuimg;
    private RelativeLayout mNodata1;
    private TextView mTexttishi;
    private RelativeLayout mRlTwo, mRlOne;
    private ImageView mImTwo, mImOne, mImThree;
    private TextView mNameTwo, mNameOne, mNameThree;
    private TextView mNumTwo, mNumOne, mNumThree;
    private LinearLayout mRl, mLsa;
    private ImageView mClos;
    private TextView mTxTitle;
    private TextView mNames;
    private TextView txlb;
    private Button bt;
    private RecyclerView recyclerViewTwo;
    private RelativeLayout shopnodata;
    private RecyclerView shoprc;
    private HotListAdapter hotListAdapter;
    private ImageView mBack;
    /**
     * Page counters: shopPage, pkpage and pktwopage are only reset in the shown code, while
     * onlinepage drives the audience list; every paged request asks for 10 rows.
     */
    int shopPage = 1, onlinepage = 1, pkpage = 1, pktwopage = 1;
    List<OnLineBean.LiveGiftRecordEntitiesBean> onlinList;
    private OnLineAdapter onLineAdapter;
    private XRecyclerView recycel;
    private OnLineBean onLineBean;
    private Pk pk;
    private QueryPKlistBean pKlistBean;
    List<Pk.LiveGiftBean> pklist = new ArrayList<>();
    List<Pk.LiveGiftOtherBean> pktwolist = new ArrayList<>();
    private HourseBean hourseBean;
    ArrayList<String> titlelist;
    /**
     * Page number for the hourly ranking; Horse resets it to 1 and each load-more increments it
     * before deciding whether to request.
     */
    int page = 1;
    private HourseTwoAdapter hourseAdapter;
    List<HourseBean.LiveRoomEntitiesBean> liveRoomEntitiesBeans;
    private SelectMy selectMy;
    private QMUITipDialog tipDialog;
    private ShopBean shopBean;
    private HotMoneyBean hotMoneyBean;
    private RelativeLayout hotnodata;

    //热门
    public void hot(Activity context, String roomNo, String city, String longitude, String latitude, String uuid) {
        // Both lists are recreated on every call, so a reopened sheet starts empty; mopneylist
        // must exist before SeletMoney's callback copies promotions into it.
        titlelist = new ArrayList<>();
        mopneylist = new ArrayList<>();
        // Loads the promotion list right away with type 1 (nationwide amount) and the first
        // promotion selected, matching the default highlight on both adapters set below.
        SeletMoney(context, 1, 0);
        titlelist.add("全国");
        // With a null city only the nationwide tab exists, so the region adapter can only report
        // position 0 and every price shown uses getAmount.
        if (city != null) {
            titlelist.add(city);
        }
        // Stored in the static field so Mydimiss and the back button both close this sheet.
        bottomSheetDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.activity_hot, null);
        RecyclerView rc = view.findViewById(R.id.rc);
        hotnodata = view.findViewById(R.id.nodata);
        recyclerViewTwo = view.findViewById(R.id.rctwo);
        back = view.findViewById(R.id.back);
        bt = view.findViewById(R.id.bt);
        txlb = view.findViewById(R.id.tx_lb);
        // Both strips scroll horizontally: the first holds region tabs, the second holds promotion
        // tiles.
        rc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTwo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bottomSheetDialog.setContentView(view);
        HotAdapter hotAdapter = new HotAdapter(context, titlelist);
        hotAdapter.setColor(0);
        hotAdapter.setoItem(new HotAdapter.OItem() {
            @Override
            public void OnClick(int position) {
                // qy remembers the chosen region so a later promotion tap keeps it: region 0 maps
                // to type 1 (getAmount), region 1 to type 2 (getCityAmount), while money keeps the
                // promotion index already chosen.
                qy = position;
                hotAdapter.setColor(position);
                if (position == 0) {
                    SeletMoney(context, 1, money);
                } else if (position == 1) {
                    SeletMoney(context, 2, money);
                }
            }
        });
        rc.setAdapter(hotAdapter);
        hotListAdapter = new HotListAdapter(context, mopneylist);
        hotListAdapter.setColor(0);
        hotListAdapter.setOnItem(new HotListAdapter.OnItem() {
            @Override
            public void onClick(int position) {
                // money remembers the chosen promotion; the list is fetched again and the price
                // for that index is shown. For example, with qy at 1 and a tap on the third tile,
                // SeletMoney(context, 2, 2) shows the third promotion's getCityAmount and stores
                // its id in promoId.
                money = position;
                hotListAdapter.setColor(position);
                if (qy == 0) {
                    SeletMoney(context, 1, position);
                } else {
                    SeletMoney(context, 2, position);
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buys the promotion whose id SeletMoney stored last; the int promoId is turned
                // into a string, and it stays at its default 0 if no list has loaded yet. The type
                // argument is fixed at 1 whichever region tab is selected.
                payMoney(context, roomNo, 1, longitude, latitude, promoId + "", uuid);

            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Id of the promotion currently priced in txlb, written by every successful SeletMoney and
     * read when the buy button is pressed.
     */
    int promoId;
    /**
     * Selected region tab index (0 nationwide, 1 city), shared with the promotion click handler.
     */
    int qy = 0;
    /**
     * Selected promotion index, passed back to SeletMoney when the region changes so the same tile
     * stays priced.
     */
    int money = 0;

    /**
     * Only closes the sheet held in the static field, which hot and shop assign; the hourly
     * ranking uses bottomSheetDialog1 and the audience sheet a local variable, so neither of those
     * is closed here.
     */
    public static void Mydimiss() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }

    }

    //小时榜
    public void Horse(Activity context, String userId, String uuid) {
        // A fresh list is handed to the adapter below; getdata fills this same instance, so the
        // adapter and the top-three click handlers see every page that arrives.
        liveRoomEntitiesBeans = new ArrayList<>();
        page = 1;
        // Requests page 1 before the layout is inflated; getdata's callback writes into recycel,
        // mNodata and the top-three views, so it relies on running after initView has bound them.
        getdata(context, page, userId);
        bottomSheetDialog1 = new BottomSheetDialog(context);
        inflate = View.inflate(context, R.layout.popw_horse, null);
        back = inflate.findViewById(R.id.back);
        hrlone = inflate.findViewById(R.id.rl_one);
        hrltwo = inflate.findViewById(R.id.rl_two);
        hrlthree = inflate.findViewById(R.id.rl_three);
        bottomSheetDialog1.setContentView(inflate);
        recycel = inflate.findViewById(R.id.rec);
        // Binds the top-three and no-data views from inflate; this has to come after the
        // popw_horse layout is inflated and before HOrseInitListiner uses mBtOne to mBtThree.
        initView(context);
        recycel.setLayoutManager(new LinearLayoutManager(context));
        hourseAdapter = new HourseTwoAdapter(liveRoomEntitiesBeans, context);
        // Row callbacks map yes to follow (type 1), no to unfollow (type 2) and a row tap to the
        // profile card with type 2, which hides the report or mute row.
        hourseAdapter.setOnItem(new HourseTwoAdapter.OnItem() {
            @Override
            public void yes(int position) {
                attent(context, liveRoomEntitiesBeans.get(position).getUserId() + "", uuid, userId, 1, null);
            }

            @Override
            public void no(int position) {
                attent(context, liveRoomEntitiesBeans.get(position).getUserId() + "", uuid, userId, 2, null);
            }

            @Override
            public void item(int position) {
                UserDialog(context, liveRoomEntitiesBeans.get(position).getUserId() + "", uuid, 2, null);
            }
        });
        recycel.setAdapter(hourseAdapter);
        recycel.setLoadingMoreEnabled(true);
        recycel.setPullRefreshEnabled(false);
        recycel.setRefreshProgressStyle(3);
        recycel.setLoadingMoreProgressStyle(3);
        recycel.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced first; another request is sent only if the last reply held
                // at least 10 rows, the page size. For example, page 1 with 10 rows fetches page
                // 2, and if page 2 brings 4 rows the next scroll shows the no-more footer instead.
                page++;
                if (hourseBean != null) {
                    if (hourseBean.getLiveRoomEntities() != null) {
                        if (hourseBean.getLiveRoomEntities().size() >= 10) {
                            getdata(context, page, userId);
                        } else {
                            recycel.setNoMore(true);
                            recycel.getDefaultFootView().setNoMoreHint("数据加载完毕");

                        }
                    } else {
                        recycel.loadMoreComplete();
                    }
                } else {
                    recycel.loadMoreComplete();
                }
            }
        });
        // Wires the top-three tiles and follow buttons; it needs the views bound by initView
        // above.
        HOrseInitListiner(context, uuid, userId);

        bottomSheetDialog1.show();

        // Set after HOrseInitListiner, this listener replaces the one that method put on the same
        // back view, because a view keeps a single click listener; tapping back therefore closes
        // the hourly ranking sheet.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog1.dismiss();
            }
        });

    }

    /**
     * Which follow button started the last follow request: 1 to 3 for the top-three buttons, 4 for
     * the profile card button. attent reads it in its callback to choose the label to flip.
     */
    int bton;

    /**
     * The tile listeners check the list size first, so tapping an empty podium slot does nothing;
     * for example, with two anchors loaded, only the first two tiles open a profile.
     */
    private void HOrseInitListiner(Activity context, String uuid, String userId) {
        hrlone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveRoomEntitiesBeans.size() > 0) {
                    UserDialog(context, liveRoomEntitiesBeans.get(0).getUserId() + "", uuid, 2, null);
                }

            }
        });
        hrltwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveRoomEntitiesBeans.size() > 1) {
                    UserDialog(context, liveRoomEntitiesBeans.get(1).getUserId() + "", uuid, 2, null);
                }

            }
        });

        hrlthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveRoomEntitiesBeans.size() > 2) {
                    UserDialog(context, liveRoomEntitiesBeans.get(2).getUserId() + "", uuid, 2, null);
                }

            }
        });
        mBtOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bton is set before the request so attent's success callback flips this button's
                // label. A label equal to "关注" sends a follow (type 1); any other label, including
                // "已关注" set by getdata, sends an unfollow (type 2).
                bton = 1;
                if (mBtOne.getText().equals("关注")) {
                    attent(context, liveRoomEntitiesBeans.get(0).getUserId() + "", uuid, userId, 1, null);
                } else {
                    attent(context, liveRoomEntitiesBeans.get(0).getUserId() + "", uuid, userId, 2, null);
                }
            }
        });
        mBtTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first button but for the second-ranked entry (index 1); bton 2 makes
                // attent relabel mBtTwo.
                bton = 2;
                if (mBtTwo.getText().equals("关注")) {
                    attent(context, liveRoomEntitiesBeans.get(1).getUserId() + "", uuid, userId, 1, null);
                } else {
                    attent(context, liveRoomEntitiesBeans.get(1).getUserId() + "", uuid, userId, 2, null);
                }
            }
        });
        mBtThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the third-ranked entry (index 2), with bton 3 pointing attent
                // at mBtThree.
                bton = 3;
                if (mBtThree.getText().equals("关注")) {
                    attent(context, liveRoomEntitiesBeans.get(2).getUserId() + "", uuid, userId, 1, null);
                } else {
                    attent(context, liveRoomEntitiesBeans.get(2).getUserId() + "", uuid, userId, 2, null);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

    }

    //在线观众
    public void onLine(Activity context, String roomNo, String userId, String uuid, int type) {
        // All three page counters restart at 1 and the list is recreated, so reopening the
        // audience sheet always begins from the first page.
        onlinepage = 1;
        pkpage = 1;
        pktwopage = 1;
        onlinList = new ArrayList<>();
        // The request is sent before mRc, mNodata1 and onLineAdapter are assigned below;
        // onlineHttp's callback uses all three, so it relies on arriving after this method
        // returns.
        onlineHttp(roomNo, onlinepage, userId);
        // A local sheet, not the static field, so Mydimiss never closes the audience sheet; the
        // back button below is its only closer in this code.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        inflate = View.inflate(context, R.layout.activity_onlin, null);
        bottomSheetDialog.setContentView(inflate);
        mTxTitle = inflate.findViewById(R.id.tx_title);
        mNodata1 = inflate.findViewById(R.id.nodata);
        mBack = inflate.findViewById(R.id.back);
        mRc = inflate.findViewById(R.id.rc);
        mRcTwo = inflate.findViewById(R.id.rctwo);
        mRcThree = inflate.findViewById(R.id.rcthree);
        mRc.setLayoutManager(new LinearLayoutManager(context));
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(false);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onlinepage = 1;
                onlineHttp(roomNo, onlinepage, userId);

            }

            @Override
            public void onLoadMore() {
                // Same paging rule as the hourly ranking: the next page is fetched only when the
                // previous reply held at least 10 rows, otherwise the footer shows that loading is
                // complete.
                onlinepage++;
                if (onLineBean != null) {
                    if (onLineBean.getLiveGiftRecordEntities() != null) {
                        if (onLineBean.getLiveGiftRecordEntities().size() >= 10) {
                            onlineHttp(roomNo, onlinepage, userId);
                        } else {
                            mRc.setNoMore(true);
                            mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                        }
                    } else {
                        mRc.loadMoreComplete();
                    }
                } else {
                    mRc.loadMoreComplete();
                }
            }
        });
        mRc.setLayoutManager(new LinearLayoutManager(context));
        onLineAdapter = new OnLineAdapter(context, onlinList);
        onLineAdapter.setOnItem(new OnLineAdapter.OnItem() {
            @Override
            public void yes(int position) {
                // Follow and unfollow here pass the listed viewer's id both as the user to follow
                // and as userId; the actor is identified by uuid.
                attent(context, onlinList.get(position).getUserId() + "", uuid, onlinList.get(position).getUserId() + "", 1, null);
            }

            @Override
            public void no(int position) {
                attent(context, onlinList.get(position).getUserId() + "", uuid, onlinList.get(position).getUserId() + "", 2, null);
            }

            @Override
            public void item(int position) {
                // type 1 opens the card in mute mode (type 4), whose mute callback silences the
                // viewer in the room's group; any other type opens it with the report or mute row
                // hidden.
                if (type == 1) {
                    UserDialog(context, onlinList.get(position).getUserId() + "", uuid, 4, new UserOnItem() {
                        @Override
                        public void jb() {

                        }

                        @Override
                        public void jy() {
                            // Mutes the member in the IM group whose id is the room number, for
                            // 3600 seconds (one hour), using the entry's getUsersig value as the
                            // member id; errors show the SDK's message.
                            V2TIMManager.getGroupManager().muteGroupMember(roomNo + "", onlinList.get(position).getUsersig(), 3600, new V2TIMCallback() {
                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    Toast.makeText(context, errorMessage + "", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess() {
                                    Toast.makeText(context, "禁言成功", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void yse() {

                        }

                        @Override
                        public void no() {

                        }
                    });

                } else {
                    UserDialog(context, onlinList.get(position).getUserId() + "", uuid, 2, new UserOnItem() {
                        @Override
                        public void jy() {
                        }

                        @Override
                        public void jb() {


                        }

                        @Override
                        public void yse() {

                        }

                        @Override
                        public void no() {

                        }
                    });
                }

            }

            @Override
            public void head(int position) {

            }
        });


        mRc.setAdapter(onLineAdapter);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

            }
        });
        bottomSheetDialog.show();
    }

    //查看个人信息
    //type 3 显示举报，4 显示禁言，2 隐藏该入口
    public void UserDialog(Activity context, String userId, String uuid, int type, UserOnItem userOnItem) {
        // The profile request is sent before the dialog and its views exist; SelectUser's callback
        // fills qianming, btnxz and the rest, so it relies on Userinitview having run by then.
        SelectUser(context, userId);

        // Reassigns the shared alertDialog, so the close icon and the profile error handler act on
        // this card until another dialog is built.
        alertDialog = new Dialog(context);
        contentView = View.inflate(context, R.layout.popw_userinfo, null);
        alertDialog.setContentView(contentView);
        Userinitview();
        // Follow and home buttons stay hidden until SelectUser succeeds and reveals them; this
        // keeps the follow button from being pressed before selectMy holds this user.
        btnxz.setVisibility(View.GONE);
        btnqx.setVisibility(View.GONE);
        // Type 1 also hides the report label and swaps the close icon's drawable; type 2 hides the
        // whole report or mute row; types 3 and 4 show it labelled for report or mute.
        if (type == 1) {
            jb.setVisibility(View.GONE);
            jyimg.setImageResource(R.drawable.gb_black);
            btnxz.setVisibility(View.GONE);
            btnqx.setVisibility(View.GONE);
        } else if (type == 2) {
            rejy.setVisibility(View.GONE);
        } else if (type == 3) {
            rejy.setVisibility(View.VISIBLE);
            jb.setText("举报");
        } else if (type == 4) {
            rejy.setVisibility(View.VISIBLE);
            jb.setText("禁言");
        }
        // Only types 3 and 4 forward the tap, to jb or jy respectively; those types need a
        // non-null userOnItem, since it is called without a check.
        jb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 3) {
                    userOnItem.jb();
                } else if (type == 4) {
                    userOnItem.jy();
                }

            }
        });
        // The listener passed here has empty bodies, so its yse and no calls after a follow tap
        // have no effect; the caller's userOnItem is reached only through the label above.
        initListion(context, uuid, userId, type, new UserOnItem() {
            @Override
            public void jb() {

            }

            @Override
            public void jy() {

            }

            @Override
            public void yse() {

            }

            @Override
            public void no() {

            }
        });
        alertDialog.show();
    }

    UserOnItem userOnItem;

    public void UserOnItem(UserOnItem userOnItem) {
        this.userOnItem = userOnItem;
    }

    /**
     * Callbacks from the profile card: jb for report, jy for mute, and yse or no, which
     * initListion calls right after sending a follow or unfollow request rather than after its
     * reply.
     */
    public interface UserOnItem {
        void jb();

        void jy();

        void yse();

        void no();
    }


    /**
     * 是否继续直播弹框
     */
    public void IsOnLine(View view, Context context, OnItem onItem) {
        // liveDialog pins this particular dialog, so the button and the delayed check below act on
        // it even if alertDialog is later reassigned by another builder.
        alertDialog = new Dialog(context);
        final Dialog liveDialog = alertDialog;
        contentView = View.inflate(context, R.layout.islivepopwindow_live, null);
        alertDialog.setContentView(contentView);
        IsOnLineView();
        mBtnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming continues the broadcast: isMatch(true) is reported and the prompt
                // closes, which also makes the delayed check below skip its action.
                onItem.isMatch(true);
                liveDialog.dismiss();
            }
        });
        alertDialog.show();
        // After 600000 ms (ten minutes), if the prompt is still open, it is closed and colseLive
        // is called, so an unanswered prompt ends the broadcast. The runnable is posted through
        // the given view, so it runs on that view's UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveDialog.isShowing()) {
                    liveDialog.dismiss();
                    onItem.colseLive();
                }

            }
        }, 600000);
    }

    //其他弹框
    //1 表示继续匹配，2：对方发起pk
    public void IsMatching(Context context, int type, String avatarUrl, String name, MatchOnItem onItem) {
        alertDialog = new Dialog(context);
        contentView = View.inflate(context, R.layout.matchpopwindow_live, null);
        alertDialog.setContentView(contentView);
        MatchInitView();
        // Type 1 keeps the layout's own texts for the continue-matching prompt; type 2 shows the
        // challenger's avatar and name and relabels the buttons to agree and refuse.
        if (type == 2) {
            GlideUtil.GlideCircle(context, mKuimg, avatarUrl);
            mNames.setText(name);
            mTexttishi.setText("向你发起了直播pk");
            mTexttishi.setTextColor(Color.parseColor("#212121"));
            mBtnxz.setText("同意");
            mBtnqx.setText("拒绝");
        }
        // Each button reports to the listener pair for the dialog's type: type 1 goes to
        // ContinueMach or CancelMach, any other type to Sure or Cancel; the dialog is closed
        // afterwards in every case.
        mBtnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    onItem.ContinueMach();
                } else {
                    onItem.Sure();
                }

                alertDialog.dismiss();
            }
        });
        mBtnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    onItem.CancelMach();
                } else {
                    onItem.Cancel();
                }

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    //商品
    public void shop(Activity context, String roomNo) {
        // The product request runs before shopnodata, txtitle and shoprc are bound below;
        // SelectShop's callback writes to them, so it relies on arriving after this method
        // returns.
        SelectShop(context, roomNo);
        bottomSheetDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.popw_shop_live, null);
        bottomSheetDialog.setContentView(view);
        txtitle = view.findViewById(R.id.tx_title);
        shopnodata = view.findViewById(R.id.nodata);
        // A local back view, unlike the shared back field used by hot and Horse.
        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        shoprc = view.findViewById(R.id.rc);
        shoprc.setLayoutManager(new LinearLayoutManager(context));

        bottomSheetDialog.show();
    }

    //根据接口取数据
    private void SelectShop(Activity context, String roomNo) {
        // Posts query_room_product for the room. An adapter is attached only when products come
        // back; otherwise the empty view is shown. A failure reply without "S" changes nothing on
        // screen.
        Map map = MapUtlis.Map();
        map.put("service", "query_room_product");
        map.put("roomNo", roomNo);
        Httputlis.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String json) {
                shopBean = new Gson().fromJson(json, ShopBean.class);
                if (shopBean.getIs_success().equals("S")) {
                    if (shopBean.getProductEntities().size() > 0) {
                        shopnodata.setVisibility(View.GONE);
                        // Shows the product count in the title; with three products it reads
                        // "共3件商品".
                        txtitle.setText("共" + shopBean.getProductEntities().size() + "件商品");
                        ShopAdapter shopAdapter = new ShopAdapter(shopBean.getProductEntities(), context);
                        shoprc.setAdapter(shopAdapter);
                    } else {
                        shopnodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void error(String msg) {
                shopnodata.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Promotion tiles shown by hotListAdapter; SeletMoney empties and refills this same list so
     * the adapter, which was built with it, sees the new entries.
     */
    ArrayList<HotMoneyBean.PromoEntityListBean> mopneylist;

    //查询热点列表
    private void SeletMoney(Context context, int type, int position) {
        // Posts select_hot_list without region or position parameters, so the full list is fetched
        // each time and type and position only choose what is shown from it.
        Map map = MapUtlis.Map();
        map.put("service", "select_hot_list");
        Httputlis.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String json) {
                hotMoneyBean = new Gson().fromJson(json, HotMoneyBean.class);
                // The constant is compared first, so a null is_success counts as failure and shows
                // the empty view instead of throwing.
                if ("S".equals(hotMoneyBean.getIs_success())) {
                    hotnodata.setVisibility(View.GONE);
                    if (hotMoneyBean.getPromoEntityList().size() > 0) {
                        mopneylist.clear();
                        mopneylist.addAll(hotMoneyBean.getPromoEntityList());
                        if (hotListAdapter != null) {
                            // Setting the adapter again makes the strip redraw from the refilled
                            // mopneylist; the null check covers a reply that arrives before hot
                            // has created the adapter.
                            recyclerViewTwo.setAdapter(hotListAdapter);

                        }
                        // position must be within the returned list. Type 1 shows the nationwide
                        // getAmount, any other type the city getCityAmount; for example, type 2
                        // with position 0 shows the first promotion's city price.
                        if (type == 1) {
                            txlb.setText(hotMoneyBean.getPromoEntityList().get(position).getAmount() + "");

                        } else {
                            txlb.setText(hotMoneyBean.getPromoEntityList().get(position).getCityAmount() + "");

                        }

                        // Stores the id of the promotion now priced, which the buy button later
                        // sends to payMoney.
                        promoId = hotMoneyBean.getPromoEntityList().get(position).getId();

                    } else {
                        hotnodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    hotnodata.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void error(String msg) {
                hotnodata.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows a message in its own dialog with a close icon. It reassigns the shared alertDialog,
     * which the close listener dismisses when tapped.
     */
    public void TimeMessage(Context context, String message) {
        alertDialog = new Dialog(context);
        contentView = View.inflate(context, R.layout.popw_time, null);
        alertDialog.setContentView(contentView);
        TextView mes = contentView.findViewById(R.id.messge);
        mes.setText(message);
        ImageView img = contentView.findViewById(R.id.im);
        ImageView colse = contentView.findViewById(R.id.im_close);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Binds the match dialog's views from contentView, so contentView must already hold the
     * inflated matchpopwindow_live layout; IsMatching calls it right after inflating.
     */
    private void MatchInitView() {
        mKuimg = contentView.findViewById(R.id.kuimg);
        mNames = contentView.findViewById(R.id.names);
        mTexttishi = contentView.findViewById(R.id.texttishi);
        mBtnxz = contentView.findViewById(R.id.btnxz);
        mBtnqx = contentView.findViewById(R.id.btnqx);
        mLsa = contentView.findViewById(R.id.lsa);
        mClos = contentView.findViewById(R.id.clos);
        mRexz = contentView.findViewById(R.id.rexz);
        mRegz = contentView.findViewById(R.id.regz);
    }

    /**
     * Binds only the views the keep-live prompt uses, including mBtnxz; mBtnqx keeps whatever an
     * earlier match dialog bound.
     */
    private void IsOnLineView() {
        mKuimg = contentView.findViewById(R.id.kuimg);
        mBtnxz = contentView.findViewById(R.id.btnxz);
        mLsa = contentView.findViewById(R.id.lsa);
        mRexz = contentView.findViewById(R.id.rexz);
        mRegz = contentView.findViewById(R.id.regz);
    }

    /**
     * Binds the profile card's views from contentView; it has to run after the popw_userinfo
     * layout is inflated and before anything touches jb, rejy, btnxz or btnqx.
     */
    private void Userinitview() {
        qianming = contentView.findViewById(R.id.qianming);
        jyimg = contentView.findViewById(R.id.jyimg);
        jb = contentView.findViewById(R.id.jb);
        otherusername = contentView.findViewById(R.id.otherusername);
        fanscount = contentView.findViewById(R.id.fanscount);
        guanzhucount = contentView.findViewById(R.id.guanzhucount);
        retr = contentView.findViewById(R.id.retr);
        rejy = contentView.findViewById(R.id.rejy);
        otherhead = contentView.findViewById(R.id.otherhead);
        othersex = contentView.findViewById(R.id.othersex);
        btnxz = contentView.findViewById(R.id.btnxz);
        btnqx = contentView.findViewById(R.id.btnqx);

    }

    private void initListion(Activity context, String uuid, String userId, int type, UserOnItem userOnItem) {
        rejy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bton 4 tells attent's callback to relabel btnxz. The follow target is taken from
                // selectMy, which is filled by SelectUser; the button is visible only after that
                // request succeeds, so selectMy matches this card when tapped.
                bton = 4;
                if ("关注".equals(btnxz.getText())) {
                    attent(context, selectMy.getUserEntity().getId() + "", uuid, userId, 1, attentOnItem);
                    userOnItem.yse();
                } else {
                    attent(context, selectMy.getUserEntity().getId() + "", uuid, userId, 2, attentOnItem);
                    userOnItem.no();
                }

            }
        });
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the ISkill service through ARouter and opens a screen for this user;
                // userId must be a decimal integer, because Integer.parseInt throws
                // NumberFormatException on anything else.
                ISkill start = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
                start.startActivity(context, Integer.parseInt(userId), 1, 0, "");
            }
        });
        guanzhucount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISkill start = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
                // Tapping the follow count opens the same ISkill screen with mode 2; the card type
                // picks the next argument, 1 for type 1 and 2 for every other type.
                if (type == 1) {
                    start.startActivity(context, Integer.parseInt(userId), 2,1, "");

                } else {
                    start.startActivity(context, Integer.parseInt(userId), 2, 2, "");
                }
            }
        });
        jyimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    private void SelectUser(Context context, String userId) {
        // Posts query_user_message for the given id and fills the profile card from the reply. A
        // network error closes the current alertDialog.
        HashMap map = MapUtlis.Map();
        map.put("service", "query_user_message");
        map.put("id", userId + "");
        Httputlis1.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis1.Mycallbacks() {
            @Override
            public void sucess(String json) {
                selectMy = new Gson().fromJson(json, SelectMy.class);
                if ("S".equals(selectMy.getIs_success())) {
                    SelectMy.UserEntityBean userEntity = selectMy.getUserEntity();
                    // The signature is set first and replaced by a fallback sentence when it is
                    // null, so the card never shows an empty signature.
                    qianming.setText(userEntity.getSignature());
                    if (userEntity.getSignature() == null) {
                        qianming.setText("这个用户很懒，什么都没有留下");
                    }
                    otherusername.setText(userEntity.getNickname());
                    fanscount.setText("粉丝：" + userEntity.getFansCount());
                    guanzhucount.setText("关注：" + userEntity.getAttention());
                    GlideUtil.GlideCircle(context, otherhead, userEntity.getHeadPortrait());
                    // Gender "1" and "2" choose the man and woman icons; any other value,
                    // including null, hides the icon.
                    if ("1".equals(userEntity.getGender())) {
                        othersex.setImageResource(R.drawable.man);
                    } else if ("2".equals(userEntity.getGender())) {
                        othersex.setImageResource(R.drawable.woman);
                    } else {
                        othersex.setVisibility(View.GONE);
                    }
                    // The follow button's label mirrors the server's isAttention flag ("取关" when
                    // already followed, "关注" otherwise), and initListion reads this label to
                    // choose follow or unfollow.
                    if (userEntity.getIsAttention()) {
                        btnxz.setText("取关");
                    } else {
                        btnxz.setText("关注");
                    }
                    btnxz.setVisibility(View.VISIBLE);

                    btnqx.setVisibility(View.VISIBLE);


                }
            }

            @Override
            public void error(String msg) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Posts live_on_hot to buy the chosen promotion, then creates an order for the returned
     * promotion record. A failure reply shows the server message in TimeMessage; a network error
     * shows a toast.
     */
    private void payMoney(Activity context, String roomNo, int type, String longitude, String latitude, String promoId, String uuid) {
        HashMap map = MapUtlis.Map();
        map.put("service", "live_on_hot");
        map.put("roomNo", roomNo + "");
        map.put("type", type + "");
        // Coordinates equal to the string "0" are left out of the request; both strings must be
        // non-null, because equals is called on them.
        if (!longitude.equals("0")) {
            map.put("longitude", longitude + "");

        }
        if (!latitude.equals("0")) {
            map.put("latitude", latitude + "");

        }
        map.put("promoId", promoId + "");
        Httputlis1.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis1.Mycallbacks() {
            @Override
            public void sucess(String json) {
                HotBean hotBean = new Gson().fromJson(json, HotBean.class);
                if ("S".equals(hotBean.getIs_success())) {
                    // The promotion record's amount and id feed the order. For example, an amount
                    // of 30 becomes "30.0" when concatenated with an empty string.
                    double money = hotBean.getLivePromoteEntity().getAmount();

                    int productId = hotBean.getLivePromoteEntity().getId();


                    CreateOrder(context, productId + "", uuid, money + "");
                } else {
                    TimeMessage(context, hotBean.getMessage());
                }

            }

            @Override
            public void error(String msg) {
                Toast.makeText(context, msg + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void CreateOrder(Activity context, String productId, String uuid, String money) {
        // Posts create_order with type "a", the product id and uuid. On success the order id is
        // handed to ISkill.creatOrder with the literal "1,2,3" and the amount string; a failure
        // reply does nothing, and a network error shows a toast.
        Map map = MapUtlis.Map();
        map.put("service", "create_order");
        map.put("type", "a");
        map.put("product_id", productId);
        map.put("uuid", uuid + "");
        Httputlis.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String json) {
                OrderBean payBean = new Gson().fromJson(json, OrderBean.class);
                if ("S".equals(payBean.getIs_success())) {

                    int orderId = payBean.getOrderInfoEntity().getOrderProducts().getOrderId();

                    ISkill start = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
                    start.creatOrder(context, orderId, "1,2,3", money + "");
                }
            }

            @Override
            public void error(String msg) {
                Toast.makeText(context, msg + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //匹配弹框回调
    public interface MatchOnItem {
        //1，继续匹配
        void ContinueMach();

        //2 ，取消匹配
        void CancelMach();

        //3,同意PK
        void Sure();

        //4.拒绝PK
        void Cancel();
    }

    /**
     * Registered through setOnItem below; IsMatching itself takes its listener as a parameter.
     */
    public MatchOnItem matchOnItem;

    /**
     * Despite its name, this setter stores the MatchOnItem listener; the OnItem listener is stored
     * by setMatchOnItem.
     */
    public void setOnItem(MatchOnItem matchOnItem) {
        this.matchOnItem = matchOnItem;
    }

    //主播回调
    public interface OnItem {
        //继续直播
        void isMatch(boolean isLive);

        //结束直播
        void colseLive();

    }

    public OnItem onItem;

    /**
     * Stores the keep-live OnItem listener; IsOnLine uses the listener passed to it instead of
     * this field.
     */
    public void setMatchOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Binds the hourly ranking's views from inflate, which must already hold the popw_horse
     * layout; getdata's callback writes to the views bound here.
     */
    private void initView(Context context) {
        mNodata = inflate.findViewById(R.id.nodata);
        mNameTwo = inflate.findViewById(R.id.name_two);
        mNumTwo = inflate.findViewById(R.id.num_two);
        mBtTwo = inflate.findViewById(R.id.bt_two);
        mImTwo = inflate.findViewById(R.id.im_two);
        mRlTwo = inflate.findViewById(R.id.rl_two);
        mNameOne = inflate.findViewById(R.id.name_one);
        mNumOne = inflate.findViewById(R.id.num_one);
        mBtOne = inflate.findViewById(R.id.bt_one);
        mImOne = inflate.findViewById(R.id.im_one);
        mRlOne = inflate.findViewById(R.id.rl_one);
        mNameThree = inflate.findViewById(R.id.name_three);
        mNumThree = inflate.findViewById(R.id.num_three);
        mBtThree = inflate.findViewById(R.id.bt_three);
        mImThree = inflate.findViewById(R.id.im_three);
        mRl = inflate.findViewById(R.id.rl);
        mRecycel = inflate.findViewById(R.id.recycel);
    }

    //.在线用户列表
    public void onlineHttp(String roomNo, int onlinePage, String userId) {
        // Posts live_user_list for the room, ten rows per page; the listed users and their follow
        // state come from this reply.
        Map map = MapUtlis.Map();
        map.put("service", "live_user_list");
        map.put("roomNo", roomNo + "");
        map.put("page", onlinePage + "");
        map.put("pagesize", "10");
        map.put("userId", userId + "");
        Httputlis.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String json) {
                // Both spinners are stopped before parsing, so the footer and header settle even
                // when the reply turns out to be a failure.
                mRc.loadMoreComplete();
                mRc.refreshComplete();
                Gson gson = new Gson();
                onLineBean = gson.fromJson(json, OnLineBean.class);

                if ("S".equals(onLineBean.getIs_success())) {
                    // On success the first list is shown and the other two are hidden, so only the
                    // audience list is visible in the shared layout.
                    mRc.setVisibility(View.VISIBLE);
                    mRcTwo.setVisibility(View.GONE);
                    mRcThree.setVisibility(View.GONE);
                    if (onLineBean.getLiveGiftRecordEntities().size() > 0) {
                        Log.i("在线观众", "sucess: " + onLineBean.getLiveGiftRecordEntities().size());
                        mNodata1.setVisibility(View.GONE);
                        // The field onlinepage, not the onlinePage parameter, decides between
                        // replacing and appending. Page 1 with 7 rows leaves 7 entries, and a
                        // later page of 10 brings the total to 17.
                        if (onlinepage == 1) {
                            onlinList.clear();
                            onlinList.addAll(onLineBean.getLiveGiftRecordEntities());
                        } else {
                            onlinList.addAll(onLineBean.getLiveGiftRecordEntities());
                        }
                        onLineAdapter.notifyDataSetChanged();
                    } else if (onlinepage == 1) {
                        mNodata1.setVisibility(View.VISIBLE);

                    }
                } else {
                    mNodata1.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void error(String msg) {
                mNodata1.setVisibility(View.VISIBLE);
                Log.i("在线观众", "sucess: " + msg.toString());
            }
        });


    }

    /**
     * Listener handed to attent by the profile card's follow button; setAttentOnItem replaces it,
     * and it may be null, which attent checks.
     */
    AttentOnIten attentOnItem;

    public void setAttentOnItem(AttentOnIten attentOnItem) {
        this.attentOnItem = attentOnItem;
    }

    //关注 / 取关接口
    public void attent(Context context, String byUserId, String uuid, String userId, int type, AttentOnIten onIten) {
        // type 1 sends add_attention and any other value sends unfollow; both identify the actor
        // by uuid and the target by byUserId, and the userId parameter is not sent.
        if (type == 1) {
            Map map = MapUtlis.Map();
            map.put("service", "add_attention");
            map.put("uuid", uuid + "");
            map.put("byUserId", byUserId + "");
            Httputlis.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis.Mycallbacks() {
                @Override
                public void sucess(String json) {
                    Gson gson = new Gson();
                    AddFansBean addFansBean = gson.fromJson(json, AddFansBean.class);
                    if ("S".equals(addFansBean.getIs_success())) {
                        // On a successful follow the listener hears yes, a toast confirms, and the
                        // label of the button named by bton becomes "取关"; with bton at 0 no label
                        // changes.
                        if (onIten != null) {
                            onIten.yes();
                        }
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        if (bton == 1) {
                            mBtOne.setText("取关");
                        } else if (bton == 2) {
                            mBtTwo.setText("取关");

                        } else if (bton == 3) {
                            mBtThree.setText("取关");

                        } else if (bton == 4) {
                            btnxz.setText("取关");
                        }
                    } else {
                        // A rejected follow reports no and shows the server's message; labels are
                        // left as they were.
                        if (onIten != null) {
                            onIten.no();
                        }
                        Toast.makeText(context, addFansBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String msg) {
                    if (onIten != null) {
                        onIten.no();
                    }
                }
            });
        } else {
            Map map = MapUtlis.Map();
            map.put("service", "unfollow");
            map.put("uuid", uuid + "");
            map.put("byUserId", byUserId + "");
            Httputlis.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis.Mycallbacks() {
                @Override
                public void sucess(String json) {

                    Gson gson = new Gson();
                    AddFansBean addFansBean = gson.fromJson(json, AddFansBean.class);
                    // A successful unfollow also reports yes, and the button picked by bton goes
                    // back to "关注", so its next tap follows again.
                    if ("S".equals(addFansBean.getIs_success())) {
                        if (onIten != null) {
                            onIten.yes();
                        }
                        Toast.makeText(context, "取关成功", Toast.LENGTH_SHORT).show();
                        if (bton == 1) {
                            mBtOne.setText("关注");
                        } else if (bton == 2) {
                            mBtTwo.setText("关注");
                        } else if (bton == 3) {
                            mBtThree.setText("关注");
                        } else if (bton == 4) {
                            btnxz.setText("关注");
                        }
                    } else {
                        // A rejected unfollow only shows the server's message; unlike the follow
                        // branch, the listener is not told.
                        Toast.makeText(context, addFansBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String msg) {
                    if (onIten != null) {
                        onIten.no();
                    }
                }
            });
        }
    }

    public void getdata(Context context, int page, String userId) {
        // Posts live_hours_list for one page of ten. The page parameter shadows the field, so the
        // branches below follow the page this request asked for.
        HashMap map = MapUtlis.Map();
        map.put("service", "live_hours_list");
        map.put("page", page + "");
        map.put("pagesize", "10");
        map.put("userId", userId + "");
        Httputlis.getInstance().posthttps("https://api.example/base/gateway/", map, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String result) {
                // The footer spinner is stopped before parsing, so a load-more gesture always
                // ends, whatever the reply says.
                recycel.loadMoreComplete();

                Gson gson = new Gson();
                hourseBean = gson.fromJson(result, HourseBean.class);
                if (hourseBean.getLiveRoomEntities().size() > 0) {
                    Log.e("asdasd", "sucess: " + hourseBean.getLiveRoomEntities().get(0).getCover());
                }
                if ("S".equals(hourseBean.getIs_success())) {
                    mNodata.setVisibility(View.GONE);
                    if (hourseBean.getLiveRoomEntities().size() > 0) {
                        // Page 1 replaces the list and later pages are appended; the podium views
                        // are filled only from page 1, and later pages only refresh the adapter
                        // and return.
                        if (page == 1) {
                            liveRoomEntitiesBeans.clear();
                            liveRoomEntitiesBeans.addAll(hourseBean.getLiveRoomEntities());
                        } else {
                            liveRoomEntitiesBeans.addAll(hourseBean.getLiveRoomEntities());
                        }
                        Log.i("小时榜", "主播数量: " + liveRoomEntitiesBeans.size());
                        // 前三名只取第一页, 后面的页只接到列表里
                        if (page > 1) {
                            hourseAdapter.notifyDataSetChanged();
                            return;
                        }

                        // The first three entries fill the podium tiles with photo, like count and
                        // nickname. A followed entry gets the "已关注" label, which the follow
                        // buttons treat as unfollow.
                        if (hourseBean.getLiveRoomEntities().size() > 0) {
                            GlideUtil.GlideCircle(context, mImOne, hourseBean.getLiveRoomEntities().get(0).getPhoto());
                            mNumOne.setText(hourseBean.getLiveRoomEntities().get(0).getLikeNum() + "");
                            mNameOne.setText(hourseBean.getLiveRoomEntities().get(0).getNickName());
                            if (hourseBean.getLiveRoomEntities().get(0).isAttention()) {
                                mBtOne.setText("已关注");
                            } else {
                                mBtOne.setText("关注");

                            }
                            mBtOne.setVisibility(View.VISIBLE);

                            recycel.setVisibility(View.GONE);
                        }
                        if (hourseBean.getLiveRoomEntities().size() >= 2) {
                            GlideUtil.GlideCircle(context, mImTwo, hourseBean.getLiveRoomEntities().get(1).getPhoto());
                            mNumTwo.setText(hourseBean.getLiveRoomEntities().get(1).getLikeNum() + "");
                            mNameTwo.setText(hourseBean.getLiveRoomEntities().get(1).getNickName());
                            if (hourseBean.getLiveRoomEntities().get(1).isAttention()) {
                                mBtTwo.setText("已关注");
                            } else {
                                mBtTwo.setText("关注");

                            }
                            mBtTwo.setVisibility(View.VISIBLE);

                            recycel.setVisibility(View.GONE);

                        }
                        if (hourseBean.getLiveRoomEntities().size() >= 3) {
                            GlideUtil.GlideCircle(context, mImThree, hourseBean.getLiveRoomEntities().get(2).getPhoto());
                            mNumThree.setText(hourseBean.getLiveRoomEntities().get(2).getLikeNum() + "");
                            mNameThree.setText(hourseBean.getLiveRoomEntities().get(2).getNickName());
                            if (hourseBean.getLiveRoomEntities().get(2).isAttention()) {
                                mBtThree.setText("已关注");
                            } else {
                                mBtThree.setText("关注");

                            }
                            mBtThree.setVisibility(View.VISIBLE);

                            recycel.setVisibility(View.GONE);

                        }
                        // The list below the podium is hidden when fewer than three entries
                        // arrived and shown otherwise. For example, 2 entries fill two tiles and
                        // hide the list, while 12 entries fill all three tiles and show it.
                        if (hourseBean.getLiveRoomEntities().size() < 3) {
                            recycel.setVisibility(View.GONE);
                        } else {
                            recycel.setVisibility(View.VISIBLE);
                        }
                        hourseAdapter.notifyDataSetChanged();
                    } else if (page == 1) {
                        mNodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void error(String result) {
                mNodata.setVisibility(View.VISIBLE);
                Log.i("asdasd", "error: 错误");
            }
        });

    }

    /**
     * Result of a follow or unfollow request: yes after any accepted request, no after a rejected
     * follow or a network error.
     */
    public interface AttentOnIten {
        void yes();

        void no();
    }

    OnlineOnItem onlineOnItem;

    /**
     * Stores an OnlineOnItem listener; onLine passes its own UserOnItem to the profile card
     * instead of reading this field.
     */
    public void setOnlineOnItem(OnlineOnItem onlineOnItem) {
        this.onlineOnItem = onlineOnItem;
    }

    public interface OnlineOnItem {
        void jb();

        void jy();
    }
}
