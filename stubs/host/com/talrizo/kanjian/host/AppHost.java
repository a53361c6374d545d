// The app's host here (Robolectric stands in for the Android device): launches the manifest's launcher activity
// through the real Application, follows the activities the app starts, lets the gateway replies come back on the
// main thread, reads what the screen shows and taps views by their text, as a person would.
package com.talrizo.kanjian.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class AppHost {

    public static final String GATEWAY_SETTING = "kanjian.gateway";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for screens outside the app (browser, dialer, settings...). */
    public final List<Intent> outside = new ArrayList<>();

    public AppHost(Gateway gateway) {
        System.setProperty(GATEWAY_SETTING, gateway == null ? "http://127.0.0.1:9" : gateway.base());
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        open(intent);
        settle();
        return current();
    }

    /** Opens one screen of the app with the given intent, as the app itself would start it. */
    public Activity start(Intent intent) {
        open(intent);
        settle();
        return current();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such screen: " + intent.getComponent(), e);
        }
    }

    /** The top screen that is still open. */
    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Runs the main thread until the network calls are answered and no screen is waiting to open. */
    public void settle() {
        long deadline = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = followStarts();
            if (moved || busy()) {
                quiet = 0;
                sleep(10);
            } else {
                quiet++;
                sleep(5);
            }
        }
    }

    private boolean followStarts() {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                open(next);
            } else {
                outside.add(next);
            }
            moved = true;
        }
        return moved;
    }

    /** All gateway clients share one dispatcher, so one look tells whether a call is still out. */
    private static boolean busy() {
        try {
            Field field = com.talrizo.kanjian.utils.Httputlis.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(com.talrizo.kanjian.utils.Httputlis.getInstance());
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dialog on top of the screen, if one is showing. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** The texts a person sees, top window first; edit fields show their hint in brackets when empty. */
    public List<String> screen() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps the view showing exactly this text, or the link with this text inside a longer text. */
    public void tap(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + screen());
        }
        if (!(view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text))) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            int at = spanned.toString().indexOf(text);
            ClickableSpan[] spans = spanned.getSpans(at, at + text.length(), ClickableSpan.class);
            spans[0].onClick(view);
        } else {
            // a finger on a plain label lands on the clickable view around it (a tab, a list row)
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        settle();
    }

    /** Types into the edit field with this id. */
    public void type(int id, String text) {
        View view = view(id);
        ((EditText) view).setText(text);
    }

    /** The shown view with this id, top window first. */
    public View view(int id) {
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no view " + app().getResources().getResourceEntryName(id) + " on screen");
    }

    public View find(String text) {
        for (View root : roots()) {
            View view = find(root, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.toString().trim().equals(text)) {
                return view;
            }
            if (shown instanceof Spanned && shown.toString().contains(text)) {
                Spanned spanned = (Spanned) shown;
                int at = shown.toString().indexOf(text);
                if (spanned.getSpans(at, at + text.length(), ClickableSpan.class).length > 0) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
