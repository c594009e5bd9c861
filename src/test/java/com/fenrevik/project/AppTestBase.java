package com.fenrevik.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevik.project.adapt.MyPagerAdapter;
import com.fenrevik.project.utils.StringUrl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import recipes.RecipesApi;
import zuo.biao.library.util.PreferenceUtils;

/**
 * Runs the app under Robolectric against the API replacement, started on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected RecipesApi api;

    /**
     * Each test gets its own replacement on a free port (0), and the app's static API URL points
     * at it.
     */
    @Before
    public void startApi() throws Exception {
        api = RecipesApi.start(0);
        StringUrl.API = api.url();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Points the app at a server that has stopped, as when the network is down. */
    protected static void networkDown() throws Exception {
        // Started and stopped at once, so requests to its URL fail to connect.
        RecipesApi gone = RecipesApi.start(0);
        gone.stop();
        StringUrl.API = gone.url();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls every 10 ms and fails after 10 seconds. The main looper is idled on each pass so
        // that posted callbacks can run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets requests in flight answer when there is nothing to wait for. */
    protected static void settle() {
        // Waits a fixed 400 ms of real time while still running the looper.
        long end = System.currentTimeMillis() + 400;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock and runs the delayed posts due in that span, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the manifest's launcher activity, as the phone's launcher does. */
    protected static Activity launchApp() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(launch);
        return launch(launch);
    }

    /** A later run of the app: launcher -> MainActivity. */
    protected static MainActivity openMain() throws Exception {
        // Clearing the first-run flag skips the guide, so welcome goes straight to MainActivity.
        PreferenceUtils.setPrefBoolean(app(), "is_first", false);
        Activity welcome = launchApp();
        // Welcome moves on after two seconds on a later run.
        idleFor(2000);
        return (MainActivity) next(welcome);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        // Builds whichever class the intent names. If the caller's T does not match, the cast
        // fails where the result is used.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent nextIntent(Activity from) {
        // Each call takes the next started intent off the queue, so two checks need two starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Starts the activity that {@code from} asked for. */
    protected static <T extends Activity> T next(Activity from) throws Exception {
        return launch(nextIntent(from));
    }

    /** Asserts that {@code from} asked for {@code cls}; returns the intent. */
    protected static Intent assertOpened(Activity from, Class<?> cls) {
        Intent intent = nextIntent(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The root view of tab {@code i} of MainActivity. */
    protected static View tab(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.flBottomTabFragmentContainer);
        return ((MyPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The pages of a banner pager (UltraViewPager holds a ViewPager). */
    protected static ViewPager pages(View root, int id) {
        // Expects the pager to be the banner view's first child.
        return (ViewPager) ((ViewGroup) root.findViewById(id)).getChildAt(0);
    }

    /** A finger pulling the list by dy pixels (down when positive). */
    protected static void pull(ListView list, int dy) {
        long t = SystemClock.uptimeMillis();
        // Moves in two steps from y=200 so the list sees a drag. For example, dy=300 moves to 350,
        // then to 500.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
    }

    /** The data rows of an XListView (without its header and footer rows). */
    protected static ListAdapter rows(ListView list) {
        // The cast fails unless the list has a header or footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    protected static TextView footer(ListView list) {
        // The last adapter row is the footer, and it is expected to be a TextView.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view the list shows for data row {@code i}. */
    protected static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    protected JSONObject call(String endpoint, String... keysAndValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Arguments come in key, value pairs. An odd count throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(api.call(endpoint, params));
    }

    /** Logs a user in on the replacement and stores what Login stores; returns the user id. */
    protected String loggedIn(String phone) throws Exception {
        // message_new gets the phone through Jiami.Phone and user_login gets it plain. After that,
        // sentCode holds a code for this phone.
        call("message_new", "phone", zuo.biao.library.util.Jiami.Phone(phone));
        JSONObject user = call("user_login", "phone", phone, "code", api.sentCode(phone)).getJSONObject("result");
        PreferenceUtils.setPrefString(app(), "login_id", user.getString("id"));
        PreferenceUtils.setPrefString(app(), "login_username", user.getString("username"));
        PreferenceUtils.setPrefString(app(), "login_img", user.getString("img"));
        return user.getString("id");
    }
}
