/*
 * Static helpers that take an ICloudCallBackListener and a result; their bodies are empty, so
 * calling them has no effect.
 */
package sg.weltatra.vds.module.cloud;

import java.util.List;

/**
 * No-op default handlers for {@link ICloudCallBackListener}.
 */
public final class CloudCallbackNotifier {

    public static void notifyFilesLoaded(ICloudCallBackListener listener, List files) {
    }

    public static void notifyLoadFinished(ICloudCallBackListener listener, boolean success) {
    }
}
