/*
 * Keeps one in-memory VIP state, mirrored as JSON under the preference key VipInfo, and answers
 * VIP queries from it. fetchSubscription pulls the state from the server and saves it; when that
 * state calls for a store check, it opens a billing connection. Once billing is ready, purchases
 * are queried, and each purchase record flows into reportSubscription. That method sends the
 * record to the server and replaces the cached state with the reply, or builds the state locally
 * if the request fails; it then posts the state on the EventBus and saves it. Getters refresh the
 * cache through loadVipState, and several steps send analytics through DataCollectionTool.
 */
package sg.weltatra.vds.vip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.InviteRewardsBean;
import sg.weltatra.vds.bean.VipStateBean;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.vip.pay.BillingPay;

public class VipConstant {

    /**
     * Shared cache written by the getters, by the network callbacks and by redeemInvitation. Once
     * it is non-null, loadVipState keeps returning it and no longer reads preferences.
     */
    private VipStateBean vipState;
    /**
     * Zero means not loaded yet, so getVipMultiple reads the stored value on first use. A stored
     * value of 0 is therefore re-read on every call.
     */
    private int vipMultiple = 0;


    /**
     * Holder idiom: the instance is built when VipConstantHolder is first initialised, and JVM
     * class initialisation makes sure that happens only once.
     */
    public static VipConstant getInstance() {
        return VipConstantHolder.instance;
    }

    private VipConstant() {}

    private static class VipConstantHolder {
        private static final VipConstant instance = new VipConstant();
    }

    private void connectBilling() {
        BillingPay pay = BillingPay.getInstance();
        // The listener drives the flow: onBillingReady calls queryPurchases, which leads to
        // onPurchaseRecord calls.
        pay.startConnection(App.getApp(), new IBillingPayListener() {
            @Override
            public void onPurchaseRecord(int purchaseCode, long orderTime, String orderId, String purchaseToken) {
                String msg = "onQueryPurchases = " + purchaseCode + "     购买时间：" + TimeUtils.formatDateWithPattern(orderTime, "yyyy-MM-dd HH:mm:ss");
                reportVipState(false, "pro_info_store", msg);
                YLog.info("VipConstant", msg);
                // A code of -2 is still logged and reported as pro_info_store, but it is never
                // sent to the server.
                if (purchaseCode == -2) {
                    return;
                }
                // -1 maps to status 1 (ended) and any other code maps to status 0 (active); the
                // code itself becomes subscriptionType. For example, code 1 gives status 0 with
                // type 1, and reportSubscription sets a yearly expiry if the request fails.
                int state = purchaseCode == -1 ? 1 : 0;
                reportSubscription(state, true, purchaseCode, orderTime, orderId, purchaseToken, null);
            }

            @Override
            public void onBillingReady() {
                YLog.info("VipConstant", "onBillingConnected");
                BillingPay.getInstance().queryPurchases();
            }

            // These four callbacks pass this listener and their payload to BillingListenerAdapter
            // static methods, whose bodies are empty.
            @Override
            public void onProductsLoaded(List list, String msg) {
                BillingListenerAdapter.handlePurchaseList(this, list, msg);
            }

            @Override
            public void onPurchaseError(int code, String msg) {
                BillingListenerAdapter.handleError(this, code, msg);
            }

            @Override
            public void onPurchasesUpdated(List list) {
                BillingListenerAdapter.handleSkuList(this, list);
            }

            @Override
            public void onPurchaseAcknowledged(String msg) {
                BillingListenerAdapter.handleMessage(this, msg);
            }
        });
    }

    public int getVipMultiple() {

        // A channel with VIP enabled caps non-VIP users at 1 no matter what is stored. In every
        // other case, including skip-check mode, the stored multiple is used, with 1 as the
        // default.
        if (isChannelVipEnabled() && !isVip()) {
            return 1;
        }
        if (vipMultiple == 0) {
            vipMultiple = SPUtils.getDefault(App.getApp()).getIntWithDefault("VIP_Multiple", 1);
        }
        return vipMultiple;
    }


    public String getExpireDate() {
        vipState = loadVipState();
        // Returns an empty string when there is no state or when expireTime is not positive.
        if (vipState != null && vipState.expireTime > 0) {
            return TimeUtils.formatDateWithPattern(vipState.expireTime, "yyyy-MM-dd");
        }
        return "";
    }

    public String getPurchaseToken() {
        vipState = loadVipState();
        // The empty string is returned only in skip-check mode, because that is the only case
        // where loadVipState gives null.
        if (vipState != null) {
            return vipState.purchaseToken;
        }
        return "";
    }

    public void fetchSubscription() {
        if (Constant.shouldSkipCheck()) {
            return;
        }

        // The request is keyed by the device serial and the fixed channel id 8001.
        VdsApiClient.getInstance().getApiService().getSubscription(DeviceUtil.getSerial(App.getApp()), "8001").subscribe(new BaseObserver<BaseResponseData<VipStateBean>>() {
            @Override
            public void onSuccess(BaseResponseData<VipStateBean> vipStateBeanBaseResponseData) {
                vipState = vipStateBeanBaseResponseData.data;
                // If the server sends no data, the cache stays null, so the next loadVipState
                // falls back to the saved JSON.
                if (vipState == null) return;
                YLog.info("VipConstant", "getUserVipInfo = " + vipState.toString());
                // The state is saved before any branch returns, so gifted and directed states are
                // kept as well.
                SPUtils.getDefault(App.getApp()).putString2("VipInfo", JsonUtil.toJson(vipState));
                reportVipState(false, "pro_info", null);
                if (!vipState.isChannelEnable()) {
                    return;
                }
                if (vipState.ifPresent) {
                    // 赠送vip
                    YLog.info("VipConstant", "getUserVipInfo 奖励开通的vip");
                    return;
                }
                // && binds tighter than ||, so this reads (!perpetual && !subscription) ||
                // isPay(). For example, perpetual and paid opens billing, while perpetual and
                // unpaid is logged as directed and skips billing.
                if (!vipState.perpetual && !vipState.subscription || vipState.isPay()) {
                    //拉取GooglePlay订阅数据
                    connectBilling();
                } else {
                    // 定向vip
                    YLog.info("VipConstant", "getUserVipInfo 定向开通的vip");
                }

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                YLog.error("VipConstant", "getSubscription = " + errorCode + "   " + errorMsg);
            }
        });
    }



    public VipStateBean loadVipState() {
        // Null is returned only in this mode. Otherwise the result is the cache, the parsed saved
        // JSON, or a new default bean.
        if (Constant.shouldSkipCheck()) {
            return null;
        }
        if (vipState == null) {
            String info = SPUtils.getDefault(App.getApp()).getStringWithDefault("VipInfo", "");
            vipState = JsonUtil.fromJson(info, VipStateBean.class);
        }

        if (vipState == null) {
            vipState = new VipStateBean();
        }

        return vipState;
    }

    /**
     * 订阅类型，0:月度支付，1:年度支付，2:永久订阅，-1：非VIP
     */
    public int getSubscriptionType() {
        // isVip has just refreshed vipState, so the field is not null here.
        if (isVip()) {
            if (vipState.perpetual) {
                return 2;
            } else {
                return vipState.subscriptionType;
            }
        }
        return -1;
    }


    /**
     * 兑换邀请码
     *
     * @param invitation 邀请码
     */
    public void redeemInvitation(String invitation, IConstantCallBack callBack) {
        // The callback gets 1 when the code was redeemed, 2 when it was not exchanged and not
        // active, and 0 for any other reply or a request failure.
        HashMap<String, String> map = new HashMap<>();
        map.put("invitationCode", invitation);
        VdsApiClient.getInstance().getApiService().redeemRewards(map).subscribe(new BaseObserver<BaseResponseData<InviteRewardsBean>>() {
            @Override
            public void onSuccess(BaseResponseData<InviteRewardsBean> responseData) {
                InviteRewardsBean bean = responseData.data;
                YLog.debug("" + bean.toString());
                if (bean.ifExchange) {
                    // The reward flags are copied onto the cached state, and expireTime is
                    // replaced only for gifted rewards.
                    vipState.ifPresent = bean.ifPresent;
                    vipState.subscription = bean.subscription;
                    vipState.perpetual = bean.perpetual;
                    vipState.setPay(bean.pay);
                    if (bean.ifPresent) {
                        vipState.expireTime = bean.expireTime;
                    }
                    // A sticky post lets subscribers that register later still get this latest
                    // state.
                    EventBus.getDefault().postSticky(vipState);
                    SPUtils.getDefault(App.getApp()).putString2("VipInfo", JsonUtil.toJson(vipState));
                    callBack.onIntValue(1);

                } else if (!bean.ifActiveState) {
                    callBack.onIntValue(2);
                } else {
                    callBack.onIntValue(0);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                callBack.onIntValue(0);
            }
        });
    }

    public boolean isGrantedVip() {
        // Granted means gifted (ifPresent), or perpetual or subscribed without payment; paid
        // states return false.
        vipState = loadVipState();
        if (vipState != null) {
            if (vipState.ifPresent) {
                YLog.info("VipConstant", "奖励开通的vip");
                return true;
            }
            if (vipState.perpetual || vipState.subscription) {
                if (!vipState.isPay()) {
                    YLog.info("VipConstant", "定向开通的vip");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断VIP是否即将到期（三天内）
     */
    public boolean isExpiringSoon() {

        if (isVip() && vipState != null) {
            long expireTime = vipState.expireTime;
            long timeLeft = expireTime - System.currentTimeMillis();
            // The product is 259,200,000 ms, which fits in an int. For example, an expiry 2 days
            // away leaves 172,800,000, which is true, while a past expiry gives a negative value,
            // which is false.
            long threeDays = 3 * 24 * 60 * 60 * 1000;
            if (timeLeft > 0 && timeLeft <= threeDays) {
                return true;
            }
        }
        return false;
    }

    public boolean hasHadVip() {
        vipState = loadVipState();
        return vipState != null ? vipState.ifHadVip : false;
    }

    public boolean isVip() {
        vipState = loadVipState();
        // Only the two flags are checked; expireTime is not compared with the current time.
        return vipState != null && (vipState.perpetual || vipState.subscription);
    }

    public boolean isChannelVipEnabled() {
        vipState = loadVipState();
        if (vipState != null) {
            return vipState.isChannelEnable();
        }
        return false;
    }

    public void logVipEvent(String eventId, int store, String msg) {
        Map map = new HashMap<>();
        // The store argument is sent as vipType next to the current pay store.
        map.put("vipStore", BillingPay.getInstance().getPayStore());
        map.put("vipType", "" + store);
        if (msg != null) {
            map.put("msg", msg);
        }
        DataCollectionTool.report(eventId, map);
    }

    public void reportVipState(boolean implement, String eventId, String msg) {
        Map map = new HashMap<>();
        map.put("vipStore", BillingPay.getInstance().getPayStore());
        // Each of these three calls refreshes vipState through loadVipState, so vipInfoJson below
        // reflects the reloaded cache.
        map.put("vipDirect", "" + isGrantedVip());
        map.put("vipState", "" + isVip());
        map.put("vipType", "" + getSubscriptionType());
        map.put("vipInfoJson", vipState != null ? vipState.toString() : "");
        if (msg != null) {
            map.put("msg", msg);
        }
        // Both branches make the same report call, so implement does not change what is sent.
        if (implement) {
            DataCollectionTool.report(eventId, map);
        } else {
            DataCollectionTool.report(eventId, map);
        }
    }

    public void setVipMultiple(int vipMul) {
        // Sets the in-memory value and the preference together, so the next getVipMultiple does
        // not need to re-read.
        this.vipMultiple = vipMul;
        SPUtils.getDefault(App.getApp()).putInt2("VIP_Multiple", vipMul);
    }


    /**
     * 上报订阅结果
     *
     * @param orderTime    订单创建时间
     * @param orderId      订单号
     * @param purchaseToken 购买token
     * @param subscriptionType  订阅类型，0:月度支付，1:年度支付，2:永久订阅
     */
    public void reportSubscription(int subscriptionStatus, boolean onCreate, int subscriptionType, long orderTime, String orderId, String purchaseToken, IConstantCallBack callBack) {
        // Every field is sent as a string. onCreate is sent as subscriptionResult 1 or 0, and
        // status 0 means active.
        HashMap<String, String> map = new HashMap<>();
        map.put("userAccount", DeviceUtil.getSerial(App.getApp()));// 用户账号
        map.put("subscriptionResult", onCreate ? "1" : "0");// 订阅是否成功 0：失败 1：成功
        map.put("failReason", "");// 失败原因
        map.put("subscriptionType", subscriptionType + "");// 订阅类型：月度支付，年度支付，永久订阅
        map.put("createTime", System.currentTimeMillis() + "");// 客户端订单创建时间
        map.put("orderTime", orderTime + "");// 订单创建时间
        map.put("orderId", orderId);// 订单号
        map.put("purchaseToken", purchaseToken);// 授权token
        map.put("channelId", "8001");// 渠道
        map.put("version", "2.7.1");// 版本
        map.put("subscriptionStatus", subscriptionStatus + "");// 最新的订阅状态，0-订阅生效，其他-订阅结束
        VdsApiClient.getInstance().getApiService().setSubscription(map).subscribe(new BaseObserver<BaseResponseData<VipStateBean>>() {
            @Override
            public void onSuccess(BaseResponseData<VipStateBean> vipStateBeanBaseResponseData) {
                // On success the cache becomes the server reply. If the reply has no data, the
                // cache becomes null and nothing is posted, but the callback still gets 1.
                vipState = vipStateBeanBaseResponseData.data;
                if (vipState != null) {
                    YLog.info("VipConstant", "上报订阅结果成功  " + vipState);
                    EventBus.getDefault().postSticky(vipState);
                    SPUtils.getDefault(App.getApp()).putString2("VipInfo", JsonUtil.toJson(vipState));
                    reportVipState(false, "pro_info_update", "上报订阅结果成功  " + vipState.toString());
                }
                if (callBack != null) {
                    callBack.onIntValue(1);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                YLog.error("VipConstant", "上报订阅结果失败 " + errorCode + "   " + errorMsg);

                // If the request fails, the state is built locally so the app still reflects the
                // purchase; the result is null only in skip-check mode.
                vipState = loadVipState();
                if (vipState == null) {
                    return;
                }
                if (subscriptionStatus == 0) {//订阅生效
                    vipState.subscriptionType = subscriptionType;
                    vipState.setPay(true);
                    vipState.purchaseToken = purchaseToken;
                    vipState.orderTime = orderTime;
                    // Type 0 adds one month and type 1 adds one year to orderTime. Type 2 keeps
                    // the existing expireTime and sets perpetual instead.
                    if (vipState.subscriptionType == 0) {
                        vipState.expireTime = TimeUtils.addOneMonth(vipState.orderTime);
                    } else if (vipState.subscriptionType == 1) {
                        vipState.expireTime = TimeUtils.addOneYear(vipState.orderTime);
                    }
                    if (subscriptionType == 2) {
                        vipState.perpetual = true;
                    } else {
                        vipState.subscription = true;
                    }
                } else { //订阅结束，异常状态
                    vipState.perpetual = false;
                    vipState.subscription = false;
                    vipState.subscriptionType = -1;
                }
                YLog.error("VipConstant", vipState.toString());
                // Unlike the success path, this is a plain post and not sticky.
                EventBus.getDefault().post(vipState);
                SPUtils.getDefault(App.getApp()).putString2("VipInfo", JsonUtil.toJson(vipState));
                reportVipState(false, "pro_info_update", "上报订阅结果失败  " + errorCode + "   " + errorMsg + "   " + vipState.toString());
                // The callback gets 1 even when the server request failed.
                if (callBack != null) {
                    callBack.onIntValue(1);
                }
            }
        });
    }


}
