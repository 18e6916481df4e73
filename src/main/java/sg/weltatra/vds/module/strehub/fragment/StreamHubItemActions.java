/*
 * Static hooks that take a StreamHubItemListener plus event data: hub id, stream id, seek
 * progress, stream meta or an error message. Every body is empty, so no call here reaches the
 * callback or has any effect.
 */
package sg.weltatra.vds.module.strehub.fragment;

import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;

// StreamHubItemListener 的默认空实现
public final class StreamHubItemActions {

    public static void notifyRefreshed(StreamHubItemListener callback) {
    }

    public static void notifyStreamSelected(
            StreamHubItemListener callback,
            String id_hub,
            String id_stream) {
    }

    public static void notifyProgressChanged(
            StreamHubItemListener callback,
            String id_hub,
            int progress_seeker) {
    }

    public static void notifyMetaUpdated(
            StreamHubItemListener callback,
            StreamSubHomeBean.Meta stream) {
    }

    public static void notifyError(
            StreamHubItemListener callback,
            String message) {
    }
}
