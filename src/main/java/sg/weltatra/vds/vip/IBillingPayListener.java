package sg.weltatra.vds.vip;

import java.util.List;

import sg.weltatra.vds.vip.bean.ProductDetailsBean;
import sg.weltatra.vds.vip.bean.PurchaseBean;

/**
 * Billing支付回调
 */
public interface IBillingPayListener {
    //初始化完成
    void onBillingReady();

    //购买成功
    void onPurchasesUpdated(List<PurchaseBean> purchaseBeans);

    //加载商品成功/失败
    void onProductsLoaded(List<ProductDetailsBean> productBeans, String error);

    //查询购买记录
    void onPurchaseRecord(int vipType, long time, String orderId, String purchaseToken);

    //购买失败
    void onPurchaseError(int code, String error);

    //支付确认
    void onPurchaseAcknowledged(String purchaseToken);
}
