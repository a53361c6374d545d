/*
 * Shows a set of images taken from one comma-separated string in the SlectRoleBean's
 * authentication entity. type picks the string: 1 uses the qualification proof and any other value
 * uses the related works. getItemCount counts commas to decide the number of rows.
 * onBindViewHolder splits the same string and loads the piece at the row position. A tap reports
 * that position to OnItem.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.SlectRoleBean;
import com.talrizo.kanjian.utils.GlideUtil;

public class MyPeopleAdapter extends RecyclerView.Adapter<MyPeopleAdapter.ViewHodel> {

    public SlectRoleBean list;
    public Context context;
    int type;
    /**
     * Row count rebuilt from 1 on each getItemCount call.
     */
    int pageCount = 0;

    /**
     * type must match the string the caller expects, since both counting and binding choose their
     * field from it.
     */
    public MyPeopleAdapter(SlectRoleBean list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(context).inflate(R.layout.adapter_my_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, int position) {
        // The type decides which field is loaded, and the position picks one comma-separated
        // address from it.
        if (type == 1) {
            // split with limit -1 keeps trailing empty pieces, so the array length equals the
            // comma count plus one and matches getItemCount. For a,b, there are three pieces, and
            // the last one is empty.
            GlideUtil.GlideSquare(context, holder.mIm, (list.getAuthenticationTableEntity().getQualificationProof() + "").split(",", -1)[position]);
        } else {
            GlideUtil.GlideSquare(context, holder.mIm, (list.getAuthenticationTableEntity().getRelatedWorks() + "").split(",", -1)[position]);

        }


        holder.mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position, which is also the index of the loaded piece in
                // the split string.
                onItem.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Starting at 1 and adding one per comma counts the pieces: a string with no comma gives
        // one row, and a,b,c gives three.
        pageCount = 1;
        if (type == 1) {
            String s1 = list.getAuthenticationTableEntity().getQualificationProof();
            for (int i = 0; i < s1.length(); i++) {
                if (s1.charAt(i) == ',') {
                    pageCount++;
                }
            }

        } else {
            String s1 = list.getAuthenticationTableEntity().getRelatedWorks();
            for (int i = 0; i < s1.length(); i++) {
                if (s1.charAt(i) == ',') {
                    pageCount++;
                }
            }
        }
        if (pageCount == 0) {
            pageCount = 1;
        }
        return pageCount;
    }

    public class ViewHodel extends RecyclerView.ViewHolder {


        private ImageView mIm;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);

            mIm = (ImageView) itemView.findViewById(R.id.im);
        }
    }

    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        public void onClick(int position);
    }
}
