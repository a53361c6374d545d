/*
 * Form for requesting a custom phone number. The user picks a number type from a server-supplied
 * list, then enters the wanted number, a name, a contact number and an optional note. Tapping the
 * type row fetches the type names with select_all_number_kind; sucecess fills the shared list,
 * opens a picker and records the chosen index in type. Tapping submit checks the required fields,
 * shows a confirmation dialog, and only on confirm validates the contact number and posts
 * create_other_phone through getdata. Both responses arrive in sucecess and are told apart by
 * their bean class.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CustomPhoneBean;
import com.talrizo.kanjian.bean.CustomPhoneTypeBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CustomPhoneActivity extends BaseActivity {

    private Button mBtTj;
    private ImageView mImEwm;
    private Toolbar mToo2;
    private TextView mTxHmlx;
    private TextView mEtHmlx;
    private RelativeLayout mRlHmlx;
    private TextView mTxYxhm;
    private EditText mEtYxhm;
    private TextView mTxXm;
    private EditText mEtXm;
    private TextView mTxLxfs;
    private EditText mEtLxfs;
    private TextView mTxQtbz;
    private EditText mEtQtbz;

    @Override
    public int initlayout() {
        return R.layout.activity_custom_phone;
    }

    @Override
    public void initview() {
        mBtTj = (Button) findViewById(R.id.bt_tj);
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTxHmlx = (TextView) findViewById(R.id.tx_hmlx);
        mEtHmlx = (TextView) findViewById(R.id.et_hmlx);
        mRlHmlx = (RelativeLayout) findViewById(R.id.rl_hmlx);
        mTxYxhm = (TextView) findViewById(R.id.tx_yxhm);
        mEtYxhm = (EditText) findViewById(R.id.et_yxhm);
        mTxXm = (TextView) findViewById(R.id.tx_xm);
        mEtXm = (EditText) findViewById(R.id.et_xm);
        mTxLxfs = (TextView) findViewById(R.id.tx_lxfs);
        mEtLxfs = (EditText) findViewById(R.id.et_lxfs);
        mTxQtbz = (TextView) findViewById(R.id.tx_qtbz);
        mEtQtbz = (EditText) findViewById(R.id.et_qtbz);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        // The type-row click clears these defaults before each fetch, so the picker shows only the
        // names from the server response.
        list.add("400");
        list.add("固话");
        list.add("qq ");
        list.add("车牌");
        list.add("手机号");
        list.add("其他");
        mRlHmlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first keeps names from an earlier fetch from being appended again when
                // the row is tapped a second time.
                list.clear();
                getdata1();
            }
        });
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in form order, and only the first empty one is reported. Text
                // is compared exactly, so a field holding only spaces counts as filled.
                if (!mEtHmlx.getText().toString().equals("")) {
                    if (!mEtYxhm.getText().toString().equals("")) {
                        if (!mEtXm.getText().toString().equals("")) {
                            if (!mEtLxfs.getText().toString().equals("")) {
                                // Chooses between the two dialog texts by checking whether the
                                // note field's entered text is empty.
                                if (!mEtQtbz.getText().toString().equals("")) {
                                    dialog("提示", "请确认好提交的信息，需保证所有的信息都真实有效，若因信息不完整或者无法通过联系方式联系到您，由此造成的损失将由本人承担。");
                                } else {
                                    dialog("提示", "填写备注可以帮助工作人员更好的处理您提交的信息，如若提交，需保证所有的信息都真实有效，若因信息不完整或者无法通过联系方式联系到您，由此造成的损失将由本人承担");
                                }
                            } else {
                                Toast.makeText(CustomPhoneActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CustomPhoneActivity.this, "请输入定制姓名", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CustomPhoneActivity.this, "请输入意向号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CustomPhoneActivity.this, "请选择号码类型", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Posts the submission; the caller has already shifted type to the one-based value. The
     * response comes back to sucecess as a CustomPhoneBean.
     */
    public void getdata(int type, String intention, String name, String phone, String otherNote) {
        showProgress(this);
        if (isJumpLogin1(this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "create_other_phone");
            map.put("userId", getUser(this).getId() + "");
            map.put("type", type + "");
            map.put("intention", intention + "");
            map.put("name", name + "");
            map.put("phone", phone + "");
            map.put("otherNote", otherNote + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, CustomPhoneBean.class, true);
        } else {
            Toast.makeText(CustomPhoneActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the number-type names. The response comes back to sucecess as a
     * CustomPhoneTypeBean, and that branch opens the picker.
     */
    public void getdata1() {
        if (isJumpLogin1(this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "select_all_number_kind");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, CustomPhoneTypeBean.class, true);
        } else {
            Toast.makeText(CustomPhoneActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initdata() {

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof CustomPhoneBean) {
            CustomPhoneBean bean = (CustomPhoneBean) data;
            // On success the server's message is shown and the screen closes. Otherwise the
            // server's error text is shown and the form stays open.
            if (bean.getIs_success().equals("S")) {
                Toast.makeText(CustomPhoneActivity.this, bean.getMessage() + "", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(CustomPhoneActivity.this, bean.getError() + "", Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof CustomPhoneTypeBean) {
            CustomPhoneTypeBean bean = (CustomPhoneTypeBean) data;
            if (bean.getIs_success().equals("S")) {
                // Names are appended in server order, so a picker index maps straight back to a
                // position in this response's list.
                for (int i = 0; i < bean.getList().size(); i++) {
                    list.add(bean.getList().get(i).getName());
                }
                PickerView.getInstance().OptionPickerView(CustomPhoneActivity.this, list, null, null);
                // The listener is set on the shared PickerView instance after the picker is
                // opened. On selection it writes the chosen name into the type field and keeps the
                // zero-based index in type.
                PickerView.getInstance().setOnItem(new PickerView.OnItem() {
                    @Override
                    public void Onclick(int option1, int option2, int options3) {
                        mEtHmlx.setText(list.get(option1));
                        type = option1;
                    }
                });
            } else {
                Toast.makeText(CustomPhoneActivity.this, bean.getError() + "", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }

    /**
     * Shared by the default entries, the fetched type names and the picker callback, which reads
     * the chosen name back from this list by index.
     */
    List<String> list = new ArrayList<>();

    /**
     * Zero-based index of the picked type, set by the picker callback; dialog sends it plus one.
     * For example, choosing the third name stores 2 and submits 3. It holds 1 until a pick is
     * made.
     */
    int type = 1;

    /**
     * Accepts an eleven-digit mainland mobile number beginning with 1, optionally preceded by +86
     * or 0086. The whole string must match, so surrounding spaces make it fail. For example,
     * 13912345678 passes, while 12345678901 fails because no alternative starts with 12.
     */
    public static boolean checkPhone(String mobiles) {
        String regExp = "^((\\+|00)86)?((134\\d{8})|((13[0-3|5-9]|14[1|5-9]|15[0-9]|16[2|5|6|7]|17[0-8]|18[0-9]|19[0-2|5-9])\\d{8}))$";
        return Pattern.matches(regExp, mobiles);
    }

    /**
     * Reads the form fields only when Confirm is pressed, then checks the contact number with
     * checkPhone before sending. A failed check shows a toast and sends nothing. Either button
     * dismisses the dialog.
     */
    public void dialog(String tatle, String mess) {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this);
        sweetAlertDialog.setTitle(tatle);
        sweetAlertDialog.setContentText(mess);
        sweetAlertDialog.setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                String hmlx = mEtHmlx.getText().toString();
                String yxhm = mEtYxhm.getText().toString();
                String xm = mEtXm.getText().toString();
                String lxfs = mEtLxfs.getText().toString();
                String qtbz = mEtQtbz.getText().toString();
                if (checkPhone(lxfs)) {
                    getdata(type + 1, yxhm, xm, lxfs, qtbz);
                } else {
                    Toast.makeText(CustomPhoneActivity.this, "预留联系方式不正确", Toast.LENGTH_SHORT).show();
                }
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();
    }
}
