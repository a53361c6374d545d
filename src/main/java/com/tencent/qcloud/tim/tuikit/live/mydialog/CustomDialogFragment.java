/*
 * Shows a bottom-anchored dialog holding a tab strip over a ViewPager of child fragments, with the
 * room number taken from the fragment arguments. onCreateView styles the dialog window and calls
 * initView. initView reads the room number, builds parallel lists of page fragments and tab
 * titles, and wires them through a FragmentPagerAdapter to the TabLayout. onStart then pins the
 * window to the bottom edge at full width.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.EvenMicFragment1;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.PKFragment1;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Pager built in initView, whose pages and titles come from the adapter set there.
     */
    ViewPager vps;
    /**
     * Filled from the "roomNo" argument in initView and copied into each child page's own
     * arguments; stays null when no arguments were supplied.
     */
    String roomNo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // Removing the title bar is done here because a window feature must be requested
                // before content is set, and the dialog only receives the returned view after
                // onCreateView.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
            dialog.setCanceledOnTouchOutside(true);
        }
        View view =  inflater.inflate(R.layout.mypklaout, null);
        // Calls getDialog() without a null check, so this fragment must be shown as a dialog; the
        // transparent window background lets the inflated layout's own background show instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        initView(view);
        initEvent();
        return view;
    }
    private void initView(View view){
        Bundle bundle = getArguments();
        if (bundle != null){

             // A missing bundle or missing key leaves roomNo null, which is then forwarded as text
             // below.
             roomNo = bundle.getString("roomNo");
             String pwd = bundle.getString("pwd");

        }
        // The two lists are read by index in the adapter, so each page added to fragmentsList
        // needs a title at the same index in titleList.
        List<Fragment> fragmentsList =new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        PKFragment1 p1 = new PKFragment1();
        Bundle bundle1 = new Bundle();
        // Appending "" turns a null roomNo into the text "null" rather than storing a null string.
        bundle1.putString("roomNo",roomNo+"");
        p1.setArguments(bundle1);
        EvenMicFragment1 evenMicFragment = new EvenMicFragment1();
        Bundle bundle2 = new Bundle();
        bundle2.putString("roomNo",roomNo+"");
        evenMicFragment.setArguments(bundle2);



        fragmentsList.add(p1);
        titleList.add("发起PK");
        TabLayout tab = view.findViewById(R.id.tab);
        tab.setTabIndicatorFullWidth(false);
        vps = view.findViewById(R.id.vps);
        // Uses the child fragment manager so the page fragments belong to this dialog and are
        // removed with it.
        vps.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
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

        });
        // The TabLayout creates one tab per adapter page, labelled with getPageTitle, and keeps
        // tab selection and the pager's page in step.
        tab.setupWithViewPager(vps);

    }


    @Override
    public void onStart() {
        // Window attributes are set after super.onStart so they apply to the window of the dialog
        // being shown, overriding the size and placement it would otherwise get.
        super.onStart();
        //获取dialogFragment对应的window
        Window window = getDialog().getWindow();

        if (window != null) {
            //取出对应LayoutParams
            WindowManager.LayoutParams wlp = window.getAttributes();
            //设置竖直方向靠底部显示
            wlp.gravity = Gravity.BOTTOM;
            //设置宽度
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
    }

    private void initEvent() {
    }
}
