/*
 * Binds a list of short-video posts to full-height rows that each hold a video player plus
 * overlays for friend hints, address, shop link, ad button, follow icon and the like, collect,
 * comment and forward counters. Taps on like, collect, comment, follow and double-tap store the
 * tapped row's holder in mholder and report the position through OnItmClick. The host then calls
 * setzan, setsc, setComment or setguanzhu, which change the bean in list and redraw through that
 * stored holder. Those update calls must therefore follow the matching tap. setVideo and
 * setVideoplay let the host start or restart playback for a given holder.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.my.WarehouseGoods;
import com.talrizo.kanjian.activity.w_activity.MapActivity;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.webview.MyWebviewActivity1;
import com.talrizo.kanjian.widget.Like;
import com.talrizo.kanjian.widget.MyClickListener;
import com.talrizo.kanjian.widget.MyVideoPlayer;

import java.util.ArrayList;

public class ListVideoAdapter extends RecyclerView.Adapter<ListVideoAdapter.VideoViewHolder> {
    ArrayList<WeMediaListBean> list;
    Activity context;
    /**
     * Most recent holder of interest. It is first set to each newly created holder, then
     * overwritten on each like, collect, comment, follow or tap. The set* update methods draw into
     * it rather than looking up the row by position.
     */
    VideoViewHolder mholder;
    /**
     * Records the last position passed to setzan, setsc, setComment or setguanzhu. It is -1 until
     * one of them runs.
     */
    int flag = -1;
    /**
     * Receives row actions. It must be set through setOnItmClick before any row is tapped, because
     * the listeners call it without a null check.
     */
    OnItmClick onItmClick;

    public ListVideoAdapter(ArrayList<WeMediaListBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.laout_video, parent, false);
        // Keeps the latest created holder so that mholder is non-null even before any tap.
        mholder = new VideoViewHolder(view);

        return mholder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //通讯录好友
        try {
            // The Boolean getters can return null, so each is checked before unboxing. A phone
            // friend shows the banner with the friend's name.
            if (list.get(position).isPhoneFriend() != null && list.get(position).isPhoneFriend()) {
                holder.knposenter.setText("通讯录好友(" + list.get(position).getFriendName() + ")");
                holder.re_psenter.setVisibility(View.VISIBLE);
            } else {
                holder.re_psenter.setVisibility(View.GONE);
            }
            // The may-know label overrides the phone-friend text when both are true. With
            // phoneFriend true and mayFriend false, the else-if is false, so the banner shown
            // above stays visible.
            if (list.get(position).isMayFriend() != null && list.get(position).isMayFriend()) {
                holder.knposenter.setText("可能认识的人");
                holder.re_psenter.setVisibility(View.VISIBLE);
            } else if (list.get(position).isPhoneFriend() == null || !list.get(position).isPhoneFriend()) {
                holder.re_psenter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while reading these fields hides the banner instead of aborting the
            // bind.
            e.printStackTrace();
            holder.re_psenter.setVisibility(View.GONE);
        }
        try {
            // Role "5" shows the re_sc row. A null role throws, and the catch below hides it.
            if (list.get(position).getUser() != null && list.get(position).getUser().getRole().equals("5")) {
                holder.re_sc.setVisibility(View.VISIBLE);
            } else {
                holder.re_sc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.re_sc.setVisibility(View.GONE);
        }

        // A null subject hides the shop row. The text is still set, and "" + null yields the
        // literal "null", which stays hidden.
        if (list.get(position).getSubjectName() != null) {
            holder.re_shop.setVisibility(View.VISIBLE);
            holder.shpoename.setText("" + list.get(position).getSubjectName());
        } else {
            holder.re_shop.setVisibility(View.GONE);
            holder.shpoename.setText("" + list.get(position).getSubjectName());
        }

        // Only type "2" shows the button whose target is chosen by linkType in its click handler.
        if (list.get(position).getType() != null && list.get(position).getType().equals("2")) {
            holder.btn.setVisibility(View.VISIBLE);
        } else {
            holder.btn.setVisibility(View.GONE);
        }

        // The address row, which also opens the map, appears only when a display address exists.
        if (list.get(position).getShowAddress() != null) {
            holder.address.setText("" + list.get(position).getShowAddress());
            holder.re_postion.setVisibility(View.VISIBLE);
        } else {
            holder.re_postion.setVisibility(View.GONE);
        }
        holder.content.setText("" + list.get(position).getTitle());
        // A followed author gets the followed icon but INVISIBLE, so the follow button keeps its
        // space in the layout and cannot be tapped.
        if (list.get(position).isUserIsFollowed()) {
            holder.guanzhu.setImageResource(R.drawable.alreadyatation);
            holder.guanzhu.setVisibility(View.INVISIBLE);
        } else {
            holder.guanzhu.setImageResource(R.drawable.addatation);
            holder.guanzhu.setVisibility(View.VISIBLE);
        }


        if (list.get(position).isUserIsLiked()) {
            holder.zanimg.setImageResource(R.drawable.yidianzan);
        } else {
            holder.zanimg.setImageResource(R.drawable.dianzan);
        }
        if (list.get(position).isUserIsCollected()) {
            holder.scimg.setImageResource(R.drawable.yishoucang);
        } else {
            holder.scimg.setImageResource(R.drawable.shoucang);
        }


        // The counts are turned into Strings so that setText does not treat the int as a string
        // resource ID.
        holder.zhuanfanumber.setText("" + list.get(position).getForwardNum());
        holder.zannumber.setText("" + list.get(position).getLikeNum());
        holder.scnumber.setText("" + list.get(position).getCollectNum());
        holder.plnumber.setText(list.get(position).getCommentNum() + "");
        if (list.get(position).getUser() != null) {
            // Without a user, an empty URL is passed so the recycled head image is still replaced.
            GlideUtil.GlideCircle(context, holder.head, "" + list.get(position).getUser().getHeadPortrait());

        } else {
            GlideUtil.GlideCircle(context, holder.head, "");
        }
        //设置播放资源
        holder.mp_video.setUp(list.get(position).getContent()
                , "第" + position + "个视频"
                , Jzvd.SCREEN_NORMAL);

        // ExtPara1 "1" fills the frame with cropping. Any other value, including null, fits the
        // whole frame inside the view.
        if (list.get(position).getExtPara1() != null && list.get(position).getExtPara1().equals("1")) {
            holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mp_video.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);//显示满屏
        } else {
            holder.mp_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.mp_video.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);

        }
        //默认播放第一条
        if (position == 0) {
            // Only the row at index 0 starts playing on bind. Other rows wait for setVideo or
            // setVideoplay.
            holder.mp_video.startVideo();
        }
        //设置封面图片
        Glide.with(context).load(list.get(position).getContent()).into(holder.mp_video.thumbImageView);


        //转发
        holder.re_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures the position at bind time and uses that index into list
                // until the row is bound again.
                onItmClick.setData(position);
            }
        });
        //评论
        holder.re_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores this row so that a later setComment call updates this row's comment
                // count.
                mholder = holder;
                onItmClick.setData3(position);
            }
        });
        //用户页面
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's page, passing the row index under the key "positon" and the
                // author id.
                Intent intent = new Intent(context, MyZyActivity.class);
                intent.putExtra("positon", position);
                intent.putExtra("userid", list.get(position).getUserId());
                context.startActivity(intent);
            }
        });
        holder.re_postion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the display name, location text and coordinates to the map screen. The
                // first two are built from "" + value, so null becomes "null".
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("name", "" + list.get(position).getShowAddress());
                intent.putExtra("location", "" + list.get(position).getShowLocation());
                intent.putExtra("showlat", list.get(position).getShowLatitude());
                intent.putExtra("showlong", list.get(position).getShowLongitude());
                context.startActivity(intent);
            }
        });
        //点赞
        holder.re_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this row as the target for the setzan call the host makes after handling
                // the like.
                mholder = holder;
                onItmClick.setData1(position);
            }
        });
        //收藏
        holder.re_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mholder = holder;
                onItmClick.setData2(position);

            }
        });
        //店铺
        holder.re_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "5" authors open WarehouseGoods with their user id. All others open
                // ShopActivity with the subject id.
                if (list.get(position).getUser() != null && list.get(position).getUser().getRole().equals("5")) {
                    Intent intent = new Intent(context, WarehouseGoods.class);
                    intent.putExtra("userId", "" + list.get(position).getUserId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ShopActivity.class);
                    intent.putExtra("pid", list.get(position).getSubjectId());
                    context.startActivity(intent);
                }


            }
        });

        //关注
        holder.guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this row as the target for setguanzhu.
                mholder = holder;
                onItmClick.setData5(position);

            }
        });
        //双击点赞
        holder.like.setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                //单击:暂停或继续播放
                mholder = holder;
                // A single tap toggles playback. If the player reports it is playing, it pauses
                // globally and shows the paused state. Otherwise it resumes.
                if (holder.mp_video.isPlay()) {
                    Jzvd.goOnPlayOnPause();
                    holder.mp_video.shoupuse();
                } else {
                    Jzvd.goOnPlayOnResume();
                    holder.mp_video.shoupuse1();
                }
            }

            @Override
            public void doubleClick() {
                //双击
                mholder = holder;
                // A double tap can only like. It sends setData1 when the item is not yet liked and
                // does nothing on an already liked item.
                if (!list.get(position).isUserIsLiked()) onItmClick.setData1(position);
            }
        }));
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkType "1" opens an ad detail page built from the item id. "2" opens the
                // item's own link. Any other value does nothing.
                if (list.get(position).getLinkType().equals("1")) {
                    Intent intent = new Intent(context, MyWebviewActivity1.class);
                    intent.putExtra("weburl", "https://app.example/mobile/ad_details.html?id=" + list.get(position).getId());
                    context.startActivity(intent);
                } else if (list.get(position).getLinkType().equals("2")) {
                    Intent intent = new Intent(context, MyWebviewActivity1.class);
                    intent.putExtra("weburl", "" + list.get(position).getLink());
                    context.startActivity(intent);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches every view of one row. mp_video is the player that setVideo, setVideoplay and the tap
     * handlers control.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView shpoename;
        public TextView address;
        public TextView zhuanfanumber;
        public TextView content;
        ImageView head;
        ImageView scimg;
        ImageView zanimg;
        public TextView scnumber;
        public TextView plnumber;
        public TextView zannumber;
        public MyVideoPlayer mp_video;
        RelativeLayout re_postion;
        RelativeLayout re_fx;
        RelativeLayout re_pl;
        RelativeLayout re_zan;
        RelativeLayout re_sc;
        RelativeLayout re_shop;
        Button btn;
        private Like like;
        ImageButton guanzhu;
        RelativeLayout re_psenter;
        public TextView knposenter;
        public VideoViewHolder(View itemView) {
            super(itemView);
            knposenter = itemView.findViewById(R.id.knposenter);
            re_psenter = itemView.findViewById(R.id.re_psenter);
            guanzhu = itemView.findViewById(R.id.guanzhu);
            like = itemView.findViewById(R.id.like);
            btn = itemView.findViewById(R.id.btn);
            re_shop = itemView.findViewById(R.id.re_shop);
            shpoename = itemView.findViewById(R.id.shpoename);
            address = itemView.findViewById(R.id.address);
            zhuanfanumber = itemView.findViewById(R.id.zhuanfanumber);
            content = itemView.findViewById(R.id.content);
            re_postion = itemView.findViewById(R.id.re_postion);
            head = itemView.findViewById(R.id.head);
            scimg = itemView.findViewById(R.id.scimg);
            zanimg = itemView.findViewById(R.id.zanimg);
            scnumber = itemView.findViewById(R.id.scnumber);
            plnumber = itemView.findViewById(R.id.plnumber);
            zannumber = itemView.findViewById(R.id.zannumber);
            mp_video = itemView.findViewById(R.id.mp_video);
            re_fx = itemView.findViewById(R.id.re_fx);
            re_pl = itemView.findViewById(R.id.re_pl);
            re_zan = itemView.findViewById(R.id.re_zan);
            re_sc = itemView.findViewById(R.id.re_sc);
        }
    }

    /**
     * Must be called before rows can be tapped.
     */
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Starts playback in the given holder. Null or non-video holders are ignored.
     */
    public void setVideo(RecyclerView.ViewHolder mholder) {
        if (mholder != null) {
            if (mholder instanceof VideoViewHolder) {
                ((VideoViewHolder) mholder).mp_video.startVideo();
            }
        }
    }

    /**
     * Applies a confirmed like or unlike to the bean and to the views in mholder. The caller must
     * pass the position of the row stored in mholder, otherwise the bean and the visible row
     * disagree.
     */
    public void setzan(int position, boolean isLike) {
        int number = list.get(position).getLikeNum();
        Log.e("你好", "setzan: " + position);
        if (isLike) {
            number += 1;
            list.get(position).setLikeNum(number);
            list.get(position).setUserIsLiked(true);
            mholder.zanimg.setImageResource(R.drawable.yidianzan);
            mholder.zannumber.setText(number + "");
        } else {
            // The count never drops below zero. An unlike on 0 likes stores 0, and an unlike on 3
            // stores 2.
            if (number > 0) number -= 1;
            list.get(position).setLikeNum(number);
            list.get(position).setUserIsLiked(false);
            mholder.zanimg.setImageResource(R.drawable.dianzan);
            mholder.zannumber.setText(number + "");
        }

        this.flag = position;


    }

    /**
     * Same flow as setzan, applied to the collect count, collect flag and collect icon. The count
     * is kept at zero or above.
     */
    public void setsc(int position, boolean isCollect) {
        int number = list.get(position).getCollectNum();
        Log.e("你好", "setzan: " + position);
        if (isCollect) {
            number += 1;
            list.get(position).setCollectNum(number);
            list.get(position).setUserIsCollected(true);
            mholder.scimg.setImageResource(R.drawable.yishoucang);
            mholder.scnumber.setText(number + "");
        } else {
            if (number > 0) number -= 1;
            list.get(position).setCollectNum(number);
            list.get(position).setUserIsCollected(false);
            mholder.scimg.setImageResource(R.drawable.shoucang);
            mholder.scnumber.setText(number + "");
        }

        this.flag = position;


    }

    /**
     * With a holder, this starts that row's player. With null, it restarts the row stored in
     * mholder: its paused UI is shown, the view is reset, playback is resumed globally and the
     * video starts again.
     */
    public void setVideoplay(RecyclerView.ViewHolder mholder) {
        if (mholder != null) {
            if (mholder instanceof VideoViewHolder) {
                ((VideoViewHolder) mholder).mp_video.startVideo();
            }

        } else {
            if (this.mholder != null) {
                if (this.mholder != null) {
                    this.mholder.mp_video.shoupuse();
                    this.mholder.mp_video.resetPlayView();
                }
                Jzvd.goOnPlayOnResume();
                this.mholder.mp_video.goOnPlayOnResume();
                this.mholder.mp_video.startVideo();
                Log.e("000", "setVideoplay: ");
            }

        }
    }

    /**
     * setData is forward, setData1 like, setData2 collect, setData3 comment and setData5 follow.
     * This adapter never calls setData4.
     */
    public interface OnItmClick {
        void setData(int positon);

        void setData1(int positon);

        void setData2(int positon);

        void setData3(int positon);

        void setData4(int positon);

        void setData5(int positon);
    }

    /**
     * Adds one to the stored comment count, for example 4 becomes 5, and shows the new value in
     * mholder.
     */
    public void setComment(int position) {
        int number = list.get(position).getCommentNum();
        number = number + 1;
        list.get(position).setCommentNum(number);
        mholder.plnumber.setText(number + "");
        this.flag = position;
    }

    /**
     * Follow state belongs to the author, so every item whose userId equals userid is updated, not
     * only the item at position.
     */
    public void setguanzhu(int position, boolean isFollow, int userid) {
        //关注
        if (isFollow) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserId() == userid) {
                    list.get(i).setUserIsFollowed(true);
                }
            }
            // The icon change in mholder gives immediate feedback before the full rebind below.
            mholder.guanzhu.setImageResource(R.drawable.alreadyatation);
            mholder.guanzhu.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserId() == userid) {
                    list.get(i).setUserIsFollowed(false);
                }
            }
            mholder.guanzhu.setImageResource(R.drawable.addatation);
            mholder.guanzhu.setVisibility(View.VISIBLE);
        }
        this.flag = position;
        // Rebinds every row so that the author's other videos show the new follow state too.
        notifyDataSetChanged();
    }

}
