/*
 * Checks TimeUtils.getStandardDate, which turns a Unix time in seconds, passed as a string, into a
 * relative label, or a full date for older times.
 */
package com.fenrevik.project;

import static org.junit.Assert.assertEquals;

import com.fenrevik.project.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The relative times shown on reviews. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    /**
     * Builds the timestamp the given number of seconds before now; the double allows half units,
     * and the cast drops the fraction.
     */
    private static String ago(double seconds) {
        return TimeUtils.getStandardDate("" + (long) (System.currentTimeMillis() / 1000.0 - seconds));
    }

    @Test
    public void timesReadAsTheirRange() throws InterruptedException {
        // seconds are shown whole: start early in a second so the clock does not cross one
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(5);
        }
        assertEquals("刚刚", ago(0));
        assertEquals("30秒前", ago(30));
        // Ages sit inside their ranges (5.5 minutes, 3.5 hours, 1.5 days), so a second of drift
        // cannot cross into the next label; 61 minutes still reads 1 hour.
        assertEquals("5分钟前", ago(5.5 * 60));
        assertEquals("1小时前", ago(61 * 60));
        assertEquals("3小时前", ago(3.5 * 3600));
        assertEquals("昨天", ago(1.5 * 86400));
        assertEquals("前天", ago(2.5 * 86400));
        // 10 days is past every relative label, so the expected text is the full local date in the
        // same pattern.
        long tenDays = System.currentTimeMillis() / 1000 - 10 * 86400;
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(tenDays * 1000)),
                TimeUtils.getStandardDate("" + tenDays));
    }
}
