package sg.weltatra.vds.share;

import sg.weltatra.vds.download.Constant;

/**
 * What the share managers put into every share. One instance (INSTANCE), as the share managers
 * use it.
 */
public final class ShareConfig {
    public static final ShareConfig INSTANCE = new ShareConfig();

    private ShareConfig() {
    }

    /**
     * The app's website (Constant.homeUrl, which the server's "website_url" value replaces).
     */
    public String getShareUrl() {
        return Constant.homeUrl;
    }
}
