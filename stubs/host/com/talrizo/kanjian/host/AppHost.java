// The app's host here (Robolectric stands in for the Android device): launches the manifest's launcher activity
// through the real Application, follows the activities the app starts, lets the gateway replies come back on the
// main thread, reads what the screen shows and taps views by their text, as a person would.
package com.talrizo.kanjian.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

public class AppHost {

    public static final String GATEWAY_SETTING = "kanjian.gateway";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Screens covered by another one (paused and stopped), and finished screens already closed. */
    private final Set<ActivityController<? extends Activity>> covered = new HashSet<>();
    private final Set<Activity> closed = new HashSet<>();
    /** Screens started for a result: the screen that asked and the intent it started them with. */
    private final Map<Activity, Object[]> forResult = new HashMap<>();
    /** The app's services that were started, each created once and then given every start command. */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /** Intents for screens outside the app (browser, dialer, settings...). */
    public final List<Intent> outside = new ArrayList<>();

    public AppHost(Gateway gateway) {
        System.setProperty(GATEWAY_SETTING, gateway == null ? "http://127.0.0.1:9" : gateway.base());
        // the device can play any sound the app gives it: one second long, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // and it speaks Chinese
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.CHINA);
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
            Activity top = current();
            if (top != null) {
                // the screen underneath goes to the background, as on a device
                ActivityController<? extends Activity> below = controllerOf(top);
                below.pause().stop();
                covered.add(below);
            }
            stack.add(Robolectric.buildActivity(cls, delivered(intent)).setup());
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
            boolean moved = followStarts() | closeFinished();
            if (moved || busy()) {
                quiet = 0;
                sleep(10);
            } else {
                quiet++;
                sleep(5);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private boolean followStarts() {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                if (!services.containsKey(cls)) {
                    services.put(cls, Robolectric.buildService(cls, next).create());
                }
                services.get(cls).withIntent(next).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no such service: " + next.getComponent(), e);
            }
            moved = true;
        }
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            int requestCode = nextRequestCode();
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                Activity caller = current();
                open(next);
                if (requestCode >= 0 && caller != null) {
                    forResult.put(current(), new Object[]{caller, next});
                }
            } else {
                outside.add(next);
            }
            moved = true;
        }
        return moved;
    }

    /** The intent as the other screen gets it: a copy through a parcel, as the system hands intents between screens. */
    private Intent delivered(Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app().getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** The request code of the start just taken (Robolectric logs every start in two lists, in step); -1 without one. */
    private static int nextRequestCode() {
        try {
            Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            ShadowActivity.IntentForResult started = (ShadowActivity.IntentForResult) next.invoke(instrumentation);
            return started == null ? -1 : started.requestCode;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException("not on the stack: " + activity);
    }

    /**
     * Closes the screens that finished, as a device does: the finished screen pauses, its result goes to the screen
     * that started it for one, the screen now on top comes back to the foreground, and the finished one is destroyed.
     */
    private boolean closeFinished() {
        boolean moved = false;
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            Activity done = controller.get();
            if (!done.isFinishing() || closed.contains(done)) {
                continue;
            }
            closed.add(done);
            moved = true;
            boolean background = covered.remove(controller);
            if (!background) {
                controller.pause();
            }
            Object[] asked = forResult.remove(done);
            if (asked != null && !((Activity) asked[0]).isFinishing()) {
                shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1], shadowOf(done).getResultCode(),
                        delivered(shadowOf(done).getResultIntent()));
            }
            Activity top = current();
            if (top != null && covered.remove(controllerOf(top))) {
                controllerOf(top).restart().resume();
            }
            if (!background) {
                controller.stop();
            }
            controller.destroy();
        }
        return moved;
    }

    /** Presses the back key on the top screen. */
    public void back() {
        Activity top = current();
        top.onBackPressed();
        // Robolectric's Activity.onBackPressed marks the screen finished itself; a device calls the screen's own
        // finish(), which may set the result the screen below gets
        try {
            if (top.isFinishing() && top.getClass().getMethod("finish").getDeclaringClass() != Activity.class) {
                shadowOf(top).resetIsFinishing();
                top.finish();
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /**
     * Closes every screen still open, as when the app's process ends, so that nothing left from one run (screens
     * registered on the event bus, say) answers the events of the next.
     */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isDestroyed()) {
                if (!covered.remove(controller)) {
                    controller.pause().stop();
                }
                controller.destroy();
            }
        }
    }

    /** All gateway clients share one dispatcher, so one look tells whether a call is still out. */
    private static boolean busy() {
        try {
            Field field = com.talrizo.kanjian.utils.Httputlis.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(com.talrizo.kanjian.utils.Httputlis.getInstance());
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0 || appThreadRunning();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A thread the app started itself (new Thread(...) for uploads, location replies...) is still running its code, or
     * an upload the app handed to the OSS client is still on its way.
     */
    private static boolean appThreadRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread() || !thread.getKey().isAlive()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.talrizo.kanjian.") || frame.getClassName().startsWith("com.tencent.qcloud.")
                        || frame.getClassName().startsWith("com.alibaba.sdk.android.oss.")) {
                    return true;
                }
            }
        }
        return false;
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
        // the newest dialog still showing: closing one dialog uncovers the one it was opened over
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The windows on screen, top first: a popup, a dialog, then the top screen. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView().getRootView());
        }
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
            View view = shown(root, id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no view " + app().getResources().getResourceEntryName(id) + " on screen");
    }

    /** The first shown view with this id (hidden tabs and list rows may hold views with the same id). */
    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public View find(String text) {
        // a label showing exactly this text comes before a link with this text inside a longer text
        for (boolean links : new boolean[]{false, true}) {
            for (View root : roots()) {
                View view = find(root, text, links);
                if (view != null) {
                    return view;
                }
            }
        }
        // not in sight: a person scrolls the lists on the screen to look for it
        for (View root : roots()) {
            for (RecyclerView list : lists(root, new ArrayList<>())) {
                int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                for (int i = 0; i < count; i++) {
                    list.scrollToPosition(i);
                    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                    View view = find(list, text, true);
                    if (view != null) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> into) {
        if (view.isShown() && view instanceof RecyclerView) {
            into.add((RecyclerView) view);
        } else if (view.isShown() && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                lists(group.getChildAt(i), into);
            }
        }
        return into;
    }

    private static View find(View view, String text, boolean links) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.toString().trim().equals(text)) {
                return view;
            }
            if (links && shown instanceof Spanned && shown.toString().contains(text)) {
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
                View found = find(group.getChildAt(i), text, links);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
