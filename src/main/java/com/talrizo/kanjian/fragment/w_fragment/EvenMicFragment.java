/*
 * Shows the invite-to-mic page: a BaseFragment that inflates fragment_event_mic and lists five
 * fixed names in an XRecyclerView through PkAdapter. The hooks depend on order: initview reads the
 * view made by initlayout, and initdata needs mRc and its layout manager set in initview.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.PkAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EvenMicFragment extends BaseFragment {

    View inflat;
    private EditText mEt;
    private ImageView mImBj;
    private Button mBtStart;
    private RelativeLayout mRlImPk;
    private XRecyclerView mRc;
    PkAdapter pkAdapter;

    List<String> list = new ArrayList<>();

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflat = View.inflate(getContext(), R.layout.fragment_event_mic, null);
        return inflat;
    }

    @Override
    public void initview() {
        // Reads from inflat, so initlayout must have run first or this throws a
        // NullPointerException.
        mEt = (EditText) inflat.findViewById(R.id.et);
        mImBj = (ImageView) inflat.findViewById(R.id.im_bj);
        mBtStart = (Button) inflat.findViewById(R.id.bt_start);
        mRlImPk = (RelativeLayout) inflat.findViewById(R.id.rl_im_pk);
        mRc = (XRecyclerView) inflat.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initdata() {
        // Appends to the field list, so a second call would add the five names again.
        list.add("我看");
        list.add("啊啥的");
        list.add("同岁");
        list.add("爱国");
        list.add("来了");
        // The adapter gets the same list object, so its row count is 5 after one call.
        pkAdapter = new PkAdapter(getActivity(), list);
        mRc.setAdapter(pkAdapter);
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
