package sg.weltatra.vds.share;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

/**
 * Helpers shared by the share managers.
 */
public class ShareManager {

    /**
     * android.resource:// Uri of one of the app's resources, e.g.
     * android.resource://sg.weltatra.vds/drawable/share_image, which other apps can open.
     */
    public static Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build();
    }
}
