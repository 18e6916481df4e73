package sg.weltatra.vds.bean;

public class MainTabItem extends ResponseBase {
    public String webUrl;
    public String iconUrl;
    public String webTitle;
    public String classify;

    /**
     * isChoiceness is an int flag, not a boolean, and it reads 0 until set.
     */
    public int isChoiceness;
}
