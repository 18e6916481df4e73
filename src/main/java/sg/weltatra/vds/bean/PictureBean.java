/*
 * Holds one picture's metadata and works out where its file sits on disk, which may be a public
 * copy or a private copy with a ".vds" suffix. getUrl picks between the two locations: it checks
 * isPrivate, tests whether the preferred file exists, and falls back to the other path. The
 * private path is created lazily by getPrivatePath and cached in privateFilePath, so later calls
 * return the same name. LitePal persists the fields, except those marked ignore.
 */
package sg.weltatra.vds.bean;

import android.os.Parcel;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

import org.litepal.annotation.Column;

import sg.weltatra.vds.download.Constant;

public class PictureBean extends AdsInfoBean implements Serializable {

  private int id;

  public String url;

  /**
   * Selection state is for the UI only; ignore = true keeps it out of the LitePal table.
   */
  @Column(ignore = true)
  public boolean select;
  private String fileName;
  private String filePath;
  private long downloadTime;
  @Column(ignore = true)
  private boolean load;
  private String name;
  private String naturalHeight;
  private String naturalWidth;
  private String avatar;
  private String source;
  private String fromweb;

  /**
   * 1 marks the picture as private (see getUrl); any other value is treated as public. It is
   * indexed so lookups by privacy state can use the column.
   */
  @Column(index = true)
  private int isPrivate = 0;

  private String privateFilePath;

  public String getAvatar() {
    return avatar;
  }

  public long getDownloadTime() {
    return downloadTime;
  }

  public String getFileName() {
    return fileName;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getFromweb() {
    return fromweb;
  }

  public int getId() {
    return id;
  }

  public int getIsPrivate() {
    return isPrivate;
  }

  public String getName() {
    return name;
  }

  public String getNaturalHeight() {
    return naturalHeight;
  }

  public String getNaturalWidth() {
    return naturalWidth;
  }

  /**
   * Delegates to getPrivatePath, so even reading this property can create and cache a new random
   * path.
   */
  public String getPrivateFilePath() {
    return getPrivatePath();
  }

  /**
   * When no private path is set yet, builds one from the encoded subdirectory, a UUID with its
   * dashes removed, and a suffix, then stores it so it stays stable. For example, fileName
   * "Cat.GIF" lowercases to contain ".gif" and gets ".gif.vds"; "a.jpg" gets ".vds". fileName must
   * be non-null on this branch.
   */
  public String getPrivatePath() {
    if (TextUtils.isEmpty(privateFilePath)) {
      String subStr = fileName.toLowerCase().contains(".gif") ? ".gif" + ".vds" : ".vds";
      privateFilePath = Constant.encodedSubDir + UUID.randomUUID().toString()
          .replace("-", "") + subStr;
    }
    return privateFilePath;
  }

  /**
   * Plain string concatenation, so filePath has to end with a separator for the result to be a
   * valid path.
   */
  public String getPublicPath() {
    return filePath + fileName;
  }

  public String getSource() {
    return source;
  }

  /**
   * Returns a local file path, never the url field. Private pictures prefer the private file and
   * public ones prefer the public file. The fallback path is returned without checking that it
   * exists.
   */
  public String getUrl() {
    if (getIsPrivate() == 1) {
      //这张图片是私有的，优先使用私有文件
      String s = getPrivatePath();
      File file = new File(s);
      if (file.exists()) {
        return s;
      } else {
        return getPublicPath();
      }
    } else {
      String s = getPublicPath();
      File file = new File(s);
      if (file.exists()) {
        //文件存在
        return s;
      } else {
        return getPrivatePath();
      }
    }
  }

  public boolean isLoad() {
    return load;
  }

  public boolean isSelect() {
    return select;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setDownloadTime(long downloadTime) {
    this.downloadTime = downloadTime;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setFromweb(String fromweb) {
    this.fromweb = fromweb;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIsPrivate(int isPrivate) {
    this.isPrivate = isPrivate;
  }

  public void setLoad(boolean load) {
    this.load = load;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNaturalHeight(String naturalHeight) {
    this.naturalHeight = naturalHeight;
  }

  public void setNaturalWidth(String naturalWidth) {
    this.naturalWidth = naturalWidth;
  }

  public void setPrivateFilePath(String privateFilePath) {
    this.privateFilePath = privateFilePath;
  }

  public void setSelect(boolean select) {
    this.select = select;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public PictureBean(String urlLink) {
    this.url = urlLink;
  }

  public PictureBean() {
  }

  /**
   * Reads values in a fixed order, which must match the order they were written; load is not read
   * and keeps its default.
   */
  protected PictureBean(Parcel in) {
    id = in.readInt();
    url = in.readString();
    select = in.readByte() != 0;
    fileName = in.readString();
    filePath = in.readString();
    downloadTime = in.readLong();
    name = in.readString();
    naturalHeight = in.readString();
    naturalWidth = in.readString();
    avatar = in.readString();
    source = in.readString();
    fromweb = in.readString();
    isPrivate = in.readInt();
    privateFilePath = in.readString();
  }

}
