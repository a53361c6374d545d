/*
 * Shows a bottom grid sheet of share and action targets, then turns a chosen target into a
 * server-registered share sent through the WeChat or QQ share helper. One shared instance holds
 * the Activity, the item-click receiver, the progress dialog and the share helper, so
 * getSharePopwind must run before any share method or getData, because they all read the stored
 * Activity. The sheet only passes the tapped item's tag to the registered OnItmClick, and the
 * caller then picks a share method. Each share method posts a create_share request and, on status
 * "0", builds the link from the returned long URL and hands it to the platform; status "1000" or a
 * missing user opens login instead.
 */
package com.talrizo.kanjian.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.ShareBean;
import com.talrizo.kanjian.utils.Httputlis;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.ShareUtils;
import com.talrizo.kanjian.utils.SharedObject;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Date;
import java.util.HashMap;

/**
 * Holds per-screen state in one process-wide object, so a later getSharePopwind call from another
 * Activity replaces the mContext that pending request callbacks will read when they run.
 */
public class SharePopwind {
    /**
     * Share helper fetched in getSharePopwind, where the result listener is attached to it; the
     * share methods declare a local variable with the same name that shadows this field.
     */
    public ShareUtils instance;
    /**
     * Assigned only in getSharePopwind and read by every share method, by getData and by their
     * callbacks at the moment they run.
     */
    Activity mContext;
    ImageUtli imageUtli;
    /**
     * Gets the tag of the tapped item; the click handler calls it directly for a logged-in user,
     * so it must be registered with setOnItmClick before the sheet is used.
     */
    OnItmClick onItmClick;
    /**
     * Holds only the most recently created progress dialog, because showProgress overwrites it on
     * every call.
     */
    QMUITipDialog tipDialog;

    /**
     * Returns the one instance created by the holder class the first time this method runs.
     */
    public static SharePopwind getInstance() {

        return SharePopwindHouder.sharePopwind;
    }


    /**
     * Stores the Activity, shows a sheet whose items depend on type, and installs the share-result
     * listener. A type outside 0 to 6 adds no items.
     */
    public void getSharePopwind(Activity context, int type) {
        this.mContext = context;
        imageUtli = new ImageUtli();
        // Kept in the field so the listener set after the sheet is shown goes onto the same
        // helper.
        instance = ShareUtils.getInstance(context);
        // The integer passed as the third argument of each addItem is the item's tag, which the
        // click handler reads back. The same label can carry different tags in different layouts,
        // so the OnItmClick receiver must know which type it opened: WeChat is tag 1 under type 0
        // but tag 0 under type 1.
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(context);
        if (type == 0) {
            // Layout 0: forward, WeChat, Moments and QQ friend on the first row, then ad
            // cooperation, report and download video on the second, tagged 0 to 6 in that order.
            builder.addItem(R.drawable.zhusanfa, "转发", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharehy, "微信", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharepyq, "朋友圈", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqhy, "QQ好友", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.gghz, "广告合作", 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                    .addItem(R.drawable.inform, "举报", 5, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                    .addItem(R.drawable.savepic, "下载视频", 6, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
        } else if (type == 1) {
            // Layout 1 has no forward or ad cooperation item, so tags shift down by one: WeChat 0,
            // Moments 1, QQ friend 2, Qzone 3, report 4, save image 5.
            builder.addItem(R.drawable.sharehy, "微信", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharepyq, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqhy, "QQ好友", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqkj, "QQ空间", 3, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                    .addItem(R.drawable.inform, "举报", 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                    .addItem(R.drawable.savepic, "保存图片", 5, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
        } else if (type == 2) {
            // Layout 2 uses the same tags as layout 0 for tags 0 to 3, then gives tag 4 to Qzone
            // and tag 5 to report.
            builder.addItem(R.drawable.zhusanfa, "转发", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharehy, "微信", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharepyq, "朋友圈", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqhy, "QQ好友", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqkj, "QQ空间", 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                    .addItem(R.drawable.inform, "举报", 5, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
        } else if (type == 3) {
            // Layout 3 is layout 0 without the download item, so ad cooperation stays at tag 4 and
            // report at tag 5.
            builder.addItem(R.drawable.zhusanfa, "转发", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharehy, "微信", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharepyq, "朋友圈", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqhy, "QQ好友", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.gghz, "广告合作", 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                    .addItem(R.drawable.inform, "举报", 5, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
        } else if (type == 4) {
            // Layouts 4 to 6 have no tag-0 item and start at tag 1, so WeChat 1, Moments 2 and QQ
            // friend 3 keep the tags they have in layouts 0, 2 and 3.
            builder.addItem(R.drawable.sharehy, "微信", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharepyq, "朋友圈", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqhy, "QQ好友", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.gghz, "广告合作", 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
        } else if (type == 5) {
            // Layout 5 keeps report at tag 5 and has no item with tag 4.
            builder.addItem(R.drawable.sharehy, "微信", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharepyq, "朋友圈", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqhy, "QQ好友", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.inform, "举报", 5, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
        } else if (type == 6) {
            // Layout 6 has only the three first-row share targets, tagged 1 to 3.
            builder.addItem(R.drawable.sharehy, "微信", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.sharepyq, "朋友圈", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.drawable.qqhy, "QQ好友", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
        }

        // Every case does the same thing with its own number: it passes the tag to OnItmClick when
        // a user is stored and opens login otherwise. Tags outside 0 to 6 match no case and are
        // dropped.
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView) {
                // The sheet is dismissed before branching, so it closes whether the tag is passed
                // on or login opens.
                dialog.dismiss();
                // Unboxes the Integer tag that addItem attached to the tapped view.
                int tag = (int) itemView.getTag();
                switch (tag) {
                    case 0:
                        // Login is checked on each tap; with no stored user the receiver gets
                        // nothing for that tap.
                        if (SharedObject.getUser(context) != null) {
                            onItmClick.getShare(0);
                        } else {
                            SharedObject.getLogin(context);
                        }
                        break;
                    case 1:
                        if (SharedObject.getUser(context) != null) {
                            onItmClick.getShare(1);
                        } else {
                            SharedObject.getLogin(context);
                        }
                        break;
                    case 2:
                        if (SharedObject.getUser(context) != null) {
                            onItmClick.getShare(2);
                        } else {
                            SharedObject.getLogin(context);
                        }
                        break;
                    case 3:

                        if (SharedObject.getUser(context) != null) {
                            onItmClick.getShare(3);
                        } else {
                            SharedObject.getLogin(context);
                        }
                        break;
                    case 4:
                        if (SharedObject.getUser(context) != null) {
                            onItmClick.getShare(4);
                        } else {
                            SharedObject.getLogin(context);
                        }
                        break;
                    case 5:
                        if (SharedObject.getUser(context) != null) {
                            onItmClick.getShare(5);
                        } else {
                            SharedObject.getLogin(context);
                        }
                        break;
                    case 6:
                        if (SharedObject.getUser(context) != null) {
                            onItmClick.getShare(6);
                        } else {
                            SharedObject.getLogin(context);
                        }
                        break;
                }

            }
        })
                .build()
                .show();
        // Set after the sheet is shown, on the shared helper, so it replaces any listener attached
        // by an earlier sheet. Success and cancel reach the user as toasts, but errors are only
        // logged.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                // Only the error message is logged; the user gets no toast for a failed share.
                Log.e("TAG", "onComplete: 错误" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
            }
        });

    }

    /**
     * Holder idiom: the JVM loads this class, and so builds the instance, only when getInstance
     * first reads the field, with no explicit locking.
     */
    private static class SharePopwindHouder {
        private static final SharePopwind sharePopwind = new SharePopwind();
    }

    /**
     * Replaces any earlier receiver; because the instance is shared, only one screen's receiver is
     * active at a time.
     */
    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * The int is the tapped item's tag, and its meaning depends on the layout type passed to
     * getSharePopwind.
     */
    public interface OnItmClick {
        void getShare(int tag);
    }


    /**
     * 分享视频
     */
    public void getSharevideo(int type, int subject_id, int share_location, String content, String title, String imgurl, Bitmap btm) {
        // Registers a video share with the server, then sends the returned link to the platform
        // chosen by share_location, using the helper's video call for WeChat. Either imgurl or btm
        // supplies the thumbnail: a non-null imgurl is used and btm is ignored.
        ShareUtils instance = ShareUtils.getInstance(mContext);
        // Needs both a stored user and that user's uuid; if either is missing, no request is sent
        // and login opens.
        if (SharedObject.getUser(mContext)!= null&&SharedObject.getUser(mContext).getUuid() != null) {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "create_share");
            if (SharedObject.getUser(mContext) != null) {
                map.put("uuid", SharedObject.getUser(mContext).getUuid());
            }

            // subjectId goes into the map as an Integer, while shareLocation and type are turned
            // into strings.
            map.put("subjectId", subject_id);
            map.put("shareLocation", share_location + "");//1微信好友 2微信朋友圈 3qq好友 4qq空间
            map.put("type", type + "");
            // The dialog appears before the post, and both callbacks dismiss it first, so it
            // closes on a reply and on a failure.
            showProgress(mContext);
            Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
                @Override
                public void sucess(String s) {
                    dismissProgress();
                    Log.e("我的", "sucess: " + s);

                    // Status "0" means the share was created and getLongUrl holds its path; "1000"
                    // opens login; any other status shows the server's message.
                    ShareBean shareBean = new Gson().fromJson(s, ShareBean.class);

                    if (shareBean.getStatus().equals("0")) {

                        // The WeChat calls pass scene 0 for friends and 1 for Moments. The link is
                        // the fixed share-page prefix plus getLongUrl, so a long URL of "v/9"
                        // becomes prefix + "v/9". A share_location other than 1 to 4 ends here
                        // with no share and no message.
                        if (share_location == 1) {//微信好友
                            if (imgurl != null) {
                                instance.shareVideoToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, imgurl, 0, null);
                            } else {
                                instance.shareVideoToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, null, 0, btm);
                            }

                        } else if (share_location == 2) {//微信朋友圈
                            if (imgurl != null) {
                                instance.shareVideoToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, imgurl, 1, null);
                            } else {
                                instance.shareVideoToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, null, 1, btm);
                            }


                        } else if (share_location == 3) {//qq好友
                            if (imgurl != null) {
                                instance.shareQQurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgurl);
                            } else {
                                // The QQ calls take an image location string, so a bitmap is first
                                // saved under "share" followed by the current epoch milliseconds.
                                // A null path ends with a toast saying the share failed.
                                String imgpath = ImageUtli.saveBitmap(mContext, btm, "share" + new Date().getTime());
                                if (imgpath != null) {
                                    instance.shareQQurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgpath + "");
                                } else {
                                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else if (share_location == 4) {//qq空间
                            if (imgurl != null) {
                                instance.shareQQZoneurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgurl);
                            } else {
                                String imgpath = ImageUtli.saveBitmap(mContext, btm, "share" + new Date().getTime());
                                if (imgpath != null) {
                                    instance.shareQQZoneurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgpath + "");
                                } else {
                                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    } else if (shareBean.getStatus().equals("1000")) {
                        SharedObject.getLogin(mContext);
                    } else {
                        Toast.makeText(mContext, shareBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String msg) {
                    // Shows the failure text as given; appending "" turns a null msg into the text
                    // "null".
                    dismissProgress();
                    Toast.makeText(mContext, msg + "", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            SharedObject.getLogin(mContext);
        }
    }


    /**
     * share_location 1微信好友 2微信朋友圈 3qq好友 4qq空间
     */
    public void getShare(int type, int subject_id, int share_location, String content, String title, String imgurl, Bitmap btm) {
        // Same request and reply handling as getSharevideo, but WeChat gets an ordinary link
        // through shareUrlToWx; the QQ branches are the same. type is passed to the server
        // unchanged.
        ShareUtils instance = ShareUtils.getInstance(mContext);
        if (SharedObject.getUser(mContext)!= null&&SharedObject.getUser(mContext).getUuid() != null) {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "create_share");
            if (SharedObject.getUser(mContext) != null) {

                map.put("uuid", SharedObject.getUser(mContext).getUuid());
            }


            map.put("subjectId", subject_id);
            map.put("shareLocation", share_location + "");//1微信好友 2微信朋友圈 3qq好友 4qq空间
            map.put("type", type + "");
            showProgress(mContext);
            Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
                @Override
                public void sucess(String s) {
                    dismissProgress();
                    Log.e("我的", "sucess: " + s);

                    ShareBean shareBean = new Gson().fromJson(s, ShareBean.class);

                    if (shareBean.getStatus().equals("0")) {

                        if (share_location == 1) {//微信好友
                            if (imgurl != null) {
                                // Scene 0 sends the link to a WeChat friend; the Moments branch
                                // below passes 1.
                                instance.shareUrlToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, imgurl, 0, null);
                            } else {
                                instance.shareUrlToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, null, 0, btm);
                            }

                        } else if (share_location == 2) {//微信朋友圈
                            if (imgurl != null) {
                                instance.shareUrlToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, imgurl, 1, null);
                            } else {
                                instance.shareUrlToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, null, 1, btm);
                            }


                        } else if (share_location == 3) {//qq好友
                            if (imgurl != null) {
                                instance.shareQQurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgurl);
                            } else {
                                // The bitmap is saved to storage here because the QQ call needs a
                                // path rather than a Bitmap.
                                String imgpath = ImageUtli.saveBitmap(mContext, btm, "share" + new Date().getTime());
                                if (imgpath != null) {
                                    instance.shareQQurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgpath + "");
                                } else {
                                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else if (share_location == 4) {//qq空间
                            if (imgurl != null) {
                                instance.shareQQZoneurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgurl);
                            } else {
                                String imgpath = ImageUtli.saveBitmap(mContext, btm, "share" + new Date().getTime());
                                if (imgpath != null) {
                                    instance.shareQQZoneurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgpath + "");
                                } else {
                                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    } else if (shareBean.getStatus().equals("1000")) {
                        SharedObject.getLogin(mContext);
                    } else {
                        Toast.makeText(mContext, shareBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String msg) {
                    dismissProgress();
                    Toast.makeText(mContext, msg + "", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            SharedObject.getLogin(mContext);
        }
    }
/**
     * share_location 1微信好友 2微信朋友圈 3qq好友 4qq空间
     */
    public void getShareadc(int type, int subject_id, int share_location, String content, String title, String imgurl, Bitmap btm,String uuid) {
        // Same as getShare except that the request carries the uuid argument instead of the stored
        // user's uuid. The stored user and its uuid must still exist, or login opens and nothing
        // is sent.
        ShareUtils instance = ShareUtils.getInstance(mContext);
        if (SharedObject.getUser(mContext)!= null&&SharedObject.getUser(mContext).getUuid() != null) {
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "create_share");

                // Written without a null check, so a null argument goes into the HashMap as a null
                // value.
                map.put("uuid", uuid);


            map.put("subjectId", subject_id);
            map.put("shareLocation", share_location + "");//1微信好友 2微信朋友圈 3qq好友 4qq空间
            map.put("type", type + "");
            showProgress(mContext);
            Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
                @Override
                public void sucess(String s) {
                    dismissProgress();
                    Log.e("我的", "sucess: " + s);

                    // The reply is handled in the same way as in getShare, including the status
                    // "1000" redirect to login.
                    ShareBean shareBean = new Gson().fromJson(s, ShareBean.class);

                    if (shareBean.getStatus().equals("0")) {

                        if (share_location == 1) {//微信好友
                            if (imgurl != null) {
                                instance.shareUrlToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, imgurl, 0, null);
                            } else {
                                instance.shareUrlToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, null, 0, btm);
                            }

                        } else if (share_location == 2) {//微信朋友圈
                            if (imgurl != null) {
                                instance.shareUrlToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, imgurl, 1, null);
                            } else {
                                instance.shareUrlToWx("https://app-share.example/mobile/" + shareBean.getLongUrl(), title, content, null, 1, btm);
                            }


                        } else if (share_location == 3) {//qq好友
                            if (imgurl != null) {
                                instance.shareQQurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgurl);
                            } else {
                                String imgpath = ImageUtli.saveBitmap(mContext, btm, "share" + new Date().getTime());
                                if (imgpath != null) {
                                    instance.shareQQurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgpath + "");
                                } else {
                                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else if (share_location == 4) {//qq空间
                            if (imgurl != null) {
                                instance.shareQQZoneurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgurl);
                            } else {
                                String imgpath = ImageUtli.saveBitmap(mContext, btm, "share" + new Date().getTime());
                                if (imgpath != null) {
                                    instance.shareQQZoneurl(mContext, title, content, "https://app-share.example/mobile/" + shareBean.getLongUrl(), imgpath + "");
                                } else {
                                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    } else if (shareBean.getStatus().equals("1000")) {
                        SharedObject.getLogin(mContext);
                    } else {
                        Toast.makeText(mContext, shareBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String msg) {
                    dismissProgress();
                    Toast.makeText(mContext, msg + "", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            SharedObject.getLogin(mContext);
        }
    }

    /**
     * Builds and shows a new loading dialog on the given context and keeps it for dismissProgress;
     * the share methods pass mContext here.
     */
    public void showProgress(Context context) {
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
    }

    /**
     * Does nothing when no dialog exists yet or the last one is already closed, so both callbacks
     * can call it without checks.
     */
    public void dismissProgress() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void WeMedia() {
    }

    /**
     * Posts a create_share request without a share location but with the stored user's id, and
     * reacts only to failures. With no stored user it opens login and returns before building the
     * request.
     */
    public void getData(int type, int subject_id) {
        if (SharedObject.getUser(mContext)== null){
            SharedObject.getLogin(mContext);
            return;
        }
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "create_share");
        if (SharedObject.getUser(mContext) != null) {
            map.put("uuid", SharedObject.getUser(mContext).getUuid());
        }

        if (SharedObject.getUser(mContext) != null) {
            // userId is sent only by this request; the share methods send the uuid alone.
            map.put("userId", SharedObject.getUser(mContext).getId());
        }

        map.put("subjectId", subject_id);
        map.put("type", type + "");
        showProgress(mContext);
        Httputlis.getInstance().posthttps("", map, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String s) {
                dismissProgress();
                Log.e("我的", "sucess: " + s);
                ShareBean shareBean = new Gson().fromJson(s, ShareBean.class);
                // Status "0" gets no response here: the long URL is not used and no platform call
                // is made.
                if (!shareBean.getStatus().equals("0")) {
                    if (shareBean.getStatus().equals("1000")) {
                        SharedObject.getLogin(mContext);
                    } else {
                        Toast.makeText(mContext, shareBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void error(String msg) {
                dismissProgress();
                Toast.makeText(mContext, msg + "", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
