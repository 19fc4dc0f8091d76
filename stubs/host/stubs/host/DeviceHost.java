// Device host stand-in for the start command (stubs/run): does the device's part for the app under Robolectric and
// no more. Android creates the Application and the launcher activity from the manifest; activities the app starts
// are started, finished ones dropped (back stack). After each step it runs the main looper until background work
// (Retrofit, Glide, AsyncTask) is done, then prints the screen (activity, visible views with an id or text,
// dialogs) and each new event (toast, permission request, request for a result, notification, intent that leaves
// the app).
// Commands, one a line on standard input: tap ID|TEXT [N] | type ID TEXT | back | dialog BUTTON-TEXT | allow | deny |
// result CODE [data=URI] [KEY=VALUE ...] | pick FILE | push KEY=VALUE ... | start ACTIVITY [KEY=VALUE ...] |
// wait MS | quit. A VALUE runs up to the next KEY=. Robolectric needs its JUnit runner, so main runs this class.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrano.zuhu.app.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceHost.TaskShadow.class)
public class DeviceHost {
    /** Activity.finishAffinity also finishes the activities below in the task; Robolectric's finishes only this one. */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        static boolean finishTask;

        @Implementation
        @Override
        protected void finishAffinity() {
            super.finishAffinity();
            finishTask = true;
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(DeviceHost.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<String> deniedOnce = new HashSet<>();
    private final List<String> events = new ArrayList<>();
    private Application app;
    private Activity permissionActivity, resultActivity;
    private ShadowActivity.PermissionsRequest permission;
    private ShadowActivity.IntentForResult forResult;
    private MediaStoreStandIn mediaStore;
    private int toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // every device has an ANDROID_ID; Robolectric's is null
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c3a9e7b2d4c60");
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        step();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            if (w[0].equals("quit")) break;
            try {
                command(w, line.trim());
            } catch (NumberFormatException | ClassNotFoundException e) {
                events.add("bad command: " + e.getMessage());
            } catch (Throwable e) {
                crash(e);
            }
            step();
        }
    }

    private void command(String[] w, String line) throws Exception {
        int needed = switch (w[0]) {
            case "tap", "type", "dialog", "result", "pick", "start", "wait" -> 2;
            default -> 1;
        };
        if (w.length < needed) {
            events.add("missing argument: " + line);
            return;
        }
        switch (w[0]) {
            case "tap" -> {
                // tap ID|TEXT [N]: a TEXT may hold spaces; a last word that is a number is N
                boolean counted = w.length > 2 && w[w.length - 1].matches("\\d+");
                String target = String.join(" ", Arrays.copyOfRange(w, 1, counted ? w.length - 1 : w.length));
                View view = find(target, counted ? Integer.parseInt(w[w.length - 1]) : 1);
                if (view != null) click(view);
            }
            case "type" -> {
                View view = find(w[1], 1);
                String[] parts = line.split("\\s+", 3);
                if (view instanceof TextView text) text.setText(parts.length > 2 ? parts[2] : "");
                else if (view != null) events.add(w[1] + " is no text field");
            }
            case "back" -> {
                List<Dialog> dialogs = dialogs();
                if (!dialogs.isEmpty()) dialogs.get(0).onBackPressed();
                else if (top() != null) top().onBackPressed();
            }
            case "dialog" -> dialogButton(line.substring(6).trim());
            case "allow", "deny" -> answer(w[0].equals("allow"));
            case "result" -> {
                Intent data = extras(new Intent(), w, 2);
                deliver(Integer.parseInt(w[1]), w.length > 2 ? data : null);
            }
            case "pick" -> {
                if (mediaStore == null) {
                    mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
                }
                Uri picked = mediaStore.add(new File(line.substring(4).trim()).getAbsolutePath());
                deliver(Activity.RESULT_OK, new Intent().setData(picked));
            }
            case "push" -> Robolectric.setupService(MyFirebaseMessagingService.class)
                    .onMessageReceived(new RemoteMessage(pairs(w, 1)));
            case "start" -> start(extras(new Intent().setClassName(app, activityName(w[1])), w, 2));
            case "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
            default -> events.add("unknown command: " + w[0]);
        }
    }

    private void crash(Throwable e) {
        e.printStackTrace();
        events.add("crash: " + e);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts an activity of the app on top of the others, as the activity manager does. */
    private void start(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // Only FLAG_ACTIVITY_CLEAR_TOP is read, and launch modes are not. An activity declared
        // singleTop or singleTask therefore gets a new instance here, unlike Android, which
        // delivers onNewIntent to the existing one.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int j = stack.size() - 1;
            while (j >= 0 && stack.get(j).get().getClass() != type) j--;
            for (int k = j; k >= 0 && k < stack.size(); k++) stack.get(k).get().finish();
        }
        // The old top is paused and stopped before the new activity is created. On Android, the
        // new activity is created and resumed before the old one is stopped.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private String activityName(String name) throws Exception {
        if (name.contains(".")) return name;
        PackageManager pm = app.getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + name)) return info.name;
        }
        throw new ClassNotFoundException("no activity " + name);
    }

    /** Runs the app until it rests: main looper, background work, activities it starts or finishes. */
    private void step() {
        try {
            do idle(); while (started() | finished());
        } catch (Throwable e) {
            crash(e);
        }
        print();
    }

    private void idle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long now = System.currentTimeMillis(), quiet = now, end = now + 5000;
        while (now - quiet < 300 && now < end) {
            if (!looper.isIdle() || busy()) quiet = now;
            looper.idle();
            Thread.sleep(10);
            now = System.currentTimeMillis();
        }
    }

    /** A Retrofit call in flight (OkHttp names its thread after the URL), or a Glide or AsyncTask thread at work. */
    private static boolean busy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if (name.startsWith("OkHttp http")
                    || (name.startsWith("glide-") || name.startsWith("AsyncTask"))
                    && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private boolean started() throws ClassNotFoundException {
        boolean any = false;
        ShadowActivity.IntentForResult r;
        while ((r = shadowOf(app).getNextStartedActivityForResult()) != null) {
            any = true;
            shadowOf(app).getNextStartedActivity();
            Intent intent = r.intent;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // Robolectric's way of asking for permissions: shown as the permission request
            } else if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                start(intent);
            } else if (r.requestCode >= 0) {
                forResult = r;
                resultActivity = top();
                events.add("request for a result (" + (r.requestCode & 0xffff) + "): " + describe(intent));
            } else {
                // Only an explicit component in this package is started. An implicit intent that
                // one of the app's own activities would handle on Android is reported here as
                // leaving the app. An intent with no handler never fails with
                // ActivityNotFoundException, as it would on a device.
                events.add("leaves the app (" + kind(intent) + "): " + describe(intent));
            }
        }
        return any;
    }

    private boolean finished() {
        Activity oldTop = top();
        boolean any = false;
        if (TaskShadow.finishTask) {
            TaskShadow.finishTask = false;
            for (ActivityController<? extends Activity> c : stack) c.get().finish();
        }
        for (int k = stack.size() - 1; k >= 0; k--) {
            ActivityController<? extends Activity> c = stack.get(k);
            if (!c.get().isFinishing()) continue;
            if (c.get() == oldTop) c.pause().stop();
            c.destroy();
            stack.remove(k);
            any = true;
        }
        // The new top is restarted and resumed only after the finished activities are destroyed.
        // Android resumes the activity below first and stops and destroys the finished one
        // afterwards.
        if (top() != null && top() != oldTop) stack.get(stack.size() - 1).restart().resume();
        return any;
    }

    private void print() {
        Activity a = top();
        System.out.println(a == null ? "== no activity (the app is closed)" : "== " + a.getClass().getSimpleName());
        if (a != null) {
            View content = a.findViewById(android.R.id.content);
            for (View v : visible(content)) if (v != content) line(v, "   ", false);
        }
        for (Dialog d : dialogs()) {
            System.out.println("   dialog:");
            for (View v : visible(d.getWindow().getDecorView())) line(v, "     ", true);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            events.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
            if (r != null && seen.add(r)) {
                permission = r;
                permissionActivity = c.get();
                events.add("permission request (" + (r.requestCode & 0xffff) + "): "
                        + String.join(", ", r.requestedPermissions));
            }
        }
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (seen.add(n)) {
                events.add("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (String e : events) System.out.println("** " + e.replace("\n", "\\n"));
        events.clear();
    }

    private static void line(View v, String indent, boolean textOnly) {
        String name = idName(v);
        CharSequence text = v instanceof TextView t ? t.getText() : null;
        if (name != null && !textOnly || text != null && text.length() > 0) {
            System.out.println(indent + (name == null ? "-" : name) + " " + v.getClass().getSimpleName()
                    + (text == null ? "" : " \"" + text.toString().replace("\n", "\\n") + "\""));
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static List<View> visible(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View v, List<View> views) {
        if (v.getVisibility() != View.VISIBLE) return;
        views.add(v);
        if (!(v instanceof ViewGroup g)) return;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (!(g instanceof ViewPager pager) || page(pager, g.getChildAt(i)) == pager.getCurrentItem()) {
                collect(g.getChildAt(i), views);
            }
        }
    }

    /**
     * The position of a ViewPager's child (it keeps the pages beside the shown one); read from the pager itself,
     * as Robolectric draws no frames and so never ends its scroll animation.
     */
    private static int page(ViewPager pager, View child) {
        try {
            Method info = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
            info.setAccessible(true);
            Object item = info.invoke(pager, child);
            if (item == null) return pager.getCurrentItem();
            Field position = item.getClass().getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dialogs showing over the current activity, newest first. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialogs.remove(d);
            if (d.isShowing() && owner(d.getContext()) == top()) dialogs.add(0, d);
        }
        return dialogs;
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper w) context = w.getBaseContext();
        return context instanceof Activity a ? a : null;
    }

    /** What takes touches: the newest dialog, else the activity (its fragments' views included). */
    private View touchable() {
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) return dialogs.get(0).getWindow().getDecorView();
        return top() != null ? top().getWindow().getDecorView() : null;
    }

    /** The n-th visible view with that id name (or, for views without one, that text) where touches go. */
    private View find(String name, int n) {
        View root = touchable();
        if (root != null) {
            for (View v : visible(root)) {
                boolean match = name.equals(idName(v)) || v instanceof TextView t && name.contentEquals(t.getText());
                if (match && --n == 0) return v;
            }
        }
        events.add("no view with id " + name + (dialogs().isEmpty() ? "" : " in the dialog, which takes the touches"));
        return null;
    }

    /** A touch lands on the view or, when that does not take clicks, on the nearest parent that does. */
    private void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View parent) target = parent;
        if (target.isEnabled()) target.performClick();
        else events.add(idName(view) + " is disabled");
    }

    private void dialogButton(String text) {
        if (!dialogs().isEmpty()) {
            for (View v : visible(touchable())) {
                if (v instanceof TextView t && t.getText().toString().equalsIgnoreCase(text)) {
                    click(v);
                    return;
                }
            }
        }
        events.add("no dialog button " + text);
    }

    /** The user's answer to the system permission dialog; a second denial counts as "don't ask again". */
    private void answer(boolean grant) {
        if (permission == null) {
            events.add("no permission request");
            return;
        }
        String[] names = permission.requestedPermissions;
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app).grantPermissions(names);
        } else {
            shadowOf(app).denyPermissions(names);
            for (String name : names) {
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(name, deniedOnce.add(name));
            }
        }
        // No permission dialog is drawn: the answer goes straight to the requesting activity's
        // onRequestPermissionsResult, with the same result for every requested permission.
        permissionActivity.onRequestPermissionsResult(permission.requestCode, names, results);
        permission = null;
    }

    private void deliver(int resultCode, Intent data) {
        if (forResult == null) {
            events.add("no request for a result");
            return;
        }
        shadowOf(resultActivity).receiveResult(forResult.intent, resultCode, data);
        forResult = null;
    }

    private static Map<String, String> pairs(String[] w, int from) {
        Map<String, String> map = new LinkedHashMap<>();
        String key = null;
        for (int i = from; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            if (eq > 0) map.put(key = w[i].substring(0, eq), w[i].substring(eq + 1));
            else if (key != null) map.put(key, map.get(key) + " " + w[i]);
        }
        return map;
    }

    private static Intent extras(Intent intent, String[] w, int from) {
        pairs(w, from).forEach((k, v) -> {
            if (k.equals("data")) intent.setData(Uri.parse(v));
            else intent.putExtra(k, v);
        });
        return intent;
    }

    private static String kind(Intent intent) {
        return switch (String.valueOf(intent.getAction())) {
            case Intent.ACTION_DIAL, Intent.ACTION_CALL -> "dialer";
            case Intent.ACTION_SEND, Intent.ACTION_CHOOSER -> "share";
            case Intent.ACTION_VIEW -> String.valueOf(intent.getData()).matches("(market:|https?://play\\.google\\.com).*")
                    ? "store" : "browser";
            default -> "other app";
        };
    }

    private static String describe(Intent intent) {
        StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getComponent() != null) b.append(' ').append(intent.getComponent().flattenToShortString());
        if (intent.getData() != null) b.append(' ').append(intent.getData());
        if (intent.getType() != null) b.append(" type=").append(intent.getType());
        if (intent.getPackage() != null) b.append(" package=").append(intent.getPackage());
        if (intent.getExtras() != null) {
            for (String k : intent.getExtras().keySet()) {
                Object v = intent.getExtras().get(k);
                b.append(' ').append(k).append('=').append(v instanceof Intent i ? "{" + describe(i) + "}"
                        : v instanceof Object[] a ? Arrays.toString(a) : v);
            }
        }
        return b.toString();
    }
}
