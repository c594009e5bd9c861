/*
 * Tests the mine tab with a user logged in through AppTestBase.loggedIn. Collected recipes load
 * ten at a time, an empty list shows a view that reloads on click, and the settings and edit
 * buttons open their screens. The test also changes the nickname through the popup on MineChange
 * and checks it on screen, in preferences and on the replacement. Finally it sends feedback from
 * settings, first failing with the network down and then succeeding.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrevik.project.activity.home.home.HomeVideoMore;
import com.fenrevik.project.activity.home.login.Login;
import com.fenrevik.project.activity.home.mine.FankuiActivity;
import com.fenrevik.project.activity.home.mine.MineChange;
import com.fenrevik.project.activity.home.mine.MineSetting;
import com.fenrevik.project.utils.StringUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import zuo.biao.library.util.PreferenceUtils;

/** The mine tab, the nickname and feedback. */
public class MineTest extends AppTestBase {

    private MainActivity main;

    /**
     * Keeps MainActivity in the field so each test can check which activity it started.
     */
    private View openMine() throws Exception {
        main = openMain();
        main.findViewById(R.id.tv_mine_text).performClick();
        return tab(main, 3);
    }

    @Test
    public void mineShowsTheUserAndTheRecipesCollectedPaged() throws Exception {
        String user = loggedIn("13900003333");
        // Eleven collections, one more than a page, give the footer a second page to load.
        for (int i = 1; i <= 11; i++) {
            call("collect", "foodid", "" + i, "user_id", user, "type", "1");
        }
        View mine = openMine();
        ListView list = mine.findViewById(R.id.xlv_show);
        waitFor(() -> rows(list).getCount() == 10);
        assertEquals("用户3333", text(mine, R.id.user_name));
        assertEquals("黄焖鸡", text(row(list, 0), R.id.listview_name));
        footer(list).performClick();
        waitFor(() -> rows(list).getCount() == 11);
        assertEquals("没有更多了", footer(list).getText().toString());

        // Position 3 is data row 1 after the two header views, and its id is "10", the
        // second-to-last collected, so the list runs from the last collected downward.
        list.performItemClick(null, 3, 0);
        assertEquals("10", assertOpened(main, HomeVideoMore.class).getStringExtra("id"));
        mine.findViewById(R.id.mine_setting).performClick();
        assertOpened(main, MineSetting.class);
        mine.findViewById(R.id.mine_change).performClick();
        assertOpened(main, MineChange.class);
    }

    @Test
    public void withNothingCollectedTheEmptyViewAsksAgainAndEditNeedsLogin() throws Exception {
        String user = loggedIn("13900005555");
        View mine = openMine();
        View empty = mine.findViewById(R.id.is_kong);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // This recipe is collected only after the empty view shows, so the click must fetch the
        // list again to see it.
        call("collect", "foodid", "5", "user_id", user, "type", "1");
        empty.performClick();
        ListView list = mine.findViewById(R.id.xlv_show);
        waitFor(() -> rows(list).getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        call("collect", "foodid", "6", "user_id", user, "type", "1");
        pull(list, 300);
        waitFor(() -> rows(list).getCount() == 2);
        // Lets the list lay out its children so getChildAt returns real rows; child 2 is the first
        // data row after the two headers.
        idleFor(100);
        assertEquals("宫保鸡丁", text(list.getChildAt(2), R.id.listview_name));

        // Clearing login_id makes the edit button open Login instead of MineChange.
        PreferenceUtils.setPrefString(app(), "login_id", "");
        mine.findViewById(R.id.mine_change).performClick();
        assertOpened(main, Login.class);
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnMine() throws Exception {
        loggedIn("13700004444");
        View mine = openMine();
        mine.findViewById(R.id.mine_change).performClick();
        MineChange change = next(main);
        TextView name = change.findViewById(R.id.user_name);
        assertEquals("用户4444", name.getText().toString());

        name.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View save = popup.getContentView().findViewById(R.id.renzheng_yes);
        // Saving with the field still empty only warns with a toast.
        save.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((TextView) popup.getContentView().findViewById(R.id.miyao_edittext)).setText("小厨神");
        save.performClick();
        waitFor(() -> name.getText().toString().equals("小厨神"));
        assertFalse(popup.isShowing());
        assertEquals("小厨神", PreferenceUtils.getPrefString(app(), "login_username", ""));
        assertEquals("小厨神", text(mine, R.id.user_name));
        String user = PreferenceUtils.getPrefString(app(), "login_id", "");
        // Asks the replacement directly, which proves the new name was sent to the server and not
        // only stored locally.
        assertEquals("小厨神", call("user_info", "user_id", user).getJSONObject("result").getString("username"));
    }

    @Test
    public void feedbackIsSentFromTheSettings() throws Exception {
        loggedIn("13700006666");
        openMine().findViewById(R.id.mine_setting).performClick();
        MineSetting setting = next(main);
        setting.findViewById(R.id.fankui).performClick();
        FankuiActivity feedback = next(setting);
        feedback.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.edittext)).setText("视频能再长一点吗");
        // The text is already entered, so with the network down the same click reaches the request
        // and fails.
        networkDown();
        feedback.findViewById(R.id.tijiao).performClick();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // Points back at the running replacement for the retry.
        StringUrl.API = api.url();
        feedback.findViewById(R.id.tijiao).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        // Exactly one text reached the replacement, the one sent by the retry.
        assertEquals("[视频能再长一点吗]", api.feedbackTexts().toString());
    }
}
