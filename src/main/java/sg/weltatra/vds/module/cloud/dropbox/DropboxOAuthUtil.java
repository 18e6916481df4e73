/*
 * Runs the Dropbox OAuth2 login and keeps the resulting credential as a serialized string under
 * the "credential" key in shared preferences. startAuthentication opens the SDK login and marks it
 * pending; finishAuthentication must follow it to collect the credential from Auth and store it.
 * loadCredential parses the stored string back and wipes it when parsing fails.
 */
package sg.weltatra.vds.module.cloud.dropbox;

import android.content.Context;

import com.dropbox.core.android.Auth;
import com.dropbox.core.oauth.DbxCredential;

import org.schabi.newpipe.App;

import sg.weltatra.vds.module.cloud.CloudBaseUtils;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.YLog;

public class DropboxOAuthUtil {
    /**
     * While false, finishAuthentication reads nothing from Auth and returns false.
     */
    private boolean oauthPending = false;

    private void clearCredential() {
        YLog.info(CloudBaseUtils.TAG,"Clearing credential from Shared Preferences");
        SPUtils.getDefault(App.getApp()).putString2("credential","");
    }
    private void storeCredential(DbxCredential credential) {
        YLog.info(CloudBaseUtils.TAG,"Storing credential in Shared Preferences");
        SPUtils.getDefault(App.getApp()).putString2("credential",DbxCredential.Writer.writeToString(credential));
    }

    public void clearCredentialQuietly(){
        SPUtils.getDefault(App.getApp()).putString2("credential","");
    }

    public DbxCredential loadCredential() {
        String credentialValue = SPUtils.getDefault(App.getApp()).getStringWithDefault("credential",null);
        YLog.info(CloudBaseUtils.TAG,"Local Credential Value from Shared Preferences \n" + (credentialValue == null || credentialValue.isEmpty() ? "absent" : "present"));
        try {
            // Any exception here clears the stored entry and yields null, which hasCredential
            // reads as no credential.
            return DbxCredential.Reader.readFully(credentialValue);
        } catch (Exception e) {
            e.printStackTrace();
            clearCredential();
            return null;
        }
    }

    public boolean hasCredential() {
        return (loadCredential() != null);
    }

    public boolean finishAuthentication() {
        if (oauthPending) {
            DbxCredential credential = Auth.getDbxCredential();

            // Cleared before the null check, so a login that yields no credential still ends the
            // pending state and returns true while storing nothing.
            oauthPending = false;
            if (credential != null) {
                storeCredential(credential);
            }
            return true;
        }
        return false;
    }

    public void startAuthentication(Context context) {
        Auth.startOAuth2Authentication(context, "YOUR_APP_KEY");
        oauthPending = true;
    }
}
