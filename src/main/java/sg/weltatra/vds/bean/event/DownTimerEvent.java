/*
 * Event carrying a type code and a private flag, both set at construction and changeable
 * afterwards.
 */
package sg.weltatra.vds.bean.event;

public class DownTimerEvent {

  private int type;
  private boolean isPrivate;

  public DownTimerEvent(int type, boolean isPrivate) {
    this.type = type;
    this.isPrivate = isPrivate;
  }

  public int getType() {
    return type;
  }

  public boolean isPrivate() {
    return isPrivate;
  }

  public void setPrivate(boolean aPrivate) {
    isPrivate = aPrivate;
  }

  public void setType(int type) {
    this.type = type;
  }
}
