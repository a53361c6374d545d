/*
 * Shows one user's published works as a paged list and lets the viewer like, forward, delete, pin
 * or pay to promote each item. Each request is a map with a "service" name sent through
 * persenterimpl.posthttp, and sucecess branches on the class of the reply it receives. Item
 * callbacks store the tapped row in mposition so those reply branches know which row to change.
 * Paging keeps page, totalCount and loadingMore in step across getData, onLoadMore and error.
 * Promotion builds a bottom sheet from the options reply, where the region choice, charge prompt,
 * option pick and payment verification must happen in that order before the promotion request goes
 * out.
 */
package com.talrizo.kanjian.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.TranspondActivity;
import com.talrizo.kanjian.adapter.w_adapter.MyHompageAdapter1;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.DeleteMdeiBean;
import com.talrizo.kanjian.bean.MyZyListBean;
import com.talrizo.kanjian.bean.TGBean;
import com.talrizo.kanjian.bean.TuiGuangBeans;
import com.talrizo.kanjian.bean.TuiguangBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.bean.ZanBean;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.widget.PopDelete;
import com.talrizo.kanjian.widget.PopSpread;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The hooks initlayout, initview, initlinsenter, sucecess and error are filled in here. Helpers
 * such as getUser, getLogin, showProgress, saveUser and persenterimpl are used but not declared in
 * this class.
 */
public class ProductionFragment extends BaseFragment {


    /**
     * These checkboxes, rows and the count label belong to the promotion bottom sheet. Each
     * promotion options reply inflates a new sheet and binds them again.
     */
    private CheckBox mYesshare;
    private CheckBox mCrty;
    private RelativeLayout mReTg;
    private TextView mTgNumber;
    private CheckBox mNoshare;

    private LinearLayout mReradio1;
    private LinearLayout mReradio2;
    private LinearLayout mReradio3;

    /**
     * Labels for the up to three region rows in the promotion sheet, filled from each option's
     * region code.
     */
    private TextView rdname1, rdname2, rdname3;
    private View view;
    XRecyclerView recycelview;
    MyHompageAdapter1 adapter;
    /**
     * User id read from the "date" argument. It is sent as user_id for the list request and handed
     * to the adapter, and stays null when the fragment has no arguments.
     */
    String ids;
    /**
     * True while the rights option is switched on in the promotion sheet. While it is on, the
     * region checkboxes refuse to be checked and the promotion request sends is_use_rights 1.
     */
    boolean xzboo;
    LinearLayout lines;
    /**
     * One-based number of the last list page requested; getData receives it, and error may step it
     * back.
     */
    int page = 1;
    /**
     * Set only by onLoadMore and cleared by every list reply or error, so error steps page back
     * only after a failed load-more request.
     */
    boolean loadingMore;
    /**
     * Empty-state view, shown in place of the list when the list holds no items.
     */
    RelativeLayout rewsj;
    /**
     * initlayout uses fragmentID and vp; without a vp it takes the pager it is added to.
     */
    public ProductionFragment(int fragmentID, CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;

    }

    /**
     * The one the system calls when it recreates the screen (after a rotation or a restore): the
     * page 0 of the work page's pager, the pager it is added to.
     */
    public ProductionFragment() {
        this(0, null);
    }

    @Override
    public void initdata() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: the returned view is attached by the caller, not by the inflater.
        view = inflater.inflate(R.layout.myzy_laout, container, false);

        // The cast throws ClassCastException if the container is not a CustomViewPager.
        if (vp == null) {
            vp = (CustomViewPager) container;
        }
        // Runs only after the pager is resolved, since a null pager here would throw.
        vp.setObjectForPosition(view, fragmentID);
        return view;
    }

    @Override
    public void initview() {
        lines = view.findViewById(R.id.lines);
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        // The arguments are kept in bundle; without them ids stays null and the list request sends
        // a null user_id.
        bundle = getArguments();
        if (bundle != null) {
            ids = bundle.getString("date");
        }
        // Requests page 1 as soon as the views are found; the reply fills list in sucecess.
        getData(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("TAG", "initlinsenter: " + list.size());
        // The adapter is given the same list instance that sucecess clears, fills and trims, so
        // those changes show once the adapter is notified.
        adapter = new MyHompageAdapter1(list, getActivity(), ids);
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Each callback receives the row index i into list; the slots with empty bodies do nothing
        // on tap.
        adapter.setOnItmClick(new MyHompageAdapter1.OnItmClick() {
            @Override
            public void setData(int i) {


            }

            @Override
            public void setData1(int i) {
                // Stored before the request because the ZanBean branch of sucecess reads mposition
                // to know which row to flip.
                mposition = i;
                // A missing user or a user without a uuid is sent to login instead of sending the
                // like.
                if (getUser(getActivity()) != null) {
                    if (getUser(getActivity()).getUuid() != null) {
                        HashMap<String, Object> m = MapUtlis.Map();
                        m.put("service", "insert_praise");
                        m.put("uuid", getUser(getActivity()).getUuid());
                        m.put("subjectId", list.get(i).getId());
                        m.put("type", "1");
                        persenterimpl.posthttp("", m, ZanBean.class, true);
                    } else {
                        getLogin(getActivity());
                    }
                } else {
                    getLogin(getActivity());
                }

            }

            @Override
            public void setData2(int i) {
                // Calls the phone number of the item's own author.
                String phone = list.get(i).getUser().getPhone();
                call(phone, getActivity(), recycelview);
            }

            @Override
            public void setData3(int i) {


                // Calls the phone number of the user who forwarded the item, not the original
                // author.
                String phone = list.get(i).getForwardUser().getPhone();
                call(phone, getActivity(), recycelview);
            }

            @Override
            public void setData4(int i) {
                // isJumpLogin returning false stops here, so no forward screen opens.
                if (!isJumpLogin(getActivity()))
                    return;
                // Media type "2" on the item, or on the media it forwards, opens the forward
                // screen with type 1 and the text content; everything else gets type 2 with the
                // cover as content. For example, an item of type "1" that forwards media of type
                // "2" takes the type 1 path.
                if (list.get(i).getMediaType().equals("2")) {
                    Intent intent = new Intent(getActivity(), TranspondActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("sbid", list.get(i).getId());
                    intent.putExtra("title", list.get(i).getTitle());
                    intent.putExtra("content", list.get(i).getContent());
                    startActivity(intent);
                } else {
                    // Without a forwarded media there is nothing else to inspect, so the item's
                    // own type (not "2" here) picks type 2.
                    if (list.get(i).getForwardMedia() == null) {
                        Intent intent = new Intent(getActivity(), TranspondActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("sbid", list.get(i).getId());
                        intent.putExtra("title", list.get(i).getTitle());
                        intent.putExtra("content", list.get(i).getCover());
                        startActivity(intent);
                    } else {
                        if (list.get(i).getForwardMedia().getMediaType().equals("2")) {
                            Intent intent = new Intent(getActivity(), TranspondActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("sbid", list.get(i).getId());
                            intent.putExtra("title", list.get(i).getTitle());
                            intent.putExtra("content", list.get(i).getContent());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TranspondActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("sbid", list.get(i).getId());
                            intent.putExtra("title", list.get(i).getTitle());
                            intent.putExtra("content", list.get(i).getCover());
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void setData5(int i) {

                mposition = i;
                // Confirming in this popup sends delete_media; its other button does nothing.
                PopDelete pw = new PopDelete(getActivity(), 1);
                pw.show(recycelview);
                pw.setOnItmClick(new PopDelete.OnItmClick() {
                    @Override
                    public void setData() {
                        if (getUser(getActivity()) != null) {
                            HashMap<String, Object> m = MapUtlis.Map();
                            m.put("service", "delete_media");
                            // Only a null user is checked here; the request uses the user's id,
                            // not the uuid.
                            m.put("user_id", getUser(getActivity()).getId());
                            m.put("media_id", list.get(i).getId());
                            persenterimpl.posthttp("", m, DeleteMdeiBean.class, true);
                            // The progress shown here is dismissed at the top of sucecess or
                            // error.
                            showProgress(getActivity());

                        } else {
                            getLogin(getActivity());

                        }
                    }

                    @Override
                    public void setData1() {

                    }
                });
            }

            @Override
            public void setData6(int i) {
                // Kept for the pin flow, though the pin request takes the id from the captured
                // index i directly.
                mposition = i;

                // pinFee stays null until a list page has loaded successfully.
                if (pinFee != null) {
                    PopDelete pw = new PopDelete(getActivity(), 1);
                    pw.settitle("置顶提示", "如需置顶作品,我们会收取相应的服务费用" + pinFee + "靓币,是否继续？");
                    pw.show(recycelview);
                    pw.setOnItmClick(new PopDelete.OnItmClick() {
                        @Override
                        public void setData() {
                            if (getUser(getActivity()) != null) {
                                if (getUser(getActivity()).getUuid() != null) {
                                    // The verification mode picks the UI: 1 opens the password
                                    // window with the fee, 2 starts fingerprint, 3 starts face
                                    // verification. Any other value shows a toast and returns
                                    // before a callback is registered.
                                    int creature = PayWindowUtlis.getInstance().getCreature(getActivity());
                                    if (creature == 1) {
                                        PayWindowUtlis.getInstance().PayWindow(getActivity(), "" + pinFee);
                                    } else if (creature == 2) {
                                        PayWindowUtlis.getInstance().Fingstart(true, getActivity());
                                    } else if (creature == 3) {
                                        PayWindowUtlis.getInstance().faceVerification(getActivity(), 1);
                                    } else {
                                        Toast.makeText(getActivity(), "发生异常", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The callback is registered on the shared PayWindowUtlis
                                    // instance after the verification UI has been started. It gets
                                    // the entered password and a pay type bj that are sent with
                                    // the pin request.
                                    PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                                        @Override
                                        public void setData(String pwds, int bj) {
                                            // Only the coin balance is compared with the fee. Both
                                            // numbers are doubles, and parseDouble throws if
                                            // pinFee is not numeric. For example, a
                                            // balance of 50.0 and a fee of "30" lets the request
                                            // go out.
                                            if (getUser(getActivity()).getBeautifulCoin() >= Double.parseDouble(pinFee)  ) {
                                                HashMap<String, Object> m = MapUtlis.Map();
                                                m.put("service", "media_refresh_top");
                                                m.put("user_id", getUser(getActivity()).getId());
                                                m.put("media_id", list.get(i).getId());
                                                m.put("pay_type", bj);
                                                m.put("pay_password", pwds);
                                                // A TuiGuangBeans reply goes to the pin branch of
                                                // sucecess, which refreshes the balance and reloads
                                                // page 1.
                                                persenterimpl.posthttp("", m, TuiGuangBeans.class, true);
                                                showProgress(getActivity());

                                            } else {
                                                Toast.makeText(getActivity(), "您的靓币余额不足请及时充值~", Toast.LENGTH_SHORT).show();

                                            }
                                        }

                                        @Override
                                        public void setData1() {
                                            // The second callback slot reopens the password window
                                            // with the same fee.
                                            PayWindowUtlis.getInstance().PayWindow(getActivity(), "" + pinFee);

                                        }
                                    });
                                } else {
                                    getLogin(getActivity());

                                }
                            } else {
                                getLogin(getActivity());

                            }


                        }

                        @Override
                        public void setData1() {

                        }
                    });
                }else {
                    // With pinFee still null no fee can be shown, so the pin popup never opens.
                    Toast.makeText(getActivity(), "发生异常请联系客服~", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void setData7(int p) {
                mposition = p;
                if (getUser(getActivity()) != null) {
                    if (getUser(getActivity()).getUuid() != null) {
                        // The options reply (TGBean) builds the promotion sheet; mposition tells
                        // the later promotion request which item to promote.
                        getPromotion();
                    } else {
                        getLogin(getActivity());

                    }
                } else {
                    getLogin(getActivity());

                }


            }


        });
        // Load-more paging is on and pull-to-refresh is off; the listener below handles both.
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(false);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the list reply clear list before adding, so a refresh replaces rows
                // instead of appending.
                page = 1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // A new page is requested only while fewer items are loaded than the last reported
                // total. For example, with totalCount 20 and 16 items page becomes 3; at 20 items
                // the footer shows the no-more hint instead.
                if (list.size() < totalCount) {
                    page++;
                    loadingMore = true;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    recycelview.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void persenter() {

    }

    /**
     * Delivered on the main thread, so it may touch views. Only Integer events act: 1322 hides
     * lines and 1321 shows it, and any other value or type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object s) {
        if (s instanceof Integer) {
            Integer yd = (Integer) s;
            if (yd == 1322) {
                lines.setVisibility(View.GONE);
            } else if (yd == 1321) {
                lines.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void sucecess(Object o) {
        // Dismissed first for every reply type, since every request in this class shows progress
        // before sending.
        dismissProgress();
        if (o instanceof TuiguangBean) {
            TuiguangBean bean = (TuiguangBean) o;
            // Promotion and pin replies signal success with is_success "S", while list and like
            // replies use status "0".
            if (bean.getIs_success().equals("S")) {
                // dialog is the promotion bottom sheet; it is null until an options reply has
                // built one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("推广成功!")
                        .create();
                tipDialog.show();
                // The success tip closes itself after 2000 ms.
                recycelview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
                // The reply's coin and special-fund numbers are copied into the cached user and
                // saved, so later balance checks use the new amounts.
                TuiguangBean.UserBean user = bean.getUser();
                UserEntityBean e = getUser(getActivity());
                e.setBeautifulCoin(user.getBeautifulCoin());
                e.setSpecialFundExtend(user.getSpecialFundExtend());
                saveUser(e);
                // Reloads from page 1 so the promoted item shows in its new state.
                page=1;
                getData(page);
            }
        }
        // Pin reply; same handling as the promotion reply, but there is no sheet to close.
        if (o instanceof TuiGuangBeans) {
            TuiGuangBeans bean = (TuiGuangBeans) o;
            if (bean.getIs_success().equals("S")) {

                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("置顶成功!")
                        .create();
                tipDialog.show();
                recycelview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
                TuiGuangBeans.UserBean user = bean.getUser();
                UserEntityBean e = getUser(getActivity());
                e.setBeautifulCoin(user.getBeautifulCoin());
                e.setSpecialFundExtend(user.getSpecialFundExtend());
                saveUser(e);
                page=1;
                getData(page);
            }
        }
        if (o instanceof MyZyListBean) {
            // Both indicators are completed whether the status is ok or not, and loadingMore is
            // cleared so a later error does not step page back.
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            loadingMore = false;

            MyZyListBean bean = (MyZyListBean) o;
            // totalCount is taken before the status check, so even a failed page updates the
            // load-more limit.
            totalCount = bean.getTotalCount();
            if (bean.getStatus().equals("0")) {
                // The pin fee is refreshed from every successful page; the pin popup needs it to
                // be non-null.
                pinFee = bean.getConstans().getStringVariable();
                // Page 1 replaces the list and later pages append. For example, after pages 1 and
                // 2 of eight items each, list holds 16 rows.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getWeMediaList());

                } else {
                    list.addAll(bean.getWeMediaList());
                }
                // Toggles between the list and the empty-state view on the total item count, not
                // on this page's count.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // The adapter is notified only when this page brought items. An empty page 1
                // leaves list empty, and the list view is then hidden anyway.
                if (bean.getWeMediaList().size() > 0) {
                    adapter.notifyDataSetChanged();

                }
            } else {
                Toast.makeText(getActivity(), bean.getError(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof ZanBean) {
            ZanBean bean = (ZanBean) o;
            if (bean.getStatus().equals("0")) {
                // The like flag is flipped from its current local value; the reply carries only a
                // status.
                if (list.get(mposition).isUserIsLiked()) {
                    list.get(mposition).setUserIsLiked(false);
                    adapter.setzan(mposition, false);
                } else {
                    list.get(mposition).setUserIsLiked(true);

                    adapter.setzan(mposition, true);
                }
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof DeleteMdeiBean) {
            DeleteMdeiBean bean = (DeleteMdeiBean) o;
            if (bean.getIs_success().equals("S")) {
                // Removes the row that mposition points at, which is the row that opened the
                // delete popup unless another row was tapped since.
                list.remove(mposition);
                adapter.notifyDataSetChanged();
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                recycelview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }
        }

        if (o instanceof TGBean) {
            TGBean bean = (TGBean) o;

            if (bean.getStatus().equals("0")) {

                // Options are copied into a local list that the region row click handlers below
                // capture.
                ArrayList<TGBean.PromotionListBeanX> lists = new ArrayList<>();
                lists.addAll(bean.getPromotionList());
                dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetStyle);
                // Each new sheet starts with no option, no region and the rights option off.
                mpostionid = -1;
                qflag = 0;
                xzboo = false;
                View vs = getLayoutInflater().inflate(R.layout.liangwindow, null);
                dialog.setContentView(vs);
                // Clears the background of the sheet container so the layout's own shape shows.
                dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button submit_btn = vs.findViewById(R.id.submit_btn);
                mNoshare = vs.findViewById(R.id.noshare);
                mReTg = vs.findViewById(R.id.re_tg);
                mReradio1 = vs.findViewById(R.id.reradio1);
                mYesshare = vs.findViewById(R.id.yesshare);
                mReradio2 = vs.findViewById(R.id.reradio2);
                mCrty = vs.findViewById(R.id.crty);
                mReradio3 = vs.findViewById(R.id.reradio3);
                mTgNumber = vs.findViewById(R.id.tg_number);
                qyxz = vs.findViewById(R.id.qyxz);
                reqy = vs.findViewById(R.id.reqy);
                UserEntityBean user = getUser(getActivity());
                Log.e("身份", "" + user.getStore());
                if (user != null) {
                    // The rights toggle row shows only for role "2" or "3".
                    if (user.getRole().equals("2") || user.getRole().equals("3")) {
                        reqy.setVisibility(View.VISIBLE);
                    } else {
                        reqy.setVisibility(View.GONE);
                    }
                }
                rdname1 = vs.findViewById(R.id.rdname1);
                rdname2 = vs.findViewById(R.id.rdname2);
                rdname3 = vs.findViewById(R.id.rdname3);
                // Rows are shown by option count. Region codes "0", "1" and "2" set the row label,
                // and any other code keeps the layout's text. With one option a null region still
                // shows row 1; with two or more a null region hides that row.
                if (lists.size() == 1) {
                    mReradio1.setVisibility(View.VISIBLE);
                    if (lists.get(0).getRegion() != null) {
                        if (lists.get(0).getRegion().equals("0")) {
                            rdname1.setText("全国");
                        } else if (lists.get(0).getRegion().equals("1")) {
                            rdname1.setText("省区");
                        } else if (lists.get(0).getRegion().equals("2")) {
                            rdname1.setText("市级");
                        }
                    }
                    mReradio2.setVisibility(View.GONE);
                    mReradio3.setVisibility(View.GONE);
                } else if (lists.size() == 2) {
                    mReradio1.setVisibility(View.VISIBLE);
                    mReradio2.setVisibility(View.VISIBLE);
                    if (lists.get(0).getRegion() != null) {
                        if (lists.get(0).getRegion().equals("0")) {
                            rdname1.setText("全国");
                        } else if (lists.get(0).getRegion().equals("1")) {
                            rdname1.setText("省区");
                        } else if (lists.get(0).getRegion().equals("2")) {
                            rdname1.setText("市级");
                        }
                    } else {
                        mReradio1.setVisibility(View.GONE);
                    }
                    if (lists.get(1).getRegion() != null) {
                        mReradio2.setVisibility(View.VISIBLE);
                        if (lists.get(1).getRegion().equals("0")) {
                            rdname2.setText("全国");
                        } else if (lists.get(1).getRegion().equals("1")) {
                            rdname2.setText("省区");
                        } else if (lists.get(1).getRegion().equals("2")) {
                            rdname2.setText("市级");
                        }
                    } else {
                        mReradio2.setVisibility(View.GONE);
                    }
                    mReradio3.setVisibility(View.GONE);
                } else {
                    mReradio1.setVisibility(View.VISIBLE);
                    mReradio2.setVisibility(View.VISIBLE);
                    if (lists.get(0).getRegion() != null) {
                        mReradio1.setVisibility(View.VISIBLE);
                        if (lists.get(0).getRegion().equals("0")) {
                            rdname1.setText("全国");
                        } else if (lists.get(0).getRegion().equals("1")) {
                            rdname1.setText("省区");
                        } else if (lists.get(0).getRegion().equals("2")) {
                            rdname1.setText("市级");
                        }
                    } else {
                        mReradio1.setVisibility(View.GONE);
                    }
                    if (lists.get(1).getRegion() != null) {
                        mReradio2.setVisibility(View.VISIBLE);
                        if (lists.get(1).getRegion().equals("0")) {
                            rdname2.setText("全国");
                        } else if (lists.get(1).getRegion().equals("1")) {
                            rdname2.setText("省区");
                        } else if (lists.get(1).getRegion().equals("2")) {
                            rdname2.setText("市级");
                        }
                    } else {
                        mReradio2.setVisibility(View.GONE);
                    }
                    if (lists.get(2).getRegion() != null) {
                        mReradio3.setVisibility(View.VISIBLE);
                        if (lists.get(2).getRegion().equals("0")) {
                            rdname3.setText("全国");
                        } else if (lists.get(2).getRegion().equals("1")) {
                            rdname3.setText("省区");
                        } else if (lists.get(2).getRegion().equals("2")) {
                            rdname3.setText("市级");
                        }
                    } else {
                        mReradio3.setVisibility(View.GONE);
                    }
                }
                // The sheet is shown before its listeners are set; they are all set in this same
                // main-thread pass, before any tap can arrive.
                dialog.show();

                //确认提交按钮
                submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mpostionid stays -1 until an option is picked in the region popup, so
                        // submitting without a pick only shows a toast.
                        if (mpostionid == -1) {
                            Toast.makeText(getActivity(), "请选择推广人数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Same verification choice as the pin flow, using the chosen option's
                        // price zfmoney as the amount.
                        int creature = PayWindowUtlis.getInstance().getCreature(getActivity());
                        if (creature == 1) {
                            PayWindowUtlis.getInstance().PayWindow(getActivity(), "" + zfmoney);
                        } else if (creature == 2) {
                            PayWindowUtlis.getInstance().Fingstart(true, getActivity());
                        } else if (creature == 3) {
                            PayWindowUtlis.getInstance().faceVerification(getActivity(), 1);
                        } else {
                            Toast.makeText(getActivity(), "发生异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                            @Override
                            public void setData(String pwds, int bj) {

                                // This check compares the coin balance alone, while getmoney also
                                // counts the special fund. For example, coins 10, fund 5 and price
                                // 12 pass getmoney but fail here.
                                if (getUser(getActivity()).getBeautifulCoin()>=Double.parseDouble(zfmoney)) {
                                    HashMap<String, Object> m = MapUtlis.Map();
                                    m.put("service", "media_promotion");
                                    m.put("user_id", getUser(getActivity()).getId());
                                    m.put("media_id", list.get(mposition).getId());
                                    // promotion_id is the option picked in the region popup, and
                                    // is_use_rights follows xzboo as 1 or 0.
                                    m.put("promotion_id", mpostionid);
                                    if (xzboo) {
                                        m.put("is_use_rights", 1);
                                    } else {
                                        m.put("is_use_rights", 0);
                                    }
                                    m.put("pay_type", bj);
                                    m.put("pay_password", pwds);
                                    // A TuiguangBean reply goes to the promotion branch, which
                                    // closes the sheet and reloads page 1.
                                    persenterimpl.posthttp("", m, TuiguangBean.class, true);
                                    showProgress(getActivity());

                                } else {
                                    Toast.makeText(getActivity(), "您的靓币余额不足请及时充值~", Toast.LENGTH_SHORT).show();

                                }
                            }

                            @Override
                            public void setData1() {
                                PayWindowUtlis.getInstance().PayWindow(getActivity(), "" + zfmoney);

                            }
                        });


                    }
                });

                reqy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rights option toggles only while no region checkbox is checked, so a
                        // region and the rights option are never both on.
                        if (mYesshare.isChecked() || mCrty.isChecked() || mNoshare.isChecked()) {
                            Toast.makeText(getActivity(), "请先取消地区选择~", Toast.LENGTH_SHORT).show();

                        } else {
                            if (xzboo) {
                                qyxz.setVisibility(View.GONE);
                                xzboo = false;

                            } else {
                                qyxz.setVisibility(View.VISIBLE);
                                xzboo = true;

                            }
                        }
                    }
                });

                mNoshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While the rights option is on, the checkbox is unchecked again and no
                        // region is recorded.
                        if (xzboo) {
                            mNoshare.setChecked(false);
                            Toast.makeText(getActivity(), "已使用会长权益~", Toast.LENGTH_SHORT).show();

                        } else {
                            // qflag 1, 2 and 3 map to option indexes 0, 1 and 2. The charge prompt
                            // opens next, and its dismissal keeps or clears this choice.
                            qflag = 1;
                            showdalge();
                            mYesshare.setChecked(false);
                            mCrty.setChecked(false);
                            mNoshare.setChecked(true);
                        }
                    }
                });
                mYesshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (xzboo) {
                            mYesshare.setChecked(false);
                            Toast.makeText(getActivity(), "已使用会长权益~", Toast.LENGTH_SHORT).show();
                        } else {
                            qflag = 2;
                            showdalge();
                            mNoshare.setChecked(false);
                            mYesshare.setChecked(true);
                            mCrty.setChecked(false);
                        }

                    }
                });
                mCrty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (xzboo) {
                            mCrty.setChecked(false);
                            Toast.makeText(getActivity(), "已使用会长权益~", Toast.LENGTH_SHORT).show();

                        } else {
                            qflag = 3;
                            showdalge();
                            mNoshare.setChecked(false);
                            mYesshare.setChecked(false);
                            mCrty.setChecked(true);
                        }

                    }
                });

                mReTg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The target count popup needs a region first.
                        if (qflag == 0) {
                            Toast.makeText(getActivity(), "请选择区域~", Toast.LENGTH_SHORT).show();
                        } else {
                            // A fresh popup is filled from the chosen region's option list each
                            // time.
                            popSpread = new PopSpread(getActivity());

                            if (qflag == 1) {
                                popSpread.getDate(lists.get(0).getPromotionList());
                            } else if (qflag == 2) {
                                popSpread.getDate(lists.get(1).getPromotionList());

                            } else if (qflag == 3) {
                                popSpread.getDate(lists.get(2).getPromotionList());

                            }
                            popSpread.show(view);
                            popSpread.setOnItmClick(new PopSpread.OnItmClick() {
                                @Override
                                public void setData(int id, int target, double prices) {
                                    // getmoney counts coins plus special fund and opens login when
                                    // no user is cached.
                                    if (!getmoney(getActivity(), prices)) {
                                        Toast.makeText(getActivity(), "靓币不足请及时充值~", Toast.LENGTH_SHORT).show();

                                    } else {
                                        // The price is kept as text for the payment window and
                                        // parsed again at submit. For example, a price of 12.5
                                        // gives zfmoney "12.5".
                                        zfmoney = "" + prices;
                                        mpostionid = id;
                                        mTgNumber.setText("" + target);

                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    public void error(String s) {
        // Clears progress and both loading indicators for any failed request, not only list
        // requests.
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // Undoes the page step from onLoadMore. For example, a failed request for page 3 sets page
        // back to 2, so the next load-more asks for page 3 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }

    /**
     * Total reported by the last list reply; 0 before any reply, which makes onLoadMore report no
     * more data.
     */
    int totalCount;
    /**
     * Shared with the adapter; sucecess is the only place that adds or removes rows.
     */
    ArrayList<WeMediaListBean> list = new ArrayList<>();

    /**
     * Row index of the last tapped item; the like, delete and promotion reply branches use it.
     */
    int mposition;
    /**
     * -1 means no promotion option picked; it is reset when a sheet is built and when the charge
     * prompt closes.
     */
    int mpostionid = -1;

    /**
     * Requests one page of eight items for user ids. login_user_id is added only for a cached
     * user. The reply is parsed as MyZyListBean and handled in sucecess.
     */
    public void getData(int page) {
        HashMap<String, Object> m = MapUtlis.Map();
        m.put("service", "user_center_media");
        m.put("user_id", ids);
        m.put("limit", "8");
        m.put("page", page + "");
        if (getUser(getActivity()) != null) {
            m.put("login_user_id", getUser(getActivity()).getId());
        }
        // The device id is sent with every list request.
        m.put("phoneDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
        persenterimpl.posthttp("", m, MyZyListBean.class, true);
        showProgress(getActivity());

    }

    Bundle bundle;
    CustomViewPager vp;
    String pinFee;
    /**
     * The default 1 is always overwritten, since both constructors assign fragmentID.
     */
    private int fragmentID = 1;
    BottomSheetDialog dialog;
    /**
     * Asks for promotion options of type "1"; the TGBean reply builds the sheet in sucecess.
     */
    public void getPromotion() {

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "promotion");
        map.put("type", "1");
        persenterimpl.posthttp("", map, TGBean.class, true);
        showProgress(getActivity());

    }

    /**
     * 0 means no region chosen; 1 to 3 name the checked region row.
     */
    int qflag = 0;
    PopSpread popSpread;
    ImageView qyxz;
    RelativeLayout reqy;
    /**
     * Holds the last answer given in the charge prompt; only its dismissal reads it.
     */
    boolean chargeConfirmed;

    /**
     * Opens the charge prompt above the target row. The confirm button sets chargeConfirmed to
     * true and the other button sets it to false, and the choice is applied when the popup closes.
     */
    public void showdalge() {
        PopDelete pw = new PopDelete(getActivity(), 1);
        pw.show(mReTg);
        pw.settitle("收费提示", "如需推广我们将收取相应的费用是否继续？");
        pw.setOnItmClick(new PopDelete.OnItmClick() {
            @Override
            public void setData() {
                chargeConfirmed = true;

            }

            @Override
            public void setData1() {
                chargeConfirmed = false;

            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // chargeConfirmed is not reset before the prompt shows. A dismissal without either button
                // therefore acts on the last answer, which is false until the first confirm.
                if (chargeConfirmed) {
                    // Confirmed: the region stays checked, but any earlier option pick and count
                    // are cleared, because options differ per region.
                    mpostionid = -1;
                    if (qflag == 1) {
                        mTgNumber.setText("0");
                        mYesshare.setChecked(false);
                        mCrty.setChecked(false);
                        mNoshare.setChecked(true);
                    } else if (qflag == 2) {
                        mTgNumber.setText("0");
                        mNoshare.setChecked(false);
                        mYesshare.setChecked(true);
                        mCrty.setChecked(false);


                    } else if (qflag == 3) {
                        mNoshare.setChecked(false);
                        mYesshare.setChecked(false);
                        mCrty.setChecked(true);
                        mTgNumber.setText("0");

                    }

                } else {
                    // Not confirmed: the region, option pick and count are all cleared, so the
                    // target popup asks for a region again.
                    mpostionid = -1;
                    mTgNumber.setText("0");
                    qflag = 0;
                    mYesshare.setChecked(false);
                    mCrty.setChecked(false);
                    mNoshare.setChecked(false);

                }


            }
        });


    }

    /**
     * Price of the picked promotion option as text; null until an option is picked.
     */
    String zfmoney;

    /** Whether the user's coins plus special fund cover the amount; prompts login when no user. */
    public boolean getmoney(Context context, double zfmoney) {
        UserEntityBean user = getUser(context);
        if (user != null) {
            // Coins and special fund are added together. For example, coins 10 and fund 5 cover an
            // amount of 15 but not 15.5.
            if (user.getSpecialFundExtend() + user.getBeautifulCoin() >= zfmoney) {
                return true;
            } else {
                return false;


            }
        } else {
            startloging(context);
            return false;
        }

    }
}
