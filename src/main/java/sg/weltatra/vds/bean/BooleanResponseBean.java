/*
 * ResponseBase subtype whose data payload is a single boolean value.
 */
package sg.weltatra.vds.bean;

public class BooleanResponseBean extends ResponseBase {
    public boolean data;
}
