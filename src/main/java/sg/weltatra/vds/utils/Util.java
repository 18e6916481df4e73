/*
 * File helpers: deleting a file, making timestamps, reading the status bar height, cleaning titles
 * into file names capped at 50 characters, and opening or sharing a file through an intent. The
 * intent's MIME type comes from the extension or from media metadata. On Android N and later the
 * file is exposed through the FileProvider authority "sg.weltatra.vds.provider" with read
 * permission granted; earlier releases use a plain file URI.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.App;

public class Util {

    public static boolean deleteFile(String fileURL) {
        File file = new File(fileURL);
        // A directory or missing path returns false without a delete attempt.
        if (file.isFile() && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static String getCurrentTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return df.format(new Date(System.currentTimeMillis()));
    }

    private static String getMimeType(String url) {
        String type = "*/*";
        if (url == null) {
            return type;
        }
        try {
            int dotIndex = url.lastIndexOf(".");
            // lastIndexOf scans the whole path, so a dot in a directory name produces a suffix
            // like ".d/file" that matches neither check.
            if (dotIndex > -1) {
                String end= url.substring(dotIndex).toLowerCase();
                if (".jpeg".equals(end) || ".jpg".equals(end)) {
                    return "image/jpeg";
                }
                if (".png".equals(end) || ".gif".equals(end)) {
                    return "*/*";
                }
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url);
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } finally {
                try {
                    // Release failures are swallowed so they cannot replace the value already
                    // being returned.
                    retriever.release();
                } catch (Exception e) {
                }
            }
        } catch (RuntimeException e) {

        }
        return type;
    }

    public static int getStatusBarHeight(Context context) {
        // -1 when the platform dimension is not found.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Includes ASCII punctuation, full-width punctuation, newline and tab; "." is literal inside
     * the class, so dots are removed. Letters, digits, spaces, '-' and '_' are not in the set.
     */
    static String invalidCharsRegex = "[`~!@#$%^&=|{}':;'\",\\[\\].<>/?~！#￥%……&|{}【】‘；：”“’。，、.？\\n\\t]";

    public static String removeSpecialChars(String str) {
        try {
            StringBuffer sb = new StringBuffer();
            // First pass: drop OTHER_SYMBOL chars and surrogate pairs. Second pass below: strip
            // the regex characters and trim.
            char[] ch = str.toCharArray();
            for (int i = 0; i < ch.length; i++) {
                char c = ch[i];
                if (Character.getType(c) == Character.SURROGATE || Character.getType(c) == Character.OTHER_SYMBOL) {
                    // Drops this char, and the next one when this is a high surrogate, removing both halves of a surrogate pair.
                    if (Character.isHighSurrogate(c)) {
                        i++; // by pass 2 chars
                    }

                } else {
                    sb.append(c);
                }
            }

            YLog.debug("replaceSpecialWords", str + "=replaceSpecialWords=" + sb.toString());

            Pattern pattern = Pattern.compile(invalidCharsRegex);
            Matcher matcher = pattern.matcher(sb.toString());
            String result = matcher.replaceAll("").trim();
            result.replaceAll(" ", "");
            YLog.debug("replaceSpecialWords", "=replace=" + result);

            return result;

        } catch (Exception e) {
        }

        // Any exception returns the input unchanged; null input throws at toCharArray and comes
        // back as null.
        return str;
    }

    /**
     * Splits at the last dot: the base and the extension are cleaned separately and rejoined, so
     * "My:Video.mp4" becomes "MyVideo.mp4". A leading-dot name like ".hidden" has no extension and
     * becomes "hidden". A null title throws.
     */
    public static String getSafeFileName(String title) {
        String notFullName = title;
        //"." 后面的 拿出来 加到最后
        String fileEnd = "";
        int index = title.lastIndexOf(".");
        if (index > 0) {
            notFullName = title.substring(0, index);
            fileEnd = "." + Util.removeSpecialChars(title.substring(index + 1));
        }

        notFullName = Util.removeSpecialChars(notFullName);
        // The cap covers only the base, so the full name can exceed 50 by the extension's length.
        if (notFullName.length() > 50) {
            notFullName = notFullName.substring(0, 50);
        }
        title = notFullName + fileEnd;
        return title;
    }

    /**
     * 创建 标准的 可直接使用的 规范文件名
     */
    public static String buildSafeFileName(String pStart, String title, String pEnd) {
        // Titles of needRemaining-1 chars or more are cut to needRemaining-2. With a 10-char
        // pStart and a 4-char pEnd, needRemaining is 36 and a 40-char title becomes 34. pStart and
        // pEnd together must stay short enough that maxTitleSubEnd is not negative, or substring
        // throws.
        int needRemaining = 50 - (pStart.length() + pEnd.length());
        int maxTitleSubEnd = 50 - (pStart.length() + pEnd.length()) - 2;
        String notFullName = title.length() > needRemaining - 1 ? title.substring(0, maxTitleSubEnd) : title;
        return getSafeFileName(pStart + notFullName + pEnd);
    }

    public static void openFile(Context context, File url) {
        if (!url.exists()) {
            return;
        }
        Intent intent = new Intent();
        // Needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getApp(), "sg.weltatra.vds.provider", url);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(url);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        String mime = getMimeType(url.getAbsolutePath());
        intent.setDataAndType(uri, mime);
        context.startActivity(intent);
    }

    public static void shareFile(Context context, File url) {
        if (!url.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getApp(), "sg.weltatra.vds.provider", url);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(url);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        String mime = getMimeType(url.getAbsolutePath());
        intent.setType(mime);
        // setFlags replaces all earlier flags, including the read grant added above, which is why
        // the next line adds it again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share File"));
    }

}
