/*
 * Shows one status tab of the user's orders as a paged, pull-to-refresh list, and runs the order
 * actions against a single gateway endpoint: delete, cancel, confirm receipt, pay, refund
 * decisions, shipping, review and calling the shop. Every request goes through
 * persenterimpl.posthttp. Replies are handled in sucecess, which branches on the reply class:
 * AllOrderBean fills the list, while a MessageBean or a successful CancleBean reloads page 1. The
 * status and type read in initdata, the order filter set by EventBus string messages, and page,
 * list, adapter, deletePosition and payPosition are shared across these paths. Because every query
 * reads status, initdata must run before any query.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.ArefundActivity;
import com.talrizo.kanjian.activity.l_activity.OrderPlActivity;
import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.activity.l_activity.ReturnActivity;
import com.talrizo.kanjian.activity.l_activity.my.EvaluationActivity;
import com.talrizo.kanjian.activity.w_activity.LogisticsActivity;
import com.talrizo.kanjian.adapter.w_adapter.AllOrderAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.AllOrderBean;
import com.talrizo.kanjian.bean.CancleBean;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.bean.OrderBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.ToastUtil;
import com.talrizo.kanjian.widget.PopDelete;
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllOrderFragment extends BaseFragment {
    /**
     * Shown when no orders remain to display, and hidden as soon as a page with orders arrives.
     */
    RelativeLayout emptyLayout;
    private RelativeLayout parentLayout;
    XRecyclerView recycelview;
    private View view;
    /**
     * Read from the fragment arguments. It is sent as the type field of every order query and is
     * passed to the adapter.
     */
    private String type;
    /**
     * Tab key from the arguments. Each query translates it into the server's status value rather
     * than sending it as is.
     */
    String status;
    /**
     * Set only by reEventBus, and used as the orderType of the query made in onResume.
     */
    private String orderType;
    Bundle bundle;
    /**
     * One-based page index. Requests always ask for pages of 10, so the load-more check compares
     * against 10.
     */
    int page = 1;
    /**
     * Accumulates every loaded page. Adapter positions, deletePosition and payPosition all index
     * into this list.
     */
    ArrayList<AllOrderBean.OrderInfoEntitiesBean> list = new ArrayList<>();
    AllOrderAdapter adapter;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.order_laout, container, false);
        return view;
    }

    @Override
    public void initview() {
        emptyLayout = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        parentLayout = view.findViewById(R.id.rl);
    }

    @Override
    public void initdata() {
        // With no arguments, status and type stay null.
        bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString("status");
            type = bundle.getString("type");

        }
        // The first load uses order, which is the empty string until an EventBus filter message
        // arrives.
        getSelect(1, order);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("TAG", "initlinsenter: " + list.size());
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);

        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes sucecess replace the list instead of appending to it.
                page = 1;
                getSelect(page, order);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // allOrderBean holds the last list reply. A full page has 10 entries, so a shorter
                // one means no more pages. For example, if the last reply had 7 orders, no request
                // is sent and the "end reached" toast is shown.
                if (allOrderBean.getOrderInfoEntities().size() >= 10) {
                    page = page + 1;
                    getSelect(page, order);
                } else {
                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                    // The footer spinner has to be stopped here, because no request is made that
                    // would stop it in sucecess or error.
                    recycelview.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Remembers which row is being paid; the OrderBean branch reads it later for the amount.
     */
    int payPosition = 0;
    private AllOrderBean allOrderBean;
    /**
     * Row picked for delete, cancel, confirm receipt or shipping. It is read only when the
     * dialog's confirm button is pressed, so it must be set before the dialog opens.
     */
    int deletePosition = 0;

    @Override
    public void sucecess(Object obj) {
        dismissProgress();
        if (obj instanceof AllOrderBean) {
            dismissProgress();

            allOrderBean = (AllOrderBean) obj;
            // Both spinners are stopped because the reply may answer either a refresh or a
            // load-more.
            recycelview.loadMoreComplete();
            recycelview.refreshComplete();
            // Only a status of "0" together with a non-null order list counts as a usable reply.
            // Anything else takes the final else branch.
            if (allOrderBean.getStatus() != null && allOrderBean.getStatus().equals("0") && allOrderBean.getOrderInfoEntities() != null) {
                if (allOrderBean.getOrderInfoEntities().size() > 0) {
                    hasData = 1;
                    emptyLayout.setVisibility(View.GONE);
                    // Page 1 replaces the list and later pages append to it. For example, page 2
                    // with 10 orders grows a list of 10 to 20.
                    if (page == 1) {
                        list.clear();
                        list.addAll(allOrderBean.getOrderInfoEntities());
                    } else {
                        list.addAll(allOrderBean.getOrderInfoEntities());
                    }
                    // The adapter and all its callbacks are rebuilt over the same list on every
                    // non-empty page.
                    adapter = new AllOrderAdapter(list, getActivity(), type);
                    adapter.setOnItmClick(new AllOrderAdapter.OnItmClicks() {
                        @Override
                        public void setData(int p) {

                        }

                        @Override
                        public void delete(int p) {//删除

                            deletePosition = p;
                            Dialog("删除", "您是否要删除此订单，一旦删除将不会展示");

                        }

                        @Override
                        public void cancle(int p) {//取消
                            deletePosition = p;
                            Dialog("取消", "您是否要取消此订单");


                        }

                        @Override
                        public void ljfk(int position) {
                            // The paying row is recorded before the intent is built, so the money
                            // extra below reads the same row.
                            payPosition = position;
                            Intent intent = new Intent(getActivity(), PayActivity.class);
                            intent.putExtra("orderid", list.get(position).getId() + "");
                            // remittance_type is first chosen from the order type: "3" gives "1",
                            // "7" gives "2" and "2" gives "3". Any other order type leaves it
                            // unset.
                            if (list.get(position).getType().equals("3")) {
                                intent.putExtra("remittance_type", "1");
                            } else if (list.get(position).getType().equals("7")) {
                                intent.putExtra("remittance_type", "2");
                            } else if (list.get(position).getType().equals("2")) {
                                intent.putExtra("remittance_type", "3");
                            }
                            // This type is the product's type and shadows the fragment field of
                            // the same name. For product types 2 and 3, putExtra overwrites the
                            // remittance_type chosen above. For example, order type 7 with product
                            // type 3 ends with remittance_type "1" and status "4".
                            String type = list.get(position).getOrderProducts().getType();
                            if (type.equals("1")) {
                                // For product type 1, roles "2" and "3" both get status "3", and
                                // every other role gets "3,4".
                                if (getUser(getContext()).getRole().equals("2")) {
                                    intent.putExtra("status", "3");
                                } else if (getUser(getContext()).getRole().equals("3")) {
                                    intent.putExtra("status", "3");
                                } else {
                                    intent.putExtra("status", "3,4");
                                }
                            } else if (type.equals("2")) {
                                intent.putExtra("status", "4");
                                intent.putExtra("remittance_type", "3");
                            } else if (type.equals("3")) {
                                intent.putExtra("status", "4");
                                intent.putExtra("remittance_type", "1");
                            } else if (type.equals("4") || type.equals("5") || type.equals("6")) {
                                intent.putExtra("status", "3,4");
                            } else if (type.equals("7")) {
                                intent.putExtra("status", "4");
                            }
                            intent.putExtra("money", list.get(payPosition).getTotalPrice() + "");
                            startActivity(intent);
                        }

                        @Override
                        public void look(int p) {//查看物流
                            Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                            // The tracking number is converted to text with + "", so a null value
                            // is sent as the text "null".
                            intent.putExtra("transNo", list.get(p).getOrderProducts().getSendNo() + "");
                            startActivity(intent);
                        }

                        @Override
                        public void ok(int p) {//确认收货
                            deletePosition = p;
                            Dialog("收货", "您是否确认你的货物到达指定地点，一旦确认将无法取消");


                        }

                        @Override
                        public void tk(int p) {
                            Intent intent = new Intent(getActivity(), ArefundActivity.class);
                            // The product object itself is passed as an extra, so this putExtra
                            // call relies on it being Serializable or Parcelable.
                            intent.putExtra("order", list.get(p).getOrderProducts());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }

                        @Override
                        public void repla(int p) {

                        }

                        @Override
                        public void refund(int p) {
                            // The refund decision is keyed by the product's id, not by the order's
                            // id.
                            DialogShow("退款", list.get(p).getOrderProducts().getId() + "");

                        }

                        @Override
                        public void onReturn(int p) {
                            Intent intent = new Intent(getActivity(), ReturnActivity.class);
                            intent.putExtra("order", list.get(p).getOrderProducts());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }

                        @Override
                        public void fh(int p) {
                            deletePosition = p;
                            // Opens the tracking-number dialog for this row's product id.
                            DialogFh("发货", "请输入物流单号", list.get(p).getOrderProducts().getOrderNo(), list.get(p).getOrderProducts().getId() + "");

                        }

                        @Override
                        public void pj(int p) {
                            Intent intent = new Intent(getActivity(), EvaluationActivity.class);
                            intent.putExtra("image", list.get(p).getOrderProducts().getSubjectPicture());
                            intent.putExtra("subid", list.get(p).getOrderProducts().getSubjectId() + "");
                            intent.putExtra("id", list.get(p).getId() + "");
                            startActivity(intent);
                        }

                        @Override
                        public void lookpl(int p) {
                            Intent intent = new Intent(getContext(), OrderPlActivity.class);
                            intent.putExtra("subid", list.get(p).getOrderProducts().getSubjectId() + "");
                            intent.putExtra("id", list.get(p).getId() + "");

                            startActivity(intent);
                        }

                        @Override
                        public void dh(int p) {
                            PopDelete delete = new PopDelete(getContext(), 1);
                            // Shows the shop's phone number in a confirmation popup. Its first
                            // button dials that number through call.
                            delete.settitle("拨打电话", list.get(p).getShopMallEntity().getMallPhone());
                            delete.setOnItmClick(new PopDelete.OnItmClick() {
                                @Override
                                public void setData() {
                                    call(list.get(p).getShopMallEntity().getMallPhone(), getActivity(), recycelview);
                                }

                                @Override
                                public void setData1() {

                                }
                            });
                            delete.show(parentLayout);
                        }
                    });
                    recycelview.setAdapter(adapter);
                } else {
                    // On page 1 an empty reply clears stale orders, while on later pages the
                    // loaded orders are kept. For example, an empty page 3 after 20 loaded orders
                    // leaves all 20 and keeps the empty layout hidden.
                    if (page == 1) {
                        list.clear();
                    }
                    emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A failed or malformed reply shows the empty layout but leaves list untouched.
                emptyLayout.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (obj instanceof OrderBean) {
            dismissProgress();

            OrderBean orderBean = (OrderBean) obj;
            // This reply comes from CreateOrder. On "S" it opens payment for the new order with
            // request code 100, and the amount is taken from the payPosition row.
            if (orderBean.getIs_success().equals("S")) {

                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("orderid", orderBean.getOrderInfoEntity().getId() + "");
                intent.putExtra("type", "2");
                intent.putExtra("status", "4");
                intent.putExtra("money", list.get(payPosition).getTotalPrice() + "");
                startActivityForResult(intent, 100);
            }
        }
        if (obj instanceof MessageBean) {

            MessageBean bean = (MessageBean) obj;
            Toast.makeText(getActivity(), bean.getMessage() + "", Toast.LENGTH_SHORT).show();
            // Only the shipping success message closes the tracking-number dialog stored in
            // walletDialog; any other message leaves it open.
            if (bean.getMessage().equals("发货成功")) {
                walletDialog.dismiss();

            }
            // Any MessageBean reply (delete, confirm receipt, refund decision or shipping) reloads
            // from page 1 so the list shows the server's new state.
            adapter.notifyDataSetChanged();
            page = 1;
            getSelect(page, order);
        }
        // This reply comes from CancleOrder. The list is reloaded only on "S"; otherwise just the
        // server message is shown.
        if (obj instanceof CancleBean){
            CancleBean bean= (CancleBean) obj;
            if (bean.getIs_success().equals("S")){
                ToastUtil.toastShortMessage(bean.getMessage());
                adapter.notifyDataSetChanged();
                page = 1;
                getSelect(page, order);
            }else {
                ToastUtil.toastShortMessage(bean.getMessage());
            }
        }

    }

    /**
     * Holds the shipping dialog created by DialogFh so that sucecess can dismiss it. The
     * reject-reason dialog in DialogShow is a separate local variable with the same name.
     */
    Dialog walletDialog;
    /**
     * Set to 1 once a non-empty page has been received.
     */
    int hasData = 0;

    @Override
    public void error(String error) {
        Log.i("错误", "error: " + error);
        dismissProgress();
        // Both spinners are stopped so that a failed refresh or load-more does not leave the list
        // stuck in its loading state.
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        Toast.makeText(getActivity(), error + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter exists only after a non-empty page has loaded, so the resume right after
        // creation does not repeat the request made by initdata. The request sends orderType,
        // which equals order once an EventBus filter has arrived.
        if (adapter != null) {
            page = 1;
            if (isJumpLogin1(getActivity())) {
                Map<String, String> map = MapUtlis.Map();
                map.put("service", "query_user_order");
                map.put("page", page + "");
                map.put("orderType", orderType);
                // Tab "0" sends an empty status, and tabs "1" to "4" send "6", "1", "2" and "9".
                // Any other value sends no status key at all.
                if (status.equals("0")) {
                    map.put("status", "");
                } else if (status.equals("1")) {
                    map.put("status", "6");
                } else if (status.equals("2")) {
                    map.put("status", "1");
                } else if (status.equals("3")) {
                    map.put("status", "2");
                } else if (status.equals("4")) {
                    map.put("status", "9");
                }
                map.put("type", type);
                map.put("pagesize", "10");
                map.put("uuid", getUser(getActivity()).getUuid() + "");
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, AllOrderBean.class, false);
            } else {
                dismissProgress();
                Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    String order = "";

    /**
     * The title decides what the confirm button does, so callers must pass exactly the delete,
     * cancel or receipt title used below. The dialog's own dim is set to 0, and the window is
     * darkened through backgroundAlpha instead; both buttons restore it to 1.
     */
    public void Dialog(String title, String text) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle(title);
        dialog.setFragmentManager(getActivity().getSupportFragmentManager());
        dialog.setContent(text);
        dialog.setCancelContent("取消");
        dialog.setOkContent("确认");
        dialog.setDimAmount(0);
        dialog.setCancelOutside(true);
        backgroundAlpha(0.7f);
        undimWhenClosed(dialog);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogFragment.dismissDialogFragment();
                backgroundAlpha(1f);
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("删除")) {
                    // Delete sends the row id, while cancel and confirm receipt send the order
                    // number.
                    getDelete(list.get(deletePosition).getId() + "");
                } else if (title.equals("取消")) {
                    CancleOrder(list.get(deletePosition).getOrderNo());

                } else if (title.equals("收货")) {
                    // Confirming receipt reuses the cancel_order service with type "1".
                    getCanCle("1", list.get(deletePosition).getOrderNo());
                }
                CustomDialogFragment.dismissDialogFragment();
                backgroundAlpha(1f);
            }
        });

        dialog.show();
    }

    /**
     * Refund decision dialog with three buttons: close, reject (which opens a reason dialog) and
     * agree. Both decisions go to DeleteOrder for the given product id.
     */
    public void DialogShow(String title, String id) {
        Dialog refundDialog = new Dialog(getActivity());
        View inflate = View.inflate(getActivity(), R.layout.alert_tuikuan2, null);

        refundDialog.setContentView(inflate);

        Button ql = inflate.findViewById(R.id.bt_qx);
        Button bt_jj = inflate.findViewById(R.id.bt_jj);
        Button bt_ty = inflate.findViewById(R.id.bt_ty);

        ql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundDialog.dismiss();
            }
        });
        bt_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice dialog is closed before the reason dialog opens, so only one dialog
                // is shown at a time.
                refundDialog.dismiss();
                //显示拒绝对话框
                Dialog walletDialog = new Dialog(getActivity());
                View inflate = View.inflate(getActivity(), R.layout.dialog_tuikuan, null);
                Button b_ql = inflate.findViewById(R.id.bt1);
                Button b_sc = inflate.findViewById(R.id.bt2);
                EditText et = inflate.findViewById(R.id.et);
                walletDialog.setContentView(inflate);
                TextView tv_title = inflate.findViewById(R.id.title);
                tv_title.setText(title);

                b_ql.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        walletDialog.dismiss();
                    }
                });
                b_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getText().toString() never returns null, so the typed text, even if
                        // empty, is sent as the rejection reason with type "2".
                        String reason = et.getText().toString();
                        if (reason != null) {
                            DeleteOrder(id, "2", reason);
                        } else {
                            DeleteOrder(id, "2", "");
                        }
                        walletDialog.dismiss();
                        refundDialog.dismiss();
                    }
                });
                walletDialog.show();
            }
        });
        bt_ty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Agreeing sends type "1", and DeleteOrder sends no reason for that type.
                DeleteOrder(id, "1", "");
                refundDialog.dismiss();
            }
        });
        refundDialog.show();
    }


    /**
     * The dialog is stored in walletDialog because it stays open while the request runs and is
     * closed by sucecess when shipping succeeds. The tracking number and the product id are sent
     * through Send.
     */
    public void DialogFh(String title, String hit, String tv, String id) {
        walletDialog = new Dialog(getActivity());
        View inflate = View.inflate(getActivity(), R.layout.dialog_tuikuan, null);
        Button b_ql = inflate.findViewById(R.id.bt1);
        Button b_sc = inflate.findViewById(R.id.bt2);
        EditText et = inflate.findViewById(R.id.et);
        et.setHint(hit);
        walletDialog.setContentView(inflate);
        TextView tv_title = inflate.findViewById(R.id.title);
        tv_title.setText(title);
        b_ql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletDialog.dismiss();
            }
        });
        b_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing and keeps the dialog open, showing a prompt toast
                // instead.
                if (!et.getText().toString().equals("")) {
                    Send(et.getText().toString(), id);
                } else {
                    Toast.makeText(getContext(), "请输入订单号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        walletDialog.show();
    }

    @Override
    public void backgroundAlpha(float f) {
        // Changes the whole activity window's alpha: 0.7f darkens it behind a dialog and 1f
        // restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * type1 is sent as orderType. The progress indicator is shown before the login check, so the
     * not-logged-in branch has to dismiss it itself.
     */
    public void getSelect(int page, String type1) {
        showProgress(getActivity());
        if (isJumpLogin1(getActivity())) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "query_user_order");
            map.put("page", page + "");
            map.put("orderType", type1);
            if (status.equals("0")) {
                map.put("status", "");
            } else if (status.equals("1")) {
                map.put("status", "6");
            } else if (status.equals("2")) {
                map.put("status", "1");
            } else if (status.equals("3")) {
                map.put("status", "2");
            } else if (status.equals("4")) {
                map.put("status", "9");
            }
            map.put("type", type);
            map.put("pagesize", "10");
            map.put("uuid", getUser(getActivity()).getUuid() + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, AllOrderBean.class, false);
        } else {
            dismissProgress();
            Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The parameter named type carries the order id, and it is sent as orderIds.
     */
    public void getDelete(String type) {

        if (isJumpLogin1(getActivity())) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "delete_order");
            map.put("orderIds", type);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, true);

        } else {
            Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends cancel_order with the given type. Callers shown here pass "1" to confirm receipt.
     */
    public void getCanCle(String type, String orderNo) {

        if (isJumpLogin1(getActivity())) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "cancel_order");
            map.put("type", type);
            map.put("orderNo", orderNo);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, true);

        } else {
            Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();

        }
    }

    public void CancleOrder(String orderNo){
        if (isJumpLogin1(getActivity())) {
            // A raw Map is used so that type can be put as the integer 0 next to string values;
            // the reply is parsed as CancleBean.
            Map map = MapUtlis.Map();
            map.put("service", "cancel_order");
            map.put("type", 0);
            map.put("orderNo", orderNo);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, CancleBean.class, true);

        } else {
            Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Posts the tracking number for a product. The progress indicator is dismissed right after
     * posting, on both the logged-in and not-logged-in paths.
     */
    public void Send(String number, String id) {
        if (isJumpLogin1(getActivity())) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "sell_send_good");
            map.put("productId", id);
            map.put("sendNo", number);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, false);

        } else {
            Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
        }
        dismissProgress();

    }

    /**
     * Creates an order with no login check. The OrderBean reply is turned into a payment screen in
     * sucecess.
     */
    public void CreateOrder(String product_id, String type) {
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "create_order");
        map.put("type", type + "");
        map.put("product_id", product_id + "");
        map.put("uuid", getUser(getActivity()).getUuid() + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, OrderBean.class, false);

    }

    /**
     * Sends a refund decision: type "1" agrees and type "2" rejects. Only a rejection carries a
     * reason field.
     */
    public void DeleteOrder(String id, String type, String mes) {
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "deal_refund");
        map.put("productId", id);
        map.put("type", type);
        if (type.equals("2")) {
            map.put("reason", mes);
        }
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, false);


    }

    /**
     * Delivered on the main thread. Any String event is taken as the new order filter and stored
     * in both order and orderType, so later refreshes and pages keep using it. Events of any other
     * type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object eventBusMessage) {
        if (eventBusMessage instanceof String) {
            orderType = (String) eventBusMessage;
            order = orderType;
            // The list restarts at page 1 so that the reply replaces the orders from the previous
            // filter.
            page = 1;

            if (isJumpLogin1(getActivity())) {
                Map<String, String> map = MapUtlis.Map();
                map.put("service", "query_user_order");
                map.put("page", page + "");
                map.put("orderType", orderType);
                if (status.equals("0")) {
                    map.put("status", "");
                } else if (status.equals("1")) {
                    map.put("status", "6");
                } else if (status.equals("2")) {
                    map.put("status", "1");
                } else if (status.equals("3")) {
                    map.put("status", "2");
                } else if (status.equals("4")) {
                    map.put("status", "9");
                }
                map.put("type", type);
                map.put("pagesize", "10");
                map.put("uuid", getUser(getActivity()).getUuid() + "");
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, AllOrderBean.class, false);
            } else {
                dismissProgress();
                Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
