/*
 * Wraps Glide image loading into ImageViews, plus a helper that stores a download's remote icon as
 * a local file. Most loaders bind to the application context. loadImage and
 * loadImageWithPlaceholder instead bind to the given context and skip the load when it is null or
 * a finishing Activity. Wherever a drawable id is passed, it serves as both placeholder and error
 * image. cacheIcon runs getCachedFilePath on a worker because that call blocks until Glide has
 * downloaded the file.
 */
package sg.weltatra.vds.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.DownloadTask;

public class GlideUtils {


    public static void clear(ImageView view) {
        Glide.with(App.getApp())
                .clear(view);
    }

    public static String getCachedFilePath(String icon){
        Future future = Glide.with(App.getApp())
                .load(icon).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        String path  = null;
        try {
            // future.get() blocks until the download finishes, so this must not run on the main
            // thread; on interruption or failure null is returned.
            path = ((File) future.get()).getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return path;
    }

    public static void loadImage(Context activity, String path, ImageView view) {
        if (activity == null) {
            return;
        }

        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }

        Glide.with(activity)
                .load(path)
                .into(view);
    }

    public static void loadImageWithPlaceholder(Context activity, String path, ImageView view, int place_ID) {

        if (activity == null) {
            return;
        }

        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                .load(path)
                .error(place_ID))
                .placeholder(place_ID))
                .into(view);
    }

    public static void loadImageDefault(String path, ImageView view) {
        Glide.with(App.getApp())
                .load(path)
                .into(view);
    }

    public static void loadLocalOrRemoteImage(String path, ImageView view, int place_ID) {
        // Paths starting with http, and a null path, go to Glide as they are; any other path is
        // treated as a local file.
        if (path == null || path.startsWith("http")) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(App.getApp())
                    .load(path)
                    .error(place_ID))
                    .placeholder(place_ID))
                    .into(view);
        } else {
            File file = new File(path);
            // When the local file is gone, the placeholder resource itself is loaded instead of
            // the path.
            if (file.exists()) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(App.getApp())
                        .load(path)
                        .error(place_ID))
                        .placeholder(place_ID))
                        .into(view);
            } else {
                ((RequestBuilder) ((RequestBuilder) Glide.with(App.getApp())
                        .load(place_ID)
                        .error(place_ID))
                        .placeholder(place_ID))
                        .into(view);
            }
        }
    }

    public static void loadResourceImage(int imgId, ImageView view) {
        // asGif() means the resource must decode as a GIF.
        Glide.with(App.getApp())
                .asGif()
                .load(imgId)
                .into(view);
    }

    public static void loadRoundedImage(Context activity, String path, ImageView view, int place_ID, int radius) {
        // RoundedCorners applies the given radius in pixels to the decoded bitmap.
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        ((RequestBuilder) ((RequestBuilder) Glide.with(App.getApp())
                .load(path)
                .error(place_ID))
                .placeholder(place_ID))
                .apply(mRequestOptions)
                .into(view);
    }

    public static void cacheIcon(DownloadTask downloadTask) {
        // Only tasks whose type is not 5 and whose icon is an http URL are handled, so an icon
        // already pointing to a local path is never copied again.
        if(downloadTask.getType()!= 5 && !TextUtils.isEmpty(downloadTask.getIcon()) && downloadTask.getIcon().startsWith("http")){
            Rx2Util.runOnComputation(new SingleCall<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    String iconName = getCachedFilePath(downloadTask.getIcon());
                    String newPath = VDSUtils.getCoverIconPath(downloadTask.getName());
                    boolean copyFile = FileUtils.copy(iconName, newPath);
                    if(copyFile){
                        downloadTask.setIcon(newPath);
                        // The icon is switched to the copied file and the task is tied to its
                        // stored id before save(), so the existing record gets the new path. The
                        // Glide cache copy is then deleted. If the copy fails, the task keeps its
                        // remote URL.
                        downloadTask.assignBaseObjId(downloadTask.getId());
                        downloadTask.save();
                        new File(iconName).delete();
                    }
                    return true;
                }
            });
        }
    }
}
