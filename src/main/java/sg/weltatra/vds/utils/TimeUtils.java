package sg.weltatra.vds.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * TimeUtils
 * <p>
 * Utilities for formatting time
 */
public class TimeUtils {

    public static String formatDateWithPattern(long date, String pattern) {
        Date netDate = (new Date(date));
        // The English locale keeps month and day names independent of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return sdf.format(netDate);
    }

    public static int millisToSeconds(long duration) {
        return (int) (duration / 1000);
    }

    public static String formatDuration(long duration) {
        Formatter fmt = new Formatter();
        String formatted;
        if (TimeUnit.MILLISECONDS.toHours(duration) > 0) {
            formatted = fmt.format("%02d.%02d.%02d.%03d",
                    TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(duration) % 60,
                    duration % 1000).toString();
        } else {
            formatted = fmt.format("%02d.%02d.%03d",
                    TimeUnit.MILLISECONDS.toMinutes(duration) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(duration) % 60,
                    duration % 1000).toString();
        }
        fmt.close();
        // For negative durations each field carries its own minus sign. The signs are stripped and
        // a single leading "-" is added.
        if (formatted.contains("-")){
            formatted = "-" + formatted.replace("-","");
        }
        return formatted;
    }

    public static int getDayOfMonth(long time){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatDateTime(long date) {
        // 0 counts as "no date" and gives "".
        if(date==0) return "";
        Date netDate = (new Date(date));
        SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy HH:mm", Locale.ENGLISH);
        return sdf.format(netDate);
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return sdf.format(System.currentTimeMillis());
    }

    public static String formatDate(long date) {
        if(date==0) return "";
        Date netDate = (new Date(date));
        SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy", Locale.ENGLISH);
        return sdf.format(netDate);
    }

    public static final String getCurrentTime() {
        // Unlike the other formatters, this one uses the device default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(System.currentTimeMillis());
    }

    public static long addOneMonth(long date){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        // Calendar clamps the day, so the 31st followed by a 30-day month becomes the 30th. The
        // default time zone applies.
        c.add(Calendar.MONTH,1);
        return c.getTime().getTime();
    }

    public static long addOneYear(long date){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        // A leap day plus one year becomes the 28th.
        c.add(Calendar.YEAR,1);
        return c.getTime().getTime();
    }

    /**
     * Converting milliseconds to a time format string
     *
     * @param milliseconds The duration in milliseconds
     * @return Time format string in "mm:ss" or "h:mm:ss" format
     */
    public static String formatMillisAsClock(long milliseconds) {
        return formatSecondsAsClock(millisToSeconds(milliseconds));
    }

    /**
     * Converting milliseconds to a string as a more precise clock with tenths of a second
     * @param milliseconds The duration in milliseconds
     * @return Time format string in "mm:ss.t" or "h:mm:ss.t" format
     */
    public static String formatMillisWithTenths(long milliseconds) {
        // E.g. 3725450 ms gives "1:02:05.4" and 65450 gives "01:05.4". Tenths are truncated, and
        // hours are not zero-padded.
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
	  
        // Calculate the total seconds
        int totalSeconds = (int)(milliseconds / 1000);

        // Get the tenths of a second from the remaining milliseconds
        int tenths = (int)(milliseconds - (totalSeconds * 1000)) / 100;

        // Convert total seconds into hours, minutes, seconds
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        // Reset the StringBuilder
        mFormatBuilder.setLength(0);

        if (hours > 0) {
           return mFormatter.format("%d:%02d:%02d.%d", hours,
           minutes, seconds, tenths).toString();
        } else {
           return mFormatter.format("%02d:%02d.%d", minutes,
           seconds, tenths).toString();
        }
    }
    /**
     * Converting seconds to a time format string
     *
     * @param totalSeconds The duration in seconds
     * @return Time format string in "mm:ss" or "h:mm:ss" format
     */
    public static String formatSecondsAsClock(int totalSeconds) {
        // E.g. 3725 gives "1:02:05" and 65 gives "01:05". Hours are not wrapped at 24.
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d",
                    hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
