package sg.weltatra.ffmpeg;

/**
 * Error callback of FFmpegCmd.runCommand: the exit code of a failed run and its last message.
 */
public interface FFmpegCmdListener {
    void onError(int result, String errorMessage);
}
