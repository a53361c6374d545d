/*
 * Shows the signed-in user's profile and lets the user edit the avatar, nickname, gender,
 * industry, position, company, signature and 看角号. initview binds the views, initdata fills them
 * from the cached user, and initlisenter wires each row to a picker, a popup editor or another
 * activity. Each accepted edit updates the view and the in-memory `user`, then calls getdata or
 * getdata3, which post a "user_edit_data" request holding only the changed field. sucecess handles
 * the reply and, on success, copies the nickname and avatar to the IM profile. The edited `user`
 * is persisted through saveUser only when the screen is left by back press or the im_ewm click.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.TheTransferActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.UpdataUserBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.Regular;
import com.talrizo.kanjian.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.base.TRTCLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UpdataUserActivity extends BaseActivity {

    private ImageView mImEwm;
    private Toolbar mToo2;
    private TextView mLine;
    private ImageView mImTx;
    private TextView mTxGhtx;
    private TextView mTxPhone;
    private TextView mLin2;
    private TextView mTxNc;
    private TextView mEtHmlx;
    private RelativeLayout mRlNc;
    private TextView mTxXb;
    private TextView mEtXb;
    private RelativeLayout mRlXb;
    private TextView mTxHy;
    private TextView mEtHy;
    private RelativeLayout mRlHy;
    private TextView mTxZw;
    private TextView mEtZw;
    private RelativeLayout mRlZw;
    private TextView mTxGs;
    private TextView mEtGs;
    private RelativeLayout mRlGs;
    private TextView mTxQm;
    private TextView mEtQm;
    private RelativeLayout mRlQm;
    private LinearLayout mRlDetail;
    private RelativeLayout mRl;
    private RelativeLayout mRlAvatar;
    private TextView mTxKjh;
    private RelativeLayout mRlKjh;
    private TextView mTxZr;
    /**
     * Working copy of the signed-in user. Listeners, the popup editor and onActivityResult all
     * write confirmed edits into it, so it can run ahead of what saveUser has stored until the
     * screen is left.
     */
    private UserEntityBean user;


    @Override
    public int initlayout() {
        return R.layout.activity_updata_user;
    }

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);

        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLine = (TextView) findViewById(R.id.line);
        mImTx = (ImageView) findViewById(R.id.im_tx);
        mTxGhtx = (TextView) findViewById(R.id.tx_ghtx);
        mTxPhone = (TextView) findViewById(R.id.tx_phone);
        mLin2 = (TextView) findViewById(R.id.lin2);
        mTxNc = (TextView) findViewById(R.id.tx_nc);
        mEtHmlx = (TextView) findViewById(R.id.et_hmlx);
        mRlNc = (RelativeLayout) findViewById(R.id.rl_nc);
        mTxXb = (TextView) findViewById(R.id.tx_xb);
        mEtXb = (TextView) findViewById(R.id.et_xb);
        mRlXb = (RelativeLayout) findViewById(R.id.rl_xb);
        mTxHy = (TextView) findViewById(R.id.tx_hy);
        mEtHy = (TextView) findViewById(R.id.et_hy);
        mRlHy = (RelativeLayout) findViewById(R.id.rl_hy);
        mTxZw = (TextView) findViewById(R.id.tx_zw);
        mEtZw = (TextView) findViewById(R.id.et_zw);
        mRlZw = (RelativeLayout) findViewById(R.id.rl_zw);
        mTxGs = (TextView) findViewById(R.id.tx_gs);
        mEtGs = (TextView) findViewById(R.id.et_gs);
        mRlGs = (RelativeLayout) findViewById(R.id.rl_gs);
        mTxQm = (TextView) findViewById(R.id.tx_qm);
        mEtQm = (TextView) findViewById(R.id.et_qm);
        mRlQm = (RelativeLayout) findViewById(R.id.rl_qm);
        mRlDetail = (LinearLayout) findViewById(R.id.rl_detail);
        setHight(mToo2, 0);
        setStatusBar();


        mRl = (RelativeLayout) findViewById(R.id.rl);
        mRlAvatar = (RelativeLayout) findViewById(R.id.asd);
        mTxKjh = (TextView) findViewById(R.id.et_kjh);
        mRlKjh = (RelativeLayout) findViewById(R.id.rl_kjh);
        mTxZr = (TextView) findViewById(R.id.tx_zr);
    }

    @Override
    public void initdata() {

        // Assigns the field that the listeners mutate. The local `user` declared a few lines below
        // shadows it, so the display code in this method reads a second getUser result.
        user = getUser(this);
        //设置个人签名
        mEtQm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(37)});
        // Concatenating with "" turns a null portrait into the text "null" instead of passing null
        // to GlideCircle.
        GlideUtil.GlideCircle(this, mImTx, "" + user.getHeadPortrait());
        UserEntityBean user = getUser(this);

        if (user.getNickname() != null) {
            mEtHmlx.setText(user.getNickname());
        }
        mTxPhone.setText(user.getPhone());
        // "1" shows 男, "2" shows 女, and any other non-null code shows 保密. A null gender leaves the
        // view unchanged.
        if (user.getGender() != null) {
            if (user.getGender().equals("1")) {
                mEtXb.setText("男");
            } else if (user.getGender().equals("2")) {
                mEtXb.setText("女");
            } else {
                mEtXb.setText("保密");
            }
        }
        if (user.getExtPara6() != null) {
            mTxKjh.setText("" + user.getExtPara6());
        }
        // The check is on the profession but the industry name is shown. The industry picker
        // result stores the chosen id as profession and the name as industryName (see
        // onActivityResult).
        if (user.getProfession() != null) {
            mEtHy.setText(user.getIndustryName());
        }
        if (user.getPostName() != null) {
            mEtZw.setText(user.getPostName());
        }
        if (user.getCompanyName() != null) {
            mEtGs.setText(user.getCompanyName());
        }
        if (user.getSignature() != null) {
            mEtQm.setText(user.getSignature());

        }

    }

    /**
     * super.onBackPressed runs first, then the edited user is saved, so back navigation keeps
     * local edits.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveUser(user);
        finish();
    }

    @Override
    public void initlisenter() {
        mImEwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUser(user);
                finish();
            }
        });
        // Gender choices. A picker index becomes the server code by adding one: index 0 (男) sends
        // "1" and index 1 (女) sends "2", matching the decoding in initdata.
        xbList = new ArrayList<>();
        xbList.add("男");
        xbList.add("女");
        mImTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chosen image comes back in onActivityResult, which shows it and starts the
                // upload.
                imageUtli.getPictureSelectorImg1(UpdataUserActivity.this, 1);
            }
        });
        // The screen started here can return result code 1001 with a "number" extra.
        // onActivityResult then only updates the 看角号 view and the cached user; no edit request is
        // sent.
        mTxZr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //转让看角号
                startActivityForResult(new Intent(UpdataUserActivity.this, TheTransferActivity.class),100);
            }
        });
        mRlXb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OptionsPickerView build = new OptionsPickerBuilder(UpdataUserActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The view and cached user change right away, before the server answers.
                        // On failure sucecess only shows a toast and nothing is rolled back.
                        mEtXb.setText(xbList.get(options1));
                        user.setGender("" + (options1 + 1));

                        // Only the gender argument is non-null, so the request carries uuid,
                        // service and gender alone.
                        getdata(null, null, "" + (options1 + 1), null, null, null, null);

                    }
                }).setTitleText("请选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
                build.setPicker(xbList);//设置选择数据
                build.show();//弹出选择器
            }
        });
        mRlNc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title passed in both labels the popup and selects the validation branch when
                // it is confirmed, so it must match one of the titles checked in Dialog.
                Dialog(UpdataUserActivity.this, "昵称", mEtHmlx.getText().toString());
            }
        });

        mRlHy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both pickers start with request 10010, but onActivityResult dispatches on the
                // result code: 10010 is handled as an industry choice and 10011 as a position
                // choice.
                startActivityForResult(new Intent(UpdataUserActivity.this, HangyeActivity.class), 10010);
            }
        });
        mRlZw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(UpdataUserActivity.this, ZhiwuActivity.class), 10010);
            }
        });
        mRlGs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog(UpdataUserActivity.this, "公司", mEtGs.getText().toString());
            }
        });
        mRlQm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog(UpdataUserActivity.this, "签名", mEtQm.getText().toString());
            }
        });

        mRlKjh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog(UpdataUserActivity.this, "看角号", "" + mTxKjh.getText().toString());

            }
        });
        // Receives the path produced after ossinstance.postToOss in onActivityResult. The path is
        // sent as headPortrait and stored on the cached user, which is what saveUser later keeps.
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            String pathUrl;

            @Override
            public void setData(String path) {
                pathUrl = path;

                Log.i("图片路径", "setData: " + pathUrl);
                getdata(pathUrl, null, null, null, null, null, null);
                user.setHeadPortrait(pathUrl);
            }
        });
    }

    /**
     * Sets another click listener on the avatar, this time through the ImageUtli singleton. A view
     * holds one click listener, so whichever of persenter and initlisenter runs later decides
     * which one stays.
     */
    @Override
    public void persenter() {
        mImTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtli.getInstance().getPictureSelectorImg1(UpdataUserActivity.this, 1);
            }
        });
    }

    @Override
    public void error(String error) {

    }

    /**
     * Hides the progress shown for the request and resets both lists. Only UpdataUserBean replies
     * are acted on.
     */
    @Override
    public void sucecess(Object data) {
        dismissProgress();
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        if (data instanceof UpdataUserBean) {
            UpdataUserBean user = (UpdataUserBean) data;
            // "S" marks success. The IM nickname and avatar are then taken from getUser(this), not
            // from this reply, and IM failures are only logged.
            if (user.getIs_success().equals("S")) {
                //用户资料修改成功后同步修改IM资料
                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                v2TIMUserFullInfo.setNickname(getUser(this).getNickname());//设置昵称
                v2TIMUserFullInfo.setFaceUrl(getUser(this).getHeadPortrait());//设置头像地址
                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                    @Override
                    public void onError(int error, String errorMessage) {
                        TRTCLogger.e("IM登录", "set profile code:" + error + " msg:" + errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        TRTCLogger.i("TAG", "set profile success.");
                    }
                });

                // Prefixing with "" shows "null" if the server sent no message.
                Toast.makeText(this, "" + user.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "" + user.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //修改用户资料
    public void getdata(String headPortrait, String nickname, String gender, String companyName, String profession, String post, String signature) {
        // Builds one "user_edit_data" request with the uuid plus only the non-null arguments. For
        // example, getdata(null, "abc", null, null, null, null, null) sends service, uuid and
        // nickname=abc. Without a uuid nothing is sent and the user is asked to log in.
        if (getUser(this).getUuid() != null) {
            Map map = MapUtlis.Map();
            map.put("service", "user_edit_data");
            map.put("uuid", "" + getUser(this).getUuid());
            if (headPortrait != null) {
                map.put("headPortrait", "" + headPortrait);
            }
            if (nickname != null) {
                map.put("nickname", "" + nickname);
            }
            if (gender != null) {
                map.put("gender", "" + gender);
            }

            if (signature != null) {
                map.put("signature", "" + signature);
            }
            if (profession != null) {
                map.put("profession", "" + profession);
            }
            if (post != null) {
                map.put("post", "" + post);
            }
            if (companyName != null) {
                map.put("companyName", "" + companyName);
            }
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, UpdataUserBean.class, true);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same service as getdata but carries only kanjiaoNo, which is put in the map as given,
     * without the "" prefix.
     */
    public void getdata3(String kanjiaoNo) {
        if (getUser(this).getUuid() != null) {
            Map map = MapUtlis.Map();
            map.put("service", "user_edit_data");
            map.put("uuid", "" + getUser(this).getUuid());
            map.put("kanjiaoNo", kanjiaoNo);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, UpdataUserBean.class, true);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    List<String> xbList;
    private ArrayList<String> list;
    private ArrayList<String> list1;

    /**
     * True when str contains six consecutive digits anywhere. For example, "ab123456" matches
     * while "12345a6" does not. A null str throws NullPointerException.
     */
    public static boolean hasSeriesNum(String str) {
        if (!str.matches("^.*\\d{6}.*$")) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * Shows a full-screen popup with an edit box prefilled with text. On confirm, title picks the
     * checks: 昵称, 公司, 签名 or 看角号. Any other title just closes the popup without saving. The
     * activity argument is not read.
     */
    public void Dialog(Activity activity, String title, String text) {
        PopupWindow alertDialog;
        alertDialog = new PopupWindow(UpdataUserActivity.this);
        View inflate = LayoutInflater.from(UpdataUserActivity.this).inflate(R.layout.popup_update_user, null);
        TextView title1 = (TextView) inflate.findViewById(R.id.title);
        EditText et = (EditText) inflate.findViewById(R.id.et);
        TextView tx_qd = (TextView) inflate.findViewById(R.id.tx_qd);
        TextView tx_qx = (TextView) inflate.findViewById(R.id.tx_qx);
        RelativeLayout rl = (RelativeLayout) inflate.findViewById(R.id.rl);
        title1.setText("修改" + title);
        et.setText(text);
        et.setHint("请输入您要修改的" + title);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        showInput(et);
        alertDialog.setContentView(inflate);
        // A focusable popup lets its EditText receive key input. Outside touches also dismiss it.
        alertDialog.setFocusable(true);
        alertDialog.setOutsideTouchable(true);
        alertDialog.setBackgroundDrawable(null);
        alertDialog.setOutsideTouchable(true);
        alertDialog.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//设置弹出框的宽
        alertDialog.setHeight(WindowManager.LayoutParams.MATCH_PARENT);//设置弹出框的高
        // Tapping the backdrop layout cancels like tx_qx: the popup closes, the keyboard hides and
        // nothing is sent.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                hintKbTwo();
            }
        });
        tx_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                hintKbTwo();
            }
        });
        //确定按钮
        tx_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = et.getText().toString();
                // Nickname must be 1–10 characters and must not contain a run of six digits. Only
                // then are the request, view and cached user updated.
                if (title.equals("昵称")) {

                    if (s.length() < 1 || s.length() > 10) {
                        Toast toast = Toast.makeText(getApplicationContext(), "字符长度在1-10位之间", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (Regular.hasSeriesNum(s)) {
                        Toast toast = Toast.makeText(getApplicationContext(), "不能输入6个以上的数字", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        getdata(null, s, null, null, null, null, null);
                        mEtHmlx.setText(s);
                        user.setNickname(s);
                    }
                } else if (title.equals("公司")) {
                    // Company must be 1–30 characters, with the same six-digit rule.
                    if (s.length() < 1 || s.length() > 30) {
                        Toast toast = Toast.makeText(getApplicationContext(), "公司长度在1-30位之间", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (Regular.hasSeriesNum(s)) {
                        Toast toast = Toast.makeText(getApplicationContext(), "不能输入6个以上的数字", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {

                        mEtGs.setText(s);
                        user.setCompanyName(s);
                        getdata(null, null, null, s, null, null, null);
                    }
                } else if (title.equals("签名")) {
                    // Signature may be empty but not longer than 36 characters, with the same
                    // six-digit rule.
                    if (s.length() > 36) {
                        Toast toast = Toast.makeText(getApplicationContext(), "签名不能大于36字", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (Regular.hasSeriesNum(s)) {
                        Toast toast = Toast.makeText(getApplicationContext(), "不能输入6个以上的数字", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        mEtQm.setText(s);
                        user.setSignature(s);
                        getdata(null, null, null, null, null, null, s);
                    }
                } else if (title.equals("看角号")) {
                    // 看角号 must be 6–16 characters and pass Regular.checkKanJiaoNumber. It is sent
                    // through getdata3 rather than getdata.
                    if (s.length() < 6 || s.length() > 16) {
                        ToastUtil.toastShortMessage("看角号长度在6-16之间");
                    } else {
                        if (Regular.checkKanJiaoNumber(s)) {
                            mTxKjh.setText(s);
                            user.setExtPara6(s);
                            getdata3(s);
                        } else {
                            ToastUtil.toastShortMessage("只能输入数字及字母");
                        }

                    }
                }

                // Runs whether or not validation passed, so a rejected value is lost. Reopening
                // the row prefills it from the view, which still holds the old value.
                alertDialog.dismiss();
                hintKbTwo();
            }
        });
        // Anchored to the avatar row. With MATCH_PARENT width and height, the popup covers the
        // window.
        alertDialog.showAsDropDown(mRlAvatar, 0, 0, Gravity.CENTER);
    }

    //弹出输入法
    public void showInput(EditText et) {
        // Asks for the soft keyboard with SHOW_IMPLICIT, which the system may decline.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    //收起输入法
    private void hintKbTwo() {
        // Hides the keyboard only when the input method is active and some view has focus with a
        // window token. Otherwise it does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            // 如果开启
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS); // 关闭软键盘
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses only the first selected item's cropped path. It is shown with a 200-pixel corner
        // radius, the avatar hint text is hidden, and the file is uploaded under
        // "user/<id>/<current millis>.png". The upload callback set in initlisenter then sends the
        // path to the server.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mSelect = PictureSelector.obtainMultipleResult(data);
            Log.i("照片路径", "url: " + mSelect.get(0).getAndroidQToPath() + "    " + mSelect.get(0).getCutPath());
            Glide.with(this).load(mSelect.get(0).getCutPath()).error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(200, 0))).into(mImTx);
            mTxGhtx.setVisibility(View.GONE);
            ossinstance.postToOss("user/" + getUser(this).getId() + "/" + System.currentTimeMillis() + ".png",
                    mSelect.get(0).getCutPath());

        }
        // Result codes are checked without looking at requestCode. For 10010 the id is stored as
        // profession, the name as industryName, and the id is sent as profession.
        if (resultCode == 10010) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            mEtHy.setText(name);
            user.setProfession(id);
            user.setIndustryName(name);
            getdata(null, null, null, null, id, null, null);
        }   if (resultCode == 1001) {
          // For 1001 only the view and cached user change. No edit request is sent from here.
          String number=  data.getStringExtra("number");
                mTxKjh.setText(number);
                user.setExtPara6(number);
        }
        // For 10011 the name is stored as postName and shown, while the id is sent as post. The id
        // itself is not kept on the cached user.
        if (resultCode == 10011) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            mEtZw.setText(name);
            user.setPostName(name);
            getdata(null, null, null, null, null, id, null);
        }
    }
}
