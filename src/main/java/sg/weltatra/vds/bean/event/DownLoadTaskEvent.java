/*
 * Event that pairs a DownloadTask with one of the FLAG_ constants, both set after construction.
 */
package sg.weltatra.vds.bean.event;

import sg.weltatra.vds.bean.DownloadTask;

public class DownLoadTaskEvent {

  public static final int FLAG_ADD = 1;
  public static final int FLAG_PAUSE = 2;
  public static final int FLAG_RUN = 3;
  public static final int FLAG_REMOVE = -1;

  private DownloadTask task;
  /**
   * 0 matches none of the FLAG_ constants, so a flag must be set before posting.
   */
  private int flag = 0;

  public int getFlag() {
    return flag;
  }

  public DownloadTask getTask() {
    return task;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public void setTask(DownloadTask task) {
    this.task = task;
  }
}
