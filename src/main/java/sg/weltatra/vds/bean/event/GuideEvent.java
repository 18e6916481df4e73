/*
 * Event with no data; its type alone is the signal.
 */
package sg.weltatra.vds.bean.event;

public class GuideEvent {

  public GuideEvent(){
  }
}
