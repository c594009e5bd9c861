/*
 * Checks the home tab end to end. After the first load it expects ten recipe rows, three banners
 * and two recommend rows, the first with a four-tile gallery. Two footer clicks page the list to
 * 20 and then 24 rows, and a downward pull reloads the first page. Rows, gallery tiles, banners
 * and the search box each open the expected activity.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrevik.project.activity.home.home.HomeTableActivity;
import com.fenrevik.project.activity.home.home.HomeVideoMore;

import org.junit.Test;

/** The home tab on index and food_list. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsBannersRowsAndPagedRecipesThatOpenTheirDetail() throws Exception {
        MainActivity main = openMain();
        View home = tab(main, 0);
        ListView list = home.findViewById(R.id.xlv_show);
        LinearLayout recommendRows = home.findViewById(R.id.home_linear);
        // Waits on the recipe list and the recommend rows together, since either may still be
        // loading when the other is done.
        waitFor(() -> rows(list).getCount() == 10 && recommendRows.getChildCount() == 2);
        assertEquals("红烧肉", text(row(list, 0), R.id.tv_title));
        assertEquals("05:32", text(row(list, 0), R.id.tv_time));
        ViewPager banners = pages(home, R.id.ultra_viewpager);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals("今日推荐", text(recommendRows.getChildAt(0), R.id.home_text));
        RecyclerView gallery = recommendRows.getChildAt(0).findViewById(R.id.home_recycler);
        assertEquals(4, gallery.getAdapter().getItemCount());

        footer(list).performClick();
        waitFor(() -> rows(list).getCount() == 20);
        // With 20 rows loaded the footer still offers more; after the last 4 rows arrive it reads
        // as exhausted.
        assertEquals("查看更多", footer(list).getText().toString());
        footer(list).performClick();
        waitFor(() -> rows(list).getCount() == 24);
        assertEquals("油焖大虾", text(row(list, 23), R.id.tv_title));
        assertEquals("没有更多了", footer(list).getText().toString());

        // A 300-pixel downward pull triggers a refresh that drops the paged rows back to the first
        // ten.
        pull(list, 300);
        waitFor(() -> rows(list).getCount() == 10);
        assertEquals("红烧肉", text(row(list, 0), R.id.tv_title));

        // Position 3 goes with row 1's view because list positions count the two header views
        // first.
        list.performItemClick(row(list, 1), 3, 0);
        assertEquals("2", assertOpened(main, HomeVideoMore.class).getStringExtra("id"));
        RecyclerView.ViewHolder tile = gallery.getAdapter().createViewHolder(gallery, 0);
        gallery.getAdapter().bindViewHolder(tile, 1);
        tile.itemView.findViewById(R.id.id_index_gallery_item_image).performClick();
        assertEquals("10", assertOpened(main, HomeVideoMore.class).getStringExtra("id"));
        ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
        assertEquals("9", assertOpened(main, HomeVideoMore.class).getStringExtra("id"));
        home.findViewById(R.id.home_edittext).performClick();
        assertOpened(main, HomeTableActivity.class);
    }
}
