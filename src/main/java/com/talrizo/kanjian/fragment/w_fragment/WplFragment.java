/*
 * Lists comments on one subject on a CustomViewPager page, with paging, delete and reply. getDate
 * posts select_comment_list for a page of 10 rows. sucecess tells the ChartBean list reply from
 * the DeletePlBean delete reply by type, while page, totalCount and loadingMore tie each reply or
 * failure back to the load that caused it. Row actions store the row index in mposition, which the
 * delete reply and onActivityResult later use to remove or update that row. An Integer EventBus
 * event can force a reload of page 1.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.ConmmenthfActivity;
import com.talrizo.kanjian.adapter.w_adapter.XqPlAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.ChartBean;
import com.talrizo.kanjian.bean.CommentEntitiesBean;
import com.talrizo.kanjian.bean.DeletePlBean;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WplFragment extends BaseFragment {
    private View view;
    private int fragmentID = 1;
    CustomViewPager vp;

    XRecyclerView recycelview;
    View rewsj;
    XqPlAdapter adapter;

    /**
     * Index of the row last acted on; set when a delete is confirmed or the reply screen opens,
     * and read back when the reply or result arrives, so both assume list has not shifted in
     * between.
     */
    int mposition;
    Bundle bundle;
    /**
     * One delete popup, built in initview and reused for every row.
     */
    PopupWindow popWindow3;
    View popview5;
    int page = 1;
    ArrayList<CommentEntitiesBean> list = new ArrayList<>();
    String date;
    int totalCount;
    /**
     * True while a load-more request is out, so error can undo that request's page increment.
     */
    boolean loadingMore;

    public WplFragment(int fragmentID, CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;
    }

    /**
     * The one the system calls when it recreates the screen (after a rotation or a restore): the
     * page 1 of the post page's pager, the pager it is added to.
     */
    public WplFragment() {
        this(1, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.pl_laout, container, false);
        // Without a pager from the constructor, the container is taken as the pager and must be a
        // CustomViewPager for the cast to succeed.
        if (vp == null) {
            vp = (CustomViewPager) container;
        }
        vp.setObjectForPosition(view, fragmentID);

        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        recycelview = view.findViewById(R.id.recycel);
        bundle = getArguments();
        if (bundle != null) {
            date = bundle.getString("date");
        }
        // The popup is sized MATCH_PARENT both ways, so it covers the screen; the two input
        // settings below let the soft keyboard pan it rather than resize it.
        popview5= LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow12,null);
        //生成pop的实例
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    @Override
    public void initdata() {
        getDate(page);
    }

    @Override
    public void initlinsenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("TAG", "initlinsenter: "+list.size() );
        adapter = new XqPlAdapter(list, getActivity());
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Delete flow: the shared popup is shown at the bottom, and its buttons are bound again
        // for this row on each tap, so btnxz always acts on the row last tapped.
        adapter.setOnItmClick(new XqPlAdapter.OnItmClicks() {
            @Override
            public void setData(int position) {
                popWindow3.setContentView(popview5);
                //设置可点击
                popWindow3.setFocusable(true);
                //从底部向上弹起
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0,0);
                TextView content=popview5.findViewById(R.id.content);

                Button btnxz=popview5.findViewById(R.id.btnxz);
                Button btnqx=popview5.findViewById(R.id.btnqx);
                RelativeLayout regz=popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mposition is set only on confirmation, so cancelling leaves the previous
                        // value in place.
                        mposition = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        // The row is removed from list only later, when the DeletePlBean reply
                        // reports status "0".
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class, true);
                        showProgress(getActivity());
                        popWindow3.dismiss();
                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          popWindow3.dismiss();
                    }
                });
                // Tapping the outer layout regz also closes the popup.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            // Reply flow: opens ConmmenthfActivity with the subject under wid, the row's subject
            // id under amid and the row id under cmid; the result returns to onActivityResult
            // under request code 1234.
            @Override
            public void setData1(int position) {
                mposition = position;
                Intent intent=new Intent(getActivity(), ConmmenthfActivity.class);
                intent.putExtra("wid",date);
                intent.putExtra("amid",list.get(position).getSubjectId());
                intent.putExtra("cmid",list.get(position).getId());

                startActivityForResult(intent,1234);
            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(false);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDate(page);
                // refreshComplete runs right after the request is sent, before its reply arrives.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Example: with 10 rows loaded and totalCount 23, page 2 is requested; if that
                // fails, error turns page back to 1 so the next attempt asks for page 2 again.
                // With 23 of 23, only the toast shows and the footer is released.
                if (list.size() < totalCount) {
                    page++;
                    loadingMore = true;
                    getDate(page);
                    System.out.println("===page加==" + page);

                } else {
                    Toast.makeText(getActivity(), "暂无更多数据~", Toast.LENGTH_SHORT).show();
                    recycelview.loadMoreComplete();
                }
            }
        });

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof ChartBean) {
            // Spinners stop and loadingMore clears on every ChartBean reply, including one whose
            // status is not "0".
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();//数据加载完毕
            ChartBean bean = (ChartBean) data;
            totalCount = bean.getTotalCount();
            loadingMore = false;
            if (bean.getStatus().equals("0")) {
                //第一页初始化数据
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getCommentEntities());
                } else {//第一页之后都是加载更多（追加数据）
                    list.addAll(bean.getCommentEntities());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.INVISIBLE);
                }
                if (bean.getCommentEntities().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        // A successful delete reply removes the row at mposition, redraws, and applies the same
        // empty-view switch as a list reply.
        if (data instanceof DeletePlBean) {
            dismissProgress();
            DeletePlBean bean = (DeletePlBean) data;
            if (bean.getStatus().equals("0")) {
                list.remove(mposition);
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.INVISIBLE);
                }
                // A success tip is shown and then closed 1500 ms later through the list view's
                // handler.
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                recycelview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Any failure stops both spinners, but only a failed load-more rolls page back.
     */
    @Override
    public void error(String error) {
        dismissProgress();
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
    }

    @Override
    public void persenter() {

    }

    /**
     * Sends page, 10 rows, rank 1, type as the string "1", and subjectId from the "date" argument;
     * userId is added only when a user is stored.
     */
    public void getDate(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_comment_list");
        map.put("page", page);
        map.put("limit", 10);
        map.put("rank", 1);
        map.put("type", "1");
        map.put("subjectId", date);
        if (getUser(getActivity()) != null)
            map.put("userId", getUser(getActivity()).getId());
        persenterimpl.posthttp("", map, ChartBean.class, true);
        showProgress(getActivity());
    }



    /**
     * Any result that carries an Intent sets the comment count of the row at mposition from its
     * "size" extra (0 if missing) and redraws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null) {
            int size = data.getIntExtra("size", 0);
            list.get(mposition).setCommentCount(size);
            adapter.notifyDataSetChanged();
        }
    }

    public int getDisplayWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();//创建了一张白纸
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(outMetrics);//给白纸设置宽高
        return outMetrics.heightPixels;

    }
    /**
     * Runs on the main thread; only an Integer posted with the value 6357 resets page to 1 and
     * reloads, and every other object is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void reEventBuss(Object object) {
        if (object instanceof Integer) {
            int code = (Integer) object;
            if (code == 6357) {
                page = 1;
                getDate(page);
            }
        }
    }
}
