package sg.weltatra.vds.bean;

/**
 * One choice of the audio sleep timer: the label shown and the countdown in milliseconds (0 for
 * the "off" choice).
 */
public class AudioTimeInfo {

    private String name;
    private int time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
