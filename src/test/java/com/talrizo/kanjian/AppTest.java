package com.talrizo.kanjian;

import com.talrizo.kanjian.host.AppHost;
import com.talrizo.kanjian.host.Gateway;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @After
    public void stopGateway() {
        gateway.stop();
    }
}
