package sg.weltatra.ffmpeg;

/**
 * Listener of one ffmpeg run. Every implementer overrides a different part of it, so all methods
 * are no-ops by default. A run reports its end once: onSuccess when ffmpeg exited with 0, onResult
 * with the exit code and message otherwise (the remote service also sends -99 "try" when it had to
 * bind first and the call must be made again).
 */
public interface RxFFmpegListener {

    /**
     * The run failed. Implementers that only override onError hear it there.
     */
    default void onResult(int result, String message) {
        onError(result, message);
    }

    default void onError(int code, String message) {
    }

    /**
     * The run ended well. Implementers that only override onFinish hear it there.
     */
    default void onSuccess() {
        onFinish();
    }

    default void onFinish() {
    }

    /**
     * progress in percent of the input's duration, progressTime the position reached in ms.
     */
    default void onProgress(int progress, long progressTime) {
    }

    default void onProgressText(String progress) {
    }

    default void onMessage(String message) {
    }

    default void onLog(String message) {
    }

    default void onInfo(String message) {
    }

    default void onOutput(String content) {
    }
}
