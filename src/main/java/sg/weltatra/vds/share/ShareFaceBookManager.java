/*
 * Builds a link-share payload from the app name, the configured share URL, the given text and a
 * drawable resource URI. It then hands the payload to the Facebook share dialog in automatic mode,
 * which leaves the choice of presentation to the SDK.
 */
package sg.weltatra.vds.share;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import sg.weltatra.vds.R;

/**
 * 支持 自带分享，和在fb中分享
 */

public class ShareFaceBookManager {
    static ShareFaceBookManager instance;
    /**
     * Creates the shared instance lazily on the first call and returns that same object
     * afterwards.
     */
    public static ShareFaceBookManager getInstance(){
        if (instance == null) {
            instance = new ShareFaceBookManager();
        }
        return instance;
    }

    /**
     * 在FaceBook中分享 链接
     */
    public void shareLinkToFacebook(Activity activity, String content, int imageId){
        // The title comes from the app name string resource, so it follows the app's resource
        // locale.
        String title = activity.getString(R.string.app_name);

        ShareLinkContent mContent = new ShareLinkContent.Builder()
                .t(title)
                .h(Uri.parse(ShareConfig.INSTANCE.getShareUrl()))
                .s(content)
                .u(ShareManager.getResourceUri(activity,imageId))
                .v(content)
                .r();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.z(mContent, ShareDialog.Mode.AUTOMATIC);
    }
}
