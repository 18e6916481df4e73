/*
 * Event about an app update. Each constructor sets type plus one payload (file, message or
 * progress), and the other payloads keep their defaults of null or 0. Receivers must use type to
 * know which payload is filled.
 */
package sg.weltatra.vds.bean.event;

import java.io.File;

public class AppUpdateEvent {

  /**
   * Type values are not defined in this class.
   */
  private int type;
  private File file;
  private int progress;
  private String msg;

  public AppUpdateEvent(int type, File file) {
    this.type = type;
    this.file = file;
  }

  public AppUpdateEvent(int type, String msg) {
    this.type = type;
    this.msg = msg;
  }



  public AppUpdateEvent(int type, int progress) {
    this.type = type;
    this.progress = progress;
  }

  public File getFile() {
    return file;
  }

  public String getMsg() {
    return msg;
  }

  public int getProgress() {
    return progress;
  }

  public int getType() {
    return type;
  }

  public void setFile(File file) {
    this.file = file;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void setType(int type) {
    this.type = type;
  }
}
