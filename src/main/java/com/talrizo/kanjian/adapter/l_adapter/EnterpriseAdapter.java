/*
 * Lists collected enterprise entries, each pairing an authentication record with a user record.
 * When both records are present, a row shows the company name, the user's avatar, the
 * authentication record's ExtPara1 and the user's phone. In those rows, taps on mImSc go to the
 * OnItem callback, and a row tap opens MyZyActivity for the entry's subject.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.bean.EnterpriseBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EnterpriseAdapter extends RecyclerView.Adapter<EnterpriseAdapter.ViewHodel> {
    private Context context;
    private List<EnterpriseBean.CollectEntitiesBean> list;
    OnItem onItem;
    public EnterpriseAdapter(Context context, List<EnterpriseBean.CollectEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_enterprise, viewGroup, false));
    }

    /**
     * The listeners capture the position i as it was at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHodel viewHodel, final int i) {
        // Rows missing either entity are shown empty, with no click listeners.
        if (list.get(i).getAuthenticationTableEntity() != null && list.get(i).getUserEntity() != null) {
            if (list.get(i).getAuthenticationTableEntity().getCompanyName() != null) {
                viewHodel.mTxTitle.setText(list.get(i).getAuthenticationTableEntity().getCompanyName());
            }
            // An isDelete of "Y" makes mImSc visible. getIsDelete must not be null here, because
            // equals is called on it.
            if (list.get(i).getIsDelete().equals("Y")) {
                //已收藏
                viewHodel.mImSc.setVisibility(View.VISIBLE);
            }
            // The avatar loads with corner radius 20 and shows the my_zwt image on failure. The
            // value is concatenated with "" so that load receives a String.
            Glide.with(context).load(""+list.get(i).getUserEntity().getHeadPortrait()).error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20, 0))).into(viewHodel.mIm);
            //姓名
            viewHodel.mTxGs.setText(""+list.get(i).getAuthenticationTableEntity().getExtPara1());
            //手机号
            viewHodel.mTxSjh.setText(""+list.get(i).getUserEntity().getPhone());

            // setOnItem must be called first. The callback receives only the position, and the
            // caller looks up the entry itself.
            viewHodel.mImSc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItem.OnClick(i);
                }
            });

            // Opens the profile screen for the collected subject. The "userid" extra carries
            // getSubjectId, not an id taken from the user record.
            viewHodel.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyZyActivity.class);
                    intent.putExtra("userid", list.get(i).getSubjectId());
                    context.startActivity(intent);
                }
            });
        } else {
            // Clearing the text, cancelling the pending Glide load and removing both listeners
            // stops a recycled holder from showing or acting on the previous row's data.
            viewHodel.mTxTitle.setText("");
            viewHodel.mTxGs.setText("");
            viewHodel.mTxSjh.setText("");
            Glide.with(context).clear(viewHodel.mIm);
            viewHodel.mImSc.setOnClickListener(null);
            viewHodel.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        private ImageView mIm;
        private TextView mTxTitle;
        private ImageView mImDw;
        private TextView mTxGs;
        private TextView mTxSjh;
        private ImageView mImSc;
        private ImageView mImYsc;
        private ImageView mImXj;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mTxTitle = (TextView) itemView.findViewById(R.id.tx_title);
            mImDw = (ImageView) itemView.findViewById(R.id.im_dw);
            mTxGs = (TextView) itemView.findViewById(R.id.tx_gs);
            mTxSjh = (TextView) itemView.findViewById(R.id.tx_sjh);
            mImSc = (ImageView) itemView.findViewById(R.id.im_sc);
            mImYsc = (ImageView) itemView.findViewById(R.id.im_ysc);
            mImXj = (ImageView) itemView.findViewById(R.id.im_xj);
        }

    }
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
    public interface OnItem {
        void OnClick(int pos);
    }
}
