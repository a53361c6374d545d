/*
 * Binds follower records to rows with an avatar, nickname, phone, role badge and follow button.
 * onBindViewHolder picks what the phone shows from the isPay flag. It sets the button label and
 * the mIm image from isAttention and the stored login user, then attaches two listeners. The
 * button listener flips the label between 关注 and 取消关注 and calls setOnClick when following or
 * setOnClick1 when unfollowing, so the OnItem owner does the actual work. A row tap opens
 * MyZyActivity for that follower. SharedObject.getUser supplies the logged-in user both when
 * binding and when clicking.
 */
package com.talrizo.kanjian.adapter.l_adapter;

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
import com.talrizo.kanjian.bean.FansBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SharedObject;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHodel> {
    private Context context;
    private List<FansBean.UserEntitiesBean> list;
    OnItem onItem;
    boolean flag = false;
    public FansAdapter(Context context, List<FansBean.UserEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_attention_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodel holder, final int i) {
        //人物名字
        holder.mTxMz.setText(""+list.get(i).getNickname());
        //头像
        GlideUtil.GlideCircle(context,holder.mImTx,list.get(i).getHeadPortrait());
        //手机号
        holder.mTxPhone.setText("");
        if (list.get(i).getIsPay() == null) {
            // With no pay flag, the phone is masked, so "12345678901" becomes "123****8901"; it
            // needs at least 7 characters. Flags "1", "2" and "3" show the full number, and any
            // other flag leaves the text empty.
            if (list.get(i).getPhone() != null) {
                String phone2 = list.get(i).getPhone();
                String phone1 = phone2.substring(0, 3) + "****" + phone2.substring(7);
                holder.mTxPhone.setText(""+phone1);
            }
        } else if (list.get(i).getIsPay().equals("1")) {
            holder.mTxPhone.setText(""+list.get(i).getPhone());
        } else if (list.get(i).getIsPay().equals("2")) {
            holder.mTxPhone.setText(""+list.get(i).getPhone());
        } else if (list.get(i).getIsPay().equals("3")) {
            holder.mTxPhone.setText(""+list.get(i).getPhone());
        }
        // The badge is chosen from the role as a string and a fixed count of 10, not from the
        // follower's own fan count.
        holder.mImSf.setImageResource(RoleUtil.Identify(""+list.get(i).getRole(),10));

        // A null isAttention shows the not-followed state with mIm visible. A value of "1" shows
        // the followed state with mIm hidden.
        if (list.get(i).getIsAttention() == null) {
            holder.mIm.setVisibility(View.VISIBLE);
            holder.mBt.setText("关注");
        } else if (list.get(i).getIsAttention().equals("1")) {
            holder.mIm.setVisibility(View.GONE);
            holder.mBt.setText("取消关注");
        }
        // When a stored user exists but has no uuid, the row is forced back to the not-followed
        // state, whatever isAttention says.
        if (SharedObject.getUser(context)!=null&&SharedObject.getUser(context).getUuid()==null) {
            holder.mIm.setVisibility(View.VISIBLE);
            holder.mBt.setText("关注");
        }

        // The current button label, not isAttention, decides which way a tap goes, and the label
        // changes before the callback runs. For isPay "3", only setOnClick1 is called and the
        // label stays, which matches the case where no user is stored. Any other isPay value does
        // nothing. setOnItem must be called before a tap.
        holder.mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedObject.getUser(context) != null) {
                    if (list.get(i).getIsPay() == null) {
                        // The label check compares the button's text with the literal string, so
                        // it depends on the exact text set during binding.
                        if (holder.mBt.getText().equals("关注")) {
                            holder.mIm.setVisibility(View.GONE);
                            holder.mBt.setText("取消关注");
                            onItem.setOnClick(i);
                        } else {
                            holder.mIm.setVisibility(View.VISIBLE);
                            holder.mBt.setText("关注");
                            onItem.setOnClick1(i);
                        }
                    } else if (list.get(i).getIsPay().equals("1")) {
                        if (holder.mBt.getText().equals("关注")) {
                            holder.mIm.setVisibility(View.GONE);
                            holder.mBt.setText("取消关注");
                            onItem.setOnClick(i);
                        } else {
                            holder.mIm.setVisibility(View.VISIBLE);
                            holder.mBt.setText("关注");
                            onItem.setOnClick1(i);
                        }
                    } else if (list.get(i).getIsPay().equals("2")) {
                        if (holder.mBt.getText().equals("关注")) {
                            holder.mIm.setVisibility(View.GONE);
                            holder.mBt.setText("取消关注");
                            onItem.setOnClick(i);
                        } else {
                            holder.mIm.setVisibility(View.VISIBLE);
                            holder.mBt.setText("关注");
                            onItem.setOnClick1(i);
                        }
                    } else if (list.get(i).getIsPay().equals("3")) {
                        onItem.setOnClick1(i);
                    }
                } else {
                    onItem.setOnClick1(i);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyZyActivity.class);
                // The profile screen receives the follower's own id under the "userid" extra.
                intent.putExtra("userid", list.get(i).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        private ImageView mImTx;
        private TextView mTxMz;
        private TextView mTxPhone;
        private ImageView mImSf;
        private ImageView mIm;
        private Button mBt;
        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mImTx = (ImageView) itemView.findViewById(R.id.im_tx);
            mTxMz = (TextView) itemView.findViewById(R.id.tx_mz);
            mTxPhone = (TextView) itemView.findViewById(R.id.tx_phone);
            mImSf = (ImageView) itemView.findViewById(R.id.im_sf);
            mIm = (ImageView) itemView.findViewById(R.id.im);
            mBt = itemView.findViewById(R.id.bt);
        }

    }
    public interface OnItem {
        void setOnClick(int pos);
        void setOnClick1(int pos);
    }
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
}
