/*
 * Holds JavaScript snippets for click, resource-load and title events; downLoadType defaults to
 * JS_TYPE.
 */
package sg.weltatra.vds.bean;

public class OperateJsBean {

    public static final String JS_TYPE = "js";
    public String downLoadType = JS_TYPE;
    public int linkType;
    public String onClickJs;
    public String onLoadResourcesJs;
    public String onReceivedTitleJs;
}
