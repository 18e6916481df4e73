// Stand-in for the FFmpeg command library (com.welnezo.ffmpegcmdlib), not served by any registry:
// each command runs Debian's ffmpeg program; its exit, error and progress go to the listeners on the main thread.
package com.welnezo.ffmpegcmdlib;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sg.weltatra.ffmpeg.FFmpegCmdListener;
import sg.weltatra.ffmpeg.RxFFmpegListener;

public class FFmpegCmd {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final Set<Process> RUNNING = ConcurrentHashMap.newKeySet();
    private static FFmpegCmd instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized FFmpegCmd getInstance() {
        if (instance == null) instance = new FFmpegCmd();
        return instance;
    }

    /** Ends every run still going; each reports its failure. */
    public static void exit() {
        for (Process process : RUNNING) process.destroy();
    }

    /**
     * Runs ffmpeg with the arguments (a leading "ffmpeg" is the program name and is dropped) on a
     * thread of its own. Exit 0 reports listener.onSuccess(); any other end reports
     * onError.onError(exit code, last line ffmpeg wrote). Progress goes to listener.onProgress(percent
     * of the input's duration, ms reached), each line of ffmpeg's output to listener.onLog.
     */
    public void runCommand(String[] cmd, final FFmpegCmdListener onError, final RxFFmpegListener listener) {
        final List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        if (cmd != null) {
            List<String> args = Arrays.asList(cmd);
            command.addAll(!args.isEmpty() && "ffmpeg".equals(args.get(0)) ? args.subList(1, args.size()) : args);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(command, onError, listener);
            }
        }, "FFmpegCmd").start();
    }

    private void execute(List<String> command, final FFmpegCmdListener onError, final RxFFmpegListener listener) {
        Process process;
        try {
            process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            final String message = "ffmpeg can't be started: " + e.getMessage();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onError != null) onError.onError(-1, message);
                }
            });
            return;
        }
        RUNNING.add(process);
        String lastLine = "";
        long durationMs = 0;
        try {
            process.getOutputStream().close();
            Reader reader = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c != '\n' && c != '\r') {
                    line.append((char) c);
                    continue;
                }
                final String text = line.toString().trim();
                line.setLength(0);
                if (text.isEmpty()) continue;
                lastLine = text;
                Matcher duration = DURATION.matcher(text);
                if (durationMs == 0 && duration.find()) durationMs = millis(duration);
                Matcher time = TIME.matcher(text);
                if (time.find() && listener != null) {
                    final long timeMs = millis(time);
                    final int percent = durationMs > 0 ? (int) Math.min(100, timeMs * 100 / durationMs) : 0;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent, timeMs);
                        }
                    });
                }
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLog(text);
                        }
                    });
                }
            }
            if (line.toString().trim().length() > 0) lastLine = line.toString().trim();
            final int exit = process.waitFor();
            final String message = lastLine;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (exit == 0) {
                        if (listener != null) listener.onSuccess();
                    } else if (onError != null) {
                        onError.onError(exit, message);
                    }
                }
            });
        } catch (IOException | InterruptedException e) {
            process.destroy();
            final String message = "ffmpeg run broken: " + e.getMessage();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onError != null) onError.onError(-1, message);
                }
            });
        } finally {
            RUNNING.remove(process);
        }
    }

    private static long millis(Matcher m) {
        return Long.parseLong(m.group(1)) * 3600_000L + Long.parseLong(m.group(2)) * 60_000L
                + (long) (Double.parseDouble(m.group(3)) * 1000);
    }
}
