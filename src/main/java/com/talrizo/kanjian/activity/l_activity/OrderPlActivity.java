/*
 * Shows a pull-to-refresh, paged list of comments for the subject whose id arrives as the "subid"
 * intent extra. Three fields hold the paging state: page is the last page requested, list is the
 * data the adapter displays, and totalCount is the total the server reports. initdata requests
 * page 1, a refresh resets to page 1, and load-more asks for the next page only while fewer than
 * totalCount comments are held. sucecess clears the list for page 1 and appends otherwise,
 * switching to an empty-state view when nothing is held. error undoes a failed page increment.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.OrderPlAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ChartTwoBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.widget.PopDelete;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderPlActivity extends BaseActivity {

    private TextView mTitle;
    private Toolbar mToo2;
    private XRecyclerView recycelview;
    private String id;
    private String subid;
    private  int totalCount;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    private RelativeLayout mNodata;
    private ImageView mImEwm;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.order_pl;
    }

    @Override
    public void initview() {
        mImEwm = findViewById(R.id.im_ewm);
        mTitle = findViewById(R.id.title);
        mToo2 = findViewById(R.id.too2);
        recycelview = findViewById(R.id.recycel);
        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);
        mNodata = findViewById(R.id.nodata);
        setHight(mToo2,0);
        setStatusBar();

    }

    /**
     * Last page requested. sucecess reads it to choose between replacing and appending, so it must
     * be set before getData runs.
     */
    int page=1;
    /**
     * Backing list handed to the adapter. It is changed in place and the adapter is then notified,
     * so it must not be swapped for a new list.
     */
    ArrayList<ChartTwoBean.CommentListBean> list = new ArrayList<>();
    OrderPlAdapter adapter;
    /**
     * Position of the item whose popup was last opened. It is only assigned in the item click
     * below.
     */
    int mposition;
    @Override
    public void initdata() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        subid = intent.getStringExtra("subid");
        // Page 1 is requested while page still holds its initial 1, so sucecess treats this first
        // reply as a replacement.
        getData(1);

        recycelview.setLayoutManager(new LinearLayoutManager(this));
         adapter = new OrderPlAdapter(list, this);
        recycelview.setAdapter(adapter);
        adapter.setOnItmClick(new OrderPlAdapter.OnItmClick() {
            @Override
            public void setData(int positon) {

            }

            @Override
            public void setData1(int position) {

                mposition=position;
                // The popup's first callback only dismisses it, and its second callback does
                // nothing.
                PopDelete popDelete = new PopDelete(OrderPlActivity.this,0);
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
            public void setData2(View inflate) {

            }

            @Override
            public void setdata3(int view) {

            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {


                page=1;
                getData(page);
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // With the limit of 10 and a totalCount of 25, the list holds 20 after pages 1 and
                // 2, so page 3 is requested. Once the list holds 25, the next pull shows the
                // end-of-list toast instead.
                if (list.size()<totalCount){

                    page++;
                    getData(page);
                    System.out.println("===page加=="+page);

                }else {

                    Toast.makeText(OrderPlActivity.this,"已经到最后了",Toast.LENGTH_SHORT).show();
                    // This branch makes no request, so the load-more footer has to be stopped here
                    // rather than in sucecess.
                    recycelview.loadMoreComplete();

                }




            }
        });




    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object result) {
        dismissProgress();
        if (result instanceof ChartTwoBean) {
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();


            ChartTwoBean bean = (ChartTwoBean) result;
            // totalCount is taken from every ChartTwoBean reply, even one whose status is not "0".
            totalCount = bean.getTotalCount();


            if (bean.getStatus().equals("0")) {
                if (page == 1) {
                    list.clear();
                    List<ChartTwoBean.CommentListBean> commentlist = bean.getCommentList();
                    list.addAll(commentlist);
                } else {
                    List<ChartTwoBean.CommentListBean> commentlist = bean.getCommentList();
                    list.addAll(commentlist);
                }

                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mNodata.setVisibility(View.INVISIBLE);
                }


                // The adapter is refreshed only when this reply carried at least one comment.
                if (bean.getCommentList().size() > 0) {

                    adapter.notifyDataSetChanged();

                }

            }else {

                Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds one query_comment request for the given page, with 10 items per page, the subject
     * from subid and a fixed type of 2. The reply class passed is ChartTwoBean, which is the only
     * type sucecess handles.
     */
    public void getData(int page){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_comment");
        map.put("page",page);
        map.put("limit","10");
        map.put("subject_id",subid);
        map.put("type",2);
        persenterimpl.posthttp("https://gateway.example/base/gateway/",map, ChartTwoBean.class,true);
        // The progress shown here is dismissed in both sucecess and error.
        showProgress(this);
    }
    @Override
    public void error(String message) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        // A failed load-more rolls page back. If page 3 fails, page drops to 2 and the next
        // load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }
}
