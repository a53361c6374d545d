/*
 * Turns views' request calls into model calls and model responses back into view callbacks.
 * onAtach must run first: it stores the view and creates the ModelImpl that every request method
 * uses, and imodel is null until then. Each request method passes its arguments to the matching
 * model method with a callback; the callback parses the JSON reply with Gson into the caller's
 * class and calls the view's sucecess or error. postp and postpublishp first read a StatusBean
 * from the same reply and branch on is_success and status, posting EventBus events and Toasts.
 * onDtach clears both references, so later replies reach no view.
 */
package com.talrizo.kanjian.base.mvp_no_dagger;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.base.mvp.IcontClass;
import com.talrizo.kanjian.base.mvp.ModelImpl;
import com.talrizo.kanjian.bean.StatusBean;
import com.talrizo.kanjian.utils.SharedObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the abstract *http methods; the concrete *p methods here do the shared parsing
 * and dispatch.
 */
public  abstract class BasePersenter implements IcontClass.Ipersenter {
    /**
     * Set only by onAtach and cleared by onDtach; every request method dereferences it without a
     * check.
     */
    private IcontClass.Imodel imodel;
    /**
     * Every callback checks this for null, so a reply that arrives after onDtach is dropped
     * without error.
     */
    private IcontClass.Iview iview;

    public BasePersenter() {
    }

    @Override
    public void onAtach(IcontClass.Iview iview) {
        //建立联系
        this.iview = iview;
        // A new ModelImpl is created on each attach, so attaching again replaces the previous
        // model.
        imodel = new ModelImpl();
    }

    /**
     * Declared for subclasses; nothing in this class calls it.
     */
    public abstract void gethttp(String url, Map<String, Object> params, Class clss);


    @Override
    public void getp(String url, Map<String, Object> params, final Class clss) {
        // No status check: whatever body arrives is parsed straight into clss, and a transport
        // error is passed on unchanged with no Toast.
        this.imodel.getm(url, params, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson = new Gson();
                Log.i("qh", "sucecess: " + json);
                Object o = gson.fromJson(json, clss);
                if (iview != null) iview.sucecess(o);
            }

            @Override
            public void error(String msg) {
                if (iview != null) iview.error(msg);
            }
        });
    }


    public abstract void posthttp(String url, Map<String, Object> params, Class class1, boolean showToast);


    QMUITipDialog tipDialog;

    /**
     * Unlike getp, this path reads the status fields first, and showToast decides both the Toast
     * and, on some failure codes, whether the view hears anything.
     */
    @Override
    public void postp(String url, Map<String, Object> params, final Class clss, final boolean showToast) {

            // Only exceptions thrown by the postm call itself are caught; they are printed and not
            // rethrown, so the view is not told.
            try {
                imodel.postm(url, params, new IcontClass.CallBackss() {
                    @Override
                    public void sucecess(String json) {
                        //成功的打印
                        Log.e("aaa", "sucecess: " + json);
                        final Gson gson = new Gson();
                        // Only the envelope fields are read here; the same JSON is parsed a second
                        // time into clss before it goes to the view.
                        StatusBean statusBean = gson.fromJson(json, StatusBean.class);
                        if (statusBean.getIs_success() != null) {

                            // Exact, case-sensitive match: only "S" counts as success.
                            if (statusBean.getIs_success().equals("S")) {
                                Log.e("成功的回调", "sucecess: ");
                                Object object = gson.fromJson(json, clss);
                                if (iview != null) {
                                    iview.sucecess(object);
                                }
                            } else {
                                //IS_SUCCESS不为S
                                if (statusBean.getStatus().equals("1000")) {
                                    //登陆失效
                                    Log.e("登陆失效发通知", "sucecess: ");
                                    // For status "1000" the view gets neither sucecess nor error;
                                    // only the Toast, the two events and the SharedObject.getLogin
                                    // call follow.
                                    Toast.makeText(MyApplication.getContexta(), "登陆失效", Toast.LENGTH_SHORT).show();
                                    // The two Integer events are posted one after the other, 6621
                                    // then 6625, to subscribers of the default bus.
                                    EventBus.getDefault().post(6621);
                                    EventBus.getDefault().post(6625);

                                    SharedObject.getLogin(MyApplication.getContexta());
                                } else {
                                    // For "-500017" event 533 is posted no matter what; after that
                                    // it acts like the general failure branch below.
                                    if (statusBean.getStatus().equals("-500017")) {
                                        EventBus.getDefault().post(533);
                                        Object object = gson.fromJson(json, clss);
                                        // With showToast false the parsed object is dropped and
                                        // the view receives nothing for this failure.
                                        if (showToast) {
                                            if (iview != null) {
                                                iview.sucecess(object);
                                            }
                                            // The message is preferred and the error field is the
                                            // fallback; if both are null, "" + null makes the
                                            // Toast read "null".
                                            if (statusBean.getMessage() != null) {
                                                Toast.makeText(MyApplication.getContexta(), "" + statusBean.getMessage(), Toast.LENGTH_SHORT).show();

                                            } else {
                                                Toast.makeText(MyApplication.getContexta(), "" + statusBean.getError(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } else {
                                        // Any other non-"S" status: with showToast true the view
                                        // still gets sucecess with the parsed object, and the
                                        // Toast carries the failure text.
                                        Log.e("其他错误", "sucecess: " + showToast);
                                        Object object = gson.fromJson(json, clss);
                                        if (showToast) {
                                            if (iview != null) {
                                                iview.sucecess(object);
                                            }
                                            if (statusBean.getMessage() != null) {
                                                Toast.makeText(MyApplication.getContexta(), "" + statusBean.getMessage(), Toast.LENGTH_SHORT).show();

                                            } else {
                                                Toast.makeText(MyApplication.getContexta(), "" + statusBean.getError(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                }
                            }
                        } else {
                            // A reply with no is_success field: with showToast true the view gets
                            // sucecess plus a Toast of the error field; with false it gets error
                            // instead.
                            Object object = gson.fromJson(json, clss);
                            if (showToast) {

                                if (iview != null) iview.sucecess(object);
                                Toast.makeText(MyApplication.getContexta(), "" + statusBean.getError(), Toast.LENGTH_SHORT).show();
                            } else if (iview != null)
                                iview.error("" + statusBean.getError());
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // Transport failure: the Toast depends on showToast, but the view is told
                        // in both cases.
                        if (showToast) {
                            Toast.makeText(MyApplication.getContexta(), "" + msg, Toast.LENGTH_SHORT).show();
                        }
                        // The "" + msg concatenation passes the text "null" instead of a null
                        // reference.
                        if (iview != null) iview.error("" + msg);
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }


    }

    public abstract void postpublishs(String url, Map<String, Object> params, Class class1, boolean showToast);

    /**
     * Same envelope handling as postp except for a few cases. Status "1000" posts the single event
     * 1000 with no Toast. Status "-30" gets its own branch. Other failures reach the view as error
     * rather than sucecess.
     */
    @Override
    public void postpublishp(String url, Map<String, Object> params, final Class clss, final boolean showToast) {
        Log.e("TAG", "postpublishp: "+url );
        imodel.postpublishm(url, params, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                //成功的打印
                Log.e("aaa", "sucecess: " + json);
                Gson gson = new Gson();
                StatusBean statusBean = gson.fromJson(json, StatusBean.class);
                if (statusBean.getIs_success() != null) {

                    // Success needs is_success to equal "S" exactly; the body is then parsed into
                    // clss and forwarded.
                    if (statusBean.getIs_success().equals("S")) {
                        Log.e("成功的回调", "sucecess: " + clss);
                        Object object = gson.fromJson(json, clss);
                        if (iview != null) iview.sucecess(object);
                    } else {
                        //IS_SUCCESS不为S
                        if (statusBean.getStatus().equals("1000")) {
                            //登陆失效
                            Log.e("登陆失效发通知", "sucecess: ");
                            EventBus.getDefault().post(1000);
                            SharedObject.getLogin(MyApplication.getContexta());
                        } else {
                            if (statusBean.getStatus().equals("-30")) {
                                // The code is kept inside the message: a message "x" reaches the
                                // view as "-30*x". No Toast is shown in this case.
                                if (iview != null) iview.error("-30*" + statusBean.getMessage());
                            } else {
                                Log.e("其他错误", "sucecess: ");
                                Object object = gson.fromJson(json, clss);
                                // The view always gets error here; showToast only adds a Toast of
                                // the same message.
                                if (iview != null) iview.error("" + statusBean.getMessage());
                                if (showToast) {

                                    Toast.makeText(MyApplication.getContexta(), "" + statusBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }
                } else {
                    // With no is_success field the reply is treated as a success and always
                    // forwarded; showToast only adds a Toast of the message field.
                    Object object = gson.fromJson(json, clss);
                    if (iview != null) iview.sucecess(object);
                    if (showToast)
                        Toast.makeText(MyApplication.getContexta(), "" + statusBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String msg) {
                if (showToast)
                    Toast.makeText(MyApplication.getContexta(), "" + msg, Toast.LENGTH_SHORT).show();
                // Unlike postp, msg is forwarded as is, so a null stays null.
                if (iview != null) iview.error(msg);
            }
        });
    }


    /**
     * Same shape as getp: no status check, and errors are forwarded unchanged.
     */
    @Override
    public void deletep(String url, Map<String, Object> params, final Class clss) {
        imodel.deletem(url, params, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson = new Gson();
                Object object = gson.fromJson(json, clss);
                if (iview != null) iview.sucecess(object);
            }

            @Override
            public void error(String msg) {
                if (iview != null) iview.error(msg);
            }
        });
    }

    public abstract void deletehttp(String url, Map<String, Object> params, Class clss);

    /**
     * Sends a single File rather than a parameter map; the reply is handled as in getp.
     */
    @Override
    public void putp(String url, File file, final Class clss) {
        imodel.putm(url, file, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson = new Gson();
                Object object = gson.fromJson(json, clss);
                if (iview != null) iview.sucecess(object);
            }

            @Override
            public void error(String msg) {
                if (iview != null) iview.error(msg);
            }
        });
    }

    public abstract void puthttp(String url, File file, Class clss);

    /**
     * Sends the parameter map together with the multipart body to the model; the reply is handled
     * as in getp.
     */
    @Override
    public void sendMessgeP(String url, Map<String, Object> params, MultipartBody requestBody, final Class clss) {
        imodel.sendMessgeM(url, params, requestBody, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson = new Gson();
                Object object = gson.fromJson(json, clss);
                if (iview != null) iview.sucecess(object);
            }

            @Override
            public void error(String msg) {
                if (iview != null) iview.error(msg);
            }
        });
    }

    public abstract void sendmessgehttp(String url, Map<String, Object> params, MultipartBody requestBody, Class clss);

    /**
     * Passes the list of strings to the model as it is; the reply is handled as in getp.
     */
    @Override
    public void sendPicp(String url, List<String> list, final Class clss) {
        imodel.sendPicm(url, list, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson = new Gson();
                Object object = gson.fromJson(json, clss);
                if (iview != null) iview.sucecess(object);
            }

            @Override
            public void error(String msg) {
                if (iview != null) iview.error(msg);
            }
        });
    }

    public abstract void sendPicp1(String url, List<String> list, Class clss);

    /**
     * After this call any request method fails on the null model, so onAtach must run again before
     * reuse.
     */
    @Override
    public void onDtach() {
        this.iview = null;
        this.imodel = null;
    }


}
