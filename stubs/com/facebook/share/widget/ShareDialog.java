// Stand-in for Facebook share (com.facebook.share.widget), not served here: hands the link to the system share sheet.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public enum Mode {AUTOMATIC}

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the share for the content; every mode goes to the system share sheet. */
    public void z(ShareLinkContent content, Mode mode) {
        String text = !TextUtils.isEmpty(content.getQuote()) ? content.getQuote() : content.getContentDescription();
        if (content.getContentUrl() != null) {
            text = TextUtils.isEmpty(text) ? content.getContentUrl().toString() : text + "\n" + content.getContentUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, content.getContentTitle()));
    }
}
