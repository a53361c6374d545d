/*
 * Binds each order entry to an item_order_one row, picking a picture, prices, a status label and
 * up to three action buttons from the product type, the order status and the adapter's type
 * string. Each bind first resets the shop header, delivery-fee and delete views, and later steps
 * override earlier ones, so order matters: the product-type blocks run first, then the status
 * switch, then the type "2" refund check. Button taps go to the OnItmClicks host, chosen by the
 * button's current label. A row tap opens OrderDetailsActivity with the labels that are visible.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.OrderDetailsActivity;
import com.talrizo.kanjian.bean.AllOrderBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.util.ArrayList;

/**
 * The list is stored as the caller's own object, and getItemCount reads its size on each call, so
 * the caller must notify the adapter after changing it.
 */
public class AllOrderAdapter extends RecyclerView.Adapter<AllOrderAdapter.Holder> {
    String s = "";
    private ArrayList<AllOrderBean.OrderInfoEntitiesBean> list;
    Context context;
    /**
     * Compared only with "1" and "2" during bind and passed on as the "type" extra. It must be
     * non-null, because bind calls equals on it.
     */
    String type;
    OnItmClicks onItmClicks;

    public AllOrderAdapter(ArrayList<AllOrderBean.OrderInfoEntitiesBean> list, Context context, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and the
        // RecyclerView's layout manager supplies default layout params.
        View view = View.inflate(context, R.layout.item_order_one, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Both lookups happen once per bind. Later lines call getOrderProducts() again rather than
        // reusing orderProducts, and they get the same entry's products.
        AllOrderBean.OrderInfoEntitiesBean.OrderProductsBean orderProducts = list.get(position).getOrderProducts();
        AllOrderBean.OrderInfoEntitiesBean.PhoneCustomEntityBean phoneCustomEntity = list.get(position).getPhoneCustomEntity();
        // Holders are recycled, so these views go back to a default state before the type and
        // status steps show or hide them. Otherwise a row would keep the shop header or delete
        // icon from the order it showed before.
        holder.mImageView35.setVisibility(View.GONE);
        holder.mName.setVisibility(View.GONE);
        holder.mCallShopIcon.setVisibility(View.GONE);
        holder.mTextView0.setVisibility(View.VISIBLE);
        holder.mYmoeny.setVisibility(View.VISIBLE);
        holder.mDelete.setVisibility(View.GONE);
        // String concatenation turns a null fee or price into "¥ null". For a total of 12.5, the
        // text is "¥ 12.5". The price at mPrice can be replaced later by the type "2" phone price
        // or the type 2–7 total.
        holder.mYmoeny.setText("¥ "+list.get(position).getOrderProducts().getExpressFee());
        holder.mPrice.setText("¥ "+list.get(position).getOrderProducts().getUnitPrice());
        holder.mMoeny.setText("¥ "+list.get(position).getTotalPrice());
        // mCallShop is looked up by the same id as mCallShopIcon, so both fields refer to one view. That
        // view is hidden just above and shown again only for type "1", so dh can only fire on type
        // "1" rows. Every listener here calls onItmClicks without a check, so setOnItmClick must
        // run before the first tap.
        holder.mCallShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onItmClicks.dh(position);
            }
        });
        // Picture choice for a non-null orderProducts: no subject picture gives lianghao; type "3"
        // to "6" gives fw, "7" gives ggtf and "2" gives lianghao. Type "1" is not set here; Glide
        // loads its picture further down.
        if (orderProducts != null) {
            if (orderProducts.getSubjectPicture() == null) {
                holder.mImageView45.setImageResource(R.drawable.lianghao);
            } else {
                Log.e("图片类型", "" + orderProducts.getType());
                if (orderProducts.getType().equals("3") || orderProducts.getType().equals("4")
                        || orderProducts.getType().equals("5") || orderProducts.getType().equals("6")) {
                    holder.mImageView45.setImageResource(R.drawable.fw);
                } else if (orderProducts.getType().equals("7")) {
                    holder.mImageView45.setImageResource(R.drawable.ggtf);
                } else if (orderProducts.getType().equals("2")) {
                    holder.mImageView45.setImageResource(R.drawable.lianghao);
                }
            }
        }
        // Runs after the type-based choice, so any row with a phone custom entity shows lianghao
        // whatever its product type.
        if (phoneCustomEntity != null) {
            holder.mImageView45.setImageResource(R.drawable.lianghao);
        }
        // mNum is hidden when the number is null, and the "x null" text set next is never seen.
        // Type "2" rows hide it again further down whatever the number is.
        if (list.get(position).getOrderProducts().getNumber() == null) {
            holder.mNum.setVisibility(View.GONE);
        } else {
            holder.mNum.setVisibility(View.VISIBLE);
        }
        holder.mNum.setText("x "+list.get(position).getOrderProducts().getNumber());
        if (list.get(position).getOrderProducts().getSpecValue() != null) {
            holder.mGuige.setVisibility(View.VISIBLE);
            holder.mGuige.setText("" + list.get(position).getOrderProducts().getSpecValue());
        } else {
            holder.mGuige.setVisibility(View.GONE);
        }
        // From here on orderProducts and its type are used without a null check, as the price
        // lines above already are. Each entry therefore needs order products with a non-null type,
        // or equals throws.
        if (orderProducts.getSubjectName() != null) {
            holder.mContentname.setText("" + orderProducts.getSubjectName());
        } else {
            holder.mContentname.setText("");
        }
        // Type "2" uses the phone custom entity's price when there is one. The type 2–7 block
        // below then sets mPrice again, to the product total.
        if (orderProducts.getType().equals("2")) {
            holder.button9.setVisibility(View.GONE);
            Log.e("错误", "" + list.get(position).getId() + "    " + list.get(position).getOrderProducts().getId() + "   " + list.get(position).getOrderProducts().getOrderId());
            if (list.get(position).getPhoneCustomEntity() != null) {
                holder.mPrice.setText("¥ " + list.get(position).getPhoneCustomEntity().getPrice());
            }
            holder.mNum.setVisibility(View.GONE);
        } else if (orderProducts.getType().equals("1")) {
            // Only type "1" loads its subject picture from the network, replacing whatever the
            // image view showed before.
            GlideUtil.GlideSquare(context, holder.mImageView45, list.get(position).getOrderProducts().getSubjectPicture());
        }
        // For types 2–7 the delivery-fee views and button8 are hidden, and the labels set here
        // hold unless the status switch below sets them again.
        if (orderProducts.getType().equals("2") || orderProducts.getType().equals("3")
                || orderProducts.getType().equals("4") || orderProducts.getType().equals("5")
                || orderProducts.getType().equals("6") || orderProducts.getType().equals("7")) {
            holder.mTextView0.setVisibility(View.GONE);
            holder.mYmoeny.setVisibility(View.GONE);
            holder.button8.setVisibility(View.GONE);
            list.get(position).getOrderProducts().getUnitPrice();
            holder.button7.setText("立即付款");
            holder.button9.setText("取消订单");
            // This total replaces both the unit price and the type "2" phone price set above.
            holder.mPrice.setText("¥ " + list.get(position).getOrderProducts().getTotalPrice());
            if (orderProducts.getType().equals("5")) {
                holder.mContentname.setText("企业认证费");
            }
        } else if (orderProducts.getType().equals("1")) {
            holder.mImageView35.setVisibility(View.VISIBLE);
            holder.mName.setVisibility(View.VISIBLE);
            holder.mCallShopIcon.setVisibility(View.VISIBLE);
            holder.button9.setVisibility(View.VISIBLE);
            if(list.get(position).getShopMallEntity() != null)
            {
                holder.mName.setText(list.get(position).getShopMallEntity().getMallName());
            } else {
                holder.mName.setText("");
            }
        }

        // Sets the status text and, for most statuses, button visibility and labels, with separate
        // branches for type "1" and the others. There is no default case: a status outside "1" to
        // "9" keeps what the steps above set. A null status throws, as a switch on a String does.
        switch (list.get(position).getStatus()) {
            case "1":
                holder.mTextView70.setText("待发货");
                if (type.equals("1")) {
                    holder.button7.setVisibility(View.VISIBLE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                    holder.button7.setText("申请退款");
                } else {
                    holder.button7.setVisibility(View.VISIBLE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                    holder.button7.setText("发货");
                }
                break;
            case "2":
                holder.mTextView70.setText("已发货");
                if (type.equals("1")) {
                    holder.button7.setVisibility(View.VISIBLE);
                    holder.button8.setVisibility(View.VISIBLE);
                    holder.button9.setVisibility(View.VISIBLE);
                    holder.button7.setText("确认收货");
                    holder.button8.setText("退换货");
                    holder.button9.setText("查看物流");
                } else {
                    holder.button7.setVisibility(View.VISIBLE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                    holder.button7.setText("查看物流");
                }
                break;
            // For status "3" with a type other than "1" or "2", the buttons keep the visibility
            // set before the switch.
            case "3":
                holder.mTextView70.setText("已完成");
                holder.mDelete.setVisibility(View.VISIBLE);
                if (type.equals("1")) {
                    holder.button7.setVisibility(View.GONE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                    holder.mDelete.setVisibility(View.VISIBLE);
                } else if (type.equals("2")) {
                    holder.button7.setVisibility(View.VISIBLE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                    holder.button7.setText("查看评价");
                    holder.mDelete.setVisibility(View.VISIBLE);
                }
                break;
            case "4":
                holder.mTextView70.setText("已取消");
                holder.mDelete.setVisibility(View.VISIBLE);
                holder.button7.setVisibility(View.GONE);
                holder.button8.setVisibility(View.GONE);
                holder.button9.setVisibility(View.GONE);
                break;
            case "5":
                holder.mTextView70.setText("超时关闭");
                holder.button7.setVisibility(View.GONE);
                holder.button8.setVisibility(View.GONE);
                holder.button9.setVisibility(View.GONE);
                holder.mDelete.setVisibility(View.VISIBLE);
                break;
            case "6":
                holder.mTextView70.setText("待付款");
                if (type.equals("1")) {
                    holder.button7.setVisibility(View.VISIBLE);
                    holder.button8.setVisibility(View.VISIBLE);
                    holder.button9.setVisibility(View.GONE);
                    holder.button7.setText("立即付款");
                    holder.button8.setText("取消订单");
                } else {
                    holder.button7.setVisibility(View.GONE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                }
                break;
            // With type "1" the labels are set while all three buttons are hidden. A hidden button
            // cannot be tapped, and the row tap sends only visible labels, so these texts have no
            // effect.
            case "7":
                holder.mTextView70.setText("付款待确认");
                if (type.equals("1")) {
                    holder.button7.setVisibility(View.GONE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                    holder.button7.setText("立即付款");
                    holder.button8.setText("取消订单");
                } else {
                    holder.button7.setVisibility(View.GONE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                }
                break;
            case "8":
                holder.mTextView70.setText("付款成功");
                holder.button7.setVisibility(View.GONE);
                holder.button8.setVisibility(View.GONE);
                holder.button9.setVisibility(View.GONE);
                break;
            case "9":
                holder.mTextView70.setText("待评价");
                if (type.equals("1")) {
                    holder.button7.setText("立即评价");
                    holder.button7.setVisibility(View.VISIBLE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                } else {
                    holder.button7.setText("查看评价");
                    holder.button7.setVisibility(View.VISIBLE);
                    holder.button8.setVisibility(View.GONE);
                    holder.button9.setVisibility(View.GONE);
                }
                break;
        }
        // Runs after the switch, so for type "2" a refund status of "0" shows button8 as 确认退款
        // whatever the order status is. The row tap then sends it as "bt3".
        if (type.equals("2")) {
            if (list.get(position).getOrderProducts().getRefundStatus() != null) {
                if (list.get(position).getOrderProducts().getRefundStatus().equals("0")) {
                    holder.button8.setVisibility(View.VISIBLE);
                    holder.button8.setText("确认退款");
                }
            }
        }
        // Each button's action is chosen by exact match on its current label. The strings here
        // must match the setText calls above, or the tap does nothing. Each callback receives the
        // position captured at bind time.
        holder.button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.button7.getText().equals("立即付款")) {
                    onItmClicks.ljfk(position);
                }
                if(holder.button7.getText().equals("立即评价"))
                {
                    onItmClicks.pj(position);
                }
                if (holder.button7.getText().equals("确认收货")) {
                    onItmClicks.ok(position);
                }
                if (holder.button7.getText().equals("取消订单")) {
                    onItmClicks.cancle(position);
                }
                if (holder.button7.getText().equals("发货")) {
                    onItmClicks.fh(position);
                }
                if (holder.button7.getText().equals("查看物流")) {
                    onItmClicks.look(position);
                }
                if (holder.button7.getText().equals("查看评价")) {
                    onItmClicks.lookpl(position);
                }
                if (holder.button7.getText().equals("申请退款")) {
                    onItmClicks.tk(position);
                }
            }
        });
        // button8 can carry 退换货, 确认退款 or 取消订单, from the status switch or the refund check.
        holder.button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.button8.getText().equals("退换货")) {
                    onItmClicks.onReturn(position);
                }
                if (holder.button8.getText().equals("确认退款")) {
                    onItmClicks.refund(position);
                }
                if (holder.button8.getText().equals("取消订单")) {
                    onItmClicks.cancle(position);
                }
            }
        });
        // button9 reaches this listener with 查看物流 for status "2" and type "1". The status switch
        // hides it in most other cases.
        holder.button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.button9.getText().equals("退换货")) {
                    onItmClicks.onReturn(position);
                }
                if (holder.button9.getText().equals("查看物流")) {
                    onItmClicks.look(position);
                }
            }
        });
        // Tapping the row opens OrderDetailsActivity with the order id and type as strings. The bt
        // extras are added only while the matching buttons are visible, so the receiver must treat
        // each one as optional. The details screen's button8 handles 查看物流 and 取消订单, and its
        // button9 handles 退换货 and 确认退款, so each visible label goes to the button that handles it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("orderId", "" + list.get(position).getId());
                if (holder.button7.getVisibility() == View.VISIBLE) {
                    intent.putExtra("bt1", holder.button7.getText());
                }
                for (Button button : new Button[]{holder.button8, holder.button9}) {
                    if (button.getVisibility() == View.VISIBLE) {
                        String label = button.getText().toString();
                        intent.putExtra(label.equals("查看物流") || label.equals("取消订单") ? "bt2" : "bt3", label);
                    }
                }
                intent.putExtra("type", "" + type);
                context.startActivity(intent);
            }
        });
        // The delete icon is visible only for statuses "3", "4" and "5". The host decides what
        // deleting the position means.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClicks.delete(position);
            }
        });
    }

    /**
     * Must be called before any tap, because every listener calls onItmClicks without a null
     * check.
     */
    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

    /**
     * Every method receives the bound row position. The adapter calls each one only from the
     * listener whose label or view matches.
     */
    public interface OnItmClicks {
        void repla(int pos);

        void refund(int pos);

        void ok(int pos);

        void cancle(int pos);

        void delete(int pos);

        void fh(int pos);

        void look(int pos);

        void onReturn(int pos);

        void tk(int pos);

        void ljfk(int pos);

        void setData(int pos);

        void lookpl(int pos);
        void pj(int pos);
        void dh(int pos);
    }

    /**
     * The size of the stored list, read on every call.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the item views once per holder so binds only set their state. mCallShopIcon and
     * mCallShop are both found by textView69.
     */
    public class Holder extends RecyclerView.ViewHolder {


        private TextView mNum;

        private ImageView mImageView35;

        private ImageView mImageView45;

        private TextView mName;

        private TextView mContentname;

        private TextView mGuige;

        private TextView mPrice;

        private TextView mMoeny;

        private TextView mTextView0;

        private TextView mYmoeny;

        private TextView mTextView70;

        Button button7;

        Button button8;

        Button button9;

        private ImageView mDelete;

        private View mImageView46;

        private TextView mTextView79;

        private View mImageView47;

        private RelativeLayout mReimg;

        private RelativeLayout mRecontent;

        private RelativeLayout mRetitle;

        private RelativeLayout mRegg;

        private RelativeLayout mRedp;

        private ImageView mCallShopIcon;
        private  ImageView mCallShop;
        private RelativeLayout mIsyf;

        public Holder(@NonNull View itemView) {
            super(itemView);
            button7 = (Button) itemView.findViewById(R.id.button7);
            button9 = (Button) itemView.findViewById(R.id.button9);
            mPrice = (TextView) itemView.findViewById(R.id.price);
            button8 = (Button) itemView.findViewById(R.id.button8);
            mImageView35 = (ImageView) itemView.findViewById(R.id.imageView35);
            mName = (TextView) itemView.findViewById(R.id.name);
            mCallShopIcon = (ImageView) itemView.findViewById(R.id.textView69);
            mRedp = (RelativeLayout) itemView.findViewById(R.id.redp);
            mTextView70 = (TextView) itemView.findViewById(R.id.textView70);
            mDelete = (ImageView) itemView.findViewById(R.id.delete);
            mRetitle = (RelativeLayout) itemView.findViewById(R.id.retitle);
            mImageView45 = (ImageView) itemView.findViewById(R.id.imageView45);
            mReimg = (RelativeLayout) itemView.findViewById(R.id.reimg);
            mContentname = (TextView) itemView.findViewById(R.id.contentname);
            mGuige = (TextView) itemView.findViewById(R.id.guige);
            mRegg = (RelativeLayout) itemView.findViewById(R.id.regg);
            mRecontent = (RelativeLayout) itemView.findViewById(R.id.recontent);
            mImageView47 = itemView.findViewById(R.id.imageView47);
            mMoeny = (TextView) itemView.findViewById(R.id.moeny);
            mTextView79 = (TextView) itemView.findViewById(R.id.textView79);
            mYmoeny = (TextView) itemView.findViewById(R.id.ymoeny);
            mTextView0 = (TextView) itemView.findViewById(R.id.textView0);
            mIsyf = (RelativeLayout) itemView.findViewById(R.id.isyf);
            mNum = (TextView) itemView.findViewById(R.id.num);
            mCallShop = (ImageView) itemView.findViewById(R.id.textView69);
        }
    }
}
