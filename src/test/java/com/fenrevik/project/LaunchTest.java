/*
 * Walks the launch flow. With no stored flag, the welcome screen opens a three-page guide whose
 * dots follow the current page and whose enter button shows only on the last page. That button
 * opens the tabs and stores is_first as false. With the flag already false, the welcome screen
 * opens MainActivity after two seconds.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevik.project.activity.home.welcome.StartPageActivity;
import com.fenrevik.project.activity.home.welcome.WelcomeActivity;

import org.junit.Test;

import zuo.biao.library.util.PreferenceUtils;

/** Welcome, the guide on a first run, straight to the tabs later. */
public class LaunchTest extends AppTestBase {

    /**
     * Reads back which drawable resource a dot was created from, which tells the selected dot from
     * the others.
     */
    private static int dotRes(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchShowsTheGuideAndItsEnterButtonOpensTheTabs() throws Exception {
        Activity welcome = launchApp();
        assertTrue(welcome instanceof WelcomeActivity);
        idleFor(1000);
        StartPageActivity guide = next(welcome);
        ViewPager pager = guide.findViewById(R.id.pager);
        LinearLayout dots = guide.findViewById(R.id.bottom_id);
        View enter = guide.findViewById(R.id.img_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.mipmap.zl_guide_page_sel, dotRes(dots, 0));
        assertEquals(View.GONE, enter.getVisibility());

        pager.setCurrentItem(1);
        assertEquals(R.mipmap.zl_guide_page_sel, dotRes(dots, 1));
        assertEquals(R.mipmap.zl_guide_page, dotRes(dots, 0));
        assertEquals(View.GONE, enter.getVisibility());
        // Dots are clickable and jump the pager straight to their page, here the last one, which
        // reveals the enter button.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
        // The default true would come back if nothing were stored, so reading false proves the
        // guide wrote the flag.
        assertFalse(PreferenceUtils.getPrefBoolean(app(), "is_first", true));
    }

    @Test
    public void laterLaunchGoesToTheTabsAfterTwoSeconds() throws Exception {
        PreferenceUtils.setPrefBoolean(app(), "is_first", false);
        Activity welcome = launchApp();
        // Nothing has started at 1.5 s and MainActivity has started at 2 s, which brackets the
        // welcome delay.
        idleFor(1500);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idleFor(500);
        assertTrue(next(welcome) instanceof MainActivity);
        assertTrue(welcome.isFinishing());
    }
}
