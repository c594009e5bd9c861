/*
 * Covers MainActivity's bottom tabs. The pager holds the home, recommend, discover and mine
 * fragments in that order, and each tab label selects its page and becomes the only selected
 * label. The mine tab opens Login with where set to "1" unless a login_id is stored. The test also
 * checks that the first back press only shows a warning toast, and that tabs 0, 1 and 3 keep
 * exactly two header views after their views are destroyed and rebuilt.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevik.project.activity.home.login.Login;
import com.fenrevik.project.adapt.MyPagerAdapter;
import com.fenrevik.project.fragment.DiscoverFragment;
import com.fenrevik.project.fragment.HomeFragment;
import com.fenrevik.project.fragment.MineFragment;
import com.fenrevik.project.fragment.RecommendFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import zuo.biao.library.util.PreferenceUtils;

/** The four tabs, the login gate on the mine tab, and the back-press warning. */
public class MainTabsTest extends AppTestBase {

    @Test
    public void tabsSwitchPagesAndMineNeedsLogin() throws Exception {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.flBottomTabFragmentContainer);
        MyPagerAdapter adapter = (MyPagerAdapter) pager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof RecommendFragment);
        assertTrue(adapter.getItem(2) instanceof DiscoverFragment);
        assertTrue(adapter.getItem(3) instanceof MineFragment);

        TextView home = main.findViewById(R.id.tv_home_text);
        TextView recommend = main.findViewById(R.id.tv_recommend_text);
        TextView discover = main.findViewById(R.id.tv_search_text);
        TextView mine = main.findViewById(R.id.tv_mine_text);
        assertTrue(home.isSelected());
        recommend.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(recommend.isSelected());
        assertFalse(home.isSelected());
        discover.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(discover.isSelected());
        home.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.isSelected());

        // With no stored login_id, the mine tab starts Login instead of switching, so the pager
        // stays on home.
        mine.performClick();
        Intent login = nextIntent(main);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("where"));
        assertEquals(0, pager.getCurrentItem());

        // Storing any login_id is enough for the mine tab to switch pages.
        PreferenceUtils.setPrefString(app(), "login_id", "7");
        mine.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(mine.isSelected());
        assertFalse(home.isSelected());
    }

    @Test
    public void firstBackPressOnlyWarns() throws Exception {
        MainActivity main = openMain();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aTabWhoseViewIsBuiltAgainKeepsItsHeader() throws Exception {
        MainActivity main = openMain();
        FragmentManager fm = main.getSupportFragmentManager();
        ViewPager pager = main.findViewById(R.id.flBottomTabFragmentContainer);
        // Runs on tabs 0, 1 and 3, the ones whose views are checked for an xlv_show list.
        for (int i : new int[]{0, 1, 3}) {
            Fragment tab = ((MyPagerAdapter) pager.getAdapter()).getItem(i);
            // Detaching and then attaching destroys and rebuilds the fragment's view while the
            // fragment itself stays the same. Each step is executed at once, so getView returns
            // the new view.
            fm.beginTransaction().detach(tab).commit();
            fm.executePendingTransactions();
            fm.beginTransaction().attach(tab).commit();
            fm.executePendingTransactions();
            // Exactly two headers must remain, so a rebuild that adds the headers a second time,
            // or loses them, fails here.
            assertEquals(2, ((ListView) tab.getView().findViewById(R.id.xlv_show)).getHeaderViewsCount());
        }
    }
}
