/*
 * Static notify methods, one for each INewPipe callback, each taking the target callback and that
 * event's arguments; each body is empty, so calling one has no effect.
 */
package sg.weltatra.vds.module.newpipe;

import java.util.List;

import sg.weltatra.vds.bean.NewPipeData;

public final class NewPipeNotifier {

    public static void notifyDownloadList(INewPipe iNewPipe, List list) {
    }

    public static void notifyProgress(INewPipe iNewPipe, int progress) {
    }

    public static void notifyError(INewPipe iNewPipe, int errorCode, String msg) {
    }

    public static void notifyResult(INewPipe iNewPipe, boolean result, String errorInfo) {
    }

    public static void notifyVideoStreams(INewPipe iNewPipe, List videoStreams) {
    }

    public static void notifyInfo(INewPipe iNewPipe, NewPipeData data) {
    }

    public static void notifyStart(INewPipe iNewPipe) {
    }

}
