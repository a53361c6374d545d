/*
 * Feeds a RecyclerView with posts from a caller-owned list of WeMediaListBean items. Each item
 * gets one of six row layouts, and each row's taps either start a screen or go to a
 * caller-supplied OnItmClick listener. getItemViewType reads an item's type, publishType,
 * mediaType and a comma-separated image field and returns a code from 0 to 5. onCreateViewHolder
 * inflates the matching layout into one of six holder classes, and onBindViewHolder fills that
 * holder from list.get(position). A like tap records the tapped holder and position in two fields
 * and then calls setData1; a later setzan call rewrites that item's like count and flag in the
 * list and repaints the recorded holder.
 */
package com.talrizo.kanjian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.my.WarehouseGoods;
import com.talrizo.kanjian.activity.w_activity.MapActivity;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.activity.w_activity.TopicActivity;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAudienceActivity;
import com.talrizo.kanjian.utils.DensityUtil;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RichTextUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.RoundedCornersTransform;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity1;
import com.talrizo.kanjian.widget.MyQmuiUtli;

import java.util.List;

/**
 * Adapter over the list reference given to the constructor. The list is never copied or replaced,
 * so outside changes to it need the usual RecyclerView notify calls, and setzan edits items inside
 * that same list. Every bind reads list.get(position) directly. Each click listener captures the
 * bind-time position and reads the list again at tap time, so it acts on whatever item is at that
 * index when tapped.
 */
public class MyHompageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items shown, one row each. getItemCount returns its size, so the list must be non-null
     * before the RecyclerView first lays out.
     */
    List<WeMediaListBean> list;
    /**
     * Used to inflate rows, to scope Glide loads and to call startActivity for every screen this
     * adapter opens. Glide.with on an Activity ties each image request to that Activity's
     * lifecycle.
     */
    Activity context;

    /**
     * Stores both references exactly as given, with no checks. onItmClick stays null until
     * setOnItmClick is called.
     */
    public MyHompageAdapter(List<WeMediaListBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Maps each code from getItemViewType to a layout and holder: 0 to Holder, 1 to Holdervideo, 2
     * to HolderTow, 3 to HolderTere, 4 to HolderFour and 5 to Holdervideo1. Each holder looks up
     * its own child views once, here, so the bind code never calls findViewById.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This local shadows the field mholder declared after this method. Assigning it here never
        // touches the holder that like taps record. Only the six codes that getItemViewType
        // returns reach a case; any other code would leave this null.
        RecyclerView.ViewHolder mholder = null;
        switch (viewType) {

            case 0:
                // View.inflate with a null root means the layout's own root layout_ attributes
                // have no parent to be resolved against. When RecyclerView adds the row, its
                // layout manager supplies default layout params instead.
                View view = View.inflate(context, R.layout.alllive_itm, null);
                mholder = new MyHompageAdapter.Holder(view);
                break;

            case 1:
                View view1 = View.inflate(context, R.layout.alllive_itm_one, null);
                mholder = new MyHompageAdapter.Holdervideo(view1);
                break;
            case 2:
                View view2 = View.inflate(context, R.layout.alllive_itm_tow, null);
                mholder = new MyHompageAdapter.HolderTow(view2);
                break;
            case 3:
                View view3 = View.inflate(context, R.layout.alllive_itm_there, null);
                mholder = new MyHompageAdapter.HolderTere(view3);
                break;
            case 4:
                View view5 = View.inflate(context, R.layout.alllive_itm_fours, null);
                mholder = new MyHompageAdapter.HolderFour(view5);
                break;
            case 5:
                View view6 = View.inflate(context, R.layout.alllive_itm_five, null);
                mholder = new Holdervideo1(view6);
                break;

        }


        return mholder;
    }

    /**
     * Shared by the like taps and setzan. A like tap stores the tapped holder here. setzan then
     * writes the new like state into whatever this field holds.
     */
    RecyclerView.ViewHolder mholder = null;
    int flag = -1;

    /**
     * Branches on the holder's runtime class, which onCreateViewHolder picked from the same item's
     * view type, and fills every view from list.get(position). Most branches set each view's text,
     * image and visibility on every bind, including hiding optional sections, because a recycled
     * holder keeps whatever a previous item left in it. Listeners are replaced on every bind and
     * close over this call's position and holder.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        //条目点击事件

        if (holder instanceof Holder) {
            ((Holder) holder).time.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()) + "");
            // Row type 0 (item type other than "1") is the ad row. mediaType "1" draws the image
            // from extPara11 and hides re_img; "2" draws it from videoVover and shows re_img. For
            // any other mediaType neither branch runs, so img and re_img keep what the previous
            // bind left.
            if (list.get(position).getMediaType().equals("1")) {
                // asBitmap decodes a still bitmap. If the URL is null or fails to load, the error
                // drawable zanwei1 is shown, so a recycled row never keeps another item's picture.
                Glide.with(context).asBitmap().load((list.get(position).getExtPara11())).
                        error(R.drawable.zanwei1).
                        into(((Holder) holder).img);
                ((Holder) holder).re_img.setVisibility(View.INVISIBLE);

            } else if (list.get(position).getMediaType().equals("2")) {
                Glide.with(context).asBitmap().load((list.get(position).getVideoVover())).
                        error(R.drawable.zanwei1).
                        into(((Holder) holder).img);
                ((Holder) holder).re_img.setVisibility(View.VISIBLE);

            }
            ((Holder) holder).name.setText(list.get(position).getTitle() + "");
            ((Holder) holder).btn.setText("广告");
            ((Holder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // The ad tap routes on mediaType and then linkType. Image-text ads go to the
                // in-app web view: linkType "1" opens the ad detail page built from extPara2, and
                // linkType "2" opens the item's own link. Video ads open WeMediaDetailsActivity.
                // Any other mediaType or linkType does nothing on tap.
                @Override
                public void onClick(View view) {
                    //图文广告
                    if (list.get(position).getMediaType().equals("1")) {
                        if (list.get(position).getLinkType().equals("1")) {
                            Intent intent = new Intent(context, MyWebviewActivity1.class);
                            // extPara2 is appended as the id query value. For example, extPara2
                            // "42" ends the URL with id=42, and a null extPara2 ends it with the
                            // text null.
                            intent.putExtra("weburl", "https://ads.example/mobile/ad_details.html?id=" + list.get(position).getExtPara2());
                            context.startActivity(intent);
                        } else if (list.get(position).getLinkType().equals("2")) {
                            Intent intent = new Intent(context, MyWebviewActivity1.class);
                            // + "" turns a null link into the four-character string "null", so the
                            // web view is always given a non-null string.
                            intent.putExtra("weburl", list.get(position).getLink() + "");
                            context.startActivity(intent);
                        }

                        //视频
                    } else if (list.get(position).getMediaType().equals("2")) {
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        // The whole bean is put in as an extra, so WeMediaListBean must be
                        // Serializable or Parcelable. Wid and isAllowedDownload are sent beside it
                        // as separate extras.
                        intent.putExtra("list", list.get(position));
                        intent.putExtra("Wid", list.get(position).getId());


                        //是否允许下载
                        intent.putExtra("isAllowedDownload", list.get(position).getIsAllowedDownload());
                        context.startActivity(intent);
                    }
                }
            });


        } else if (holder instanceof Holdervideo) {

            // The rezbz marker is visible only when the author's liveStatus is exactly "0"; a null
            // status hides it. getUser() is dereferenced with no check here and in the rest of
            // this branch, so items of this type need a user.
            if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                //是否正在直播
                ((Holdervideo) holder).rezbz.setVisibility(View.VISIBLE);
            } else {
                ((Holdervideo) holder).rezbz.setVisibility(View.GONE);
            }

            //头像点击进入直播间
            ((Holdervideo) holder).headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The live test is run again at tap time against the item now at this
                    // position. A live author needs a logged-in viewer, meaning a stored user with
                    // a non-null uuid; otherwise SharedObject.startloging is called. A non-live
                    // author opens MyZyActivity with the author's userId.
                    if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                        //没有用户直接登陆
                        if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                            Intent intent = new Intent(context, LiveRoomAudienceActivity.class);
                            intent.putExtra("room_title", "");//直播间标题
                            // group_id is the author's original field parsed as an int. A null or
                            // non-numeric value makes parseInt throw NumberFormatException at tap
                            // time, so live authors need a numeric original. For example, "1024"
                            // sends 1024.
                            intent.putExtra("group_id", Integer.parseInt(list.get(position).getUser().getOriginal()));//房间号
                            intent.putExtra("use_cdn_play", false);//播放方式
                            // myphon is added only when the viewer has a phone. anchor_id below is
                            // the author's phone as text, and a null phone becomes "null". The
                            // title, name, cover and avatar extras are always sent empty.
                            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getPhone() != null) {
                                intent.putExtra("myphon", SharedObject.getUser(context).getPhone());//当前用户手机号
                            }
                            intent.putExtra("anchor_id", list.get(position).getUser().getPhone() + "");//房主id
                            intent.putExtra("pusher_name",  "");//房主昵称
                            intent.putExtra("cover_pic", "");//封面
                            intent.putExtra("pusher_avatar", "");//房主头像
                            context.startActivity(intent);


                        } else {
                            SharedObject.startloging(context);

                        }
                    } else {
                        Intent intent = new Intent(context, MyZyActivity.class);
                        intent.putExtra("userid", list.get(position).getUserId());
                        context.startActivity(intent);
                    }


                }
            });
            // topicName stays null when the item has no topic or when its topic has no name. Both
            // cases take the branches below that pass an empty tag and a no-op listener.
            String topicName = null;
            if (list.get(position).getTopic() != null) {
                topicName = list.get(position).getTopic().getTopicName();
            }


            // Caption style code: isPromotion "1" gives 1; otherwise isTop "1" gives 2; anything
            // else gives 0. isPromotion is compared with no null check, so it must be set, while a
            // null isTop simply falls through to 0. Example: isPromotion "0", isTop "1" and topic
            // "food" call getColorString(2, context, title, "#food#", yeelow, listener).
            if (list.get(position).getIsPromotion().equals("1")) {
                if (topicName != null) {
                    // A copy is needed because topicName is assigned in two places, and an
                    // anonymous class may only capture effectively final locals.
                    String finalTopicName = topicName;
                    // The topic is wrapped in # marks and passed with R.color.yeelow and a
                    // listener that opens TopicActivity with the bare name, without the # marks.
                    // The LinkMovementMethod set just after is what lets a ClickableSpan in a
                    // TextView react to taps.
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalTopicName);
                            context.startActivity(intent);

                        }
                    });
                    ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo) holder).content.setText(mSpanned);

                } else {
                    // With no topic, an empty tag and an empty listener are passed, so
                    // RichTextUtil gets the same argument shape in every case. Only the style code
                    // 1 ties this branch to promotion.
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo) holder).content.setText(mSpanned);
                }


            } else {
                // Reached only when isPromotion is not "1". The null check guards the equals call,
                // so a missing isTop counts as not "1".
                if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {


                    if (topicName != null) {
                        String finalTopicName = topicName;
                        // Same tag and listener as the promotion branch with a topic; only the
                        // style code 2 differs.
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((Holdervideo) holder).content.setText(mSpanned);

                    } else {
                        // isTop "1" without a usable topic name: style 2, empty tag and a listener
                        // with no action.
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((Holdervideo) holder).content.setText(mSpanned);
                    }


                } else {
                    if (topicName != null) {
                        String finalTopicName = topicName;
                        // Style 0 covers every item where neither isPromotion nor isTop is "1".
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((Holdervideo) holder).content.setText(mSpanned);

                    } else {
                        // Plain caption: style 0, empty tag, no-op listener. This is the most
                        // common path for an item with no topic.
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((Holdervideo) holder).content.setText(mSpanned);
                    }
                }
            }


            //转发
            ((Holdervideo) holder).reshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Forward taps only report the position through setData4. setOnItmClick must
                    // have been called before any tap, because onItmClick is dereferenced with no
                    // check.
                    onItmClick.setData4(position);
                }
            });
            ((Holdervideo) holder).call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // call is visible only for role "5" authors (set a few lines below), and its
                    // tap reports the position through setData2.
                    onItmClick.setData2(position);

                }
            });


            //头像左下角vtype

            int vtype = RoleUtil.Identify(list.get(position).getUser().getRole(), list.get(position).getUser().getFansCount());


            ((Holdervideo) holder).vtype.setImageResource(vtype);


            // RoleUtil.Identify just above turns the author's role and fan count into a drawable
            // resource id for vtype. Role "5" alone shows the call button. getRole() is used with
            // no null check, so the author's role must be set.
            if (list.get(position).getUser().getRole().equals("5")) {
                ((Holdervideo) holder).call.setVisibility(View.VISIBLE);
            } else {
                ((Holdervideo) holder).call.setVisibility(View.GONE);

            }

            // re_position and its address text are shown only when showAddress is non-null. An
            // empty string still counts as present and shows an empty label.
            if (list.get(position).getShowAddress() == null) {
                ((Holdervideo) holder).re_position.setVisibility(View.GONE);
            } else {
                ((Holdervideo) holder).re_position.setVisibility(View.VISIBLE);
                ((Holdervideo) holder).positionName.setText(list.get(position).getShowAddress() + "");
            }
            // re_shop shows the product name only when subjectName is non-null. Its tap target,
            // below, depends on the author's role, not on the product.
            if (list.get(position).getSubjectName() == null) {
                ((Holdervideo) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((Holdervideo) holder).re_shop.setVisibility(View.VISIBLE);
                ((Holdervideo) holder).productname.setText(list.get(position).getSubjectName() + "");
            }
            ((Holdervideo) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Role "5" authors open WarehouseGoods keyed by the author's userId as text.
                    // Every other author opens ShopActivity with the item's subjectId as pid.
                    if (list.get(position).getUser() != null && list.get(position).getUser().getRole().equals("5")) {
                        //点击用户id方仓库
                        Intent intent = new Intent(context, WarehouseGoods.class);
                        intent.putExtra("userId", list.get(position).getUserId() + "");
                        context.startActivity(intent);

                    } else {

                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("pid", list.get(position).getSubjectId());
                        context.startActivity(intent);
                    }


                }
            });
            ((Holdervideo) holder).time.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()) + "");
            //地址
            if (list.get(position).getShowAddress() == null) {
                ((Holdervideo) holder).re_position.setVisibility(View.GONE);
            } else {
                ((Holdervideo) holder).re_position.setVisibility(View.VISIBLE);
                ((Holdervideo) holder).positionName.setText(list.get(position).getShowAddress() + "");
            }
            // The like icon and both counts come from the item's userIsLiked, likeNum and
            // commentNum. setzan rewrites the first two in the list, so a rebind after setzan
            // shows the same state it painted.
            if (list.get(position).isUserIsLiked()) {

                ((Holdervideo) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((Holdervideo) holder).zan.setImageResource(R.drawable.zan);

            }
            //点赞数
            ((Holdervideo) holder).zannumber.setText(list.get(position).getLikeNum() + "");
            //评论数
            ((Holdervideo) holder).commentnumber.setText(list.get(position).getCommentNum() + "");
            Log.e("TAG", "onBindViewHolder: ?");

            // Expects three comma-separated URLs, one for each of img, img1 and img2. The list is
            // read from the same field getItemViewType splits, so view type 1 always has exactly
            // three parts. Example: "a.jpg,b.jpg,c.jpg" gives ss[0]="a.jpg", ss[1]="b.jpg" and
            // ss[2]="c.jpg".
            String[] ss = (list.get(position).getPublishType().equals("0") ? list.get(position).getExtPara11() : list.get(position).getContent()).split(",");
            // One rounded-corner transform and one option set serve all three thumbnails. The
            // radius is 3 dp converted to pixels for this screen, and all four corners are
            // rounded.
            RoundedCornersTransform transform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 3f));
            transform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.zanwei1).transform(transform);
            // Each load shows zanwei1 while loading (placeholder) and when the URL fails (error),
            // so a slow or broken URL never leaves a recycled picture in place. The three loads
            // run independently, and any of them may finish first.
            Glide.with(context).asBitmap().load(ss[0]).apply(options).
                    error(R.drawable.zanwei1).
                    into(((Holdervideo) holder).img);

            Glide.with(context).asBitmap().load(ss[1]).apply(options).
                    error(R.drawable.zanwei1).
                    into(((Holdervideo) holder).img1);
            Glide.with(context).asBitmap().load(ss[2]).apply(options).
                    error(R.drawable.zanwei1).
                    into(((Holdervideo) holder).img2);
            GlideUtil.GlideCircle(context, ((Holdervideo) holder).headimg, list.get(position).getUser().getHeadPortrait());
            ((Holdervideo) holder).username.setText(list.get(position).getUser().getNickname() + "");
            ((Holdervideo) holder).re_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the map for the item now at this position through openMap, which sends
                    // the address, location text and coordinates.
                    openMap(position);
                }
            });
            ((Holdervideo) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isDelete "Y" blocks opening and shows a short toast saying the post was
                    // deleted. Any other value opens WemediaPicDetailActivity by id. isDelete must
                    // be non-null, since equals is called on it.
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);

                    }
                }
            });
            ((Holdervideo) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setMovementMethod makes content clickable, so taps on the caption stop there
                    // and never reach itemView. This listener repeats the item action for those
                    // taps. A tap on the topic span itself also goes through the movement method.
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);

                    }
                }
            });
            //点赞
            ((Holdervideo) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Order matters: mholder and flag are set before setData1, so a setzan made
                    // during or after setData1 finds this row. A like tap on another row before
                    // setzan runs overwrites both fields, and setzan then paints that newer row.
                    mholder = holder;

                    flag = position;

                    onItmClick.setData1(position);
                }
            });
            // The delete button's icon is sc for the viewer's own posts and delete otherwise,
            // including when no one is logged in. Ownership means the item's userId == the stored
            // user's id.
            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                    ((Holdervideo) holder).deleteimg.setImageResource(R.drawable.sc);

                } else {

                    ((Holdervideo) holder).deleteimg.setImageResource(R.drawable.delete);
                }
            } else {
                ((Holdervideo) holder).deleteimg.setImageResource(R.drawable.delete);
            }
            //删除

            ((Holdervideo) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断用户id和当前用户id是否相同
                    if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                        // Own post: the position goes to setData. Someone else's post:
                        // MyQmuiUtli.showListPopup opens anchored on the tapped view, with the
                        // item id and 1. A viewer without a stored user and uuid goes to
                        // SharedObject.getLogin instead, before ownership is checked.
                        if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                            //删除自己作品
                            onItmClick.setData(position);

                        } else {

                            //屏蔽别人作品
                            MyQmuiUtli.showListPopup(view, context, list.get(position).getId(), 1);
                        }

                    } else {
                        SharedObject.getLogin(context);

                    }


                }
            });
            ((Holdervideo) holder).recomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Comment taps always open the picture detail screen by id with typepl 1.
                    // There is no isDelete check here, unlike the item and caption taps.
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);

                }
            });

        } else if (holder instanceof HolderTow) {

            // HolderTow (type 2) is an image post whose image list did not split into exactly
            // three parts. Its caption uses the same topic and style-code rule as the three-image
            // row, written against HolderTow's content view.
            String topicName = null;
            if (list.get(position).getTopic() != null) {
                topicName = list.get(position).getTopic().getTopicName();
            }


            // Style code 1 for isPromotion "1", checked before isTop. isPromotion must be
            // non-null.
            if (list.get(position).getIsPromotion().equals("1")) {
                if (topicName != null) {
                    String finalTopicName = topicName;
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalTopicName);
                            context.startActivity(intent);

                        }
                    });
                    ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTow) holder).content.setText(mSpanned);

                } else {
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTow) holder).content.setText(mSpanned);
                }


            } else {
                // Style code 2 is used only when isPromotion is not "1" and isTop is exactly "1".
                if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {


                    if (topicName != null) {
                        String finalTopicName = topicName;
                        // Topic tap opens TopicActivity with the name captured at bind time, so
                        // the listener keeps that name even if the item later changes.
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderTow) holder).content.setText(mSpanned);

                    } else {
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderTow) holder).content.setText(mSpanned);
                    }


                } else {
                    if (topicName != null) {
                        String finalTopicName = topicName;
                        // Style code 0 with a topic tag, for items that are neither promoted nor
                        // isTop "1".
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderTow) holder).content.setText(mSpanned);

                    } else {
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderTow) holder).content.setText(mSpanned);
                    }
                }
            }


            ((HolderTow) holder).zannumber.setText(list.get(position).getLikeNum() + "");


            ((HolderTow) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records this row and its position before reporting the like tap, so setzan
                    // paints the HolderTow branch for it.
                    mholder = holder;

                    flag = position;

                    onItmClick.setData1(position);
                }
            });
            // The like icon follows userIsLiked: yzan when liked, zan otherwise. It is set on
            // every bind, so a recycled row never shows a stale heart.
            if (list.get(position).isUserIsLiked()) {

                ((HolderTow) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((HolderTow) holder).zan.setImageResource(R.drawable.zan);
            }
            //转发
            ((HolderTow) holder).reshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forward taps report the position only; the listener decides what happens
                    // next.
                    onItmClick.setData4(position);

                }
            });
            ((HolderTow) holder).call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItmClick.setData2(position);

                }
            });
            // The live marker follows the same liveStatus "0" rule as the other rows. A null
            // liveStatus hides it.
            if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                //是否正在直播
                ((HolderTow) holder).rezbz.setVisibility(View.VISIBLE);

            } else {
                ((HolderTow) holder).rezbz.setVisibility(View.GONE);
            }
            //头像点击进入直播间
            ((HolderTow) holder).headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At tap time a live author opens the audience room for a logged-in viewer, or
                    // sends the viewer to login; a non-live author opens MyZyActivity.
                    if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                        //没有用户直接登陆
                        if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                            Intent intent = new Intent(context, LiveRoomAudienceActivity.class);
                            intent.putExtra("room_title", "");//直播间标题
                            // parseInt runs on each tap. A null or non-numeric original throws
                            // NumberFormatException before startActivity.
                            intent.putExtra("group_id", Integer.parseInt(list.get(position).getUser().getOriginal()));//房间号
                            intent.putExtra("use_cdn_play", false);//播放方式
                            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getPhone() != null) {
                                intent.putExtra("myphon", SharedObject.getUser(context).getPhone());//当前用户手机号
                            }
                            intent.putExtra("anchor_id", list.get(position).getUser().getPhone() + "");//房主id
                            intent.putExtra("pusher_name", "");//房主昵称
                            intent.putExtra("cover_pic", "");//封面
                            intent.putExtra("pusher_avatar", "");//房主头像
                            context.startActivity(intent);


                        } else {
                            SharedObject.startloging(context);

                        }
                    } else {
                        Intent intent = new Intent(context, MyZyActivity.class);
                        intent.putExtra("userid", list.get(position).getUserId());
                        context.startActivity(intent);
                    }
                }
            });


            //头像左下角vtype

            int vtype = RoleUtil.Identify(list.get(position).getUser().getRole(), list.get(position).getUser().getFansCount());


            ((HolderTow) holder).vtype.setImageResource(vtype);


            // Only role "5" authors get the call button, and its tap reports the position through
            // setData2.
            if (list.get(position).getUser().getRole().equals("5")) {
                ((HolderTow) holder).call.setVisibility(View.VISIBLE);
            } else {
                ((HolderTow) holder).call.setVisibility(View.GONE);

            }

            // Address row hidden for a null showAddress and shown, with the text, for any non-null
            // value.
            if (list.get(position).getShowAddress() == null) {
                ((HolderTow) holder).re_position.setVisibility(View.GONE);
            } else {
                ((HolderTow) holder).re_position.setVisibility(View.VISIBLE);
                ((HolderTow) holder).positionName.setText(list.get(position).getShowAddress() + "");
            }
            // Product row hidden for a null subjectName; otherwise productname shows it.
            if (list.get(position).getSubjectName() == null) {
                ((HolderTow) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((HolderTow) holder).re_shop.setVisibility(View.VISIBLE);
                ((HolderTow) holder).productname.setText(list.get(position).getSubjectName() + "");
            }
            // The image is drawn square from extPara11 as a whole string, with no split. A null
            // value clears the image.
            if (list.get(position).getExtPara11() != null) {
                // Type 2 is chosen from content when publishType is not "0", yet the image here is
                // always read from extPara11, whatever publishType is.
                GlideUtil.GlideSquare(context, ((HolderTow) holder).img, list.get(position).getExtPara11());
            } else {
                // Clearing the Glide request first stops an earlier load for this recycled view
                // from landing in img after its drawable is set to null.
                Glide.with(context).clear(((HolderTow) holder).img);
                ((HolderTow) holder).img.setImageDrawable(null);
            }
            ((HolderTow) holder).re_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMap(position);
                }
            });

            ((HolderTow) holder).time.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()) + "");
            GlideUtil.GlideCircle(context, ((HolderTow) holder).headimg, list.get(position).getUser().getHeadPortrait());
            ((HolderTow) holder).username.setText(list.get(position).getUser().getNickname() + "");
            ((HolderTow) holder).re_play.setVisibility(View.GONE);
            ((HolderTow) holder).commentnumber.setText(list.get(position).getCommentNum() + "");
            ((HolderTow) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Role "5" authors open their WarehouseGoods list by userId; other authors
                    // open ShopActivity for the item's subjectId.
                    if (list.get(position).getUser() != null && list.get(position).getUser().getRole().equals("5")) {
                        //点击用户id方仓库
                        Intent intent = new Intent(context, WarehouseGoods.class);
                        intent.putExtra("userId", list.get(position).getUserId() + "");
                        context.startActivity(intent);

                    } else {

                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("pid", list.get(position).getSubjectId());
                        context.startActivity(intent);
                    }
                }
            });


            ((HolderTow) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A deleted item (isDelete "Y") only shows the toast; anything else opens the
                    // picture detail by id.
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);

                    }
                }
            });
            ((HolderTow) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Caption taps need their own listener, because the movement method makes
                    // content consume its touches.
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);

                    }
                }
            });
            // Own posts get the sc icon, and others, or a logged-out viewer, get delete. The same
            // ownership test runs again at tap time below.
            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                    ((HolderTow) holder).deleteimg.setImageResource(R.drawable.sc);

                } else {

                    ((HolderTow) holder).deleteimg.setImageResource(R.drawable.delete);
                }
            } else {
                ((HolderTow) holder).deleteimg.setImageResource(R.drawable.delete);
            }
            //删除

            ((HolderTow) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断用户id和当前用户id是否相同
                    if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                        // The stored user is read again at tap time, so logging in or out after
                        // this bind changes what the tap does.
                        if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                            //删除自己作品
                            onItmClick.setData(position);

                        } else {

                            //屏蔽别人作品
                            MyQmuiUtli.showListPopup(view, context, list.get(position).getId(), 1);
                        }

                    } else {
                        // Without a stored user and uuid, the tap only calls SharedObject.getLogin
                        // and reports nothing to the listener.
                        SharedObject.getLogin(context);

                    }


                }
            });

            ((HolderTow) holder).recomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the picture detail for this item with typepl 1 and no deleted check.
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);

                }
            });

        } else if (holder instanceof HolderTere) {


            // HolderTere (type 3) holds publishType "0" items whose mediaType is neither "1" nor
            // "2". It gets the same caption, counts and buttons as the other rows but binds no
            // image.
            String topicName = null;
            if (list.get(position).getTopic() != null) {
                topicName = list.get(position).getTopic().getTopicName();
            }


            // Promotion first: isPromotion "1" gives style 1, with the # tag only when a topic
            // name exists.
            if (list.get(position).getIsPromotion().equals("1")) {
                if (topicName != null) {
                    String finalTopicName = topicName;
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalTopicName);
                            context.startActivity(intent);

                        }
                    });
                    ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTere) holder).content.setText(mSpanned);

                } else {
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTere) holder).content.setText(mSpanned);
                }


            } else {
                // Style 2 for isTop "1" once promotion is ruled out; the null check keeps a
                // missing isTop out of this branch.
                if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {


                    if (topicName != null) {
                        String finalTopicName = topicName;
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderTere) holder).content.setText(mSpanned);

                    } else {
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderTere) holder).content.setText(mSpanned);
                    }


                } else {
                    if (topicName != null) {
                        String finalTopicName = topicName;
                        // Style 0 with a topic tag that opens TopicActivity.
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderTere) holder).content.setText(mSpanned);

                    } else {
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderTere) holder).content.setText(mSpanned);
                    }
                }
            }

            // Like icon from userIsLiked; the counts follow from commentNum and likeNum.
            if (list.get(position).isUserIsLiked()) {
                ((HolderTere) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((HolderTere) holder).zan.setImageResource(R.drawable.zan);

            }

            //评论数
            ((HolderTere) holder).commentnumber.setText(list.get(position).getCommentNum() + "");
            ((HolderTere) holder).zannumber.setText(list.get(position).getLikeNum() + "");
            ((HolderTere) holder).reshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forward tap reported as setData4 with this position.
                    onItmClick.setData4(position);

                }
            });
            ((HolderTere) holder).call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Call taps report setData2; the button is shown only for role "5" authors
                    // further down.
                    onItmClick.setData2(position);

                }
            });
            // rezbz shown only for liveStatus "0".
            if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                //是否正在直播
                ((HolderTere) holder).rezbz.setVisibility(View.VISIBLE);
            } else {
                ((HolderTere) holder).rezbz.setVisibility(View.GONE);

            }
            //头像点击进入直播间
            ((HolderTere) holder).headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tap routing matches the other rows: live author plus logged-in viewer opens
                    // the room; live author plus no login calls startloging; otherwise the
                    // author's MyZyActivity.
                    if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                        //没有用户直接登陆
                        if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                            Intent intent = new Intent(context, LiveRoomAudienceActivity.class);
                            intent.putExtra("room_title", "");//直播间标题
                            // The room number comes from parsing the author's original field, so
                            // it must be a decimal int string such as "1024".
                            intent.putExtra("group_id", Integer.parseInt(list.get(position).getUser().getOriginal()));//房间号
                            intent.putExtra("use_cdn_play", false);//播放方式
                            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getPhone() != null) {
                                intent.putExtra("myphon", SharedObject.getUser(context).getPhone());//当前用户手机号
                            }
                            intent.putExtra("anchor_id", list.get(position).getUser().getPhone() + "");//房主id
                            intent.putExtra("pusher_name", "");//房主昵称
                            intent.putExtra("cover_pic", "");//封面
                            intent.putExtra("pusher_avatar", "");//房主头像
                            context.startActivity(intent);


                        } else {
                            SharedObject.startloging(context);

                        }
                    } else {
                        Intent intent = new Intent(context, MyZyActivity.class);
                        intent.putExtra("userid", list.get(position).getUserId());
                        context.startActivity(intent);
                    }
                }
            });
            //仓库
            ((HolderTere) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shop tap: WarehouseGoods for role "5" authors, ShopActivity by subjectId for
                    // others.
                    if (list.get(position).getUser() != null && list.get(position).getUser().getRole().equals("5")) {
                        //点击用户id方仓库
                        Intent intent = new Intent(context, WarehouseGoods.class);
                        intent.putExtra("userId", list.get(position).getUserId() + "");
                        context.startActivity(intent);

                    } else {

                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("pid", list.get(position).getSubjectId());
                        context.startActivity(intent);
                    }
                }
            });
            //头像左下角vtype
            if (list.get(position).getUser() != null) {
                // Only this row guards the vtype lookup on getUser() being non-null.
                // setImageResource(0) in the else branch leaves vtype with no drawable.
                int vtype = RoleUtil.Identify(list.get(position).getUser().getRole(), list.get(position).getUser().getFansCount());

                ((HolderTere) holder).vtype.setImageResource(vtype);

            } else {
                ((HolderTere) holder).vtype.setImageResource(0);
            }
            // Call button visible only for role "5".
            if (list.get(position).getUser().getRole().equals("5")) {
                ((HolderTere) holder).call.setVisibility(View.VISIBLE);
            } else {
                ((HolderTere) holder).call.setVisibility(View.GONE);

            }

            // Address shown only for a non-null showAddress.
            if (list.get(position).getShowAddress() == null) {
                ((HolderTere) holder).re_position.setVisibility(View.GONE);
            } else {
                ((HolderTere) holder).re_position.setVisibility(View.VISIBLE);
                ((HolderTere) holder).positionName.setText(list.get(position).getShowAddress() + "");
            }
            // Product row shown only for a non-null subjectName.
            if (list.get(position).getSubjectName() == null) {
                ((HolderTere) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((HolderTere) holder).re_shop.setVisibility(View.VISIBLE);
                ((HolderTere) holder).productname.setText(list.get(position).getSubjectName() + "");
            }
            ((HolderTere) holder).time.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()) + "");
            // + "" turns a null head portrait into the text "null", so GlideCircle is never handed
            // null here. The same applies to the nickname.
            GlideUtil.GlideCircle(context, ((HolderTere) holder).headimg, list.get(position).getUser().getHeadPortrait() + "");
            ((HolderTere) holder).username.setText(list.get(position).getUser().getNickname() + "");
            ((HolderTere) holder).re_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMap(position);
                }
            });
            //点赞
            ((HolderTere) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like tap records this row for setzan, then reports the position through
                    // setData1.
                    mholder = holder;

                    flag = position;

                    onItmClick.setData1(position);
                }
            });
            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                // Delete icon: sc for the viewer's own post, delete otherwise.
                if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                    ((HolderTere) holder).deleteimg.setImageResource(R.drawable.sc);

                } else {

                    ((HolderTere) holder).deleteimg.setImageResource(R.drawable.delete);
                }
            } else {
                ((HolderTere) holder).deleteimg.setImageResource(R.drawable.delete);
            }
            //删除
            ((HolderTere) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断用户id和当前用户id是否相同
                    if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                        // Own post reports setData; others open the list popup with the item id; a
                        // logged-out viewer gets getLogin.
                        if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                            //删除自己作品
                            onItmClick.setData(position);

                        } else {

                            //屏蔽别人作品

                            MyQmuiUtli.showListPopup(view, context, list.get(position).getId(), 1);
                        }

                    } else {
                        SharedObject.getLogin(context);

                    }


                }
            });
            ((HolderTere) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whole-row tap: deleted items show the toast; others open
                    // WemediaPicDetailActivity by id.
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);

                    }
                }
            });
            ((HolderTere) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Caption tap repeats the row action, since content keeps its own touches.
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);

                    }
                }
            });
            ((HolderTere) holder).recomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Comment tap opens the picture detail with typepl 1.
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);

                }
            });

        } else if (holder instanceof HolderFour) {

            // HolderFour (type 4) holds items with publishType other than "0" and mediaType
            // neither "1" nor "2". It shows the item's own caption above the original post it
            // carries in forwardMedia and forwardUser. forwardMedia is dereferenced with no check
            // in this branch, so every type-4 item needs it.
            String topicName = null;
            if (list.get(position).getTopic() != null) {
                topicName = list.get(position).getTopic().getTopicName();
            }


            // Caption style code for the forwarding item: 1 when promoted, 2 when isTop "1", else
            // 0.
            if (list.get(position).getIsPromotion().equals("1")) {
                if (topicName != null) {
                    String finalTopicName = topicName;
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalTopicName);
                            context.startActivity(intent);

                        }
                    });
                    ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderFour) holder).content.setText(mSpanned);

                } else {
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderFour) holder).content.setText(mSpanned);
                }


            } else {
                if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {


                    if (topicName != null) {
                        String finalTopicName = topicName;
                        // Style 2 with a topic tag; the tap opens TopicActivity with the bare
                        // name.
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderFour) holder).content.setText(mSpanned);

                    } else {
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderFour) holder).content.setText(mSpanned);
                    }


                } else {
                    if (topicName != null) {
                        String finalTopicName = topicName;
                        // Style 0 with a topic tag for an item that is neither promoted nor isTop
                        // "1".
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderFour) holder).content.setText(mSpanned);

                    } else {
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((HolderFour) holder).content.setText(mSpanned);
                    }
                }
            }


            //原创类型
            if (list.get(position).getForwardMedia().getMediaType().equals("2")) {
                //原创视频
                ((HolderFour) holder).img.setVisibility(View.VISIBLE);
                ((HolderFour) holder).re_play.setVisibility(View.VISIBLE);
                // For a video original (forwardMedia mediaType "2"), img and re_play are shown,
                // and the square thumbnail comes from this item's content field, not extPara11.
                GlideUtil.GlideSquare(context, ((HolderFour) holder).img, list.get(position).getContent());

            } else {

                // For a non-video original, the first comma part of extPara11 is shown. For
                // example, "x.jpg,y.jpg" shows x.jpg, and a value with no comma shows the whole
                // string. With no extPara11, both img and re_play are hidden.
                if (list.get(position).getExtPara11() != null) {
                    ((HolderFour) holder).img.setVisibility(View.VISIBLE);
                    ((HolderFour) holder).re_play.setVisibility(View.GONE);
                    //原创图文
                    String[] ss = list.get(position).getExtPara11().split(",");
                    GlideUtil.GlideSquare(context, ((HolderFour) holder).img, ss[0]);


                } else {
                    ((HolderFour) holder).re_play.setVisibility(View.GONE);
                    ((HolderFour) holder).img.setVisibility(View.GONE);
                }

            }


            //转发
            ((HolderFour) holder).reshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forward taps report setData4 for this position, even though the row shows an
                    // original.
                    onItmClick.setData4(position);
                }
            });
            // The like icon reflects this forwarding item's userIsLiked, not the original's.
            if (list.get(position).isUserIsLiked()) {

                ((HolderFour) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((HolderFour) holder).zan.setImageResource(R.drawable.zan);
            }

            //头像左下角vtype
            int vtype = RoleUtil.Identify(list.get(position).getUser().getRole(), list.get(position).getUser().getFansCount());


            ((HolderFour) holder).vtype.setImageResource(vtype);


            if (list.get(position).getUser().getRole().equals("5")) {
                ((HolderFour) holder).call.setVisibility(View.VISIBLE);
            } else {
                ((HolderFour) holder).call.setVisibility(View.GONE);

            }
            //原创头像等信息
            if (list.get(position).getForwardUser() != null) {
                // The original author's row is filled when forwardUser is present and cleared
                // otherwise.
                GlideUtil.GlideCircle(context, ((HolderFour) holder).headimg1, list.get(position).getForwardUser().getHeadPortrait() + "");
                ((HolderFour) holder).username1.setText(list.get(position).getForwardUser().getNickname() + "");
                // The original author's badge uses the same role and fan-count lookup as the
                // forwarder's. call1 is shown for role "5" only, and its tap reports setData3
                // instead of setData2.
                int vtype1 = RoleUtil.Identify(list.get(position).getForwardUser().getRole(), list.get(position).getForwardUser().getFansCount());
                ((HolderFour) holder).vtype1.setImageResource(vtype1);
                if (list.get(position).getForwardUser().getRole().equals("5")) {
                    ((HolderFour) holder).call1.setVisibility(View.VISIBLE);
                } else {
                    ((HolderFour) holder).call1.setVisibility(View.GONE);

                }
            } else {
                // Clearing the pending avatar request and resetting the name, badge and call1
                // keeps a recycled row from showing the previous item's original author.
                Glide.with(context).clear(((HolderFour) holder).headimg1);
                ((HolderFour) holder).headimg1.setImageDrawable(null);
                ((HolderFour) holder).username1.setText("");
                ((HolderFour) holder).vtype1.setImageResource(0);
                ((HolderFour) holder).call1.setVisibility(View.GONE);
            }


            ((HolderFour) holder).zannumber.setText(list.get(position).getLikeNum() + "");
            ((HolderFour) holder).content1.setText(list.get(position).getForwardMedia().getTitle() + "");
            ((HolderFour) holder).time.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()) + "");
            // Forwarder's avatar, with null turned into "null" by + "".
            GlideUtil.GlideCircle(context, ((HolderFour) holder).headimg, list.get(position).getUser().getHeadPortrait() + "");
            ((HolderFour) holder).username.setText(list.get(position).getUser().getNickname() + "");
            //地址
            if (list.get(position).getShowAddress() == null) {
                ((HolderFour) holder).re_position.setVisibility(View.GONE);
            } else {
                ((HolderFour) holder).re_position.setVisibility(View.VISIBLE);
                ((HolderFour) holder).positionName.setText(list.get(position).getShowAddress() + "");
            }
            ((HolderFour) holder).re_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMap(position);
                }
            });


            ((HolderFour) holder).liners.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到原创
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        // The original opens by oldId: video originals go to
                        // WeMediaDetailsActivity with this whole bean and its isAllowedDownload,
                        // and all others go to WemediaPicDetailActivity. The deleted check before
                        // it reads this item's isDelete, not the original's.
                        if (list.get(position).getForwardMedia().getMediaType().equals("2")) {
                            Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                            intent.putExtra("list", list.get(position));
                            intent.putExtra("Wid", list.get(position).getOldId());
                            //是否允许下载
                            intent.putExtra("isAllowedDownload", list.get(position).getIsAllowedDownload());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                            intent.putExtra("wid", list.get(position).getOldId());
                            context.startActivity(intent);
                        }

                    }
                }
            });
            ((HolderFour) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        // Caption and row taps both open this forwarding item itself by id, with
                        // typeas 1.
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        intent.putExtra("typeas", 1);
                        context.startActivity(intent);

                    }
                }
            });
            ((HolderFour) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        intent.putExtra("typeas", 1);
                        context.startActivity(intent);

                    }
                }
            });
            ((HolderFour) holder).call.setOnClickListener(new View.OnClickListener() {
                // call belongs to the forwarder, so its tap reports setData2.
                @Override
                public void onClick(View view) {
                    //用户
                    onItmClick.setData2(position);

                }
            });
            ((HolderFour) holder).call1.setOnClickListener(new View.OnClickListener() {
                // call1 belongs to the original's author, so its tap reports setData3, which lets
                // the listener tell the two apart by method rather than by position.
                @Override
                public void onClick(View view) {
                    //原创
                    onItmClick.setData3(position);

                }
            });
            ((HolderFour) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records this row for setzan, so the like update paints HolderFour's zan and
                    // zannumber.
                    mholder = holder;

                    flag = position;

                    onItmClick.setData1(position);
                }
            });
            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                // Ownership of the delete button is judged on this item's userId, the forwarder,
                // not the original author.
                if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                    ((HolderFour) holder).deleteimg.setImageResource(R.drawable.sc);

                } else {

                    ((HolderFour) holder).deleteimg.setImageResource(R.drawable.delete);
                }
            } else {
                ((HolderFour) holder).deleteimg.setImageResource(R.drawable.delete);
            }
            //删除
            ((HolderFour) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断用户id和当前用户id是否相同
                    if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {

                        // Own forwards report setData; other users' forwards open the list popup
                        // with this item's id.
                        if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                            //删除自己作品
                            onItmClick.setData(position);

                        } else {

                            //屏蔽别人作品

                            MyQmuiUtli.showListPopup(view, context, list.get(position).getId(), 1);
                        }

                    } else {
                        SharedObject.getLogin(context);

                    }


                }
            });
            // rezbz follows the forwarder's liveStatus.
            if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                //是否正在直播
                ((HolderFour) holder).rezbz.setVisibility(View.VISIBLE);
            } else {
                ((HolderFour) holder).rezbz.setVisibility(View.GONE);

            }
            //头像点击进入直播间
            ((HolderFour) holder).headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The avatar tap acts on the forwarder: the live room when liveStatus is "0"
                    // and the viewer is logged in, otherwise login or MyZyActivity.
                    if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                        //没有用户直接登陆
                        if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                            Intent intent = new Intent(context, LiveRoomAudienceActivity.class);
                            intent.putExtra("room_title", "");//直播间标题
                            // parseInt on the forwarder's original, so a non-numeric value throws
                            // NumberFormatException at tap time.
                            intent.putExtra("group_id", Integer.parseInt(list.get(position).getUser().getOriginal()));//房间号
                            intent.putExtra("use_cdn_play", false);//播放方式
                            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getPhone() != null) {
                                intent.putExtra("myphon", SharedObject.getUser(context).getPhone());//当前用户手机号
                            }
                            intent.putExtra("anchor_id", list.get(position).getUser().getPhone() + "");//房主id
                            intent.putExtra("pusher_name", "");//房主昵称
                            intent.putExtra("cover_pic",  "");//封面
                            intent.putExtra("pusher_avatar", "");//房主头像
                            context.startActivity(intent);


                        } else {
                            SharedObject.startloging(context);

                        }
                    } else {
                        Intent intent = new Intent(context, MyZyActivity.class);
                        intent.putExtra("userid", list.get(position).getUserId());
                        context.startActivity(intent);
                    }


                }
            });
            ((HolderFour) holder).recomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Comment tap: a video original opens WeMediaDetailsActivity by oldId;
                    // anything else opens this item's picture detail with typepl 1.
                    if (list.get(position).getForwardMedia().getMediaType().equals("2")) {
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        intent.putExtra("list", list.get(position));
                        intent.putExtra("Wid", list.get(position).getOldId());
                        //是否允许下载
                        intent.putExtra("isAllowedDownload", list.get(position).getIsAllowedDownload());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        intent.putExtra("typepl", 1);

                        context.startActivity(intent);

                    }

                }
            });
        } else if (holder instanceof Holdervideo1) {

            ((Holdervideo1) holder).reshare.setOnClickListener(new View.OnClickListener() {
                // Holdervideo1 (type 5) holds every video item (mediaType "2") of item type "1",
                // whatever its publishType. Forward taps report setData4.
                @Override
                public void onClick(View view) {
                    onItmClick.setData4(position);

                }
            });

            // Topic name for the caption tag; null when the item has no topic or the topic has no
            // name.
            String topicName = null;
            if (list.get(position).getTopic() != null) {
                topicName = list.get(position).getTopic().getTopicName();
            }


            // Style code 1 for isPromotion "1", with or without a topic tag.
            if (list.get(position).getIsPromotion().equals("1")) {
                if (topicName != null) {
                    String finalTopicName = topicName;
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalTopicName);
                            context.startActivity(intent);

                        }
                    });
                    ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo1) holder).content.setText(mSpanned);

                } else {
                    CharSequence mSpanned = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo1) holder).content.setText(mSpanned);
                }


            } else {
                // Style code 2 for isTop "1" once promotion is ruled out.
                if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {


                    if (topicName != null) {
                        String finalTopicName = topicName;
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((Holdervideo1) holder).content.setText(mSpanned);

                    } else {
                        CharSequence mSpanned = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((Holdervideo1) holder).content.setText(mSpanned);
                    }


                } else {
                    if (topicName != null) {
                        String finalTopicName = topicName;
                        // Style code 0 with a topic tag that opens TopicActivity.
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, TopicActivity.class);
                                intent.putExtra("topic", finalTopicName);
                                context.startActivity(intent);

                            }
                        });
                        ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((Holdervideo1) holder).content.setText(mSpanned);

                    } else {
                        CharSequence mSpanned = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                        ((Holdervideo1) holder).content.setText(mSpanned);
                    }
                }
            }

            // Product row hidden for a null subjectName; otherwise productname shows it.
            if (list.get(position).getSubjectName() == null) {
                ((Holdervideo1) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((Holdervideo1) holder).re_shop.setVisibility(View.VISIBLE);
                ((Holdervideo1) holder).productname.setText(list.get(position).getSubjectName() + "");
            }
            //头像左下角vtype

            int vtype = RoleUtil.Identify(list.get(position).getUser().getRole(), list.get(position).getUser().getFansCount());


            ((Holdervideo1) holder).vtype.setImageResource(vtype);


            // Call button shown only for role "5" authors; vtype above comes from
            // RoleUtil.Identify.
            if (list.get(position).getUser().getRole().equals("5")) {
                ((Holdervideo1) holder).call.setVisibility(View.VISIBLE);
            } else {
                ((Holdervideo1) holder).call.setVisibility(View.GONE);

            }
            ((Holdervideo1) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Caption tap on a video row opens WeMediaDetailsActivity with the whole bean,
                    // its id and isAllowedDownload, unless isDelete is "Y".
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        intent.putExtra("list", list.get(position));
                        intent.putExtra("Wid", list.get(position).getId());
                        //是否允许下载
                        intent.putExtra("isAllowedDownload", list.get(position).getIsAllowedDownload());
                        context.startActivity(intent);

                    }
                }
            });

            // Like icon and counts from the item, as setzan leaves them.
            if (list.get(position).isUserIsLiked()) {

                ((Holdervideo1) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((Holdervideo1) holder).zan.setImageResource(R.drawable.zan);

            }
            //点赞数
            ((Holdervideo1) holder).zannumber.setText(list.get(position).getLikeNum() + "");
            //评论数
            ((Holdervideo1) holder).commentnumber.setText(list.get(position).getCommentNum() + "");
            Log.e("TAG", "onBindViewHolder: ?");
            // The cover comes from videoVover, and + "" turns a null value into the text "null".
            // GlideSquare is the same square loader the image rows use.
            GlideUtil.GlideSquare(context, ((Holdervideo1) holder).img, list.get(position).getVideoVover() + "");
            GlideUtil.GlideCircle(context, ((Holdervideo1) holder).headimg, list.get(position).getUser().getHeadPortrait() + "");


            // Live marker shown only for liveStatus "0".
            if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                //是否正在直播
                ((Holdervideo1) holder).rezbz.setVisibility(View.VISIBLE);
            } else {
                ((Holdervideo1) holder).rezbz.setVisibility(View.GONE);

            }
            //头像点击进入直播间
            ((Holdervideo1) holder).headimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Avatar tap: the live room for a logged-in viewer of a live author, login for
                    // a logged-out viewer, MyZyActivity for an author who is not live.
                    if (list.get(position).getUser().getLiveStatus() != null && list.get(position).getUser().getLiveStatus().equals("0")) {
                        //没有用户直接登陆
                        if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                            Intent intent = new Intent(context, LiveRoomAudienceActivity.class);
                            intent.putExtra("room_title", "");//直播间标题
                            // group_id must parse as an int, or the tap throws
                            // NumberFormatException before any screen opens.
                            intent.putExtra("group_id", Integer.parseInt(list.get(position).getUser().getOriginal()));//房间号
                            intent.putExtra("use_cdn_play", false);//播放方式
                            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getPhone() != null) {
                                intent.putExtra("myphon", SharedObject.getUser(context).getPhone());//当前用户手机号
                            }
                            intent.putExtra("anchor_id", list.get(position).getUser().getPhone() + "");//房主id
                            intent.putExtra("pusher_name", "");//房主昵称
                            intent.putExtra("cover_pic", "");//封面
                            intent.putExtra("pusher_avatar",  "");//房主头像
                            context.startActivity(intent);


                        } else {
                            SharedObject.startloging(context);

                        }
                    } else {
                        Intent intent = new Intent(context, MyZyActivity.class);
                        intent.putExtra("userid", list.get(position).getUserId());
                        context.startActivity(intent);
                    }

                }
            });


            // Address row shown with its text only for a non-null showAddress.
            if (list.get(position).getShowAddress() == null) {
                ((Holdervideo1) holder).re_position.setVisibility(View.GONE);
            } else {
                ((Holdervideo1) holder).re_position.setVisibility(View.VISIBLE);
                ((Holdervideo1) holder).positionName.setText(list.get(position).getShowAddress() + "");
            }
            ((Holdervideo1) holder).time.setText(TimeUtlis.getTimeAgo(list.get(position).getCreateTime()) + "");
            ((Holdervideo1) holder).username.setText(list.get(position).getUser().getNickname() + "");
            ((Holdervideo1) holder).re_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMap(position);
                }
            });

            ((Holdervideo1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whole-row tap matches the caption tap: a toast for deleted items, otherwise
                    // the video detail screen.
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        intent.putExtra("list", list.get(position));
                        intent.putExtra("Wid", list.get(position).getId());
                        //是否允许下载
                        intent.putExtra("isAllowedDownload", list.get(position).getIsAllowedDownload());
                        context.startActivity(intent);

                    }
                }
            });
            //点赞
            ((Holdervideo1) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records this video row for setzan before reporting the like through
                    // setData1.
                    mholder = holder;

                    flag = position;

                    onItmClick.setData1(position);
                }
            });

            ((Holdervideo1) holder).call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Call taps report setData2; the button is visible only for role "5".
                    onItmClick.setData2(position);

                }
            });
            ((Holdervideo1) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shop tap by author role: WarehouseGoods for role "5", ShopActivity by
                    // subjectId otherwise.
                    if (list.get(position).getUser() != null && list.get(position).getUser().getRole().equals("5")) {
                        //点击用户id方仓库
                        Intent intent = new Intent(context, WarehouseGoods.class);
                        intent.putExtra("userId", list.get(position).getUserId() + "");
                        context.startActivity(intent);

                    } else {

                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("pid", list.get(position).getSubjectId());
                        context.startActivity(intent);
                    }
                }
            });
            // Delete icon: sc for the viewer's own video, delete otherwise or when logged out.
            if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                    ((Holdervideo1) holder).deleteimg.setImageResource(R.drawable.sc);

                } else {

                    ((Holdervideo1) holder).deleteimg.setImageResource(R.drawable.delete);
                }
            } else {
                ((Holdervideo1) holder).deleteimg.setImageResource(R.drawable.delete);
            }
            //删除

            ((Holdervideo1) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断用户id和当前用户id是否相同
                    if (SharedObject.getUser(context) != null && SharedObject.getUser(context).getUuid() != null) {
                        // Own video reports setData; others get the list popup; logged-out viewers
                        // get getLogin.
                        if (list.get(position).getUserId() == SharedObject.getUser(context).getId()) {
                            //删除自己作品
                            onItmClick.setData(position);

                        } else {

                            //屏蔽别人作品
                            MyQmuiUtli.showListPopup(view, context, list.get(position).getId(), 1);

                        }

                    } else {
                        SharedObject.getLogin(context);

                    }


                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per list item, with no header or footer rows.
        return list.size();
    }

    /**
     * Returns the row code that onCreateViewHolder maps to a holder. type, publishType and
     * mediaType are compared with equals and no null check, so each item needs all three. Example:
     * type "1", publishType "0", mediaType "1", extPara11 "a,b,c" gives 1; the same item with
     * "a,b" gives 2; type "2" gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("tag", "getItemViewType: " +list.size()+"和:"+ list.get(position).getType() );
        // Any type other than "1" is the ad row, code 0, whatever the other fields hold.
        if (list.get(position).getType().equals("1")) {

            if (list.get(position).getPublishType().equals("0")) {

                if (list.get(position).getMediaType().equals("2")) {
                    //视频
                    return 5;
                } else if (list.get(position).getMediaType().equals("1")) {
                    // extPara11 is the image list when publishType is "0". Exactly three parts
                    // picks the three-image row. "a,b,c," also gives 3, because split drops
                    // trailing empty strings, while null, "a" or "a,b,c,d" give 2.
                    if (list.get(position).getExtPara11() != null && (list.get(position).getExtPara11().split(",").length == 3)) {
                        return 1;
                    }

                    // Every other image post with publishType "0" is the single-image row.
                    return 2;
                }

            } else {

                if (list.get(position).getMediaType().equals("2")) {
                    return 5;
                } else if (list.get(position).getMediaType().equals("1")) {
                    // Here content is the image list and is not null-checked, so an image post
                    // whose publishType is not "0" needs a content value. "a,b,c" gives 1;
                    // anything else gives 2.
                    if ((list.get(position).getContent().split(",").length == 3)) {
                        return 1;
                    }
                    return 2;
                } else {
                    // Any mediaType other than "1" or "2" with publishType not "0" is code 4, the
                    // row that shows forwardMedia.
                    return 4;
                }
            }

            // Reached for publishType "0" when mediaType is neither "1" nor "2".
            return 3;
        }


        return 0;
    }

    /**
     * Ad row views. zannumber is looked up but never written by the bind code.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView zannumber;
        Button btn;
        RelativeLayout re_img;
        ImageView img;
        TextView name;
        TextView time;

        public Holder(@NonNull View itemView) {
            super(itemView);
            zannumber = itemView.findViewById(R.id.zannumber);
            btn = itemView.findViewById(R.id.btn);
            re_img = itemView.findViewById(R.id.re_img);
            time = itemView.findViewById(R.id.time);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);

        }
    }

    /**
     * Three-image row. img, img1 and img2 receive the first, second and third comma-separated
     * URLs.
     */
    public class Holdervideo extends RecyclerView.ViewHolder {
        RelativeLayout rezbz;
        ImageView deleteimg;
        TextView zannumber;
        TextView productname;
        ImageView call;
        RelativeLayout re_shop;
        RelativeLayout rezan;
        ImageView zan;
        TextView commentnumber;
        RelativeLayout recomment;
        RelativeLayout re_position;
        RelativeLayout reshare;
        TextView content;
        ImageView headimg;
        ImageView vtype;
        RelativeLayout delete;
        ImageView img;
        ImageView img1;
        ImageView img2;
        TextView username;
        TextView time;
        TextView positionName;

        public Holdervideo(@NonNull View itemView) {
            super(itemView);

            rezbz = itemView.findViewById(R.id.rezbz);
            deleteimg = itemView.findViewById(R.id.deleteimg);
            zannumber = itemView.findViewById(R.id.zannumber);
            productname = itemView.findViewById(R.id.productname);
            img2 = itemView.findViewById(R.id.img2);
            call = itemView.findViewById(R.id.call);
            re_shop = itemView.findViewById(R.id.re_shop);
            rezan = itemView.findViewById(R.id.rezan);
            zan = itemView.findViewById(R.id.zan);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            recomment = itemView.findViewById(R.id.recomment);
            re_position = itemView.findViewById(R.id.re_position);
            reshare = itemView.findViewById(R.id.reshare);
            content = itemView.findViewById(R.id.content);
            headimg = itemView.findViewById(R.id.headimg);
            vtype = itemView.findViewById(R.id.vtype);
            delete = itemView.findViewById(R.id.delete);
            img = itemView.findViewById(R.id.img);
            img1 = itemView.findViewById(R.id.img1);
            time = itemView.findViewById(R.id.time);
            username = itemView.findViewById(R.id.username);
            positionName = itemView.findViewById(R.id.positionName);

        }
    }

    /**
     * Video row. One cover image, no product thumbnail.
     */
    public class Holdervideo1 extends RecyclerView.ViewHolder {

        RelativeLayout rezbz;
        ImageView deleteimg;
        TextView productname;
        RelativeLayout re_shop;
        ImageView call;
        ImageView img;
        RelativeLayout re_position;
        ImageView zan;
        TextView commentnumber;
        RelativeLayout recomment;
        RelativeLayout reshare;
        TextView content;
        ImageView headimg;
        ImageView vtype;
        RelativeLayout delete;
        TextView username;
        RelativeLayout rezan;
        TextView time;
        TextView positionName;
        TextView zannumber;


        public Holdervideo1(@NonNull View itemView) {
            super(itemView);
            rezbz = itemView.findViewById(R.id.rezbz);
            deleteimg = itemView.findViewById(R.id.deleteimg);
            productname = itemView.findViewById(R.id.productname);
            re_shop = itemView.findViewById(R.id.re_shop);
            call = itemView.findViewById(R.id.call);
            img = itemView.findViewById(R.id.img);
            re_position = itemView.findViewById(R.id.re_position);
            zan = itemView.findViewById(R.id.zan);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            recomment = itemView.findViewById(R.id.recomment);
            reshare = itemView.findViewById(R.id.reshare);
            content = itemView.findViewById(R.id.content);
            headimg = itemView.findViewById(R.id.headimg);
            vtype = itemView.findViewById(R.id.vtype);
            delete = itemView.findViewById(R.id.delete);
            username = itemView.findViewById(R.id.username);
            rezan = itemView.findViewById(R.id.rezan);
            time = itemView.findViewById(R.id.time);
            positionName = itemView.findViewById(R.id.positionName);
            zannumber = itemView.findViewById(R.id.zannumber);

        }
    }

    /**
     * Single-image row. re_play is always hidden on bind.
     */
    public class HolderTow extends RecyclerView.ViewHolder {
        RelativeLayout rezbz;
        ImageView deleteimg;
        RelativeLayout recomment;
        TextView commentnumber;
        TextView zannumber;
        RelativeLayout rezan;
        ImageView zan;
        RelativeLayout re_shop;
        RelativeLayout re_position;
        RelativeLayout re_play;
        TextView productname;
        ImageView call;
        RelativeLayout reshare;
        TextView content;
        ImageView headimg;
        ImageView vtype;
        RelativeLayout delete;
        ImageView img;
        TextView username;
        TextView time;
        TextView positionName;

        public HolderTow(@NonNull View itemView) {
            super(itemView);
            rezbz = itemView.findViewById(R.id.rezbz);
            deleteimg = itemView.findViewById(R.id.deleteimg);
            recomment = itemView.findViewById(R.id.recomment);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            zannumber = itemView.findViewById(R.id.zannumber);
            rezan = itemView.findViewById(R.id.rezan);
            zan = itemView.findViewById(R.id.zan);
            re_shop = itemView.findViewById(R.id.re_shop);
            re_position = itemView.findViewById(R.id.re_position);
            re_play = itemView.findViewById(R.id.re_play);
            productname = itemView.findViewById(R.id.productname);
            call = itemView.findViewById(R.id.call);
            reshare = itemView.findViewById(R.id.reshare);
            content = itemView.findViewById(R.id.content);
            headimg = itemView.findViewById(R.id.headimg);
            // In this layout the badge field is bound to the rzlogo id, not vtype.
            vtype = itemView.findViewById(R.id.rzlogo);
            delete = itemView.findViewById(R.id.delete);
            img = itemView.findViewById(R.id.img);
            time = itemView.findViewById(R.id.time);
            username = itemView.findViewById(R.id.username);
            positionName = itemView.findViewById(R.id.positionName);
        }
    }

    /**
     * Row with no image view; it holds only the caption, author, counts and buttons.
     */
    public class HolderTere extends RecyclerView.ViewHolder {

        RelativeLayout rezbz;
        ImageView deleteimg;
        RelativeLayout recomment;
        RelativeLayout delete;
        TextView commentnumber;
        TextView zannumber;
        RelativeLayout rezan;
        ImageView zan;
        ImageView call;
        RelativeLayout re_position;
        RelativeLayout re_shop;
        TextView productname;
        RelativeLayout reshare;
        TextView content;
        ImageView headimg;
        ImageView vtype;
        TextView username;
        TextView time;
        TextView positionName;

        public HolderTere(@NonNull View itemView) {
            super(itemView);

            rezbz = itemView.findViewById(R.id.rezbz);
            deleteimg = itemView.findViewById(R.id.deleteimg);
            recomment = itemView.findViewById(R.id.recomment);
            delete = itemView.findViewById(R.id.delete);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            zannumber = itemView.findViewById(R.id.zannumber);
            rezan = itemView.findViewById(R.id.rezan);
            zan = itemView.findViewById(R.id.zan);
            call = itemView.findViewById(R.id.call);
            re_position = itemView.findViewById(R.id.re_position);
            re_shop = itemView.findViewById(R.id.re_shop);
            productname = itemView.findViewById(R.id.productname);
            reshare = itemView.findViewById(R.id.reshare);
            content = itemView.findViewById(R.id.content);
            headimg = itemView.findViewById(R.id.headimg);
            // As in HolderTow, the badge field is bound to rzlogo.
            vtype = itemView.findViewById(R.id.rzlogo);
            username = itemView.findViewById(R.id.username);
            time = itemView.findViewById(R.id.time);
            positionName = itemView.findViewById(R.id.positionName);

        }
    }

    /**
     * Row with two author areas: the item's own (headimg, username, vtype, call) and the
     * original's (headimg1, username1, vtype1, call1). content1 shows the original's title.
     */
    public class HolderFour extends RecyclerView.ViewHolder {
        RelativeLayout rezbz;
        ImageView deleteimg;
        RelativeLayout liners;
        RelativeLayout recomment;
        TextView commentnumber;
        TextView zannumber;
        RelativeLayout rezan;
        ImageView zan;
        ImageView vtype1;
        ImageView call1;
        ImageView headimg1;
        TextView username1;
        RelativeLayout re_position;
        RelativeLayout re_play;
        TextView productname;
        ImageView call;
        RelativeLayout reshare;
        TextView content1;
        TextView content;
        ImageView headimg;
        ImageView vtype;
        RelativeLayout delete;
        ImageView img;
        TextView username;
        TextView time;
        TextView positionName;

        public HolderFour(@NonNull View itemView) {
            super(itemView);

            rezbz = itemView.findViewById(R.id.rezbz);
            deleteimg = itemView.findViewById(R.id.deleteimg);
            liners = itemView.findViewById(R.id.liners);
            recomment = itemView.findViewById(R.id.recomment);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            zannumber = itemView.findViewById(R.id.zannumber);
            rezan = itemView.findViewById(R.id.rezan);
            zan = itemView.findViewById(R.id.zan);
            vtype1 = itemView.findViewById(R.id.vtype1);
            call1 = itemView.findViewById(R.id.call1);

            headimg1 = itemView.findViewById(R.id.headimg1);
            username1 = itemView.findViewById(R.id.username1);
            re_position = itemView.findViewById(R.id.re_position);
            re_play = itemView.findViewById(R.id.re_play);
            productname = itemView.findViewById(R.id.productname);
            call = itemView.findViewById(R.id.call);
            reshare = itemView.findViewById(R.id.reshare);
            content1 = itemView.findViewById(R.id.content1);
            content = itemView.findViewById(R.id.content);
            headimg = itemView.findViewById(R.id.headimg);
            vtype = itemView.findViewById(R.id.vtype);
            delete = itemView.findViewById(R.id.delete);
            img = itemView.findViewById(R.id.img);
            username = itemView.findViewById(R.id.username);
            time = itemView.findViewById(R.id.time);
            positionName = itemView.findViewById(R.id.positionName);

        }
    }



    /**
     * Callbacks for row actions, each given the adapter position. setData comes from the delete
     * button on own posts, setData1 from like taps, setData2 from the call button, setData3 from
     * call1 on forwarded rows only, and setData4 from the forward button.
     */
    public interface   OnItmClick {
        /**
         * 删除
         * @param position
         */
        void setData(int position);

        /**
         * 点赞
         * @param position
         */
        void setData1(int position);

        /**
         * 用户
         * @param position
         */
        void setData2(int position);

        /**
         * 原创
         * @param position
         */
        void setData3(int position);

        /**
         * 转发
         * @param position
         */
        void setData4(int position);
    }

    /**
     * Null until setOnItmClick is called; every tap that reports to it dereferences it directly.
     */
    OnItmClick onItmClick;

    /**
     * Replaces any earlier listener. Rows already bound use the new one on their next tap, because
     * the field is read at tap time.
     */
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }



    /**
     * 更新点赞状态
     *
     * @param flag 条目位置
     * @param zan  是否点赞
     */

    public void setzan(int flag, boolean zan) {
        //获取点击条目点赞数
        int likenum = list.get(flag).getLikeNum();
        // flag must be a valid index into list, since list.get(flag) runs first and throws
        // IndexOutOfBoundsException otherwise. The parameter hides the field of the same name,
        // which is assigned only at the end.
        Log.e("你好", "setzan: " + flag + zan);
        // Each holder branch either adds 1 and marks the item liked, or subtracts 1, floors at 0
        // and marks it unliked, then writes the icon and count into mholder. Examples: likeNum 5
        // with zan true stores 6; likeNum 0 with zan false stores 0, not -1. If mholder is null or
        // a Holder, no branch matches and the list item is left unchanged.
        if (mholder instanceof Holdervideo1) {
            if (zan) {

                //点赞数加1
                int likenum1 = likenum + 1;
                // The list item is updated along with the views, so the next bind of this position
                // shows the same count and icon.
                list.get(flag).setLikeNum(likenum1);
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(true);
                ((Holdervideo1) mholder).zan.setImageResource(R.drawable.yzan);


                ((Holdervideo1) mholder).zannumber.setText(likenum1 + "");



            } else {
                // The floor at 0 keeps a repeated unlike, or an unlike on a zero count, from
                // showing a negative number.
                likenum = likenum - 1;
                if (likenum < 0) {
                    likenum = 0;

                }
                //收回点赞
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(false);
                list.get(flag).setLikeNum(likenum);
                ((Holdervideo1) mholder).zan.setImageResource(R.drawable.zan);

                ((Holdervideo1) mholder).zannumber.setText(likenum + "");

            }
        } else if (mholder instanceof Holdervideo) {

            // Same update for the three-image row.
            if (zan) {
                //点赞数加1
                int likenum1 = likenum + 1;
                list.get(flag).setLikeNum(likenum1);
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(true);
                ((Holdervideo) mholder).zan.setImageResource(R.drawable.yzan);


                ((Holdervideo) mholder).zannumber.setText(likenum1 + "");


            } else {
                likenum = likenum - 1;
                if (likenum < 0) {
                    likenum = 0;

                }
                //收回点赞
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(false);
                list.get(flag).setLikeNum(likenum);
                ((Holdervideo) mholder).zan.setImageResource(R.drawable.zan);

                ((Holdervideo) mholder).zannumber.setText(likenum + "");

            }

        } else if (mholder instanceof HolderFour) {

            // Same update for the forwarded-post row; only this item's count changes, not the
            // original's.
            if (zan) {

                //点赞数加1
                int likenum1 = likenum + 1;
                list.get(flag).setLikeNum(likenum1);
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(true);
                ((HolderFour) mholder).zan.setImageResource(R.drawable.yzan);


                ((HolderFour) mholder).zannumber.setText(likenum1 + "");


            } else {


                likenum = likenum - 1;

                if (likenum < 0) {
                    likenum = 0;

                }
                //收回点赞
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(false);
                list.get(flag).setLikeNum(likenum);
                ((HolderFour) mholder).zan.setImageResource(R.drawable.zan);

                ((HolderFour) mholder).zannumber.setText(likenum + "");

            }
        } else if (mholder instanceof HolderTere) {
            // Same update for the row with no image.
            if (zan) {

                //点赞数加1
                int likenum1 = likenum + 1;
                list.get(flag).setLikeNum(likenum1);
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(true);
                ((HolderTere) mholder).zan.setImageResource(R.drawable.yzan);


                ((HolderTere) mholder).zannumber.setText(likenum1 + "");


            } else {
                likenum = likenum - 1;

                if (likenum < 0) {
                    likenum = 0;

                }
                //收回点赞
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(false);
                list.get(flag).setLikeNum(likenum);
                ((HolderTere) mholder).zan.setImageResource(R.drawable.zan);

                ((HolderTere) mholder).zannumber.setText(likenum + "");

            }
        } else if (mholder instanceof HolderTow) {

            // Same update for the single-image row.
            if (zan) {

                //点赞数加1
                int likenum1 = likenum + 1;
                list.get(flag).setLikeNum(likenum1);
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(true);
                ((HolderTow) mholder).zan.setImageResource(R.drawable.yzan);


                ((HolderTow) mholder).zannumber.setText(likenum1 + "");


            } else {
                likenum = likenum - 1;

                if (likenum < 0) {
                    likenum = 0;

                }
                //收回点赞
                //true 表示点赞 false 表示取消点赞
                list.get(flag).setUserIsLiked(false);
                list.get(flag).setLikeNum(likenum);
                ((HolderTow) mholder).zan.setImageResource(R.drawable.zan);
                ((HolderTow) mholder).zannumber.setText(likenum + "");

            }
        }

        // this. is needed because the parameter hides the field. After the call, the field holds
        // the last position setzan was given.
        this.flag = flag;

    }

    /**
     * Opens the map screen on the post's shown address, location text and raw latitude and
     * longitude. + "" turns null texts into "null".
     */
    private void openMap(int position) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("name", list.get(position).getShowAddress() + "");
        intent.putExtra("location", list.get(position).getShowLocation() + "");
        // The coordinates are passed as the bean returns them, with no conversion. The two texts
        // above always arrive as non-null strings.
        intent.putExtra("showlat", list.get(position).getShowLatitude());
        intent.putExtra("showlong", list.get(position).getShowLongitude());
        context.startActivity(intent);
    }
}
