/*
 * Reads the Play install referrer to recover an invite code, and stops checking once a stored flag
 * says a code was found. checkReferrer returns at once when the vds_referrer preference is 1.
 * Otherwise it connects an InstallReferrerClient, and on an OK response pulls utm_content out of
 * the referrer string. A value that passes the invite-code check goes into Constant.inviteCode,
 * and the flag is set. The connection is ended after any setup response.
 */
package sg.weltatra.vds.install;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.schabi.newpipe.App;

import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.VDSUtils;

public class InstallReferrer {

    public void checkReferrer(final Context context) {
        // The flag is written only after a valid code is found, so an install without one queries
        // the referrer service on every call.
        int vds_referrer = SPUtils.getDefault(App.getApp()).getIntWithDefault("vds_referrer", 0);
        if (vds_referrer == 1) {
            return;
        }
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                            String referrerUrl = referrerDetails.getInstallReferrer();
                            Log.i("InstallReferrer", "referrerUrl " + referrerUrl);

                            // The referrer arrives as a bare query string, so it is appended after
                            // '?' to a base URL to let Uri parse it; for example,
                            // utm_source=a&utm_content=XYZ yields utm_content XYZ.
                            Uri uri = Uri.parse("http://api.vendor.example?" + referrerUrl);
                            if (uri != null) {
                                // Gets the string, if the key does not exist, return null.
                                String queryContent = uri.getQueryParameter("utm_content");
                                Log.i("InstallReferrer", "utm_content " + queryContent);
                                // Both checks must pass; an empty or non-matching value leaves
                                // inviteCode and the flag unchanged.
                                if (!TextUtils.isEmpty(queryContent) && VDSUtils.isInviteCode(queryContent)) {
                                    Constant.inviteCode = queryContent;
                                    // Setting the flag makes later calls return before connecting.
                                    SPUtils.getDefault(App.getApp()).putInt2("vds_referrer", 1);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure reading or parsing the referrer is only logged; the
                            // connection is still ended below.
                            e.printStackTrace();
                        }
                        break;
                }

                // Runs for every response code, including ones the switch does not handle.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }
}
