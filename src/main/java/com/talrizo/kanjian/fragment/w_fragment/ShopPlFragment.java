/*
 * Shows a paged list of comments on one subject inside a page of a CustomViewPager. The subject id
 * comes from the "date" argument. getData posts a query_comment request for one page of 10 rows,
 * and sucecess either replaces the list (page 1) or appends to it, then switches between the list
 * and the empty view rewsj. list is the adapter's backing list, so rows change only through it,
 * followed by notifyDataSetChanged. Tapping a row opens a PopDelete popup over the list.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.MyShopcommentAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.CommentlistBean;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.widget.PopDelete;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopPlFragment extends BaseFragment{

    private View view;
    /**
     * Position under which this fragment's view is registered with the pager through
     * setObjectForPosition; the no-argument constructor uses 1.
     */
    private int fragmentID = 1;
    CustomViewPager vp;
    XRecyclerView recycelview;
    MyShopcommentAdapter adapter;
    View rewsj;
    String date;
    Bundle bundle;
    int mposition;


    /**
     * Page last requested, starting at 1; sucecess reads it to decide whether a reply replaces
     * list or extends it.
     */
    int page = 1;
    /**
     * Handed to the adapter in initlinsenter, so the adapter sees every change made here but
     * redraws only after notifyDataSetChanged.
     */
    ArrayList<CommentlistBean.CommentListBean> list = new ArrayList<>();
    /**
     * Total count from the last successful reply; onLoadMore asks for another page only while list
     * holds fewer rows than this.
     */
    int totalCount;
    public ShopPlFragment(int fragmentID,CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;
    }

    /**
     * The one the system calls when it recreates the screen (after a rotation or a restore): the
     * page 1 of the product page's pager, the pager it is added to.
     */
    public ShopPlFragment() {
        this(1, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.shopcomment_laout, container, false);
        // Without a pager from the constructor, the container is taken as the pager, so this
        // fragment must be added to a CustomViewPager or the cast fails.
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
        // Only the subject id under "date" is read; without arguments date stays null.
        bundle = getArguments();
        if (bundle != null) {
            date = bundle.getString("date");
        }
    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void initlinsenter() {

        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyShopcommentAdapter(list, getActivity());
        recycelview.setAdapter(adapter);
        // Only setData1 reacts: it stores the tapped row in mposition and shows a PopDelete
        // anchored to the list, and that popup's setData callback closes it.
        adapter.setOnItmClick(new MyShopcommentAdapter.OnItmClick() {
            @Override
            public void setData1(int position) {
                mposition = position;
                PopDelete popDelete = new PopDelete(getActivity(),0);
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
            public void setData2(int position) {

            }

            @Override
            public void setData(int position) {

            }
        });
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {

                // Example: with 20 rows shown and totalCount 25, page goes from 2 to 3 and is
                // requested; with 25 of 25, the footer shows the no-more hint instead.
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

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof CommentlistBean) {
            // Both spinners are stopped on every CommentlistBean reply, whichever load started it,
            // even when status is not "0".
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();//数据加载完毕
            CommentlistBean bean = (CommentlistBean) data;
            totalCount = bean.getTotalCount();
            // Status "0" marks success; any other status only shows the server message and leaves
            // list untouched.
            if (bean.getStatus().equals("0")) {
                //第一页初始化数据
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getCommentList());
                } else {//第一页之后都是加载更多（追加数据）
                    list.addAll(bean.getCommentList());
                }
                // An empty list hides the RecyclerView entirely and shows rewsj; a non-empty one
                // hides rewsj but keeps its space (INVISIBLE).
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.INVISIBLE);
                }
                // The adapter is redrawn only when this reply carried rows.
                if (bean.getCommentList().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * A failed request only closes the progress dialog; page and list stay as they were.
     */
    @Override
    public void error(String error) {
        dismissProgress();
    }

    @Override
    public void persenter() {

    }

    /**
     * Builds the query_comment request from MapUtlis.Map() for the given page, with 10 rows, type
     * 2 and the subject in date; sucecess picks out the reply by its CommentlistBean type. The
     * progress dialog opened here is closed in sucecess or error.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_comment");
        map.put("page", page);
        map.put("type", 2);
        map.put("limit", 10);
        map.put("subject_id", date);
        persenterimpl.posthttp("", map, CommentlistBean.class, true);
        showProgress(getActivity());
    }
}
