/*
 * Smoke-tests every activity the manifest declares, and checks that three paged screens still show
 * their first page after recreation. The first test seeds a signed-in user who has a post and an
 * approved enterprise certification. It then builds each declared activity with the extras from
 * intentFor, runs it through setup, and checks that every id its source looks up with a bare
 * findViewById resolves to a view. Failures are collected rather than thrown, so a single run
 * reports every broken screen. The second test seeds a work page, a liked picture post and a
 * product, then recreates each screen through showsAfterRecreate.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.bean.SelectOrderpudurct;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.host.Certification;
import com.talrizo.kanjian.host.Mall;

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
        // The application's role "5" and the user's phone are the same values passed to approve
        // below.
        enterprise.put("role", "5");
        enterprise.put("companyName", "看见文化传媒");
        enterprise.put("qualificationProof", "licence.png");
        enterprise.put("relatedWorks", "icp.png");
        enterprise.put("creationTime", System.currentTimeMillis());
        // The application is added to the list before approve is called for the same phone and
        // role.
        Certification.of(gateway).applications.add(enterprise);
        Certification.of(gateway).approve("13900000099", "5");
        List<String> broken = new ArrayList<>();
        // Declared activities come from the installed package info, so a screen added to the
        // manifest is covered without editing this test.
        ActivityInfo[] declared = host.app().getPackageManager()
                .getPackageInfo(host.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : declared) {
            try {
                // asSubclass throws for a declared name that is not an Activity; the catch below
                // reports that like any other failure.
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                // setup drives the screen through create, start, post-create and resume with the
                // extras its callers would give it.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intentFor(cls, user, post)).setup();
                host.settle();
                for (String id : lookups(cls)) {
                    // getIdentifier gives 0 when the name is not among the package's resources.
                    int res = host.app().getResources().getIdentifier(id, "id", host.app().getPackageName());
                    if (screen.get().findViewById(res) == null) {
                        broken.add(info.name + ": view " + id + " not found");
                    }
                }
                // Each screen is destroyed before the next is built, so its full lifecycle runs.
                screen.pause().stop().destroy();
            } catch (Throwable t) {
                // Walks to the innermost cause, because lifecycle and reflective failures usually
                // arrive wrapped, and the report should name the root error.
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                broken.add(info.name + ": " + cause);
            }
        }
        // The failures are joined one per line as the assertion message, so a failing run lists
        // every broken screen together.
        assertEquals(String.join("\n", broken), 0, broken.size());
    }

    /** The work page, the post page and the product page still show their first page after the system recreates them. */
    @Test
    public void pagedScreensShowTheirFirstPageAfterARecreate() {
        agreed();
        signIn("13900000001");
        // Red owns the post and the shop, and the third user's like gives the picture page a
        // nickname to show.
        Map<String, Object> red = gateway.newUser("13900000002");
        red.put("nickname", "小红");
        Map<String, Object> post = post("13900000002", "湖边的日落");
        post.put("isAllowPromotion", "N");
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("userId", gateway.newUser("13900000003").get("id"));
        like.put("mediaId", post.get("id"));
        like.put("createTime", System.currentTimeMillis());
        gateway.likes.add(like);
        // The liker's nickname is set through the gateway's user map after the like has been
        // recorded.
        gateway.users.get("13900000003").put("nickname", "小蓝");
        Mall mall = Mall.of(gateway);
        Map<String, Object> cup = mall.product(mall.shop(red, "小红的店"), false, 0, "保温杯", 59, 10);
        cup.put("content", "<p>保温12小时</p>");
        host.launch();

        // The id is unboxed with an (int) cast so that it is stored as an int extra for the screen
        // to read.
        host.start(new Intent(host.app(), MyZyActivity.class).putExtra("userid", (int) red.get("id")));
        // Each check names text that belongs to its screen: the post title on the work page, the
        // liker's nickname on the picture page, and text from the product's HTML content on the
        // shop page.
        showsAfterRecreate("湖边的日落");
        host.start(new Intent(host.app(), WemediaPicDetailActivity.class).putExtra("wid", (int) post.get("id")));
        showsAfterRecreate("小蓝");
        host.start(new Intent(host.app(), ShopActivity.class).putExtra("pid", (int) cup.get("id")));
        showsAfterRecreate("保温12小时");
    }

    /** The top screen shows this text, and shows it again once the system has recreated it (as after a rotation). */
    private void showsAfterRecreate(String text) {
        // The text must be present before recreation; otherwise a failure afterwards would not
        // prove that recreation lost it.
        assertNotNull("nothing shows " + text + " on " + host.screen(), host.find(text));
        Activity before = host.current();
        before.recreate();
        host.settle();
        // assertNotSame confirms a new instance took over, so the second lookup reads freshly
        // built views rather than the old ones.
        assertNotSame("the screen was not recreated", before, host.current());
        assertNotNull("nothing shows " + text + " after a recreate on " + host.screen(), host.find(text));
    }

    /** An ordered product waiting for its refund, as the order screens hand it on. */
    private static SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean order() {
        // Gson fills in only refundStatus "1"; every other field of the bean keeps its default.
        return new Gson().fromJson("{\"refundStatus\":\"1\"}", SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean.class);
    }

    /** The extras the app's own callers give the screens that need them. */
    private static Intent intentFor(Class<?> screen, UserEntityBean user, Object post) {
        Intent intent = new Intent();
        // Matching on the simple class name works whatever the package; any screen not listed gets
        // an empty intent.
        switch (screen.getSimpleName()) {
            case "ArefundActivity":
                return intent.putExtra("type", "1").putExtra("order", order());
            case "ArerundDetailActivity":
                return intent.putExtra("order", order()).putExtra("status", "1");
            case "FansActivity":
                // FansActivity takes the user id as a string, built by concatenating it onto "".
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
                // Both web screens need a page address under "weburl".
                return intent.putExtra("weburl", "http://app.example/mobile/service_agreement.html");
            case "WeMediaDetailsActivity":
                // The same post id goes under "Wid" for the video screen and "wid" for the picture
                // screen.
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
        // The source is read relative to the working directory, so the test must run from the
        // module directory; a source file missing at that path throws, and the screen is reported
        // as broken.
        String source = new String(Files.readAllBytes(Paths.get("src/main/java", screen.getName().replace('.', '/') + ".java")),
                StandardCharsets.UTF_8);
        List<String> ids = new ArrayList<>();
        // The lookbehind rejects a word character, a dot or a closing parenthesis before
        // findViewById, so only bare calls count. For example, "title =
        // findViewById(R.id.tv_title)" yields tv_title, while "root.findViewById(R.id.x)" is
        // skipped. The argument must be exactly R.id.name, with optional whitespace around it.
        Matcher lookup = Pattern.compile("(?<![\\w.)])findViewById\\(\\s*R\\.id\\.(\\w+)\\s*\\)").matcher(source);
        while (lookup.find()) {
            ids.add(lookup.group(1));
        }
        return ids;
    }
}
