/*
 * Shows a plain Dialog that asks for a gift count as digits and passes a positive count to the
 * GiftNumber callback. The cancel button only closes the dialog. The confirm button validates the
 * text, then either calls back and closes or shows a toast and stays open.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.demo.beauty.download.GiftNumber;
import com.tencent.qcloud.tim.tuikit.live.R;

public class MyDialogUtil {

    public static void DialogFh(Context context, GiftNumber callback){

        Dialog dialog = new Dialog(context);
        View view   = View.inflate(context, R.layout.dialog_tuikuan, null);
        Button bt1 = view.findViewById(R.id.bt1);
        Button bt2 = view.findViewById(R.id.bt2);
        EditText et = view.findViewById(R.id.et);
        // The 8-character limit keeps the largest input, 99999999, within int range, so parseInt
        // below cannot overflow on digit-only text.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        et.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入框内容类型为数字
        et.setHint("请输入要送的礼物数量");
        dialog.setContentView(view);
        TextView title = view.findViewById(R.id.title);
        title.setText("礼物数量");

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes without calling the callback.
                dialog.dismiss();


            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text is rejected before parsing; "0" or "000" parses to 0 and also gets
                // the toast, while "12" calls MyGiftNumber(12) and then closes.
                if (!TextUtils.isEmpty(et.getText().toString())&&Integer.parseInt(et.getText().toString())>0){
                    callback.MyGiftNumber(Integer.parseInt(et.getText().toString()));
                    dialog.dismiss();
                }else {
                    Toast.makeText(context,"请输入大于0的数量",Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.show();
    }
}
