/*
 * Provides the PK page of the sheet built by AlertShowUtils.PK. It inflates the same
 * fragment_event_mic layout as EvenMicFragment but finds no views and loads no data, so the page
 * shows the layout exactly as inflated.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;

public class PKFragment extends BaseFragment {

    View inflate;
    private EditText mEt;
    private ImageView mImBj;
    private Button mBtStart;
    private RelativeLayout mRlImPk;
    private XRecyclerView mRc;


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Keeps the inflated root in inflate, the only field this class assigns.
        inflate = View.inflate(getContext(), R.layout.fragment_event_mic, null);
        return inflate;
    }

    @Override
    public void initview() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String message) {

    }
}
