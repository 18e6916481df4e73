/*
 * ResponseBase subtype that carries a DlpData payload in its data field.
 */
package sg.weltatra.vds.bean;

public class DlpBean extends ResponseBase {
    public DlpData data;
}
