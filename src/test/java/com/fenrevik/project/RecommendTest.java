/*
 * Drives the recommend tab of MainActivity, which fills from the cover_lst answer once it arrives.
 * The first test checks the cover's texts and WebView content, that tapping the card opens
 * HomeVideoMore for the cover's recipe, and that sharing shows a popup whose targets are tried and
 * logged. The second test keeps the network down so the cover never arrives, and checks that the
 * same taps start nothing.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.fenrevik.project.activity.home.home.HomeVideoMore;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The featured recipe from cover_lst, and sharing it. */
public class RecommendTest extends AppTestBase {

    /**
     * Share attempts are checked through the last message logged under the tag "throw", since no
     * share client is present in the test run.
     */
    private static String lastShareError() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("throw");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void recommendShowsTheCoverOpensItAndShares() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.tv_recommend_text).performClick();
        View page = tab(main, 1);
        // The texts arrive later than the tab is shown, so the test waits for them before reading
        // anything.
        waitFor(() -> text(page, R.id.recommend_time).equals("本周精选"));
        assertEquals("一道下饭的川味家常菜，十分钟上桌。", text(page, R.id.recommend_desc));
        assertEquals("鱼香肉丝", text(page, R.id.recommend_content_name));
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>鱼香肉丝</h3><p>"));

        page.findViewById(R.id.recommend_linaer).performClick();
        // "3" is the recipe the cover points to, which the detail screen receives in its "id"
        // extra.
        assertEquals("3", assertOpened(main, HomeVideoMore.class).getStringExtra("id"));

        page.findViewById(R.id.recommend_share).performClick();
        waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null);
        // The forward count is already 1 once the popup shows, so tapping share on this page
        // records a forward before any target is chosen.
        assertEquals("1", call("food_detail", "id", "3").getJSONObject("result").getString("forward"));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popu_weixin).performClick();
        // The shared link is the food_details page of recipe 3 on the API host.
        assertTrue(lastShareError().contains("WEIXIN client to share " + api.url() + "index.php?g=api&m=food&a=food_details&id=3"));
        popup.getContentView().findViewById(R.id.popu_pengyouquan).performClick();
        assertTrue(lastShareError().contains("WEIXIN_CIRCLE"));
    }

    @Test
    public void beforeTheCoverArrivesItsTapsDoNothing() throws Exception {
        // Cut before opening the screen, so the cover is never loaded when the taps below arrive.
        networkDown();
        MainActivity main = openMain();
        View page = tab(main, 1);
        page.findViewById(R.id.recommend_linaer).performClick();
        page.findViewById(R.id.recommend_share).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
