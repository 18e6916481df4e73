/*
 * Generic event that carries an int type code, one of the constants below or another, with an
 * optional typed payload.
 */
package sg.weltatra.vds.bean.event;

public class ConstantEvent<T> {

  public static final int PicturePickReturn = 1;
  public static final int CreatePlayList = 2;
  public static final int ReloadData = 3;
  public static final int SetLanguage = 4;

  private T data;
  private final int type;

  public ConstantEvent(int type, T data){
    this.type = type;
    this.data = data;
  }
  /**
   * Leaves data null, so getData returns null for events built this way.
   */
  public ConstantEvent(int type){
    this.type = type;
  }

  public T getData(){
    return this.data;
  }
  public int getType() {
    return type;
  }
}
