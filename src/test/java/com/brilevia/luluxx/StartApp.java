/*
 * Runs the whole app inside Robolectric and drives it as a tester would. JUnit tests call start,
 * enterMain, act and pass directly, while main runs run(), which reads commands from standard
 * input. Every action ends by idling the main looper, which is the only way time moves for the
 * game, so act and pass serve as the clock. screen() prints the scene, its visible components with
 * their paths and centres, Android views and dialogs, new toasts and started activities; the paths
 * it prints are the ones that tap and drag look up again. start must run before any other method,
 * since it sets controller and activity.
 */
package com.brilevia.luluxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.LocalBackEnd;
import backend.ShareServer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.bravotix.layout.Label;
import com.bravotix.layout.Scene;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

import unnamed.PrivacyDialogScreen;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * The start: Robolectric creates MainApp, then AppActivity starts from a launcher intent on a 1080x1920 screen,
 * the game running on the main looper. The screen is printed, then each line of standard input acts on it and
 * the screen is printed again:
 * <pre>
 *   tap PATH          tap a component, PATH as printed (names joined by '/')
 *   drag PATH DX DY   drag from a component's centre by DX,DY screen pixels
 *   click ID          click an Android view by its id name (e.g. button1)
 *   type ID TEXT      type TEXT into an Android field
 *   back              press the back key
 *   key NAME          press a key of a device's keyboard (KEYCODE_NAME, e.g. 1, A)
 *   network off|on    the device's connectivity
 *   home SECONDS      the app goes to the background for that long and comes back
 *   restart           quit the app and start it again (saved data stays)
 *   SECONDS           let that much time pass
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", instrumentedPackages = "com.brilevia.luluxx.SdkBridge")
public class StartApp {
    /**
     * Set by start and replaced on restart. The home and restart commands move this controller
     * through the activity's lifecycle.
     */
    ActivityController<AppActivity> controller;
    AppActivity activity;
    /**
     * Number of toasts already printed. screen shows a toast only when the shown count has grown
     * past this, so each toast appears once.
     */
    private int toasts;

    /**
     * Lets the class run as a program: JUnit runs its one test, each failure's trace is printed,
     * and the exit code is 0 only on success.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        // One clock for the device and its back end: the machine's time at the start, run on by the
        // time that the start lets pass. SdkBridge is instrumented (@Config above), so the
        // System.currentTimeMillis that it checks the server's time against reads this clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The back end's port comes from backend.url when set, else 8787. Its clock is
        // uptimeMillis, which pass moves forward, and its third argument comes from backend.clock,
        // 0 when unset.
        new LocalBackEnd(port("backend.url", 8787), Paths.get(LocalBackEnd.DEFAULT_CONFIG), Long.getLong("backend.clock", 0))
                .withClock(SystemClock::uptimeMillis).start();
        // A share server on the port of share.server, default 8788.
        new ShareServer(port("share.server", 8788)).start();
        start();
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Blank lines are skipped. A RuntimeException from a command is printed after "!" and the
        // session goes on, and the screen is printed after every other line, failed or not. End of
        // input tears the activity down.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            try {
                act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.println(screen());
        }
        controller.pause().stop().destroy();
    }

    private static int port(String key, int port) {
        return URI.create(System.getProperty(key, "http://127.0.0.1:" + port)).getPort();
    }

    /**
     * An explicit launcher intent for AppActivity, also used by StartTest for a second launch.
     */
    static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), AppActivity.class.getName());
        return intent;
    }

    void start() {
        // setup carries the activity through create, start and resume, so it is showing when start
        // returns.
        controller = Robolectric.buildActivity(AppActivity.class, launcher()).setup();
        activity = controller.get();
        // The device's store app, as a phone has: the rating popup opens the game's page in it
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Once registered, the market intent for this package resolves to the store entry, so
        // anything resolving it finds a handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())), store);
        // Half a second lets the first frames and posted work run before any command.
        pass(0.5);
    }

    /** Starts the app and waits for the main scene, agreeing to the policy if it asks. */
    MainScene enterMain() {
        start();
        // Up to 40 half-second passes, 20 s in all. If another scene is still current after that,
        // the cast on return throws.
        for (int i = 0; i < 40 && !(Scene.CURRENT.getCurrentPage() instanceof MainScene); i++) {
            com.bravotix.layout.SceneBase page = Scene.CURRENT.getCurrentPage();
            // A null current page leaves top null, so nothing is clicked in that round.
            UiActor top = page == null ? null : page.getTopPage();
            if (top instanceof PrivacyDialogScreen) ((TweenNode) top.findByPath("main", "yesBtn")).click();
            pass(0.5);
        }
        return (MainScene) Scene.CURRENT.getCurrentPage();
    }

    void pass(double seconds) {
        // Converts seconds to whole milliseconds, dropping anything below 1 ms, and runs the main
        // looper's due tasks while moving its clock that far: 0.25 gives 250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    void act(String line) {
        // w[0] is the command and the later words are its arguments. A missing argument throws
        // ArrayIndexOutOfBoundsException, and an unknown word that is not a number throws
        // NumberFormatException; run catches both.
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "tap":
                // A tap is a down and an up 0.1 s apart, both at the component's centre.
                Vector2 at = centre(component(w[1]));
                touch(MotionEvent.ACTION_DOWN, at.x, at.y);
                pass(0.1);
                touch(MotionEvent.ACTION_UP, at.x, at.y);
                break;
            case "drag":
                Vector2 from = centre(component(w[1]));
                float dx = Float.parseFloat(w[2]), dy = Float.parseFloat(w[3]);
                touch(MotionEvent.ACTION_DOWN, from.x, from.y);
                // The drag moves in ten equal steps 0.02 s apart: with DX 100 the finger is at
                // +10, +20 … +100 and lifts at +100.
                for (int i = 1; i <= 10; i++) {
                    pass(0.02);
                    touch(MotionEvent.ACTION_MOVE, from.x + dx * i / 10, from.y + dy * i / 10);
                }
                touch(MotionEvent.ACTION_UP, from.x + dx, from.y + dy);
                break;
            case "click":
                View clicked = view(w[1]);
                // a finger on a disabled view does nothing
                if (!clicked.isEnabled()) throw new IllegalStateException(w[1] + " is disabled");
                clicked.performClick();
                break;
            case "type":
                ((EditText) view(w[1])).setText(line.split("\\s+", 3)[2]);
                break;
            case "back":
                // The back key goes to the top showing dialog when there is one, since its window
                // sits over the activity, and to the activity otherwise. Down and up are both
                // sent.
                Dialog dialog = topDialog();
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) dialog.dispatchKeyEvent(key);
                    else activity.dispatchKeyEvent(key);
                }
                break;
            case "key":
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    // Keys always go to the activity, even while a dialog shows.
                    activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.keyCodeFromString("KEYCODE_" + w[1])));
                }
                break;
            case "network":
                ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Any word but "on" removes the network by setting no active network.
                shadowOf(network).setActiveNetworkInfo("on".equals(w[1]) ? ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
                break;
            case "home":
                // The same activity is paused and stopped, the time passes with it in the
                // background, and then it is restarted and resumed.
                controller.pause().stop();
                pass(Double.parseDouble(w[1]));
                controller.restart().resume();
                break;
            case "restart":
                // The activity is destroyed and a new one built. start already passes 0.5 s, so no
                // further 0.2 s pass follows.
                controller.pause().stop().destroy();
                start();
                return;
            default:
                // A bare number is a wait in seconds, with no extra 0.2 s after it.
                pass(Double.parseDouble(w[0]));
                return;
        }
        // Every command except restart and a bare number ends with this extra 0.2 s.
        pass(0.2);
    }

    /**
     * Time of the last ACTION_DOWN. Moves and the up reuse it, so Android sees them as one
     * gesture.
     */
    private long downTime;

    private void touch(int action, float x, float y) {
        // Event times come from uptimeMillis, the clock that pass moves.
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        // A showing dialog's window is on top and takes the touch, as on a phone
        Dialog dialog = topDialog();
        View window = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
    }

    /** The component's centre in screen pixels. */
    private Vector2 centre(UiActor actor) {
        // The local centre is mapped to the stage and projected through the stage's camera into
        // window coordinates. y is then flipped, because projection counts from the bottom while
        // touches count from the top: on a 1920-pixel-high screen a projected y of 1500 becomes
        // 420.
        Vector2 stage = actor.localToStage(actor.getWidth() / 2, actor.getHeight() / 2);
        Vector3 window = actor.stage.camera.project(new Vector3(stage.x, stage.y, 0));
        return new Vector2(window.x, Gdx.graphics.getHeight() - window.y);
    }

    /**
     * Nameless actors add nothing, so their children's paths carry on from the parent's: a
     * nameless group under main gives its child the path main/btn.
     */
    private static String path(String parent, UiActor actor) {
        String name = actor.getName();
        if (name == null || name.isEmpty()) return parent;
        return parent.isEmpty() ? name : parent + "/" + name;
    }

    private UiActor component(String path) {
        UiActor found = find(Scene.CURRENT.rootActor, "", path);
        if (found == null) throw new IllegalArgumentException("no visible component " + path);
        return found;
    }

    /**
     * Depth-first search over visible actors, where a hidden actor hides its whole subtree. The
     * check against parent stops a nameless actor from matching, since its path equals its
     * parent's. The first match in child order wins.
     */
    private static UiActor find(UiActor actor, String parent, String wanted) {
        if (!actor.isVisible()) return null;
        String here = path(parent, actor);
        if (here.equals(wanted) && !here.equals(parent)) return actor;
        for (UiActor child : actor.getChildren()) {
            UiActor found = find(child, here, wanted);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Pages are the visible ScreenTransition actors, listed on one line in tree order. Components
     * follow, one per line, with path, centre and text.
     */
    String screen() {
        Scene root = Scene.CURRENT;
        Object scene = root.getCurrentPage();
        StringBuilder pages = new StringBuilder(), components = new StringBuilder();
        list(root.rootActor, "", pages, components);
        // "scene: null" is printed when no page is current.
        StringBuilder out = new StringBuilder("scene: " + (scene == null ? null : scene.getClass().getSimpleName()) + "\n");
        out.append("pages:").append(pages).append("\n").append(components);
        views(activity.getWindow().getDecorView(), out);
        // The shown-dialog list also holds dialogs already closed, so only those still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            out.append("dialog: ").append(dialog.getClass().getSimpleName()).append("\n");
            views(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        // getNextStartedActivity removes each intent as it is read, so each started activity is
        // printed once.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.append("started: ").append(started).append("\n");
        }
        return out.toString();
    }

    /**
     * Nameless actors print no line, but their children are still visited. The text shown is a
     * Label's text or a TweenNode's title, and empty text prints nothing.
     */
    private void list(UiActor actor, String parent, StringBuilder pages, StringBuilder out) {
        if (!actor.isVisible()) return;
        String here = path(parent, actor);
        if (actor instanceof ScreenTransition) pages.append(" ").append(actor.getClass().getSimpleName());
        if (!here.equals(parent)) {
            Vector2 at = centre(actor);
            out.append("  ").append(here).append(" (").append((int) at.x).append(",").append((int) at.y).append(")");
            String text = actor instanceof Label ? ((Label) actor).getText() : actor instanceof TweenNode ? ((TweenNode) actor).getTitle() : null;
            if (text != null && !text.isEmpty()) out.append(" \"").append(text).append("\"");
            out.append("\n");
        }
        for (UiActor child : actor.getChildren()) list(child, here, pages, out);
    }

    /** Android views that show text or take clicks, by id name. */
    private void views(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A view is printed when it shows non-empty text, is an editable field or has a click
        // listener. A view that is not visible hides its children too.
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (text || view instanceof EditText || view.hasOnClickListeners()) {
            out.append("  [").append(idName(view)).append("] ").append(view.getClass().getSimpleName());
            if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append("\"");
            out.append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Views without an id, or whose id has no resource entry name, are named "-".
     * getResourceEntryName throws for an id that is not a resource, which the catch turns into
     * "-".
     */
    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    private Dialog topDialog() {
        Dialog top = null;
        // The last showing dialog in the shown list is taken as the top one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) top = dialog;
        return top;
    }

    private View view(String id) {
        Dialog dialog = topDialog();
        // While a dialog shows, only its window is searched, so views of the activity beneath
        // cannot be clicked.
        View found = find(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), id);
        if (found == null) throw new IllegalArgumentException("no view " + id);
        return found;
    }

    private static View find(View view, String id) {
        // A view that is not visible cannot match, but its children are still searched, unlike in
        // views().
        if (view.getVisibility() == View.VISIBLE && id.equals(idName(view))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
