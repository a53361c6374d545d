/*
 * Lists the replies under one comment, ten per page, in an XRecyclerView with pull-to-refresh and
 * load-more, and lets the user add a reply or delete one. Every request goes through
 * persenterimpl.posthttp, and every response comes back to sucecess. sucecess tells the result
 * types apart with instanceof: ChartBean fills the list, while PlSaveBean and DeletePlBean confirm
 * an add or a delete and then reload page 1. The shared page counter and loadingMore flag keep
 * paging in step, and error rolls back a failed load-more. On finish, the comment id and the final
 * reply count are handed back to the caller.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.XqPlhfAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ChartBean;
import com.talrizo.kanjian.bean.CommentEntitiesBean;
import com.talrizo.kanjian.bean.DeletePlBean;
import com.talrizo.kanjian.bean.PlSaveBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.SharedObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ConmmenthfActivity extends BaseActivity {


    private Toolbar mToo2;
    private RelativeLayout mRewsj;
    private XRecyclerView mRecycel;
    private ImageView mZwimg;
    private TextView mToolbarTv;
    private View mViewlineb;
    /**
     * The page currently requested, starting at 1. getData is called with this field each time,
     * and page 1 means the list is replaced rather than appended to.
     */
    int page = 1;
    ArrayList<CommentEntitiesBean> list = new ArrayList<>();
    XqPlhfAdapter adapter;
    /**
     * The total number of replies reported by the server; load-more stops once list.size() reaches
     * it.
     */
    int totalCount;
    /**
     * cmid is the parent comment's id, amid is the subject id used when listing, and wid is the
     * subject id used when creating. All three come from the launching Intent, with 0 as the
     * default for the ints.
     */
    int cmid;
    View nodata;
    RelativeLayout reed;
    Button btn_next;
    PopupWindow popWindow3;
    View popview5;
    int amid;
    String wid;
    /**
     * Index of the row whose delete was confirmed, read back when DeletePlBean arrives; it is -1
     * until a delete is confirmed.
     */
    int mposition = -1;
    /**
     * True while a load-more request is outstanding, so error knows whether page was advanced and
     * must be stepped back.
     */
    boolean loadingMore;

    @Override
    public void initview() {
        reed = (RelativeLayout) findViewById(R.id.reed);
        nodata = findViewById(R.id.nodata);
        btn_next = (Button) findViewById(R.id.btn_next);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);


        mToo2 = (Toolbar) findViewById(R.id.too2);

        mViewlineb = findViewById(R.id.viewlineb);
        mRecycel = (XRecyclerView) findViewById(R.id.recycel);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        mToolbarTv.setText("评论回复");

        // The delete popup is inflated once and reused for every row; its button listeners are set
        // again each time it opens.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow12, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

    }

    @Override
    public int initlayout() {
        return R.layout.activity_hf;
    }

    @Override
    public void initdata() {
        // Relies on initview having already bound mToo2 and the other views.
        setHight(mToo2, 0);
        setStatusBar();
        Intent intent = getIntent();
        wid = intent.getStringExtra("wid");
        cmid = intent.getIntExtra("cmid", 0);

        amid = intent.getIntExtra("amid", 0);
        // The first page is requested before the adapter exists. The adapter is bound to the same
        // list object, so the fetched rows show once notifyDataSetChanged runs.
        getData(page);

        mRecycel.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XqPlhfAdapter(list, this);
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
                // For example, with totalCount 23 and 20 rows loaded, page goes from 2 to 3 and
                // the request is sent. With all 23 rows loaded, the footer shows the no-more hint
                // instead.
                if (list.size() < totalCount) {
                    page++;
                    loadingMore = true;
                    getData(page);

                    System.out.println("===page加==" + page);
                } else {
                    mRecycel.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    mRecycel.setNoMore(true);
                }


            }
        });

        adapter.setOnItmClick(new XqPlhfAdapter.OnItmClicks() {
            @Override
            public void setData(int position) {
                // position is captured by the listeners set below. The delete request therefore
                // targets the row tapped this time, even though the same popup views are reused.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(mRecycel, Gravity.BOTTOM, 0, 0);
                TextView content = (TextView) popview5.findViewById(R.id.content);
                Button btnxz = (Button) popview5.findViewById(R.id.btnxz);
                Button btnqx = (Button) popview5.findViewById(R.id.btnqx);
                RelativeLayout layout = (RelativeLayout) popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is stored before the request so that sucecess can remove
                        // that row once the server confirms.
                        mposition = position;
                        HashMap<String, Object> stringObjectHashMap = MapUtlis.Map();
                        stringObjectHashMap.put("service", "delete_comment");
                        stringObjectHashMap.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", stringObjectHashMap, DeletePlBean.class, true);
                        showProgress(ConmmenthfActivity.this);
                        popWindow3.dismiss();

                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popWindow3.dismiss();
                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void initlisenter() {
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bottom sheet is built on each tap. The input is checked only for
                // emptiness, so whitespace-only text passes the check.
                final BottomSheetDialog dialog = new BottomSheetDialog(ConmmenthfActivity.this, R.style.BottomSheetStyle);
                View view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet3, null);
                dialog.setContentView(view);
                dialog.show();
                TextView canclen = view.findViewById(R.id.canclen);
                TextView queding = view.findViewById(R.id.queding);
                EditText ed_pop = view.findViewById(R.id.ed_pop);

                canclen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ed_pop.setText(null);
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                            Toast.makeText(ConmmenthfActivity.this, "请输入评论内容！", Toast.LENGTH_SHORT).show();
                        } else {
                            // The reply is posted with commentRank 2 and parentId cmid under
                            // subject wid. Without a logged-in user, SharedObject.getLogin is
                            // called instead and nothing is sent. Once text is present, the sheet
                            // closes and clears in both cases.
                            if (getUser(ConmmenthfActivity.this) != null) {
                                HashMap<String, Object> stringObjectHashMap = MapUtlis.Map();
                                stringObjectHashMap.put("service", "create_comment");
                                stringObjectHashMap.put("content", ed_pop.getText().toString());
                                stringObjectHashMap.put("subjectId", wid);
                                stringObjectHashMap.put("commentRank", "2");
                                stringObjectHashMap.put("userId", getUser(ConmmenthfActivity.this).getId());
                                stringObjectHashMap.put("type", "1");
                                stringObjectHashMap.put("parentId", cmid);

                                persenterimpl.posthttp("", stringObjectHashMap, PlSaveBean.class, true);
                                showProgress(ConmmenthfActivity.this);
                            } else {
                                SharedObject.getLogin(ConmmenthfActivity.this);
                            }
                            dialog.dismiss();
                            ed_pop.setText(null);
                        }
                    }
                });


            }
        });

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object obj) {
        // Both loading indicators are completed for every result type, whichever request it
        // answers.
        dismissProgress();
        mRecycel.refreshComplete();
        mRecycel.loadMoreComplete();
        if (obj instanceof ChartBean) {
            ChartBean bean = (ChartBean) obj;
            loadingMore = false;
            if (bean.getStatus().equals("0")) {
                totalCount = bean.getTotalCount();
                // Page 1 replaces the list; this covers the first load, pull-to-refresh and the
                // reloads after an add or delete. Later pages append to it.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getCommentEntities());
                } else {
                    list.addAll(bean.getCommentEntities());
                }

                if (list.size() == 0) {
                    mRecycel.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    mRecycel.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                }

                // An empty batch skips the adapter notification; the nodata view set just above
                // already covers an empty list.
                if (bean.getCommentEntities().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();        }
        }
        if (obj instanceof PlSaveBean) {
            dismissProgress();
            PlSaveBean plSaveBean = (PlSaveBean) obj;
            // After a successful add, the list reloads from page 1 so the new reply is fetched. A
            // success tip is shown and closes itself after 1500 ms.
            if (plSaveBean.getStatus().equals("0")) {

                page=1;
                getData(page);

                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("评论成功!")
                        .create();
                tipDialog.show();
                mRecycel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            }

        }
        if(obj instanceof DeletePlBean){
            dismissProgress();
            DeletePlBean deletePlBean= (DeletePlBean) obj;
            if (deletePlBean.getStatus().equals("0")){
                // The row is removed locally by the position stored at confirmation, then the list
                // reloads from page 1 so later pages line up with the server's offsets.
                list.remove(mposition);
                adapter.notifyDataSetChanged();
                page = 1;
                getData(page);
                if (list.size()==0){
                    mRecycel.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }else {
                    mRecycel.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.INVISIBLE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                mRecycel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            }else {
                Toast.makeText(this, deletePlBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String err) {
        dismissProgress();
        // Only a failed load-more steps page back, for example from 3 to 2, so the next load-more
        // retries the same page. A failed refresh leaves page at 1.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        mRecycel.refreshComplete();
        mRecycel.loadMoreComplete();
    }

    /**
     * Requests one page of ten rank-2 replies under comment cmid for subject amid and shows the
     * progress dialog, which sucecess or error dismisses. The page parameter shadows the field of
     * the same name.
     */
    public void getData(int page) {
        HashMap<String, Object> stringObjectHashMap = MapUtlis.Map();
        stringObjectHashMap.put("service", "select_comment_list");
        stringObjectHashMap.put("page", page);
        stringObjectHashMap.put("limit", 10);
        stringObjectHashMap.put("rank", 2);
        stringObjectHashMap.put("type", "1");
        stringObjectHashMap.put("subjectId", amid);
        stringObjectHashMap.put("superiorId", cmid);
        stringObjectHashMap.put("userId", getUser(this).getId());
        persenterimpl.posthttp("", stringObjectHashMap, ChartBean.class, true);
        showProgress(this);
    }

    /**
     * Overridden so that every call to finish returns cmid and the current list size to the caller
     * with result code 1234.
     */
    @Override
    public void finish() {
        Intent mIntent = new Intent();
// 通过Intent对象返回结果，调用setResult方法
        mIntent.putExtra("cmid", cmid);
        mIntent.putExtra("size", list.size());
        setResult(1234, mIntent);
        super.finish();

    }
}
