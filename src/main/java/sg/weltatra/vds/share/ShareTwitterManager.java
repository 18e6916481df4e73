/*
 * Runs two share paths in turn for the same text, image resource and share URL. First it uses the
 * tweet composer builder, then it starts the composer activity with the current Twitter session, a
 * combined text and a fixed hashtag. Each path sits in its own try block, so an exception in
 * either one is printed and does not stop the method.
 */
package sg.weltatra.vds.share;

import android.content.Context;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URL;

/**
 * twitter 支持分享 文字和图片
 */

public class ShareTwitterManager {
    private static ShareTwitterManager instance;
    private ShareTwitterManager(){}
    public static ShareTwitterManager getInstance(){
        if(instance == null){
            synchronized (ShareTwitterManager.class){
                if(instance == null) instance = new ShareTwitterManager();
            }
        }
        return instance;
    }

    /**
     * 分享到推特页面
     */
    public void shareToTwitter(Context mContext, String content, int drawId){
        TweetComposer.Builder builder = new TweetComposer.Builder(mContext)
                .f(content)
                .d(ShareManager.getResourceUri(mContext,drawId));
        try {
            // new URL throws MalformedURLException for a malformed configured address. The catch
            // lets the method carry on without the URL set.
            builder.url(new URL(ShareConfig.INSTANCE.getShareUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.e();



        // If anything in this block throws, the stack trace is printed and the composer activity
        // is not started.
        try {
            TwitterSession session = TwitterCore.getInstance().k().e();
            ComposerActivity.Builder builder2 = new ComposerActivity.Builder(mContext);
            builder2.session(session);
            builder2.c(ShareManager.getResourceUri(mContext,drawId));
            // The text is the content, a newline and a space, then the share URL.
            builder2.e(content + "\n " + ShareConfig.INSTANCE.getShareUrl());
            String [] hashtastic = {"#twitter"};
            builder2.b(hashtastic);
            mContext.startActivity(builder2.a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
