/*
 * Round-trips a time through parseTimeMillis and formatTimestamp with the same pattern. It checks
 * that normalizeDate with a day-only pattern cuts noon to midnight of the same day, and that an
 * unparsable string gives 0.
 */
package com.ps.butterfly.widgets.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void formatsAndParsesBackTheSameTime() {
        // Parsing and formatting both use the default time zone, so the same string comes back.
        long millis = DateUtils.parseTimeMillis("2026-03-04 05:06:07", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2026-03-04 05:06:07", DateUtils.formatTimestamp(millis, "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void dayPatternCutsTheTimeToMidnight() {
        long noon = DateUtils.parseTimeMillis("2026-03-04 12:30:00", "yyyy-MM-dd HH:mm:ss");
        Calendar day = Calendar.getInstance();
        day.setTime(DateUtils.normalizeDate(noon, "yyyy-MM-dd"));
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        assertEquals(4, day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void unparsableTimeGivesZero() {
        // Failure is reported as 0, not as an exception.
        assertEquals(0, DateUtils.parseTimeMillis("not a date", "yyyy-MM-dd"));
    }
}
