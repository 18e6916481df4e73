/*
 * Shares a drawable resource to Instagram's add-to-feed action. The resource id is turned into an
 * android.resource URI, Instagram is granted read and write access to that URI, and the message
 * plus the share URL goes in as text before a chooser is launched.
 */
package sg.weltatra.vds.share;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

/**
 * 到instagram 中发布feed
 */

public class ShareInstagramManager {

    private static ShareInstagramManager instance;
    private ShareInstagramManager(){}

    public static ShareInstagramManager getInstance() {
        if(instance == null){
            synchronized (ShareInstagramManager.class){
                if(instance == null) instance = new ShareInstagramManager();
            }
        }
        return instance;
    }
    /**
     * 分享到Ins
     */
    public void shareToInstagramFeed(Context mContext, String msg, int drawId){
        Resources resources = mContext.getResources();
        Uri uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + resources.getResourcePackageName(drawId) + '/'
                        + resources.getResourceTypeName(drawId) + '/'
                        + resources.getResourceEntryName(drawId));
        // This is a custom action rather than ACTION_SEND, so only an activity that declares it
        // can receive the intent.
        Intent builder = new Intent("com.instagram.share.ADD_TO_FEED");
        builder.setType("image/*");
        // The grant is made before launch so the Instagram package can open the stream URI.
        mContext.grantUriPermission("com.instagram.android",uri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        builder.putExtra(Intent.EXTRA_STREAM, uri);
        builder.putExtra(Intent.EXTRA_TEXT,msg + " \n" + ShareConfig.INSTANCE.getShareUrl());
        builder.setPackage("com.instagram.android");
        mContext.startActivity(Intent.createChooser(builder,"Go Save"));
    }
}
