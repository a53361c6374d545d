/*
 * Shows a list of users, each row with nickname, round avatar, a phone number that is masked or
 * shown in full depending on isPay, a role icon and a follow button. onBindViewHolder fills each
 * row from the list and sets up two click paths. The button flips its label between 关注 and 取消关注
 * and reports the position through setOnClick or setOnClick1. A tap on the row reports it through
 * start. The host must call setOnItem before any click, because onItem is used without a null
 * check, and login state is read from SharedObject on every bind and click.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.FansBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SharedObject;

import java.util.List;

public class MyPromotionAdapter extends RecyclerView.Adapter<MyPromotionAdapter.ViewHodel>{
    private Context context;
    /**
     * Held by reference and indexed directly by position, so any change to it needs a matching
     * notify call before rows are bound again.
     */
    private List<FansBean.UserEntitiesBean> list;
    boolean flag = false;

    public MyPromotionAdapter(Context context, List<FansBean.UserEntitiesBean> list) {

        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_attention_item,viewGroup,false);
        return new ViewHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel viewHodel, final int i) {

        // Prefixing an empty string turns a null nickname into the text null instead of throwing.
        viewHodel.mTxMz.setText(""+list.get(i).getNickname());
        GlideUtil.GlideCircle(context,viewHodel.mImTx,list.get(i).getHeadPortrait());


        // Masking rule: when isPay is null or 2, the fourth to seventh characters are hidden, e.g.
        // 13812345678 becomes 138****5678. Values 1, 3 and 4 show the full number, and any other
        // value sets no phone text. The phone must have at least seven characters, or substring
        // throws.
        if (list.get(i).getIsPay()==null){
            String phone=list.get(i).getPhone();
            String s = phone.substring(0, 3) + "****" + phone.substring(7);
            viewHodel.mTxPhone.setText(""+s);
        }else if (list.get(i).getIsPay().equals("1")){
            viewHodel.mTxPhone.setText(""+list.get(i).getPhone());
        }else if (list.get(i).getIsPay().equals("2")){
            String phone=list.get(i).getPhone();
            String s = phone.substring(0, 3) + "****" + phone.substring(7);
            viewHodel.mTxPhone.setText(""+s);
        }else if (list.get(i).getIsPay().equals("3")){
            viewHodel.mTxPhone.setText(""+list.get(i).getPhone());
        }else if (list.get(i).getIsPay().equals("4")){
            viewHodel.mTxPhone.setText(""+list.get(i).getPhone());
        }
        // The role is turned into a string first, so a null role reaches RoleUtil as the text
        // null.
        viewHodel.mImSf.setImageResource(RoleUtil.Identify(""+list.get(i).getRole(),10));
        // mIm is visible while the button reads 关注 and gone while it reads 取消关注. A null
        // isAttention gives the first state, 1 gives the second, and any other value changes
        // neither.
        if (list.get(i).getIsAttention()==null){
            viewHodel.mIm.setVisibility(View.VISIBLE);
            viewHodel.mBt.setText("关注");
        }else if(list.get(i).getIsAttention().equals("1")){
            viewHodel.mIm.setVisibility(View.GONE);
            viewHodel.mBt.setText("取消关注");
        }
        // This check runs after the isAttention branch, so a user without a uuid always sees the
        // 关注 state, whatever the list says.
        if (SharedObject.getUser(context).getUuid()==null){
            viewHodel.mIm.setVisibility(View.VISIBLE);
            viewHodel.mBt.setText("关注");
        }
        viewHodel.mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in uuid, the click only shows a toast and no callback fires.
                if (SharedObject.getUser(context).getUuid()==null){
                    Toast.makeText(context,"请登录",Toast.LENGTH_SHORT).show();
                }else {
                    // For isPay null, 1 and 3, the current button label is the state. 关注 switches
                    // to 取消关注 and calls setOnClick, and the other label switches back and calls
                    // setOnClick1. The host must update the list item if a later rebind should
                    // keep the new state.
                    if (list.get(i).getIsPay()==null){
                        if (viewHodel.mBt.getText().equals("关注")){
                            viewHodel.mIm.setVisibility(View.GONE);
                            viewHodel.mBt.setText("取消关注");
                            onItem.setOnClick(i);
                        }else {
                            viewHodel.mIm.setVisibility(View.VISIBLE);
                            viewHodel.mBt.setText("关注");
                            onItem.setOnClick1(i);
                        }
                    }else if (list.get(i).getIsPay().equals("1")) {
                        if (viewHodel.mBt.getText().equals("关注")){
                            viewHodel.mIm.setVisibility(View.GONE);
                            viewHodel.mBt.setText("取消关注");
                            onItem.setOnClick(i);
                        }else {
                            viewHodel.mIm.setVisibility(View.VISIBLE);
                            viewHodel.mBt.setText("关注");
                            onItem.setOnClick1(i);
                        }
                    }
                    else if (list.get(i).getIsPay().equals("2")){
                        onItem.setOnClick1(i);
                    }else if (list.get(i).getIsPay().equals("3")){
                        if (viewHodel.mBt.getText().equals("关注")){
                            viewHodel.mIm.setVisibility(View.GONE);
                            viewHodel.mBt.setText("取消关注");
                            onItem.setOnClick(i);
                        }else {
                            viewHodel.mIm.setVisibility(View.VISIBLE);
                            viewHodel.mBt.setText("关注");
                            onItem.setOnClick1(i);
                        }
                    }else if (list.get(i).getIsPay().equals("4")){
                        onItem.setOnClick1(i);
                    }
                }

            }
        });
        // i is captured at bind time, so it matches the data only while the list is unchanged
        // since this row was bound.
        viewHodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onItem.start(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's six child views once per inflated adapter_attention_item, so binding does
     * no view searches.
     */
    public class ViewHodel extends RecyclerView.ViewHolder{

        private ImageView mImTx;
        private TextView mTxMz;
        private TextView mTxPhone;
        private ImageView mImSf;
        private ImageView mIm;
        private Button mBt;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            mImTx = itemView.findViewById(R.id.im_tx);
            mTxMz = itemView.findViewById(R.id.tx_mz);
            mTxPhone = itemView.findViewById(R.id.tx_phone);
            mImSf = itemView.findViewById(R.id.im_sf);
            mIm = itemView.findViewById(R.id.im);
            mBt = itemView.findViewById(R.id.bt);
        }

    }

    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    /**
     * Every callback receives the adapter position captured at bind time. setOnClick follows a
     * switch to 取消关注, setOnClick1 follows a switch back or any isPay 2 or 4 click, and start
     * follows a row tap.
     */
    public interface OnItem{
        void setOnClick(int i);
        void setOnClick1(int i);
        void start(int i);
    }
}
