/*
 * Event with no fields; its type alone serves as the request signal.
 */
package sg.weltatra.vds.bean.event;

public class DownIconRequestEvent {

}
