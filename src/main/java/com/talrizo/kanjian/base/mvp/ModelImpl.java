/*
 * Implements the model by forwarding each request to one of two HTTP helper singletons. The
 * helpers' success and error strings are relayed unchanged to the caller's CallBackss. getm,
 * postm, putm and sendPicm use Httputlis, while postpublishm uses Httputlis1 with its own callback
 * type.
 */
package com.talrizo.kanjian.base.mvp;

import android.util.Log;

import com.talrizo.kanjian.utils.Httputlis;
import com.talrizo.kanjian.utils.Httputlis1;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class ModelImpl implements IcontClass.Imodel {
    /**
     * Both helpers are fetched once per ModelImpl and shared by all its calls.
     */
    Httputlis instance = Httputlis.getInstance();
    Httputlis1 instance1 = Httputlis1.getInstance();


    @Override
    public void getm(String url, Map<String, Object> map, IcontClass.CallBackss callBackss) {

        // The parameter map is passed as is; the adapter callback only maps sucess onto sucecess.
        instance.gethttp(url, map, new Httputlis.Mycallbacks() {
           @Override
           public void sucess(String s) {
               callBackss.sucecess(s);
           }

           @Override
          public void error(String s) {
               callBackss.error(s);
           }
       });

    }

    @Override
    public void postm(String url, Map<String, Object> map, IcontClass.CallBackss callBackss) {
        Log.e("MM","加载");
        instance.posthttps(url,map, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String s) {
                callBackss.sucecess(s);
            }

            @Override
            public void error(String s) {
                callBackss.error(s);
            }
        });
    }

    @Override
    public void postpublishm(String url, Map<String, Object> map, IcontClass.CallBackss callBackss) {
            // The publish post goes through the second helper, not the one used by postm.
            instance1.posthttps1(url,map, new Httputlis1.Mycallbacks() {
            @Override
            public void sucess(String s) {
                callBackss.sucecess(s);
            }

            @Override
            public void error(String s1) {
                callBackss.error(s1);
            }
        });
    }



    @Override
    public void deletem(String url, Map<String, Object> map, IcontClass.CallBackss backss) {

    }

    @Override
    public void putm(String url, File file, IcontClass.CallBackss callBackss) {

        // The File is passed straight to uploadPic; no parameter map is sent with it.
        instance.uploadPic(url,file, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String s) {
                callBackss.sucecess(s);
            }

            @Override
            public void error(String s) {
                callBackss.error(s);
            }
        });


    }

    @Override
    public void sendMessgeM(String url, Map<String, Object> map, MultipartBody multipartBody, IcontClass.CallBackss backss) {


    }

    @Override
    public void sendPicm(String url, List<String> lis, IcontClass.CallBackss callBackss) {


        // The whole list of path strings goes to send_photo in one request, and one reply string
        // comes back.
        instance.send_photo(url,lis, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String s) {
                callBackss.sucecess(s);
            }

            @Override
            public void error(String s) {
                callBackss.error(s);
            }
        });

    }
}
