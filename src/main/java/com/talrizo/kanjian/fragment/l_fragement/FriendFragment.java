/*
 * Shows the instant-messaging contact list from the Tencent UI kit's ContactLayout and opens a
 * screen for a tapped row. Rows 0 and 1 open the group list and the blacklist. Every other row,
 * position 2 included, opens the friend profile with the tapped ContactItemBean passed as the
 * content extra. The layout reloads its default data on each onResume. The fragment makes no
 * network request of its own, so sucecess and error are empty.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.imsdk.contact.BlackListActivity;
import com.talrizo.kanjian.imsdk.contact.FriendProfileActivity;
import com.talrizo.kanjian.imsdk.contact.GroupListActivity;
import com.talrizo.kanjian.imsdk.menu.Menu;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class FriendFragment extends BaseFragment {



    private View view;
    private ContactLayout mContactLayout;
    private Menu mMenu;


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_friend, null);
        return view;
    }

    @Override
    public void initview() {
        mContactLayout = (ContactLayout) view.findViewById(R.id.contact_layout);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // The layout is looked up again here, so click handling does not depend on the field set
        // in initview.
        mContactLayout=(ContactLayout)view.findViewById(R.id.contact_layout);
        mContactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                if (position == 0) {
                    Intent intent = new Intent(MyApplication.instance(), GroupListActivity.class);
                    // Each intent is built on the application context and flagged to start as a
                    // new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(MyApplication.instance(), BlackListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(MyApplication.instance(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", contact);
                    startActivity(intent);
                }else {
                    //非固定条目点击详情
                    Intent intent = new Intent(MyApplication.instance(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", contact);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void initlinsenter() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the layout's default contents on every resume, including when returning from the
        // screens opened above.
        refreshData();
    }
    private void refreshData() {
        mContactLayout.initDefault();
    }


    @Override
    public void error(String p1) {


    }
}
