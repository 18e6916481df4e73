/*
 * Sends plain text to the Instagram app through an ACTION_SEND intent wrapped in a chooser. The
 * text is the given message, a space and newline, then the configured share URL.
 */
package sg.weltatra.vds.share;

import android.content.Context;
import android.content.Intent;

/**
 * Instagram 发信息给朋友
 */

public class ShareInstagramChatManager {

    private static ShareInstagramChatManager instance;

    private ShareInstagramChatManager() {
    }

    /**
     * Double-checked under the class lock, so at most one instance is created even when threads
     * race on the first call.
     */
    public static ShareInstagramChatManager getInstance() {
        if (instance == null) {
            synchronized (ShareInstagramChatManager.class) {
                if (instance == null) instance = new ShareInstagramChatManager();
            }
        }
        return instance;
    }

    /**
     * 分享到Ins
     */
    public void shareToInstagramChat(Context mContext, String msg, int drawId){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE,"Go Save");
        intent.putExtra(Intent.EXTRA_TEXT,msg + " \n" + ShareConfig.INSTANCE.getShareUrl());
        // Limiting the intent to this package means only Instagram's activities can match it, so
        // no other app appears in the chooser.
        intent.setPackage("com.instagram.android");
        mContext.startActivity(Intent.createChooser(intent,"Go Save"));
    }
}
