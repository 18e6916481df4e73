// Stand-in for the file downloader (com.download.library), not served by any registry: what one download was asked for and made.
package com.download.library;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings of one download and, once it ran, the file it wrote.
 */
public class Extra {

    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    boolean uniquePath;
    boolean quickProgress;
    boolean breakPoint;
    int retry;
    long blockMaxTime = 60000L;
    File file;
    long totalsLength = -1;
}
