package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.talrizo.kanjian.bean.SelectOrderpudurct;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.host.Certification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreensTest extends AppTest {

    /** Every screen the manifest declares opens for a signed-in user, and finds every view it looks up. */
    @Test
    public void everyDeclaredScreenOpens() throws Exception {
        agreed();
        UserEntityBean user = signIn("13900000099");
        Object post = post("13900000099", "每个页面").get("id");
        Map<String, Object> enterprise = new LinkedHashMap<>();
        enterprise.put("id", gateway.nextId());
        enterprise.put("userId", user.getId());
        enterprise.put("role", "5");
        enterprise.put("companyName", "看见文化传媒");
        enterprise.put("qualificationProof", "licence.png");
        enterprise.put("relatedWorks", "icp.png");
        enterprise.put("creationTime", System.currentTimeMillis());
        Certification.of(gateway).applications.add(enterprise);
        Certification.of(gateway).approve("13900000099", "5");
        List<String> broken = new ArrayList<>();
        ActivityInfo[] declared = host.app().getPackageManager()
                .getPackageInfo(host.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : declared) {
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intentFor(cls, user, post)).setup();
                host.settle();
                for (String id : lookups(cls)) {
                    int res = host.app().getResources().getIdentifier(id, "id", host.app().getPackageName());
                    if (screen.get().findViewById(res) == null) {
                        broken.add(info.name + ": view " + id + " not found");
                    }
                }
                screen.pause().stop().destroy();
            } catch (Throwable t) {
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                broken.add(info.name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", broken), 0, broken.size());
    }

    /** An ordered product waiting for its refund, as the order screens hand it on. */
    private static SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean order() {
        return new Gson().fromJson("{\"refundStatus\":\"1\"}", SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean.class);
    }

    /** The extras the app's own callers give the screens that need them. */
    private static Intent intentFor(Class<?> screen, UserEntityBean user, Object post) {
        Intent intent = new Intent();
        switch (screen.getSimpleName()) {
            case "ArefundActivity":
                return intent.putExtra("type", "1").putExtra("order", order());
            case "ArerundDetailActivity":
                return intent.putExtra("order", order()).putExtra("status", "1");
            case "FansActivity":
                return intent.putExtra("type", "2").putExtra("id", "" + user.getId());
            case "AddAddressActivity":
                return intent.putExtra("flag", "添加收货地址");
            case "OrderActivity":
                return intent.putExtra("type", "1");
            case "MessageAcitivity":
                return intent.putExtra("phone", user.getPhone()).putExtra("ssmid", "1").putExtra("phone1", user.getPhone())
                        .putExtra("code", "1234").putExtra("codep", "1234");
            case "PhoneTransferActivity":
                return intent.putExtra("user", user);
            case "OfferCertificationActivity":
                return intent.putExtra("id", "1");
            case "MyWebviewActivity":
            case "MyWebCompileActivity":
                return intent.putExtra("weburl", "http://app.example/mobile/service_agreement.html");
            case "WeMediaDetailsActivity":
                return intent.putExtra("Wid", (int) post);
            case "WemediaPicDetailActivity":
                return intent.putExtra("wid", (int) post);
            case "LiveGoodsActivity":
                return intent.putExtra("idList", new ArrayList<Integer>());
            default:
                return intent;
        }
    }

    /** The ids the screen's own code looks up in its window (findViewById with no other view before it). */
    private static List<String> lookups(Class<?> screen) throws Exception {
        String source = new String(Files.readAllBytes(Paths.get("src/main/java", screen.getName().replace('.', '/') + ".java")),
                StandardCharsets.UTF_8);
        List<String> ids = new ArrayList<>();
        Matcher lookup = Pattern.compile("(?<![\\w.)])findViewById\\(\\s*R\\.id\\.(\\w+)\\s*\\)").matcher(source);
        while (lookup.find()) {
            ids.add(lookup.group(1));
        }
        return ids;
    }
}
