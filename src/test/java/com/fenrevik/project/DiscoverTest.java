/*
 * Drives the discover tab and one food class page against the in-process API replacement. It
 * checks the class grid and the banner count, and that the search box and a grid tile open their
 * activities. It then checks that the class list loads ten rows, adds one more on a footer click
 * and then reports that there is nothing more.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevik.project.activity.home.discover.DiscoverClassActivity;
import com.fenrevik.project.activity.home.home.HomeTableActivity;
import com.fenrevik.project.activity.home.home.HomeVideoMore;

import org.junit.Test;

/** The discover tab on findpage, and a food class on foodlst. */
public class DiscoverTest extends AppTestBase {

    @Test
    public void discoverShowsClassesThatListTheirRecipesPaged() throws Exception {
        MainActivity main = openMain();
        View page = tab(main, 2);
        GridView grid = page.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("鸡肉", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        assertEquals(3, pages(page, R.id.ultra_viewpager).getAdapter().getCount());
        page.findViewById(R.id.discover_edittext).performClick();
        assertOpened(main, HomeTableActivity.class);

        // The tile at position 0 must pass the class id as the string "1" in the foodclass extra.
        grid.performItemClick(null, 0, 0);
        Intent open = assertOpened(main, DiscoverClassActivity.class);
        assertEquals("1", open.getStringExtra("foodclass"));
        DiscoverClassActivity cls = launch(open);
        assertEquals("家常菜", text(cls.getWindow().getDecorView(), R.id.title));
        ListView list = cls.findViewById(R.id.xlv_show);
        // The first page holds ten rows; the footer click that follows asks for the next page.
        waitFor(() -> rows(list).getCount() == 10);
        footer(list).performClick();
        waitFor(() -> rows(list).getCount() == 11);
        // the 11th recipe of the class, not the 11th of all recipes
        assertEquals("黄焖鸡", text(row(list, 10), R.id.tv_title));
        assertEquals("没有更多了", footer(list).getText().toString());
        // The opened detail must carry the recipe id of the clicked row, here the string "2".
        list.performItemClick(null, 2, 0);
        assertEquals("2", assertOpened(cls, HomeVideoMore.class).getStringExtra("id"));
    }
}
