/*
 * Plain holder for one dictionary entry: its value, label, type and sort order.
 */
package sg.weltatra.vds.bean;

public class DictValueBean {

    public String dictValue;
    public String dictLabel;
    public String dictType;
    public int dictSort;
}
