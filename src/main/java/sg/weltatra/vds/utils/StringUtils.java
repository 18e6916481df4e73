/*
 * Small string helpers: regex checks that find a match anywhere in the input, and fallbacks for
 * null or empty strings.
 */
package sg.weltatra.vds.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean containsChinese(String input){
        String regex = "[\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(regex);
        // Uses find, not matches, so one CJK character anywhere in the range makes the result
        // true. The pattern is compiled on every call.
        return pattern.matcher(input).find();
    }

    /**
     * Partial, case-insensitive match: input "MyVideo" with regular "video" returns true.
     */
    public static boolean matchesRegexIgnoreCase(String input, String regular) {
        Pattern pResult = Pattern.compile(regular, Pattern.CASE_INSENSITIVE);
        Matcher mResult = pResult.matcher(input);
        return mResult.find();
    }

    public static String orEmpty(String input) {
        return defaultIfEmpty(input, "");
    }

    public static String defaultIfEmpty(String input, String defaultValue) {
        if (!TextUtils.isEmpty(input)) {
            return input;
        }

       return defaultValue;
    }

}
