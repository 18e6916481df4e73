/*
 * Flat set of public flags and an expiry time for invite and reward status, with no logic beyond
 * toString.
 */
package sg.weltatra.vds.bean;

public class InviteRewardsBean {
    public boolean ifActiveState;
    public boolean ifUserMode;
    public boolean ifInvitationCode;
    public boolean ifExchange;
    public long expireTime;
    public boolean ifPresent;
    public boolean perpetual;
    public boolean subscription;
    public boolean pay;

    @Override
    public String toString() {
        // The printed prefix is DataBean, not the class name, so log searches must look for that
        // text.
        return "DataBean{" +
                "ifActiveState=" + ifActiveState +
                ", ifUserMode=" + ifUserMode +
                ", ifInvitationCode=" + ifInvitationCode +
                ", ifExchange=" + ifExchange +
                ", expireTime=" + expireTime +
                ", ifPresent=" + ifPresent +
                ", perpetual=" + perpetual +
                ", subscription=" + subscription +
                ", pay=" + pay +
                '}';
    }
}
