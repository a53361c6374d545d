/*
 * Binds user records to list rows that show an avatar, name, masked phone number, company, role
 * badge and gender icon. onBindViewHolder reads each field from the list entry. When a field is
 * absent it falls back to fixed text or hides the view. Role badges come from RoleUtil.Identify,
 * gender icons come from comparing the gender field with string resources, and taps on the row
 * container go to the OnItem callback.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.CutomsBean;
import com.talrizo.kanjian.utils.RoleUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CutomsListAdapter extends RecyclerView.Adapter<CutomsListAdapter.ViewHodel> {
    private Context context;
    private List<CutomsBean.UserEntitiesBean> list;
    OnItem onItem;

    public CutomsListAdapter(Context context, List<CutomsBean.UserEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_custom_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel viewHodel, final int i) {
        // Loads the avatar with corners rounded to radius 30 and no margin, and shows my_zwt if
        // loading fails.
        Glide.with(context).load(list.get(i).getHeadPortrait()).error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).into(viewHodel.mImage);

        // Name and phone both turn red only when beautifulType is exactly "1". A null or any other
        // value sets the dark default, which also resets recycled rows.
        if (list.get(i).getBeautifulType() != null) {
            if ("1".equals(list.get(i).getBeautifulType())) {
                viewHodel.mTxMz.setTextColor(Color.parseColor("#FF5555"));
                viewHodel.mTxSjh.setTextColor(Color.parseColor("#FF5555"));
            } else {
                viewHodel.mTxMz.setTextColor(Color.parseColor("#212121"));
                viewHodel.mTxSjh.setTextColor(Color.parseColor("#212121"));
            }
        } else {
            viewHodel.mTxMz.setTextColor(Color.parseColor("#212121"));
            viewHodel.mTxSjh.setTextColor(Color.parseColor("#212121"));
        }

        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678". The phone must have at least 7 characters or substring throws. A null
        // phone hides the field instead.
        if (list.get(i).getPhone() != null) {
            String phone2 = list.get(i).getPhone();
            String phone = phone2.substring(0, 3);
            String phone1 = phone2.substring(7, phone2.length());
            viewHodel.mTxSjh.setText(phone + "****" + phone1);
            viewHodel.mTxSjh.setVisibility(View.VISIBLE);
        } else {
            viewHodel.mTxSjh.setVisibility(View.GONE);
        }

        // A missing name or company is replaced by fixed placeholder text, so the view is never
        // left blank or holding a recycled row's text.
        if (list.get(i).getRealName() != null) {
            viewHodel.mTxMz.setText(list.get(i).getRealName());
        } else {
            viewHodel.mTxMz.setText("匿名用户");
        }
        if (list.get(i).getCompanyName() != null) {
            viewHodel.mTxGs.setText("" + list.get(i).getCompanyName());
        } else {
            viewHodel.mTxGs.setText("这个用户很懒什么也没留下");
        }

        // A result of 0 means the role has no icon, and the badge is hidden.
        int roleIcon = RoleUtil.Identify(list.get(i).getRole(), list.get(i).getFansCount());
        if (roleIcon != 0) {
            viewHodel.mImSf.setImageResource(roleIcon);
            viewHodel.mImSf.setVisibility(View.VISIBLE);
        } else {
            viewHodel.mImSf.setVisibility(View.GONE);
        }

        // A gender matching the zero resource, or matching no resource at all, hides the icon.
        // Matches with the one and two resources pick the man and woman drawables.
        if (context.getString(R.string.zero).equals(list.get(i).getGender())) {
            viewHodel.mImSex.setVisibility(View.GONE);
        } else if (context.getString(R.string.one).equals(list.get(i).getGender())) {
            viewHodel.mImSex.setImageResource(R.drawable.man);
            viewHodel.mImSex.setVisibility(View.VISIBLE);
        } else if (context.getString(R.string.two).equals(list.get(i).getGender())) {
            viewHodel.mImSex.setImageResource(R.drawable.woman);
            viewHodel.mImSex.setVisibility(View.VISIBLE);
        } else {
            viewHodel.mImSex.setVisibility(View.GONE);
        }

        // setOnItem must be called before a tap, since onItem is used without a null check. The
        // callback gets only the bound position.
        viewHodel.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.OnClick(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        private ImageView mImage;
        private TextView mTxMz;
        private TextView mTxSjh;
        private TextView mTxGs;
        private LinearLayout mRl;
        private ImageView mImSex;
        private ImageView mImSf;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mTxMz = (TextView) itemView.findViewById(R.id.tx_mz);
            mTxSjh = (TextView) itemView.findViewById(R.id.tx_sjh);
            mTxGs = (TextView) itemView.findViewById(R.id.tx_gs);
            mRl = (LinearLayout) itemView.findViewById(R.id.rl);
            mImSex = (ImageView) itemView.findViewById(R.id.im_sex);
            mImSf = (ImageView) itemView.findViewById(R.id.im_sf);

        }
    }

    public interface OnItem {
        void OnClick(int pos);
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
}
