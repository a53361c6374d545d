/*
 * Shows the user's shipping addresses from the server and lets each row be deleted, edited, made
 * the default or picked. Every request goes through persenterimpl, and sucecess tells the replies
 * apart by their bean type. Because a reply does not say which row it was for, the row of a
 * pending delete is kept in mposition1 and the row of a pending default change in mposition. Add
 * and edit open AddAddressActivity with request code 333, and the list reloads when it returns.
 * When opened with a "name" extra, a tapped row's index is put on the launching intent with result
 * code 100. If no row was tapped, leaving the screen returns the row in mposition with result code
 * 1001.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.ShipAddres;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AddressListBeans;
import com.talrizo.kanjian.bean.DeleteBean;
import com.talrizo.kanjian.bean.UpdateAddressBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地址列表           修改删除
 */
public class AddressListActivity extends BaseActivity {

    private TextView mToolbarTv;
    private TextView mToolbarRight;
    private Toolbar mToo2;
    private View mViewa;
    private XRecyclerView recycelview;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;


    /**
     * getData takes this value, but the request carries only the service and the user id, so each
     * call fetches the whole list.
     */
    int page = 1;
    int totalCount;
    private AddressListBeans studayBeans;
    ArrayList<AddressListBeans.AddressListBean> list = new ArrayList<>();
    ShipAddres adapter;
    /**
     * The launching intent is kept so that onClick can add the "i" extra to it and onBackPressed
     * can check for that extra.
     */
    private Intent intent;
    private String name;

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToolbarRight = (TextView) findViewById(R.id.toolbar_right);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewa = findViewById(R.id.viewa);
        recycelview = (XRecyclerView) findViewById(R.id.recycel);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        nodata = findViewById(R.id.nodata);

        // Sets the toolbar height and status bar for this screen.
        setHight(mToo2, 0);
        setStatusBar();

        mToolbarTv.setText("地址管理");
        mToolbarRight.setText("添加");
    }

    @Override
    public void initdata() {
        getData(page);
        intent = this.getIntent();
        name = intent.getStringExtra("name");
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShipAddres(AddressListActivity.this, list);
        recycelview.setAdapter(adapter);
        adapter.setOnItemClick(new ShipAddres.OnItemClick() {
            @Override
            public void getPosition(int position) {
                // Remembered so that the DeleteBean reply knows which row to remove.
                mposition1 = position;
                showProgress(AddressListActivity.this);
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "delete_shop_address");
                // The id is read from the local list at the tapped position.
                map.put("address_id", list.get(position).getId());
                persenterimpl.posthttp("", map, DeleteBean.class, true);
            }

            @Override
            public void getpost(int position) {
                Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                intent.putExtra("flag", "修改收货地址");
                intent.putExtra("name", list.get(position).getUserName());
                intent.putExtra("phone", list.get(position).getPhone());
                // The parts are joined with dashes so the edit screen can take the county from
                // after the last dash. For example, "P", "C" and "K" give "P-C-K", and the edit
                // screen reads "K".
                intent.putExtra("content", list.get(position).getProvinceName() + "-" + list.get(position).getCityName() + "-" + list.get(position).getCountyName());
                intent.putExtra("address", list.get(position).getLocation());
                intent.putExtra("sheng", list.get(position).getProvinceName());
                intent.putExtra("shi", list.get(position).getCityName());
                // Appending an empty string turns the id into a String, which the edit screen
                // reads with getStringExtra.
                intent.putExtra("id", list.get(position).getId() + "");
                // Request code 333 makes onActivityResult reload the list.
                startActivityForResult(intent, 333);
            }

            @Override
            public void setDefout(int position) {
                // Also used by onBackPressed to choose which address to return.
                mposition = position;
                showProgress(AddressListActivity.this);
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "set_default_address");
                map.put("address_id", list.get(position).getId());
                persenterimpl.posthttp("", map, UpdateAddressBean.class, true);
            }

            @Override
            public void onClick(int i) {
                // A "name" extra marks this screen as opened to pick an address. The result is
                // only staged here and goes back to the caller when the screen is left.
                if (name != null) {
                    intent.putExtra("i", i);
                    setResult(100, intent);
                }
            }
        });

        // Pull-to-refresh and load-more are both turned off here.
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);

        //控制加载更多的
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Loads another page only while fewer rows are held than totalCount; otherwise the
                // footer says loading is finished.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                    System.out.println("===page加==" + page);
                } else {
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    recycelview.setNoMore(true);
                }
            }
        });


    }

    /**
     * Empty-state view that is shown instead of the list when there are no rows.
     */
    View nodata;

    /**
     * Starts at 0, so until a default is set, onBackPressed returns the first row.
     */
    int mposition;

    @Override
    public void initlisenter() {
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                intent.putExtra("flag", "添加收货地址");
                startActivityForResult(intent, 333);
            }
        });


    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        // A list reply replaces all held rows, then the list or the empty view is shown.
        if (object instanceof AddressListBeans) {
            studayBeans = (AddressListBeans) object;
            if (studayBeans.getStatus().equals("0")) {
                list.clear();
                list.addAll(studayBeans.getAddressList());
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                }


                // The adapter is only notified when rows came back; with none, the list view is
                // hidden anyway.
                if (studayBeans.getAddressList().size() > 0) {
                    //设置数据改变的刷新
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(AddressListActivity.this, studayBeans.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (object instanceof DeleteBean) {
            DeleteBean bean = (DeleteBean) object;
            if (bean.getStatus().equals("0")) {
                // The row is removed locally at the stored index instead of reloading from the
                // server.
                list.remove(mposition1);
                adapter.notifyDataSetChanged();

                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                // The success tip is hidden after 2000 ms through a delayed post on the toolbar.
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);

                // The visibility is checked again because the removal may have emptied the list.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(AddressListActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


        if (object instanceof UpdateAddressBean) {
            UpdateAddressBean up = (UpdateAddressBean) object;
            // On a non-zero status this branch shows no message.
            if (up.getStatus().equals("0")) {
                // Tells the adapter which row is now the default.
                adapter.setColor(mposition);
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("修改成功!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }
        }


    }

    @Override
    public void error(String object) {
        dismissProgress();
        // Also ends any refresh or load-more indicator that is still showing.
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_addresslist;
    }

    @Override
    public void persenter() {

    }

    public void getData(int page) {
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "shop_address_list");
        // The list is fetched for the logged-in user's id.
        map.put("user_id", getUser(this).getId());
        persenterimpl.posthttp("", map, AddressListBeans.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads whether the child screen saved or
        // was cancelled.
        if (requestCode == 333) {
            getData(page);
        }

    }

    /**
     * Row index of the delete request waiting for its reply.
     */
    int mposition1;

    @Override
    public void onBackPressed() {
        // only return an address when the selected position still exists and none was picked
        if (mposition < list.size() && !intent.hasExtra("i")) {
            Intent intent = new Intent();
            intent.putExtra("name", list.get(mposition).getUserName());
            intent.putExtra("phone", list.get(mposition).getPhone());
            // The four parts are joined with no separator, in the order province, city, county,
            // then the detailed location.
            intent.putExtra("address", list.get(mposition).getProvinceName() + list.get(mposition).getCityName() + list.get(mposition).getCountyName() + list.get(mposition).getLocation());
            setResult(1001, intent);
        }
        finish();
        super.onBackPressed();
    }

}
