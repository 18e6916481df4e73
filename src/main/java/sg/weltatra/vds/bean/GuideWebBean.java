/*
 * Plain holder for one dictionary entry: a numeric code, a value and a label.
 */
package sg.weltatra.vds.bean;

public class GuideWebBean {
    public int dictCode;
    public String dictValue;
    public String dictLabel;
}
