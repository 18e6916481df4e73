/*
 * Callbacks for NewPipe stream lookup and download status. Every method has an empty default, so
 * an implementer overrides only the events it handles.
 */
package sg.weltatra.vds.module.newpipe;

import java.util.List;

import org.schabi.newpipe.extractor.stream.VideoStream;

import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.NewPipeData;

/**
 * 用于获取NewPipe源信息和下载源状态返回
 */
public interface INewPipe {

    default void onStart() {
    }

    default void onInfo(NewPipeData data) {
    }

    default void onVideoStreams(List<VideoStream> streams) {
    }

    default void onProgress(int progress) {
    }

    default void onResult(boolean success, String message) {
    }

    default void onDownloadList(List<DownloadPars> list) {
    }

    default void onError(int code, String info) {
    }
}
