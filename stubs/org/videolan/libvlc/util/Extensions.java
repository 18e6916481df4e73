// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here:
// tells media files apart by the suffix of their name.
package org.videolan.libvlc.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Extensions {
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "3g2", "3gp", "3gp2", "3gpp", "amv", "asf", "avi", "divx", "drc", "dv", "f4v", "flv", "gvi", "gxf",
            "m1v", "m2t", "m2ts", "m2v", "m4v", "mkv", "mov", "mp2v", "mp4", "mp4v", "mpe", "mpeg", "mpeg1",
            "mpeg2", "mpeg4", "mpg", "mpv2", "mts", "mtv", "mxf", "nsv", "nuv", "ogm", "ogv", "ps", "rec",
            "rm", "rmvb", "rpl", "thp", "tod", "ts", "tts", "vob", "vro", "webm", "wm", "wmv", "wtv", "xesc"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "3ga", "a52", "aac", "ac3", "adt", "adts", "aif", "aifc", "aiff", "alac", "amr", "ape", "au", "awb",
            "caf", "dts", "flac", "it", "m4a", "m4b", "m4p", "mid", "mka", "mlp", "mod", "mp1", "mp2", "mp3",
            "mpc", "mpga", "oga", "ogg", "oma", "opus", "ra", "ram", "rmi", "s3m", "spx", "tta", "voc", "vqf",
            "w64", "wav", "weba", "wma", "wv", "xa", "xm"));
    private static final Set<String> SUBTITLE = new HashSet<>(Arrays.asList(
            "idx", "sub", "srt", "ssa", "ass", "smi", "utf", "utf8", "utf-8", "rt", "aqt", "txt", "usf",
            "jss", "cdg", "psb", "mpsub", "mpl2", "pjs", "dks", "stl", "vtt", "ttml"));
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "bmp", "gif", "heic", "heif", "ico", "jpe", "jpeg", "jpg", "png", "svg", "tga", "tif", "tiff", "webp"));

    public static boolean isVideo(String name) {
        return VIDEO.contains(suffix(name));
    }

    public static boolean isAudio(String name) {
        return AUDIO.contains(suffix(name));
    }

    public static boolean isSubtitle(String name) {
        return SUBTITLE.contains(suffix(name));
    }

    public static boolean isImage(String name) {
        return IMAGE.contains(suffix(name));
    }

    /** What follows the last dot of the name, lower case; "" when there is none. */
    private static String suffix(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
