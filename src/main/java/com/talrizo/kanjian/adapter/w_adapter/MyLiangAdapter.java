/*
 * Backs a RecyclerView list of promoted posts, where each record holds a media item, an optional
 * user and promotion figures such as amount and target count. getItemViewType sorts each record
 * into layout types 1 to 5 from the media's publishType, mediaType and ExtPara11.
 * onCreateViewHolder inflates the matching layout into one of the inner holder classes, and
 * onBindViewHolder fills that holder and wires its taps. Each tap either starts another activity
 * with the record's ids as extras or hands the adapter position to the OnItmClick listener. Liking
 * takes two steps: a like tap stores the tapped holder in mholder and its position in flag, then
 * calls setData1, and the host later calls setzan to update the record's count and that stored
 * holder's icon and number.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.my.WarehouseGoods;
import com.talrizo.kanjian.activity.w_activity.MapActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.activity.w_activity.TopicActivity;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.bean.LiangBean;
import com.talrizo.kanjian.utils.DensityUtil;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RichTextUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.RoundedCornersTransform;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity1;

import java.util.List;

/**
 * 加量列表
 */
public class MyLiangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Records shown by the adapter, indexed by adapter position. The constructor keeps the
     * caller's list object, so the caller must notify the adapter after changing it.
     */
    List<LiangBean.RecordListBean> list;
    /**
     * Used to inflate layouts, as the Glide request scope and to start every activity launched
     * from a tap.
     */
    Activity context;
    /**
     * Position of the last like tap or setzan call. It is -1 until either happens and is only
     * written inside this adapter.
     */
    int flag =-1;
    /**
     * Holder shared between creation, like taps and setzan. onCreateViewHolder overwrites it with
     * each new holder, and a like tap replaces it with the tapped holder, which is the one setzan
     * later updates.
     */
    RecyclerView.ViewHolder mholder=null;
    /**
     * Stores both arguments without copying them. The list must be non-null, because getItemCount
     * calls size on it.
     */
    public MyLiangAdapter(List<LiangBean.RecordListBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types 0 to 5 each map to their own layout and holder class. Each layout is inflated
        // with no parent, so the root's layout params from the XML are not resolved against the
        // RecyclerView.
        switch (viewType) {
            case 0:
                View view = View.inflate(context, R.layout.alllive_itm, null);
                mholder = new MyLiangAdapter.Holder(view);
                break;
            case 1:
                View view1 = View.inflate(context, R.layout.alllive_itm_one1, null);
                mholder = new MyLiangAdapter.Holdervideo(view1);
                break;
            case 2:
                View view3 = View.inflate(context, R.layout.alllive_itm_tow1, null);
                mholder = new MyLiangAdapter.HolderTow(view3);
                break;
            case 3:
                View view4 = View.inflate(context, R.layout.alllive_itm_there1, null);
                mholder = new MyLiangAdapter.HolderTere(view4);
                break;
            case 4:
                View view5 = View.inflate(context, R.layout.alllive_itm_fours1, null);
                mholder = new MyLiangAdapter.HolderFour(view5);
                break;
            case 5:
                View view6 = View.inflate(context, R.layout.alllive_itm_five1, null);
                mholder = new MyLiangAdapter.Holdervideo1(view6);
                break;
        }
        // Any viewType outside 0 to 5 would return whatever holder an earlier call left in
        // mholder. The values from getItemViewType must therefore stay inside the cases above.
        return mholder;
    }

    /**
     * The branch is chosen by the holder's class rather than the view type. Every listener set
     * here captures the position passed to this bind, and each tap reads the record at that
     * position again when it fires.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Ad-style row. It shows the record's creation time as a time-ago string, a cover image
        // chosen by mediaType, the media title and a fixed "广告" label on the button.
        if (holder instanceof Holder) {
            ((Holder) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            // For mediaType "1", ExtPara11 is loaded as a single bitmap and the re_img overlay is
            // made invisible (it still takes up space). Any mediaType other than "1" or "2" leaves
            // the image and overlay as the recycled view had them.
            if (list.get(position).getMedia().getMediaType().equals("1")) {
                Glide.with(context).asBitmap().load(list.get(position).getMedia().getExtPara11()).error(R.drawable.zanwei1).into(((Holder) holder).img);
                (((Holder) holder).re_img).setVisibility(View.INVISIBLE);
            } else if (list.get(position).getMedia().getMediaType().equals("2")) {
                // For mediaType "2", the video cover is loaded instead and the re_img overlay is
                // shown. zanwei1 is drawn if loading fails.
                Glide.with(context).asBitmap().load(list.get(position).getMedia().getVideoVover()).error(R.drawable.zanwei1).into(((Holder) holder).img);
                (((Holder) holder).re_img).setVisibility(View.VISIBLE);
            }
            ((Holder) holder).name.setText("" + list.get(position).getMedia().getTitle());
            ((Holder) holder).btn.setText("广告");
            // What a row tap opens depends on mediaType, and for pictures also on linkType.
            // Combinations not listed below do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).getMedia().getMediaType().equals("1")) {
                        // linkType "1" opens the in-app web view on the ad details page. The page
                        // id comes from the record's ExtPara2, not the media's.
                        if (list.get(position).getMedia().getLinkType().equals("1")) {
                            Intent in = new Intent(context, MyWebviewActivity1.class);
                            // The id is appended to the page address as a query parameter under
                            // the "weburl" extra.
                            in.putExtra("weburl", "https://ads.example/mobile/ad_details.html?id=" + list.get(position).getExtPara2());
                            context.startActivity(in);
                        } else if (list.get(position).getMedia().getLinkType().equals("2")) {
                            // linkType "2" opens the media's own link in the same web view.
                            // Prefixing "" means a null link arrives as the text "null".
                            Intent in = new Intent(context, MyWebviewActivity1.class);
                            in.putExtra("weburl", "" + list.get(position).getMedia().getLink());
                            context.startActivity(in);
                        }
                    } else if (list.get(position).getMedia().getMediaType().equals("2")) {
                        // A video opens the video detail screen. It passes the media object
                        // itself, its id under "Wid" and its download permission.
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        // The media object is passed whole as an extra, so its type must be
                        // storable in an Intent.
                        intent.putExtra("list", list.get(position).getMedia());
                        intent.putExtra("Wid", list.get(position).getMedia().getId());
                        intent.putExtra("isAllowedDownload", list.get(position).getMedia().getIsAllowedDownload());
                        context.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof Holdervideo) {
            // Three-picture layout, type 1. topicName stays null when the media has no topic, and
            // that null selects the plain-title branch below.
            String topicName = null;
            if (list.get(position).getMedia().getTopic() != null) {
                topicName = list.get(position).getMedia().getTopic().getTopicName();
            }
            // A final copy is needed because the anonymous listener below can only capture
            // effectively final locals.
            final  String  finalTopicName = topicName;
            if (topicName != null) {
                // With a topic, the title is built together with the tag text "#name#" in
                // R.color.yeelow and a listener that opens TopicActivity. For a topic named Food,
                // the tag passed is "#Food#" and the extra "topic" is "Food".
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicActivity.class);
                        intent.putExtra("topic", finalTopicName);
                        context.startActivity(intent);
                    }
                });
                ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((Holdervideo) holder).content.setText(charSequence);
            } else {
                // Without a topic, the tag text is empty and the listener does nothing. The title
                // goes through the same helper, so both branches produce text of the same kind.
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(),  "",R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((Holdervideo) holder).content.setText(charSequence);
            }

            ((Holdervideo) holder).reshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share tap is handed to the host as setData4. onItmClick must be set before
                    // any of these buttons is tapped, because it is called without a null check.
                    onItmClick.setData4(position);
                }
            });
            // The location row is hidden when the media has no address and shown with the address
            // otherwise. The same check runs again a few lines below with the same result.
            if (list.get(position).getMedia().getShowAddress() == null) {
                ((Holdervideo) holder).re_position.setVisibility(View.GONE);
            } else {
                ((Holdervideo) holder).re_position.setVisibility(View.VISIBLE);
                ((Holdervideo) holder).positionName.setText("" + list.get(position).getMedia().getShowAddress());
            }
            // The shop row appears only when the media names a subject. Its tap handler is still
            // attached when it is hidden, but a GONE view receives no taps.
            if (list.get(position).getMedia().getSubjectName() == null) {
                ((Holdervideo) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((Holdervideo) holder).re_shop.setVisibility(View.VISIBLE);
                ((Holdervideo) holder).productname.setText("" + list.get(position).getMedia().getSubjectName());
            }
            ((Holdervideo) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user with role "5" gets the warehouse goods screen keyed by the record's
                    // userId, sent as a string. Everyone else, including a record with no user,
                    // gets the shop screen.
                    if (list.get(position).getUser() != null && (list.get(position).getUser().getRole()).equals("5")) {
                        Intent intent = new Intent(context, WarehouseGoods.class);
                        // Adding "" turns the userId into a String extra, so the receiving screen
                        // has to read it as a string.
                        intent.putExtra("userId", list.get(position).getUserId() + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ShopActivity.class);
                        // This layout sends the record's subject id as "pid", while the other
                        // layouts send the media's subject id.
                        intent.putExtra("pid", list.get(position).getSubjectId());
                        context.startActivity(intent);
                    }
                }
            });
            ((Holdervideo) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            ((Holdervideo) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            if (list.get(position).getMedia().getShowAddress() == null) {
                ((Holdervideo) holder).re_position.setVisibility(View.GONE);
            } else {
                ((Holdervideo) holder).re_position.setVisibility(View.VISIBLE);
                ((Holdervideo) holder).positionName.setText("" + list.get(position).getMedia().getShowAddress());
            }
            ((Holdervideo) holder).tx_lll.setText("" + list.get(position).getMedia().getViewNum());
            ((Holdervideo) holder).tx_tfje.setText("￥" + list.get(position).getPromotion().getAmount());
            ((Holdervideo) holder).tx_txl.setText("" + list.get(position).getPromotion().getTargetNum());
            // The like icon reflects the current user's like state stored on the media: yzan when
            // liked, zan otherwise. setzan later changes both this flag and the icon.
            if (list.get(position).getMedia().isUserIsLiked()) {
                ((Holdervideo) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((Holdervideo) holder).zan.setImageResource(R.drawable.zan);
            }
            ((Holdervideo) holder).zannumber.setText("" + list.get(position).getMedia().getLikeNum());
            ((Holdervideo) holder).commentnumber.setText("" + list.get(position).getMedia().getCommentNum());
            // Writes a fixed line to the error log on every bind of this layout.
            Log.e("TAG", "onBindViewHolder: ?");
            // getItemViewType only returns type 1 when this split gives exactly three parts, so
            // ss[0] to ss[2] below are always present. For "a.jpg,b.jpg,c.jpg", ss holds three
            // URLs.
            String[] ss = list.get(position).getMedia().getExtPara11().split(",");
            // The corner radius is 3 dip, passed through DensityUtil.dip2px, and setNeedCorner
            // rounds all four corners.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 3));
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            // One set of options, with the zanwei1 placeholder and the rounding transform, is
            // shared by all three picture loads.
            RequestOptions options1 = new RequestOptions().placeholder(R.drawable.zanwei1).transform(roundedCornersTransform);
            // The three URLs go to img, img1 and img2 in split order.
            Glide.with(context).asBitmap().load(ss[0]).apply(options1).error(R.drawable.zanwei1).into(((Holdervideo) holder).img);
            Glide.with(context).asBitmap().load(ss[1]).apply(options1).error(R.drawable.zanwei1).into(((Holdervideo) holder).img1);
            Glide.with(context).asBitmap().load(ss[2]).apply(options1).error(R.drawable.zanwei1).into(((Holdervideo) holder).img2);
            ((Holdervideo) holder).re_position.setOnClickListener(new View.OnClickListener() {
                // A location tap opens the map screen. It passes the address and location text,
                // with "" turning nulls into "null", and the raw latitude and longitude values.
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, MapActivity.class);
                    in.putExtra("name", "" + list.get(position).getMedia().getShowAddress());
                    in.putExtra("location", "" + list.get(position).getMedia().getShowLocation());
                    in.putExtra("showlat", list.get(position).getMedia().getShowLatitude());
                    in.putExtra("showlong", list.get(position).getMedia().getShowLongitude());
                    context.startActivity(in);
                }
            });
            ((Holdervideo) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // A row tap opens the picture detail screen with the media id under "wid". The
                // spelling is lowercase here, unlike the video screen's "Wid".
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    context.startActivity(intent);
                }
            });
            ((Holdervideo) holder).content.setOnClickListener(new View.OnClickListener() {
                // content gets its own listener with the same target, because a TextView given a
                // movement method takes its own taps instead of passing them to the row.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    context.startActivity(intent);
                }
            });
            ((Holdervideo) holder).rezan.setOnClickListener(new View.OnClickListener() {
                // Remembers this holder and position before telling the host. When the host then
                // calls setzan, it updates this row's icon and count. Reversing the order would
                // let setzan see a different holder.
                @Override
                public void onClick(View v) {
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });
            ((Holdervideo) holder).recomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    // Like the other layouts, this passes the media's id. typepl 1 tells the detail
                    // screen the tap came from the comment button.
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);
                }
            });
            ((Holdervideo) holder).reax.setVisibility(View.GONE);
            ((Holdervideo) holder).linercz.setVisibility(View.GONE);
            ((Holdervideo) holder).ll.setVisibility(View.VISIBLE);
            ((Holdervideo) holder).shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete, refresh and add-volume buttons only report the position, as
                    // setData5, setData6 and setData7. The host decides what each does.
                    onItmClick.setData5(position);
                }
            });
            ((Holdervideo) holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData6(position);
                }
            });
            ((Holdervideo) holder).liangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData7(position);
                }
            });
        } else if (holder instanceof HolderTow) {
            // Single-picture layout, type 2. It is used for pictures whose ExtPara11 is null or
            // does not split into three parts. The title and topic handling match type 1.
            String topicName = null;
            if (list.get(position).getMedia().getTopic() != null) {
                topicName = list.get(position).getMedia().getTopic().getTopicName();
            }
            final String finalTopicName = topicName;
            if (topicName != null) {
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicActivity.class);
                        intent.putExtra("topic", finalTopicName);
                        context.startActivity(intent);
                    }
                });
                ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((HolderTow) holder).content.setText(charSequence);
            } else {
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(),"", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((HolderTow) holder).content.setText(charSequence);
            }
            ((HolderTow) holder).shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData5(position);
                }
            });
            ((HolderTow) holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData6(position);
                }
            });
            ((HolderTow) holder).liangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData7(position);
                }
            });
            ((HolderTow) holder).tx_lll.setText("" + list.get(position).getMedia().getViewNum());
            ((HolderTow) holder).tx_tfje.setText("￥" + list.get(position).getPromotion().getAmount());
            ((HolderTow) holder).tx_txl.setText("" + list.get(position).getPromotion().getTargetNum());
            ((HolderTow) holder).zannumber.setText("" + list.get(position).getMedia().getLikeNum());
            ((HolderTow) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the holder and position for setzan, as in type 1. The icon state is
                    // set just below from isUserIsLiked.
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });
            if (list.get(position).getMedia().isUserIsLiked()) {
                ((HolderTow) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((HolderTow) holder).zan.setImageResource(R.drawable.zan);
            }
            ((HolderTow) holder).reshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItmClick.setData4(position);
                }
            });
            // The badge resource returned here is not assigned to any view. A record without a
            // user, as the shop tap below allows, has no badge to work out.
            if (list.get(position).getUser() != null) {
                RoleUtil.Identify(list.get(position).getUser().getRole(),list.get(position).getUser().getFansCount());
            }
            if (list.get(position).getMedia().getShowAddress() == null) {
                ((HolderTow) holder).re_position.setVisibility(View.GONE);
            } else {
                ((HolderTow) holder).re_position.setVisibility(View.VISIBLE);
                ((HolderTow) holder).positionName.setText("" + list.get(position).getMedia().getShowAddress());
            }
            if (list.get(position).getMedia().getSubjectName() == null) {
                ((HolderTow) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((HolderTow) holder).re_shop.setVisibility(View.VISIBLE);
                ((HolderTow) holder).productname.setText("" + list.get(position).getMedia().getSubjectName());
            }
            // The whole ExtPara11 string is passed as one image address. When it is null, no load
            // is started and the ImageView keeps whatever the recycled view last showed.
            if (list.get(position).getMedia().getExtPara11() != null) {
                GlideUtil.GlideSquare(context, ((HolderTow) holder).img, list.get(position).getMedia().getExtPara11());
            }
            ((HolderTow) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            ((HolderTow) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            ((HolderTow) holder).re_play.setVisibility(View.GONE);
            ((HolderTow) holder).commentnumber.setText("" + list.get(position).getMedia().getCommentNum());
            ((HolderTow) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same role "5" rule as type 1. The pid here is taken from the media, not
                    // the record.
                    if (list.get(position).getUser() != null && list.get(position).getUser().getRole().equals("5")) {
                        Intent intent = new Intent(context, WarehouseGoods.class);
                        intent.putExtra("userId", list.get(position).getUserId() + ""
                        );
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("pid", list.get(position).getMedia().getSubjectId());
                        context.startActivity(intent);
                    }
                }
            });
            ((HolderTow) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row and the title both open the picture detail screen by media id. The
                    // comment button adds typepl 1.
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    context.startActivity(intent);
                }
            });
            ((HolderTow) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    context.startActivity(intent);
                }
            });
            ((HolderTow) holder).recomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);
                }
            });
            ((HolderTow) holder).reax.setVisibility(View.GONE);
            ((HolderTow) holder).linercz.setVisibility(View.GONE);
            ((HolderTow) holder).ll.setVisibility(View.VISIBLE);
        } else if (holder instanceof HolderTere) {
            // Text-only layout, type 3. It is used when publishType is "0" and mediaType is
            // neither "1" nor "2", and no image is bound.
            String topicName = null;
            if (list.get(position).getMedia().getTopic() != null) {
                topicName = list.get(position).getMedia().getTopic().getTopicName();
            }
            final String finalTopicName = topicName;
            if (topicName != null) {
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicActivity.class);
                        intent.putExtra("topic", finalTopicName);
                        context.startActivity(intent);
                    }
                });
                ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((HolderTere) holder).content.setText(charSequence);
            } else {
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(),"", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((HolderTere) holder).content.setText(charSequence);
            }
            ((HolderTere) holder).tx_lll.setText("" + list.get(position).getMedia().getViewNum());
            ((HolderTere) holder).tx_tfje.setText("￥" + list.get(position).getPromotion().getAmount());
            ((HolderTere) holder).tx_txl.setText("" + list.get(position).getPromotion().getTargetNum());
            if (list.get(position).getMedia().isUserIsLiked()) {
                ((HolderTere) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((HolderTere) holder).zan.setImageResource(R.drawable.zan);
            }
            ((HolderTere) holder).commentnumber.setText("" + list.get(position).getMedia().getCommentNum());
            ((HolderTere) holder).zannumber.setText("" + list.get(position).getMedia().getLikeNum());
            ((HolderTere) holder).reshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData4(position);
                }
            });
            ((HolderTere) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same warehouse-or-shop choice as the other layouts, using the media's
                    // subject id for the shop.
                    if (list.get(position).getUser() != null && (list.get(position).getUser().getRole()).equals("5")) {
                        Intent intent = new Intent(context, WarehouseGoods.class);
                        intent.putExtra("userId", list.get(position).getUserId() + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("pid", list.get(position).getMedia().getSubjectId());
                        context.startActivity(intent);
                    }
                }
            });
            // Address and subject-name visibility follow the same null checks as the other
            // layouts.
            if (list.get(position).getMedia().getShowAddress() == null) {
                ((HolderTere) holder).re_position.setVisibility(View.GONE);
            } else {
                ((HolderTere) holder).re_position.setVisibility(View.VISIBLE);
                ((HolderTere) holder).positionName.setText("" + list.get(position).getMedia().getShowAddress());
            }
            if (list.get(position).getMedia().getSubjectName() == null) {
                ((HolderTere) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((HolderTere) holder).re_shop.setVisibility(View.VISIBLE);
                ((HolderTere) holder).productname.setText("" + list.get(position).getMedia().getSubjectName());
            }
            ((HolderTere) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            ((HolderTere) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            ((HolderTere) holder).re_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same map launch as type 1, with identical extras.
                    Intent in = new Intent(context, MapActivity.class);
                    in.putExtra("name", "" + list.get(position).getMedia().getShowAddress());
                    in.putExtra("location", "" + list.get(position).getMedia().getShowLocation());
                    in.putExtra("showlat", list.get(position).getMedia().getShowLatitude());
                    in.putExtra("showlong", list.get(position).getMedia().getShowLongitude());
                    context.startActivity(in);
                }
            });
            ((HolderTere) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the holder and position for setzan, then reports the like tap as
                    // setData1.
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });
            ((HolderTere) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    context.startActivity(intent);
                }
            });
            ((HolderTere) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    context.startActivity(intent);
                }
            });
            ((HolderTere) holder).recomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getMedia().getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);
                }
            });
            ((HolderTere) holder).reax.setVisibility(View.GONE);
            ((HolderTere) holder).linercz.setVisibility(View.GONE);
            ((HolderTere) holder).ll.setVisibility(View.VISIBLE);
            ((HolderTere) holder).shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData5(position);
                }
            });
            ((HolderTere) holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData6(position);
                }
            });
            ((HolderTere) holder).liangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData7(position);
                }
            });
        } else if (holder instanceof HolderFour) {
            // Forwarded-post layout, type 4. It is used when publishType is not "0" and mediaType
            // is neither "1" nor "2". The forwarded media must be non-null here, because its type
            // is read without a check.
            String topicName = null;
            if (list.get(position).getMedia().getTopic() != null) {
                topicName = list.get(position).getMedia().getTopic().getTopicName();
            }
            final String finalTopicName = topicName;
            if (topicName != null) {
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicActivity.class);
                        intent.putExtra("topic", finalTopicName);
                        context.startActivity(intent);
                    }
                });
                ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((HolderFour) holder).content.setText(charSequence);
            } else {
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((HolderFour) holder).content.setText(charSequence);
            }
            // When the forwarded media is a video, the play overlay is shown and the image is
            // loaded from this media's content field, not from a cover field.
            if (list.get(position).getMedia().getForwardMedia().getMediaType().equals("2")) {
                ((HolderFour) holder).img.setVisibility(View.VISIBLE);
                ((HolderFour) holder).re_play.setVisibility(View.VISIBLE);
                GlideUtil.GlideSquare(context, ((HolderFour) holder).img, list.get(position).getMedia().getContent());
            } else  {
                // Otherwise, the first comma-separated part of ExtPara11 is the preview:
                // "a.jpg,b.jpg" shows a.jpg. With no ExtPara11, both the image and the overlay are
                // removed.
                if (list.get(position).getMedia().getExtPara11() != null) {
                    ((HolderFour) holder).re_play.setVisibility(View.GONE);
                    ((HolderFour) holder).img.setVisibility(View.VISIBLE);
                    String[] ss = list.get(position).getMedia().getExtPara11().split(",");
                    GlideUtil.GlideSquare(context, ((HolderFour) holder).img, ss[0]);
                }else{
                    ((HolderFour) holder).re_play.setVisibility(View.GONE);
                    ((HolderFour) holder).img.setVisibility(View.GONE);
                }
            }
            ((HolderFour) holder).reshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData4(position);
                }
            });
            if (list.get(position).getMedia().isUserIsLiked()) {
                ((HolderFour) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((HolderFour) holder).zan.setImageResource(R.drawable.zan);
            }
            ((HolderFour) holder).tx_lll.setText("" + list.get(position).getMedia().getViewNum());
            ((HolderFour) holder).tx_tfje.setText("￥" + list.get(position).getPromotion().getAmount());
            ((HolderFour) holder).tx_txl.setText("" + list.get(position).getPromotion().getTargetNum());
            // The forwarding header is filled only when there is a forward user. Without one, the
            // avatar, name, badge and call button keep the values from the recycled view.
            if (list.get(position).getMedia().getForwardUser() != null) {
                GlideUtil.GlideCircle(context, ((HolderFour) holder).headimg1, "" + list.get(position).getMedia().getForwardUser().getHeadPortrait());
                ((HolderFour) holder).username1.setText("" + list.get(position).getMedia().getForwardUser().getNickname());
                ((HolderFour) holder).vtype1.setImageResource(RoleUtil.Identify(list.get(position).getMedia().getForwardUser().getRole(), list.get(position).getMedia().getUser().getFansCount()));
                // The call button is visible only for a forward user with role "5". Its tap is
                // reported as setData3.
                if (list.get(position).getMedia().getForwardUser().getRole().equals("5")) {
                    ((HolderFour) holder).call1.setVisibility(View.VISIBLE);
                } else {
                    ((HolderFour) holder).call1.setVisibility(View.GONE);
                }
            }
            ((HolderFour) holder).zannumber.setText("" + list.get(position).getMedia().getLikeNum());
            ((HolderFour) holder).content1.setText("" + list.get(position).getMedia().getForwardMedia().getTitle());
            ((HolderFour) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            ((HolderFour) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            if (list.get(position).getMedia().getShowAddress() == null) {
                ((HolderFour) holder).re_position.setVisibility(View.GONE);
            } else {
                ((HolderFour) holder).re_position.setVisibility(View.VISIBLE);
                ((HolderFour) holder).positionName.setText("" + list.get(position).getMedia().getShowAddress());
            }
            ((HolderFour) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A forwarded video opens the video detail screen with OldId as "Wid" instead
                    // of the media id. Anything else opens the picture detail screen by media id.
                    if (list.get(position).getMedia().getForwardMedia().getMediaType().equals("2")) {
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        intent.putExtra("list", list.get(position).getMedia());

                        // OldId rather than getId is sent here, so the detail screen receives the
                        // other id of this forwarded media.
                        intent.putExtra("Wid", list.get(position).getMedia().getOldId());
                        intent.putExtra("isAllowedDownload", list.get(position).getMedia().getIsAllowedDownload());
                        context.startActivity(intent);
                    } else  {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getMedia().getId());
                        context.startActivity(intent);
                    }
                }
            });
            ((HolderFour) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // content repeats the row's routing, because its movement method keeps its
                    // taps from reaching the row.
                    if (list.get(position).getMedia().getForwardMedia().getMediaType().equals("2")) {
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        intent.putExtra("list", list.get(position).getMedia());
                        intent.putExtra("Wid", list.get(position).getMedia().getOldId());
                        intent.putExtra("isAllowedDownload", list.get(position).getMedia().getIsAllowedDownload());
                        context.startActivity(intent);
                    }else {
                            Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                            intent.putExtra("wid", list.get(position).getMedia().getId());
                            context.startActivity(intent);
                    }
                }
            });
            ((HolderFour) holder).call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Call tap, reported as setData3. No other layout fires it.
                    onItmClick.setData3(position);
                }
            });
            ((HolderFour) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the holder and position for setzan, as in the other layouts.
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });
            ((HolderFour) holder).re_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, MapActivity.class);
                    in.putExtra("name", "" + list.get(position).getMedia().getShowAddress());
                    in.putExtra("location", "" + list.get(position).getMedia().getShowLocation());
                    in.putExtra("showlat", list.get(position).getMedia().getShowLatitude());
                    in.putExtra("showlong", list.get(position).getMedia().getShowLongitude());
                    context.startActivity(in);
                }
            });
            ((HolderFour) holder).recomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a forwarded video, the comment button opens the same video screen as a
                    // row tap, with no typepl. Only the picture path adds typepl 1.
                    if (list.get(position).getMedia().getForwardMedia().getMediaType().equals("2")) {
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        intent.putExtra("list", list.get(position).getMedia());
                        intent.putExtra("Wid", list.get(position).getMedia().getOldId());
                        intent.putExtra("isAllowedDownload", list.get(position).getMedia().getIsAllowedDownload());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getMedia().getId());
                        intent.putExtra("typepl", 1);
                        context.startActivity(intent);
                    }
                }
            });
            ((HolderFour) holder).reax.setVisibility(View.GONE);
            ((HolderFour) holder).linercz.setVisibility(View.GONE);
            ((HolderFour) holder).ll.setVisibility(View.VISIBLE);
            ((HolderFour) holder).shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData5(position);
                }
            });
            ((HolderFour) holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItmClick.setData6(position);
                }
            });
            ((HolderFour) holder).liangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItmClick.setData7(position);
                }
            });

        } else if (holder instanceof Holdervideo1) {
            ((Holdervideo1) holder).reshare.setOnClickListener(new View.OnClickListener() {
                // Video layout, type 5. It is used for every mediaType "2" record whatever its
                // publishType.
                @Override
                public void onClick(View v) {
                    onItmClick.setData4(position);
                }
            });
            String topicName = null;
            if (list.get(position).getMedia().getTopic() != null) {
                topicName = list.get(position).getMedia().getTopic().getTopicName();
            }
            final String finalTopicName = topicName;
            if (topicName != null) {
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(), "#" + topicName + "#", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicActivity.class);
                        intent.putExtra("topic", finalTopicName);
                        context.startActivity(intent);
                    }
                });
                ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((Holdervideo1) holder).content.setText(charSequence);
            } else {
                CharSequence charSequence = RichTextUtil.getColorString(1, context, list.get(position).getMedia().getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                ((Holdervideo1) holder).content.setText(charSequence);
            }

            // The shop row is shown only when a subject name exists. Unlike the other layouts,
            // this one has no separate address check before the time fields.
            if (list.get(position).getMedia().getSubjectName() == null) {
                ((Holdervideo1) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((Holdervideo1) holder).re_shop.setVisibility(View.VISIBLE);
                ((Holdervideo1) holder).productname.setText("" + list.get(position).getMedia().getSubjectName());
            }
            ((Holdervideo1) holder).tx_lll.setText("" + list.get(position).getMedia().getViewNum());
            ((Holdervideo1) holder).tx_tfje.setText("￥" + list.get(position).getPromotion().getAmount());
            ((Holdervideo1) holder).tx_txl.setText("" + list.get(position).getPromotion().getTargetNum());
            if (list.get(position).getMedia().isUserIsLiked()) {
                ((Holdervideo1) holder).zan.setImageResource(R.drawable.yzan);
            } else {
                ((Holdervideo1) holder).zan.setImageResource(R.drawable.zan);
            }
            ((Holdervideo1) holder).zannumber.setText("" + list.get(position).getMedia().getLikeNum());
            ((Holdervideo1) holder).commentnumber.setText("" + list.get(position).getMedia().getCommentNum());
            // Writes the same fixed debug line as type 1 on every bind.
            Log.e("TAG", "onBindViewHolder: ?");
            // The cover is loaded square from getVideoVover. The "" prefix turns a null cover into
            // the text "null".
            GlideUtil.GlideSquare(context, ((Holdervideo1) holder).img, "" + list.get(position).getMedia().getVideoVover());
            if (list.get(position).getMedia().getShowAddress() == null) {
                ((Holdervideo1) holder).re_position.setVisibility(View.GONE);
            } else {
                ((Holdervideo1) holder).re_position.setVisibility(View.VISIBLE);
                ((Holdervideo1) holder).positionName.setText("" + list.get(position).getMedia().getShowAddress());
            }
            ((Holdervideo1) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            ((Holdervideo1) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getMedia().getCreateTime()));
            ((Holdervideo1) holder).re_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, MapActivity.class);
                    in.putExtra("name", "" + list.get(position).getMedia().getShowAddress());
                    in.putExtra("location", "" + list.get(position).getMedia().getShowLocation());
                    in.putExtra("showlat", list.get(position).getMedia().getShowLatitude());
                    in.putExtra("showlong", list.get(position).getMedia().getShowLongitude());
                    context.startActivity(in);
                }
            });
            ((Holdervideo1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row and the title open the video detail screen with the media object,
                    // its id under "Wid" and its download flag.
                    Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                    intent.putExtra("list", list.get(position).getMedia());
                    intent.putExtra("Wid", list.get(position).getMedia().getId());
                    intent.putExtra("isAllowedDownload", list.get(position).getMedia().getIsAllowedDownload());
                    context.startActivity(intent);
                }
            });
            ((Holdervideo1) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                    intent.putExtra("list", list.get(position).getMedia());
                    intent.putExtra("Wid", list.get(position).getMedia().getId());
                    intent.putExtra("isAllowedDownload", list.get(position).getMedia().getIsAllowedDownload());
                    context.startActivity(intent);
                }
            });
            ((Holdervideo1) holder).rezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the holder and position for setzan before reporting setData1.
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });
            ((Holdervideo1) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same warehouse-or-shop choice, keyed on role "5", using the media's
                    // subject id for the shop.
                    if (list.get(position).getUser() != null && (list.get(position).getUser().getRole()).equals("5")) {
                        Intent intent = new Intent(context, WarehouseGoods.class);
                        intent.putExtra("userId", list.get(position).getUserId() + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("pid", list.get(position).getMedia().getSubjectId());
                        context.startActivity(intent);
                    }
                }
            });
            ((Holdervideo1) holder).reax.setVisibility(View.GONE);
            ((Holdervideo1) holder).linercz.setVisibility(View.GONE);
            ((Holdervideo1) holder).ll.setVisibility(View.VISIBLE);
            ((Holdervideo1) holder).shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData5(position);
                }
            });
            ((Holdervideo1) holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData6(position);
                }
            });
            ((Holdervideo1) holder).liangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItmClick.setData7(position);
                }
            });
        }
    }


    /**
     * The row count is the current size of the records list.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Picks the layout from publishType and mediaType. A publishType of "0" gives 5 for mediaType
     * "2", 1 for mediaType "1" when ExtPara11 splits into exactly three comma-separated parts, 2
     * for mediaType "1" otherwise (including a null ExtPara11), and 3 for any other mediaType. Any
     * other publishType follows the same rules, except that the fallback type is 4. Media,
     * publishType and mediaType must be non-null. The returned values must stay in step with the
     * cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).getMedia().getPublishType().equals("0")) {
            if (list.get(position).getMedia().getMediaType().equals("2")) {
                return 5;
            } else if (list.get(position).getMedia().getMediaType().equals("1")) {
                if (list.get(position).getMedia().getExtPara11() != null) {
                    // String.split drops trailing empty parts, so "a.jpg,b.jpg," gives two parts
                    // and type 2, while "a.jpg,b.jpg,c.jpg" gives three and type 1.
                    if (list.get(position).getMedia().getExtPara11().split(",").length == 3) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    return 2;
                }
            } else {
                return 3;
            }
        } else {
            if (list.get(position).getMedia().getMediaType().equals("2")) {
                return 5;
            } else if (list.get(position).getMedia().getMediaType().equals("1")) {
                // Type 1 shows the three pictures of ExtPara11, so the three-part test reads it.
                if (list.get(position).getMedia().getExtPara11() != null && list.get(position).getMedia().getExtPara11().split(",").length == 3) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                // This is the only value that differs from the publishType "0" branch, where the
                // same case gives 3.
                return 4;
            }
        }
    }

    /**
     * Holder for view type 0: ad-style row views looked up once per inflated view. findViewById
     * returns null for an id the layout lacks.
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
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
        }
    }

    /**
     * Holder for type 1, the three-picture layout. img, img1 and img2 receive the three ExtPara11
     * URLs in order, and ll, linercz and reax make up the management area toggled in
     * onBindViewHolder.
     */
    public class Holdervideo extends RecyclerView.ViewHolder {
        TextView zannumber;
        TextView productname;
        TextView  time1;
        RelativeLayout re_shop;
        ImageView img;
        ImageView img1;
        ImageView img2;
        TextView content;
        RelativeLayout re_position;
        ImageView zan;
        RelativeLayout rezan;
        RelativeLayout recomment;
        RelativeLayout reshare;
        TextView time;
        TextView commentnumber;
        TextView positionName;
        TextView tx_lll;
        TextView tx_txl;
        TextView tx_tfje;
        LinearLayout ll;
        LinearLayout linercz;
        TextView liangjia;
        ImageView shuaxin;
        ImageView shanchu;
        RelativeLayout reax;
        public Holdervideo(@NonNull View itemView) {
            super(itemView);
            zannumber = itemView.findViewById(R.id.zannumber);
            productname = itemView.findViewById(R.id.productname);
            time1=itemView.findViewById(R.id.time1);
            re_shop = itemView.findViewById(R.id.re_shop);
            img = itemView.findViewById(R.id.img);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            content = itemView.findViewById(R.id.content);
            re_position = itemView.findViewById(R.id.re_position);
            zan = itemView.findViewById(R.id.zan);
            rezan = itemView.findViewById(R.id.rezan);
            recomment = itemView.findViewById(R.id.recomment);
            reshare = itemView.findViewById(R.id.reshare);
            time = itemView.findViewById(R.id.time);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            positionName = itemView.findViewById(R.id.positionName);
            tx_lll = itemView.findViewById(R.id.tx_lll);
            tx_txl = itemView.findViewById(R.id.tx_txl);
            tx_tfje = itemView.findViewById(R.id.tx_tfje);
            ll = itemView.findViewById(R.id.ll);
            linercz = itemView.findViewById(R.id.linercz);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            reax = itemView.findViewById(R.id.reax);
        }
    }

    /**
     * Holder for type 5, the video layout. It has a single image for the video cover and otherwise
     * the same stats, action and management views as type 1.
     */
    public class Holdervideo1 extends RecyclerView.ViewHolder {
        TextView tx_lll;
        TextView tx_txl;
        TextView tx_tfje;
        LinearLayout ll;
        LinearLayout linercz;
        TextView liangjia;
        ImageView shuaxin;
        ImageView shanchu;
        TextView productname;
        RelativeLayout re_shop;
        ImageView img;
        TextView content;
        RelativeLayout re_position;
        ImageView zan;
        RelativeLayout rezan;
        RelativeLayout recomment;
        RelativeLayout reshare;
        TextView commentnumber;
        TextView time;
        TextView zannumber;
        TextView time1;
        TextView  positionName;
        RelativeLayout reax;
        public Holdervideo1(@NonNull View itemView) {
            super(itemView);
            tx_lll = itemView.findViewById(R.id.tx_lll);
            tx_txl = itemView.findViewById(R.id.tx_txl);
            tx_tfje = itemView.findViewById(R.id.tx_tfje);
            ll = itemView.findViewById(R.id.ll);
            linercz = itemView.findViewById(R.id.linercz);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            productname = itemView.findViewById(R.id.productname);
            re_shop = itemView.findViewById(R.id.re_shop);
            img = itemView.findViewById(R.id.img);
            content = itemView.findViewById(R.id.content);
            re_position = itemView.findViewById(R.id.re_position);
            zan = itemView.findViewById(R.id.zan);
            rezan = itemView.findViewById(R.id.rezan);
            recomment = itemView.findViewById(R.id.recomment);
            reshare = itemView.findViewById(R.id.reshare);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            time = itemView.findViewById(R.id.time);
            zannumber = itemView.findViewById(R.id.zannumber);
            time1=itemView.findViewById(R.id.time1);
            positionName = itemView.findViewById(R.id.positionName);
            reax=itemView.findViewById(R.id.reax);
        }
    }

    /**
     * Holder for type 2, the single-picture layout. re_play is the play overlay, which is always
     * hidden for this type.
     */
    public class HolderTow extends RecyclerView.ViewHolder {
        TextView productname;
        RelativeLayout re_play;
        ImageView img;
        ImageView zan;
        RelativeLayout rezan;
        RelativeLayout recomment;
        RelativeLayout reshare;
        TextView commentnumber;
        TextView time;
        TextView zannumber;
        TextView time1;
        RelativeLayout re_shop, re_position;
        TextView content;
        TextView positionName;
        TextView tx_lll;
        TextView tx_txl;
        TextView tx_tfje;
        LinearLayout ll;
        LinearLayout linercz;
        TextView liangjia;
        ImageView shuaxin;
        ImageView shanchu;
        RelativeLayout reax;

        public HolderTow(@NonNull View itemView) {
            super(itemView);
            productname = itemView.findViewById(R.id.productname);
            re_play = itemView.findViewById(R.id.re_play);
            img = itemView.findViewById(R.id.img);
            zan = itemView.findViewById(R.id.zan);
            rezan = itemView.findViewById(R.id.rezan);
            recomment = itemView.findViewById(R.id.recomment);
            reshare = itemView.findViewById(R.id.reshare);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            time = itemView.findViewById(R.id.time);
            zannumber = itemView.findViewById(R.id.zannumber);
            time1 = itemView.findViewById(R.id.time1);
            re_shop = itemView.findViewById(R.id.re_shop);
            content = itemView.findViewById(R.id.content);
            positionName = itemView.findViewById(R.id.positionName);
            re_position = itemView.findViewById(R.id.re_position);
            tx_lll = itemView.findViewById(R.id.tx_lll);
            tx_txl = itemView.findViewById(R.id.tx_txl);
            tx_tfje = itemView.findViewById(R.id.tx_tfje);
            ll = itemView.findViewById(R.id.ll);
            linercz = itemView.findViewById(R.id.linercz);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            reax = itemView.findViewById(R.id.reax);
        }
    }

    /**
     * Holder for type 3, the text-only layout. It has no image views, only text, the action rows
     * and the management views.
     */
    public class HolderTere extends RecyclerView.ViewHolder {
        TextView productname;
        ImageView zan;
        RelativeLayout rezan;
        RelativeLayout recomment;
        RelativeLayout reshare;
        TextView commentnumber;
        TextView time;
        TextView zannumber;
        TextView time1;
        RelativeLayout re_shop, re_position;
        TextView content;

        TextView positionName;
        TextView tx_lll;
        TextView tx_txl;
        TextView tx_tfje;
        LinearLayout ll;
        LinearLayout linercz;
        TextView liangjia;
        ImageView shuaxin;
        ImageView shanchu;
        RelativeLayout reax;

        public HolderTere(@NonNull View itemView) {
            super(itemView);
            productname = itemView.findViewById(R.id.productname);
            zan = itemView.findViewById(R.id.zan);
            rezan = itemView.findViewById(R.id.rezan);
            recomment = itemView.findViewById(R.id.recomment);
            reshare = itemView.findViewById(R.id.reshare);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            time = itemView.findViewById(R.id.time);
            zannumber = itemView.findViewById(R.id.zannumber);
            time1 = itemView.findViewById(R.id.time1);
            re_shop = itemView.findViewById(R.id.re_shop);
            content = itemView.findViewById(R.id.content);
            positionName = itemView.findViewById(R.id.positionName);
            tx_lll = itemView.findViewById(R.id.tx_lll);
            tx_txl = itemView.findViewById(R.id.tx_txl);
            tx_tfje = itemView.findViewById(R.id.tx_tfje);
            ll = itemView.findViewById(R.id.ll);
            linercz = itemView.findViewById(R.id.linercz);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            re_position = itemView.findViewById(R.id.re_position);
            reax = itemView.findViewById(R.id.reax);
        }

    }

    /**
     * Holder for type 4, the forwarded post. headimg1, username1, vtype1, call1 and content1
     * belong to the forwarded part, and img with re_play forms the preview.
     */
    public class HolderFour extends RecyclerView.ViewHolder {
        RelativeLayout re_position, re_play;
        ImageView zan;
        ImageView call1;
        RelativeLayout rezan;
        RelativeLayout recomment;
        RelativeLayout reshare;
        TextView productname;
        TextView commentnumber;
        TextView time;
        TextView zannumber;
        TextView time1;
        ImageView headimg1;
        ImageView vtype1;
        TextView content1;
        TextView username1;
        TextView content;
        ImageView img;
        TextView positionName;
        TextView tx_lll;
        TextView tx_txl;
        TextView tx_tfje;
        LinearLayout ll;
        LinearLayout linercz;
        TextView liangjia;
        ImageView shuaxin;
        ImageView shanchu;
        RelativeLayout reax;

        public HolderFour(@NonNull View itemView) {
            super(itemView);
            re_play = itemView.findViewById(R.id.re_play);
            re_position = itemView.findViewById(R.id.re_position);
            zan = itemView.findViewById(R.id.zan);
            rezan = itemView.findViewById(R.id.rezan);
            recomment = itemView.findViewById(R.id.recomment);
            reshare = itemView.findViewById(R.id.reshare);
            productname = itemView.findViewById(R.id.productname);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            time = itemView.findViewById(R.id.time);
            zannumber = itemView.findViewById(R.id.zannumber);
            time1 = itemView.findViewById(R.id.time1);
            headimg1 = itemView.findViewById(R.id.headimg1);
            vtype1 = itemView.findViewById(R.id.vtype1);
            content1 = itemView.findViewById(R.id.content1);
            content = itemView.findViewById(R.id.content);
            img = itemView.findViewById(R.id.img);
            positionName = itemView.findViewById(R.id.positionName);
            call1 = itemView.findViewById(R.id.call1);
            username1 = itemView.findViewById(R.id.username1);
            tx_lll = itemView.findViewById(R.id.tx_lll);
            tx_txl = itemView.findViewById(R.id.tx_txl);
            tx_tfje = itemView.findViewById(R.id.tx_tfje);
            ll = itemView.findViewById(R.id.ll);
            linercz = itemView.findViewById(R.id.linercz);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            reax = itemView.findViewById(R.id.reax);
        }
    }

    /**
     * Host listener that receives positions from the action buttons. It stays null until
     * setOnItmClick is called.
     */
    OnItmClick onItmClick;

    /**
     * Replaces any earlier listener. Rows that are already bound call the new one on their next
     * tap, because they read this field when the tap fires.
     */
    public void setOnItmClick(MyLiangAdapter.OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Applies a like result to the record at position and to the holder stored in mholder by the
     * last like tap. If mholder is a plain Holder or null, the record and views are left unchanged
     * and only flag is updated.
     */
    public void setzan(int position,boolean isLike) {

        // Reads the count from the record before the branch, so every holder type starts from the
        // same value.
        int  likeNum = list.get(position).getMedia().getLikeNum();
        Log.e("你好", "setzan: "+position+isLike  );
        // Each branch does the same work for its holder class. Liking adds one, sets the liked
        // flag and shows yzan; unliking removes one, clears the flag and shows zan. For example, 4
        // becomes 5 when liked.
        if(mholder instanceof Holdervideo1){
            if(isLike){
                likeNum++;
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(true);
                ((Holdervideo1)mholder).zan.setImageResource(R.drawable.yzan);
                ((Holdervideo1)mholder).zannumber.setText(""+likeNum);
            }else{
                // The count never drops below zero: unliking a record whose count is 0 leaves it
                // at 0, but still clears the liked flag.
                if (likeNum > 0) {
                    likeNum--;
                }
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(false);
                ((Holdervideo1)mholder).zan.setImageResource(R.drawable.zan);
                ((Holdervideo1)mholder).zannumber.setText(""+likeNum);
            }
        }
        else  if(mholder instanceof Holdervideo){
            if(isLike){
                likeNum++;
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(true);
                ((Holdervideo)mholder).zan.setImageResource(R.drawable.yzan);
                ((Holdervideo)mholder).zannumber.setText(""+likeNum);
            }else{
                if (likeNum > 0) {
                    likeNum--;
                }
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(false);
                ((Holdervideo)mholder).zan.setImageResource(R.drawable.zan);
                ((Holdervideo)mholder).zannumber.setText(""+likeNum);
            }
        }
       else  if(mholder instanceof HolderFour){
            if(isLike){
                likeNum++;
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(true);
                ((HolderFour)mholder).zan.setImageResource(R.drawable.yzan);
                ((HolderFour)mholder).zannumber.setText(""+likeNum);
            }else{
                if (likeNum > 0) {
                    likeNum--;
                }
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(false);
                ((HolderFour)mholder).zan.setImageResource(R.drawable.zan);
                ((HolderFour)mholder).zannumber.setText(""+likeNum);
            }
        }
        else  if(mholder instanceof HolderTere){
            if(isLike){
                likeNum++;
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(true);
                ((HolderTere)mholder).zan.setImageResource(R.drawable.yzan);
                ((HolderTere)mholder).zannumber.setText(""+likeNum);
            }else{
                if (likeNum > 0) {
                    likeNum--;
                }
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(false);
                ((HolderTere)mholder).zan.setImageResource(R.drawable.zan);
                ((HolderTere)mholder).zannumber.setText(""+likeNum);
            }
        }
        else if(mholder instanceof HolderTow){
            if(isLike){
                likeNum++;
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(true);
                ((HolderTow)mholder).zan.setImageResource(R.drawable.yzan);
                ((HolderTow)mholder).zannumber.setText(""+likeNum);
            }else{
                if (likeNum > 0) {
                    likeNum--;
                }
                list.get(position).getMedia().setLikeNum(likeNum);
                list.get(position).getMedia().setUserIsLiked(false);
                ((HolderTow)mholder).zan.setImageResource(R.drawable.zan);
                ((HolderTow)mholder).zannumber.setText(""+likeNum);
            }
        }
        // Set even when no branch matched, so flag always ends as the last position passed to
        // setzan.
        flag=position;
    }
    /**
     * Callbacks through which rows hand their position to the host: setData1 for a like tap,
     * setData3 for the call button, setData4 for share, and setData5, setData6 and setData7 for
     * delete, refresh and add-volume.
     */
    public interface OnItmClick {//加量

        void setData(int position);

        /**
         * Fired after mholder and flag are set, so the host can answer with setzan for the same
         * position.
         */
        void setData1(int position);

         void setData2(int position);


         /**
          * Fired only from the call button of the forwarded layout.
          */
         void setData3(int position);


        /**
         * Fired from the share area of every non-ad layout.
         */
        void setData4(int position);


         /**
          * Fired by the shanchu button in each management area.
          */
         void setData5(int position);


        /**
         * Fired by the shuaxin button in each management area.
         */
        void setData6(int position);


         /**
          * Fired by the liangjia button in each management area.
          */
         void setData7(int position);
    }
}
