/*
 * LitePal-persisted usage record with a start timestamp, an end timestamp and a usage duration. It
 * is accessed only through plain getters and setters.
 */
package sg.weltatra.vds.bean;

import org.litepal.crud.LitePalSupport;

public class VdsData extends LitePalSupport {

  private int id;
  /**
   * Stored as an int while the start and end values are longs, so it is not a raw difference of
   * those timestamps unless it fits in an int.
   */
  private int useTime;
  private long useStartTime;
  private long useEndTime;

  public int getId() {
    return id;
  }

  public long getUseEndTime() {
    return useEndTime;
  }

  public long getUseStartTime() {
    return useStartTime;
  }

  public int getUseTime() {
    return useTime;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setUseEndTime(long useEndTime) {
    this.useEndTime = useEndTime;
  }

  public void setUseStartTime(long useStartTime) {
    this.useStartTime = useStartTime;
  }

  public void setUseTime(int useTime) {
    this.useTime = useTime;
  }
}
