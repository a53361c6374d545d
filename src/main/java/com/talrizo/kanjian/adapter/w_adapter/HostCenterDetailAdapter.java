/*
 * Lists the contributors to one live session, each row with an avatar, a nickname and a line
 * stating how much that person contributed in the session. Rows are filled directly from the
 * ExceptionalBean entries passed in, which the adapter keeps by reference.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ExceptionalBean;
import com.talrizo.kanjian.utils.GlideUtil;

import java.util.List;

public class HostCenterDetailAdapter extends RecyclerView.Adapter<HostCenterDetailAdapter.ViewHodel> {
    private List<ExceptionalBean.ListBean> list;
    private Context context;

    public HostCenterDetailAdapter(List<ExceptionalBean.ListBean> liveGiftOrderBeans, Context context) {
        this.list = liveGiftOrderBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's. The parent is still
        // passed so the row gets its layout params, but the row is not attached to it here.
        return new ViewHodel(LayoutInflater.from(context).inflate(R.layout.adapter_host_center_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int position) {
        // Joining with "" means a null nickname shows as the text "null".
        holder.mTxName.setText(list.get(position).getNickname()+"");
        holder.mTxDetail.setText("本场直播贡献了"+list.get(position).getPriceSum()+"靓币");
        // GlideUtil.GlideCircle loads the photo string into the head image. The same "" join sends
        // the string "null" when the entry has no photo.
        GlideUtil.GlideCircle(context,holder.mImHead,list.get(position).getPhoto()+"");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHodel extends RecyclerView.ViewHolder {
        private ImageView mImHead;
        private TextView mTxName;
        private TextView mTxDetail;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mImHead = itemView.findViewById(R.id.im_head);
            mTxName = itemView.findViewById(R.id.tx_name);
            mTxDetail = itemView.findViewById(R.id.tx_detail);
        }
    }

}
