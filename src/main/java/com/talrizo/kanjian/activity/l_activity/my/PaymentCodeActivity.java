/*
 * Asks for an amount and hands it back to the calling screen. The submit button puts the typed
 * text into the launching intent under "num", sets result code 100 and finishes.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

public class PaymentCodeActivity extends BaseActivity {

    private Toolbar mToo2;
    private View mLin;
    private TextView mTx;
    private EditText mEt;
    private Button mBtTj;
    /**
     * Set in initdata to the intent that started this screen, and reused as the result intent.
     */
    private Intent intent;
    private ImageView mImEwm;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_payment_code_sh;
    }

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mTx = (TextView) findViewById(R.id.tx);
        mEt = (EditText) findViewById(R.id.et);
        mBtTj = (Button) findViewById(R.id.bt_tj);
        setHight(mToo2, 0);

    }

    @Override
    public void initlisenter() {
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = mEt.getText().toString();
                // Empty text is ignored, so the caller is never returned an empty amount; no other
                // check is made on the text.
                if (amount.isEmpty())
                    return;
                intent.putExtra("num", amount);
                // The caller receives result code 100 in onActivityResult, with the amount in the
                // num extra.
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    public void initdata() {
        // The submit listener dereferences this field, so it relies on initdata having run before
        // any click.
        intent = getIntent();

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String msg) {

    }
}
