/*
 * Turns a duration into clock text with two-digit minutes and seconds.
 */
package sg.weltatra.vds.utils;

/**
 * util to format seconds to time text
 * input is seconds
 * return time text
 */
public class TimeFormater {

    public static String formatMillis(long millis){
        // Truncates to whole seconds, so 1999 ms formats as one second.
        int seconds = (int)(millis/1000);
        return formatSeconds(seconds);
    }

    /**
     * Hours appear only when non-zero and are padded below 10; minutes and seconds are always two
     * digits. For example, 3725 gives s=5, m=2, h=1, which yields "01:02:05", and 65 yields
     * "01:05".
     */
    public static String formatSeconds(int second) {
        int s = second % 60;
        int m = second / 60 % 60;
        int h = second / 3600;
        String textTime="";
        if (h > 9) {
            textTime = h + ":";
        } else if (h > 0) {
            textTime = "0" + h + ":";
        }
        if (m > 9) {
            textTime = textTime + m + ":";
        } else if (m > 0) {
            textTime = textTime + "0" + m + ":";
        } else {
            textTime = textTime + "00" + ":";
        }
        if (s > 9) {
            textTime = textTime + s;
        } else if (s >0){
            textTime = textTime + "0"+s;
        } else {
            textTime = textTime + "00";
        }
        return textTime;
    }
}
