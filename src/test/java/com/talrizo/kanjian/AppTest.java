package com.talrizo.kanjian;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.host.AppHost;
import com.talrizo.kanjian.host.Gateway;
import com.talrizo.kanjian.utils.SharedObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        // as in a fresh process, the picture picker's guard against double taps has seen no tap yet
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /** The account of this phone signed in on the device, as the app stores it after a login. */
    protected UserEntityBean signIn(String phone) {
        Map<String, Object> user = gateway.users.containsKey(phone) ? gateway.users.get(phone) : gateway.newUser(phone);
        UserEntityBean bean = new Gson().fromJson(new Gson().toJson(user), UserEntityBean.class);
        SharedObject.save(host.app(), bean);
        return bean;
    }

    /** A picture post of this account, as the publishing service stores it (fields of WeMediaListBean). */
    protected Map<String, Object> post(String phone, String title) {
        Map<String, Object> user = gateway.users.containsKey(phone) ? gateway.users.get(phone) : gateway.newUser(phone);
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", gateway.nextId());
        post.put("oldId", 0);
        post.put("userId", user.get("id"));
        post.put("type", "1");
        post.put("mediaType", "1");
        post.put("publishType", "0");
        post.put("title", title);
        post.put("content", "<p>" + title + "的正文</p>");
        post.put("cover", "http://files.example/" + title + ".png");
        post.put("extPara11", "http://files.example/" + title + ".png");
        post.put("isTop", "0");
        post.put("isDelete", "N");
        post.put("isPromotion", "0");
        post.put("isAllowedDownload", "1");
        post.put("likeNum", 0);
        post.put("collectNum", 0);
        post.put("commentNum", 0);
        post.put("forwardNum", 0);
        post.put("viewNum", 0);
        post.put("createTime", System.currentTimeMillis());
        gateway.posts.add(post);
        return post;
    }

    /** A person picks pictures in the gallery the screen opened: the picker closes with them. */
    protected void pick(String... names) throws IOException {
        Activity picker = host.current();
        List<LocalMedia> chosen = new ArrayList<>();
        for (String name : names) {
            File file = new File(host.app().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            media.setMimeType("image/png");
            chosen.add(media);
        }
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        picker.finish();
        host.settle();
    }

    /** The list row (or grid cell) that shows this text. */
    protected View row(String text) {
        View view = host.find(text);
        assertNotNull("nothing shows " + text + " on " + host.screen(), view);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Shows a list with this adapter over the screen that is open, for an adapter that no screen makes. */
    protected RecyclerView showOver(RecyclerView.Adapter<?> adapter) {
        Activity screen = host.current();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        host.settle();
        return list;
    }

    /** Swipes the list to its last row and lets it come to rest. */
    protected void swipeToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 20 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        host.settle();
    }

    /** Types the pay password into the password sheet that is showing. */
    protected void typePassword(String digits) {
        ((EditText) ((ViewGroup) host.view(R.id.dialog_ppet)).getChildAt(0)).setText(digits);
        host.settle();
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
