package com.talrizo.kanjian;

import android.content.Context;

import com.google.gson.Gson;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.host.AppHost;
import com.talrizo.kanjian.host.Gateway;
import com.talrizo.kanjian.utils.SharedObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Every test starts a fresh gateway stand-in and drives the app through the host, from its start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Gateway gateway;
    protected AppHost host;

    @Before
    public void startGateway() throws Exception {
        gateway = new Gateway().start();
        host = new AppHost(gateway);
    }

    /** The account of this phone signed in on the device, as the app stores it after a login. */
    protected UserEntityBean signIn(String phone) {
        Map<String, Object> user = gateway.users.containsKey(phone) ? gateway.users.get(phone) : gateway.newUser(phone);
        UserEntityBean bean = new Gson().fromJson(new Gson().toJson(user), UserEntityBean.class);
        SharedObject.save(host.app(), bean);
        return bean;
    }

    /** Skips the first-start agreement, as a person who agreed before. */
    protected void agreed() {
        host.app().getSharedPreferences("logingone", Context.MODE_PRIVATE).edit().putBoolean("one", true).commit();
    }

    @After
    public void stopGateway() {
        host.close();
        gateway.stop();
    }
}
