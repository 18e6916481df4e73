/*
 * Models a persisted playlist of DownloadTask entries, with UI-only selection and enable flags.
 * Membership checks compare tasks by getId only, never by object identity. getIconForList supplies
 * an icon from the songs when the playlist has none of its own.
 */
package sg.weltatra.vds.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;

public class PlayListData extends AdsInfoBean implements Serializable {

  private int id;
  private String name;
  private String icon;
  /**
   * Starts as an empty list, so the loops and toString work on a new instance without setSongList.
   */
  private List<DownloadTask> songList = new ArrayList<>();
  private int sortNum;

  /**
   * Neither flag is stored by LitePal; both are view state only.
   */
  @Column(ignore = true)
  public boolean selected;

  @Column(ignore = true)
  public boolean isEnable = true;

  /**
   * Counts the entries of val whose id appears among the songs. The break counts each val entry at
   * most once, but duplicates in val are counted again: val ids [1,1,3] against songs [1,2] gives
   * 2.
   */
  public int getContainSize(List<DownloadTask> val){
    int count = 0;
    for (DownloadTask downloadTask : val) {
      for (DownloadTask task : this.songList) {
        if (downloadTask.getId() == task.getId()) {
          count++;
          break;
        }
      }
    }
    return count;
  }

  public String getIcon() {
    return icon;
  }

  /**
   * Used only when icon is empty. It takes the first song icon that is an http(s) URL or names an
   * existing local file. If none qualifies, it returns the original empty or null icon.
   */
  public String getIconForList() {
    if (TextUtils.isEmpty(icon)){
      for (DownloadTask s : songList) {
        String sss = s.getIcon();
        if (!TextUtils.isEmpty(sss)){
          if (sss.startsWith("http")){
            return s.getIcon();
          }else if(new File(s.getIcon()).exists()){
            return s.getIcon();
          }
        }
      }
    }
    return icon;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public List<DownloadTask> getSongList() {
    return songList;
  }

  public int getSortNum() {
    return sortNum;
  }

  /**
   * Returns true at the first id that val and the songs share. An empty val or an empty song list
   * yields false.
   */
  public boolean isContain(List<DownloadTask> val){
    boolean ret = false;
    for (DownloadTask downloadTask : val) {
      for (DownloadTask task : this.songList) {
        if (downloadTask.getId() == task.getId()) return true;
      }
    }
    return ret;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSongList(List<DownloadTask> songList) {
    this.songList = songList;
  }

  public void setSortNum(int sortNum) {
    this.sortNum = sortNum;
  }

  @Override
  public String toString() {
    // Shows the song count instead of the songs themselves.
    return "PlayListData{" +
        "id=" + id +
        ", name='" + name + '\'' +
        ", icon='" + icon + '\'' +
        ", singleCount=" + songList.size() +
        ", sortNum=" + sortNum +
        ", adInfo=" + adInfo +
        ", selected=" + selected +
        '}';
  }
}
