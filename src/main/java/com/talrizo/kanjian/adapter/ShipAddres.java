/*
 * Shows shipping addresses as rows with a name, a phone and a joined address, checks one row's
 * checkbox as the selected one, and sends every tap to a single OnItemClick listener. The selected
 * row is held in flag. It starts at 0, so the first address is checked until setColor picks
 * another row and rebinds all rows. Each tap passes the row position captured when the row was
 * bound. The callback that is called shows which area was tapped: the checkbox, rebj, resc or the
 * whole row.
 */
package com.talrizo.kanjian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.AddressListBeans;

import java.util.ArrayList;

public class ShipAddres extends RecyclerView.Adapter<ShipAddres.Viewhodel> {
    private int i = 0;
    Context context;
    ArrayList<AddressListBeans.AddressListBean> list;
    /**
     * Position of the checked row. It is read on every bind and changed only by setColor.
     */
    private int flag;

    public ShipAddres(Context context, ArrayList<AddressListBeans.AddressListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view; the holder then looks up its child views once.
        return new Viewhodel(View.inflate(context, R.layout.shop_ship_address, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, final int position) {
        holder.mTxName.setText(list.get(position).getUserName());
        holder.mTxPhone.setText(list.get(position).getPhone());
        // The four parts are joined with hyphens in the order province, city, county, location, so
        // parts a, b, c, d show as a-b-c-d.
        holder.mTxAddress.setText(list.get(position).getProvinceName() + "-" + list.get(position).getCityName() + "-" + list.get(position).getCountyName() + "-" + list.get(position).getLocation());
        // A CheckBox toggles itself when tapped, so each bind resets it from flag; after a rebind
        // only the row at flag stays checked.
        if (flag == position) {
            holder.mCk.setChecked(true);
        } else {
            holder.mCk.setChecked(false);
        }
        // The listeners call onItemClick without a null check, so setOnItemClick must run before
        // any row can be tapped.
        holder.mCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.setDefout(position);
            }
        });
        holder.rebj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.getpost(position);
            }
        });
        holder.resc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.getPosition(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * One callback per tappable area; each gets the position captured when the row was bound.
     */
    public interface OnItemClick {
        void getPosition(int position);

        void getpost(int position);

        void onClick(int position);

        void setDefout(int position);
    }

    class Viewhodel extends RecyclerView.ViewHolder {

        private TextView mTxName;
        private TextView mTxPhone;
        private TextView mTxAddress;
        private CheckBox mCk;
        private ImageView mImageSc;
        private TextView mTxSc;
        private ImageView mImageBy;
        private TextView mTxBy;
        RelativeLayout rebj,resc;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);
            rebj=(RelativeLayout)itemView.findViewById(R.id.rebj);
            resc=(RelativeLayout)itemView.findViewById(R.id.resc);
            mTxName = (TextView) itemView.findViewById(R.id.tx_name);
            mTxPhone = (TextView) itemView.findViewById(R.id.tx_phone);
            mTxAddress = (TextView) itemView.findViewById(R.id.tx_address);
            mCk = (CheckBox) itemView.findViewById(R.id.ck);
            mImageSc = (ImageView) itemView.findViewById(R.id.image_sc);
            mTxSc = (TextView) itemView.findViewById(R.id.tx_sc);
            mImageBy = (ImageView) itemView.findViewById(R.id.image_by);
            mTxBy = (TextView) itemView.findViewById(R.id.tx_by);
        }
    }

    /**
     * Moves the check mark to row i and rebinds all rows so the old one is cleared; a value
     * outside 0..size-1 leaves every box unchecked.
     */
    public void setColor(int i) {
        flag = i;
        notifyDataSetChanged();
    }
}
