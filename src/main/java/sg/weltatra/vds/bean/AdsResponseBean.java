/*
 * Plain holder for an ad strategy's id, type, name and show flag.
 */
package sg.weltatra.vds.bean;

public class AdsResponseBean {

    public int strategyId;
    public int strategyType;
    public String strategyName;
    public boolean isShow;
}
