/*
 * Response event with a download-task flag, a task count as text and a downloading flag. All three
 * are set through setters after construction.
 */
package sg.weltatra.vds.bean.event;

public class DownIconResponseEvent {

  private boolean hasDownLoadTask = false;

  /**
   * Defaults to an empty string rather than null.
   */
  private String taskNum = "";

  private boolean isDownLoading = false;

  public String getTaskNum() {
    return taskNum;
  }

  public boolean isDownLoading() {
    return isDownLoading;
  }

  public boolean isHasDownLoadTask() {
    return hasDownLoadTask;
  }

  public void setDownLoading(boolean downLoading) {
    isDownLoading = downLoading;
  }

  public void setHasDownLoadTask(boolean hasDownLoadTask) {
    this.hasDownLoadTask = hasDownLoadTask;
  }

  public void setTaskNum(String taskNum) {
    this.taskNum = taskNum;
  }

  @Override
  public String toString() {
    return "DownIconResponseEvent{" +
        "hasDownLoadTask=" + hasDownLoadTask +
        ", taskNum='" + taskNum + '\'' +
        ", isDownLoading=" + isDownLoading +
        '}';
  }
}
