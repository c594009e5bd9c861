/*
 * Drives the recipe detail screen HomeVideoMore against the API, either opened from the home list
 * or launched directly with an "id" extra. Each action is checked twice: on screen, and against
 * the API's own answers through call(), such as reviewlst, collectlst and food_detail. The helpers
 * hold the shared steps: dialogWith waits for the dialog holding a given view, comment writes
 * through the comment dialog, longPress calls the list's long-click listener directly, and icon
 * reads which resource a TextView's left drawable was made from. Commenting and collecting need a
 * logged-in user; logged out they lead to the login screen.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrevik.project.activity.home.home.HomeVideoMore;
import com.fenrevik.project.activity.home.login.Login;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** Recipe detail with video, reviews, likes, collecting, sharing and deleting. */
public class VideoDetailTest extends AppTestBase {

    /**
     * Waiting on the view id, not just on any dialog, keeps an earlier dialog that happens to be
     * the latest from passing.
     */
    private static Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void comment(HomeVideoMore detail, String text) {
        detail.findViewById(R.id.pinglun).performClick();
        Dialog input = dialogWith(R.id.dialog_comment_et);
        ((TextView) input.findViewById(R.id.dialog_comment_et)).setText(text);
        input.findViewById(R.id.dialog_comment_bt).performClick();
    }

    private static void longPress(ListView list, int position) {
        // The listener is called without a touch and with a null view, so it has to work from the
        // position alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
    }

    private static int icon(TextView view) {
        // Index 0 of the compound drawables is the left one; its resource id is compared with the
        // mipmap ids.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /**
     * Passing a viewer id makes each row's "state" report whether that viewer liked it; only the
     * first page is read.
     */
    private JSONArray reviews(String food, String viewer) throws Exception {
        return call("reviewlst", "foodid", food, "user_id", viewer, "page", "1").getJSONArray("result");
    }

    private HomeVideoMore open(String id) throws Exception {
        HomeVideoMore detail = launch(new Intent(app(), HomeVideoMore.class).putExtra("id", id));
        // A non-empty player URL shows the detail answer has arrived and been applied.
        waitFor(() -> ((JCVideoPlayerStandard) detail.findViewById(R.id.videoplayer)).url.length() > 0);
        return detail;
    }

    @Test
    public void detailPlaysCommentsLikesCollectsSharesAndDeletes() throws Exception {
        String user = loggedIn("13600007777");
        MainActivity main = openMain();
        ListView home = tab(main, 0).findViewById(R.id.xlv_show);
        waitFor(() -> rows(home).getCount() == 10);
        home.performItemClick(null, 4, 0);
        HomeVideoMore detail = next(main);
        JCVideoPlayerStandard player = detail.findViewById(R.id.videoplayer);
        // Item 4 of the home list opens recipe 3, whose video is video/3.mp4.
        waitFor(() -> player.url.equals(api.url() + "video/3.mp4"));
        assertEquals("0", text(detail.getWindow().getDecorView(), R.id.video_share));
        WebView web = detail.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>鱼香肉丝</h3>"));

        ListView list = detail.findViewById(R.id.xlv_show);
        comment(detail, "很好吃，学会了");
        waitFor(() -> rows(list).getCount() == 1);
        View review = row(list, 0);
        assertEquals("很好吃，学会了", text(review, R.id.pinglun_content));
        // The API names a new user "用户" plus the phone number from index 7 on, so 13600007777
        // gives 用户7777.
        assertEquals("用户7777", text(review, R.id.pinglun_name));
        assertEquals("刚刚", text(review, R.id.pinglun_time));
        // The app sends comment text Base64 encoded without line breaks, and the API stores it as
        // sent.
        assertEquals(Base64.encodeToString("很好吃，学会了".getBytes("UTF-8"), Base64.NO_WRAP),
                reviews("3", user).getJSONObject(0).getString("content"));

        TextView likes = review.findViewById(R.id.zan_num);
        // Likes toggle: the first tap adds one (count 1, zan_1), the second removes it (count 0,
        // zan_2).
        likes.performClick();
        waitFor(() -> likes.getText().toString().equals("1"));
        assertEquals(R.mipmap.zan_1, icon(likes));
        // The API's like count for this review is 1 after the first tap.
        assertEquals("1", reviews("3", user).getJSONObject(0).getString("click"));
        likes.performClick();
        waitFor(() -> likes.getText().toString().equals("0"));
        assertEquals(R.mipmap.zan_2, icon(likes));

        TextView collect = detail.findViewById(R.id.shoucang);
        TextView collectors = detail.findViewById(R.id.video_xing);
        // Collecting toggles the same way; the toasts are the API's answers for type 1 (collect)
        // and type 2 (remove).
        collect.performClick();
        waitFor(() -> collectors.getText().toString().equals("1"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.shoucang2, icon(collect));
        assertEquals(1, call("collectlst", "user_id", user, "page", "1").getJSONArray("result").length());
        collect.performClick();
        waitFor(() -> collectors.getText().toString().equals("0"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.shoucang1, icon(collect));
        assertEquals(0, call("collectlst", "user_id", user, "page", "1").getJSONArray("result").length());

        detail.findViewById(R.id.zhuanfa).performClick();
        PopupWindow share = shadowOf(app()).getLatestPopupWindow();
        // Sharing to the circle target records a forward, seen in the page's count and in the
        // API's food_detail answer.
        share.getContentView().findViewById(R.id.popu_pengyouquan).performClick();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.video_share).equals("1"));
        assertEquals("1", call("food_detail", "id", "3").getJSONObject("result").getString("forward"));

        // Position 2 is the user's own review, the only one; the sheet's btn_to_camera button
        // deletes it.
        longPress(list, 2);
        dialogWith(R.id.btn_to_camera).findViewById(R.id.btn_to_camera).performClick();
        waitFor(() -> rows(list).getCount() == 0);
        assertEquals(0, reviews("3", user).length());
    }

    @Test
    public void loggedOutCommentAndCollectGoToLoginThenWorkOnceLoggedIn() throws Exception {
        HomeVideoMore detail = open("5");
        // Logged out, both comment and collect open Login with "where" set to "1" instead of
        // acting.
        detail.findViewById(R.id.pinglun).performClick();
        assertEquals("1", assertOpened(detail, Login.class).getStringExtra("where"));
        detail.findViewById(R.id.shoucang).performClick();
        assertEquals("1", assertOpened(detail, Login.class).getStringExtra("where"));

        String user = loggedIn("13600008888");
        // After logging in, the same detail screen, not a relaunched one, can comment at once.
        comment(detail, "第一次做");
        ListView list = detail.findViewById(R.id.xlv_show);
        waitFor(() -> rows(list).getCount() == 1);
        // No viewer is needed to read the author, so the viewer id is left empty.
        assertEquals(user, reviews("5", "").getJSONObject(0).getString("user_id"));
    }

    @Test
    public void aCollectedRecipeShowsItsIconOnlyOwnReviewsOpenTheDeleteSheetAndReviewsPage() throws Exception {
        String other = loggedIn("13600009999");
        // Ten reviews by another user first, then one by this user; the API puts new reviews at
        // the front, so the user's own review is the newest of the 11.
        for (int i = 0; i < 10; i++) {
            call("review", "foodid", "7", "user_id", other, "content", "YQ==");
        }
        String user = loggedIn("13600001234");
        // Collected through the API before the screen opens, so the page must show the collected
        // icon and a count of 1 on its first load.
        call("collect", "foodid", "7", "user_id", user, "type", "1");
        call("review", "foodid", "7", "user_id", user, "content", "Yg==");
        HomeVideoMore detail = open("7");
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.video_xing).equals("1"));
        assertEquals(R.mipmap.shoucang2, icon(detail.findViewById(R.id.shoucang)));

        ListView list = detail.findViewById(R.id.xlv_show);
        // The first page shows 10 of the 11 reviews.
        waitFor(() -> rows(list).getCount() == 10);
        Dialog before = ShadowDialog.getLatestDialog();
        // Position 3 is another user's review: no new dialog appears, so the latest dialog is
        // still the one from before.
        longPress(list, 3);
        assertSame(before, ShadowDialog.getLatestDialog());
        // Position 2 is the user's own review, which opens the delete sheet.
        longPress(list, 2);
        dialogWith(R.id.btn_to_camera);

        // scroll to the last review, then pull up
        list.setSelection(list.getCount() - 2);
        // Measuring and laying out again at the list's current size applies the new selection
        // before the pull starts.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        pull(list, -300);
        // The pull fetches page 2, which holds the oldest review.
        waitFor(() -> rows(list).getCount() == 11);
    }

    @Test
    public void aTappedLinkOpensAndTheCommentBoxGoesWithItsPage() throws Exception {
        loggedIn("13600004321");
        // Built with a controller rather than launch, so the same screen can be recreated below.
        ActivityController<HomeVideoMore> page = Robolectric.buildActivity(HomeVideoMore.class,
                new Intent(app(), HomeVideoMore.class).putExtra("id", "2")).setup();
        WebView web = page.get().findViewById(R.id.webview);
        // The WebView client is set after the detail loads, so the test waits for it before
        // tapping a link.
        waitFor(() -> shadowOf(web).getWebViewClient() != null);
        String link = api.url() + "index.php?g=api&m=food&a=food_details&id=9";
        // A tapped link is loaded in the same WebView rather than elsewhere.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        page.get().findViewById(R.id.pinglun).performClick();
        dialogWith(R.id.dialog_comment_et);
        // Recreating the activity, as a configuration change would, must not bring the open
        // comment box back: no fragment tagged "dialog" may be left.
        HomeVideoMore again = page.recreate().get();
        settle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
