package com.fenrevik.project;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevik.project.activity.home.welcome.StartPageActivity;
import com.fenrevik.project.utils.StringUrl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric,
 * against the API replacement (in-process, or the one at -Dapi=URL), and prints each screen
 * that comes to the front with the texts it shows. A first run passes the guide by its enter button.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // -Dapi replaces the URL that the base class's @Before has already set.
        if (System.getProperty("api") != null) {
            StringUrl.API = System.getProperty("api");
        }
        System.out.println("API: " + StringUrl.API);
        Activity screen = launchApp();
        show(screen);
        // Two seconds covers the welcome delay on a first run and on a later run.
        idleFor(2000);
        screen = next(screen);
        show(screen);
        if (screen instanceof StartPageActivity) {
            StartPageActivity guide = (StartPageActivity) screen;
            ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
            guide.findViewById(R.id.img_btn).performClick();
            screen = next(guide);
        }
        settle();
        show(screen);
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.println(String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not visible are skipped, along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Rows are built from the adapter, so rows that are off screen are listed too.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), texts);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a pager shows only its current page
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    collect(child, texts);
                }
            }
        }
    }
}
