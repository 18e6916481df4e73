/*
 * Drives the in-app billing flow and reports every outcome through one IBillingPayListener.
 * initialize must run first, since every query uses billingClient, which it creates once, passing
 * this PurchasesUpdatedListener to the builder. A product load starts with an in-app query. Its
 * result resets the cached lists and chains a subscription query for the short-term and long-term
 * IDs, whose result appends to them and calls onProductsLoaded. purchase works only for products
 * already in productDetailsList. queryInAppHistory checks owned in-app items first and, if none is
 * reported, continues to querySubscriptionHistory, ending in at most one onPurchaseRecord call.
 */
package sg.weltatra.vds.vip;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.weltatra.vds.vip.bean.ProductDetailsBean;
import sg.weltatra.vds.vip.bean.PurchaseBean;

public class BillingPayManager implements PurchasesUpdatedListener {
    /**
     * Created once by initialize and reused by every query and purchase; it is null until then.
     */
    private BillingClient billingClient;
    private IBillingPayListener listener = null;
    /**
     * Raw details kept so that purchase can look a product up by ID; cleared on each in-app result
     * and appended to on each subscription result.
     */
    private final List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * Beans handed to onProductsLoaded. A fresh list is made on each in-app result and extended by
     * the subscription result, so after a full load it holds the in-app items first and then the
     * subscriptions.
     */
    private List<ProductDetailsBean> productBeans = null;
    /**
     * Fixed at construction; used to choose the subscription queries and to map purchases to VIP
     * types 0, 1 and 2.
     */
    private final String shortTermSku, longTermSku, permanentSku;


    public BillingPayManager(String shortTermSku, String longTermSku, String permanentSku) {
        this.shortTermSku = shortTermSku;
        this.longTermSku = longTermSku;
        this.permanentSku = permanentSku;
    }

    /**
     * 查询商品信息
     */
    public void querySkuDetails(String skuType, String... skuList) {
        // A null or empty list means there is nothing to query, and no listener callback is made
        // at all.
        if (skuList == null || skuList.length == 0)
            return;

        YLog.logInfo("VipConstant", "onQuerySkuDetailsAsync " + Arrays.toString(skuList));

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();

        // Each ID becomes one product entry with the same skuType, so a single call queries a
        // single type.
        for (String sku : skuList) {
            QueryProductDetailsParams.Product.Builder product = QueryProductDetailsParams.Product.a();
            product.b(sku);
            product.c(skuType);
            products.add(product.a());
        }

        QueryProductDetailsParams.Builder queryProductDetailsParams = QueryProductDetailsParams.a();
        queryProductDetailsParams.b(products);
        QueryProductDetailsParams productDetailsParams = queryProductDetailsParams.a();

        // skuType is forwarded as well, because onSkuDetailsResult branches on it to decide
        // whether to chain the subscription query.
        billingClient.d(productDetailsParams, (billingResult, queryProductDetailsResult) -> {
            onSkuDetailsResult(skuType, billingResult, queryProductDetailsResult);
        });
    }

    /**
     * 商品信息查询结果，一次性商品查询完后继续查询订阅商品
     */
    private void onSkuDetailsResult(String skuType, BillingResult billingResult, List skuDetailsList) {
        // On any code other than OK, the else branch logs the code and message and reports them as
        // the error, with null products.
        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
            YLog.logInfo("VipConstant", "onQuerySkuDetailsAsync " + skuDetailsList.size());

            // productBeans is created here only when no in-app result came first; otherwise the
            // subscription beans are appended to the in-app ones.
            if (skuType.equals(BillingClient.ProductType.SUBS)) {
                if (productBeans == null)
                    productBeans = new ArrayList<>();

                productDetailsList.addAll(skuDetailsList);

                for (ProductDetails skuDetails : (List<ProductDetails>) skuDetailsList) {
                    ProductDetailsBean productDetailsBean = new ProductDetailsBean();
                    productDetailsBean.setProductId(skuDetails.a());
                    productDetailsBean.setTitle(skuDetails.c());
                    // Type 1 marks a subscription bean; in-app beans get type 0 below.
                    productDetailsBean.setType(1);

                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = skuDetails.e();

                    // Only the first offer is read; with no offers, the bean keeps no price or
                    // period.
                    if (subscriptionOfferDetails != null && subscriptionOfferDetails.size() > 0) {
                        List<ProductDetails.PricingPhase> pricingPhases = subscriptionOfferDetails.get(0).b().a();

                        // A single phase supplies both the price and the billing period.
                        if (pricingPhases.size() == 1) {
                            ProductDetails.PricingPhase pricingPhase = pricingPhases.get(0);
                            productDetailsBean.setPrice(pricingPhase.b());
                            productDetailsBean.setBillingPeriod(pricingPhase.c());
                        }

                        // With two phases, the phase whose d() equals 2 supplies the intro price
                        // through a(), and the other supplies the price and period; any other
                        // phase count leaves the price unset.
                        if (pricingPhases.size() == 2) {
                            for (ProductDetails.PricingPhase pricingPhase : pricingPhases) {
                                if (pricingPhase.d() == 2)
                                    productDetailsBean.setIntroPrice(pricingPhase.a());
                                else {
                                    productDetailsBean.setPrice(pricingPhase.b());
                                    productDetailsBean.setBillingPeriod(pricingPhase.c());
                                }
                            }
                        }
                    }

                    productBeans.add(productDetailsBean);
                }

                // Example: with one in-app product and two subscriptions, the first result leaves
                // one type-0 bean, the second adds two type-1 beans, and onProductsLoaded receives
                // all three.
                if (listener != null)
                    listener.onProductsLoaded(productBeans, null);
            } else {
                // An in-app result starts a new load, so both lists are reset before they are
                // refilled.
                if (productBeans != null)
                    productBeans.clear();

                productBeans = new ArrayList<>();
                productDetailsList.clear();
                productDetailsList.addAll(skuDetailsList);

                for (ProductDetails skuDetails : (List<ProductDetails>) skuDetailsList) {
                    ProductDetailsBean productDetailsBean = new ProductDetailsBean();
                    productDetailsBean.setProductId(skuDetails.a());
                    productDetailsBean.setTitle(skuDetails.c());
                    productDetailsBean.setType(0);
                    // If skuDetails.b() is null, the price becomes an empty string.
                    productDetailsBean.setPrice(skuDetails.b() != null ? skuDetails.b().a() : "");
                    productBeans.add(productDetailsBean);
                }

                // Chains the second step; its result lands in the SUBS branch above, which appends
                // and notifies. The permanent ID is not part of this query.
                querySkuDetails(BillingClient.ProductType.SUBS, shortTermSku, longTermSku);
            }
        } else {
            YLog.logDebug("VipConstant", "code : " + billingResult.b() +
                    " message : " + billingResult.a());
            if (listener != null)
                listener.onProductsLoaded(null, "code : " + billingResult.b() +
                        " message : " + billingResult.a());
        }
    }

    /**
     * Builds flow params for one product and starts the flow on the activity; if the start result
     * is non-zero, it is reported as onPurchaseError.
     */
    private void launchPurchaseFlow(Activity activity, ProductDetails skuDetails, String oldsku) {
        // Returns without any callback.
        if (skuDetails == null)
            return;

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams productDetailsParams = null;

        // In-app products are passed as they are; other products also need an offer token.
        if (skuDetails.d().equals(BillingClient.ProductType.INAPP)) {
            BillingFlowParams.ProductDetailsParams.Builder productDetailsBuilder =
                    BillingFlowParams.ProductDetailsParams.a();
            productDetailsBuilder.c(skuDetails);
            productDetailsParams = productDetailsBuilder.a();
        } else {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = skuDetails.e();

            // A product with no offers cannot be bought here, and the method returns without a
            // callback.
            if (subscriptionOfferDetails == null || subscriptionOfferDetails.size() == 0)
                return;

            // The first offer's token is used, which matches the first offer whose price
            // onSkuDetailsResult showed.
            ProductDetails.SubscriptionOfferDetails details = subscriptionOfferDetails.get(0);
            String offerToken = details != null ? details.a() : "";
            BillingFlowParams.ProductDetailsParams.Builder productDetailsBuilder =
                    BillingFlowParams.ProductDetailsParams.a();
            productDetailsBuilder.b(offerToken);
            productDetailsBuilder.c(skuDetails);
            productDetailsParams = productDetailsBuilder.a();
        }

        productDetailsParamsList.add(productDetailsParams);
        BillingFlowParams billingFlowParams = null;

        // A non-null oldsku adds update params built from the old ID and the value 3; a null
        // oldsku gives a plain purchase.
        if (oldsku != null) {
            BillingFlowParams.SubscriptionUpdateParams.Builder updateBuilder = BillingFlowParams.SubscriptionUpdateParams.a();
            updateBuilder.b(oldsku);
            updateBuilder.f(3);
            BillingFlowParams.SubscriptionUpdateParams updateParams = updateBuilder.a();
            BillingFlowParams.Builder builder = BillingFlowParams.a();

            builder.b(productDetailsParamsList);
            builder.c(updateParams);
            billingFlowParams = builder.a();
        } else {
            BillingFlowParams.Builder builder = BillingFlowParams.a();
            builder.b(productDetailsParamsList);
            billingFlowParams = builder.a();
        }

        BillingResult billingResult = billingClient.b(activity, billingFlowParams);

        // A result of 0 only logs; any other value reports onPurchaseError with code 50001.
        if (billingResult.b() == 0)
            YLog.logInfo("VipConstant", "唤起 购买监听 ");
        else {
            if (listener != null)
                listener.onPurchaseError(50001, "购买失败");
        }
    }

    /**
     * 处理购买结果
     */
    @Override
    public void a(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Nothing is reported unless the result is OK and a listener is set; a null purchase list
        // is dropped as well.
        if (billingResult.b() == BillingClient.BillingResponseCode.OK && listener != null) {
            if (purchases == null)
                return;

            // Each purchase becomes one bean, even when its first product ID matches none of the
            // three IDs; such beans keep the default VIP type.
            List<PurchaseBean> purchaseBeans = new ArrayList<>();

            for (Purchase purchase : purchases) {
                PurchaseBean purchaseBean = new PurchaseBean();
                purchaseBean.setPurchaseTime(purchase.f());
                purchaseBean.setPurchaseToken(purchase.g());
                purchaseBean.setOriginalJson(purchase.a());
                purchaseBean.setOrderId(purchase.b());
                purchaseBean.setSignature(purchase.c());

                // Only the first product ID decides the type: short-term gives 0, long-term 1 and
                // permanent 2, and any matched purchase is acknowledged at once.
                if (purchase.d().size() > 0) {
                    if (shortTermSku.equals(purchase.d().get(0))) {
                        purchaseBean.setVipType(0);
                        acknowledgePurchase(purchase);
                    }

                    if (longTermSku.equals(purchase.d().get(0))) {
                        purchaseBean.setVipType(1);
                        acknowledgePurchase(purchase);
                    }

                    if (permanentSku.equals(purchase.d().get(0))) {
                        purchaseBean.setVipType(2);
                        acknowledgePurchase(purchase);
                    }
                }

                purchaseBeans.add(purchaseBean);
            }

            // The listener gets the beans as soon as they are built; acknowledgement results
            // arrive separately through onPurchaseAcknowledged.
            listener.onPurchasesUpdated(purchaseBeans);
        }
    }

    public void acknowledgePurchase(com.android.billingclient.api.Purchase purchase) {
        // Only purchases in the PURCHASED state for which i() is false go further; all others
        // return with no callback.
        if (purchase.e() == Purchase.PurchaseState.PURCHASED && !purchase.i()) {

            AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams
                    .b();
            paramsBuilder.b(purchase.g());
            AcknowledgePurchaseParams params = paramsBuilder.a();

            // On an OK result, the listener receives the same g() token that a() stores as the
            // bean's purchaseToken, so callers can match the acknowledgement to the bean.
            billingClient.a(params, billingResult -> {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK && listener != null)
                    listener.onPurchaseAcknowledged(purchase.g());
            });
        }
    }

    public void initialize(Context activity, IBillingPayListener listener) {
        // The listener is replaced on every call, even when the client already exists.
        this.listener = listener;

        // The client is built only once; later calls reuse it but still run the connection step
        // below.
        if (billingClient == null) {
            YLog.logInfo("VipConstant", "initialize ..... ");

            BillingClient.Builder builder = BillingClient.c(activity.getApplicationContext());
            builder.c(this);
            builder.b();
            billingClient = builder.a();
        }

        billingClient.g(new BillingClientStateListener() {
            @Override
            public void a(@NonNull BillingResult billingResult) {
                // Only OK triggers onBillingReady; other codes are neither logged nor reported.
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    YLog.logInfo("VipConstant", "The BillingClient is ready. You can query purchases here.");

                    if (listener != null)
                        listener.onBillingReady();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Google 断开链接
                YLog.logDebug("VipConstant", "onBillingServiceDisconnected  ----- ");
            }
        });
    }


    public void purchase(Activity activity, String productId, String oldproductsku) {
        // Only products loaded by an earlier querySkuDetails can be found, and the first match
        // wins; an unknown ID does nothing and reports nothing.
        for (ProductDetails skuDetails : productDetailsList) {
            if (productId.equals(skuDetails.a())) {
                launchPurchaseFlow(activity, skuDetails, oldproductsku);
                break;
            }
        }
    }

    public void restoreSubscriptions() {
        // Reuses the product query for the two subscription IDs, so the result goes through the
        // SUBS branch of onSkuDetailsResult and ends in onProductsLoaded.
        querySkuDetails(BillingClient.ProductType.SUBS, shortTermSku, longTermSku);
    }

    //查询是否是永久会员
    public void queryInAppHistory() {
        // First step of the ownership check; the history list is not read and only triggers the
        // owned-items query below.
        QueryPurchaseHistoryParams.Builder queryPurchaseHistoryParams = QueryPurchaseHistoryParams
                .a();
        queryPurchaseHistoryParams.b(BillingClient.ProductType.INAPP);
        QueryPurchaseHistoryParams queryPurchaseHistoryParams1 = queryPurchaseHistoryParams.a();

        billingClient.e(queryPurchaseHistoryParams1, new PurchaseHistoryResponseListener() {
            @Override
            public void a(@NonNull BillingResult billingResult,
                          @Nullable List<PurchaseHistoryRecord> list) {
                QueryPurchasesParams.Builder queryPurchasesParams =
                        QueryPurchasesParams.a();
                queryPurchasesParams.b(BillingClient.ProductType.INAPP);
                QueryPurchasesParams queryPurchasesParams1 = queryPurchasesParams.a();

                billingClient.f(queryPurchasesParams1, new PurchasesResponseListener() {
                    @Override
                    public void a(@NonNull BillingResult billingResult,
                                  @NonNull List<Purchase> list) {
                        // Any non-OK code ends the chain with onPurchaseRecord(-2), with the code
                        // and message as the last argument.
                        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : list) {
                                YLog.logInfo("VipConstant", "purchase.     " + purchase.e());

                                // The first purchased in-app item is acknowledged and, if a
                                // listener is set, reported as type 2 with its time, order ID and
                                // token, and the chain stops there.
                                if (purchase.e() == Purchase.PurchaseState.PURCHASED) {
                                    acknowledgePurchase(purchase);

                                    if (listener != null) {
                                        listener.onPurchaseRecord(2, purchase.f(), purchase.b(),
                                                purchase.g());

                                        return;
                                    }
                                }
                            }

                            // Reached when no purchased in-app item was reported, including on an
                            // empty list; the subscription check then decides the final result.
                            querySubscriptionHistory();
                        } else {
                            YLog.logDebug("VipConstant", "queryPurchaseHistoryAsync = " +  billingResult.b() + "  " + billingResult.a());

                            if (listener != null)
                                listener.onPurchaseRecord(-2,
                                        0, null,
                                        "queryPurchaseHistoryAsync = " +
                                                billingResult.b() + "  " +
                                                billingResult.a());
                        }
                    }
                });
            }
        });
    }

    //查询订阅历史
    private void querySubscriptionHistory() {
        // Follows the same two-step pattern as queryInAppHistory, for subscriptions; the history
        // list is not read.
        QueryPurchaseHistoryParams.Builder queryPurchaseHistoryParams = QueryPurchaseHistoryParams
                .a();
        queryPurchaseHistoryParams.b(BillingClient.ProductType.SUBS);
        QueryPurchaseHistoryParams queryPurchaseHistoryParams1 = queryPurchaseHistoryParams.a();

        billingClient.e(queryPurchaseHistoryParams1, new PurchaseHistoryResponseListener() {
            @Override
            public void a(@NonNull BillingResult billingResult,
                          @Nullable List<PurchaseHistoryRecord> list) {
                QueryPurchasesParams.Builder queryPurchasesParams =
                        QueryPurchasesParams.a();
                queryPurchasesParams.b(BillingClient.ProductType.SUBS);
                QueryPurchasesParams queryPurchasesParams1 = queryPurchasesParams.a();

                billingClient.f(queryPurchasesParams1, new PurchasesResponseListener() {
                    @Override
                    public void a(@NonNull BillingResult billingResult,
                                  @NonNull List<Purchase> list) {
                        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : list) {
                                // Acknowledgement is attempted for every owned subscription before
                                // its state is checked; acknowledgePurchase itself skips items
                                // that are not purchased or for which i() is true.
                                acknowledgePurchase(purchase);
                                if (purchase.e() == Purchase.PurchaseState.PURCHASED) {
                                    // The first purchased item whose first ID is short-term
                                    // reports type 0, and one that is long-term reports type 1;
                                    // either ends the chain, while a purchased item matching
                                    // neither ID is skipped.
                                    if (shortTermSku.equals(purchase.d().get(0))) {
                                        if (listener != null)
                                            listener.onPurchaseRecord(0,
                                                    purchase.f(), purchase.b(),
                                                    purchase.g());
                                        return;
                                    }

                                    if (longTermSku.equals(purchase.d().get(0))) {
                                        if (listener != null)
                                            listener.onPurchaseRecord(1,
                                                    purchase.f(), purchase.b(),
                                                    purchase.g());

                                        return;
                                    }
                                } else if (purchase.e() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                    if (listener != null)
                                        listener.onPurchaseRecord(-2, 0, null,
                                                "purchaseState=UNSPECIFIED_STATE"
                                        );

                                    return;
                                }
                            }

                            // -1 with no data means that no owned subscription matched, including
                            // when the list is empty.
                            if (listener != null
                            )
                                listener.onPurchaseRecord(-1, 0, null,
                                        null);
                        } else {
                            // Reports -2 with the same message format as the in-app step.
                            YLog.logDebug("VipConstant", "queryPurchaseHistoryAsync = " + billingResult.b() + "  " + billingResult.a());

                            if (listener != null)
                                listener.onPurchaseRecord(-2,
                                        0, null,
                                        "queryPurchaseHistoryAsync = " +
                                                billingResult.b() + "  " +
                                                billingResult.a());
                        }
                    }
                });
            }
        });
    }
}
