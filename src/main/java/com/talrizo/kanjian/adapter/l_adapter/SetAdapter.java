/*
 * Lists setting entries as plain text rows and reports taps on a row's layout to the OnItem
 * callback by position. Only the final row also shows the app's current version name, read through
 * AppUtils.getAppVersionName at bind time; every other row hides that text.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.talrizo.kanjian.R;

import java.util.List;

public class SetAdapter extends RecyclerView.Adapter<SetAdapter.Viewhodel> {

    private List<String> list;

    private Context context;
    public SetAdapter(Context context ,List<String> list) {

        this.context = context;

        this.list=list;

    }

    @NonNull
    @Override
    public Viewhodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Inflates against parent with attachToRoot false, so the row keeps the layout params from
        // adapter_set while RecyclerView does the attaching.
        return new Viewhodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_set, parent,false));
    }
    OnItem onItem;
    @Override
    public void onBindViewHolder(@NonNull Viewhodel holder, final int position) {

        holder.mName.setText(list.get(position));

        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItem is read at click time, so setOnItem may be called after binding but has
                // to happen before the first tap.
                onItem.onClick(position);
            }
        });

        // Compares against the last index: with 5 entries, only position 4 shows the version. The
        // else branch hides it again when a recycled holder that showed it is rebound to another
        // row.
        if (list.size()-1 == position){
            holder.mVersion.setVisibility(View.VISIBLE);
            holder.mVersion.setText("当前版本："+ AppUtils.getAppVersionName());
        }else {

            holder.mVersion.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class Viewhodel extends RecyclerView.ViewHolder{

        private TextView mName;
        private RelativeLayout mRl;
        private TextView mVersion;

        public Viewhodel(@NonNull View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.name);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mVersion = itemView.findViewById(R.id.version);
        }
    }


    public interface OnItem{
        void onClick(int position);
    }

    public void setOnItem(OnItem onItem){

        this.onItem = onItem;
    }
}
