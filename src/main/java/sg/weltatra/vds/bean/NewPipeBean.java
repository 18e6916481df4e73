/*
 * Response wrapper whose data field holds one NewPipeData, with the rest from ResponseBase.
 */
package sg.weltatra.vds.bean;

public class NewPipeBean extends ResponseBase {
    public NewPipeData data;
}
