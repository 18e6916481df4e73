package sg.weltatra.vds.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Spells Chinese characters in pinyin so names sort by their sound, e.g. "中文" gives
 * "zhong wen". Other characters are kept; below Android 10 (no Han-Latin transliterator) the
 * text is returned as it is.
 */
public class TextPinyinUtil {
    private static TextPinyinUtil instance;
    private Transliterator transliterator;

    public static synchronized TextPinyinUtil getInstance() {
        if (instance == null) {
            instance = new TextPinyinUtil();
        }
        return instance;
    }

    public synchronized String getPinyin(String text) {
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}
