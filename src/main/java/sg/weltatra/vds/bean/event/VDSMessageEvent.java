/*
 * Message event with an int type and a variable list of string arguments. Two string constants are
 * defined beside the type code.
 */
package sg.weltatra.vds.bean.event;

public class VDSMessageEvent {

  public static final int MAIN_MESSAGE_GO_URL = 1001;
  public static final String AUTO_DOWN = "auto_down";
  public static final String NEW_TAB = "new_tab";

  private int type;
  private String[] str;

  /**
   * Called with no strings, str becomes an empty array, not null.
   */
  public VDSMessageEvent(int type, String... str) {
    this.type = type;
    this.str = str;
  }

  public int getType() {
    return type;
  }

  public String[] getStr() {
    return str;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setStr(String... str) {
    this.str = str;
  }

}
