/*
 * Shows a paged, pull-to-refresh list of the current user's mall products so one can be picked and
 * returned to the calling screen. initdata requests page 1, binds the XRecyclerView and its
 * adapter to the shared list, and reads a preselected id from the "shpoid" extra. sucecess
 * replaces or extends the list depending on the page, switches between the list and the empty
 * view, and re-highlights the row whose id matches shpoid; error rolls the page counter back.
 * Tapping a row records its position, id and name, and the button returns them with result code
 * 1001.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.talrizo.kanjian.adapter.w_adapter.AssociatedGoodsAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AddGoodSBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.Map;

public class AssociatedGoodsActivity extends BaseActivity {


    /**
     * Page number sent to the server. It starts at 1, is reset to 1 on refresh, goes up on
     * load-more and back down on a failed request.
     */
    int page = 1;
    /**
     * Total product count from the last successful reply. Load-more stops once list.size() reaches
     * it.
     */
    int totalCount;
    /**
     * Backing list shared with the adapter. It is changed only in sucecess and followed by
     * notifyDataSetChanged.
     */
    ArrayList<AddGoodSBean.ProductListBean> list=new ArrayList<>();
    private RelativeLayout mRewsj;
    private ImageView mZwimg;
    private XRecyclerView mRecycel;
    /**
     * Selected product id as a string. It comes first from the intent and is then overwritten by
     * each row tap; the button needs it to be non-empty.
     */
    String shpoid;
    AssociatedGoodsAdapter adapter;
    View nodata;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private View mViewlineb;
    Button btn_next;
    String glname=null;
    /**
     * -1 means no row is matched or tapped. Otherwise it indexes list.
     */
    int mposition=-1;

    @Override
    public int initlayout() {
        return R.layout.activity_associated_goods;
    }

    @Override
    public void initview() {
        nodata=findViewById(R.id.nodata);
        btn_next=(Button)findViewById(R.id.btn_next);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewlineb = findViewById(R.id.viewlineb);
        mRecycel = (XRecyclerView) findViewById(R.id.recycel);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        mToolbarTv.setText("关联商品");
    }

    @Override
    public void initdata() {
        getData(page);
        setHight(mToo2,0);
        setStatusBar();
        shpoid = getIntent().getStringExtra("shpoid");
        mRecycel.setLayoutManager(new LinearLayoutManager(this));
        adapter=new AssociatedGoodsAdapter(list,this);
        mRecycel.setAdapter(adapter);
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
                // With a page size of 10 and totalCount 25, the third load brings list to 25 rows,
                // so the next pull shows the no-more footer instead of requesting page 4.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    mRecycel.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    mRecycel.setNoMore(true);
                }
            }
        });
        adapter.setOnItmClick(new AssociatedGoodsAdapter.OnItmClicks() {
            @Override
            public void setData(int position) {
                mposition=position;
                // The id is kept as a string so sucecess can parse and compare it, and so the
                // button can send it as an extra.
                shpoid=list.get(position).getId()+"";
                glname=list.get(position).getProductName();
                adapter.setColor(position);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection can come either from a tap or from the incoming extra; with neither,
                // a toast asks the user to choose.
                if (!TextUtils.isEmpty(shpoid)) {
                    Intent intent=new Intent();
                    intent.putExtra("name",glname);
                    // When only the incoming id is known and no row matched, just the name,
                    // possibly null, is returned and the "shpoid" extra is left out.
                    if (mposition!=-1)
                    intent.putExtra("shpoid",list.get(mposition).getId()+"");
                    setResult(1001,intent);
                    finish();
                }else{
                    Toast.makeText(AssociatedGoodsActivity.this, "请选择您要关联的商品", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Both spinners are stopped because the reply does not say whether it came from a refresh
        // or a load-more.
        mRecycel.refreshComplete();
        mRecycel.loadMoreComplete();
        if (data instanceof AddGoodSBean) {
            AddGoodSBean bean=(AddGoodSBean) data;
            if (bean.getIs_success().equals("S")) {
                totalCount = bean.getTotalCount();
                // Page 1 replaces the rows after a refresh; later pages append to them.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getProductList());
                } else {
                    list.addAll(bean.getProductList());
                }
                if (list.size()==0){
                    mRecycel.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }else {
                    mRecycel.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                }
                // Rows are re-highlighted only when this page added rows. The loop scans the whole
                // list, so a match on an earlier page is applied again, and the last match wins.
                if(bean.getProductList().size()>0){
                    adapter.notifyDataSetChanged();
                    if (shpoid!=null){
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getId()==Integer.parseInt(shpoid)){
                                adapter.setColor(i);
                                mposition=i;
                                glname=list.get(i).getProductName();
                            }
                        }
                    }

                }
            }else{
                mRecycel.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String error) {
        // Undoing the increment makes the next load-more retry the same page; page 1 is never
        // decremented.
        if (page > 1) {
            page--;
        }
        mRecycel.refreshComplete();
        mRecycel.loadMoreComplete();
    }
    /**
     * The request is sent only when a stored user with a uuid exists. Otherwise no request is made
     * and neither callback runs. The page size is fixed at 10.
     */
    public void getData(int page) {
        if (getUser(this)!=null){
            UserEntityBean user = getUser(this);
            if (user.getUuid()!=null) {
                Map map = MapUtlis.Map();
                map.put("service", "shop_mall_products");
                map.put("user_id", user.getId() + "");
                map.put("sort_type", "1");
                map.put("page", page + "");
                map.put("limit", "10");
                map.put("is_show", "1");
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, AddGoodSBean.class, false);
            }
        }
    }

    @Override
    public void persenter() {

    }
}
