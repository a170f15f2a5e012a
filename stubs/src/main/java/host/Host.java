// Stand-in for the host programs that start the parts: Android itself (Robolectric plays it),
// Unity, a cocos2dx Lua script or a game that calls a library. `./run` starts it with a part's
// class path; it runs the part's activity (or a plain Activity), then reads commands one a line
// from a script file or standard input and acts as the user, Unity or the script would
// (see the README and shared/HOST.md for the commands).
package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeActivity.class, CameraStandIn.class})
public class Host {
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Object> kept = new HashMap<>();
    private Application app;
    private int startId;

    public static void main(String[] args) {
        List<Failure> failures = JUnitCore.runClasses(Host.class).getFailures();
        for (Failure failure : failures) {
            System.out.println("host: " + failure.getTrace());
        }
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ServerStandIn.start();
        app = RuntimeEnvironment.getApplication();
        device();
        String name = System.getProperty("host.activity", "");
        launch(new Intent(app, name.isEmpty() ? Activity.class : load(name)));
        settle();
        String script = System.getProperty("host.script", "");
        BufferedReader in = new BufferedReader(script.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(script));
        for (String line; (line = in.readLine()) != null && !activities.isEmpty(); ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(split(line));
            } catch (Throwable e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("host: " + cause);
                StackTraceElement[] trace = cause.getStackTrace();
                for (int i = 0; i < Math.min(4, trace.length); i++) {
                    System.out.println("host:   at " + trace[i]);
                }
            }
            settle();
        }
        System.out.println(activities.isEmpty() ? "host: the app has no activity left" : "host: end of commands");
    }

    private void command(List<String> words) throws Exception {
        String verb = words.get(0);
        List<String> rest = words.subList(1, words.size());
        switch (verb) {
            case "click":
                View view = find(rest.get(0));
                System.out.println("host: click " + rest.get(0) + " -> " + view.performClick());
                break;
            case "call":
            case "static":
                print(invoke(words));
                break;
            case "set":
                Object value = "new".equals(rest.get(1))
                        ? construct(load(rest.get(2)), rest.subList(3, rest.size()))
                        : invoke(rest.subList(1, rest.size()));
                kept.put(rest.get(0), value);
                print(value);
                break;
            case "back":
                key(KeyEvent.KEYCODE_BACK);
                break;
            case "key":
                key(KeyEvent.keyCodeFromString(rest.get(0)));
                break;
            case "broadcast":
                Intent intent = new Intent(rest.get(0)).setPackage(app.getPackageName());
                for (String pair : rest.subList(1, rest.size())) {
                    int eq = pair.indexOf('=');
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
                app.sendBroadcast(intent);
                break;
            case "dialog":
                int which = "positive".equals(rest.get(0)) ? AlertDialog.BUTTON_POSITIVE
                        : "negative".equals(rest.get(0)) ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                ((AlertDialog) topDialog()).getButton(which).performClick();
                break;
            case "wait":
                long end = System.currentTimeMillis() + Long.parseLong(rest.get(0));
                while (System.currentTimeMillis() < end && !activities.isEmpty()) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    settle();
                }
                break;
            case "screen":
                screen();
                break;
            default:
                System.out.println("host: unknown command " + verb);
        }
    }

    /** The device: external storage mounted with free space, Wi-Fi connected, the manifest's permissions granted. */
    private void device() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20); // 4 GB free
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // as a real Wi-Fi network names itself
        shadowOf(cm).setActiveNetworkInfo(wifi);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures == null) {
            // An installed app is always signed: the stand-in device's certificate is its package name.
            info.signatures = new Signature[] {new Signature(app.getPackageName().getBytes())};
        }
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            // A device on this API level asks the user for dangerous permissions at run time,
            // where the player may refuse; here every permission in the manifest is granted up
            // front, so a refusal never happens.
            shadowOf(app).grantPermissions(permissions);
        }
    }

    // ---- activities and services, as Android would run them ----

    private Activity current() {
        return activities.peek().get();
    }

    private void launch(Intent intent) throws Exception {
        Class<?> cls = null;
        if (intent.getComponent() != null) {
            cls = load(intent.getComponent().getClassName());
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                cls = load(info.activityInfo.name);
            }
        }
        if (cls == null) {
            // On a device such an intent would open another app's activity; here it is only
            // printed and nothing starts, so the app's own activity stays on top.
            System.out.println("host: an activity outside this app is asked for: " + intent + " " + intent.getExtras());
            return;
        }
        if (!activities.isEmpty()) {
            // Android pauses the old activity, creates and resumes the new one, and only then
            // stops the old one; here the old one is paused and stopped before the new one is
            // created.
            activities.peek().pause().stop();
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        activities.push(controller);
        controller.setup();
        System.out.println("host: started " + cls.getName());
    }

    /** Runs what is due on the main looper and starts what the code asked for, until nothing changes. */
    private void settle() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; changed = true) {
                launch(intent);
            }
            for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; changed = true) {
                String cls = intent.getComponent().getClassName();
                Service service = services.get(cls);
                if (service == null) {
                    service = Robolectric.buildService(load(cls).asSubclass(Service.class), intent).create().get();
                    services.put(cls, service);
                }
                // Android counts start ids for each service on its own; this single counter is
                // shared by every service, so the ids that one service sees can skip numbers.
                service.onStartCommand(intent, 0, ++startId);
            }
            for (Intent intent; (intent = shadowApp.getNextStoppedService()) != null; changed = true) {
                // Android does not destroy a stopped service while clients are still bound to it;
                // here every stop destroys the service at once.
                Service service = services.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.onDestroy();
                }
            }
            if (!activities.isEmpty() && current().isFinishing()) {
                ActivityController<? extends Activity> done = activities.pop();
                // On a device the activity below is restarted and resumed before the finished one
                // is stopped and destroyed; here the finished one is torn down first.
                done.pause().stop().destroy();
                System.out.println("host: finished " + done.get().getClass().getName());
                if (!activities.isEmpty()) {
                    activities.peek().restart().resume();
                }
                changed = true;
            }
        }
    }

    // ---- the user's hand ----

    private Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        Dialog dialog = topDialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = current().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on screen");
        }
        return view;
    }

    private void key(int code) {
        Dialog dialog = topDialog();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            boolean handled = dialog != null ? dialog.dispatchKeyEvent(event) : current().dispatchKeyEvent(event);
            System.out.println("host: key " + KeyEvent.keyCodeToString(code) + (action == KeyEvent.ACTION_DOWN ? " down" : " up") + " handled=" + handled);
        }
    }

    private void screen() {
        System.out.println("screen: activity " + current().getClass().getName());
        dump(current().getWindow().getDecorView(), "  ");
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("screen: dialog " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("screen: latest toast " + ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            int icon = n.getSmallIcon() == null ? 0 : n.getSmallIcon().getResId();
            System.out.println("screen: notification title=" + n.extras.get(Notification.EXTRA_TITLE)
                    + " text=" + n.extras.get(Notification.EXTRA_TEXT)
                    + " icon=" + (icon == 0 ? "none" : app.getResources().getResourceName(icon)));
        }
    }

    private void dump(View view, String indent) {
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " id=" + app.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " id=" + view.getId();
            }
        }
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        if (!id.isEmpty() || !text.isEmpty() || !shown.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() && text.isEmpty() ? "" : "  "));
            }
        }
    }

    // ---- Unity's and the script's calls ----

    private Class<?> load(String name) throws ClassNotFoundException {
        return Class.forName(name, true, Host.class.getClassLoader());
    }

    /** words: call &lt;target&gt; &lt;method&gt; args… or static &lt;Class&gt; &lt;method&gt; args… */
    private Object invoke(List<String> words) throws Exception {
        boolean isStatic = "static".equals(words.get(0));
        Object target = isStatic ? null : value(words.get(1));
        Class<?> cls = isStatic ? load(words.get(1)) : target.getClass();
        List<String> args = words.subList(3, words.size());
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(words.get(2)) && method.getParameterCount() == args.size()) {
                Object[] values = convert(method, args);
                if (values != null) {
                    Object result = method.invoke(target, values);
                    return method.getReturnType() == void.class ? Void.TYPE : result;
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + words.get(2) + " with " + args.size() + " arguments");
    }

    private Object construct(Class<?> cls, List<String> args) throws Exception {
        for (Constructor<?> constructor : cls.getConstructors()) {
            if (constructor.getParameterCount() == args.size()) {
                Object[] values = convert(constructor, args);
                if (values != null) {
                    return constructor.newInstance(values);
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + " constructor with " + args.size() + " arguments");
    }

    private Object value(String word) {
        if ("@activity".equals(word) || "activity".equals(word)) {
            return current();
        }
        if (word.startsWith("$")) {
            return kept.get(word.substring(1));
        }
        return word;
    }

    /** The arguments converted to the parameter types, or null where they don't fit. */
    private Object[] convert(Executable executable, List<String> args) {
        Class<?>[] types = executable.getParameterTypes();
        Object[] values = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(types[i], args.get(i));
                if (values[i] != null && !wrap(types[i]).isInstance(values[i])) {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return values;
    }

    private Object convert(Class<?> type, String word) throws Exception {
        if ("null".equals(word)) {
            return null;
        }
        if ("@log".equals(word)) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return "toString".equals(method.getName()) ? "@log " + type.getSimpleName() : method.invoke(this, args);
                }
                System.out.println("@log " + type.getSimpleName() + "." + method.getName()
                        + (args == null ? "()" : Arrays.deepToString(args).replaceFirst("^\\[(.*)\\]$", "($1)")));
                Class<?> r = method.getReturnType();
                return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? 0 : null;
            });
        }
        if (word.startsWith("@") || word.startsWith("$") || "activity".equals(word) && !type.isAssignableFrom(String.class)) {
            return value(word);
        }
        Class<?> t = wrap(type);
        if (t == Integer.class) return Integer.valueOf(word);
        if (t == Long.class) return Long.valueOf(word);
        if (t == Float.class) return Float.valueOf(word);
        if (t == Double.class) return Double.valueOf(word);
        if (t == Boolean.class) return Boolean.valueOf(word);
        if (t == JSONObject.class) return new JSONObject(word);
        if (t == Map.class || t == HashMap.class) {
            Map<String, Object> map = new HashMap<>();
            JSONObject json = new JSONObject(word);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        }
        if (t == Bundle.class) {
            Bundle bundle = new Bundle();
            JSONObject json = new JSONObject(word);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object v = json.get(key);
                if (v instanceof Integer) bundle.putInt(key, (Integer) v);
                else if (v instanceof Long) bundle.putLong(key, (Long) v);
                else if (v instanceof Double) bundle.putDouble(key, (Double) v);
                else if (v instanceof Boolean) bundle.putBoolean(key, (Boolean) v);
                else bundle.putString(key, String.valueOf(v));
            }
            return bundle;
        }
        return word;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private void print(Object result) throws IllegalAccessException {
        if (result == Void.TYPE) {
            return;
        }
        if (result == null || result instanceof CharSequence || result instanceof Number || result instanceof Boolean
                || result.getClass().isArray()) {
            System.out.println("host: returned " + (result != null && result.getClass().isArray()
                    ? Arrays.deepToString(new Object[] {result}) : result));
            return;
        }
        StringBuilder fields = new StringBuilder();
        for (Field field : result.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.append(fields.length() == 0 ? "" : ", ").append(field.getName()).append('=').append(field.get(result));
            }
        }
        System.out.println("host: returned " + (fields.length() == 0 ? result : result.getClass().getSimpleName() + "{" + fields + "}"));
    }

    /** Splits on blanks; "quoted" text and {JSON} or [JSON] stay one word each. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (c == ' ' || c == '\t') {
                i++;
                continue;
            }
            int end;
            if (c == '"') {
                end = line.indexOf('"', i + 1);
                end = end < 0 ? line.length() : end;
                words.add(line.substring(i + 1, end));
                i = end + 1;
                continue;
            }
            if (c == '{' || c == '[') {
                int depth = 0;
                boolean quoted = false;
                for (end = i; end < line.length(); end++) {
                    char d = line.charAt(end);
                    if (d == '"' && line.charAt(end - 1) != '\\') quoted = !quoted;
                    if (!quoted && (d == '{' || d == '[')) depth++;
                    if (!quoted && (d == '}' || d == ']') && --depth == 0) break;
                }
                end = Math.min(end + 1, line.length());
            } else {
                for (end = i; end < line.length() && line.charAt(end) != ' ' && line.charAt(end) != '\t'; end++) { }
            }
            words.add(line.substring(i, end));
            i = end;
        }
        return words;
    }
}
