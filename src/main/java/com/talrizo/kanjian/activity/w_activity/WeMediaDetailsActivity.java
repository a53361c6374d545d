/*
 * Shows a vertical, one-page-at-a-time feed of self-media videos with comments, likes, favourites,
 * follows, sharing and download. Video pages come from the "media_video_list" service through
 * getData and getData1 and are stored in list. The video the user last acted on is recorded in
 * mposition, and the comment sheet, share actions and reply editors all read list.get(mposition).
 * Every server reply arrives in sucecess, which branches on the bean type, updates list, chatlist
 * or a flag, then refreshes the matching adapter. A scroll listener plays the video snapped into
 * view, and downloads run on a worker thread that reports back through a handler.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.MyWeMediaAdapter;
import com.talrizo.kanjian.adapter.w_adapter.ListVideoAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ChartBean;
import com.talrizo.kanjian.bean.CommentEntitiesBean;
import com.talrizo.kanjian.bean.DeletePlBean;
import com.talrizo.kanjian.bean.GuanZhuBean;
import com.talrizo.kanjian.bean.IsAtention;
import com.talrizo.kanjian.bean.PlSaveBean;
import com.talrizo.kanjian.bean.PlSaveBean2;
import com.talrizo.kanjian.bean.ScBean;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.bean.WemediaDetailsBean;
import com.talrizo.kanjian.bean.ZanBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.VideoUtil;
import com.talrizo.kanjian.widget.MyProgressDialog;
import com.talrizo.kanjian.widget.MyQmuiUtli;
import com.talrizo.kanjian.widget.MyVideoPlayer;
import com.talrizo.kanjian.widget.SharePopwind;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeMediaDetailsActivity extends BaseActivity {
    SharePopwind instance;
    private ListVideoAdapter videoAdapter;
    /**
     * Videos backing videoAdapter; when the screen is opened with a "list" extra, that video sits
     * at index 0 before any server page arrives.
     */
    private ArrayList<WeMediaListBean> list = new ArrayList<>();
    WeMediaListBean list1;
    /**
     * Adapter position of the last snapped page; starting at -1 makes the first idle scroll set up
     * playback wherever it lands.
     */
    private int currentPosition = -1;
    XRecyclerView rvPage2;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    PopupWindow popWindow3;
    View popview5;
    QMUIEmptyView emptyview;
    BottomSheetDialog dialog;
    RecyclerView recycel;
    View view;
    ImageView colse;
    TextView dlgtitle;
    String mSavePath;
    MyProgressDialog dialogs;
    /**
     * Receives codes from the download thread: 1 redraws the percentage held in mProgress, 2
     * closes the progress dialog and announces the save. Built with no looper argument while the
     * activity is constructed, it handles its messages on that thread rather than on the download
     * thread.
     */
    private Handler mUpdateProgressHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showProgress1(WeMediaDetailsActivity.this, mProgress + "%");
                    break;

                case 2:
                    dismissProgress1(WeMediaDetailsActivity.this);
                    Toast.makeText(WeMediaDetailsActivity.this, "下载完成已保存至相册~", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(WeMediaDetailsActivity.this, "文件已存在！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Top-level comments of the video at mposition, shown by myWeMediaAdapter in the comment
     * sheet; each entry also carries its own reply list, reply page and expanded flag.
     */
    ArrayList<CommentEntitiesBean> chatlist = new ArrayList<>();
    MyWeMediaAdapter myWeMediaAdapter;
    /**
     * Page of top-level comments to request; the shown code only ever sets it to 1, so each
     * comment-list reply replaces chatlist.
     */
    int chartPage = 1;
    /**
     * Reads the extras, requests the first page of videos and wires refresh, load-more and the
     * comment-row callbacks. It uses rvPage2 and recycel, so initview has to run before it.
     */
    @Override
    public void initdata() {
        Intent intent = getIntent();
        list1 = (WeMediaListBean) intent.getSerializableExtra("list");
        // A push opens this screen with only "Wid": then the server's list, which starts with that
        // video, is taken whole.
        if (list1 != null) {
            list.add(list1);
        } else {
            flag = true;
        }
        // "userids" narrows the feed through otherUserId; "Wid" becomes media_id and is -1 when
        // the extra is absent.
        userids = intent.getStringExtra("userids");
        wid = intent.getIntExtra("Wid", -1);
        isAllowedDownload=intent.getStringExtra("isAllowedDownload") ;
        // page is still 1 here, so this is the first-page request whose reply sucecess merges with
        // the intent's video.
        getData(page);
        instance = SharePopwind.getInstance();
        rvPage2.setLoadingMoreEnabled(true);
        rvPage2.setPullRefreshEnabled(true);
        rvPage2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // loading is true while a video-list request is in flight. Refreshes and load-mores
                // that arrive meanwhile are dropped. A WemediaDetailsBean response or an error
                // clears it.
                if (loading) {
                    return;
                }
                // A refresh rebuilds the list from the reply instead of merging, so flag is raised
                // before page 1 is reloaded.
                flag = true;
                page = 1;
                getData(page);
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                if (loading) {
                    return;
                }
                // The page number advances before the request goes out; a reply for any page above
                // 1 is appended to list whatever flag holds.
                page = page + 1;
                getData1(page);
            }
        });

        // Comment rows call back here to reply, delete, page through replies and expand; every
        // position they pass indexes chatlist.
        myWeMediaAdapter = new MyWeMediaAdapter(chatlist, this);
        recycel.setAdapter(myWeMediaAdapter);
        myWeMediaAdapter.setOnItmClick(new MyWeMediaAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Reply editor for one comment: a fresh bottom sheet is built on each tap, so no
                // text or listener from an earlier reply carries over.
                final BottomSheetDialog dialog = new BottomSheetDialog(WeMediaDetailsActivity.this, R.style.BottomSheetStyle);
                View view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet3, null);

                dialog.setContentView(view);
                dialog.show();
                TextView canclen = view.findViewById(R.id.canclen);
                TextView queding = view.findViewById(R.id.queding);
                EditText ed_pop = view.findViewById(R.id.ed_pop);
                TextView title = view.findViewById(R.id.title);
                title.setText("回复");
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
                        // Blank input shows a prompt and sends nothing; a false isJumpLogin also
                        // stops the send.
                        if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                            Toast.makeText(WeMediaDetailsActivity.this, "请输入回复内容！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!isJumpLogin(WeMediaDetailsActivity.this)) {
                            return;
                        }

                        // A rank-2 comment is a reply: parentId ties it to the tapped comment and
                        // subjectId to the current video. Its PlSaveBean2 reply reloads the first
                        // comment page.
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_comment");
                        map.put("content", ed_pop.getText().toString());
                        map.put("subjectId", list.get(mposition).getId());
                        map.put("commentRank", "2");
                        map.put("userId", getUser(WeMediaDetailsActivity.this).getId());
                        map.put("type", "1");
                        map.put("parentId", chatlist.get(position).getId());
                        persenterimpl.posthttp("", map, PlSaveBean2.class, true);
                        showProgress(WeMediaDetailsActivity.this);
                        dialog.dismiss();
                        ed_pop.setText(null);
                    }
                });
            }

            @Override
            public void setData1(int position) {
                // Confirmation popup for deleting one comment; it fills the screen, and btnqx or a
                // tap on regz closes it without sending anything.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(
                        recycel,
                        Gravity.BOTTOM, 0, 0);
                TextView content = popview5.findViewById(R.id.content);
                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The DeletePlBean branch removes chatlist.get(chatposition); mposition
                        // stays on the video.
                        chatposition = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", chatlist.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class, true);
                        showProgress(WeMediaDetailsActivity.this);
                        popWindow3.dismiss();
                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData2(int position, List<CommentEntitiesBean> replies, int id) {
                // id 1 replaces the comment's reply list with the given replies; any other id
                // appends them after the ones already loaded.
                if (id == 1) {
                    chatlist.get(position).getList1().clear();
                    chatlist.get(position).getList1().addAll(replies);
                } else {
                    chatlist.get(position).getList1().addAll(replies);
                }
            }

            @Override
            public void setData3(int positionss) {
                Log.e("你哈稍等", "setData3: " + positionss);
                positionsa = positionss;
                // Tracks which reply page each comment has reached: the first tap asks for page 1,
                // the next for 2, and so on. The request itself is made by
                // myWeMediaAdapter.getdata with the comment's subject, row, page and id.
                if (chatlist.get(positionss).getPage() == 0) {
                    chatlist.get(positionss).setPage(1);
                } else {
                    int page = chatlist.get(positionss).getPage();
                    chatlist.get(positionss).setPage(page + 1);
                }
                myWeMediaAdapter.getdata(chatlist.get(positionss).getSubjectId(), positionss, chatlist.get(positionss).getPage(),chatlist.get(positionss).getId(),1);
            }

            @Override
            public void setData4(int position, int id) {
            }

            @Override
            public void setData5(int position, boolean zk) {
                // Stores the row's expanded state in its comment entry.
                chatlist.get(position).setXstype(zk);
            }
        });
    }

    RelativeLayout re_ed, mRewsj;
    LottieAnimationView animation_view;
    /**
     * When true, a page-1 video reply replaces list; when false, it is merged behind the intent's
     * video. Raised when no "list" extra was given and on every pull-to-refresh.
     */
    boolean flag;
    /**
     * True from a getData or getData1 call until its reply or an error arrives.
     */
    boolean loading;
    int positionsa;
    int wid;
    String userids;
    /**
     * Builds the delete-confirmation popup, the comment bottom sheet and the video pager. rvPage2
     * has to be found before initView and addListener run, since both attach to it.
     */
    @Override
    public void initview() {
        emptyview = (QMUIEmptyView) findViewById(R.id.emptyview);
        emptyview.hide();
        popview5 = LayoutInflater.from(this).inflate(
                R.layout.dhpopwindow12, null);
        popWindow3 = new PopupWindow(popview5,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Lets the popup receive keyboard input and pans it, rather than resizing it, when the
        // keyboard opens.
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //view为根布局

        dialog = new BottomSheetDialog(this);

        view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
        dialog.setContentView(view);
        // The sheet's own frame, design_bottom_sheet, gets a transparent background so the
        // inflated layout's shape shows instead of the default sheet colour.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRewsj = (RelativeLayout) view.findViewById(R.id.rewsj);
        dlgtitle = view.findViewById(R.id.title);
        re_ed = view.findViewById(R.id.re_ed);
        colse = view.findViewById(R.id.colse);
        animation_view = view.findViewById(R.id.animation_view);
        recycel = view.findViewById(R.id.recycel);
        // Comment sheet parts: rewsj is the empty-state view swapped with recycel, title shows the
        // comment count, re_ed opens the comment editor and animation_view plays while comments
        // load.
        recycel.setLayoutManager(new LinearLayoutManager(this));
        ImmersionBar.with(this).
                statusBarColor(R.color.transparency)
                .autoDarkModeEnable(true)
                .init();
        rvPage2 = findViewById(R.id.rv_page2);
        initView();
        addListener();
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Wires the comment editor and the share menu. It needs re_ed from initview and instance from
     * initdata.
     */
    @Override
    public void initlisenter() {
        re_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomSheetDialog dialog = new BottomSheetDialog(WeMediaDetailsActivity.this, R.style.BottomSheetStyle);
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
                            Toast.makeText(WeMediaDetailsActivity.this, "请输入评论内容！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!isJumpLogin(WeMediaDetailsActivity.this)) {
                            return;
                        }

                        // A rank-1 comment attaches directly to the current video; its PlSaveBean
                        // reply reloads the comments and calls videoAdapter.setComment for that
                        // row.
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_comment");
                        map.put("content", ed_pop.getText().toString());
                        map.put("subjectId", list.get(mposition).getId());
                        map.put("commentRank", "1");
                        map.put("userId", getUser(WeMediaDetailsActivity.this).getId());
                        map.put("type", "1");
                        persenterimpl.posthttp("", map, PlSaveBean.class, true);
                        showProgress(WeMediaDetailsActivity.this);
                        dialog.dismiss();
                        ed_pop.setText(null);
                    }
                });
            }
        });
        instance.setOnItmClick(new SharePopwind.OnItmClick() {
            @Override
            public void getShare(int position) {
                // Share menu positions: 0 forwards inside the app and needs login, 4 opens
                // business cooperation, 5 opens the report sheet, 6 downloads, and each remaining
                // position goes to instance.getSharevideo.
                if (position == 0) {
                    if (!isJumpLogin(WeMediaDetailsActivity.this)) {
                        Toast.makeText(WeMediaDetailsActivity.this, "请先登录哦~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(WeMediaDetailsActivity.this, TranspondActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("sbid", list.get(mposition).getId());
                    intent.putExtra("title", list.get(mposition).getTitle());
                    intent.putExtra("content", list.get(mposition).getContent());
                    startActivity(intent);
                } else if (position == 4) {
                    startActivity(new Intent(WeMediaDetailsActivity.this, BusinessCooperationActivity.class));
                } else if (position == 5) {

                    // The report sheet is keyed by wid, the media_id from the intent, not by the
                    // id of the current item.
                    MyQmuiUtli.showSimpleBottomSheetList(true,
                            true,
                            false,
                            "举报",
                            false,
                            false,
                            WeMediaDetailsActivity.this, wid, rvPage2, 1);
                }else if(position==6) {
                   // The per-video value "0" blocks the download; any other value starts it with
                   // the item's extPara2 as URL and its title as file name.
                   if(list.get(mposition).getIsAllowedDownload().equals("0")){
                       Toast.makeText(WeMediaDetailsActivity.this, "此视频不允许下载哦~~", Toast.LENGTH_SHORT).show();
                   }else{
                       downloadvideo(list.get(mposition).getExtPara2(), list.get(mposition).getTitle() + "");
                   }
                } else {
                    // The share thumbnail is a frame VideoUtil obtains from the item's content,
                    // fetched before getSharevideo is called.
                    Bitmap netVideoBitmap = VideoUtil.getNetVideoBitmap(list.get(mposition).getContent());
                    instance.getSharevideo(1, list.get(mposition).getId(), position, list.get(mposition).getTitle(), "您的好友" + getUser(WeMediaDetailsActivity.this).getNickname() + "向你分享了一条自媒体", null, netVideoBitmap);
                }
            }
        });
    }

    int totalCount;
    int totalCount1;

    @Override
    public void persenter() {

    }

    /**
     * Row of the video the user last acted on; every video callback sets it first, and the
     * comment, share and reply code reads list.get(mposition), so it stays -1 until one of those
     * callbacks fires.
     */
    int mposition = -1;
    /** The comment row whose delete is waiting for its reply. */
    int chatposition = -1;

    /**
     * Routes each server reply by bean type. Status "0" means success for every bean; on failure
     * most branches toast the server message, while PlSaveBean, PlSaveBean2 and ChartBean show
     * nothing.
     */
    @Override
    public void sucecess(Object objsct) {
        if (objsct instanceof GuanZhuBean) {
            GuanZhuBean weMediaBean = (GuanZhuBean) objsct;
            // The reply does not carry the new state, so the local isUserIsFollowed flag at
            // mposition is inverted and passed with the author's id to setguanzhu.
            if (weMediaBean.getStatus().equals("0")) {
                if (list.get(mposition).isUserIsFollowed() == true) {
                    list.get(mposition).setUserIsFollowed(false);
                    videoAdapter.setguanzhu(mposition, false, list.get(mposition).getUserId());
                } else {
                    list.get(mposition).setUserIsFollowed(true);
                    videoAdapter.setguanzhu(mposition, true, list.get(mposition).getUserId());
                }
                Toast.makeText(this, weMediaBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, weMediaBean.getMessage() + "", Toast.LENGTH_SHORT).show();

            }
        }

        if (objsct instanceof PlSaveBean) {
            dismissProgress();
            PlSaveBean plSaveBean = (PlSaveBean) objsct;
            if (plSaveBean.getStatus().equals("0")) {
                // A new top-level comment reloads page 1 so it appears in the sheet; the success
                // tip closes after 1.5 seconds through a runnable posted on rvPage2.
                chartPage = 1;
                getDats(chartPage);
                videoAdapter.setComment(mposition);
                QMUITipDialog tipDialog;
                tipDialog = new QMUITipDialog.Builder(WeMediaDetailsActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("评论成功!")
                        .create();
                tipDialog.show();
                rvPage2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            }
        }
        if (objsct instanceof PlSaveBean2) {
            dismissProgress();
            PlSaveBean2 plSaveBean = (PlSaveBean2) objsct;
            if (plSaveBean.getStatus().equals("0")) {
                chartPage = 1;
                getDats(chartPage);

                QMUITipDialog tipDialog;
                tipDialog = new QMUITipDialog.Builder(WeMediaDetailsActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("评论成功!")
                        .create();
                tipDialog.show();
                rvPage2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            }
        }
        if (objsct instanceof ChartBean) {
            ChartBean chartBean = (ChartBean) objsct;
            if (chartBean.getStatus().equals("0")) {
                animation_view.setVisibility(View.GONE);
                // The header shows the server's total rather than chatlist.size(), so it counts
                // comments not yet loaded.
                totalCount1 = chartBean.getTotalCount();
                dlgtitle.setText(totalCount1 + "条评论");
                // Page 1 replaces chatlist, later pages append, and the empty-state view takes the
                // list's place when nothing remains. Example: with 3 comments loaded, a page-1
                // reply holding 0 empties chatlist and shows rewsj.
                if (chartPage == 1) {
                    chatlist.clear();

                    chatlist.addAll(chartBean.getCommentEntities());

                } else {
                    chatlist.addAll(chartBean.getCommentEntities());
                }
                if (chatlist.size() == 0) {
                    recycel.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycel.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.INVISIBLE);
                }
                if (chartBean.getCommentEntities().size() > 0) {
                    myWeMediaAdapter.notifyDataSetChanged();
                }
            }
        }

        // Both pager spinners are stopped and loading cleared before the status is checked, so a
        // failed status still lets the user refresh again.
        if (objsct instanceof WemediaDetailsBean) {
            loading = false;
            rvPage2.refreshComplete();
            rvPage2.loadMoreComplete();
            WemediaDetailsBean weMediaBean = (WemediaDetailsBean) objsct;
            totalCount = weMediaBean.getTotalCount();
            if (weMediaBean.getStatus().equals("0")) {
                emptyview.setVisibility(View.GONE);
                emptyview.hide();
                // Merge rule, example: with list holding the intent's video A and flag false, a
                // first page [A, B, C] loses its first item and list becomes [A, B, C]; with flag
                // true the same reply replaces list outright.
                if (page == 1) {
                    if (flag) {
                        list.clear();
                        list.addAll(weMediaBean.getWeMediaList());
                    } else {
                        List<WeMediaListBean> weMediaList2 = weMediaBean.getWeMediaList();
                        if (weMediaList2.size() > 0) {
                            weMediaList2.remove(0);
                        }
                        list.addAll(weMediaList2);
                    }

                } else {
                    list.addAll(weMediaBean.getWeMediaList());
                }
                if (list.size() == 0) {
                    recycel.setVisibility(View.GONE);
                } else {
                    recycel.setVisibility(View.VISIBLE);
                }

                if (weMediaBean.getWeMediaList().size() > 0) {
                    videoAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, weMediaBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        // Like reply: on status "0" the local isUserIsLiked at mposition is inverted and setzan
        // redraws the button, without reading any state from the reply.
        if (objsct instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) objsct;
            if (zanBean.getStatus().equals("0")) {
                if (list.get(mposition).isUserIsLiked() == true) {
                    list.get(mposition).setUserIsLiked(false);
                    videoAdapter.setzan(mposition, false);
                } else {
                    list.get(mposition).setUserIsLiked(true);
                    videoAdapter.setzan(mposition, true);
                }
            } else {
                Toast.makeText(this, zanBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        // Favourite reply follows the like branch, inverting isUserIsCollected at mposition and
        // redrawing through setsc.
        if (objsct instanceof ScBean) {
            ScBean scBean = (ScBean) objsct;
            if (scBean.getStatus().equals("0")) {
                if (list.get(mposition).isUserIsCollected() == true) {
                    list.get(mposition).setUserIsCollected(false);
                    videoAdapter.setsc(mposition, false);
                } else {
                    list.get(mposition).setUserIsCollected(true);
                    videoAdapter.setsc(mposition, true);
                }
            } else {
                Toast.makeText(this, scBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        if (objsct instanceof DeletePlBean) {
            dismissProgress();
            DeletePlBean scBean = (DeletePlBean) objsct;
            if (scBean.getStatus().equals("0")) {
                // chatposition, set when the delete was requested, picks the row dropped locally
                // instead of reloading the comment page.
                chatlist.remove(chatposition);
                myWeMediaAdapter.notifyDataSetChanged();
                if (chatlist.size() == 0) {
                    recycel.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycel.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.INVISIBLE);
                }
                QMUITipDialog tipDialog;
                tipDialog = new QMUITipDialog.Builder(WeMediaDetailsActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                rvPage2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            } else {
                Toast.makeText(this, scBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Handles a failed request by ending both pager spinners, clearing loading and showing the
     * full-screen empty view; its retry button reloads page 1 of videos without changing flag.
     */
    @Override
    public void error(String message) {
        loading = false;
        rvPage2.refreshComplete();
        rvPage2.loadMoreComplete();
        emptyview.setVisibility(View.VISIBLE);
        emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getData(page);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        MyVideoPlayer.releaseAllVideos();
        isPlayResume = true;
    }

    private void initView() {
        List<String> girlsVideoList = new ArrayList<>();

        // PagerSnapHelper makes each fling settle on one video, which addListener then reads
        // through findSnapView.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);
        videoAdapter = new ListVideoAdapter(list, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
        // Each video callback stores its row in mposition before anything else, so sucecess can
        // tell which item a later like, favourite or follow reply belongs to.
        videoAdapter.setOnItmClick(new ListVideoAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                mposition = position;
                instance.getSharePopwind(WeMediaDetailsActivity.this, 0);
            }

            @Override
            public void setData1(int position) {
                mposition = position;
                // Like sends the user's uuid and the video id; the ZanBean reply then inverts
                // isUserIsLiked at mposition.
                if (!isJumpLogin(WeMediaDetailsActivity.this)) {
                    return;
                }
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "insert_praise");
                map.put("uuid", getUser(WeMediaDetailsActivity.this).getUuid());
                map.put("subjectId", list.get(position).getId());
                map.put("type", "1");
                persenterimpl.posthttp("", map, ZanBean.class, true);
            }

            @Override
            public void setData2(int positon) {
                mposition = positon;
                if (!isJumpLogin(WeMediaDetailsActivity.this)) {
                    return;
                }
                // Favourite goes to insert_collect with type 2; the ScBean reply then inverts
                // isUserIsCollected at mposition.
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "insert_collect");
                map.put("userId", getUser(WeMediaDetailsActivity.this).getId());
                map.put("subjectId", list.get(positon).getUserId());
                map.put("type", "2");
                persenterimpl.posthttp("", map, ScBean.class, true);
            }

            @Override
            public void setData3(int positons) {
                mposition = positons;
                // Opening comments shows the sheet at once and requests a comment page for this
                // video; animation_view plays until a successful ChartBean reply hides it.
                dialog.show();
                getDats(chartPage);
            }

            @Override
            public void setData4(int positon) {
                mposition = positon;

            }

            @Override
            public void setData5(int positon) {
                mposition = positon;
                if (!isJumpLogin(WeMediaDetailsActivity.this)) {
                    return;
                }
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "insert_attention");
                map.put("uuid", getUser(WeMediaDetailsActivity.this).getUuid());
                map.put("userId", list.get(positon).getUserId());
                // isDelete is "Y" when the author is already followed and "N" otherwise, so the
                // request carries the current state.
                if (list.get(positon).isUserIsFollowed()) {
                    map.put("isDelete", "Y");
                } else {
                    map.put("isDelete", "N");
                }
                persenterimpl.posthttp("", map, GuanZhuBean.class, true);
            }
        });


    }

    private void addListener() {
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Playback switches only when scrolling stops: the snapped row is looked up, and
                // when it differs from currentPosition every player is released before the new
                // holder goes to videoAdapter.setVideo. Example: settling on row 2 after row 1
                // releases row 1's player and sets up row 2; settling back on the same row does
                // nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (currentPosition != position) {
                        MyVideoPlayer.releaseAllVideos();
                        // viewHolder is kept so onResume can hand the same page back to the
                        // adapter.
                        viewHolder = recyclerView.getChildViewHolder(view);
                        videoAdapter.setVideo(viewHolder);

                    }
                    currentPosition = position;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // When MyVideoPlayer.backPress() returns true it has handled the press itself and the
        // activity stays open.
        if (MyVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    RecyclerView.ViewHolder viewHolder;
    boolean isPlayResume;
    public MyVideoPlayer mmp_video;

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("年底", videoAdapter + "onResume: " + viewHolder);
        // viewHolder is null until the first idle scroll, and that null is passed on unchanged;
        // videoAdapter is null only before initview has run.
        if (videoAdapter != null) {
            videoAdapter.setVideoplay(viewHolder);
        }
    }

    int page = 1;

    /**
     * First-page and refresh request: ten items per page, media_id from "Wid", otherUserId only
     * when "userids" was given, and user_id only for a signed-in user with a uuid. loading is set
     * after posting so refresh and load-more gestures are ignored until the reply.
     */
    public void getData(int pages) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "media_video_list");
        map.put("page", pages);
        map.put("limit", "10");
        if (userids != null)
            map.put("otherUserId", userids);
        map.put("media_id", wid);
        if (getUser(this) != null && getUser(this).getUuid() != null) {
            map.put("user_id", getUser(this).getId());
        }
        map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(this));
        persenterimpl.posthttp("", map, WemediaDetailsBean.class, true);
        loading = true;
    }

    /**
     * Load-more request; unlike getData it sends no media_id and passes false instead of true as
     * the last posthttp argument.
     */
    public void getData1(int pages) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "media_video_list");
        map.put("page", pages);
        if (userids != null)
            map.put("otherUserId", userids);
        map.put("limit", "10");
        if (getUser(this) != null && getUser(this).getUuid() != null) {
            map.put("user_id", getUser(this).getId());
        }
        map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(this));
        persenterimpl.posthttp("", map, WemediaDetailsBean.class, false);
        loading = true;
    }

    /**
     * Creates the progress dialog on first use and reuses it for every later percentage update.
     */
    public void showProgress1(Context context, String s) {
        if (dialogs == null)
            dialogs = new MyProgressDialog(context);
        dialogs.showMessage(s);
    }

    /**
     * Builds a dialog first when none exists, so dismiss is never called on null.
     */
    public void dismissProgress1(Context context) {
        if (dialogs == null)
            dialogs = new MyProgressDialog(context);
        dialogs.dismiss();
    }

    String isAllowedDownload;

    /**
     * Streams httpurl into DCIM/Camera/<dir>.mp4 on a new thread, posting progress and completion
     * to mUpdateProgressHandler1; nothing happens when external storage is not mounted. Any
     * exception is printed and ends the download without a message to the user.
     */
    private void downloadvideo(String httpurl, String dir) {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // 判断存储卡是否已挂载
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {
                        String storage = Environment.getExternalStorageDirectory()+ File.separator+Environment.DIRECTORY_DCIM
                                +File.separator + "Camera" + File.separator;
                        mSavePath = storage + dir;
                        Log.e("版本",mSavePath);
                        // The title becomes the file name, so isInsideFolder refuses names that
                        // resolve outside the Camera folder, such as one containing "../".
                        File file1 = new File(storage,dir+ ".mp4");
                        if (!isInsideFolder(storage, file1))
                        {
                            return;
                        }
                        URL url = new URL(httpurl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        // 获取文件大小
                        try (InputStream is = conn.getInputStream();
                             FileOutputStream fos = new FileOutputStream(file1))
                        {
                        int length = conn.getContentLength();
                        int count = 0;
                        // 缓存
                        byte buf[] = new byte[1024];
                        // 写入到文件中
                        while (!mIsCancel)
                        {
                            // Each chunk of up to 1024 bytes recomputes the percentage and posts
                            // message 1; example: 1024 of 4096 bytes gives 25. The loop also ends
                            // as soon as mIsCancel is true.
                            int numread = is.read(buf);
                            count += numread;
                            // 计算进度条位置
                            mProgress = (int) (((float) count / length) * 100);
                            // 更新进度
                            mUpdateProgressHandler1.sendEmptyMessage(1);
                            // read returns -1 at end of stream: message 2 closes the dialog, and
                            // the media-scanner broadcast adds the new file to the device's media
                            // store.
                            if (numread < 0)
                            {
                                // 下载完成
                                mUpdateProgressHandler1.sendEmptyMessage(2);

                                Uri uri = Uri.fromFile(file1);
                                Intent intents = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",uri);
                                sendBroadcast(intents);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first.
     * The separator appended to base keeps a sibling from passing: /s/DCIM/Camera2/x.mp4 starts
     * with "/s/DCIM/Camera" but not with "/s/DCIM/Camera/".
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }





    /**
     * setContentView in initview placed view inside the sheet's frame, whose CoordinatorLayout
     * params carry a BottomSheetBehavior; making it non-hideable stops a downward drag from hiding
     * the sheet.
     */
    @Override
    public void onStart() {
        super.onStart();
        view.post(new Runnable() {
            @Override
            public void run() {

                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) (params.getBehavior());
                behavior.setHideable(false);
            }
        });
    }

    /**
     * Requests one page of rank-1 comments, ten per page, for the video at mposition, so mposition
     * must already point at a row of list. It also starts the looping "comment.json" animation
     * that the ChartBean branch hides on success.
     */
    public void getDats(int pages) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_comment_list");
        map.put("page", pages);
        map.put("limit", 10);
        map.put("rank", 1);
        map.put("type", "1");
        map.put("subjectId", list.get(mposition).getId());
        if (getUser(this) != null) {
            map.put("userId", getUser(this).getId());
        }
        map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(this));
        persenterimpl.posthttp("", map, ChartBean.class, true);
        animation_view.setImageAssetsFolder("images");
        animation_view.setAnimation("comment.json");
        animation_view.loop(true);
        animation_view.playAnimation();
    }

    /**
     * Runs on the main thread for each posted event: an IsAtention updates the follow button at
     * its position unless that position is -1, and the Integer 9421 reloads page 1 of videos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object event) {
        if (event instanceof IsAtention) {
            IsAtention atention = (IsAtention) event;
            if (videoAdapter != null) {
                if (atention.getPositon() == -1) {
                    return;
                }
                videoAdapter.setguanzhu(atention.getPositon(), atention.isaBoolean(), atention.getUserid());
            }
        }
        if(event instanceof Integer){
            Integer integer=(Integer)event;
            if(integer==9421){
                page=1;
                getData(page);
            }
        }
    }
    @Override
    public int initlayout() {
        return R.layout.activity_we_media_details;
    }
}
