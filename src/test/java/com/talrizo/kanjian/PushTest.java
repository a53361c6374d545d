/*
 * Checks that pass-through push payloads open the right screen with the right extras, play and
 * speak a money-arrival notice, and open no wallet screen for a signed-out user. Each test marks
 * the agreement as accepted, signs in where needed and launches the app before pushing. The push
 * helper hands the JSON as UTF-8 bytes to the push SDK's receive entry point, settles, and returns
 * whichever activity is then on top, so each assertion reads the screen that push produced.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.igexin.sdk.PushManager;
import com.talrizo.kanjian.activity.l_activity.my.CustomMoneyActivitu;
import com.talrizo.kanjian.activity.w_activity.OrderActivity;
import com.talrizo.kanjian.activity.w_activity.PublishmessgeActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushTest extends AppTest {

    /** The push server sends this pass-through payload to the signed-in device; returns the screen it opens. */
    private Activity push(String json) {
        // Only the JSON bytes change between pushes; the task and message arguments stay fixed.
        PushManager.getInstance().receive(host.app(), "task", "msg", json.getBytes(StandardCharsets.UTF_8));
        // Settle before reading the top activity so any screen the payload starts is already in
        // front.
        host.settle();
        return host.current();
    }

    @Test
    public void eachPassThroughTypeOpensItsScreenWithItsData() {
        agreed();
        signIn("13900000017");
        host.launch();

        // The video post is given mediaType "2" to match the type 30 payload below, while the
        // second post is pushed as type 31 with mediaType "1".
        Map<String, Object> clip = post("13900000018", "推送的视频");
        clip.put("mediaType", "2");
        Object picturePost = post("13900000018", "推送的图文").get("id");

        assertTrue(push("{\"type\":\"1\"}") instanceof CustomMoneyActivitu);
        // The video screen reads its id from "Wid" and the picture screen from "wid"; extra keys
        // are case-sensitive, and the -1 default makes a missing key fail the comparison.
        Activity video = push("{\"type\":\"30\",\"mediaType\":\"2\",\"mediaId\":" + clip.get("id") + "}");
        assertTrue(video instanceof WeMediaDetailsActivity);
        assertEquals(clip.get("id"), video.getIntent().getIntExtra("Wid", -1));
        Activity picture = push("{\"type\":\"31\",\"mediaType\":\"1\",\"mediaId\":" + picturePost + "}");
        assertTrue(picture instanceof WemediaPicDetailActivity);
        assertEquals(picturePost, picture.getIntent().getIntExtra("wid", -1));
        // Product and order pushes carry their details as a JSON string nested inside msg, hence
        // the escaped quotes; productId 73 must arrive as the int extra "pid".
        Activity product = push("{\"type\":\"16\",\"msg\":\"{\\\"productId\\\":73}\"}");
        assertTrue(product instanceof ShopActivity);
        assertEquals(73, product.getIntent().getIntExtra("pid", 0));
        // The nested numeric type 2 has to reach the order screen as the string extra "2".
        Activity order = push("{\"type\":\"7\",\"msg\":\"{\\\"type\\\":2}\"}");
        assertTrue(order instanceof OrderActivity);
        assertEquals("2", order.getIntent().getStringExtra("type"));
        // A type with no dedicated screen, 99 here, ends on the publish-message screen.
        assertTrue(push("{\"type\":\"99\"}") instanceof PublishmessgeActivity);
    }

    @Test
    public void moneyArrivalPlaysTheSoundAndSpeaksTheAmount() {
        agreed();
        host.launch();
        List<Object> played = new ArrayList<>();
        // Records the data source of every MediaPlayer as it is created, so the test can tell that
        // exactly one sound was started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow.getDataSource()));

        push("{\"type\":\"37\",\"msg\":\"收款到账12.5元\"}");

        assertEquals(1, played.size());
        // the device's speech engine finishes starting
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine never reports readiness by itself, so the spoken text is checked only
        // after SUCCESS has been delivered to the init listener.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("收款到账12.5元", shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void aPushForASignedOutUserOpensNoWalletScreen() {
        agreed();
        host.launch();
        Activity before = host.current();
        // With no one signed in, a type 1 push leaves the very same activity instance on top.
        assertEquals(before, push("{\"type\":\"1\"}"));
    }
}
