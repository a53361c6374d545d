/*
 * Shows a product's comments in an XRecyclerView whose adapter is built in initlisenter over the
 * list field. An item's setData1 callback records its position and opens a PopDelete anchored to
 * the list, which the popup's first callback dismisses. Paging state lives in page and totalCount:
 * refresh resets page to 1, load-more advances page only while fewer than totalCount items are
 * held, and both paths call getData.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.MyShopcommentAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CommentlistBean;
import com.talrizo.kanjian.widget.PopDelete;

import java.util.ArrayList;

//商品评论
public class ShopCoomentListActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private XRecyclerView recycelview;
    private View mViewa;
    MyShopcommentAdapter adapter;
    /**
     * Position of the item whose delete popup was last opened, written from the adapter callback.
     */
    int mposition;
    /**
     * Page number handed to getData; starts at 1 and is reset to 1 on refresh.
     */
    int page=1;
    ArrayList<CommentlistBean.CommentListBean>list=new ArrayList<>();
    /**
     * Total number of comments available; load-more compares the list size against it.
     */
    int totalCount;
    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewa = findViewById(R.id.viewa);
        recycelview = (XRecyclerView) findViewById(R.id.recycel);
    }

    @Override
    public void persenter() {
    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void initdata() {
        setHight(mToo2, 0);
        setStatusBar();
        mToolbarTv.setText("商品评论");

    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyShopcommentAdapter(list,this);
        recycelview.setAdapter(adapter);
        adapter.setOnItmClick(new MyShopcommentAdapter.OnItmClick() {
            @Override
            public void setData(int mposition) {

            }

            @Override
            public void setData1(int mposition) {
                 // Qualified with the activity name because the callback parameter shadows the
                 // field.
                 ShopCoomentListActivity.this. mposition=mposition;
                PopDelete popDelete = new PopDelete(ShopCoomentListActivity.this,0);
                popDelete.setOnItmClick(new PopDelete.OnItmClick() {
                    @Override
                    public void setData() {
                        popDelete.dismiss();
                    }

                    @Override
                    public void setData1() {

                    }
                });
                popDelete.show(recycelview);
            }

            @Override
            public void setData2(int mposition) {
            }
        });
        // Both load-more and pull-to-refresh are switched off here, though the listener below is
        // still registered.
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

                page=1;
                getData(page);
                System.out.println("===page刷=="+page);

            }
            @Override
            public void onLoadMore() {
                // For example, with 10 items held and totalCount 25, page goes from 1 to 2; once
                // the size reaches totalCount, the footer shows the no-more hint instead.
                if(list.size()<totalCount){
                    page++;
                    getData(page);
                    System.out.println("===page加=="+page);

                }else {
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    recycelview.setNoMore(true);
                }
            }
        });

    }



    @Override
    public int initlayout() {
        return R.layout.activity_shopcoomentlist;

    }
    public void getData(int page) {


    }

}
