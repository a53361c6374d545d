/*
 * Binds a list of WeMediaListBean posts to a RecyclerView using six row layouts. getItemViewType
 * picks a layout number from 0 to 5 by checking, in order, the bean's Type, PublishType and
 * MediaType, then how many comma-separated parts ExtPara11 or Content has. onCreateViewHolder
 * inflates the matching layout into one of six holder classes, and onBindViewHolder fills it in
 * the branch chosen by instanceof. A tap either starts an activity straight from the stored
 * Activity or is passed by position to the OnItmClick listener set through setOnItmClick. A like
 * tap stores the tapped holder and position in mholder and flag, and the host later calls setzan
 * to update that bean and that holder's icon and counter.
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
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.activity.w_activity.TopicActivity;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.bean.WeMediaListBean;
import com.talrizo.kanjian.utils.DensityUtil;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.RichTextUtil;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.RoundedCornersTransform;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity1;

import java.util.List;

/**
 * Keeps the caller's list, Activity and user id by reference, with no copy. Changes that setzan
 * makes to LikeNum and UserIsLiked therefore land in the caller's beans and survive a rebind. The
 * adapter never calls any notify method itself, so a host that changes the list must tell
 * RecyclerView on its own.
 */
public class MyHompageAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by index on every bind, tap and setzan call, and getItemCount is its size. Tap
     * listeners look up list.get(position) when they fire, not when they are bound. The entry at
     * an index must therefore still be that row's bean until the row is bound again.
     */
    List<WeMediaListBean> list;
    /**
     * Used to inflate layouts, as the Glide request owner, for toasts and for every startActivity
     * call. Because it is an Activity, those starts need no new-task flag.
     */
    Activity context;
    /**
     * Sent to WeMediaDetailsActivity as the "userids" extra, and only when it is non-null. Null is
     * allowed and simply leaves the extra out.
     */
    String userids;

    /**
     * Position of the row last liked through a rezan tap or last passed to setzan, and -1 until
     * either happens. It is written together with mholder.
     */
    int flag=-1;
    /**
     * Holds the holder of the last tapped like area, and is null before any tap. setzan writes
     * to whatever this points at.
     */
    RecyclerView.ViewHolder mholder=null;

    /**
     * Stores the three arguments as given. The click listener is not part of construction:
     * onItmClick stays null until setOnItmClick runs. The host must register it before any like,
     * share, shanchu, shuaxin, call1 or liangjia tap reaches the adapter.
     */
    public MyHompageAdapter1(List<WeMediaListBean> list, Activity context, String userids) {
        this.list = list;
        this.context = context;
        this.userids = userids;

    }

    /**
     * Turns the number from getItemViewType into a layout and holder class: 0 Holder, 1
     * Holdervideo, 2 HolderTow, 3 HolderTere, 4 HolderFour, 5 Holdervideo1. getItemViewType
     * returns only these six numbers, so every value it produces has a case here.
     */
    @NonNull

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // This local variable shadows the mholder field. Assigning it does not change the like-tap
        // record that setzan reads.
        RecyclerView.ViewHolder mholder=null;
        switch (viewType) {
            // Type 0 is used for every item whose Type is not "1", and it is the only layout
            // without like, comment or ownership controls.
            case 0:
                      view= View.inflate(context, R.layout.alllive_itm,null);
                      mholder=new Holder(view);
                break;
            // Type 1 rows show three images, so their holder has the three image views img, img1
            // and img2.
            case 1:
                       view= View.inflate(context, R.layout.alllive_itm_one1,null);

                      mholder=new Holdervideo(view);
                break;
            // Type 2 rows have one image plus a re_play overlay, and binding always hides that
            // overlay.
            case 2:
                       view= View.inflate(context, R.layout.alllive_itm_tow1,null);
                      mholder=new HolderTow(view);
                break;
            // Type 3 rows show no image, and HolderTere has no image field to bind.
            case 3:
                       view= View.inflate(context, R.layout.alllive_itm_there1,null);
                      mholder=new HolderTere(view);
                break;
            // Type 4 covers PublishType other than "0" with a MediaType that is neither "1" nor
            // "2". Its holder carries the forwarded author's header and the forwarded title.
            case 4:
                       view= View.inflate(context, R.layout.alllive_itm_fours1,null);
                      mholder=new HolderFour(view);
                break;
            // Type 5 is any Type "1" item whose MediaType is "2", whatever its PublishType.
            case 5:
                       view= View.inflate(context, R.layout.alllive_itm_five1,null);
                      mholder=new Holdervideo1(view);
                break;

        }
        // RecyclerView later passes this holder back to onBindViewHolder, where the instanceof
        // chain picks the branch that fills it.
        return mholder;
    }

    /**
     * Holder for type 0 items. Binding fills the time, the image, the title and the button label,
     * and shows or hides the re_img overlay according to MediaType.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView zannumber;
        private RelativeLayout re_img;
        private ImageView img;
        private TextView name;
        private Button btn;
        TextView time;

        /**
         * Looks up each view once per holder so binding need not search the view tree again. If an
         * id is missing from the layout its field stays null, and the first bind that uses it
         * throws.
         */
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
     * Holder for type 5 rows. Besides the post controls shared with the other rows, it has a
     * single image filled from VideoVover. setzan tests for this class first when it updates a
     * liked row.
     */
    public class Holdervideo1 extends RecyclerView.ViewHolder {
        TextView zannumber;
        private TextView productname;
        private RelativeLayout re_shop;
        private ImageView img;
        private RelativeLayout re_position;
        private TextView positionName;
        private RelativeLayout rezan;
        private ImageView zan;
        private TextView commentnumber;
        private RelativeLayout recomment;
        private RelativeLayout reshare;
        private TextView content;
        private TextView time;
        /**
         * time and time1 get the same text. The ownership check in onBindViewHolder shows one of
         * them and makes the other INVISIBLE.
         */
        private TextView time1;
        /**
         * This group is visible only when the stored user's id equals the post's UserId. It is
         * GONE for other users and when no user is stored.
         */
        private RelativeLayout reax;
        private TextView isyc;
        private ImageView shanchu;
        private ImageView shuaxin;
        private TextView liangjia;
        private TextView liulan;
        private TextView isyc1;
        /**
         * Binds the ids of the type 5 layout. Every id here must exist in that layout, the isyc
         * pair and the reax group included, because each bind touches all of them.
         */
        public Holdervideo1(@NonNull View itemView) {
            super(itemView);
            isyc1 = itemView.findViewById(R.id.isyc1);
            isyc = itemView.findViewById(R.id.isyc);
            liulan = itemView.findViewById(R.id.liulan);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            reax = itemView.findViewById(R.id.reax);
            productname = itemView.findViewById(R.id.productname);
            re_shop = itemView.findViewById(R.id.re_shop);
            time1 = itemView.findViewById(R.id.time1);
            img = itemView.findViewById(R.id.img);
            re_position = itemView.findViewById(R.id.re_position);
            zan = itemView.findViewById(R.id.zan);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            recomment = itemView.findViewById(R.id.recomment);
            reshare = itemView.findViewById(R.id.reshare);
            content = itemView.findViewById(R.id.content);
            rezan = itemView.findViewById(R.id.rezan);
            time = itemView.findViewById(R.id.time);
            positionName = itemView.findViewById(R.id.positionName);
            zannumber = itemView.findViewById(R.id.zannumber);
        }

    }
    /**
     * Holder for type 1 rows. img, img1 and img2 receive the three comma-separated image entries,
     * each drawn with rounded corners.
     */
    public class Holdervideo extends RecyclerView.ViewHolder {

        TextView time1;
        TextView content;
        private TextView productname;
        private RelativeLayout re_shop;
        private ImageView img;
        private ImageView img1;
        private ImageView img2;
        private RelativeLayout re_position;
        private ImageView zan;
        private TextView commentnumber;
        private RelativeLayout recomment;
        private TextView positionName;
        private RelativeLayout rezan;
        private RelativeLayout reshare;
        private RelativeLayout reax;
        private TextView time;
        private TextView zannumber;
        private TextView liangjia;
        private ImageView shuaxin;
        private ImageView shanchu;
        private TextView isyc;
        private TextView isyc1;
        private TextView liulan;

        /**
         * Finds the three image views and the shared controls. img1 and img2 appear only in this
         * holder, so the type 1 layout must define them.
         */
        public Holdervideo(@NonNull View itemView) {
            super(itemView);
            isyc1 = itemView.findViewById(R.id.isyc1);
            isyc = itemView.findViewById(R.id.isyc);
            liulan = itemView.findViewById(R.id.liulan);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            zannumber = itemView.findViewById(R.id.zannumber);
            productname = itemView.findViewById(R.id.productname);
            time1 = itemView.findViewById(R.id.time1);
            re_shop = itemView.findViewById(R.id.re_shop);
            rezan = itemView.findViewById(R.id.rezan);
            zan = itemView.findViewById(R.id.zan);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            recomment = itemView.findViewById(R.id.recomment);
            re_position = itemView.findViewById(R.id.re_position);
            reshare = itemView.findViewById(R.id.reshare);
            content = itemView.findViewById(R.id.content);
            img = itemView.findViewById(R.id.img);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            time = itemView.findViewById(R.id.time);
            reax = itemView.findViewById(R.id.reax);
            positionName = itemView.findViewById(R.id.positionName);
        }

    }

    /**
     * Holder for type 2 rows. Its single image is loaded from ExtPara11 or cleared, and re_play is
     * set to GONE on every bind.
     */
    public class HolderTow extends RecyclerView.ViewHolder {
        private TextView productname;
        private RelativeLayout re_shop;
        private ImageView img;
        private RelativeLayout re_position;

        private ImageView zan;
        private TextView commentnumber;
        private RelativeLayout recomment;
        private RelativeLayout rezan;
        private RelativeLayout reshare;
        private TextView content;
        private RelativeLayout re_play;
        private TextView positionName;
        private TextView time;
        private RelativeLayout reax;
        private TextView isyc;
        private TextView isyc1;
        private ImageView shanchu;
        private ImageView shuaxin;
        private TextView liangjia;
        private TextView liulan;
        private TextView time1;
        private TextView zannumber;

        /**
         * Looks up the type 2 views, re_play included, which binding only ever hides.
         */
        public HolderTow(@NonNull View itemView) {
            super(itemView);
            isyc1 = itemView.findViewById(R.id.isyc1);
            isyc = itemView.findViewById(R.id.isyc);
            liulan = itemView.findViewById(R.id.liulan);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            reax = itemView.findViewById(R.id.reax);
            recomment = itemView.findViewById(R.id.recomment);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            zannumber = itemView.findViewById(R.id.zannumber);
            rezan = itemView.findViewById(R.id.rezan);
            zan = itemView.findViewById(R.id.zan);
            re_shop = itemView.findViewById(R.id.re_shop);
            re_position = itemView.findViewById(R.id.re_position);
            re_play = itemView.findViewById(R.id.re_play);
            productname = itemView.findViewById(R.id.productname);
            time1 = itemView.findViewById(R.id.time1);
            reshare = itemView.findViewById(R.id.reshare);
            content = itemView.findViewById(R.id.content);
            img = itemView.findViewById(R.id.img);
            time = itemView.findViewById(R.id.time);
            positionName = itemView.findViewById(R.id.positionName);
        }

    }

    /**
     * Holder for type 3 rows: the text and the post controls, but no image view.
     */
    public class HolderTere extends RecyclerView.ViewHolder {
        private RelativeLayout re_position;
        private RelativeLayout recomment;
        private RelativeLayout rezan;
        private RelativeLayout reax;
        private TextView isyc;
        private TextView isyc1;
        private ImageView shanchu;
        private ImageView shuaxin;
        private TextView liangjia;
        private TextView liulan;
        private TextView time1;
        private RelativeLayout re_shop;
        private RelativeLayout reshare;
        private TextView content;
        private ImageView zan;
        TextView time;
        TextView commentnumber;
        TextView positionName;
        TextView productname;
        TextView zannumber;

        /**
         * Binds the type 3 layout's controls. None of them is an image that needs loading.
         */
        public HolderTere(@NonNull View itemView) {
            super(itemView);
            isyc1 = itemView.findViewById(R.id.isyc1);
            isyc = itemView.findViewById(R.id.isyc);
            liulan = itemView.findViewById(R.id.liulan);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            reax = itemView.findViewById(R.id.reax);
            recomment = itemView.findViewById(R.id.recomment);
            commentnumber = itemView.findViewById(R.id.commentnumber);
            zannumber = itemView.findViewById(R.id.zannumber);
            rezan = itemView.findViewById(R.id.rezan);
            zan = itemView.findViewById(R.id.zan);
            time1 = itemView.findViewById(R.id.time1);
            re_position = itemView.findViewById(R.id.re_position);
            re_shop = itemView.findViewById(R.id.re_shop);
            productname = itemView.findViewById(R.id.productname);
            reshare = itemView.findViewById(R.id.reshare);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            positionName = itemView.findViewById(R.id.positionName);
        }

    }

    /**
     * Holder for type 4 rows, which show a forwarded post. liners is the tap area that opens the
     * forwarded post, and content1 shows its title. headimg1, username1, vtype1 and call1 make up
     * the forwarded author's header.
     */
    public class HolderFour extends RecyclerView.ViewHolder {
        private RelativeLayout re_position;
        private RelativeLayout re_play;
        private TextView productname;
        TextView time1;
        private RelativeLayout reshare;
        TextView content1;
        TextView content;
        ImageView img;
        TextView time;
        TextView positionName;
        private RelativeLayout liners;
        private ImageView headimg1;
        private ImageView vtype1;
        private TextView username1,isyc1,isyc;
        private ImageView call1;

        private ImageView zan;
        private TextView commentnumber;
        private RelativeLayout recomment;
        private RelativeLayout rezan;
        private RelativeLayout reax;
        private TextView zannumber;
        private TextView liangjia;
        private ImageView shuaxin;
        private ImageView shanchu;
        private TextView liulan;

        /**
         * Looks up the forwarded-post views together with the usual post controls. The header
         * views are reset on every bind, so a recycled holder never keeps another row's author.
         */
        public HolderFour(@NonNull View itemView) {
            super(itemView);
            isyc1 = itemView.findViewById(R.id.isyc1);
            isyc = itemView.findViewById(R.id.isyc);
            liners = itemView.findViewById(R.id.liners);
            liulan = itemView.findViewById(R.id.liulan);
            liangjia = itemView.findViewById(R.id.liangjia);
            shuaxin = itemView.findViewById(R.id.shuaxin);
            shanchu = itemView.findViewById(R.id.shanchu);
            reax = itemView.findViewById(R.id.reax);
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
            time1 = itemView.findViewById(R.id.time1);
            reshare = itemView.findViewById(R.id.reshare);
            content1 = itemView.findViewById(R.id.content1);
            content = itemView.findViewById(R.id.content);
            img = itemView.findViewById(R.id.img);
            time = itemView.findViewById(R.id.time);
            positionName = itemView.findViewById(R.id.positionName);
        }

    }

    /**
     * Fills a recycled holder with the bean at position. Each view state is set on every bind,
     * because the holder may still show another row's data. The branches repeat much of the same
     * work: styled title, counters, time, address and shop rows, ownership controls and listeners.
     * Every listener captures the position argument and reads the bean again when it fires.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 0 branch. It binds only the image, title, label and time, and a whole-row tap whose
        // target depends on MediaType and LinkType.
        if (holder instanceof Holder) {
            Holder holder1=(Holder)holder;
            // TimeUtlis.getTimeAgo turns CreateTime into relative text. The "" + makes the result
            // a string even when it is null.
            holder1.time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            // MediaType "1" loads ExtPara11 and hides the re_img overlay, and "2" loads VideoVover
            // and shows it. Here ExtPara11 goes to Glide whole, not split on commas as in the type
            // 1 and type 4 branches. For any other MediaType neither branch runs, and both views
            // keep what the previous bind left.
            if (list.get(position).getMediaType().equals("1")){

                Glide
                        .with(context)
                        .asBitmap()
                        .load(list.get(position).getExtPara11())
                        .error(R.drawable.zanwei1)
                        .into(holder1.img);
                // INVISIBLE rather than GONE keeps the overlay's space, so the row does not change
                // size between the two media types.
                holder1.re_img.setVisibility(View.INVISIBLE);
            }else if (list.get(position).getMediaType().equals("2")){
                Glide
                        .with(context)
                        .asBitmap()
                        .load(list.get(position).getVideoVover())
                        .error(R.drawable.zanwei1)
                        .into(holder1.img);
                holder1.re_img.setVisibility(View.VISIBLE);
            }

            // String concatenation turns a null title into the visible text "null".
            holder1.name.setText("" + list.get(position).getTitle());
            // The button label is a fixed string set again on each bind.
            holder1.btn.setText("广告");
            // The whole row is the tap target. The destination is worked out at tap time from the
            // current bean, so editing the list entry before a tap changes where the tap leads.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // MediaType "1" opens MyWebviewActivity1 with a "weburl" extra chosen by
                    // LinkType. Any LinkType other than "1" or "2" makes the tap do nothing.
                    if (list.get(position).getMediaType().equals("1")){
                        //链接类型（1: 广告, 2: 外链）
                       if (list.get(position).getLinkType().equals("1")){

                           Intent intent = new Intent(context, MyWebviewActivity1.class);
                           // The address is a fixed page with ExtPara2 added as the id query
                           // value. ExtPara2 is not encoded, so it must already be a valid query
                           // value.
                           intent.putExtra("weburl", "https://app.example/mobile/ad_details.html?id=" + list.get(position).getExtPara2());
                           context.startActivity(intent);

                       }else if (list.get(position).getLinkType().equals("2")){

                           Intent intent = new Intent(context, MyWebviewActivity1.class);
                           // The link is passed as it is, and a null link becomes the string
                           // "null".
                           intent.putExtra("weburl", "" + list.get(position).getLink());
                           context.startActivity(intent);
                       }
                    }
                   else if (list.get(position).getMediaType().equals("2")){
                        // MediaType "2" opens WeMediaDetailsActivity with the whole bean as
                        // "list", which requires WeMediaListBean to be storable in an Intent. It
                        // also sends the bean's Id as "Wid" and its download flag.
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        // The "userids" extra is added only when the adapter was built with a
                        // non-null id, so the detail screen must cope with its absence.
                        if (userids != null) {
                            intent.putExtra("userids", userids);
                        }
                        intent.putExtra("list",list.get(position));
                        intent.putExtra("Wid", list.get(position).getId());
                        intent.putExtra("isAllowedDownload",list.get(position).getIsAllowedDownload());

                        context.startActivity(intent);
                    }
                }
            });


        } else if (holder instanceof Holdervideo) {
            if (list.get(position).getExtPara7()!=null&&list.get(position).getExtPara7().equals("0")){

               ((Holdervideo)holder).isyc1.setVisibility(View.VISIBLE);
            }
            else {
                ((Holdervideo)holder).isyc1.setVisibility(View.GONE);
            }
            if (list.get(position).getExtPara7()!=null&&list.get(position).getExtPara7().equals("0")){
             ((Holdervideo)holder).isyc.  setVisibility(View.VISIBLE);
            }
            else {
              ((Holdervideo)holder).isyc.  setVisibility(View.GONE);
            }
            // s holds the topic name, or null when there is no topic or the topic has no name. The
            // title is built by RichTextUtil.getColorString with a style number picked in order: 1
            // when IsPromotion is "1", else 2 when IsTop is "1", else 0. A row that is both
            // promoted and on top gets 1.
            String s = null;
            if (list.get(position).getTopic() != null){
                s=list.get(position).getTopic().getTopicName();
            }
            //推广的处理
            if (list.get(position).getIsPromotion().equals("1")) {
                // With a topic, the topic is wrapped in # marks and gets a click listener. Without
                // one, an empty tag and an empty listener are passed, so the call keeps the same
                // shape.
                if (s != null){
                    // Copied into an effectively final local, because the anonymous listener
                    // cannot capture s after s has been reassigned above.
                    String finalS = s;
                    // Example: topic "travel" appears as "#travel#" in the text, and tapping it
                    // opens TopicActivity with "topic" set to "travel", without the # marks.
                    // LinkMovementMethod is installed next so that the clickable span reacts to
                    // taps.
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS);
                            context.startActivity(intent);
                        }
                    });
                    ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo) holder).content.setText(colorString);
                }else {
                    // Without a topic the style number still marks the row as promoted, and the
                    // empty listener has nothing to open.
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo) holder).content.setText(colorString);
                }

                //置顶
            } else if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {
                // Same as the promoted case but with style 2 for rows whose IsTop is "1". IsTop is
                // checked for null before equals.
                if (s != null){
                    String finalS1 = s;
                    // Style 2 text with a tappable topic, which opens TopicActivity for finalS1.
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS1);
                            context.startActivity(intent);
                        }
                    });
                    ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo) holder).content.setText(colorString);
                }else {
                    // Top row with no topic: style 2 and a listener that does nothing.
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo) holder).content.setText(colorString);
                }

                //正常的
            } else {
                //判断话题是否为空
                if (s != null){
                    // Ordinary rows use style 0, and a present topic can still be tapped.
                    String finalS2 = s;
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS2);
                            context.startActivity(intent);
                        }
                    });
                    ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo) holder).content.setText(colorString);
                }else {
                    // Ordinary row with no topic: style 0, empty tag, empty listener.
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((Holdervideo) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo) holder).content.setText(colorString);
                }

            }

            ((Holdervideo)holder).liulan.setText("浏览量："+list.get(position).getViewNum());
           ((Holdervideo) holder).reshare.setOnClickListener(new View.OnClickListener() {
               // A share tap calls setData4 with the position from bind time. onItmClick must
               // already be set, since it is called directly.
               @Override
               public void onClick(View view) {
                   onItmClick.setData4(position);
               }
           });
            // The address row is visible only when ShowAddress is non-null, and then shows that
            // address.
            if (list.get(position).getShowAddress() == null) { ((Holdervideo) holder).re_position.setVisibility(View.GONE);
            } else {
               ((Holdervideo)holder).re_position.
                        setVisibility(View.VISIBLE);((Holdervideo) holder).positionName.
                        setText("" + list.get(position).getShowAddress());
            }
            // The shop row appears only when SubjectName is non-null, and then shows that name.
            if (list.get(position).getSubjectName() == null) {
                ((Holdervideo) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((Holdervideo) holder).re_shop.setVisibility(View.VISIBLE);
                ((Holdervideo) holder).productname.setText("" + list.get(position).getSubjectName());
            }
            //店铺跳转判断
            ((Holdervideo) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                // The listener is attached even when re_shop is GONE. A gone view gets no taps, so
                // it only fires for rows that have a SubjectName.
                @Override
                public void onClick(View v) {
                    // When the post has a User with role "5", the tap opens WarehouseGoods with
                    // the post's UserId as a string. In every other case, a null User included, it
                    // opens ShopActivity with SubjectId as "pid". The User check comes first, so
                    // getRole is never called on null.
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
            ((Holdervideo) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            ((Holdervideo) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            if (list.get(position).getShowAddress() == null) { ((Holdervideo) holder).re_position.setVisibility(View.GONE);
            } else {
                ((Holdervideo) holder).re_position.setVisibility(View.VISIBLE);((Holdervideo) holder).positionName.setText("" + list.get(position).getShowAddress());
            }

           // Both cases set the icon because holders are recycled: yzan marks a liked post and zan
           // an unliked one. setzan changes this same view after a like tap.
           if (list.get(position).isUserIsLiked()){
              ((Holdervideo) holder).zan.setImageResource(R.drawable.yzan);
           }
           else {
              ((Holdervideo) holder).zan.setImageResource(R.drawable.zan);
           }
            ((Holdervideo) holder).zannumber.setText(""+list.get(position).getLikeNum());
            ((Holdervideo) holder).commentnumber.setText(""+list.get(position).getCommentNum());
            Log.e("TAG", "onBindViewHolder: "+"?" );
            // Reads exactly three image entries, split[0] to split[2], from the field that
            // getItemViewType split into three parts. An empty part, as in ",b,c", is still
            // handed to Glide and falls back to the error image.
            String[] split = (list.get(position).getPublishType().equals("0") ? list.get(position).getExtPara11() : list.get(position).getContent()).split(",");


            // The corner radius is 3 dp, turned into pixels by DensityUtil.dip2px, so the rounding
            // looks the same across screen densities.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtil.dip2px(context,3));
            // Rounds all four corners of each of the three images.
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            // One options object, with a placeholder during loading and the rounded transform, is
            // shared by all three loads below.
            RequestOptions myOptions = new RequestOptions()
                  .placeholder(R.drawable.zanwei1)
                    .transform(roundedCornersTransform);
            // split[0] goes to img. getItemViewType chose type 1 only after finding exactly three
            // parts in this same field, so indexes 0 to 2 exist as long as the field has not
            // changed since.
            Glide
                .with(context)
                .asBitmap()
                    .load(split[0])
                    .apply(myOptions)
                    .error(R.drawable.zanwei1)
              .into(((Holdervideo) holder).img);

            // split[1] goes to img1, with the same placeholder, corners and error image.
            Glide
                    .with(context)
                    .asBitmap()
                    .load(split[1])
                    .apply(myOptions)
                    .error(R.drawable.zanwei1)
                    .into(((Holdervideo) holder).img1);

            // split[2] goes to img2. Example: "a.jpg,b.jpg,c.jpg,," still has three parts, because
            // String.split drops trailing empty strings, so c.jpg ends up here.
            Glide
                    .with(context)
                    .asBitmap()
                    .load(split[2])
                    .apply(myOptions)
                    .error(R.drawable.zanwei1)
                    .into(((Holdervideo) holder).img2);

            ((Holdervideo)holder).re_position.setOnClickListener(new View.OnClickListener() {
                // An address tap opens the map through openMap for the position from bind time.
                @Override
                public void onClick(View v) {
                    openMap(position);
                }
            });
            ((Holdervideo) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // A row tap shows a toast when IsDelete is "Y". Otherwise it opens
                // WemediaPicDetailActivity with the post's Id as "wid".
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);
                    }
                }
            });
            ((Holdervideo) holder).content.setOnClickListener(new View.OnClickListener() {
                // content gets the same handler as the row, so a tap on the title text leads to
                // the same screen or the same toast.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);
                    }
                }
            });

            ((Holdervideo) holder).rezan.setOnClickListener(new View.OnClickListener() {
                // A like tap stores this holder and position first, then tells the host. The order
                // matters: if the host answers by calling setzan straight away, setzan must
                // already find this holder in mholder, or it would update the row that was tapped
                // before.
                @Override
                public void onClick(View view) {
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });
            ((Holdervideo) holder).recomment.setOnClickListener(new View.OnClickListener() {
                // A comment tap opens the same detail screen as a row tap with "typepl" 1 added.
                // It does not check IsDelete.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);
                }
            });

            // Ownership decides which view of each pair is visible. When a stored user's id equals
            // the post's UserId, reax, time1 and isyc1 show while time and isyc become INVISIBLE.
            // Otherwise, and when no user is stored, reax is GONE and time and isyc show.
            // INVISIBLE keeps the hidden view's space, so swapping a pair does not move the other
            // views.
            if (SharedObject.getUser(context) != null) {
                // getUser is called a second time instead of being kept in a local, and both calls
                // read the stored user.
                if (SharedObject.getUser(context).getId() == list.get(position).getUserId()) {
                    ((Holdervideo) holder).reax.setVisibility(View.VISIBLE);
                    ((Holdervideo) holder).time.
                            setVisibility(View.INVISIBLE);
                    ((Holdervideo) holder).time1.
                            setVisibility(View.VISIBLE);
                    ((Holdervideo) holder).isyc.
                            setVisibility(View.INVISIBLE);
                    ((Holdervideo) holder).isyc1.
                            setVisibility(View.VISIBLE);

                } else {
                    ((Holdervideo) holder).reax.setVisibility(View.GONE);
                    ((Holdervideo) holder).time.
                            setVisibility(View.VISIBLE);
                    ((Holdervideo) holder).time1.
                            setVisibility(View.INVISIBLE);
                    ((Holdervideo) holder).isyc.
                            setVisibility(View.VISIBLE);
                    ((Holdervideo) holder).isyc1.
                            setVisibility(View.INVISIBLE);
                }
            }else{
                ((Holdervideo) holder).reax.setVisibility(View.GONE);
                ((Holdervideo) holder).time.
                        setVisibility(View.VISIBLE);
                ((Holdervideo) holder).time1.
                        setVisibility(View.INVISIBLE);
                ((Holdervideo) holder).isyc.
                        setVisibility(View.VISIBLE);
                ((Holdervideo) holder).isyc1.
                        setVisibility(View.INVISIBLE);
            }
            ((Holdervideo) holder).shanchu.setOnClickListener(new View.OnClickListener() {
                // A shanchu tap goes to setData5. The adapter removes nothing itself and does not
                // notify RecyclerView.
                @Override
                public void onClick(View view) {
                    onItmClick.setData5(position);
                }
            });
            ((Holdervideo) holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                // A shuaxin tap goes to setData6 with the position from bind time.
                @Override
                public void onClick(View view) {
                    onItmClick.setData6(position);
                }
            });
            // liangjia is visible only when IsAllowPromotion is exactly "Y". Any other value hides
            // it, "y" included, since equals is case-sensitive.
            if (list.get(position).getIsAllowPromotion().equals("Y")) {
                ((Holdervideo) holder).liangjia.  setVisibility(View.VISIBLE);
            } else {
               ((Holdervideo) holder).liangjia.  setVisibility(View.GONE);
            }
            ((Holdervideo) holder).liangjia.setOnClickListener(new View.OnClickListener() {
                // Its tap goes to setData7. Hidden views get no taps, so only rows allowed to
                // promote can reach it.
                @Override
                public void onClick(View view) {
                    onItmClick.setData7(position);
                }
            });

        } else if (holder instanceof HolderTow) {
            if (list.get(position).getExtPara7()!=null&&list.get(position).getExtPara7().equals("0")){

                ((HolderTow)holder).isyc1.setVisibility(View.VISIBLE);
            }
            else {
                ((HolderTow)holder).isyc1.setVisibility(View.GONE);
            }
            if (list.get(position).getExtPara7()!=null&&list.get(position).getExtPara7().equals("0")){
                ((HolderTow)holder).isyc.  setVisibility(View.VISIBLE);
            }
            else {
                ((HolderTow)holder).isyc.  setVisibility(View.GONE);
            }
            // Topic and title styling follow the same rules as in the type 1 branch: style 1, 2 or
            // 0 by IsPromotion and then IsTop, with the topic wrapped in # marks when it exists.
            String s = null;
            if (list.get(position).getTopic() != null){
                s=list.get(position).getTopic().getTopicName();
            }

            //推广的处理
            if (list.get(position).getIsPromotion().equals("1")) {
                // finalS is the effectively final copy that the anonymous topic listener needs.
                if (s != null)  {String finalS = s;
                    // Promoted type 2 row with a topic: tapping "#name#" opens TopicActivity with
                    // the bare name.
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalS);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTow) holder).content.setText(colorString);
                }
                else {
                    // Promoted row with no topic: empty tag and empty listener.
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTow) holder).content.setText(colorString);
                }

                //置顶
            } else if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {
                // Top row with a topic: style 2, and the topic span opens TopicActivity.
                if (s != null){
                    String finalS1 = s;
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS1);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTow) holder).content.setText(colorString);
                }else {
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTow) holder).content.setText(colorString);
                }

                //正常的
            } else {
                // Ordinary type 2 row with a topic: style 0 with a tappable topic.
                if (s != null){
                    String finalS2 = s;
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS2);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTow) holder).content.setText(colorString);
                }else {
                    // Ordinary row with no topic: style 0 only.
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((HolderTow) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTow) holder).content.setText(colorString);
                }

            }
            ((HolderTow)holder).shanchu.setOnClickListener(new View.OnClickListener() {
                // The shanchu, shuaxin and liangjia taps below all pass the position from bind
                // time to the host listener.
                @Override
                public void onClick(View view) {
                    onItmClick.setData5(position);
                }
            });
            ((HolderTow)holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItmClick.setData6(position);
                }
            });
            // The liangjia control follows IsAllowPromotion exactly as in the other branches.
            if (list.get(position).getIsAllowPromotion().equals("Y")) {
                ((HolderTow)holder).liangjia.  setVisibility(View.VISIBLE);
            } else {
                ((HolderTow)holder).liangjia.  setVisibility(View.GONE);
            }
            ((HolderTow)holder).liangjia.setOnClickListener(new View.OnClickListener() {
                // The liangjia tap goes to setData7.
                @Override
                public void onClick(View view) {
                    onItmClick.setData7(position);
                }
            });
            ((HolderTow) holder).liulan.setText("浏览量："+list.get(position).getViewNum());
            ((HolderTow) holder).zannumber.setText(""+list.get(position).getLikeNum());


            ((HolderTow)holder).rezan.setOnClickListener(new View.OnClickListener() {
                // A like tap stores this holder so that setzan takes its HolderTow branch. The
                // assignment must come before setData1.
                @Override
                public void onClick(View view) {
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });

            // Reset on every bind from UserIsLiked. setzan updates that flag too, so the icon
            // stays right after a rebind.
            if (list.get(position).isUserIsLiked()){
                ((HolderTow) holder).zan.setImageResource(R.drawable.yzan);
            }
            else {
                ((HolderTow) holder).zan.setImageResource(R.drawable.zan);
            }

            ((HolderTow) holder).reshare.setOnClickListener(new View.OnClickListener() {
                // A share tap goes to setData4.
                @Override
                public void onClick(View view) {
                  onItmClick.setData4(position);
                }
            });
            RoleUtil.Identify(list.get(position).getUser().getRole(), list.get(position).getUser().getFansCount());

            // The address row is shown only for a non-null ShowAddress.
            if (list.get(position).getShowAddress() == null) {
                ((HolderTow) holder).re_position.setVisibility(View.GONE);
            } else {
                ((HolderTow) holder).re_position.setVisibility(View.VISIBLE);
                ((HolderTow) holder).positionName.setText("" + list.get(position).getShowAddress());
            }
            // The shop row is shown only for a non-null SubjectName.
            if (list.get(position).getSubjectName() == null) {
                ((HolderTow) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((HolderTow) holder).re_shop.setVisibility(View.VISIBLE);
                ((HolderTow) holder).productname.setText("" + list.get(position).getSubjectName());
            }

            // The image is loaded only when ExtPara11 is non-null. A row with no ExtPara11 has
            // its image cleared.
            if (list.get(position).getExtPara11() != null) {
                // Example: ExtPara11 "a.jpg" has one part, so getItemViewType chose type 2, and
                // a.jpg is loaded here through GlideUtil.GlideSquare.
                GlideUtil.GlideSquare(context, ((HolderTow) holder).img, list.get(position).getExtPara11());
            } else {
                // Clearing cancels any load still aimed at this recycled view, so an earlier row's
                // image cannot arrive after this bind. Setting a null drawable then leaves the
                // view empty.
                Glide.with(context).clear(((HolderTow) holder).img);
                ((HolderTow) holder).img.setImageDrawable(null);
            }
            ((HolderTow) holder).re_position.setOnClickListener(new View.OnClickListener() {
                // An address tap opens the map for this row.
                @Override
                public void onClick(View v) {
                    openMap(position);
                }
            });
            ((HolderTow) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            ((HolderTow) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));

            ((HolderTow)holder).re_play.setVisibility(View.GONE);
            ((HolderTow) holder).commentnumber.setText("" + list.get(position).getCommentNum());
            ((HolderTow) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same shop rule as in the type 1 branch: a post User with role "5" opens
                    // WarehouseGoods by UserId, and anything else opens ShopActivity by SubjectId.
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
            ((HolderTow) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Row and content taps behave as in the type 1 branch: a toast for a deleted post,
                // otherwise WemediaPicDetailActivity with the post's Id.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);
                    }
                }
            });
            ((HolderTow) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);
                    }
                }
            });
            ((HolderTow) holder).recomment.setOnClickListener(new View.OnClickListener() {
                // A comment tap adds "typepl" 1 and skips the IsDelete check.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);
                }
            });


            // Same ownership rule: the owner sees reax, time1 and isyc1, and everyone else sees
            // time and isyc with reax GONE.
            if (SharedObject.getUser(context) != null) {
                if (SharedObject.getUser(context).getId() == list.get(position).getUserId()) {
                   ((HolderTow) holder).
                           reax.setVisibility(View.VISIBLE);
                    ((HolderTow) holder).
                            time.
                            setVisibility(View.INVISIBLE);
                    ((HolderTow) holder).
                            time1.
                            setVisibility(View.VISIBLE);
                    ((HolderTow) holder).
                            isyc.
                            setVisibility(View.INVISIBLE);
                    ((HolderTow) holder).
                            isyc1.
                            setVisibility(View.VISIBLE);
                } else {
                   ((HolderTow) holder).
                           reax.setVisibility(View.GONE);
                    ((HolderTow) holder).
                            time.
                            setVisibility(View.VISIBLE);
                    ((HolderTow) holder).
                            time1.
                            setVisibility(View.INVISIBLE);
                    ((HolderTow) holder).
                            isyc.
                            setVisibility(View.VISIBLE);
                    ((HolderTow) holder).
                            isyc1.
                            setVisibility(View.INVISIBLE);
                }
            }else{
               ((HolderTow) holder).
                       reax.setVisibility(View.GONE);
                ((HolderTow) holder).
                        time.
                        setVisibility(View.VISIBLE);
                ((HolderTow) holder).
                        time1.
                        setVisibility(View.INVISIBLE);
                ((HolderTow) holder).
                        isyc.
                        setVisibility(View.VISIBLE);
                ((HolderTow) holder).
                        isyc1.
                        setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof HolderTere) {
            if (list.get(position).getExtPara7() != null && list.get(position).getExtPara7().equals("0")) {

                ((HolderTere) holder).isyc1.setVisibility(View.VISIBLE);
            } else {
                ((HolderTere) holder).isyc1.setVisibility(View.GONE);
            }
            if (list.get(position).getExtPara7() != null && list.get(position).getExtPara7().equals("0")) {
                ((HolderTere) holder).isyc.setVisibility(View.VISIBLE);
            } else {
                ((HolderTere) holder).isyc.setVisibility(View.GONE);
            }
            // s holds the topic name for the type 3 title, and the style is again 1, 2 or 0 by
            // IsPromotion and then IsTop.
            String s = null;
            if (list.get(position).getTopic() != null) {
                s = list.get(position).getTopic().getTopicName();
            }

            //推广的处理
            if (list.get(position).getIsPromotion().equals("1")) {
                // Promoted type 3 row: with a topic, the "#name#" span opens TopicActivity.
                if (s != null) {
                    String finalS = s;
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalS);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTere) holder).content.setText(colorString);
                } else {
                    // Promoted row with no topic: style 1 with nothing to tap.
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTere) holder).content.setText(colorString);
                }

                //置顶
            } else if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {
                // Top row with a topic: style 2 and a topic span.
                if (s != null) {
                    String finalS1 = s;
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalS1);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTere) holder).content.setText(colorString);
                } else {
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTere) holder).content.setText(colorString);
                }

                //正常的
            } else {
                // Ordinary row with a topic: style 0, topic still tappable.
                if (s != null) {
                    String finalS2 = s;
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalS2);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTere) holder).content.setText(colorString);
                } else {
                    // Ordinary row with no topic: plain style 0 text.
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((HolderTere) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderTere) holder).content.setText(colorString);
                }

            }
            ((HolderTere)holder).liulan.setText("浏览量："+list.get(position).getViewNum());
            // The like icon is reset from UserIsLiked on each bind, since this branch loads no
            // image that would cover it.
            if (list.get(position).isUserIsLiked()){
                ((HolderTere) holder).zan.setImageResource(R.drawable.yzan);
            }
            else {
                ((HolderTere) holder).zan.setImageResource(R.drawable.zan);
            }
            ((HolderTere) holder).commentnumber.setText("" + list.get(position).getCommentNum());
            ((HolderTere) holder).zannumber.setText(""+list.get(position).getLikeNum());

            ((HolderTere) holder).reshare.setOnClickListener(new View.OnClickListener() {
                // A share tap goes to setData4.
                @Override
                public void onClick(View view) {
                     onItmClick.setData4(position);
                }
            });
            ((HolderTere) holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A post User with role "5" leads to WarehouseGoods with UserId as a string,
                    // and anything else to ShopActivity with SubjectId. The null check on User
                    // keeps getRole from being called on null.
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
            // The address row is visible only for a non-null ShowAddress.
            if (list.get(position).getShowAddress() == null) {
                ((HolderTere) holder).re_position.setVisibility(View.GONE);
            } else {
                ((HolderTere) holder).re_position.setVisibility(View.VISIBLE);
                ((HolderTere) holder).positionName.setText("" + list.get(position).getShowAddress());
            }
            // The shop row is visible only for a non-null SubjectName.
            if (list.get(position).getSubjectName() == null) {
                ((HolderTere) holder).re_shop.setVisibility(View.GONE);
            } else {
                ((HolderTere) holder).re_shop.setVisibility(View.VISIBLE);
                ((HolderTere) holder).productname.setText("" + list.get(position).getSubjectName());
            }

            ((HolderTere) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            ((HolderTere) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            ((HolderTere)holder).re_position.setOnClickListener(new View.OnClickListener() {
                // An address tap opens the map through openMap.
                @Override
                public void onClick(View v) {
                    openMap(position);
                }
            });
            ((HolderTere)holder).rezan.setOnClickListener(new View.OnClickListener() {
                // A like tap records this HolderTere in mholder before telling the host, for
                // setzan to update.
                @Override
                public void onClick(View view) {
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });
            (( HolderTere) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // A row tap shows the toast when IsDelete is "Y", otherwise it opens
                // WemediaPicDetailActivity by Id.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);
                    }
                }
            });
            ((HolderTere) holder).content.setOnClickListener(new View.OnClickListener() {
                // content repeats the row's handler, so a text tap behaves like a row tap.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        context.startActivity(intent);
                    }
                }
            });
            (( HolderTere) holder).recomment.setOnClickListener(new View.OnClickListener() {
                // A comment tap opens the detail screen with "typepl" 1 and no delete check.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                    intent.putExtra("wid", list.get(position).getId());
                    intent.putExtra("typepl", 1);
                    context.startActivity(intent);
                }
            });
            // Ownership picks which time and isyc view shows and whether reax is visible, as in
            // the other branches.
            if (SharedObject.getUser(context) != null) {
                if (SharedObject.getUser(context).getId() == list.get(position).getUserId()) {
                    ((HolderTere) holder).
                            reax.setVisibility(View.VISIBLE);
                    ((HolderTere) holder).
                            time.
                            setVisibility(View.INVISIBLE);
                    ((HolderTere) holder).
                            time1.
                            setVisibility(View.VISIBLE);
                    ((HolderTere) holder).
                            isyc.
                            setVisibility(View.INVISIBLE);
                    ((HolderTere) holder).
                            isyc1.
                            setVisibility(View.VISIBLE);
                } else {
                    ((HolderTere) holder).
                            reax.setVisibility(View.GONE);
                    ((HolderTere) holder).
                            time.
                            setVisibility(View.VISIBLE);
                    ((HolderTere) holder).
                            time1.
                            setVisibility(View.INVISIBLE);
                    ((HolderTere) holder).
                            isyc.
                            setVisibility(View.VISIBLE);
                    ((HolderTere) holder).
                            isyc1.
                            setVisibility(View.INVISIBLE);
                }
            }else{
                ((HolderTere) holder).
                        reax.setVisibility(View.GONE);
                ((HolderTere) holder).
                        time.
                        setVisibility(View.VISIBLE);
                ((HolderTere) holder).
                        time1.
                        setVisibility(View.INVISIBLE);
                ((HolderTere) holder).
                        isyc.
                        setVisibility(View.VISIBLE);
                ((HolderTere) holder).
                        isyc1.
                        setVisibility(View.INVISIBLE);
            }
            ((HolderTere)holder).shanchu.setOnClickListener(new View.OnClickListener() {
                // A shanchu tap goes to setData5.
                @Override
                public void onClick(View view) {
                    onItmClick.setData5(position);
                }
            });
            ((HolderTere)holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                // A shuaxin tap goes to setData6.
                @Override
                public void onClick(View view) {
                    onItmClick.setData6(position);
                }
            });
            // liangjia is shown only for IsAllowPromotion "Y".
            if (list.get(position).getIsAllowPromotion().equals("Y")) {
                ((HolderTere)holder).liangjia.  setVisibility(View.VISIBLE);
            } else {
                ((HolderTere)holder).liangjia.  setVisibility(View.GONE);
            }
            ((HolderTere)holder).liangjia.setOnClickListener(new View.OnClickListener() {
                // A liangjia tap goes to setData7.
                @Override
                public void onClick(View view) {
                    onItmClick.setData7(position);
                }
            });
        } else if (holder instanceof HolderFour) {
            if (list.get(position).getExtPara7()!=null&&list.get(position).getExtPara7().equals("0")){

                ((HolderFour)holder).isyc1.setVisibility(View.VISIBLE);
            }
            else {
                ((HolderFour)holder).isyc1.setVisibility(View.GONE);
            }
            if (list.get(position).getExtPara7()!=null&&list.get(position).getExtPara7().equals("0")){
                ((HolderFour)holder).isyc.  setVisibility(View.VISIBLE);
            }
            else {
                ((HolderFour)holder).isyc.  setVisibility(View.GONE);
            }
            // s holds the topic name of the forwarding post's own title, styled by the same rules
            // as the other branches.
            String s = null;
            if (list.get(position).getTopic() != null){
                s=list.get(position).getTopic().getTopicName();
            }
            // IsPromotion is compared first, so a promoted post that is also on top gets style 1.
            if (list.get(position).getIsPromotion().equals("1")) {
                if (s != null) {
                    String finalS = s;
                    // Promoted forwarding row with a topic: the span opens TopicActivity with the
                    // bare topic name.
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalS);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderFour) holder).content.setText(colorString);
                }else {
                    // Promoted row with no topic: style 1 only.
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderFour) holder).content.setText(colorString);
                }

                //置顶
            } else if (list.get(position).getIsTop() != null && list.get(position).getIsTop().equals("1")) {
                if (s != null){
                    String finalS1 = s;
                    // Top row with a topic: style 2 plus a tappable topic.
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS1);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderFour) holder).content.setText(colorString);
                }else {
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderFour) holder).content.setText(colorString);
                }

                //正常的
            } else {
                if (s != null){
                    String finalS2 = s;
                    // Ordinary row with a topic: style 0, topic tappable.
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS2);
                            context.startActivity(intent);
                        }
                    });
                    ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderFour) holder).content.setText(colorString);
                }else {
                    // Ordinary row with no topic: style 0 only.
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((HolderFour) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((HolderFour) holder).content.setText(colorString);
                }

            }
            // The image depends on the forwarded media. When ForwardMedia's MediaType is "2",
            // re_play shows and img loads Content. Otherwise the first ExtPara11 entry is loaded
            // when ExtPara11 exists, and with neither img is GONE. ForwardMedia is used directly,
            // so every type 4 row needs one.
            if (list.get(position).getForwardMedia().getMediaType().equals("2")){
                ((HolderFour)holder).re_play.setVisibility(View.VISIBLE);
                ((HolderFour) holder).img.
                        setVisibility


                                (View.VISIBLE);
                // Content is passed whole here, not split on commas.
                GlideUtil.GlideSquare(context,((HolderFour) holder).img,list.get(position).getContent());

            }
            else  if (list.get(position).getExtPara11()!= null){
                ((HolderFour)holder).re_play.setVisibility(View.GONE);
                ((HolderFour) holder).img.
                        setVisibility


                                (View.VISIBLE);

                // Example: "a.jpg,b.jpg" splits into two entries and only a.jpg is shown. A value
                // with no comma is shown as it is.
                String[] split = list.get(position).getExtPara11().split(",");
                GlideUtil.GlideSquare(context,((HolderFour) holder).img,split[0]);
            }else{
                ((HolderFour)holder).re_play.setVisibility(View.GONE);
                ((HolderFour) holder).img.
                        setVisibility


                                (View.GONE);

            }
            ((HolderFour) holder).liulan.setText("浏览量："+list.get(position).getViewNum());
            ((HolderFour) holder).reshare.setOnClickListener(new View.OnClickListener() {
                // A share tap goes to setData4.
                @Override
                public void onClick(View view) {
                    onItmClick.setData4(position);
                }
            });


            // The like icon follows UserIsLiked, and setzan takes its HolderFour branch after a
            // like tap here.
            if (list.get(position).isUserIsLiked()){
                ((HolderFour) holder).zan.setImageResource(R.drawable.yzan);
            }
            else {
                ((HolderFour) holder).zan.setImageResource(R.drawable.zan);
            }

            // The forwarded author's header is filled when a ForwardUser exists and cleared
            // otherwise.
            if (list.get(position).getForwardUser() != null) {
                // The "" + turns a null HeadPortrait into the text "null" before
                // GlideUtil.GlideCircle receives it.
                GlideUtil.GlideCircle(context, ((HolderFour) holder).headimg1, "" + list.get(position).getForwardUser().getHeadPortrait());

                ((HolderFour) holder).username1.setText("" + list.get(position).getForwardUser().getNickname());
                // vtype1 gets the drawable id returned by RoleUtil.Identify. The second argument
                // is the forwarded author's fan count.
                ((HolderFour) holder).vtype1.setImageResource(RoleUtil.Identify(list.get(position).getForwardUser().getRole(), list.get(position).getForwardUser().getFansCount()));
                // call1 shows only for a forwarded author with role "5", and its tap goes to
                // setData3.
                if (list.get(position).getForwardUser().getRole().equals("5")){
                    ((HolderFour) holder).call1.setVisibility(View.VISIBLE);
                }else {
                    ((HolderFour) holder).call1.setVisibility(View.GONE);
                }
            }else {
                // All four header views are reset because the recycled holder may still carry
                // another row's author. The Glide clear also cancels a pending avatar load, and
                // resource id 0 leaves vtype1 with no image.
                Glide.with(context).clear(((HolderFour) holder).headimg1);
                ((HolderFour) holder).headimg1.setImageDrawable(null);
                ((HolderFour) holder).username1.setText("");
                ((HolderFour) holder).vtype1.setImageResource(0);
                ((HolderFour) holder).call1.setVisibility(View.GONE);
            }
             ((HolderFour) holder).zannumber.setText(""+list.get(position).getLikeNum());
            ((HolderFour)holder). content1.setText(""+list.get(position).getForwardMedia().getTitle());
            ((HolderFour) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            ((HolderFour) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));

            // The address row is shown only for a non-null ShowAddress.
            if (list.get(position).getShowAddress() == null){
                ((HolderFour)holder). re_position.
                        setVisibility(View.GONE);
            }else {
                ((HolderFour)holder). re_position.
                        setVisibility(View.VISIBLE);
                ((HolderFour)holder). positionName.
                        setText(""+list.get(position).getShowAddress());
            }

            ((HolderFour)holder).liners.setOnClickListener(new View.OnClickListener() {
                // liners opens the forwarded post, identified by OldId rather than the row's own
                // Id. A deleted row shows the toast. Otherwise ForwardMedia's MediaType "2" leads
                // to WeMediaDetailsActivity with the whole row bean, and any other value leads to
                // WemediaPicDetailActivity.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")) {
                        Toast.makeText(context, "该自媒体已删除~", Toast.LENGTH_SHORT).show();
                    } else {
                        if (list.get(position).getForwardMedia().getMediaType().equals("2")) {
                            Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                            if (userids != null) {
                                intent.putExtra("userids", userids);
                            }
                            intent.putExtra("list", list.get(position));
                            // "Wid" carries OldId here, while the "list" extra still carries the
                            // forwarding row's own bean.
                            intent.putExtra("Wid", list.get(position).getOldId());
                            intent.putExtra("isAllowedDownload",list.get(position).getIsAllowedDownload());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                            // The picture detail screen also gets OldId, so both targets show the
                            // forwarded post.
                            intent.putExtra("wid", list.get(position).getOldId());
                            context.startActivity(intent);
                        }
                    }
                }
            });
            ((HolderFour)holder).content.setOnClickListener(new View.OnClickListener() {
                // A text tap opens the forwarding post itself by Id and adds "typeas" 1, which the
                // row handler below sends as well.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        intent.putExtra("typeas",1);
                        context.startActivity(intent);
                    }
                }
            });
            ((HolderFour)holder).itemView.setOnClickListener(new View.OnClickListener() {
                // A row tap matches the content tap: a toast when deleted, otherwise the detail
                // screen by Id with "typeas" 1.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        intent.putExtra("typeas",1);
                        context.startActivity(intent);
                    }
                }
            });
            ((HolderFour)holder).re_position.setOnClickListener(new View.OnClickListener() {
                // An address tap opens the map for this row.
                @Override
                public void onClick(View v) {
                    openMap(position);
                }
            });
            ((HolderFour)holder).call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A call1 tap goes to setData3, and call1 is visible only for a role "5"
                    // forwarded author.
                    onItmClick.setData3(position);
                 }
            });

            ((HolderFour) holder).rezan.setOnClickListener(new View.OnClickListener() {
                // A like tap stores this holder and position before setData1, so setzan updates
                // this row.
                @Override
                public void onClick(View view) {
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });
            ((HolderFour) holder).recomment.setOnClickListener(new View.OnClickListener() {
                // A comment tap skips the IsDelete check. For ForwardMedia MediaType "2" it opens
                // WeMediaDetailsActivity on OldId with no "typepl" extra. Otherwise it opens
                // WemediaPicDetailActivity on the row's own Id with "typepl" 1.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getForwardMedia().getMediaType().equals("2")) {
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        if (userids != null) {
                            intent.putExtra("userids", userids);
                        }
                        intent.putExtra("list", list.get(position));
                        intent.putExtra("Wid", list.get(position).getOldId());
                        intent.putExtra("isAllowedDownload",list.get(position).getIsAllowedDownload());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WemediaPicDetailActivity.class);
                        intent.putExtra("wid", list.get(position).getId());
                        intent.putExtra("typepl", 1);
                        context.startActivity(intent);
                    }
                }
            });
            // The ownership check compares the stored user with the forwarding post's UserId, not
            // with the forwarded author.
            if (SharedObject.getUser(context) != null) {
                if (SharedObject.getUser(context).getId() == list.get(position).getUserId()) {
                    ((HolderFour) holder).
                            reax.setVisibility(View.VISIBLE);
                    ((HolderFour) holder).
                            time.
                            setVisibility(View.INVISIBLE);
                    ((HolderFour) holder).
                            time1.
                            setVisibility(View.VISIBLE);
                    ((HolderFour) holder).
                            isyc.
                            setVisibility(View.INVISIBLE);
                    ((HolderFour) holder).
                            isyc1.
                            setVisibility(View.VISIBLE);
                } else {
                    ((HolderFour) holder).
                            reax.setVisibility(View.GONE);
                    ((HolderFour) holder).
                            time.
                            setVisibility(View.VISIBLE);
                    ((HolderFour) holder).
                            time1.
                            setVisibility(View.INVISIBLE);
                    ((HolderFour) holder).
                            isyc.
                            setVisibility(View.VISIBLE);
                    ((HolderFour) holder).
                            isyc1.
                            setVisibility(View.INVISIBLE);
                }
            }else{
                ((HolderFour) holder).
                        reax.setVisibility(View.GONE);
                ((HolderFour) holder).
                        time.
                        setVisibility(View.VISIBLE);
                ((HolderFour) holder).
                        time1.
                        setVisibility(View.INVISIBLE);
                ((HolderFour) holder).
                        isyc.
                        setVisibility(View.VISIBLE);
                ((HolderFour) holder).
                        isyc1.
                        setVisibility(View.INVISIBLE);
            }
            ((HolderFour)holder).shanchu.setOnClickListener(new View.OnClickListener() {
                // A shanchu tap goes to setData5.
                @Override
                public void onClick(View view) {
                    onItmClick.setData5(position);
                }
            });
            ((HolderFour)holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                // A shuaxin tap goes to setData6.
                @Override
                public void onClick(View view) {
                    onItmClick.setData6(position);
                }
            });
            // liangjia visibility follows IsAllowPromotion "Y".
            if (list.get(position).getIsAllowPromotion().equals("Y")) {
                ((HolderFour)holder).liangjia.  setVisibility(View.VISIBLE);
            } else {
                ((HolderFour)holder).liangjia.  setVisibility(View.GONE);
            }
            ((HolderFour)holder).liangjia.setOnClickListener(new View.OnClickListener() {
                // A liangjia tap goes to setData7.
                @Override
                public void onClick(View view) {
                    onItmClick.setData7(position);
                }
            });

        } else if (holder instanceof Holdervideo1) {

            if (list.get(position).getExtPara7()!=null&&list.get(position).getExtPara7().equals("0")){

                ((Holdervideo1)holder).isyc1.setVisibility(View.VISIBLE);
            }
            else {
                ((Holdervideo1)holder).isyc1.setVisibility(View.GONE);
            }
            if (list.get(position).getExtPara7()!=null&&list.get(position).getExtPara7().equals("0")){
                ((Holdervideo1)holder).isyc.  setVisibility(View.VISIBLE);
            }
            else {
                ((Holdervideo1)holder).isyc.  setVisibility(View.GONE);
            }
            // s is declared before the share listener but only filled after the topic lookup
            // below, and the listener does not use it.
            String s = null;
            ((Holdervideo1) holder).reshare.setOnClickListener(new View.OnClickListener() {
                // A share tap goes to setData4 with the position from bind time.
                @Override
                public void onClick(View view) {
                     onItmClick.setData4(position);
                }
            });
            if (list.get(position).getTopic() != null){
                s=list.get(position).getTopic().getTopicName();
            }
            // Style 1 for IsPromotion "1", then 2 for IsTop "1", else 0, with the topic tappable
            // when one exists.
            if (list.get(position).getIsPromotion().equals("1")){
                if (s != null) {
                    String finalS = s;
                    // Promoted type 5 row with a topic: the span opens TopicActivity.
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topic", finalS);
                            context.startActivity(intent);
                        }
                    });
                    ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo1) holder).content.setText(colorString);
                }else {
                    CharSequence colorString = RichTextUtil.getColorString(1, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo1) holder).content.setText(colorString);
                }

                //置顶
            } else if(list.get(position).getIsTop()!=null&&list.get(position).getIsTop().equals("1")) {
                if (s != null){
                    String finalS1 = s;
                    // Top row with a topic: style 2 and a topic span.
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS1);
                            context.startActivity(intent);
                        }
                    });
                    ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo1) holder).content.setText(colorString);
                }else {
                    CharSequence colorString = RichTextUtil.getColorString(2, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo1) holder).content.setText(colorString);
                }

            }else{
                if (s != null){
                    String finalS2 = s;
                    // Ordinary row with a topic: style 0, topic tappable.
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "#" + s + "#", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,TopicActivity.class);
                            intent.putExtra("topic", finalS2);
                            context.startActivity(intent);
                        }
                    });
                    ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo1) holder).content.setText(colorString);
                }else {
                    CharSequence colorString = RichTextUtil.getColorString(0, context, list.get(position).getTitle(), "", R.color.yeelow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    ((Holdervideo1) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
                    ((Holdervideo1) holder).content.setText(colorString);
                }
            }

            // The shop row appears only for a non-null SubjectName and then shows that name.
            if (list.get(position).getSubjectName() == null){
                ((Holdervideo1) holder).re_shop. setVisibility(View.GONE);
            }else {
                ((Holdervideo1) holder).
                        re_shop.setVisibility
                                (View.VISIBLE);
                ((Holdervideo1) holder).
                        productname.
                        setText(""
                                +list.get(position).getSubjectName());
            }
            ((Holdervideo1) holder).liulan.setText("浏览量："+list.get(position).getViewNum());
            // The like icon is reset from UserIsLiked on each bind.
            if (list.get(position).isUserIsLiked()){
                ((Holdervideo1) holder).zan.setImageResource(R.drawable.yzan);
            }
            else {
                ((Holdervideo1) holder).zan.setImageResource(R.drawable.zan);
            }
            ((Holdervideo1) holder).zannumber.setText(""+list.get(position).getLikeNum());
            ((Holdervideo1) holder).commentnumber.setText(""+list.get(position).getCommentNum());
            Log.e("TAG", "onBindViewHolder: "+"?" );
           // VideoVover is loaded as the single image. The "" + passes a null value as the text
           // "null".
           GlideUtil.GlideSquare(context,(((Holdervideo1) holder).img),""+list.get(position).getVideoVover());

       // The address row is visible only for a non-null ShowAddress.
       if (list.get(position).getShowAddress() ==null){
           ((Holdervideo1)holder). re_position.
                   setVisibility(View.GONE);
       }else {
           ((Holdervideo1)holder). re_position.
                   setVisibility(View.VISIBLE);
           ((Holdervideo1)holder). positionName.
                   setText(""+list.get(position).getShowAddress());
       }

            ( (Holdervideo1) holder).time.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));
            ((Holdervideo1) holder).time1.setText("" + TimeUtlis.getTimeAgo(list.get(position).getCreateTime()));

            ((Holdervideo1)holder).re_position.setOnClickListener(new View.OnClickListener() {
                // An address tap opens the map for this row.
                @Override
                public void onClick(View v) {
                    openMap(position);
                }
            });
            (( Holdervideo1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Unlike types 1 to 4, a row tap here opens WeMediaDetailsActivity with the bean,
                // its Id as "Wid", the download flag and, when set, userids. Deleted posts get the
                // toast instead.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        if (userids != null) {
                            intent.putExtra("userids", userids);
                        }
                        intent.putExtra("list", list.get(position));
                        intent.putExtra("Wid", list.get(position).getId());
                        intent.putExtra("isAllowedDownload",list.get(position).getIsAllowedDownload());
                        context.startActivity(intent);
                    }
                }
            });
            (( Holdervideo1) holder).content.setOnClickListener(new View.OnClickListener() {
                // content repeats the row handler, so a tap on the text opens the same screen.
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsDelete().equals("Y")){
                        Toast.makeText(context,"该自媒体已删除~",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
                        if (userids != null) {
                            intent.putExtra("userids", userids);
                        }
                        intent.putExtra("list", list.get(position));
                        intent.putExtra("Wid", list.get(position).getId());
                        intent.putExtra("isAllowedDownload",list.get(position).getIsAllowedDownload());
                        context.startActivity(intent);
                    }
                }
            });


            (( Holdervideo1)holder).rezan.setOnClickListener(new View.OnClickListener() {
                // A like tap records this holder first, so setzan takes its Holdervideo1 branch.
                @Override
                public void onClick(View view) {
                    mholder=holder;
                    flag=position;
                    onItmClick.setData1(position);
                }
            });

            (( Holdervideo1)holder).re_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A User with role "5" leads to WarehouseGoods by UserId, and any other case
                    // to ShopActivity by SubjectId.
                    if (list.get(position).getUser()!=null&&list.get(position).getUser().getRole().equals("5")){
                        Intent intent=new Intent(context, WarehouseGoods.class);
                        intent.putExtra("userId",""+list.get(position).getUserId());
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("pid", list.get(position).getSubjectId());
                        context.startActivity(intent);
                    }
                }
            });

            // Same ownership rule: the owner sees reax, time1 and isyc1, and others see time and
            // isyc.
            if (SharedObject.getUser(context) != null) {
                if (SharedObject.getUser(context).getId() == list.get(position).getUserId()) {
                    ((Holdervideo1) holder).
                            reax.setVisibility(View.VISIBLE);
                    ((Holdervideo1) holder).
                            time.
                            setVisibility(View.INVISIBLE);
                    ((Holdervideo1) holder).
                            time1.
                            setVisibility(View.VISIBLE);
                    ((Holdervideo1) holder).
                            isyc.
                            setVisibility(View.INVISIBLE);
                    ((Holdervideo1) holder).
                            isyc1.
                            setVisibility(View.VISIBLE);
                } else {
                    ((Holdervideo1) holder).
                            reax.setVisibility(View.GONE);
                    ((Holdervideo1) holder).
                            time.
                            setVisibility(View.VISIBLE);
                    ((Holdervideo1) holder).
                            time1.
                            setVisibility(View.INVISIBLE);
                    ((Holdervideo1) holder).
                            isyc.
                            setVisibility(View.VISIBLE);
                    ((Holdervideo1) holder).
                            isyc1.
                            setVisibility(View.INVISIBLE);
                }
            }else{
                ((Holdervideo1) holder).
                        reax.setVisibility(View.GONE);
                ((Holdervideo1) holder).
                        time.
                        setVisibility(View.VISIBLE);
                ((Holdervideo1) holder).
                        time1.
                        setVisibility(View.INVISIBLE);
                ((Holdervideo1) holder).
                        isyc.
                        setVisibility(View.VISIBLE);
                ((Holdervideo1) holder).
                        isyc1.
                        setVisibility(View.INVISIBLE);
            }
            ((Holdervideo1)holder).shanchu.setOnClickListener(new View.OnClickListener() {
                // A shanchu tap goes to setData5.
                @Override
                public void onClick(View view) {
                    onItmClick.setData5(position);
                }
            });
            ((Holdervideo1)holder).shuaxin.setOnClickListener(new View.OnClickListener() {
                // A shuaxin tap goes to setData6.
                @Override
                public void onClick(View view) {
                    onItmClick.setData6(position);
                }
            });
            // liangjia is shown only for IsAllowPromotion "Y".
            if (list.get(position).getIsAllowPromotion().equals("Y")) {
                ((Holdervideo1)holder).liangjia.  setVisibility(View.VISIBLE);
            } else {
                ((Holdervideo1)holder).liangjia.  setVisibility(View.GONE);
            }
            ((Holdervideo1)holder).liangjia.setOnClickListener(new View.OnClickListener() {
                // A liangjia tap goes to setData7.
                @Override
                public void onClick(View view) {
                    onItmClick.setData7(position);
                }
            });

        }


    }


    /**
     * The row count is the list's current size, read each time RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Chooses the layout from bean fields checked in this order: Type, PublishType, MediaType,
     * then the count of comma-separated parts. Examples: Type "2" gives 0. Type "1", PublishType
     * "0", MediaType "2" gives 5. With MediaType "1", ExtPara11 "a,b,c" gives 1 and "a,b" gives 2.
     * MediaType "3" gives 3 under PublishType "0" and 4 under PublishType "1".
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("tag", "getItemViewType: "+list.size()+"和:"+list.get(position).getType());
        // Any Type other than "1" becomes type 0, bound by Holder.
        if (list.get(position).getType().equals("1")) {
            // PublishType "0" counts the parts of ExtPara11, and any other PublishType counts the
            // parts of Content. This matches the field onBindViewHolder splits for type 1 rows.
            if (list.get(position).getPublishType().equals("0")){
                if (list.get(position).getMediaType().equals("2")){
                    return 5;
                }else if (list.get(position).getMediaType().equals("1")){

                    // The null check runs before split, so a null ExtPara11 gives type 2. split
                    // drops trailing empty strings: "a,b,c," has three parts and gives 1, while
                    // "a,b,," has two and gives 2.
                    if (list.get(position).getExtPara11() == null || list.get(position).getExtPara11().split(",").length != 3) {

                        return 2;
                    }else {
                        return 1;
                    }
                }
                // Reached when MediaType is neither "1" nor "2", and such rows use HolderTere.
                return 3;
            }else{
                if (list.get(position).getMediaType().equals("2")){
                    return 5;
                }else if (list.get(position).getMediaType().equals("1")){

                    // The same three-part test applied to Content: "x,y,z" gives 1 and "x" gives
                    // 2.
                    if (list.get(position).getContent().split(",").length != 3) {

                        return 2;
                    }else {
                        return 1;
                    }

                }
                // PublishType other than "0" with another MediaType gives type 4, whose binding
                // reads ForwardMedia.
                return 4;
            }
        }
            else {
            //广告的条目处理
            {

                // Type 0 rows are bound by the Holder branch only.
                return 0;
            }
        }


    }

    /**
     * Null until setOnItmClick is called. The tap handlers call it directly, so it must be set
     * before the first forwarded tap.
     */
    OnItmClick onItmClick;

    /**
     * Host callbacks, each given the position from bind time of the tapped row. In this adapter,
     * setData1 answers like taps, setData3 the call1 icon, setData4 share, setData5 shanchu,
     * setData6 shuaxin and setData7 liangjia.
     */
    public interface OnItmClick {
        public void setData(int position);

        /**
         * Called after mholder and flag are set, so a setzan call made from here updates the row
         * just tapped.
         */
        public void setData1(int position);

        public void setData2(int position);

        /**
         * Fired only from type 4 rows whose forwarded author has role "5".
         */
        public void setData3(int position);

        /**
         * Fired by reshare in all five post layouts.
         */
        public void setData4(int position);

        /**
         * Fired by shanchu; any removal from the list and the notify call that goes with it are
         * left to the host.
         */
        public void setData5(int position);

        /**
         * Fired by shuaxin in all five post layouts.
         */
        public void setData6(int position);

        /**
         * Fired by liangjia, which is visible only when IsAllowPromotion is "Y".
         */
        public void setData7(int position);
    }

    /**
     * Replaces any earlier listener. Rows already bound read the field at tap time, so they use
     * the new one too.
     */
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * Applies a like or unlike to the bean at position and to the views of mholder. The views
     * changed are those of the last tapped holder, not those found by position, so position must
     * come from that same tap. When mholder is still null nothing but flag changes.
     */
    public  void setzan(int position,boolean setzan){
         // The old count is read once, and both branches below derive the new count from it.
         int likeNum=list.get(position).getLikeNum();
        Log.e("你好", "setzan: "+position+setzan);
       // Holdervideo1 is tested first. Each branch below repeats the same arithmetic for its own
       // holder class.
       if(mholder instanceof Holdervideo1){
           // Like: count plus one and the liked flag set to true. Example: LikeNum 4 becomes 5,
           // and the counter shows 5.
           if (setzan){
               list.get(position).setLikeNum(likeNum+1);
               list.get(position).setUserIsLiked(true);
               ((Holdervideo1)mholder).zan.setImageResource(R.drawable.yzan);
               ((Holdervideo1)mholder).zannumber.setText("" + (likeNum+1));
           }else{
               // Unlike: count minus one, never below zero. Example: 4 becomes 3, and 0 stays 0.
               // Bean and counter always agree.
               list.get(position).setLikeNum(likeNum>0?likeNum-1:likeNum);
               list.get(position).setUserIsLiked(false);
               ((Holdervideo1)mholder).zan.setImageResource(R.drawable.zan);
               ((Holdervideo1)mholder).zannumber.setText("" + (likeNum>0?likeNum-1:likeNum));
           }
        }
       else if(mholder instanceof Holdervideo){
            // Holdervideo like: the bean count rises by one and the icon switches to yzan.
            if (setzan){
                list.get(position).setLikeNum(likeNum+1);
                list.get(position).setUserIsLiked(true);
                ((Holdervideo)mholder).zan.setImageResource(R.drawable.yzan);
                ((Holdervideo)mholder).zannumber.setText("" + (likeNum+1));
            }else{
                // Holdervideo unlike: the count drops by one unless it is already 0, and the icon
                // switches to zan.
                list.get(position).setLikeNum(likeNum>0?likeNum-1:likeNum);
                list.get(position).setUserIsLiked(false);
                ((Holdervideo)mholder).zan.setImageResource(R.drawable.zan);
                ((Holdervideo)mholder).zannumber.setText("" + (likeNum>0?likeNum-1:likeNum));
            }

        }else if(mholder instanceof HolderFour){
            // HolderFour like: the same plus one on the forwarding post's own count.
            if (setzan){
                list.get(position).setLikeNum(likeNum+1);
                list.get(position).setUserIsLiked(true);
                ((HolderFour)mholder).zan.setImageResource(R.drawable.yzan);
                ((HolderFour)mholder).zannumber.setText("" + (likeNum+1));
            }else{
                // HolderFour unlike: minus one with the floor at zero.
                list.get(position).setLikeNum(likeNum>0?likeNum-1:likeNum);
                list.get(position).setUserIsLiked(false);
                ((HolderFour)mholder).zan.setImageResource(R.drawable.zan);
                ((HolderFour)mholder).zannumber.setText("" + (likeNum>0?likeNum-1:likeNum));
            }

        }else if(mholder instanceof HolderTere){
            // HolderTere like: the bean and the counter get likeNum plus one.
            if (setzan){
                list.get(position).setLikeNum(likeNum+1);
                list.get(position).setUserIsLiked(true);
                ((HolderTere)mholder).zan.setImageResource(R.drawable.yzan);
                ((HolderTere)mholder).zannumber.setText("" + (likeNum+1));
            }else{
                // HolderTere unlike: clamped at zero as in the other branches.
                list.get(position).setLikeNum(likeNum>0?likeNum-1:likeNum);
                list.get(position).setUserIsLiked(false);
                ((HolderTere)mholder).zan.setImageResource(R.drawable.zan);
                ((HolderTere)mholder).zannumber.setText("" + (likeNum>0?likeNum-1:likeNum));
            }

        }else if(mholder instanceof HolderTow){
            // HolderTow like: the icon becomes yzan and the counter shows the new count.
            if (setzan){
                list.get(position).setLikeNum(likeNum+1);
                list.get(position).setUserIsLiked(true);
                ((HolderTow)mholder).zan.setImageResource(R.drawable.yzan);
                ((HolderTow)mholder).zannumber.setText("" + (likeNum+1));
            }else{
                // HolderTow unlike: the icon becomes zan and the count never goes negative.
                list.get(position).setLikeNum(likeNum>0?likeNum-1:likeNum);
                list.get(position).setUserIsLiked(false);
                ((HolderTow)mholder).zan.setImageResource(R.drawable.zan);
                ((HolderTow)mholder).zannumber.setText("" + (likeNum>0?likeNum-1:likeNum));
            }

        }
     // The position is recorded even when no holder branch matched.
     flag=position;
    }

    /**
     * Opens the map screen on the post's shown address, location text and raw latitude and
     * longitude. + "" turns null texts into "null".
     */
    private void openMap(int position) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("name", list.get(position).getShowAddress() + "");
        intent.putExtra("location", list.get(position).getShowLocation() + "");
        // Latitude and longitude are passed with their own types, not as strings, so MapActivity
        // must read them with the getter for that type.
        intent.putExtra("showlat", list.get(position).getShowLatitude());
        intent.putExtra("showlong", list.get(position).getShowLongitude());
        context.startActivity(intent);
    }
}
