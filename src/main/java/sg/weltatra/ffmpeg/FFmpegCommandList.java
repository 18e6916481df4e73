package sg.weltatra.ffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the argument list of one ffmpeg run. The program name and the overwrite flag come first,
 * so an output left by an earlier failed try does not stop the run.
 */
public class FFmpegCommandList {
    private final List<String> list = new ArrayList<>();

    public FFmpegCommandList() {
        list.add("ffmpeg");
        list.add("-y");
    }

    public FFmpegCommandList append(String s) {
        list.add(s);
        return this;
    }

    public String[] build() {
        return list.toArray(new String[0]);
    }
}
