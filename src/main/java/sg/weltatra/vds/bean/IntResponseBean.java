/*
 * Response wrapper whose data payload is a single int, with the rest from ResponseBase.
 */
package sg.weltatra.vds.bean;

public class IntResponseBean extends ResponseBase {
    public int data;
}
