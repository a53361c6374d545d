/*
 * Shows two bottom-sheet dialogs for the live screen. PK fills a sheet with a tab strip over a
 * pager holding a PK page and an invite-to-mic page, while hot fills a sheet with a list drawn by
 * HotAdapter and a back icon that closes it. Both static methods build a fresh dialog and views on
 * each call and keep no reference after show(), so nothing carries over between calls. Instances
 * hold only an optional OnItem listener.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.HotAdapter;
import com.talrizo.kanjian.fragment.w_fragment.EvenMicFragment;
import com.talrizo.kanjian.fragment.w_fragment.PKFragment;

import java.util.ArrayList;
import java.util.List;

public class AlertShowUtils {

    /**
     * PK弹窗
     */
    public static void PK(Context context, FragmentManager manager) {
        // The two lists are parallel: the title at index i labels the fragment at index i, so both
        // must be added to in the same order.
        List<Fragment> fragmentsList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        fragmentsList.add(new PKFragment());
        fragmentsList.add(new EvenMicFragment());
        titleList.add("发起PK");
        titleList.add("邀请连麦");

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View inflate = View.inflate(context, R.layout.popip_pk, null);
        bottomSheetDialog.setContentView(inflate);
        TabLayout tab = inflate.findViewById(R.id.tab);
        ViewPager vp = inflate.findViewById(R.id.vp);

        // Pages are attached through the caller's FragmentManager, and the adapter hands back the
        // same two fragment objects built above rather than creating one per position.
        vp.setAdapter(new FragmentPagerAdapter(manager) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentsList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentsList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });

        // Runs after setAdapter so the tabs are built from getPageTitle, giving one tab per page.
        tab.setupWithViewPager(vp);


        bottomSheetDialog.show();

    }

    public static void hot(final Activity activity, List<String> list) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        View inflate = View.inflate(activity, R.layout.activity_hot, null);

        RecyclerView rc = inflate.findViewById(R.id.rc);
        ImageView back = inflate.findViewById(R.id.back);
        Button bt = inflate.findViewById(R.id.bt);
        TextView textView = inflate.findViewById(R.id.tx_lb);

        // Without a layout manager the RecyclerView lays out no rows.
        rc.setLayoutManager(new LinearLayoutManager(activity));
        bottomSheetDialog.setContentView(inflate);
        rc.setAdapter(new HotAdapter(activity, list));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹窗
                bottomSheetDialog.dismiss();
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        bottomSheetDialog.show();
    }


    interface OnItem {
        void onTextChange(String text);
    }

    OnItem onItem;

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

}
