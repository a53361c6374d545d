/*
 * A bottom-anchored, full-width invitation dialog with two tabs, PK invites and co-host invites.
 * Each tab is hosted by its own fragment and paged through a ViewPager linked to a TabLayout. The
 * room number and password flag come from this fragment's arguments and are copied into the child
 * fragments' arguments. The window is styled in two steps: title removal and a transparent
 * background in onCreateView, then gravity and width in onStart.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.LMYQFragment;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.PLYQFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请 dialog
 */
public class YQDialogFragment extends DialogFragment {
    /**
     * roomNo and pwd stay null and false when no arguments were set.
     */
    ViewPager vps;
 String roomNo;
 boolean pwd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // requestFeature has to run before the window's content is set, which is why it
                // happens here rather than in onStart.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
            dialog.setCanceledOnTouchOutside(true);
        }
        View view = inflater.inflate(R.layout.myyqlaout, null);
        // A transparent window background lets the inflated layout's own background define the
        // visible shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(view);
        initEvent();
        return view;
    }




    private void initView(View view) {

        Bundle bundle1 = this.getArguments();
        if (bundle1 != null) {
            roomNo = bundle1.getString("roomNo");
            pwd = bundle1.getBoolean("pwd");
        }

        List<Fragment> fragmentsList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        PLYQFragment myReceiverFragment = new PLYQFragment();
        Bundle bundle = new Bundle();
        // The "" + concatenation turns a null roomNo into the string "null" instead of passing
        // null.
        bundle.putString("roomNo", "" + roomNo);
        myReceiverFragment.setArguments(bundle);
        LMYQFragment myReceiverFragment1 = new LMYQFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("roomNo", "" + roomNo);
        // Only the co-host tab receives the password flag; the PK tab gets just the room number.
        bundle2.putBoolean("pwd", pwd);
        myReceiverFragment1.setArguments(bundle2);

        fragmentsList.add(myReceiverFragment);
        fragmentsList.add(myReceiverFragment1);
        // Titles are matched to pages by index, so this order has to match the order of
        // fragmentsList.
        titleList.add("PK邀请");
        titleList.add("连麦邀请");

        TabLayout tablayout = (TabLayout) view.findViewById(R.id.tab);
        tablayout.setTabIndicatorFullWidth(false);
        vps = (ViewPager) view.findViewById(R.id.vps);

        // The child fragment manager ties both pages to this dialog's lifecycle, so they are
        // removed along with it.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override

            public Fragment getItem(int i) {

                return fragmentsList.get(i);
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
        };
        vps.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager creates the tabs from getPageTitle, so it runs after the adapter is
        // set.
        tablayout.setupWithViewPager(vps);


    }


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here because the dialog's window exists by onStart,
        // pinning the dialog to the bottom at full screen width.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }


    private void initEvent() {


    }


}
