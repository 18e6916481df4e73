/*
 * Carries upgrade information: force and notice flags, the target version, a download URL and
 * explanatory text.
 */
package sg.weltatra.vds.bean;

public class UpgradeBean {

  /**
   * Not part of toString output.
   */
  public int from;

  public int upgradeForceFlag;
  public int upgradeNoticeFlag;
  public String version;
  public String upgradeUrl;
  public String versionExplain;

  @Override
  public String toString() {
    // The label printed is "DataBean", not the class name.
    return "DataBean{" +
        "upgradeForceFlag=" + upgradeForceFlag +
        ", upgradeNoticeFlag=" + upgradeNoticeFlag +
        ", version='" + version + '\'' +
        ", upgradeUrl='" + upgradeUrl + '\'' +
        ", versionExplain='" + versionExplain + '\'' +
        '}';
  }

}
