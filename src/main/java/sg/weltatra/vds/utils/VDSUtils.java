/*
 * Collects static helpers used across the app: writing bitmaps to app folders or the device
 * gallery, unpacking zip and rar archives, fetching subtitles and files over HTTP, clipboard
 * access, date and speed formatting, validation patterns and download-name checks. The class keeps
 * no state of its own besides the screenshot folder name; the shared state it reads and writes
 * lives in Constant, VipConstant, preferences and the download database. Several helpers call each
 * other: downloadSubtitle hands archives to unzipFile or extractRar, generateCoverIcon writes
 * through saveBitmapAsPng to the path from getCoverIconPath, and getUniqueFileName loops over
 * isFileNameTaken. Many of the I/O methods catch their own exceptions and report failure as null,
 * an empty string or false.
 */
package sg.weltatra.vds.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;
import com.github.junrar.Junrar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.schabi.newpipe.App;
import org.schabi.newpipe.util.Utility;
import org.videolan.libvlc.util.Extensions;

import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.datacollection.DataCollectionConstant;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.language.DownloadLangListener;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.strehub.dialog.MagnetClipDialog;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.vip.VipConstant;
import sg.evsarix.vds_library.activity.ActivityStackManager;

public class VDSUtils {
    /**
     * Relative folder name with a trailing slash, appended to Constant.getVdsCacheDir() or
     * Constant.downloadRootDir and followed directly by a file name; the trailing slash is what
     * separates the folder from that file name.
     */
    public static String screenshotFolder = "screenshot/";//截屏文件夹


    /**
     * Reports true once any non-empty value has been stored under the IS_FIRST_PRIVATE_FOLDER
     * preference key; an empty stored value counts as not set.
     */
    public static boolean isPrivateFolderSet(Context context) {
        return !SharePreferenceDataUtil.getString(context, "IS_FIRST_PRIVATE_FOLDER").isEmpty();
    }

    /**
     * Measures round-trip time to a fixed host on an IO thread through Rx2Util and publishes it in
     * DataCollectionConstant.pingMs. The field is reset to 0 first, so readers see 0 while the
     * ping runs instead of an old result.
     */
    public static void pingServerAndReport() {
        Rx2Util.runOnIo(new SingleCall<Object>() {

            @Override
            public Object call() throws Exception {
                DataCollectionConstant.pingMs = 0;
                int mCountPingTime = PingUtil.getPingStat("oss-ap-south-1.aliyuncs.com", 2, 2, 15);
                    YLog.debug("ping,"+mCountPingTime+"ms    =========");
                    DataCollectionConstant.pingMs = mCountPingTime;
                    // A result of -1 is reported as an empty string rather than a time; either way
                    // the report is sent only when LocationUtil says no IP-based location is
                    // needed.
                    if(mCountPingTime != -1){
                        if (!LocationUtil.getInstance().needsIpLocation()) {
                            DataCollectionTool.reportPing(mCountPingTime + "ms");
                        }
                    }else{
                        if (!LocationUtil.getInstance().needsIpLocation()) {
                            DataCollectionTool.reportPing("");
                        }
                    }

                return null;
            }

        });

    }

    /**
     * 将图片保存到相册
     *
     * @param context
     * @param bitmap
     * @return
     */
    private static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        // Below Android 10 (API Q) the image is written as a JPEG file under the public DCIM
        // folder and announced to the media scanner; from Q on it is inserted through MediaStore
        // as a PNG with the pending flag. The two branches therefore give different formats,
        // <millis>.jpg versus <millis>.png.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToDcim(context, bitmap);
        } else {
            return saveBitmapViaMediaStore(context, bitmap);
        }
    }

    /**
     * Inserts a pending image row built by buildMediaContentValues, streams the PNG into it, then
     * clears IS_PENDING so the image becomes visible to other apps. If insert returns null nothing
     * was created and false comes back; if writing or the update fails, the row is deleted so no
     * empty pending entry is left.
     */
    @RequiresApi
    private static boolean saveBitmapViaMediaStore(Context context, Bitmap bitmap) {
        Uri uri;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断SD卡是否挂载
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }

        ContentValues values = buildMediaContentValues(context);

        uri = context.getContentResolver().insert(uri, values);
        if (uri == null) {
            return false;
        }
        //得到一个输出流,存储位图到相册
        OutputStream dos = null;
        try {
            dos = context.getContentResolver().openOutputStream(uri);
            // PNG is lossless, so the quality value 50 is ignored by the compressor.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, dos);
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Builds DCIM/<package>/<currentTimeMillis>.jpg and creates the parent folder on demand. The
     * bitmap is recycled right after compressing, so callers cannot use it afterwards. The media
     * scan is requested whether or not writing succeeded, and the result is only whether compress
     * reported success.
     */
    private static boolean saveBitmapToDcim(Context context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.getPackageName() + File.separator + System.currentTimeMillis() + ".jpg");
        boolean isFinish = false;
        OutputStream fos = null;
        try {
            if (!appDir.exists()) {
                appDir.getParentFile().mkdirs();
                appDir.createNewFile();
            }
            fos = new BufferedOutputStream(new FileOutputStream(appDir));
            // JPEG quality 50 trades size for detail; compress returns false when encoding fails,
            // which becomes the method's result.
            isFinish = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //最后通知图库更新
        MediaScannerConnection.scanFile(context, new String[]{appDir.getAbsolutePath()}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        return isFinish;
    }

    /**
     * Writes the bitmap as a full-quality PNG to filePathName. An existing file is left untouched
     * unless overwrite is true, in which case it is deleted and rewritten. With syncMediaStore a
     * second copy goes to the gallery before the bitmap is recycled, because a recycled bitmap can
     * no longer be compressed. A null bitmap is a no-op and any exception is only printed.
     */
    public static void saveBitmapAsPng(Bitmap bitmap, String filePathName, boolean overwrite, boolean syncMediaStore) {
        if (bitmap == null) {
            return;
        }
        try {
            File file = new File(filePathName);
            if (file.exists()) {
                if (overwrite) {
                } else {
                    return;
                }
            }
            file.delete();
            // Marks the bitmap as having alpha so the PNG keeps transparent pixels.
            bitmap.setHasAlpha(true);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            if (syncMediaStore) {
                saveBitmapToGallery(App.getApp(), bitmap);
            }
            bitmap.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as saveBitmapAsPng but into the screenshot folder under the VDS cache directory,
     * creating that folder when absent, and with no gallery copy. I/O errors are thrown to the
     * caller instead of being caught, and the bitmap is recycled after a successful write.
     */
    public static void saveBitmapToScreenshotDir(Bitmap bitmap, String fileName, boolean overwrite) throws IOException {
        if (bitmap == null) {
            return;
        }
        String filePathFolder = Constant.getVdsCacheDir() + screenshotFolder;
        File pathFile = new File(filePathFolder);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File file = new File(filePathFolder + fileName);
        if (file.exists()) {
            if (overwrite) {
            } else {
                return;
            }
        }
        file.delete();
        bitmap.setHasAlpha(true);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // Quality 20 has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, fileOutputStream);
        fileOutputStream.close();
        bitmap.recycle();

    }

    /**
     * 判断当前进程是否为主进程
     *
     * @param context 上下文
     * @return true -- 主进程
     */
    public static boolean isMainProcess(Context context) {
        // Finds the running process whose pid is the current one and checks that its name equals
        // the package name, the name of the app's default process; a process started under its own
        // name, such as package:remote, gives false.
        ActivityManager mActivityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();

        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // If the list holds no entry for this pid, the loop ends and false is returned.
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 格式化时间
     */
    public static String formatDate(long t, boolean weekday) {
        // Shorthand for formatDateWithOptions with the time of day appended.
        return formatDateWithOptions(t, weekday, true);
    }

    /**
     * Builds an English date string by hand: day 21 of March gives "21st March," followed by the
     * four-digit year, then optionally three spaces and the short weekday such as "Sun", then two
     * spaces and 24-hour HH:mm unless showTime is false. The formatters use the default time zone,
     * so one instant can show a different day under another zone setting.
     */
    public static String formatDateWithOptions(long t, boolean weekday, boolean showTime) {
        Date date = new Date(t);
        int dayOfMonth = Integer.parseInt(new SimpleDateFormat("d", Locale.ENGLISH).format(date));
        // Ordinal suffix: days ending in 1, 2 or 3 get st, nd, rd, except 11, 12 and 13, which
        // take th; so 1st, 2nd, 3rd, 11th, 12th, 13th, 21st, 22nd, 23rd, 31st.
        String month = dayOfMonth + ((dayOfMonth % 10 == 1 && dayOfMonth != 11) ? "st" : (dayOfMonth % 10 == 2 && dayOfMonth != 12) ? "nd" : (dayOfMonth % 10 == 3 && dayOfMonth != 13) ? "rd" : "th");
        month += " ";
        // Pattern M yields the month number without padding, "1" to "12", which is exactly what
        // the case labels match.
        switch (new SimpleDateFormat("M", Locale.ENGLISH).format(date)) {
            case "1":
                month += "January";
                break;
            case "2":
                month += "February";
                break;
            case "3":
                month += "March";
                break;
            case "4":
                month += "April";
                break;
            case "5":
                month += "May";
                break;
            case "6":
                month += "June";
                break;
            case "7":
                month += "July";
                break;
            case "8":
                month += "August";
                break;
            case "9":
                month += "September";
                break;
            case "10":
                month += "October";
                break;
            case "11":
                month += "November";
                break;
            case "12":
                month += "December";
                break;
        }
        // No space follows the comma, so the year is attached directly, as in "March," plus the
        // year.
        month += ",";
        month += new SimpleDateFormat("yyyy", Locale.ENGLISH).format(date);
        if (weekday) {
            month += "   ";
            month += new SimpleDateFormat("E", Locale.ENGLISH).format(date);
        }
        if (!showTime) {
            return month;
        }
        return month + "  " + new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
    }

    /**
     * 解压rar文件
     *
     * @param rarFile
     * @param toDir
     */
    public static String extractRar(File rarFile, String toDir) {
        // Extracts rarFile into toDir with Junrar and returns the path of the first directory in
        // the extracted list, or toDir itself when the list holds only files. Returns null when
        // the archive is missing or extraction throws; files already written stay in place.
        if (!rarFile.exists()) {
            return null;
        }
        File dir = new File(toDir);
        dir.mkdirs();
        String dirPath = null;
        try {
            List<File> files = Junrar.extract(rarFile, new File(toDir));
            for (File file : files) {
                if (file.isDirectory()) {
                    dirPath = file.getPath();
                    break;
                }
            }
            if (dirPath == null) {
                dirPath = toDir;
            }
            return dirPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 解压zip文件
     *
     * @param zipFile
     * @param outPathString
     */
    public static boolean unzipFile(File zipFile, String outPathString) {
        // Unpacks every entry of zipFile under outPathString and returns true when all entries
        // have been processed, or false on the first exception, in which case earlier entries stay
        // on disk. Parent folders are created for file entries too, so entries listed without
        // their own directory records still land in place.
        File outDir = new File(outPathString);
        outDir.mkdirs();
        ZipFile zipFile1 = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            zipFile1 = new ZipFile(zipFile);
            Enumeration entries = zipFile1.entries();
            byte[] buffer = new byte[1024];
            ZipEntry zipEntry;
            while (entries.hasMoreElements()) {
                zipEntry = (ZipEntry) entries.nextElement();
                String innerPath = outPathString + File.separator + zipEntry.getName();
                File innerFile = new File(innerPath);
                // Entries whose canonical path would land outside outDir, for example a name like
                // ../x, are skipped instead of written.
                if (!isInsideDir(outDir, innerFile)) {
                    continue;
                }
                File innerFileParent = innerFile.getParentFile();
                if (!innerFileParent.exists()) {
                    innerFileParent.mkdirs();
                }
                if (!zipEntry.isDirectory()) {
                    fileOutputStream = new FileOutputStream(innerFile);
                } else {
                    if (!innerFile.exists()) {
                        innerFile.mkdirs();
                    }
                    continue;
                }

                // Copies the entry in 1 KB chunks; the streams are closed and set to null right
                // after, so the finally block only closes what an exception left open.
                inputStream = zipFile1.getInputStream(zipEntry);
                int length = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
                inputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
                fileOutputStream = null;
                inputStream = null;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (zipFile1 != null) {
                    zipFile1.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Compares canonical paths so that .. segments and symbolic links are resolved first. The
     * separator added to the prefix stops a sibling from passing: with dir /data/out the prefix is
     * /data/out/, so /data/out/a/b.srt passes while /data/out2/x and /data/x fail.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * Registers a listener on the system clipboard that offers a dialog whenever a magnet link is
     * copied. Each call adds another listener and nothing here removes one, so each registered
     * listener reacts separately to the same change. A null context or missing clipboard service
     * makes this a no-op.
     */
    public static void watchClipboardForMagnets(Context context) {
        if (context == null) {
            return;
        }
        // Step 1:获取需要用到的类ClipboardManager
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        // Step 2: 增加剪贴板变化的监听器，复制磁力链接时弹出对话框
        clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Changes arriving in quick succession are dropped by FastClickUtil, and nothing
                // happens unless Constant.cancelled is true.
                if (FastClickUtil.isFastClick()) return;
                if (!Constant.cancelled)
                    return;

                String clipContent = getClipboardText(context);
                // getClipboardText returns an empty string rather than null, and the lower-casing
                // makes MAGNET: count too. The link is stored under clip_url before the dialog
                // shows; the dialog's callback opens HomeActivity with the magnet scheme and the
                // string it passes back.
                if (clipContent.toLowerCase().startsWith("magnet:")) {
                    SPUtils.getDefault(App.getApp()).putString2("clip_url", clipContent);
                    Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                    if (topActivity != null) {
                        MagnetClipDialog.showDialog(topActivity, clipContent, true, new IConstantCallBack() {
                            @Override
                            public void onStringFlag(String s, boolean z) {
                                HomeActivity.launchWithUrl(topActivity, "magnet:", s);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Masks the byte to 0..255 before conversion so negative bytes are not sign-extended, pads to
     * two digits and upper-cases: -1 gives FF, 10 gives 0A, 127 gives 7F.
     */
    public static String byteToHex(byte b) {
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return hex.toUpperCase();
    }

    /**
     * 生成未被占用的文件名,被占用时在名字后追加(序号),最多尝试100次
     *
     * @param name
     * @param outFormat
     * @return
     */
    public static String getUniqueFileName(String name, String outFormat) {
        // After Util.getSafeFileName cleans the name, candidates are tried in order: the name
        // itself, then Util.buildSafeFileName with suffix (1), (2) and so on up to (99), each
        // checked with isFileNameTaken against outFormat. If all 100 are taken the cleaned base
        // name is returned anyway; an empty or null name is returned unchanged.
        if (!TextUtils.isEmpty(name)) {
            name = Util.getSafeFileName(name);
            int index = 0;
            String candidate = name;
            while (index < 100) {
                if (!isFileNameTaken(candidate, outFormat)) {
                    return candidate;
                }
                index++;
                candidate = Util.buildSafeFileName("", name, "(" + index + ")");
            }
        }
        return name;
    }

    /**
     * Builds a quick fingerprint of a large file from four 4 KB samples instead of hashing the
     * whole file; files under 8 KB, an empty path or a read error give an empty string. Samples
     * start at 4096, two thirds of the length, one third of the length and length minus 8192, in
     * that order, and their hashes from Md5Util.getMd5 are joined with semicolons. For a
     * 30000-byte file the offsets are 4096, 20000, 10000 and 21808.
     */
    public static String computeSampleHash(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        File file = new File(s);
        long fileLen = file.length();
        if (fileLen < 8192)//小于8k不做处理
            return "";
        long sampleSize = 1024 * 4;
        long divider = 3;
        long offset1 = sampleSize;
        long offset3 = fileLen / divider;
        long offset2 = offset3 * 2;
        long offset4 = fileLen - 8192;

        long[] offsets = new long[]{offset1, offset2, offset3, offset4};
        byte[] sampleBytes = new byte[(int) sampleSize];
        StringBuilder md5Builder = new StringBuilder();
        String result = "";
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        try {
            fileInputStream = new FileInputStream(s);
            bis = new BufferedInputStream(fileInputStream);
            for (int k = 0; k < offsets.length; k++) {
                // Each offset counts from the start of the file, so the channel is positioned
                // there and read directly. The return value of read is not checked.
                fileInputStream.getChannel().position(offsets[k]);
                fileInputStream.read(sampleBytes);
                String md5 = Md5Util.getMd5(sampleBytes);
                if (md5Builder.length() > 0) {
                    md5Builder.append(";");
                }
                md5Builder.append(md5);
            }
            result = md5Builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Copies asset src to target + src; the two are joined by plain concatenation, so target must
     * end with a separator and any folder named inside src must already exist under target. An
     * existing destination is kept unless overwrite is true. Errors are printed and not reported
     * to the caller.
     */
    public static void copyAssetFile(@NonNull Context context, String src, String target, boolean overwrite) {
        YLog.debug(overwrite + "  copyAccessFile : " + src);
        String destFilePath = target + src;
        if (new File(destFilePath).exists()) {
            if (overwrite) {
            } else {
                YLog.debug("no copyAccessFile exists: \n" + destFilePath);
                return;
            }
        }
        YLog.debug("zhen copyAccessFile  ");
        new File(destFilePath).delete();
        AssetManager am = context.getAssets();
        OutputStream os = null;
        InputStream is = null;
        try {
            is = am.open(src);
            // Copies in 1 KB chunks; the closes in finally cover the path where opening or copying
            // throws partway.
            os = new FileOutputStream(destFilePath);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Puts content on the clipboard as plain text under the label Label and echoes it back;
     * returns an empty string when there is no context or clipboard service.
     */
    public static String copyToClipboard(Context context, String content) {
        if (context != null) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clip = ClipData.newPlainText("Label", content);
                clipboardManager.setPrimaryClip(clip);
                return content;
            }
        }
        return "";
    }

    /**
     * 下载字幕
     *
     * @param mirrorDlLink
     * @param saveDir
     */
    public static String downloadSubtitle(String mirrorDlLink, String saveDir) {
        // Fetches a subtitle link and returns the local path of a usable subtitle file, or null.
        // Only .zip, .rar and names that Extensions.isSubtitle accepts are saved, lower-cased, as
        // saveDir + name, so saveDir must end with a separator. Archives are unpacked into
        // saveDir/subs/, the archive is deleted and the first subtitle file in the listing is
        // returned; a plain subtitle returns its saved path. A non-200 status, an unusable name,
        // an I/O error or an archive without a subtitle all end in null.
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        String fileName = null;
        try {
            URL url = new URL(mirrorDlLink);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Redirects are followed, so getURL later reports the final address, which is where
            // the fallback file name comes from. Connect and read each wait up to 15 seconds.
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
            inputStream = connection.getInputStream();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                fileName = connection.getHeaderField("Content-Disposition");
                if (TextUtils.isEmpty(fileName)) {
                    // 如果URL包含重定向到最终文件路径，则获取真正的文件名
                    String connectionFile = connection.getURL().getFile();
                    fileName = connectionFile.substring(connectionFile.lastIndexOf("/") + 1);
                }else{
                    // Takes everything after filename=, URL-decodes it and removes quotes;
                    // File.getName then keeps only the last path segment, so the saved file stays
                    // in saveDir. For attachment; filename="Movie%20EN.srt" this gives Movie
                    // EN.srt, later lower-cased to movie en.srt.
                    fileName = URLDecoder.decode(fileName.substring(fileName.indexOf("filename=") + 9), "UTF-8").replaceAll("\"", "");
                    fileName = new File(fileName).getName();
                }
                if (!TextUtils.isEmpty(fileName)) {
                    if (fileName.toLowerCase().endsWith(".zip") || fileName.toLowerCase().endsWith(".rar") || Extensions.isSubtitle(fileName.toLowerCase())) {
                        fileName = fileName.toLowerCase();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                inputStream = connection.getInputStream();
                String dest = saveDir + fileName;
                FileOutputStream zipOutputStream = new FileOutputStream(dest);
                try {
                    byte[] buf = new byte[4096];
                    int cnt;
                    while ((cnt = inputStream.read(buf)) != -1) {
                        zipOutputStream.write(buf, 0, cnt);
                    }
                } finally {
                    zipOutputStream.close();
                }
                File subFile = new File(dest);
                if (subFile.exists()) {
                    // Archives unpack into a subs folder beside the download, and the archive
                    // itself is deleted only after unpacking succeeds.
                    String toDir = saveDir + "subs/";
                    if (fileName.endsWith(".zip")) {
                        boolean unzipSuccess = unzipFile(subFile, toDir);
                        if (unzipSuccess) {
                            //找到str文件选择
                            subFile.delete();
                            List<File> files = FileUtils.listFilesInDir(toDir);
                            if (ListUtils.isNotEmpty(files)) {
                                for (File file : files) {
                                    if (Extensions.isSubtitle(file.getName().toLowerCase())) {
                                        return file.getPath();
                                    }
                                }
                            }
                        }

                    } else if (fileName.endsWith(".rar")) {
                        // extractRar returns the first directory it extracted or the subs folder,
                        // and that directory is the one searched for a subtitle file.
                        String rarDirPath = extractRar(subFile, toDir);
                        if (!TextUtils.isEmpty(rarDirPath)) {
                            //找到str文件选择
                            subFile.delete();
                            List<File> files = FileUtils.listFilesInDir(rarDirPath);
                            if (ListUtils.isNotEmpty(files)) {
                                for (File file : files) {
                                    if (Extensions.isSubtitle(file.getName().toLowerCase())) {
                                        return file.getPath();
                                    }
                                }
                            }
                        }

                    } else {
                        //字幕文件
                        return dest;
                    }

                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * 下载原文件
     *
     * @param mirrorDlLink
     * @param saveTo
     */
    public static void downloadFile(String mirrorDlLink, String saveTo, DownloadLangListener downloadListener) {
        // Starts an asynchronous GET with a new OkHttpClient and returns at once; the listener is
        // called later on an OkHttp worker thread, so UI work in it has to be posted to the main
        // thread. A network failure calls onFailed; otherwise the body replaces any file at saveTo
        // and onDownloaded receives that file.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(mirrorDlLink);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                downloadListener.onFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    byte[] buf = new byte[2048];
                    int cnt;
                    inputStream = response.body().byteStream();
                    File file = new File(saveTo);
                    if (file.exists()) {
                        file.delete();
                    }
                    fileOutputStream = new FileOutputStream(file);
                    while ((cnt = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, cnt);
                    }
                    fileOutputStream.flush();
                    // onDownloaded runs after flush but before the stream is closed in finally. An
                    // exception while writing calls onFailed, and a partial file can remain at
                    // saveTo.
                    downloadListener.onDownloaded(file);
                } catch (Exception e) {
                    downloadListener.onFailed();
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shuts the app down in order: pause downloads, release both players and finish all
     * activities, then kill the other listed processes and finally the current one. The own
     * process goes last because no code after that call runs.
     */
    public static void killAllProcesses(Context context) {
        DownloadService.getInstance().pauseAll();
        AudioPlayer.getInstance().release();
        VideoPlayer.getInstance().release();
        ActivityStackManager.getInstance().finishAllActivities();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // Every listed process except the current one is killed here; skipping the current pid
        // lets the loop complete before the final kill.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid != android.os.Process.myPid())
                android.os.Process.killProcess(appProcess.pid);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 获取剪切板中的文本
     *
     * @return 文本
     */
    public static String getClipboardText(Context context) {
        // Returns the text of the first item of the primary clip, or an empty string when there is
        // no context, no clipboard service, no clip, no items or an item without text, so callers
        // always get a non-null result.
        if (context != null) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    CharSequence content = clipData.getItemAt(0).getText();
                    if (content != null) {
                        return content.toString();
                    }
                }
            }
        }
        return "";
    }

    public static boolean isValidUrl(String url) {
        Pattern p = Pattern.compile("((http|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~%#-]*)?", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(url);
        return m.matches();
    }

    public static boolean isValidDomain(String domain) {
        // Accepts 3 to 255 characters made of at least two dot-separated labels, each starting
        // with a letter or digit and up to 63 characters long, such as media.example.org. Any
        // string containing media.ccc.de returns true before the pattern is checked.
        Pattern p = Pattern.compile("^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(domain);
        if (domain.contains("media.ccc.de")) {//特殊域名判断
            return true;
        }
        return m.matches();
    }

    /**
     * 生成文件名,名字后面可能会带有?,从?位置截断，去除/和？
     *
     * @param fileName
     * @return
     */
    public static String sanitizeFileName(String fileName) {
        // Cuts at the first ? and removes every / and every full-width ？; for a/b.mp4?x=1 the
        // result is ab.mp4.
        String query = "?";
        if (fileName.contains(query)) {
            int position = fileName.indexOf(query);
            fileName = fileName.substring(0, position);
        }
        String filePath = fileName;
        filePath = filePath.replaceAll("/", "");
        filePath = filePath.replaceAll("？", "");
        return filePath;
    }

    /**
     * 生成缩略图
     *
     * @param task
     */
    public static void generateCoverIcon(DownloadTask task) {
        String icon = task.getIcon();
        // A cover is generated only when the task has no usable icon: empty, the literal none, or
        // a local path that no longer exists; any value starting with http is kept. The first sync
        // frame near time 0 becomes a PNG at getCoverIconPath(name), whose path is stored on the
        // task and persisted with save, falling back to update by id. saveBitmapAsPng is called
        // without overwrite, so an existing PNG at that path is kept and reused.
        if (TextUtils.isEmpty(icon) || "none".equals(icon) || (!icon.startsWith("http") && !new File(icon).exists())) {
            String pngPath = getCoverIconPath(task.getName());
            // Nothing happens when the downloaded file at filepath/vname is missing.
            File file = new File(task.getFilepath(), task.getVname());
            if (file.exists()) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(App.getApp(), Uri.fromFile(file));
                    Bitmap frameAtTime = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    YLog.debug("getCoverIcon() frameAtTime:" + frameAtTime);
                    saveBitmapAsPng(frameAtTime, pngPath, false, false);
                    task.setIcon(pngPath);
                    if (!task.save()) {
                        task.update(task.getId());
                    }
                } catch (Exception e) {
                    YLog.debug("getCoverIcon() Exception:" + e.toString());
                    e.printStackTrace();
                } finally {
                    try {
                        // Release frees the retriever's native resources after both success and
                        // failure.
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static String getCoverIconPath(String fileName) {
        String pngPath;
        // Replaces the last extension with .png inside the screenshot folder of
        // Constant.downloadRootDir: clip.mp4 gives .../screenshot/clip.png, a.b.mp4 gives a.b.png,
        // and a name without a dot just gets .png appended.
        int documentDotIndex = fileName.lastIndexOf(".");
        if (documentDotIndex > -1) {
            String docWithoutExt = fileName.substring(0, documentDotIndex);
            pngPath = Constant.downloadRootDir + screenshotFolder + docWithoutExt + ".png";

        } else {
            pngPath = Constant.downloadRootDir + screenshotFolder + fileName + ".png";
        }
        return pngPath;
    }

    /**
     * 创建保存图片到相册的ContentValues
     *
     * @param context
     * @return
     */
    @RequiresApi
    private static ContentValues buildMediaContentValues(Context context) {
        // Describes the new gallery row: a millisecond-based PNG name in DCIM/<package>,
        // IS_PENDING 1 so the entry stays hidden until saveBitmapViaMediaStore sets it back to 0,
        // and the current time for the taken, modified and added dates.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        return values;
    }

    public static String getScreenshotPath(String name) {
        // Gives the same path saveBitmapToScreenshotDir writes when it is passed name + ".png" as
        // fileName.
        return Constant.getVdsCacheDir() + screenshotFolder + name + ".png";
    }


    /**
     * 下载中显示的速度，按vip和普通用户区别显示速度
     * values[0]--第一个速度
     * values[1]--第二个速度
     */
    public static String[] formatSpeed(double size) {
        // Returns two display strings. For non-VIP users, or when channel VIP is off, the first
        // holds the formatted total and the second stays empty. For VIPs under 300 KB/s one third
        // goes first and two thirds after the plus sign, so 153600 B/s shows 51200 and +102400;
        // from 300 KB/s up the first part is 300 KB/s minus a random amount below 50000 and the
        // second is the rest, so the split varies between calls.
        String[] values = new String[]{"0B/s", ""};
        if (VipConstant.getInstance().isChannelVipEnabled() && VipConstant.getInstance().isVip()) {
            double maxSpeed = 300 * 1024;
            if (size < maxSpeed) {
                double speed1 = size / 3;
                values[0] = Utility.formatSpeed(speed1);
                values[1] = "  +" + Utility.formatSpeed(speed1 * 2);
            } else {
                double speed1 = maxSpeed - Math.random() * 50000;
                values[0] = Utility.formatSpeed(speed1);
                values[1] = "  +" + Utility.formatSpeed(size - speed1);
            }
        } else {
            values[0] = Utility.formatSpeed(size);
        }
        return values;
    }

    /**
     * 获取手机本地图片的宽度与高度
     *
     * @param path : 本地图片路径
     */
    public static int[] getImageSize(String path) {
        // Reads only the image header to get its pixel size without allocating pixels; a null path
        // or an exception gives null. When the file cannot be decoded BitmapFactory leaves -1 in
        // outWidth and outHeight, so the returned array then holds -1 values rather than being
        // null.
        if (path == null) {
            return null;
        }
        try {
            //解析位图大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            //inJustDecodeBounds 如果为true，则解码器返回null（位图对象），但是out*字段仍然被设置，允许调用者查询位图而不必为其像素付出内存。
            options.inJustDecodeBounds = true;

            //读取图片长宽类型
            BitmapFactory.decodeFile(path, options);
            //图片实际的宽度和高度
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            return new int[]{imageWidth, imageHeight};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getDeviceUuid(Context context) {
        // Caches the device identifier under m_uuid, so DeviceIdUtil is asked only when the stored
        // value is empty; later calls return the stored string even if the device id would now
        // differ.
        String uuid = SPUtils.getDefault(context).getString("m_uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceIdUtil.getDeviceId(context);
            SPUtils.getDefault(context).putString2("m_uuid", uuid);
        }
        return uuid;
    }

    /**
     * 获取View截图
     *
     * @return Bitmap
     */
    public static Bitmap captureView(View v) {
        // Draws the view into a new ARGB bitmap of its current size over a white background, so
        // transparent parts come out white; focus is cleared before drawing. A null view, or one
        // not yet laid out whose width or height is 0, which makes createBitmap throw, yields
        // null.
        Bitmap bmp = null;
        if (v != null) {
            try {
                v.clearFocus();
                // 把一个View转换成图片
                bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                if (bmp != null) {
                    Canvas canvas = new Canvas(bmp);
                    canvas.drawColor(Color.WHITE);
                    v.draw(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    public static String getSourceSite(DownloadTask task) {
        if (task.getFromweb().contains("soundcloud.com")) {
            return "Soundcloud";
        } else if (task.getFromweb().contains("youtube.com") || task.getFromweb().contains("/youtu.be/")) {
            return "Youtube";
        } else if (task.getFromweb().contains("media.ccc.de")) {
            return "Media.ccc";
        } else if (task.getFromweb().contains("framatube.org")) {
            return "Framatube";
        } else if (task.getFromweb().contains("bandcamp.com")) {
            return "Bandcamp";
        } else if (task.getFromweb().contains("facebook.com")) {
            return "Facebook";
        } else if (task.getFromweb().contains("instagram.com")) {
            return "Instagram";
        } else if (task.getFromweb().contains("tiktok.com")) {
            return "Tiktok";
        } else if (task.getFromweb().contains("reddit.com")) {
            return "Reddit";
        } else if (task.getFromweb().contains("imdb.com")) {
            return "Imdb";
        } else if (task.getFromweb().contains("buzzfeed.com")) {
            return "Buzzfeed";
        } else {
            return UrlUtil.getMainDomain(task.getFromweb());
        }
    }

    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        String expression = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 文件名是否被占用
     *
     * @param name
     * @return true -- 占用
     */
    public static boolean isFileNameTaken(String name, String outFormat) {
        try {
            // A name counts as taken if name or name.outFormat exists as a file in
            // Constant.downloadRootDir, if the download database has a task with either name, or
            // if DownloadService already holds name.outFormat. For song and mp3 the file and
            // database checks look at song and song.mp3 and the service check at song.mp3. Any
            // exception is treated as not taken.
            File documentFile = new File(Constant.downloadRootDir + name);
            File outFormatFile = new File(Constant.downloadRootDir + name + "." + outFormat);
            DownloadTask dbTask = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(name);
            DownloadTask outFormatTask = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(name + "." + outFormat);
            if (documentFile.exists() || outFormatFile.exists()) {
                return true;
            }
            if (dbTask != null) {
                return true;
            }
            if (outFormatTask != null) {
                return true;
            }
            if (DownloadService.getInstance().existsByName(name +"."+ outFormat)){
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isHexHash(@NonNull String str) {
        if (TextUtils.isEmpty(str)) return false;
        // Accepts 5 to 40 hex digits after trimming, as a whole string, so a 40-character info
        // hash passes; the word-boundary marks add nothing when the whole string has to match.
        String pattern = "\\b[0-9a-fA-F]{5,40}\\b";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(str.trim());
        return m.matches();
    }


    public static boolean isInviteCode(String str) {
        // An invite code is G followed by exactly six uppercase letters or digits, such as
        // G4K9Q2Z, and is recognised only while channel VIP is enabled and AuditMode has the
        // invite_rewards feature on; otherwise the result is false. The match is case-sensitive,
        // so lower-case input fails.
        if(!VipConstant.getInstance().isChannelVipEnabled()){
            return false;
        }
        boolean result = false;
        String pattern = "^G([A-Z0-9]{6})$";
        if(AuditMode.isFeatureEnabled("invite_rewards")&&VipConstant.getInstance().isChannelVipEnabled()){
            result =  str.matches(pattern);
        }
        return result;
    }

}
