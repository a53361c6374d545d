/*
 * Shows the user's bank cards ("select_bank_card_list" by user id, 10 per page) with refresh and
 * load-more, and offers binding a new card through BindBankActivity. The page and loadingMore
 * fields link each load-more request to its reply so a failure can step the page back. Each card
 * row has two actions: one starts ValidationPhoneActivity for that card, and the other works only
 * when the launching Intent carried a "name" extra. That second action returns the chosen card's
 * id, number and type to the caller with result code 100. onResume reloads page 1, so the list is
 * requested again whenever the screen comes back into view.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.BindBankActivity;
import com.talrizo.kanjian.activity.l_activity.ValidationPhoneActivity;
import com.talrizo.kanjian.adapter.l_adapter.BankAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.BankBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人银行卡
 */
public class BankActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private XRecyclerView mRc;
    private BankAdapter bankAdapter;
    private BankBean bankBean;
    private ImageView mImWw;
    private RelativeLayout mRlWw;
    int page = 1;
    /**
     * Set only while a load-more request is pending, so error steps the page back only for
     * load-more failures, not for refresh or first loads.
     */
    boolean loadingMore;
    List<BankBean.BankCardEntitiesBean> list = new ArrayList<>();
    private Button mBt;
    /**
     * The launching Intent is kept so onClick1 can add the chosen card to it and hand it back
     * through setResult.
     */
    private Intent intent;
    /**
     * A non-null value puts the screen in picker mode, where tapping a card returns it to the
     * caller.
     */
    private String name;

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mToolbarTv = findViewById( R.id.toolbar_tv );
        mToo2 = findViewById( R.id.too2 );
        mImWw = findViewById( R.id.im_ww );
        mRlWw = findViewById( R.id.rl_ww );
        mRc = findViewById( R.id.rc );
        setHight( mToo2, 0 );
        setStatusBar();
        mRc.setLayoutManager( new LinearLayoutManager( this ) );
        mBt = findViewById( R.id.bt );
    }

    @Override
    public int initlayout() {
        return R.layout.activity_bank;
    }

    @Override
    public void initdata() {
        intent = getIntent();
        name = intent.getStringExtra( "name" );
        // onResume also requests page 1.
        getdata( 1 );
        mRc.setLoadingMoreEnabled( true );
        mRc.setPullRefreshEnabled( true );
        mRc.setRefreshProgressStyle( 3 );
        mRc.setLoadingMoreProgressStyle( 3 );
        mRc.setLoadingListener( new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getdata( page );
                System.out.println( "===page刷==" + page );

            }

            @Override
            public void onLoadMore() {
                // Same full-page rule as the page size: fewer than 10 cards in the last reply
                // means no further request.
                if (bankBean.getBankCardEntities().size() >= 10) {
                    page++;
                    loadingMore = true;
                    getdata( page );
                } else {
                    Toast.makeText( BankActivity.this, "已经到底了...", Toast.LENGTH_SHORT ).show();
                    mRc.loadMoreComplete();
                }

            }
        } );


    }

    @Override
    public void initlisenter() {
        mBt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpLogin1( BankActivity.this )) {
                    Intent intent = new Intent( BankActivity.this, BindBankActivity.class );
                    startActivity( intent );
                }
            }
        } );

    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        if (object instanceof BankBean) {
            dismissProgress();
            bankBean = ( BankBean ) object;
            // Cleared before the success check, so a failed-flag reply also ends the load-more
            // state.
            loadingMore = false;
            mRc.setVisibility( View.VISIBLE );
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            if (bankBean.getIs_success().equals( "S" )) {

                // With no cards, refresh and load-more are switched off and the rl_ww empty view
                // replaces the list.
                if (bankBean.getBankCardEntities().size() > 0) {
                    mRlWw.setVisibility( View.GONE );
                    // Page 1 replaces the card list; later pages are appended to it.
                    if (page == 1) {
                        list.clear();
                        list.addAll( bankBean.getBankCardEntities() );
                    } else {
                        list.addAll( bankBean.getBankCardEntities() );
                    }
                    bankAdapter = new BankAdapter( BankActivity.this, list );
                    bankAdapter.setOnItem( new BankAdapter.OnItem() {


                        @Override
                        public void onClick(int postion) {
                            // Starts phone validation for the tapped card with id "0" and the
                            // card's id, under request code 10.
                            Intent in = new Intent( BankActivity.this, ValidationPhoneActivity.class );
                            in.putExtra( "id", "0" );
                            in.putExtra( "cardId", "" + bankBean.getBankCardEntities().get( postion ).getId() );
                            startActivityForResult( in, 10 );
                        }

                        @Override
                        public void onClick1(int postion) {
                            // Outside picker mode this action does nothing.
                            if (name != null) {
                                intent.putExtra( "id", "" + bankBean.getBankCardEntities().get( postion ).getId() );
                                intent.putExtra( "cardId", "" + bankBean.getBankCardEntities().get( postion ).getBankCard() );
                                intent.putExtra( "cardtype", "" + bankBean.getBankCardEntities().get( postion ).getBankType() );
                                // Result code 100 carries "id", "cardId" (the card number) and
                                // "cardtype" back to the caller before this screen closes.
                                setResult( 100, intent );
                                finish();
                            }
                        }
                    } );

                    mRc.setAdapter( bankAdapter );
                } else {
                    if (bankAdapter != null) {
                        bankAdapter.notifyDataSetChanged();
                    }
                    mRc.setLoadingMoreEnabled( false );
                    mRc.setPullRefreshEnabled( false );
                    mRc.setVisibility( View.GONE );
                    mRlWw.setVisibility( View.VISIBLE );
                }

            } else {
                Toast.makeText( BankActivity.this, bankBean.getError() + "", Toast.LENGTH_SHORT ).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen returns to the foreground, for example after
        // binding a card.
        getdata( 1 );
    }

    @Override
    public void error(String error) {
        // Steps the page back only after a failed load-more. For example, a failed page 2 returns
        // the field to 1, so the next load-more asks for page 2 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }

    //获取网络请求数据
    public void getdata(int page) {

        // Sends nothing and shows a login toast unless isJumpLogin1 passes; the parameter shadows
        // the page field.
        if (isJumpLogin1( this )) {

            Map<String, String> maps = MapUtlis.Map();
            //查询银行卡
            maps.put( "service", "select_bank_card_list" );
            // Cards are selected by the user's id and not by uuid, and the limit of 10 matches the
            // threshold in onLoadMore.
            maps.put( "userId", "" + getUser( this ).getId() );
            maps.put( "page", "" + page );
            maps.put( "limit", "10" );

            persenterimpl.posthttp( "https://api.example/base/gateway/", maps, BankBean.class, false );

        } else {
            Toast.makeText( this,
                    "请去登录", Toast.LENGTH_SHORT ).show();
        }
    }
}
