/*
 * Covers app start. It checks the agreement dialog on the splash screen and how accepting or
 * cancelling it is remembered in SharedPreferences. Once agreed, a start goes to MainActivity.
 * Splash ad values are stored, and start still works with no ad, a stopped gateway or a reply cut
 * off midway. The agreement links open web screens, and only the app's own pages get the
 * JavaScript bridge.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.activity.l_activity.SplashActivity;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.host.Gateway;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class StartTest extends AppTest {

    private boolean agreementStored() {
        // Acceptance lives under key "one" in the "logingone" preferences file, and reads false
        // when never stored.
        return host.app().getSharedPreferences("logingone", Context.MODE_PRIVATE).getBoolean("one", false);
    }

    @Test
    public void firstStartShowsAgreementAndAgreeingOpensLogin() {
        host.launch();
        assertTrue(host.app() instanceof MyApplication);
        assertTrue(host.current() instanceof SplashActivity);
        assertNotNull(host.find("《服务协议》"));
        assertNotNull(host.find("《隐私政策》"));

        host.tap("同意");

        assertTrue(agreementStored());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void cancellingClosesAndTheAgreementComesAgain() {
        host.launch();
        host.tap("取消");
        // Cancelling finishes the splash screen and starts nothing else, so no activity is left on
        // top.
        assertNull(host.current());
        assertTrue(!agreementStored());

        // The flag was never stored, so a second launch asks again.
        host.launch();
        assertNotNull(host.find("同意"));
    }

    @Test
    public void laterStartGoesToMainWithItsTabs() {
        agreed();

        MainActivity main = (MainActivity) host.launch();

        // The main screen is started with status 1 in its intent.
        assertEquals(1, main.getIntent().getIntExtra("status", 0));
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertTrue(tabs.getTabCount() > 0);
        // The first tab's text has to be visible on screen, not just present in the TabLayout.
        assertTrue(host.screen().contains(tabs.getTabAt(0).getText().toString()));
    }

    @Test
    public void splashAdReachesTheAppAndNoAdOrNoGatewayStillStarts() throws Exception {
        Map<String, Object> ad = new HashMap<>();
        ad.put("linkId", 42);
        ad.put("linkType", "3");
        ad.put("linkUrlAndroid", "http://app.example/mobile/ad_details.html?id=42");
        ad.put("displayUrl", "http://files.example/ad42.png");
        gateway.openAds.add(ad);

        host.launch();

        // The ad's linkId and linkType end up as strings in MyApplication's static fields, and its
        // display URL is saved for the splash view.
        assertEquals("42", MyApplication.iid);
        assertEquals("3", MyApplication.stype);
        assertEquals("http://files.example/ad42.png", com.talrizo.kanjian.utils.SplashView.getImageUrl(host.app()));
        assertNotNull(host.find("同意"));

        gateway.openAds.clear();
        host.launch();
        assertNotNull(host.find("同意"));

        // With the gateway stopped, start still reaches the agreement dialog; a freshly started
        // gateway then replaces the field, so it never refers to a stopped one.
        gateway.stop();
        host.launch();
        assertNotNull(host.find("同意"));
        gateway = new Gateway().start();
    }

    @Test
    public void aReplyCutOffMidwayStillStarts() {
        // The handler serves the gateway's own host, which is the base address without its scheme.
        // It announces 100 bytes but writes only a fragment of JSON before closing, so the app
        // receives a truncated reply.
        gateway.host(gateway.base().substring("http://".length()), exchange -> {
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write("{\"status\"".getBytes());
            exchange.close();
        });

        host.launch();
        assertNotNull(host.find("同意"));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        host.launch();
        host.tap("《服务协议》");
        // The agreement pages open over https, although the gateway base is http.
        assertEquals("https://app.example/mobile/service_agreement.html",
                ((MyWebviewActivity) host.current()).getIntent().getStringExtra("weburl"));

        host.tap("《隐私政策》");
        assertEquals("https://app.example/mobile/privacy_policy.html",
                ((MyWebviewActivity) host.current()).getIntent().getStringExtra("weburl"));

        // the app's page gets the bridge; a page elsewhere that it links to opens without it
        WebView web = host.current().findViewById(R.id.web);
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        // A link to an outside page opens a new web screen carrying that address as "weburl", and
        // that screen has no "Android" interface.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.org/page.html");
        host.settle();
        assertEquals("https://elsewhere.org/page.html", host.current().getIntent().getStringExtra("weburl"));
        assertNull(shadowOf((WebView) host.current().findViewById(R.id.web)).getJavascriptInterface("Android"));
    }
}
