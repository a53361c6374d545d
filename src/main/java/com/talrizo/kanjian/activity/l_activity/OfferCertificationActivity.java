/*
 * Shows the user's enterprise certification: avatar, name and the application, start and end
 * times, above a paged list of brand words. Requests go to one gateway as maps naming a service,
 * and every reply returns through sucecess, which acts on each reply by its class. The replies
 * fill the header, rebuild the brand-word adapter, switch to a review panel after a type 6 order,
 * or reload the list after a delete. The toolbar colour fades in with scrolling, computed in
 * onScrollChanged from header sizes read in initdata. Returning to the screen reloads the list and
 * the certification data.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.BrandActivity;
import com.talrizo.kanjian.adapter.l_adapter.OfferCertigivationAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.bean.SelectBrandWordBean;
import com.talrizo.kanjian.bean.SelectOrderBean;
import com.talrizo.kanjian.bean.SelectOrderBean1;
import com.talrizo.kanjian.bean.ServiceMoney;
import com.talrizo.kanjian.bean.SlectRoleBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TranslucentScrollView;
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferCertificationActivity extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener {


    private TextView mTxQyxf;
    private ImageView mImBac;
    private ImageView mImTx;
    private TextView mTxMz;
    private TextView mTxSqsj;
    private TextView mTxShsj;
    private TextView mTxDqsj;
    private LinearLayout mRlDetail;
    private View mLin;
    private RecyclerView mRc;
    private Button mBtTj;
    private TranslucentScrollView mSc;
    private ImageView mIm;
    private TextView mTxTs;
    private TextView mContent;
    private Button mBt;
    private RelativeLayout mRlTwo;
    private ImageView mImEwm;
    List<String> list = new ArrayList<>();
    private OfferCertigivationAdapter offerCertigivationAdapter;
    private ServiceMoney serviceMoney;
    private Toolbar mToo2;
    /**
     * Pixel sizes loaded in initdata and read only by onScrollChanged to fade the toolbar.
     */
    private float headerHeight;
    private float minHeaderHeight;
    /**
     * Latest certification reply, stored by sucecess even when it did not succeed. The payment tap
     * needs its authentication entity id, so until a reply arrives that tap only shows a busy
     * toast.
     */
    private SlectRoleBean slectRoleBean;
    private String id;//ID

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mTxQyxf = (TextView) findViewById(R.id.tx_qyxf);
        mImBac = (ImageView) findViewById(R.id.im_bac);
        mImTx = (ImageView) findViewById(R.id.im_tx);
        mTxMz = (TextView) findViewById(R.id.tx_mz);
        mTxSqsj = (TextView) findViewById(R.id.tx_sqsj);
        mTxShsj = (TextView) findViewById(R.id.tx_shsj);
        mTxDqsj = (TextView) findViewById(R.id.tx_dqsj);
        mRlDetail = (LinearLayout) findViewById(R.id.rl_detail);
        mLin = findViewById(R.id.lin);
        mRc = (RecyclerView) findViewById(R.id.rc);
        mBtTj = (Button) findViewById(R.id.bt_tj);
        mSc = (TranslucentScrollView) findViewById(R.id.sc);
        mSc.setOnScrollChangedListener(this);
        mIm = (ImageView) findViewById(R.id.im);
        mTxTs = (TextView) findViewById(R.id.tx_ts);
        mContent = (TextView) findViewById(R.id.content);
        mBt = (Button) findViewById(R.id.bt);
        mRlTwo = (RelativeLayout) findViewById(R.id.rl_two);
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mTxQyxf = (TextView) findViewById(R.id.tx_qyxf);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // Several requests start here: the fee for type 4, page 1 of brand words and the
        // certification record. The header sizes are read between them, and each reply is later
        // told apart in sucecess by its class.
        getDate(4);
        id = getIntent().getStringExtra("id");
        Select(1);
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight =getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        getdata1();

    }

    @Override
    public void initlisenter() {

        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OfferCertificationActivity.this, BrandActivity.class);
                startActivity(intent);
            }
        });

        mTxQyxf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id!=null){
                    CreateOrder(id);
                }else {
                    Toast.makeText(OfferCertificationActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A View keeps a single click listener, so this one, set after the one above, is what runs
        // on a tap. It orders against the authentication entity's id rather than the Intent id.
        mTxQyxf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slectRoleBean != null && slectRoleBean.getAuthenticationTableEntity() != null){
                    Select1(slectRoleBean.getAuthenticationTableEntity().getId()+"");
                }else {
                    Toast.makeText(OfferCertificationActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    /**
     * Shows the progress indicator, then, if isJumpLogin1 passes, asks for the role 5
     * certification record. sucecess or error hides the indicator again.
     */
    public void getdata1() {
        showProgress(this);
        if (isJumpLogin1(this)){
            HashMap<String, Object> map = com.talrizo.kanjian.utils.MapUtlis.Map();
            map.put("service","selectAuthenticationInformation");
            map.put("role","5");
            map.put("uuid",getUser(this).getUuid());
            persenterimpl.posthttp("https://api.example/base/gateway/", map, SlectRoleBean.class, true);
        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_offer_certification;
    }

    /**
     * 支付
     * @param order_id
     */
    public void Select1(String order_id){
        // Creates a type 5 order for the given authentication id. The SelectOrderBean reply
        // reaches sucecess, which checks its status but changes nothing on screen.
        Map map = MapUtlis.Map();
        map.put("service","create_order");
        map.put("type","5");
        map.put("product_id",order_id);
        map.put("uuid",getUser(this).getUuid()+"");
        persenterimpl.posthttp("https://api.example/base/gateway/",map,SelectOrderBean.class,true);
    }

    @Override
    public void sucecess(Object data) {
        // Replies are told apart only by their class, each handled in its own instanceof block
        // after the progress indicator is hidden.
        dismissProgress();

        if (data instanceof SlectRoleBean){
            // Stored before the success check, so the payment tap sees this reply whatever its
            // result.
            slectRoleBean = (SlectRoleBean) data;
            if (slectRoleBean.getIs_success().equals("S")){
                SlectRoleBean.AuthenticationTableEntityBean authenticationTableEntity = slectRoleBean.getAuthenticationTableEntity();
                GlideUtil.GlideCircle(this,mImTx,getUser(this).getHeadPortrait());
                mTxMz.setText(getUser(this).getRealName()+"");
                // Times arrive as epoch milliseconds for getDateToString. The application time
                // comes from the authentication entity; the start and end times come from the role
                // entity.
                mTxSqsj.setText(getDateToString(authenticationTableEntity.getCreationTime()));
                mTxShsj.setText(getDateToString(slectRoleBean.getRoleVtEntity().getStartTime()));
                mTxDqsj.setText(getDateToString(slectRoleBean.getRoleVtEntity().getEndTime()));
            }
        }

        if (data instanceof SelectBrandWordBean){
            SelectBrandWordBean selectBrandWordBean = (SelectBrandWordBean) data;
            if (selectBrandWordBean.getIs_success().equals("S")){
                if (selectBrandWordBean.getBrandWordEntities() != null){
                    // A new adapter is built for each page-1 reply, so the list is rebuilt after
                    // every reload, including the one that follows a successful delete.
                    offerCertigivationAdapter = new OfferCertigivationAdapter(this, selectBrandWordBean.getBrandWordEntities());
                    offerCertigivationAdapter.setOnItem(new OfferCertigivationAdapter.OnItem() {
                        @Override
                        public void OnClick(int position) {
                            // position indexes the same list given to the adapter, so the tapped
                            // row's id becomes the product id of a type 6 order.
                            CreateOrder1(selectBrandWordBean.getBrandWordEntities().get(position).getId()+"");
                        }

                        @Override
                        public void onDelete(int position) {
                            final CustomDialogFragment fragment = new CustomDialogFragment();
                            fragment.setTitle("提示");//设置标题
                            fragment.setFragmentManager(getSupportFragmentManager());
                            fragment.setContent("一旦删除将无法恢复，您是否确认删除");
                            fragment.setCancelContent("取消");//设置取消按钮显示内容
                            fragment.setOkContent("确定");//设置确认按钮显示内容
                            fragment.setDimAmount(0f);//设置灰度[0,1]，0为透明，1为全黑
                            fragment.setCancelOutside(true);//点击外部可取消
                            // The dialog's own dim is 0, so the window itself is dimmed here
                            // through backgroundAlpha. Both buttons set alpha back to 1.
                            backgroundAlpha(0.7f);
                            fragment.setCancelListener(new View.OnClickListener() {//取消按钮的点击事件
                                @Override
                                public void onClick(View v) {
                                    fragment.dismissDialogFragment();
                                    backgroundAlpha(1f);
                                }
                            });
                            fragment.setOkListener(new View.OnClickListener() {//确认按钮的点击事件
                                @Override
                                public void onClick(View v) {
                                    // Delete only sends the request. The row goes away when the
                                    // MessageBean success reloads page 1 and a new adapter
                                    // replaces this one.
                                    Delete(selectBrandWordBean.getBrandWordEntities().get(position).getId()+"");
                                    offerCertigivationAdapter.notifyDataSetChanged();
                                    fragment.dismissDialogFragment();
                                    backgroundAlpha(1f);

                                }
                            });

                            fragment.show();
                        }
                    });
                    mRc.setAdapter(offerCertigivationAdapter);
                }
            }
        }

        if (data instanceof SelectOrderBean){
            SelectOrderBean selectOrderBean = (SelectOrderBean) data;
            if (selectOrderBean.getStatus().equals("0")){
            }
        }

        if (data instanceof SelectOrderBean1){
            SelectOrderBean1 selectOrderBean = (SelectOrderBean1) data;
            // Status 0 on a type 6 order switches the page: the scroll view is hidden and the
            // review panel mRlTwo is shown with its waiting text, button label and icon.
            if (selectOrderBean.getStatus().equals("0")){
                mContent.setText("您正在申请看角企业申请，系统正在审核您的资质，请您耐心等待！");
                mBt.setText("返回");
                mTxTs.setText("审核中");
                mIm.setImageResource(R.drawable.kef);
                mSc.setVisibility(View.GONE);
                mRlTwo.setVisibility(View.VISIBLE);
            }
        }

        if (data instanceof MessageBean){
            MessageBean bean = (MessageBean) data;
            if (bean.getIs_success().equals("S")){
                // Only Delete requests a MessageBean, and its rows come from the adapter, so the
                // adapter is set by now. Success reloads page 1 so the list reflects the deletion.
                Select(1);
                offerCertigivationAdapter.notifyDataSetChanged();
                Toast.makeText(this, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (data instanceof ServiceMoney) {   //认证费用
            // Kept in the field. Its success check leads to no action on screen.
            serviceMoney = (ServiceMoney) data;
            if (serviceMoney.getIs_success().equals("S")) {
            }
        }
    }

    @Override
    public void error(String message) {
        dismissProgress();
    }

    /**
     * 设置背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha, where 1 is fully opaque and lower values let what is
        // behind show through. Callers pass 0.7 to dim and 1 to restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen, for example from BrandActivity, reloads page 1 and the
        // certification record so changes made elsewhere appear.
        super.onRestart();
        Select(1);
        getdata1();
    }

    /**
     * 删除
     * @param id
     */
    public void Delete(String id){
        // Sends delete_brand_word only when isJumpLogin passes; otherwise startloging is called
        // and no request goes out.
        if (isJumpLogin(this)){
            Map map = MapUtlis.Map();
            map.put("service","delete_brand_word");
            map.put("uuid",getUser(this).getUuid()+"");
            map.put("id",id);
            persenterimpl.posthttp("https://api.example/base/gateway/",map,MessageBean.class,true);
        }else {
            startloging(this);
        }
    }


    /**
     * 联动滚动
     * @param scrollView
     * @param x
     * @param y
     * @param oldx
     * @param oldy
     */
    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        Log.i("渐变","onScrollChanged: 渐变");
        float scrollY = scrollView.getScrollY();
        // This local shadows the field: the fade distance h is the dp_300 height minus the action
        // bar height minus 190 pixels.
        float headerHeight = this.headerHeight - minHeaderHeight-190;
        // Alpha is 1 - max((h - scrollY) / h, 0). With h = 400: at scrollY 0 it is 0, fully
        // transparent; at 100 it is 0.25, so (int)(0.25*255) = 63; at 400 or beyond the ratio is
        // at most 0 and the alpha stays 1, giving 255.
        float headerBackgroundAlpha = 1 - Math.max((headerHeight - scrollY) / headerHeight, 0f);
        mToo2.setBackgroundColor(Color.argb((int) (headerBackgroundAlpha * 255), 252, 68, 34));//计算颜色
    }

    /**
     * Formats epoch milliseconds as year-month-day hour:minute in the default time zone, with a
     * new formatter made on each call.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(d);
    }


    /**
     * Requests page i of brand words, ten per page, as a SelectBrandWordBean. This screen only
     * ever asks for page 1.
     */
    public void Select(int i){
        Map map = MapUtlis.Map();
        map.put("service","get_brand_words");
        map.put("page",i+"");
        map.put("uuid",getUser(this).getUuid()+"");
        map.put("limit","10");
        persenterimpl.posthttp("https://api.example/base/gateway/",map,SelectBrandWordBean.class,true);
    }


    /**
     * 支付
     * @param order_id
     */
    public void CreateOrder(String order_id){
        // The same request as Select1: a type 5 order for the given product id, answered by a
        // SelectOrderBean.
        Map map = MapUtlis.Map();
        map.put("service","create_order");
        map.put("type","5");
        map.put("product_id",order_id);
        map.put("uuid",getUser(this).getUuid()+"");
        persenterimpl.posthttp("https://api.example/base/gateway/",map,SelectOrderBean.class,true);
    }
    /**
     * 品牌委字支付
     * @param order_id
     */
    public void CreateOrder1(String order_id){
        // Type 6 orders reply as SelectOrderBean1, the one order class whose status sucecess acts
        // on.
        Map map = MapUtlis.Map();
        map.put("service","create_order");
        map.put("type","6");
        map.put("product_id",order_id);
        map.put("uuid",getUser(this).getUuid()+"");
        persenterimpl.posthttp("https://api.example/base/gateway/",map,SelectOrderBean1.class,true);
    }




    //认证费用
    public void getDate(int letterType) {

        // type goes in as an Integer, unlike the string values in the other requests. The
        // ServiceMoney reply is kept in serviceMoney.
        HashMap<String, Object> map = com.talrizo.kanjian.utils.MapUtlis.Map();

        map.put("service", "certification_service_fee");
        map.put("type", letterType);
        persenterimpl.posthttp("", map, ServiceMoney.class, true);
    }


}
