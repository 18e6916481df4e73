/*
 * Describes subscription or purchase state: expiry, order details, purchase token and several
 * boolean flags. Most fields are public; only channelEnable and pay go through accessors.
 */
package sg.weltatra.vds.bean;

public class VipStateBean {

  /**
   * Defaults to false until set explicitly.
   */
  private boolean channelEnable = false;

  public long expireTime;
  public String timeUnit;
  public int subscriptionType;
  public boolean ifPresent;
  private boolean pay;
  public boolean subscription;
  public boolean perpetual;
  public long orderTime;
  public String orderId;
  public String purchaseToken;
  public boolean ifHadVip;

  public boolean isChannelEnable() {
    return channelEnable;
  }

  public boolean isPay() {
    return pay;
  }

  public void setChannelEnable(boolean channelEnable) {
    this.channelEnable = channelEnable;
  }

  public void setPay(boolean pay) {
    this.pay = pay;
  }

  @Override
  public String toString() {
    // Prints every field, including orderId and purchaseToken.
    return "VipState{" +
        "channelEnable=" + channelEnable +
        ", expireTime=" + expireTime +
        ", timeUnit='" + timeUnit + '\'' +
        ", subscriptionType=" + subscriptionType +
        ", ifPresent=" + ifPresent +
        ", pay=" + pay +
        ", subscription=" + subscription +
        ", perpetual=" + perpetual +
        ", orderTime=" + orderTime +
        ", orderId='" + orderId + '\'' +
        ", purchaseToken='" + purchaseToken + '\'' +
        ", ifHadVip=" + ifHadVip +
        '}';
  }
}
