/*
 * Formats epoch timestamps as text. FormatDate renders a millisecond string with an Android
 * DateFormat pattern. getTimeAgo turns a timestamp into a relative phrase, and for anything two
 * days or older it hands the time back to FormatDate.
 */
package worldcup.cricketlive.rudra.helper;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

public class DateConverter {
    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * milliSeconds must be a decimal string, because Long.parseLong throws NumberFormatException
     * on null, empty or non-numeric input; the Calendar takes the device's default time zone.
     */
    public static String FormatDate(String format, String milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return DateFormat.format(format, calendar).toString();
    }

    public static String getTimeAgo(long time) {
        // values below this are taken as seconds and converted to milliseconds
        if (time < 1000000000000L) {
            time *= SECOND_MILLIS;
        }

        long now = System.currentTimeMillis();

        // A time in the future gives a negative diff, which falls into the first branch and reads
        // "just now".
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Integer division truncates, so 3.9 minutes shows as "3 minutes ago"; this branch
            // covers 2 up to 49 minutes.
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < DAY_MILLIS) {
            // Truncated to whole hours: 150 minutes gives 2 and reads "2 hours ago".
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else if (diff < 30 * DAY_MILLIS) {
            // The already converted millisecond time is turned back into a string so FormatDate
            // can parse it again.
            return FormatDate("dd MMM", String.valueOf(time));
        } else {
            return FormatDate("dd MMM yyyy", String.valueOf(time));
        }
    }
}
