/*
 * Plain holder of one purchase's store data, filled through setters; toString shows only the order
 * id, vipType and purchase time.
 */
package sg.weltatra.vds.vip.bean;

import androidx.annotation.NonNull;

/**
 * One purchase the store reported. vipType is the product bought: 0 monthly, 1 yearly,
 * 2 lifetime; the VIP screen reads it as the result code it reports.
 */
public class PurchaseBean {

    private long purchaseTime;
    private String purchaseToken;
    private String originalJson;
    private String orderId;
    private String signature;
    private int vipType;

    /**
     * Purchase time as given to setPurchaseTime; 0 until it is set.
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    /**
     * Returns purchaseToken, the value passed to setPurchaseToken, under a shorter name.
     */
    public String getToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns vipType unchanged, so the code is 0, 1 or 2 as described above whenever setVipType
     * was given one of those values.
     */
    public int getResultCode() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    @NonNull
    @Override
    public String toString() {
        return "PurchaseBean{orderId=" + orderId + ", vipType=" + vipType + ", purchaseTime=" + purchaseTime + "}";
    }
}
