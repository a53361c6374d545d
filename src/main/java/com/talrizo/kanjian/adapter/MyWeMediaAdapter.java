/*
 * Shows top-level comments as rows, and loads each comment's replies page by page into a nested
 * MyWeMediaAdapter1 list inside the same row. Each row shows the author, picks a delete or report
 * action by comparing the comment's author id with the stored user's id, and has a reloadmore
 * control that expands or collapses replies based on the bean's xstype flag. Most taps are handed
 * to the OnItmClick listener, which must be set before any row is tapped. getdata writes into the
 * holder last stored in the holders field, which onCreateViewHolder and each expand tap set.
 * Loaded replies live in each bean's list1, and progress goes back through setData2, setData4 and
 * setData5.
 */
package com.talrizo.kanjian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.bean.ChartBean;
import com.talrizo.kanjian.bean.CommentEntitiesBean;
import com.talrizo.kanjian.bean.DeletePlBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.Httputlis;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.widget.MyQmuiUtli;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWeMediaAdapter extends RecyclerView.Adapter<MyWeMediaAdapter.Holder> {
    /**
     * Backing list of top-level comments; each bean's list1 holds its loaded replies and is shared
     * with the nested adapter built in getdata.
     */
    ArrayList<CommentEntitiesBean> list;
    Activity context;
    /**
     * Stays null until setOnItmClick is called; every click handler calls it without a null check.
     */
    OnItmClick onItmClick;
    /**
     * Holder that getdata updates; it is replaced on each onCreateViewHolder and by the row whose
     * reloadmore was last tapped.
     */
    Holder holders;
    /**
     * Index of the reply picked for deletion in the nested list; -1 until the first delete tap.
     */
    int mposition=-1;

    public MyWeMediaAdapter(ArrayList<CommentEntitiesBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root view gets no layout params from the RecyclerView
        // at this point.
        View view = View.inflate(context, R.layout.comment_itm, null);
        holders = new Holder(view);
        return holders;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Handlers capture the bind-time position and use it to index list when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData(position);
            }
        });
        // Appending "" turns a null nickname into the text "null" instead of throwing.
        holder.name.setText(list.get(position).getUserEntity().getNickname() + "");
        if(list.get(position).getUserEntity().getIdentityName()!=null) {
            holder.job.setText(list.get(position).getUserEntity().getIdentityName() + "");
        }else {
            holder.job.setText("");
        }
        holder.content.setText(list.get(position).getContent() + "");
        // RoleUtil.Identify turns the role and fan count into the drawable resource shown as the
        // badge.
        holder.logo.setImageResource(RoleUtil.Identify(list.get(position).getUserEntity().getRole(),list.get(position).getUserEntity().getFansCount()));
        GlideUtil.GlideCircle(context, holder.head, list.get(position).getUserEntity().getHeadPortrait() + "");
        // Vertical scrolling is off, so the nested reply list does not take scroll gestures from
        // the outer list.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recycel.setLayoutManager(linearLayoutManager1);
        // For example, a commentCount of 0 hides the expand control, and 3 shows it.
        if (list.get(position).getCommentCount() > 0) {
            holder.reloadmore.setVisibility(View.VISIBLE);
        } else {
            holder.reloadmore.setVisibility(View.GONE);
        }
        // The same author-id test is repeated in the delete click handler, so the icon always
        // matches the action the tap takes.
        if(SharedObject.getUser(context)!=null) {
            if (list.get(position).getCommentUserId() == SharedObject.getUser(context).getId()) {
                holder.deleteimg.setImageResource(R.drawable.sc);
            } else {
                holder.deleteimg.setImageResource(R.drawable.delete);
            }
        }else {
            holder.deleteimg.setImageResource(R.drawable.delete);
        }
        // The author gets setData1, which the listener uses to delete the comment. Anyone else,
        // and a logged-out user, gets the bottom sheet labelled "举报" with the comment id and type
        // 4.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedObject.getUser(context)!=null) {
                    if (list.get(position).getCommentUserId() == SharedObject.getUser(context).getId()) {
                        onItmClick.setData1(position);
                    } else {
                        MyQmuiUtli.showSimpleBottomSheetList(true,true,false,"举报",false,false,context, list.get(position).getId(),v, 4);
                    }
                }else {
                    MyQmuiUtli.showSimpleBottomSheetList(true,true,false,"举报",false,false,context, list.get(position).getId(),v, 4);
                }

            }
        });
        // When xstype is false the tap shows the loading animation and asks the listener through
        // setData3. When it is true the tap hides the replies and resets the label, but list1 is
        // left as it is.
        holder.reloadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores this row's holder so that the next getdata call writes its results into
                // it.
                holders = holder;
                if (!list.get(position).isXstype()) {
                    holders.reloadmore.setVisibility(View.GONE);
                    holders.relot.setVisibility(View.VISIBLE);
                    // The Lottie animation comes from comment.json with its images in the images
                    // asset folder, and it loops until getdata hides relot.
                    holders.animation_view.setImageAssetsFolder("images");
                    holders.animation_view.setAnimation("comment.json");
                    holders.animation_view.loop(true);
                    holders.animation_view.playAnimation();
                    holders.recycel.setVisibility(View.VISIBLE);
                    onItmClick.setData3(position);
                } else {
                    holders.recycel.setVisibility(View.GONE);
                    holders.moretext.setText("加载更多");
                    holders.jiantou.setImageResource(R.drawable.zsanjiao);
                    // Clearing xstype makes the next tap take the expand branch again and request
                    // replies once more.
                    list.get(position).setXstype(false);

                }

            }
        });
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyZyActivity for the commenter, passing their id under the "userid" extra.
                Intent intent = new Intent(context, MyZyActivity.class);
                intent.putExtra("userid",list.get(position).getCommentUserId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callbacks: setData is a row tap, setData1 is deleting one's own comment, setData2 passes a
     * reply page (type 1 for the first page, 2 for later ones), setData3 is an expand request,
     * setData4 a deleted reply (parent index, reply index), and setData5 whether all replies are
     * loaded.
     */
    public interface OnItmClick{
        void  setData(int position);
        void  setData1(int position);
        void  setData2(int position, List<CommentEntitiesBean> list1, int type);
        void  setData3(int position);
        void  setData4(int position, int Clildposition);
        void  setData5(int position, boolean expanded);
    }

    public void  setOnItmClick(OnItmClick onItmClick){
        this.onItmClick = onItmClick;

    }

    /**
     * Posts select_comment_list for one page of up to 5 replies to subjectId under superiorId. The
     * userId sent is that of the comment's author at position, and type 2 also makes the reply
     * list visible.
     */
    public void getdata(final int subjectId, final int position, final int page, final int superiorId, final int type) {
        HashMap<String, Object> map = MapUtlis.Map();
        // A local copy, so the callback keeps using the holder that was current when the request
        // was sent, even if the field changes before the response arrives.
        final Holder holders = this.holders;
        map.put("service", "select_comment_list");
        map.put("page", page);
        // This page size of 5 must match the 5 used to work out sum below, or the fully-loaded
        // check goes wrong.
        map.put("limit", 5);
        map.put("rank", 2);
        map.put("type", "1");
        map.put("subjectId", subjectId);
        map.put("superiorId", superiorId);
        map.put("userId", list.get(position).getCommentUserId());
        Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String data) {
                ChartBean chartBean = new Gson().fromJson(data, ChartBean.class);
                // Only "S" counts as success; any other value shows the server message in a toast
                // and leaves the loading animation visible.
                if(chartBean.getIs_success().equals("S")) {
                    // Puts back the expand control and hides the loading area that the expand tap
                    // showed.
                    holders.reloadmore.setVisibility(View.VISIBLE);
                    holders.relot.setVisibility(View.GONE);
                    final int totolsum = chartBean.getTotalCount();
                    // Counts replies loaded up to this page. For example, page 2 returning 3
                    // entries gives (2-1)*5+3 = 8.
                    final int sum = (page - 1) * 5 + chartBean.getCommentEntities().size();
                    if (type == 2) {
                        holders.recycel.setVisibility(View.VISIBLE);

                    }
                    // The number of replies loaded so far is compared with the server total. Example:
                    // 7 loaded and totalCount 7 marks the comment fully expanded (xstype
                    // true), so the next reloadmore tap collapses it. 7 loaded against
                    // 12 leaves it expandable.
                    if (sum == totolsum) {
                        Log.e("我的", "sucess: " + sum + "深刻的" + totolsum);
                        holders.moretext.setText("收起");
                        holders.jiantou.setImageResource(R.drawable.dxs);
                        list.get(position).setXstype(true);
                        onItmClick.setData5(position,true);
                    } else {
                        list.get(position).setXstype(false);
                        onItmClick.setData5(position,false);

                    }
                    // Page 1 replaces list1 and later pages append to it. For example, after pages
                    // 1 and 2 of sizes 5 and 3, list1 holds 8 replies.
                    if (page == 1) {
                        list.get(position).getList1().clear();
                        list.get(position).getList1().addAll(chartBean.getCommentEntities());
                        // Refreshes any adapter already attached before a new one may replace it
                        // below.
                        if (holders.recycel.getAdapter() != null) {
                            holders.recycel.getAdapter().notifyDataSetChanged();
                        }
                        onItmClick.setData2(position,chartBean.getCommentEntities(),1);
                    } else {
                        list.get(position).getList1().addAll(chartBean.getCommentEntities());
                        onItmClick.setData2(position,chartBean.getCommentEntities(),2);

                    }

                    // Each non-empty page attaches a new MyWeMediaAdapter1 over the same list1 and
                    // wires its delete flow. An empty page keeps whatever adapter was already
                    // attached.
                    if(chartBean.getCommentEntities().size()>0){
                        final MyWeMediaAdapter1 myWeMediaAdapter1 = new MyWeMediaAdapter1(list.get(position).getList1(), context,position,holders);
                        holders.recycel.setAdapter(myWeMediaAdapter1);
                        myWeMediaAdapter1.setOnItmClick(new MyWeMediaAdapter1.OnItmClick() {
                            @Override
                            public void setData(int position) {

                            }
                            @Override
                            public void setData1(final int position, final int mpositions, Holder holders) {
                                mposition = position;
                                if(SharedObject.getUser(context)==null){
                                    SharedObject.getLogin(context);
                                }else {
                                    View contentView = LayoutInflater.from(context).inflate(R.layout.dhpopwindow12, null);
                                    // A full-screen popup, so the tap on regz in the background
                                    // closes it the same way cancel does.
                                    final PopupWindow popWindow3 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    // The popup pans and allows the soft keyboard when input is
                                    // needed, instead of resizing.
                                    popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                    popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                    popWindow3.setContentView(contentView);
                                    popWindow3.setFocusable(true);
                                    // Uses the row's nested list only to get a window token; the
                                    // popup itself sits at the bottom of the screen.
                                    popWindow3.showAtLocation(holders.recycel, Gravity.BOTTOM, 0, 0);
                                    TextView textView = (TextView) contentView.findViewById(R.id.content);
                                    Button btnxz = (Button) contentView.findViewById(R.id.btnxz);
                                    Button btnqx = (Button) contentView.findViewById(R.id.btnqx);
                                    RelativeLayout regz = (RelativeLayout) contentView.findViewById(R.id.regz);
                                    // Confirm sends delete_comment with the id of the reply at
                                    // list1[position] of the parent at mpositions.
                                    btnxz.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mposition = position;
                                            HashMap<String, Object> map = MapUtlis.Map();
                                            map.put("service", "delete_comment");
                                            map.put("id", list.get(mpositions).getList1().get(position).getId());
                                            Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
                                                @Override
                                                public void sucess(String data) {
                                                    DeletePlBean deletePlBean = new Gson().fromJson(data, DeletePlBean.class);
                                                    // The delete response signals success with status
                                                    // "0", unlike the "S" used by the list response.
                                                    if (deletePlBean.getStatus().equals("0")) {
                                                        // The listener is told first, then the reply is
                                                        // removed from the shared list1 and the nested
                                                        // adapter is refreshed.
                                                        onItmClick.setData4(mpositions,position);
                                                        list.get(mpositions).getList1().remove(position);
                                                        myWeMediaAdapter1.notifyDataSetChanged();

                                                        // Removing the last reply hides both the reply list
                                                        // and the expand control. Any remaining replies keep
                                                        // both visible.
                                                        if (list.get(mpositions).getList1().size() == 0) {
                                                            holders.recycel.setVisibility(View.GONE);
                                                            holders.reloadmore.setVisibility(View.GONE);
                                                        } else {
                                                            holders.recycel.setVisibility(View.VISIBLE);
                                                            holders.reloadmore.setVisibility(View.VISIBLE);
                                                        }
                                                        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                                                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                                                .setTipWord("删除成功!")
                                                                .create();
                                                        tipDialog.show();
                                                        // The dismissal is posted on the row's name view, so
                                                        // the success tip closes on the UI thread after 1500
                                                        // ms.
                                                        holders.name.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                tipDialog.dismiss();

                                                            }
                                                        }, 1500);

                                                    } else {
                                                        Toast.makeText(context, deletePlBean.getMessage(), Toast.LENGTH_SHORT).show();

                                                    }
                                                }

                                                @Override
                                                public void error(String error) {
                                                    Toast.makeText(context, error + "", Toast.LENGTH_SHORT).show();

                                                }
                                            });
                                            // The popup closes as soon as the request is sent,
                                            // without waiting for the result.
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

                            }
                        });
                        myWeMediaAdapter1.notifyDataSetChanged();
                    }

                }else {
                    // A list response that is not "S" shows its message in a toast.
                    Toast.makeText(context, chartBean.getMessage() + "", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void error(String error) {
                // Network or transport failures show the error text in a toast; the loading area
                // stays as it is.
                Toast.makeText(context, error + "", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * relot holds the loading animation, moretext and jiantou show the expand or collapse state,
     * and recycel holds the replies.
     */
    public class Holder extends RecyclerView.ViewHolder{
        ImageView head,logo,deleteimg,jiantou;
        TextView name,job,content,moretext;
        RecyclerView recycel;
        RelativeLayout delete,reloadmore,relot;
        LottieAnimationView animation_view;
        public Holder(@NonNull View itemView) {
            super(itemView);
            deleteimg = itemView.findViewById(R.id.deleteimg);
            moretext = itemView.findViewById(R.id.moretext);
            jiantou = itemView.findViewById(R.id.jiantou);
            relot = itemView.findViewById(R.id.relot);
            // The animation view is looked up by the id animation_view1.
            animation_view = itemView.findViewById(R.id.animation_view1);
            head = itemView.findViewById(R.id.head);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
            job = itemView.findViewById(R.id.job);
            content = itemView.findViewById(R.id.content);
            delete = itemView.findViewById(R.id.delete);
            reloadmore = itemView.findViewById(R.id.reloadmore);
            recycel = itemView.findViewById(R.id.recycel);



        }
    }
}
