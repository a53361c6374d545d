/*
 * Shows users with avatar, nickname, phone, role badge and a follow button, hands follow actions
 * to an OnItem listener, and opens MyZyActivity for a tapped row. Each bind sets the button label
 * from getIsAttention. After that, the label is the only record of the row's follow state, and the
 * button handler reads it to decide which way to toggle. The list is held by reference. setOnItem
 * must be called before any follow button is pressed.
 */
package com.talrizo.kanjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.bean.AttenBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SharedObject;

import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.ViewHodel> {
    boolean flag=false;
    private Context context;
    private List<AttenBean.UserEntitiesBean> list;
  OnItem onItem;
    /**
     * setOnClick is called when a row switches to followed. setOnClick1 is called when it switches
     * back, for isPay values 2 and 4, and whenever no user is stored, so the call alone does not
     * tell these cases apart.
     */
    public interface OnItem{
        void  setOnClick(int position);
        void  setOnClick1(int position);
    }
    public void setOnItem(OnItem onItem){
        this.onItem=onItem;
    }

    public AttentionAdapter(Context context, List<AttenBean.UserEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attention_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodel holder, int position) {
          holder.mTxMz.setText(list.get(position).getNickname()+"");
        GlideUtil.GlideCircle(context,holder.mImTx,list.get(position).getHeadPortrait());
        //根据isPay决定手机号是否隐藏中间四位
        if(list.get(position).getIsPay()==null){
            String phone = list.get(position).getPhone();
            // The phone must have at least seven characters. The first three characters and
            // everything from index 7 on are kept, so 12345678901 becomes 123****8901.
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            holder.mTxPhone.setText(phone+"");
        }else if(list.get(position).getIsPay().equals("1")){
            // isPay 1, 3 and 4 show the full phone. Any value other than null or 1 to 4 leaves
            // mTxPhone as it was.
            holder.mTxPhone.setText(list.get(position).getPhone()+"");
        }else if(list.get(position).getIsPay().equals("2")){
            String phone = list.get(position).getPhone();
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            holder.mTxPhone.setText(phone+"");
        }else if(list.get(position).getIsPay().equals("3")){
            holder.mTxPhone.setText(list.get(position).getPhone()+"");
        }else if(list.get(position).getIsPay().equals("4")){
        holder.mTxPhone.setText(list.get(position).getPhone()+"");
    }
         // RoleUtil.Identify picks the badge drawable from the role, given as a string, and the
         // fans count.
         holder.mImSf.setImageResource(RoleUtil.Identify("" + list.get(position).getRole(), list.get(position).getFansCount()));
        // mIm is hidden first and shown only for rows not yet followed, so a reused holder does
        // not keep the previous row's visibility.
        holder.mIm.setVisibility(View.GONE);
        // Any non-null isAttention counts as followed, whatever its value.
        if(list.get(position).getIsAttention()!=null){
            holder.mBt.setText("取消关注");
        }else{
            holder.mIm.setVisibility(View.VISIBLE);
            holder.mBt.setText("关注");
        }
        holder.mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null SharedObject.getUser means no stored user. In that case only setOnClick1
                // is called and the button is left unchanged.
                if(SharedObject.getUser(context)!=null) {
                if (list.get(position).getIsPay() == null) {
                    // The label compared here was set at bind or by an earlier tap. 关注 means not
                    // followed, so the tap follows and hides mIm; any other label unfollows and
                    // shows mIm. isPay 1 and 3 use the same toggle.
                    if (holder.mBt.getText().equals("关注")) {
                        holder.mIm.setVisibility(View.GONE);
                        holder.mBt.setText("取消关注");
                        onItem.setOnClick(position);
                    } else {
                        holder.mIm.setVisibility(View.VISIBLE);
                        holder.mBt.setText("关注");
                        onItem.setOnClick1(position);
                    }

                }else if(list.get(position).getIsPay().equals("1")){
                    if (holder.mBt.getText().equals("关注")) {
                        holder.mIm.setVisibility(View.GONE);
                        holder.mBt.setText("取消关注");
                        onItem.setOnClick(position);
                    } else {
                        holder.mIm.setVisibility(View.VISIBLE);
                        holder.mBt.setText("关注");
                        onItem.setOnClick1(position);
                    }
                }else if(list.get(position).getIsPay().equals("2")){
                    // For isPay 2, and likewise 4 below, the button label and mIm stay unchanged
                    // and the listener gets setOnClick1 only.
                    onItem.setOnClick1(position);
                }else if(list.get(position).getIsPay().equals("3")){
                    if (holder.mBt.getText().equals("关注")) {
                        holder.mIm.setVisibility(View.GONE);
                        holder.mBt.setText("取消关注");
                        onItem.setOnClick(position);
                    } else {
                        holder.mIm.setVisibility(View.VISIBLE);
                        holder.mBt.setText("关注");
                        onItem.setOnClick1(position);
                    }
                }else if(list.get(position).getIsPay().equals("4")){
                    onItem.setOnClick1(position);
                }
            }else{
                    onItem.setOnClick1(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MyZyActivity.class);
                // MyZyActivity receives the row's id under the key userid, taken at the position
                // captured when the row was bound.
                intent.putExtra("userid",list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        private ImageView mImTx,mImSf,mIm;
        private TextView mTxMz,mTxPhone;
                private Button mBt;



        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mImTx =  itemView.findViewById(R.id.im_tx);
            mTxMz =  itemView.findViewById(R.id.tx_mz);
            mTxPhone =  itemView.findViewById(R.id.tx_phone);
            mImSf =  itemView.findViewById(R.id.im_sf);
            mIm =  itemView.findViewById(R.id.im);
            mBt =  itemView.findViewById(R.id.bt);

        }
    }


}
