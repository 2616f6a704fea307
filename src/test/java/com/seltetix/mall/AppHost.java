package com.seltetix.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.seltetix.base.okhttputils.OkHttpUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Does the host's part that Android does for the app under Robolectric: runs the API stand-in and
 * points the app at it, starts the activities the app asks for, finishes the ones it closes (handing
 * results back), and runs the main looper while the app's background calls come in.
 */
public class AppHost {
    /** Called with each screen that comes up. */
    public interface ScreenListener {
        void onScreen(Activity activity);
    }

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    public final ApiServer server;
    /** Intents for other apps (browser, dialer, SMS, installer) that the app sent, oldest first. */
    public final List<Intent> external = new ArrayList<>();
    private final List<Screen> stack = new ArrayList<>();
    public ScreenListener listener;

    public AppHost() throws java.io.IOException {
        // A new process: no file roots cached from an earlier test's folders.
        ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        server = ApiServer.start(0);
        System.setProperty("seltetix.api.base", server.baseUrl());
    }

    public void stop() {
        // The app's process ends: its open screens go, so they hear no events of the next test.
        for (Screen s : stack) s.controller.get().finish();
        closeFinished();
        System.clearProperty("seltetix.api.base");
        server.stop();
    }

    /** Thrown instead of ending the JVM when the app ends its process (System.exit). */
    private static class ProcessEnded extends SecurityException {
    }

    private static boolean inApp;

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (inApp) throw new ProcessEnded();
            }
        });
    }

    /**
     * Destroys a closed screen. A screen that ends the app's process there
     * only ends itself here; Android would bring back the screens below it.
     */
    private static void destroy(ActivityController<? extends Activity> controller) {
        inApp = true;
        try {
            controller.stop().destroy();
        } catch (ProcessEnded e) {
            // the process ended: nothing more of this screen runs
        } finally {
            inApp = false;
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher, as Android does when the user taps the app's icon. */
    public Activity launch() {
        return launch(new Intent(app(), LogoActy.class));
    }

    public Activity launch(Intent intent) {
        open(intent, -1);
        settle();
        return current();
    }

    /** Seed user 1 of the API stand-in. */
    public static final String PHONE = "13800000001", PASSWORD = "123456";

    /**
     * Starts the app as on a later run (the guide was seen) and logs in on LoginActy as the user
     * would; returns MainActy.
     */
    public MainActy login(String phone, String password) {
        app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        launch();
        waitFor("the login screen", () -> current() instanceof com.seltetix.mall.my.login.LoginActy);
        type(R.id.al_et_phonenumber, phone);
        type(R.id.al_et_password, password);
        click(R.id.al_bn_login);
        waitFor("the main screen", () -> current() instanceof MainActy);
        settle();
        return (MainActy) current();
    }

    public MainActy login() {
        return login(PHONE, PASSWORD);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity a = current();
        if (!type.isInstance(a)) throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + a);
        return (T) a;
    }

    /** Runs the app for the given time of its clock, letting its network calls come in meanwhile. */
    public void run(long millis) {
        for (long t = 0; t <= millis; t += 50) {
            step(50);
        }
    }

    /** Runs the app until the condition holds (at most 20 s of its clock). */
    public void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return;
            step(50);
        }
        throw new AssertionError("timed out waiting for " + what + "; top screen: " + current());
    }

    /** Runs queued work until the app is quiet. */
    public void settle() {
        run(300);
    }

    public void click(int id) {
        View v = view(id);
        if (!v.performClick()) v.callOnClick();
        settle();
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    public View view(int id) {
        View v = current().findViewById(id);
        if (v == null) throw new AssertionError("no view " + current().getResources().getResourceEntryName(id) + " in " + current());
        return v;
    }

    private void step(long millis) {
        // The stand-in is on this machine, so its answers come in before the app's clock moves on
        // (at most 2 s of real time per step).
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        try {
            Thread.sleep(5);
            for (int i = 0; i < 400 && calls.runningCallsCount() > 0; i++) Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        boolean changed = true;
        while (changed) {
            changed = closeFinished() | openStarted();
        }
    }

    private boolean openStarted() {
        Activity top = current();
        if (top != null) {
            ShadowActivity shadow = shadowOf(top);
            if (shadow.peekNextStartedActivityForResult() != null) {
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                shadowOf(app()).getNextStartedActivity(); // Robolectric logs each start in both lists
                open(next.intent, next.requestCode);
                return true;
            }
        }
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) return false;
        // the same start from the other list (a screen that finished before its start was taken)
        ReflectionHelpers.callInstanceMethod(shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), "getNextStartedActivityForResult");
        open(next, -1);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            external.add(intent); // an intent for another app (browser, dialer, market)
            return;
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Screen(controller, requestCode));
        controller.setup();
        if (stack.size() > 1) {
            Screen below = stack.get(stack.size() - 2);
            if (!below.controller.get().isFinishing()) below.controller.stop();
        }
        if (listener != null) listener.onScreen(controller.get());
    }

    private boolean closeFinished() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            Activity a = s.controller.get();
            if (!a.isFinishing()) continue;
            any = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) s.controller.pause();
            destroy(s.controller);
            if (i > 0 && s.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(a);
                ReflectionHelpers.callInstanceMethod(stack.get(i - 1).controller.get(), "onActivityResult",
                        ClassParameter.from(int.class, s.requestCode),
                        ClassParameter.from(int.class, shadow.getResultCode()),
                        ClassParameter.from(Intent.class, shadow.getResultIntent()));
            }
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
                if (!below.get().isFinishing()) {
                    below.restart().resume();
                    if (listener != null) listener.onScreen(below.get());
                }
            }
        }
        return any;
    }
}
