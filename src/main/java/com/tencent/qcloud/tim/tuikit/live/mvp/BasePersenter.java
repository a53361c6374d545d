/*
 * Bridges views and the network model in an MVP setup: each request method hands a URL and its
 * inputs to the model, and the callback turns the raw JSON reply into an object of the given class
 * with Gson and passes it to the attached view, or passes the error text on. onAtach must run
 * first, since it stores the view and creates the ModelImpl that every request method uses;
 * onDtach drops both. The two POST paths also read a status envelope from the reply before
 * deciding whether the view hears success or error.
 */
package com.tencent.qcloud.tim.tuikit.live.mvp;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public abstract class BasePersenter implements IcontClass.Ipersenter {
    //创建view
    private IcontClass.Iview iview;
    /**
     * Created in onAtach rather than passed in, so each call to onAtach starts with a fresh
     * ModelImpl.
     */
    private IcontClass.Imodel imodel;

    public abstract void gethttp(String url, Map<String, Object> map, Class clazz1);

    public abstract void posthttp(String url, Map<String, Object> map, Class clazz1, boolean flag);

    public abstract void postpublishs(String url, Map<String, Object> map, Class clazz1, boolean flag);

    public abstract void deletehttp(String url, Map<String, Object> map, Class clazz1);

    public abstract void puthttp(String url, File file, Class clazz1);

    public abstract void sendmessgehttp(String url, Map<String, Object> map, MultipartBody multipartBody, Class clazz1);

    public abstract void sendPicp1(String url, List<String> list, Class clazz1);

    @Override
    public  void onAtach(IcontClass.Iview iview) {
        this.iview = iview;
        // The request methods below all go through imodel, so this must have run before any of
        // them is called.
        imodel = new ModelImpl();
    }

    @Override
    public void getp(String url, Map<String, Object> map, Class clazz1) {
        imodel.getm(url, map, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String s) {

                // The whole reply body is mapped onto clazz1, so that class must match the
                // top-level JSON shape; this path does no status check.
                Gson gson = new Gson();
                Log.i("qh", "sucecess: "+s);
                Object o = gson.fromJson(s, clazz1);
                iview.sucecess(o);
            }

            @Override
            public void error(String s) {
                iview.error(s);
            }
        });
    }

    @Override
    public  void postp(String url, Map<String, Object> map, Class clazz, boolean flag) {
        imodel.postm(url, map, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String s) {
                Log.e("aaa", "sucecess: " + s);
                Gson gson = new Gson();
                // The reply is first read as a StatusBean only to inspect is_success, status and
                // message; the same string is parsed again into clazz for delivery.
                StatusBean statusBean = gson.fromJson(s, StatusBean.class);
                // Routing: is_success "S" goes to success; otherwise status "1000" goes to error
                // with the message; any other status, or a reply with no is_success, reaches the
                // view only when flag is true. For example
                // {"is_success":"F","status":"1000","message":"m"} ends in iview.error("m").
                if (statusBean.getIs_success() != null) {
                    if (statusBean.getIs_success().equals("S")) {
                        Log.e("成功的回调", "sucecess: ");
                        Object bean = gson.fromJson(s, clazz);//成功的结果
                        iview.sucecess(bean);
                    } else if (statusBean.getStatus().equals("1000")) {
                        Log.e("登陆失效发通知", "sucecess: ");
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of passing null on.
                        iview.error("" + statusBean.getMessage());
                    } else {
                        Log.e("其他错误", "sucecess: " + flag);
                        Object bean = gson.fromJson(s, clazz);//成功的结果
                        // With flag false the view gets no callback at all for a non-S reply here,
                        // so a caller that needs every outcome must pass true.
                        if (flag) {
                            iview.sucecess(bean);
                        }
                    }
                } else {
                    Object bean = gson.fromJson(s, clazz);//成功的结果
                    if (flag) {
                        iview.sucecess(bean);
                    }
                }

            }

            @Override
            public void error(String s) {
                iview.error("" + s);
            }
        });

    }

    @Override
    public void postpublishp(String url, Map<String, Object> params, Class clazz, boolean flag) {
        Log.e("TAG", "postpublishp: "+url );
        imodel.postpublishm(url, params, new IcontClass.CallBackss() {

            @Override
            public void sucecess(String s) {
                Log.e("aaa", "sucecess: " + s);
                Gson gson = new Gson();
                // Same envelope check as postp but routed differently: status "1000" is only
                // logged and the view hears nothing, status "-30" reaches error as "-30*" plus the
                // message (message "m" gives "-30*m"), and any other non-S status goes to error
                // with the message.
                StatusBean statusBean = gson.fromJson(s, StatusBean.class);
                if (statusBean.getIs_success() != null) {
                    if (statusBean.getIs_success().equals("S")) {
                        Log.e("成功的回调", "sucecess: " + clazz);
                        Object bean = gson.fromJson(s, clazz);//成功的结果
                        iview.sucecess(bean);
                    } else if (statusBean.getStatus().equals("1000")) {
                        Log.e("登陆失效发通知", "sucecess: ");
                    } else if (statusBean.getStatus().equals("-30")) {
                        iview.error("-30*"+statusBean.getMessage());
                    } else {
                        Log.e("其他错误", "sucecess: ");
                        Object bean = gson.fromJson(s, clazz);//成功的结果
                        iview.error("" + statusBean.getMessage());
                        if (flag) {
                        }
                    }
                } else {
                    // A reply with no is_success field counts as success here whatever flag is,
                    // unlike postp, where flag decides.
                    Object bean = gson.fromJson(s, clazz);//成功的结果
                    iview.sucecess(bean);
                    if (flag) {
                    }
                }
            }

            @Override
            public void error(String s1) {
                iview.error(s1);
                if (flag) {
                }
            }
        });
    }

    @Override
    public void deletep(String url, Map<String, Object> map, Class clazz1) {
        imodel.deletem(url, map, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String s) {
                // Same pattern as getp: the full body is parsed into clazz1 and handed to the view
                // with no status check.
                Gson gson = new Gson();
                //成功的结果
                Object o = gson.fromJson(s, clazz1);
                iview.sucecess(o);
            }

            @Override
            public void error(String s) {
                iview.error(s);
            }
        });
    }

    @Override
    public void putp(String url, File file, Class clazz1) {
        imodel.putm(url, file, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String s) {
                // The File goes to the model as given; the reply is decoded the same way as in
                // getp.
                Gson gson = new Gson();
                //成功的结果
                Object o = gson.fromJson(s, clazz1);
                iview.sucecess(o);
            }

            @Override
            public void error(String s) {
                iview.error(s);
            }
        });
    }

    @Override
    public void sendMessgeP(String url, Map<String, Object> map, MultipartBody multipartBody, Class clazz1) {
        imodel.sendMessgeM(url, map, multipartBody, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String s) {
                Gson gson = new Gson();
                //成功的结果
                Object o = gson.fromJson(s, clazz1);
                iview.sucecess(o);
            }

            @Override
            public void error(String s) {
                iview.error(s);
            }
        });
    }

    @Override
    public void sendPicp(String url, List<String> lis, Class clazz1) {
        imodel.sendPicm(url, lis, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String s) {
                // The list is handed to the model unchanged; decoding matches getp.
                Gson gson = new Gson();
                //成功的结果
                Object o = gson.fromJson(s, clazz1);
                iview.sucecess(o);
            }

            @Override
            public void error(String s) {
                iview.error(s);
            }
        });
    }

    @Override
    public void onDtach() {
        // Releases the view and the model; onAtach has to be called again before any further
        // request.
        iview = null;
        imodel = null;
    }
}
