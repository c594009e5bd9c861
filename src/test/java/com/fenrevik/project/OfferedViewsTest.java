/*
 * Exercises three pieces of UI on their own rather than through whole screens: the full-screen
 * photo pager opened by an intent, the grid adapter for picked images, and the adapter that builds
 * video list rows. Image sources mix a URL under api.url() with a PNG written to a temporary file
 * by pngFile(), so remote and local paths go through the same views. Each test builds a host, gets
 * views through the ordinary activity or adapter calls, and waits for image loading, which
 * finishes later than the calls return, before checking what is shown.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrevik.project.bean.YummyVideoBean;
import com.fenrevik.project.selecting.SelectGridAdapter;
import com.fenrevik.project.selecting.photo.PhotoviewActivity;
import com.fenrevik.project.utils.AdapterUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import uk.co.senab.photoview.PhotoView;

/** The photo viewer, the picked-image grid and the video list adapter. */
public class OfferedViewsTest extends AppTestBase {
    /** A 3x2 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==";

    /**
     * Each call writes a new temporary file holding the decoded PNG and returns its absolute path,
     * so the views get a local file path beside the remote URLs; deleteOnExit removes it when the
     * JVM ends normally.
     */
    private static String pngFile() throws Exception {
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        return file.getAbsolutePath();
    }

    @Test
    public void photoViewerOpensOnItsIndexLoadsTheFileAndATapClosesIt() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Index 1 below selects the local file, so the shown page can decode its image without any
        // network.
        paths.add(api.url() + "img/1.jpg");
        paths.add(pngFile());
        PhotoviewActivity viewer = launch(new Intent(app(), PhotoviewActivity.class)
                .putExtra("datalist", paths).putExtra("index", 1));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager may keep neighbouring pages as children too, so the shown page is the child
        // whose left edge equals the pager's scroll offset, not simply a child at a fixed index.
        PhotoView shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = (PhotoView) pager.getChildAt(i);
            }
        }
        // shown is reassigned in the loop and so cannot be captured by the lambda; this
        // effectively final copy can.
        PhotoView photo = shown;
        // A width of 3 matches the 3x2 PNG, so a placeholder drawable cannot satisfy this wait.
        waitFor(() -> photo.getDrawable().getIntrinsicWidth() == 3);

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap.
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The viewer must not finish on the up event itself; it only finishes once 500 ms of idle
        // time have passed.
        assertFalse(viewer.isFinishing());
        idleFor(500);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pickedGridShowsPathsAnAddCellAndDeleteButtonsOnlyWithAListener() throws Exception {
        // A bare Activity is enough as context, so the adapter is tested outside any screen that
        // normally hosts it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> paths = new ArrayList<>();
        paths.add(pngFile());
        paths.add(api.url() + "img/2.jpg");
        SelectGridAdapter grid = new SelectGridAdapter(activity, paths, 1);
        GridView parent = new GridView(activity);
        // Two paths plus one trailing add cell give 3.
        assertEquals(3, grid.getCount());
        // Position 2 equals paths.size(), which is the add cell: it shows its image but never a
        // delete button.
        View add = grid.getView(2, null, parent);
        assertEquals(View.VISIBLE, add.findViewById(R.id.item_grida_image).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.item_grida_bt).getVisibility());

        View first = grid.getView(0, null, parent);
        // No delete listener has been set yet, so even a path cell hides its delete button.
        assertEquals(View.GONE, first.findViewById(R.id.item_grida_bt).getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) first.findViewById(R.id.item_grida_relate).getBackground()).getColor());
        ImageView image = first.findViewById(R.id.item_grida_image);
        // the file is shown through the rounded displayer; placeholders are set without it
        waitFor(() -> image.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        List<Object> deleted = new ArrayList<>();
        // The listener records each clicked view's tag; it is set before the next getView so the
        // new cell is built with it.
        grid.setDelOnClickListener(v -> deleted.add(v.getTag()));
        View delete = grid.getView(1, null, parent).findViewById(R.id.item_grida_bt);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete button's tag is the cell's position, so tapping cell 1 reports 1.
        assertEquals(Collections.singletonList(1), deleted);

        // The adapter reads the same list object, so adding 7 more paths (2 + 7 = 9) changes its
        // count without a new adapter; a count of 9 rather than 10 means no add cell is shown once
        // 9 paths are picked.
        paths.addAll(Collections.nCopies(7, paths.get(0)));
        assertEquals(9, grid.getCount());
    }

    @Test
    public void videoRowsShowTitleAndTimeAndSetThePlayerUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The JSON uses the API's field names, so this parses the bean the same way a server
        // answer would.
        YummyVideoBean video = new Gson().fromJson("{\"video_url\":\"" + api.url() + "video/4.mp4\",\"video_img\":\""
                + api.url() + "img/4.jpg\",\"video_title\":\"回锅肉\",\"video_time\":\"05:05\"}", YummyVideoBean.class);
        View row = new AdapterUtil<YummyVideoBean>().getYummyVideoAdapter(activity, Collections.singletonList(video))
                .getView(0, null, new ListView(activity));
        assertEquals("回锅肉", text(row, R.id.tv_title));
        assertEquals("05:05", text(row, R.id.tv_time));
        // The player's url field holds the video URL, which shows the row set the player up with
        // it.
        assertEquals(api.url() + "video/4.mp4", ((JCVideoPlayerStandard) row.findViewById(R.id.videoplayer)).url);
    }
}
