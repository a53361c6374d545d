/*
 * Lists the user's live products page by page so that several can be picked. The picked product
 * ids live in idList, which starts from the caller's "idList" extra and is sent back with result
 * code 1001. getData posts a paged request through persenterimpl. sucecess merges each page into
 * list and re-marks rows whose id is already in idList, while error steps page back. Tapping a row
 * toggles its select flag and adds or removes its id, and the next button returns the ids plus the
 * last tapped product's id.
 */
package com.talrizo.kanjian.activity.w_activity;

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
import com.talrizo.kanjian.adapter.w_adapter.LiveGoodsAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.LiveShopBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.Map;

/**
 * 关联商品界面
 */
public class LiveGoodsActivity extends BaseActivity {
    Button btn_next;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private View mViewlineb;
    private XRecyclerView mRecycel;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    /**
     * Shared between the item listener, sucecess and the next button; every change made here is
     * what the caller gets back.
     */
    ArrayList<Integer> idList;//待返回数据集合

    /**
     * A 1-based page number: reset to 1 on pull-to-refresh, raised by load-more and lowered again
     * by error.
     */
    int page = 1;
    ArrayList<LiveShopBean.ProductBean> list = new ArrayList<>();
    /**
     * Load-more stops once list.size() reaches this. With 10 per page and a total of 23, pages 2
     * and 3 load at sizes 10 and 20, and at size 23 the no-more hint shows.
     */
    int totalCount;//数据总数
    LiveGoodsAdapter goodsAdapter;
    String shpoid;//选中的商品id
    String glname = null;

    @Override
    public void initview() {
        nodata=findViewById(R.id.nodata);
        btn_next = findViewById(R.id.btn_next);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mViewlineb = findViewById(R.id.viewlineb);
        mRecycel = findViewById(R.id.recycel);
        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);
        mToolbarTv.setText("关联商品");

    }
    /**
     * Index of the last tapped row; page-1 reloads reset it to -1 because the rows are replaced.
     */
    int mposition = -1;//判断选中哪个商品
View nodata;
    @Override
    public void initdata() {
        getData(page);
        setHight(mToo2, 0);
        setStatusBar();
        idList = getIntent().getIntegerArrayListExtra("idList");
        mRecycel.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new LiveGoodsAdapter(list,this);
        mRecycel.setAdapter(goodsAdapter);
        mRecycel.setLoadingMoreEnabled(true);
        mRecycel.setPullRefreshEnabled(true);
        mRecycel.setRefreshProgressStyle(3);
        mRecycel.setLoadingMoreProgressStyle(3);
        mRecycel.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Fetches the next page only while fewer rows than the server total are loaded,
                // and otherwise marks the footer as finished.
                if (list.size() < totalCount) {
                    page += 1;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    mRecycel.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    mRecycel.setNoMore(true);
                }
            }
        });
        goodsAdapter.setOnItmClick(new LiveGoodsAdapter.OnItmClicks() {
            @Override
            public void setData(int mposition) {
                LiveGoodsActivity.this.mposition = mposition;

                // Flips the row's flag and tells the adapter; the id list is then updated to match
                // the new state.
                LiveGoodsActivity.this.list.get(mposition).setSelect(!list.get(mposition).isSelect());
                goodsAdapter.setzan(mposition, list.get(mposition).isSelect());
                if (list.get(mposition).isSelect()) {
                    idList.add(list.get(mposition).getId());
                } else {
                    // Removes the tapped product's id from idList, matching it by index.
                    for (int i = 0; i < idList.size(); i++) {
                        if (list.get(mposition).getId() == idList.get(i)) {
                            idList.remove(i);
                        }
                    }
                }


            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least one id must be selected. "shpoid" is the last tapped row's id, even
                // when that tap unselected it.
                if (idList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("idList", idList);
                    if (mposition!=-1){
                        intent.putExtra("shpoid", ""+list.get(mposition).getId());
                    }

                    // The result uses custom code 1001, not RESULT_OK, so the caller has to check
                    // for 1001.
                    setResult(1001, intent);
                    finish();

                } else {
                    Toast.makeText(LiveGoodsActivity.this, "请选择您要关联的商品", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        // Both spinners are stopped because the response may come from either a refresh or a
        // load-more.
        mRecycel.refreshComplete();
        mRecycel.loadMoreComplete();
        if (o instanceof LiveShopBean) {
            LiveShopBean bean = (LiveShopBean) o;
            if (bean.getIs_success().equals("S")) {
                totalCount = bean.getTotalCount();
                // Page 1 replaces the rows and later pages append them; after that, every loaded
                // row is checked against idList, so selections made earlier survive refreshes and
                // paging.
                if (page == 1) {
                    list.clear();
                    mposition = -1;
                    list.addAll(bean.getProduct());
                    if (idList.size() > 0) {


                        for (int i = 0; i < list.size(); i++) {
                            for (int m = 0; m < idList.size(); m++) {
                                if (list.get(i).getId() == idList.get(m)) {
                                    list.get(i).setSelect(true);
                                }

                            }


                        }
                    }
                } else {
                    list.addAll(bean.getProduct());
                    if (idList.size() > 0) {

                        for (int i = 0; i < list.size(); i++) {
                            for (int m = 0; m < idList.size(); m++) {
                                if (list.get(i).getId() == idList.get(m)) {
                                    list.get(i).setSelect(true);
                                }

                            }

                        }
                    }
                }
                // Shows the empty view instead of the list when no rows are loaded.
                if (list.size() == 0) {
                    mRecycel.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    mRecycel.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                }
                goodsAdapter.notifyDataSetChanged();
            } else {
                mRecycel.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                Toast.makeText(LiveGoodsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        mRecycel.refreshComplete();
        mRecycel.loadMoreComplete();
        // Steps the page back so the next load-more asks for the failed page again; for example, a
        // failed page 3 sets page to 2 and the next load-more requests 3.
        if (page > 1) {
            page -= 1;
        }

    }

    /**
     * 获取关联商品列表的
     *
     * @param pageNum 页码
     */
    public void getData(int pageNum) {
        // Nothing is requested unless a user with a non-null uuid is available.
        if (getUser(this) != null) {
            UserEntityBean userEntityBean = getUser(this);
            if (userEntityBean.getUuid() != null) {
                Map maps = MapUtlis.Map();
                maps.put("service", "select_live_product");
                maps.put("userId", "" + userEntityBean.getId());
                maps.put("page", "" + pageNum);
                // Asks for 10 rows per page, the size the totalCount comparison in load-more
                // relies on.
                maps.put("pagesize", "" + 10);
                persenterimpl.posthttp("https://api.example/base/gateway/", maps, LiveShopBean.class, false);

            }
        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_associated_goods;
    }

    @Override
    public void initlisenter() {

    }
}
