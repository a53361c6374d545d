/*
 * Drives the app from a first launch through consent, SMS-code login, setting a password, and into
 * the main screen's '+' menu, a feed post, every bottom tab and the 我的 entries, on a phone-sized
 * screen with native graphics. After each screen appears, fits walks the whole view tree of the
 * top window and fails on any shown control that has no size or sticks out of its parent or the
 * window. Touches are sent through the root view at the control's centre, not by calling the
 * control's click listener, so a view drawn on top of the target receives the touch and the
 * following screen assertion fails. Views inside scrolling containers are exempt from the bounds
 * check, because their position depends on scrolling.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.activity.w_activity.MessageAcitivity;
import com.talrizo.kanjian.activity.w_activity.PublishTypeActivity;
import com.talrizo.kanjian.activity.w_activity.UpdatePassActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.host.Accounts;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screens on a phone of 360 by 740 dp, laid out and drawn as a device does, walked by touches from the start. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest extends AppTest {

    @Test
    public void everyControlOnTheWayInFromTheStartHasRoomAndTakesTheTouch() {
        gateway.newUser("13800000001");
        // Seeds a post titled 春游记 under a second phone number, so the feed has an entry to touch
        // later.
        post("13800000002", "春游记");
        host.launch();
        fits();
        touch("同意");
        assertTrue(host.current() instanceof LoginActivity);
        fits();
        host.type(R.id.et_phone, "13800000001");
        touch("我已阅读并同意");
        touch("获取验证码登录");
        assertTrue(host.current() instanceof MessageAcitivity);
        fits();
        // The code is read from the gateway's records for this phone, as the SMS would deliver it.
        host.type(R.id.code_phone, Accounts.of(gateway).lastCode("13800000001"));
        // Lets the pending verification work finish so the following screen is current before the
        // assertion.
        host.settle();
        // a new account sets its login password first
        assertTrue(host.current() instanceof UpdatePassActivity);
        fits();
        host.type(R.id.et_pass, "abc12345");
        host.type(R.id.et_pass_again, "abc12345");
        touch("确定");
        assertTrue(host.current() instanceof MainActivity);
        fits();
        // the '+' menu, a post in the feed, each tab, and the entries of the 我的 tab
        touch("+");
        fits();
        touch("发布自媒体");
        assertTrue(host.current() instanceof PublishTypeActivity);
        fits();
        host.back();
        touch("春游记");
        assertTrue(host.current() instanceof WemediaPicDetailActivity);
        fits();
        host.back();
        TabLayout tabs = host.current().findViewById(R.id.tab_main);
        // Each tab is touched by its label, and the selected tab must then carry that same label,
        // which shows the touch reached the tab itself.
        for (String tab : new String[]{"商城", "直播", "消息", "人脉", "我的"}) {
            touch(tab);
            assertEquals(tab, tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
            fits();
        }
        // Each entry must open some other screen; back returns to the 我的 tab so the next entry can
        // be found.
        for (String entry : new String[]{"钱包", "我的订单", "我的收藏", "系统设置"}) {
            touch(entry);
            assertFalse(host.current() instanceof MainActivity);
            fits();
            host.back();
        }
    }

    /**
     * Scrolls the view showing this text into sight and taps its middle, as a finger does: a view laid over it takes the
     * touch instead.
     */
    private void touch(String text) {
        View view = host.find(text);
        assertNotNull("nothing shows " + text + " on " + host.screen(), view);
        // With immediate set to true, scrolling ancestors jump at once to bring the whole view
        // into sight, so the location read next is already the scrolled one.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at window (20, 600) that is 100 by 40 px is
        // touched at (70, 620).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap; dispatching from the root lets
        // normal hit-testing choose whichever view lies on top.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        host.settle();
    }

    /** Every control and text shown on the top window has a size and lies inside its parent and the window. */
    private void fits() {
        // Index 0 is taken as the top window; the root is passed down so every control is also
        // measured against the window's size.
        View root = host.roots().get(0);
        check(root, root);
    }

    private static void check(View view, View root) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // A control is anything clickable, any edit field, or a text view whose text is not blank;
        // whitespace-only text does not count.
        boolean control = view.isClickable() || view instanceof EditText
                || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        if (control) {
            String name = describe(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                fail(name + " is 0 px");
            }
            if (!scrolls(view)) {
                View parent = (View) view.getParent();
                int[] at = new int[2];
                view.getLocationInWindow(at);
                // The first four tests use the position inside the parent, the last four the
                // position in the window; a 50 px wide view at window x 330 in a 360 px wide root
                // fails because 330 + 50 > 360.
                if (view.getLeft() < 0 || view.getTop() < 0 || view.getRight() > parent.getWidth() || view.getBottom() > parent.getHeight()
                        || at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()) {
                    fail(name + " lies outside its parent or the screen");
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(group.getChildAt(i), root);
            }
        }
    }

    /** Inside a list, a pager or a scrolling view, which brings its content into sight. */
    private static boolean scrolls(View view) {
        // Climbs until the parent is no longer a View, which is where the view tree ends.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        // A view without a positive id is named by its class; the screen's class is appended so a
        // failure message says where the control was.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return id + text + " in " + view.getContext().getClass().getSimpleName();
    }
}
