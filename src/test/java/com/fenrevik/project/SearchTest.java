/*
 * Covers the search screen HomeTableActivity and the results screen HomeSearchActivity. The table
 * screen shows hot keywords fetched from the API and a history of past keywords that is kept
 * across launches until cleared; any search or tag tap starts the results screen with the keyword
 * in the "lable" extra. The results screen pages matches ten at a time, can search again in place
 * and opens a recipe's detail on an item tap. openTable() and search() are the shared steps: the
 * first reaches the table from the home tab, the second searches and asserts the resulting intent.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrevik.project.activity.home.home.HomeSearchActivity;
import com.fenrevik.project.activity.home.home.HomeTableActivity;
import com.fenrevik.project.activity.home.home.HomeVideoMore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Hot and past keywords, and the search results. */
public class SearchTest extends AppTestBase {

    /**
     * The table screen is reached the way a user does, by tapping the search box on the first home
     * tab.
     */
    private HomeTableActivity openTable() throws Exception {
        MainActivity main = openMain();
        tab(main, 0).findViewById(R.id.home_edittext).performClick();
        return next(main);
    }

    /**
     * Returns the intent it checked, so a test can launch the results screen with it.
     */
    private static Intent search(HomeTableActivity table, String keyword) {
        EditText box = table.findViewById(R.id.home_edittext);
        box.setText(keyword);
        // The search is fired through the keyboard's search action rather than a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent open = assertOpened(table, HomeSearchActivity.class);
        assertEquals(keyword, open.getStringExtra("lable"));
        return open;
    }

    private static void tapTag(ViewGroup tags, int i) {
        tags.getChildAt(i).findViewById(R.id.label_name).performClick();
    }

    @Test
    public void hotAndPastKeywordsOpenTheirResults() throws Exception {
        HomeTableActivity table = openTable();
        ViewGroup hot = table.findViewById(R.id.ll_hand_note);
        ViewGroup past = table.findViewById(R.id.ll_hand_note1);
        // The hot keywords load after the screen opens, so the test waits for all 4 tags.
        waitFor(() -> hot.getChildCount() == 4);
        assertEquals("排骨", text(hot.getChildAt(1), R.id.label_name));
        // The history is empty at first in this test.
        assertEquals(0, past.getChildCount());

        search(table, "豆腐");
        // The first search becomes the first history entry.
        assertEquals("豆腐", text(past.getChildAt(0), R.id.label_name));
        tapTag(hot, 1);
        assertEquals("排骨", assertOpened(table, HomeSearchActivity.class).getStringExtra("lable"));
        // Tapping a hot tag also counts as a search and adds a second entry.
        assertEquals(2, past.getChildCount());
        // 豆腐 is still at index 0 after 排骨 was added, so new keywords go to the end of the history.
        tapTag(past, 0);
        assertEquals("豆腐", assertOpened(table, HomeSearchActivity.class).getStringExtra("lable"));

        networkDown();
        HomeTableActivity offline = launch(new Intent(app(), HomeTableActivity.class));
        // With the network down, the hot keyword fetch fails with this toast.
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The history still shows both entries offline, so it is kept on the device and not
        // fetched.
        assertEquals(2, ((ViewGroup) offline.findViewById(R.id.ll_hand_note1)).getChildCount());
    }

    @Test
    public void historyKeepsAKeywordOnceAcrossVisitsUntilCleared() throws Exception {
        HomeTableActivity table = openTable();
        search(table, "汤");
        search(table, "鸡");
        search(table, "汤");
        ViewGroup past = table.findViewById(R.id.ll_hand_note1);
        // 汤 searched twice is kept once, giving 2 entries.
        assertEquals(2, past.getChildCount());

        HomeTableActivity again = launch(new Intent(app(), HomeTableActivity.class));
        ViewGroup kept = again.findViewById(R.id.ll_hand_note1);
        assertEquals(2, kept.getChildCount());
        // 鸡 stays second after 汤 was searched again, so a repeated keyword keeps its first place
        // instead of moving.
        assertEquals("鸡", text(kept.getChildAt(1), R.id.label_name));
        // Clearing empties the shown history and the stored one, which a fresh launch below
        // confirms.
        again.findViewById(R.id.clear).performClick();
        assertEquals(0, kept.getChildCount());
        assertEquals(0, ((ViewGroup) launch(new Intent(app(), HomeTableActivity.class))
                .findViewById(R.id.ll_hand_note1)).getChildCount());
    }

    @Test
    public void resultsMatchTheKeywordTenAPageAndSearchAgain() throws Exception {
        HomeSearchActivity results = launch(search(openTable(), "鸡"));
        ListView list = results.findViewById(R.id.xlv_show);
        // The first page holds 10 of the 11 matches; tapping the footer fetches page 2 and adds
        // the last one.
        waitFor(() -> rows(list).getCount() == 10);
        footer(list).performClick();
        waitFor(() -> rows(list).getCount() == 11);
        for (int i = 0; i < 11; i++) {
            assertTrue(text(row(list, i), R.id.tv_title).contains("鸡"));
        }

        EditText box = results.findViewById(R.id.home_edittext);
        box.setText("排骨");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching again replaces the rows with the 2 new matches instead of appending them.
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals("冬瓜排骨汤", text(row(list, 1), R.id.tv_title));
        list.performItemClick(null, 3, 0);
        assertEquals("18", assertOpened(results, HomeVideoMore.class).getStringExtra("id"));

        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword is refused by the API, its error is shown as a toast and the old rows
        // are cleared.
        waitFor(() -> "请输入搜索条件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list).getCount());
    }
}
