/*
 * Public fields pairing a url with a title and title_label.
 */
package sg.weltatra.vds.module.strehub.bean;

public class StreamSubLabel {
    public String url;
    public String title;
    public String title_label;
}
