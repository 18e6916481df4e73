/*
 * Callback for a language file download; it gets the saved file on success or is told of failure.
 */
package sg.weltatra.vds.language;

import java.io.File;

public interface DownloadLangListener {
    void onDownloaded(File file);

    void onFailed();
}
