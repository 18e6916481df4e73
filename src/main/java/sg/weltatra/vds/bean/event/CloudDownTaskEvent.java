/*
 * Event whose single flag tells receivers whether to start a loop.
 */
package sg.weltatra.vds.bean.event;

public class CloudDownTaskEvent {

  public boolean isStartLoop;

  public CloudDownTaskEvent(boolean isStartLoop){
    this.isStartLoop = isStartLoop;
  }

}
