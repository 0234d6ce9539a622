package com.beltara.driver.harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app the way a user does: starts the manifest's launcher activity, follows every activity that opens
 * (results of activities started for a result go back to their caller), and types, clicks and goes back by view id.
 * The backend stand-in is started first. Each screen that opens is printed with the ids and texts it shows.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final PrintStream out;
    private final Application app;
    /** The phone's position (WGS-84): from launch a point of the seed's cities (Jinan, Lixia), then where
     * {@link #locate} puts it. The system's providers report it each second of the device's clock. */
    private double[] position = {36.6664, 117.0766};
    private long lastFix = Long.MIN_VALUE / 2;
    private int toastsPrinted;
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>>
            services = new java.util.HashMap<>();
    private int startId;

    public AppDriver(PrintStream out) {
        this.out = out;
        backend.StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // the device plays the app's sounds: each lasts a second
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the launcher activity of the manifest and follows the screens that open by themselves. */
    public AppDriver launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Opens an activity as the app would with this intent, then settles. */
    public AppDriver open(Intent intent) {
        push(intent, -1);
        settle(1500);
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app run for the given time: main looper, delayed posts and answers of the backend. The app's clock
     * advances by at least that time, however slowly a loaded machine runs the loop. */
    public AppDriver waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        long advanced = 0;
        do {
            if (android.os.SystemClock.elapsedRealtime() - lastFix >= 1000) {
                fix();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            advanced += 50;
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end || advanced < millis);
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            out.println("[toast] " + org.robolectric.util.ReflectionHelpers.getField(
                    org.robolectric.shadow.api.Shadow.extract(toasts.get(toastsPrinted)), "text"));
        }
        return this;
    }

    private void settle(long millis) {
        waitFor(millis);
    }

    /** The phone moves to this point: the system's GPS, network and fused providers report it from now on. */
    public AppDriver locate(double lat, double lng) {
        position = new double[]{lat, lng};
        fix();
        settle(1000);
        return this;
    }

    /** One fix of each provider at the phone's position: listeners of the LocationManager get it, and it is the
     * last known location that the Baidu stand-in and the app's own tools read. */
    private void fix() {
        lastFix = android.os.SystemClock.elapsedRealtime();
        org.robolectric.shadows.ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.FUSED_PROVIDER}) {
            lm.setProviderEnabled(provider, true);
            Location l = new Location(provider);
            l.setLatitude(position[0]);
            l.setLongitude(position[1]);
            l.setAccuracy(10);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            lm.simulateLocation(l);
        }
    }

    public View find(String idName) {
        int id = idOf(idName);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = shown(roots.get(i), id);
            if (v != null) {
                return v;
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view " + idName + " on " + describe());
    }

    /** The first shown view with this id below v (hidden tab fragments reuse ids), or null. */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public AppDriver type(String idName, String text) {
        View v = find(idName);
        // a code-entry view: its text field inside
        ((TextView) (v instanceof TextView ? v : firstEditText(v))).setText(text);
        settle(200);
        return this;
    }

    /** Clicks the view with this id, as a finger does: only a view that the user sees, that is one that is shown,
     * laid out with a width and a height, and shows a text or a picture. */
    public AppDriver click(String idName) {
        View v = find(idName);
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !showsSomething(v)) {
            throw new AssertionError("a user can't see " + idName + " (" + v.getClass().getSimpleName() + " "
                    + v.getWidth() + "x" + v.getHeight() + (v.isShown() ? "" : ", not shown") + ") on " + describe());
        }
        if (!v.performClick()) {
            ViewGroup parent = v.getParent() instanceof ViewGroup ? (ViewGroup) v.getParent() : null;
            if (parent != null) {
                parent.performClick();
            }
        }
        settle(1500);
        return this;
    }

    /** Whether v shows a text or a picture: an input, a text, a drawable or a background of its own or of a shown
     * view inside it. */
    private static boolean showsSomething(View v) {
        if (v instanceof EditText || v instanceof android.widget.CompoundButton
                || (picture(v.getBackground()) && !(v instanceof android.widget.Button))) {
            return true;
        }
        if (v instanceof TextView) {
            for (android.graphics.drawable.Drawable d : ((TextView) v).getCompoundDrawables()) {
                if (picture(d)) {
                    return true;
                }
            }
            return ((TextView) v).getText().toString().trim().length() > 0;
        }
        if (v instanceof android.widget.ImageView) {
            return picture(((android.widget.ImageView) v).getDrawable());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if (child.isShown() && child.getWidth() > 0 && child.getHeight() > 0 && showsSomething(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A drawable that shows: not missing, and not a transparent colour. */
    private static boolean picture(android.graphics.drawable.Drawable d) {
        return d != null && !(d instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) d).getAlpha() == 0);
    }

    /** Clicks the shown view whose text is exactly this (list rows, dialog buttons, menu entries). */
    public AppDriver tap(String text) {
        View v = seek(text, true);
        if (v == null) {
            throw new AssertionError("no text '" + text + "' on " + describe());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) { // a list row: the list's item click
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle(1500);
                return this;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle(1500);
        return this;
    }

    /** The shown view with this text (exactly, or containing it), scrolling the top window's lists down as a user
     * does until it is laid out; null if none has it. */
    private View seek(String text, boolean exact) {
        for (int pass = 0; pass < 50; pass++) {
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = exact ? findText(roots.get(i), text) : findContaining(roots.get(i), text);
                if (v != null) {
                    return v;
                }
            }
            if (!scrollDown(roots.get(roots.size() - 1))) {
                return null;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return null;
    }

    /** Scrolls the innermost shown view below v that can go further down by half its height. */
    private static boolean scrollDown(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scrollDown(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        if (!v.canScrollVertically(1)) {
            return false;
        }
        if (v instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) v).scrollListBy(Math.max(v.getHeight() / 2, 1));
        } else {
            v.scrollBy(0, Math.max(v.getHeight() / 2, 1));
        }
        return true;
    }

    /**
     * Makes sure an account exists at the backend stand-in (an SMS code and the register call, as the app's
     * register screen sends them), then logs in the way a user does: from the launcher through consent and the
     * guide to the SMS-code login the visitor home opens, on to the password login, choosing the role by its
     * title. Ends on the role's home screen.
     */
    public AppDriver loginAs(String phone, String password, int level, String roleTitle) {
        Backend.register(phone, password, level);
        launch();
        if (current().getClass().getSimpleName().equals("ShowPrivacyActivity")) {
            click("btn_agree");
        }
        if (current().getClass().getSimpleName().equals("WelcomeGuideActivity")) {
            click("tv_in").click("tv_in").click("tv_in");
        }
        waitFor(1500);
        if (current().getClass().getSimpleName().equals("VisitorMainActivity")) {
            click("rb_visitor_me"); // the visitor home opens the login by itself only on its first entry
        }
        click("tvLoginByPassword");
        if (!roleTitle.equals(((TextView) find("tv_role")).getText().toString())) {
            click("llRoleSwitch");
            tap(roleTitle);
        }
        type("ed_register_phone", phone).type("ed_register_psw", password);
        CheckBox agree = (CheckBox) find("cb_agree");
        if (!agree.isChecked()) {
            agree.setChecked(true);
        }
        click("bt_register_login");
        waitFor(2000);
        return this;
    }

    /** Presses the back key: the topmost window that takes it (a dialog, else the activity: onKeyDown, then
     * onKeyUp and onBackPressed) handles it. */
    public AppDriver back() {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    | roots.get(i).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                break;
            }
        }
        settle(1000);
        return this;
    }

    public boolean shows(String text) {
        for (View root : roots()) {
            if (findContaining(root, text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Runs a file of steps (README: the start command; each toast is printed after its step): type ID TEXT,
     * click ID, tap TEXT, back, wait SECONDS, expect TEXT, code ID PHONE,
     * allow PERMISSION, album (the user picks a picture in the phone's album the current screen opened),
     * review PHONE (the platform's back office passes what that phone's accounts have waiting for review),
     * deposit PHONE AMOUNT (a bank transfer to that phone's account arrives and the platform credits it),
     * paycode ID PHONE (the scanner reads the pay code that phone's driver shows),
     * locate LAT LNG (the phone is at that point). */
    public void run(List<String> steps) {
        for (String line : steps) {
            String s = line.trim();
            if (s.isEmpty() || s.startsWith("#")) {
                continue;
            }
            String[] p = s.split("\\s+", 3);
            out.println("> " + s);
            switch (p[0]) {
                case "type":
                    type(p[1], p.length > 2 ? p[2] : "");
                    break;
                case "click":
                    click(p[1]);
                    break;
                case "tap":
                    tap(s.substring(4).trim());
                    break;
                case "back":
                    back();
                    break;
                case "wait":
                    waitFor((long) (Double.parseDouble(p[1]) * 1000));
                    break;
                case "allow": // the user grants a permission on the system's settings page
                    shadowOf(app).grantPermissions(p[1]);
                    break;
                case "code": // the SMS the stand-in sent to that phone, read off the phone by its user
                    type(p[1], backend.StubServer.lastSmsCode(p[2]));
                    break;
                case "paycode": // the pay code the stand-in issued to that phone's driver, as the scanner reads it
                    type(p[1], payCode(p[2]));
                    break;
                case "album": // the user picks a picture in the phone's album the current screen opened
                    answerAlbum();
                    break;
                case "review": // the platform's back office passes what that phone's accounts submitted for review
                    review(p[1]);
                    break;
                case "deposit": // a bank transfer to that phone's account arrives; the platform credits it
                    deposit(p[1], p[2]);
                    break;
                case "locate": // the phone is at LAT LNG: its location providers report it
                    locate(Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                    break;
                case "expect":
                    if (seek(s.substring(6).trim(), false) == null) {
                        throw new AssertionError("expected '" + s.substring(6).trim() + "' on " + describe());
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + s);
            }
        }
    }

    /** Walks a steps file (src/test/resources/steps/PART/FILE) from the launcher as the start command does, as on a
     * fresh install (the visitor home offers the login, the driver home the identity form) against a fresh backend. */
    public AppDriver walk(String partAndFile) {
        backend.StubServer.reset();
        com.haohaohu.cachemanage.CacheUtil.put("UserFirstEnter", Boolean.FALSE);
        com.haohaohu.cachemanage.CacheUtil.put("DriverFirstEnter", Boolean.FALSE);
        launch();
        try {
            run(java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/test/resources/steps", partAndFile),
                    java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return this;
    }

    /** Answers the album request the current screen sent (MediaService's ALBUM_RESULT_CODE) with a small JPEG
     * file of the cache directory, as the system's album gives back the picked picture. */
    public void answerAlbum() {
        Activity screen = current();
        try {
            java.io.File jpg = new java.io.File(screen.getCacheDir(), "album_" + System.nanoTime() + ".jpg");
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(android.graphics.Color.GRAY);
            try (java.io.FileOutputStream file = new java.io.FileOutputStream(jpg)) {
                b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
            }
            java.lang.reflect.Field f = com.beltara.driver.serve.MediaService.class.getDeclaredField("ALBUM_RESULT_CODE");
            f.setAccessible(true);
            int requestCode = f.getInt(com.beltara.driver.serve.MediaService.getInstance());
            shadowOf(screen).callOnActivityResult(requestCode, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(jpg)));
        } catch (java.io.IOException | ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle(1500);
    }

    /** The back office's review of the accounts of this phone, each role's waiting submissions: a driver's
     * identity, qualification and cars still under review (/api/admin/auditDriver), a gas station's certification
     * (auditGas), a fleet owner's identity (auditFleet), a cargo-source member's identity (auditMember). */
    private void review(String phone) {
        backend.Store store = backend.Store.get();
        List<backend.Rec> accounts = store.users().where(u -> phone.equals(u.s("phone")));
        if (accounts.isEmpty()) {
            throw new AssertionError("no account " + phone);
        }
        String admin = "https://api.logistics.example/api/admin/";
        for (backend.Rec user : accounts) {
            String userId = String.valueOf(user.id());
            backend.Rec cert = store.table("driver_certs").first(c -> c.l("user_id") == user.id());
            if (cert != null && cert.i("id_card_status") == 4) {
                Backend.accepted("review identity", Backend.form(admin + "auditDriver", null, "user_id", userId,
                        "type", "identity", "status", "1"));
            }
            if (cert != null && cert.i("license_status") == 4) {
                Backend.accepted("review license", Backend.form(admin + "auditDriver", null, "user_id", userId,
                        "type", "license", "status", "1"));
            }
            for (backend.Rec car : store.table("cars").where(c -> c.l("user_id") == user.id() && c.i("del") == 0
                    && c.i("status") == 0)) {
                Backend.accepted("review car", Backend.form(admin + "auditDriver", null, "user_id", userId,
                        "type", "car", "car_id", String.valueOf(car.id()), "status", "1"));
            }
            String[][] others = {{"gas_stations", "auditGas"}, {"fleet_certs", "auditFleet"}, {"members", "auditMember"}};
            for (String[] o : others) {
                if (store.table(o[0]).first(c -> c.l("user_id") == user.id() && c.i("approve") == 4) != null) {
                    Backend.accepted("review " + o[1], Backend.form(admin + o[1], null, "user_id", userId, "status", "1"));
                }
            }
        }
        settle(500);
    }

    /** The newest pay code (getDriverOilNumber) of the driver account of this phone. */
    private String payCode(String phone) {
        backend.Rec code = null;
        for (backend.Rec u : backend.Store.get().users().where(u -> phone.equals(u.s("phone")) && u.i("level") == 1)) {
            for (backend.Rec c : backend.Store.get().table("oil_pay_codes").where(c -> c.l("user_id") == u.id())) {
                code = code == null || c.id() > code.id() ? c : code;
            }
        }
        if (code == null) {
            throw new AssertionError("no pay code for " + phone);
        }
        return code.s("code");
    }

    /** A bank transfer of this amount to the account of this phone (the latest opened, if it has several) arrives;
     * the platform credits it as its console does (/api/admin/recharge). */
    private void deposit(String phone, String amount) {
        backend.Rec user = null;
        for (backend.Rec u : backend.Store.get().users().where(u -> phone.equals(u.s("phone")))) {
            user = user == null || u.id() > user.id() ? u : user;
        }
        if (user == null) {
            throw new AssertionError("no account " + phone);
        }
        out.println(Backend.accepted("deposit", Backend.form("https://api.logistics.example/api/admin/recharge", null,
                "user_id", String.valueOf(user.id()), "money", amount)));
        settle(500);
    }

    // --- following activities -------------------------------------------------------------------------------

    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            if ((intent.getFlags() & newTask) == newTask) { // the new task replaces the screens below
                for (ActivityController<? extends Activity> c : stack) {
                    c.get().finish();
                }
            }
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                if (!top.get().isFinishing()) {
                    top.pause().stop();
                }
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            requestCodes.add(requestCode);
            c.setup().windowFocusChanged(true);
            printScreen(c.get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult forResult = null;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                int requestCode = -1;
                for (ActivityController<? extends Activity> c : stack) {
                    ShadowActivity.IntentForResult peek = shadowOf(c.get()).peekNextStartedActivityForResult();
                    if (peek != null && peek.intent == next) {
                        forResult = shadowOf(c.get()).getNextStartedActivityForResult();
                        requestCode = forResult.requestCode;
                    }
                }
                if (next.getComponent() != null && isActivity(next.getComponent().getClassName())) {
                    push(next, requestCode);
                } else {
                    out.println("[intent] " + next);
                }
                changed = true;
            }
            Intent service = shadowOf(app).getNextStartedService();
            Intent stopped = shadowOf(app).getNextStoppedService();
            if (service != null) {
                startService(service);
                changed = true;
            } else if (stopped != null && stopped.getComponent() != null) {
                stopService(stopped.getComponent().getClassName());
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    int requestCode = requestCodes.get(i);
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    requestCodes.remove(i);
                    ShadowActivity finished = shadowOf(c.get());
                    c.pause().stop().destroy();
                    out.println("[finished] " + c.get().getClass().getSimpleName());
                    if (wasTop && !stack.isEmpty()) {
                        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                        if (requestCode >= 0) {
                            shadowOf(below.get()).callOnActivityResult(requestCode, finished.getResultCode(),
                                    finished.getResultIntent());
                        }
                        below.restart().resume().windowFocusChanged(true);
                        printScreen(below.get());
                    }
                    changed = true;
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The activity whose dialog or popup this window is, or null. */
    private static Activity ownerOf(View root) {
        android.content.Context c = root.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** As the system runs a service the app started: created once, then each start's intent handed to it, until it
     * stops itself or is stopped. */
    private void startService(Intent intent) {
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        try {
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(
                        Class.forName(name).asSubclass(android.app.Service.class), intent).create());
            }
        } catch (ClassNotFoundException | ClassCastException e) {
            out.println("[intent] " + intent);
            return;
        }
        services.get(name).withIntent(intent).startCommand(0, ++startId);
        if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
            stopService(name);
        }
    }

    private void stopService(String name) {
        if (services.containsKey(name)) {
            services.remove(name).destroy();
        }
    }

    private boolean isActivity(String className) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // --- what the screen shows ---------------------------------------------------------------------------------

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            if (v != null && (ownerOf(v) == null || ownerOf(v) == current())) { // not the windows of screens below
                roots.add(v);
            }
        }
        if (current() != null) { // the top activity's window and what opened over it (dialogs, popups)
            int top = roots.indexOf(current().getWindow().getDecorView());
            if (top < 0) {
                roots.add(current().getWindow().getDecorView());
            } else {
                roots = new ArrayList<>(roots.subList(top, roots.size()));
            }
        }
        return roots;
    }

    private int idOf(String idName) {
        int id = idName.startsWith("android:")
                ? app.getResources().getIdentifier(idName.substring(8), "id", "android")
                : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            throw new AssertionError("no id " + idName);
        }
        return id;
    }

    private static View firstEditText(View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstEditText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findContaining(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findContaining(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(current() == null ? "(no activity)" : current().getClass().getName());
        for (View root : roots()) {
            sb.append("\n  [window] ");
            describe(root, sb);
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        String id = null;
        if (v.getId() > 0) {
            try {
                id = app.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = null;
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim().replace('\n', ' ') : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
            text = "(" + ((EditText) v).getHint() + ")";
        }
        if ((id != null && !"content".equals(id) && !id.startsWith("action_") && !id.equals("decor_content_parent"))
                || !text.isEmpty()) {
            sb.append(id == null ? "" : "#" + id).append(text.isEmpty() ? "" : " \"" + text + "\"").append("; ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), sb);
            }
        }
    }

    private void printScreen(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        out.println("[screen] " + describe());
    }
}
