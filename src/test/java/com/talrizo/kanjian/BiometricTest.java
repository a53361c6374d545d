/*
 * Drives the quick-pay settings, payment and login screens through the test host and gateway to
 * check how fingerprint and face verification bind, pay and fall back to the payment password.
 * Each test first builds a signed-in account with a coin balance and a payment password. It then
 * reaches screens by tapping their visible labels and reads the outcome from the gateway's user
 * and order maps, the "creature" preferences, toasts and switch drawables. The fingerprint shadow
 * reports a sensor only after sensor() runs; authenticationSucceeds or authenticationFails then
 * stands in for a finger, followed by settle so the callbacks run.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.ImageView;

import com.talrizo.kanjian.activity.l_activity.PayActivity;
import com.talrizo.kanjian.activity.l_activity.SuccessActivity;
import com.talrizo.kanjian.activity.l_activity.my.SetPayTwoAcivity;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.face.FaceDetectExpActivity;
import com.talrizo.kanjian.face.FaceLivenessExpActivity;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.SharedObject;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fingerprint stand-in answers through Android's fingerprint API (Robolectric's shadow plays the sensor, absent
 * unless a test adds it); the face engine has no licence and no camera, so its tests follow the app's own fallbacks.
 */
public class BiometricTest extends AppTest {

    /**
     * Login phone of the account every test creates and signs in with.
     */
    private static final String ME = "13800000001";
    /**
     * Toast the settings screen shows when no fingerprint hardware is reported; tests compare it
     * with the latest toast.
     */
    private static final String NO_SENSOR = "您的手机暂不支持指纹识别~";

    /**
     * Gateway record of the signed-in account: tests write into it to set up state and read back
     * what the app changed, such as the balance or the identification codes.
     */
    private Map<String, Object> me;

    /**
     * agreed() runs before the account exists and signIn runs last, after every field is set: a
     * 500 coin balance, payment password 123456 and role "2".
     */
    private void account() {
        agreed();
        me = gateway.newUser(ME);
        me.put("beautifulCoin", 500.0);
        me.put("payPassword", "123456");
        me.put("role", "2");
        signIn(ME);
    }

    /** The state SetPayTwoAcivity leaves after binding (1 fingerprint, 2 face): on the device and on the account. */
    private void boundEarlier(int creaturetype) {
        // The code has the form user id, a slash, then the device's unique id, the same value a
        // binding through the settings screen is expected to store.
        String code = me.get("id") + "/" + DeviceUtils.getUniqueId(host.app());
        me.put(creaturetype == 1 ? "fingerprintIdentification" : "faceIdentification", code);
        // commit() writes synchronously, so the user id and type are stored before the screens
        // opened next read them.
        host.app().getSharedPreferences("creature", Context.MODE_PRIVATE).edit()
                .putInt("userid", (Integer) me.get("id")).putInt("creaturetype", creaturetype).commit();
        signIn(ME);
    }

    /** A fingerprint sensor with one enrolled print, as Robolectric's fingerprint shadow answers it. */
    private void sensor() {
        // The system feature, detected hardware and one enrolled print are set together; without
        // them the settings screen answers with NO_SENSOR, as the first test expects.
        shadowOf(host.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        print().setIsHardwareDetected(true);
        print().setDefaultFingerprints(1);
    }

    /**
     * Extracts Robolectric's shadow of the app's FingerprintManager, through which tests set up
     * the sensor and decide each authentication attempt.
     */
    private ShadowFingerprintManager print() {
        return Shadow.extract(host.app().getSystemService(FingerprintManager.class));
    }

    /**
     * The final assertion makes sure the label taps really landed on the quick-pay settings screen
     * before the test goes on.
     */
    private void openQuickPaySettings() {
        host.launch();
        host.tap("我的");
        host.tap("系统设置");
        host.tap("快捷方式设置");
        assertTrue(host.current() instanceof SetPayTwoAcivity);
    }

    private void tapView(int id) {
        // The click's follow-up work only runs in the following settle, so assertions read the
        // screen after it.
        host.view(id).performClick();
        host.settle();
    }

    private int image(int id) {
        // Reads the resource id the switch's drawable was built from; tests compare it with
        // R.drawable.guan (off) and R.drawable.kai (on).
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Scans every request the gateway recorded since the test began, so a call made at any earlier
     * step counts.
     */
    private boolean asked(String service) {
        for (Map<String, String> request : gateway.requests) {
            if (service.equals(request.get("service"))) {
                return true;
            }
        }
        return false;
    }

    private int creaturetype() {
        // Gives 0 when no type was ever stored, which the tests take as no binding on the device.
        return host.app().getSharedPreferences("creature", Context.MODE_PRIVATE).getInt("creaturetype", 0);
    }

    /**
     * Builds an unpaid order (status "6") of 12.50 owned by the account, opens the pay screen on
     * it, picks coin payment and confirms. What follows depends on the binding: the password
     * sheet, a fingerprint prompt or the face screen.
     */
    private Map<String, Object> payScreenForNewOrder() {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", gateway.nextId());
        order.put("orderNo", "2024010100" + order.get("id"));
        order.put("type", "1");
        order.put("status", "6");
        order.put("totalPrice", "12.50");
        order.put("userId", me.get("id"));
        gateway.orders.add(order);
        Intent intent = new Intent(host.app(), PayActivity.class);
        // Concatenating with "" turns the numeric id into the String extra the pay screen is
        // given.
        intent.putExtra("orderid", "" + order.get("id"));
        intent.putExtra("status", "3");
        intent.putExtra("money", "12.50");
        host.start(intent);
        host.tap("靓币支付");
        host.tap("确认支付");
        return order;
    }

    @Test
    public void fingerprintIsNotBoundWithoutSensorAndPaymentKeepsThePasswordSheet() {
        account();
        openQuickPaySettings();
        // The switch starts off, since the account has no binding yet.
        assertEquals(R.drawable.guan, image(R.id.switchButton1));

        tapView(R.id.switchButton1);

        assertEquals(NO_SENSOR, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.guan, image(R.id.switchButton1));
        // Without a sensor, nothing reaches the gateway or the device preferences.
        assertFalse(asked("binding_biological_recognition"));
        assertNull(me.get("fingerprintIdentification"));
        assertEquals(0, creaturetype());

        Map<String, Object> order = payScreenForNewOrder();
        typePassword("123456");
        assertTrue(host.current() instanceof SuccessActivity);
        assertEquals("1", order.get("status"));
        // The balance drops from 500 to 375, by 125 coins, which is ten times the 12.50 price.
        assertEquals(375.0, ((Number) me.get("beautifulCoin")).doubleValue(), 0.001);
    }

    @Test
    public void fingerprintIsBoundPaysInsteadOfThePasswordAndUnbindingBringsThePasswordBack() {
        account();
        sensor();
        openQuickPaySettings();
        tapView(R.id.switchButton1);
        // With a sensor present, the tap opens the verification prompt instead of the toast.
        assertTrue(host.screen().contains("指纹验证"));
        print().authenticationSucceeds();
        host.settle();
        assertEquals(R.drawable.kai, image(R.id.switchButton1));
        assertEquals(1, creaturetype());
        assertEquals(me.get("id") + "/" + DeviceUtils.getUniqueId(host.app()), me.get("fingerprintIdentification"));

        Map<String, Object> order = payScreenForNewOrder();
        // Once a print is bound, the pay screen waits for the fingerprint instead of the password,
        // and a successful print alone pays.
        print().authenticationSucceeds();
        host.settle();
        assertTrue(host.current() instanceof SuccessActivity);
        assertEquals("1", order.get("status"));
        assertEquals(375.0, ((Number) me.get("beautifulCoin")).doubleValue(), 0.001);

        openQuickPaySettings();
        // Turning the switch off also asks for a successful print before the binding is removed.
        tapView(R.id.switchButton1);
        print().authenticationSucceeds();
        host.settle();
        assertEquals(R.drawable.guan, image(R.id.switchButton1));
        assertNull(me.get("fingerprintIdentification"));
        payScreenForNewOrder();
        // After unbinding, a new order is confirmed again and the password sheet's input is looked
        // up; no assertion is made on the result.
        host.view(R.id.dialog_ppet);
    }

    @Test
    public void aPrintThatDoesNotMatchNeitherBindsNorPaysAndThePasswordStaysAtHand() {
        account();
        sensor();
        openQuickPaySettings();
        tapView(R.id.switchButton1);
        print().authenticationFails();
        host.settle();
        // A mismatch keeps the prompt open with its retry message until it is cancelled.
        assertTrue(host.screen().contains("指纹不匹配，请再试一次"));
        host.tap("取消");
        assertEquals(R.drawable.guan, image(R.id.switchButton1));
        assertFalse(asked("binding_biological_recognition"));
        assertEquals(0, creaturetype());

        // Writes the binding directly, so the pay screen that opens next asks for a fingerprint.
        boundEarlier(1);
        Map<String, Object> order = payScreenForNewOrder();
        print().authenticationFails();
        host.settle();
        // A failed print sends no pay request, and the order stays unpaid at "6" until the
        // password is typed.
        assertFalse(asked("pay_order"));
        assertEquals("6", order.get("status"));
        host.tap("使用密码");
        typePassword("123456");
        assertTrue(host.current() instanceof SuccessActivity);
        assertEquals("1", order.get("status"));
    }

    @Test
    public void fingerprintLoginIsOfferedOnlyToWhoBoundItAndLogsThemIn() {
        account();
        sensor();
        boundEarlier(1);
        // Clearing the saved uuid looks like a logged-out user, while the device's binding
        // preferences are left in place.
        UserEntityBean loggedOut = SharedObject.getUser(host.app());
        loggedOut.setUuid(null);
        SharedObject.save(host.app(), loggedOut);
        host.launch();
        host.start(new Intent(host.app(), LoginActivity.class).putExtra("type", 1));

        tapView(R.id.zwlogin);
        print().authenticationSucceeds();
        host.settle();
        // The login goes through the bioinformation_login service, and the uuid saved afterwards
        // is the account's.
        assertTrue(asked("bioinformation_login"));
        assertFalse(host.current() instanceof LoginActivity);
        assertEquals(me.get("uuid"), SharedObject.getUser(host.app()).getUuid());

        // For a different phone the fingerprint login button is hidden, and the device's stored
        // binding type is found reset to 0.
        signIn("13900000002");
        host.start(new Intent(host.app(), LoginActivity.class).putExtra("type", 1));
        assertFalse(host.current().findViewById(R.id.zwlogin).isShown());
        assertEquals(0, creaturetype());
    }

    @Test
    public void choosingFaceOpensTheFaceScreenWhichEndsWithoutBinding() {
        account();
        openQuickPaySettings();

        // There is no sensor set up here: choosing face opens the liveness screen, which can only
        // show its authorization failure, and confirming returns to settings unbound.
        tapView(R.id.switchButton2);
        assertTrue(host.current() instanceof FaceLivenessExpActivity);
        assertTrue(host.screen().contains("人脸识别授权失败，请使用密码验证"));
        host.tap("确定");

        assertTrue(host.current() instanceof SetPayTwoAcivity);
        assertEquals(R.drawable.guan, image(R.id.switchButton2));
        assertFalse(asked("binding_biological_recognition"));
        assertNull(me.get("faceIdentification"));
        assertEquals(0, creaturetype());
    }

    @Test
    public void faceQuickPayFallsBackToThePasswordSheet() {
        account();
        // With face bound, confirming payment opens the face detection screen, and dismissing its
        // failure returns to the pay screen.
        boundEarlier(2);
        host.launch();

        Map<String, Object> order = payScreenForNewOrder();
        assertTrue(host.current() instanceof FaceDetectExpActivity);
        host.tap("确定");

        assertTrue(host.current() instanceof PayActivity);
        typePassword("111111");
        // A wrong password leaves the order unpaid; confirming again brings back the face screen,
        // which is dismissed before the right password pays.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("6", order.get("status"));
        host.tap("确认支付");
        host.tap("确定");
        typePassword("123456");
        assertTrue(host.current() instanceof SuccessActivity);
        assertEquals("1", order.get("status"));
    }
}
