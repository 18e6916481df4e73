/*
 * Persisted browser tab record, keyed by a numeric tag, with a title, URI and icon. It also holds
 * a runtime-only fragment. The static create factories fill tag, title and optionally the URI. The
 * preview image path is derived from the tag alone.
 */
package sg.weltatra.vds.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.utils.VDSUtils;

public class TabBean extends LitePalSupport implements Serializable {

  private int id;
  private long tag;
  private String title;
  private String uri;
  /**
   * The fragment lives only in memory; LitePal does not store it, so it is null after loading from
   * the database.
   */
  @Column(ignore = true)
  public Fragment webFragment;

  private String icon;

  /**
   * Sets only tag and title; uri and icon stay null.
   */
  public static TabBean create(long tag, String title){
    TabBean tabBean = new TabBean();
    tabBean.tag = tag;
    tabBean.title = title;
    return tabBean;
  }

  /**
   * Builds on the two-argument factory and then adds the URI.
   */
  public static TabBean create(long tag, String title, String web){
    TabBean tabBean = create(tag, title);
    tabBean.uri = web;
    return tabBean;
  }

  public String getIcon() {
    return icon;
  }

  public int getId() {
    return id;
  }

  /**
   * 获取标签对应的浏览记录预览图
   * @return String
   */
  public String getPreView(){
    // For tag 42 this gives cache dir + screenshot folder + "tab_42.png". Tabs that share a tag
    // share a preview file, and the file may not exist yet.
    return Constant.getVdsCacheDir()+ VDSUtils.screenshotFolder + "tab_"+tag+".png";
  }

  public long getTag() {
    return tag;
  }

  public String getTitle() {
    return title;
  }

  public String getUri() {
    return uri;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setTag(long tag) {
    this.tag = tag;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }
}
