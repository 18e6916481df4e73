/*
 * Holds a title with a list of title_label strings, public and unchecked.
 */
package sg.weltatra.vds.module.strehub.bean;

import java.util.List;

public class StreamSubLabelBean {
    public List<String> title_label;
    public String title;
}
