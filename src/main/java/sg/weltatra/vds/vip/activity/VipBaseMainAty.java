/*
 * Runs a purchase screen for VIP products: it lays out a banner, starts billing through
 * BillingPay, fills up to three product cards from the loaded product details, and turns the
 * user's choice into a purchase, a subscription with a stored token, or a restore. BillingPay
 * calls back through the IBillingPayListener methods, and each UI change is posted to a view so it
 * runs on the UI thread. subscribeState is read once in initView and then decides which cards,
 * texts and buttons each later callback shows. A 20-second timeout calls onBillingReady itself if
 * billing setup never reports ready, so products are still queried.
 */
package sg.weltatra.vds.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.VipMainAty;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.event.HomeEvent;
import sg.weltatra.vds.databinding.ActivityVipMainBinding;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.IBillingPayListener;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.vip.activity.banner.MyBannerImageAdapter;
import sg.weltatra.vds.vip.activity.banner.MyBannerImageHolder;
import sg.weltatra.vds.vip.bean.ProductDetailsBean;
import sg.weltatra.vds.vip.bean.PurchaseBean;
import sg.weltatra.vds.vip.pay.BillingPay;

public class VipBaseMainAty extends BaseActivity<ActivityVipMainBinding> implements IBillingPayListener {
    /**
     * Value from VipConstant.getSubscriptionType, read in initView; -1 until then. Only -1, 0, 1
     * and 2 are tested below, each choosing different cards and buttons.
     */
    private int subscribeState = -1;
    private MsgDialog msgDialog;
    /**
     * Card the buy button acts on: 1, 2 or 3, matching product1 to product3. It stays 0 until
     * selectProduct runs, and payForSelectedProduct then shows the "no product" toast.
     */
    private int selectedProduct;
    /**
     * Set by the restore button and never cleared here, so after one restore every later purchase
     * record also shows a restore toast and may close the screen.
     */
    private boolean restoring = false;
    private int bannerHeight;

    /**
     * Created while the activity is constructed, so the timeout runs on that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Fallback when billing setup gives no ready callback within the delay posted in initView; it
     * is skipped once the activity is finishing.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            YLog.info("VipConstant", "time out ...........  ");
            if (!isFinishing()) {
                onBillingReady();
            }
        }
    };

    @Override
    public ActivityVipMainBinding createBinding(LayoutInflater inflater) {
        return ActivityVipMainBinding.inflate(inflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot call onBillingReady on a destroyed screen.
        handler.removeCallbacks(timeoutRunnable);
    }

    public static void start(Context context) {
        startWithSource(context, null);
    }

    /**
     * Reports the VIP state only when a source is given, so start(context) opens the screen
     * without reporting. The intent targets VipMainAty, not this class.
     */
    public static void startWithSource(final Context context, final String source) {

        if (source != null) {
            VipConstant.getInstance().reportVipState(true,source,null);
        }

        Intent intent = new Intent();
        intent.setClass(context, VipMainAty.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBillingReady() {
        // Removes the timeout so that a ready callback followed by the timeout does not query
        // products twice, and the reverse.
        handler.removeCallbacks(timeoutRunnable);
        BillingPay.getInstance().queryProducts(this, BillingPay.getInstance().getLifetimeId());
    }

    @Override
    public void onPurchaseAcknowledged(String str) {
        YLog.info("VipConstant", "确认商品-成功 : " + str);
    }

    @Override
    public void onPurchaseError(int i, String error) {
        YLog.error("VipConstant", "onBillingError  code = " + i + "    " + error);
        // Only these three codes open the load-failure dialog; any other code is just logged.
        switch (i) {
            case 50000:
            case 50001:
            case 60054:
                showLoadFailDialog("onBillingError  code = " + i + "  " + error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductsLoaded(final List<ProductDetailsBean> list, String error) {
        // A null or empty list, and also a list with no matching products, is reported as a failed
        // load with the error text, and the dialog then closes the screen when OK is pressed.
        if (list == null || list.size() == 0) {
            String subState = "success=false,error="+error;
            VipConstant.getInstance().reportVipState(false,"pro_load",subState);
            showLoadFailDialog("没查到商品啊！！！");
            return;
        }
        String subState = "success=true "+" p="+list.size();
        VipConstant.getInstance().reportVipState(false,"pro_load",subState);

        // post() runs the update on the UI thread of viewBottom.
        binding.viewBottom.post(new Runnable() {
            @Override
            public void run() {

                // With state 2 only the third card is shown, with a localized price text and an
                // empty title. Its click listener is removed and the buy button hidden, so nothing
                // can be bought; the return skips the product loop.
                if (subscribeState == 2) {
                    binding.productPb.setVisibility(View.GONE);

                    binding.product3.container.setVisibility(View.VISIBLE);
                    binding.product3.titleText.setText("");
                    binding.product3.priceText.setText(LanguageUtil.getInstance().getString("pro100111"));
                    binding.buyButton.setVisibility(View.GONE);
                    binding.vipHintText.setText("\r\n" + "\r\n");
                    binding.bgUpText.setText("");
                    binding.bgUpText.setVisibility(View.VISIBLE);
                    Drawable p_bg = ContextCompat.getDrawable(VipBaseMainAty.this, R.drawable.vip_pro_btn);
                    binding.product3.background.setBackground(p_bg);
                    binding.product3.container.setOnClickListener(null);
                    return;
                }

                boolean hasSubscription = false;

                // Each product fills the card for its kind: type 0 goes to product3, and
                // subscriptions go to product1 or product2 by comparing ids with BillingPay's
                // monthly and yearly ids. Ids matching neither are ignored.
                for (ProductDetailsBean productDetails : list) {
                    binding.productPb.setVisibility(View.GONE);
                    if (productDetails.getType() == 0) {
                        binding.product3.container.setVisibility(View.VISIBLE);
                        binding.product3.titleText.setText(LanguageUtil.getInstance().getString("030708"));
                        binding.product3.priceText.setText(productDetails.getPrice());
                    } else {
                        if (BillingPay.getInstance().getMonthlyId().equals(productDetails.getProductId())) {
                            // With state 1 the monthly card stays hidden unless VIP is granted,
                            // and hasSubscription stays false for it.
                            if (subscribeState == 1 && !VipConstant.getInstance().isGrantedVip()) {
                                continue;
                            }

                            binding.product1.container.setVisibility(View.VISIBLE);
                            binding.product1.titleText.setText(LanguageUtil.getInstance().getString("030703"));
                            binding.product1.priceText.setText(productDetails.getPrice());

                            ProductDetailsBean year_detail = null;
                            // Searches the whole list for the yearly product so the discount can
                            // be computed whatever order the products arrive in.
                            for (int i = 0; i < list.size(); i++) {
                                if (BillingPay.getInstance().getYearlyId().equals(list.get(i).getProductId())) {
                                    year_detail = list.get(i);

                                    break;
                                }
                            }

                            if (year_detail != null) {

                                // Discount of the yearly price against twelve monthly payments.
                                // Example: monthly 10.0 and yearly 60.0 give 1 - 60 / 120 = 0.5,
                                // shown as "50%". If yearly costs at least twelve months, off is
                                // zero or negative and the badge stays hidden.
                                double off = 1.0 - (year_detail.getPriceValue() / (productDetails.getPriceValue() * 12.0));
                                if (off > 0) {
                                    // The int cast truncates, so 0.499 shows as "49%".
                                    binding.tvOffV.setText(((int) (off * 100)) + "%");
                                    binding.ivOff.setVisibility(View.VISIBLE);
                                    binding.appNameText.setText(LanguageUtil.getInstance().getString("030704"));
                                }

                                YLog.info(logTag, "off = " + off);
                            }

                            if (!TextUtils.isEmpty(productDetails.getFreeTrial())) {

                                binding.product1.freeTrialText.setText(LanguageUtil.getInstance().getString("030705"));
                                binding.product1.freeTrialText.setVisibility(View.VISIBLE);
                            }
                            hasSubscription = true;
                        } else if (BillingPay.getInstance().getYearlyId().equals(productDetails.getProductId())) {
                            // The yearly card appears only when no state has been read yet (-1) or
                            // VIP is granted.
                            if (subscribeState == -1 || VipConstant.getInstance().isGrantedVip()) {
                                binding.product2.container.setVisibility(View.VISIBLE);
                                binding.product2.titleText.setText(LanguageUtil.getInstance().getString("030706"));
                                binding.product2.priceText.setText(productDetails.getPrice());
                                if (!TextUtils.isEmpty(productDetails.getFreeTrial())) {
                                    binding.product2.freeTrialText.setText(LanguageUtil.getInstance().getString("030707"));
                                    binding.product2.freeTrialText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }

                if (subscribeState == 0) {
                    binding.bgUpText.setText(LanguageUtil.getInstance().getString("030710"));
                } else {
                    binding.bgUpText.setText("");
                }

                // With state 1 the buy button is hidden and no card is preselected. Otherwise the
                // monthly card is preselected if it was shown, else the third card.
                if (subscribeState == 1) {
                    binding.vipTip2Text.setText(LanguageUtil.getInstance().getString("pro10008"));
                    binding.vipTip2Text.setVisibility(View.VISIBLE);
                    binding.vipHintText.setVisibility(View.GONE);
                    binding.buyButton.setVisibility(View.GONE);
                } else {
                    if (hasSubscription) {
                        selectProduct(1);
                    } else {
                        selectProduct(3);
                    }
                }
            }
        });

    }

    private void showLoadFailDialog(final String error) {
        // The dialog is delayed by one second and skipped if the screen is closing or a dialog is
        // already showing. Several quick failures, such as an error callback and an empty product
        // list, therefore give one dialog.
        binding.topView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    if (msgDialog != null&&msgDialog.isShowing()) {
                        return;
                    }
                    String tip = LanguageUtil.getInstance().getString("pro10021");
                    msgDialog = new MsgDialog(VipBaseMainAty.this, false,true ,new MsgDialog.OnOkClickListener() {
                        @Override
                        public void onOk() {
                            // The failure is reported only when the user confirms, with the error
                            // text captured when the dialog was scheduled.
                            VipConstant.getInstance().reportVipState(true,"pro_load_fail", error);
                            finish();
                            System.gc();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    msgDialog.setSubtitle(LanguageUtil.getInstance().getString("030716"));
                    msgDialog.setTitle(tip);
                    msgDialog.setOkText(LanguageUtil.getInstance().getString("000020"));
                    msgDialog.show();

                }
            }
        }, 1000);
    }

    @Override
    public void onPurchasesUpdated(List<PurchaseBean> purchaseBeans) {
        // Only the first purchase in the list is handled; the rest are ignored.
        if (purchaseBeans == null || purchaseBeans.size() == 0) {
            return;
        }
        YLog.info("VipConstant", "购买监听 : " + purchaseBeans.get(0).toString());
        final PurchaseBean bean = purchaseBeans.get(0);

        if (bean != null) {
            VipConstant.getInstance().logVipEvent("pro_Subscribe_success",bean.getResultCode(),null);
            // Once the subscription report calls back, a HomeEvent(2) is posted and the screen
            // closes. finish is posted to the root view because the callback thread is not known
            // here.
            VipConstant.getInstance().reportSubscription(0, true, bean.getResultCode(), bean.getPurchaseTime(), bean.getOrderId(), bean.getToken(), new IConstantCallBack() {
                @Override
                public void onIntValue(int i) {
                    EventBus.getDefault().post(new HomeEvent(2));
                    binding.getRoot().post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });

        }
    }

    @Override
    public void onPurchaseRecord(int i, long purchaseTime, String orderId, String token) {
        // i is the result code from the purchase query. -2 and -1 are special cases; any other
        // value counts as a found purchase.
        YLog.info("VipConstant", "onQueryPurchases = " + i + "     购买时间：" + TimeUtils.formatDateWithPattern(purchaseTime, "yyyy-MM-dd HH:mm:ss"));
        if (restoring) {
            VipConstant.getInstance().logVipEvent("pro_state_restore",i,""+token);
        }
        // With -2 the result depends on VipConstant.isVip at the moment of the post: if VIP, the
        // first message is shown and the screen closes; otherwise the second message is shown.
        if (i == -2) {
            if (restoring && binding.restoreButton != null) {
                binding.restoreButton.post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog.dismissCurrent();
                        if (VipConstant.getInstance().isVip()) {
                            YToast.showLocalizedMessage("030723");
                            finish();
                            System.gc();
                        } else {
                            YToast.showLocalizedMessage("030724");
                        }
                    }
                });
            }
        } else if (i == -1) {
            // With -1 the progress dialog closes and the same message as the non-VIP case of -2 is
            // shown.
            if (restoring && binding.restoreButton != null) {
                binding.restoreButton.post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog.dismissCurrent();
                        YToast.showLocalizedMessage("030724");
                    }
                });
            }
        } else {
            // Any other code is reported as a subscription record whether or not a restore is
            // running, so records from the initial query are reported too.
            VipConstant.getInstance().reportSubscription(0, true, i, purchaseTime, orderId, token, null);

            // Only a restore started by the button closes the progress dialog, shows the message
            // and closes the screen.
            if (restoring && binding.restoreButton != null) {
                binding.restoreButton.post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog.dismissCurrent();
                        YToast.showLocalizedMessage("030723");
                        finish();
                        System.gc();
                    }
                });
            }
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before the layout post so that product callbacks, which come only after billing
        // setup inside that post, see the state.
        subscribeState = VipConstant.getInstance().getSubscriptionType();

        // Runs after the views are attached, so their layout params can be changed. Billing setup
        // is started here too, after the banner is ready.
        binding.topView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = binding.topView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                binding.topView.setLayoutParams(layoutParams);

                // Banner width is the screen width minus 54 dp per side, and its height keeps a
                // 230:120 ratio. Example: 1080 px wide at density 3 gives w = 1080 - 324 = 756,
                // bannerHeight = 756 * 120 / 230 = 394, and the banner view height 394 + 138 =
                // 532.
                int w = getResources().getDisplayMetrics().widthPixels - ConvertUtils.dp2px(54f) * 2;
                ViewGroup.LayoutParams bannerParams = binding.bannerView.getLayoutParams();
                bannerHeight = (int) (w * 120F / 230);

                bannerParams.height = bannerHeight + ConvertUtils.dp2px(46f);
                binding.bannerView.setLayoutParams(bannerParams);
                initBanner();
                // The timeout is posted before setupBilling, so a ready callback during setup can
                // remove it.
                handler.postDelayed(timeoutRunnable, 20000);

                BillingPay.getInstance().setupBilling(VipBaseMainAty.this, VipBaseMainAty.this);
            }
        });
        goBack(binding.btnClose);
        binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payForSelectedProduct();
            }
        });

        binding.product1.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectProduct(1);
            }
        });

        binding.product2.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectProduct(2);
            }
        });

        binding.product3.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectProduct(3);
            }
        });

        binding.restoreButton.setText(LanguageUtil.getInstance().getString("030702"));
        binding.vipTitleText.setText(LanguageUtil.getInstance().getString("030701"));
        binding.buyButton.setText(LanguageUtil.getInstance().getString("030709"));

        String tip = LanguageUtil.getInstance().getString("030722");
        binding.vipHintText.setText(tip);
        binding.restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opened here is closed only by onPurchaseRecord when it gets
                // -2, -1 or another code.
                ProgressDialog.showDefault(VipBaseMainAty.this);
                restoring = true;
                BillingPay.getInstance().restorePurchases();
            }
        });
    }

    /**
     * Resets all three cards to the unselected background, then highlights the chosen one. Values
     * other than 1 to 3 highlight nothing but still show the buy button.
     */
    private void selectProduct(int productType) {
        YLog.debug("VipConstant", "selectProduct = " + productType);
        this.selectedProduct = productType;
        Drawable p_bg = ContextCompat.getDrawable(VipBaseMainAty.this, R.drawable.vip_pro_btn);
        Drawable p_nor_bg = ContextCompat.getDrawable(VipBaseMainAty.this, R.drawable.vip_pro_btn_u);
        binding.product1.background.setBackground(p_nor_bg);
        binding.product2.background.setBackground(p_nor_bg);
        binding.product3.background.setBackground(p_nor_bg);
        switch (productType) {
            case 1:
                binding.product1.background.setBackground(p_bg);
                break;
            case 2:
                binding.product2.background.setBackground(p_bg);
                break;
            case 3:

                binding.product3.background.setBackground(p_bg);
                // Choosing the third card without granted VIP and with state 0 or 1 hides the buy
                // button and shows two tip texts instead. The early return keeps the button hidden
                // until another card is chosen.
                if (!VipConstant.getInstance().isGrantedVip() && (subscribeState == 0 || subscribeState == 1)) {
                    binding.buyButton.setVisibility(View.GONE);
                    binding.vipTipText.setText(LanguageUtil.getInstance().getString("pro10005"));
                    binding.vipTip2Text.setText(LanguageUtil.getInstance().getString("pro10006"));
                    binding.vipTipText.setVisibility(View.VISIBLE);
                    binding.vipTip2Text.setVisibility(View.VISIBLE);
                    binding.vipHintText.setVisibility(View.GONE);
                    return;
                }

                break;
            default:
        }
        binding.buyButton.setEnabled(true);
        binding.buyButton.setVisibility(View.VISIBLE);
        binding.vipTipText.setVisibility(View.GONE);
        binding.vipTip2Text.setVisibility(View.GONE);
        binding.vipHintText.setVisibility(View.VISIBLE);

    }

    private void payForSelectedProduct() {
        // Action code sent with the event: card 1 sends 1, card 2 sends 0, and anything else,
        // including card 3 and no selection, sends 2.
        int action = 2;
        switch (selectedProduct){
            case 1:
                action = 1;
                break;
            case 2:
                action = 0;
                break;
        }
        VipConstant.getInstance().logVipEvent("pro_Subscribe",action,null);
        // With VIP granted, no purchase is started; a dialog is shown whose OK closes the screen.
        if (VipConstant.getInstance().isGrantedVip()) {
            showSubscribeDialog();
            return;
        }

        switch (selectedProduct) {
            case 1:
                // With state 0 the monthly product is bought with subscribeWithToken using the
                // purchase token stored in VipConstant; every other state starts a plain purchase.
                if (subscribeState == 0) {

                    BillingPay.getInstance().subscribeWithToken(this, BillingPay.getInstance().getMonthlyId(), VipConstant.getInstance().getPurchaseToken());
                } else {
                    BillingPay.getInstance().launchPurchase(this, BillingPay.getInstance().getMonthlyId());
                }
                break;
            case 2:
                BillingPay.getInstance().launchPurchase(this, BillingPay.getInstance().getYearlyId());
                break;
            case 3:
                BillingPay.getInstance().launchPurchase(this, BillingPay.getInstance().getLifetimeId());
                break;
            default:
                YToast.showMessage("no product");
        }
    }

    private void showSubscribeDialog() {
        msgDialog = new MsgDialog(this, false,true , new MsgDialog.OnOkClickListener() {
            @Override
            public void onOk() {
                finish();
                System.gc();
            }

            @Override
            public void onCancel() {

            }
        });
        msgDialog.setSubtitle(LanguageUtil.getInstance().getString("050117"));
        msgDialog.setTitle(LanguageUtil.getInstance().getString("pro10007"));
        msgDialog.setOkText(LanguageUtil.getInstance().getString("000020"));
        msgDialog.show();
    }


    private void initBanner() {

        // datas and titles are parallel lists read by the same position in onBindView, so an item
        // added to one must be added to the other. In audit mode only the first item is shown;
        // otherwise there are five of each.
        List<String> datas = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        datas.add("http://api.app.example/vdsui/icon/banner1.png");
        titles.add(LanguageUtil.getInstance().getString("pro10001"));

        if(!AuditMode.getEnabled()){
            datas.add("http://api.app.example/vdsui/icon/banner2.png");
            datas.add("http://api.app.example/vdsui/icon/banner3.png");
            datas.add("http://api.app.example/vdsui/icon/banner4.png");
            datas.add("http://api.app.example/vdsui/icon/banner5.png");
            titles.add(LanguageUtil.getInstance().getString("pro10002"));
            titles.add(LanguageUtil.getInstance().getString("pro10003"));
            titles.add(LanguageUtil.getInstance().getString("pro10004"));

            titles.add("Multi-File upload");
        }


        binding.bannerView.setAdapter(new MyBannerImageAdapter<String>(datas) {
            @Override
            public void onBindView(MyBannerImageHolder holder, String data, int position, int size) {
                // Each image gets the height computed in initView, which is set before initBanner
                // runs.
                holder.imageView.getLayoutParams().height = bannerHeight;
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);

                // Throws if there are more images than titles, since titles is indexed by the
                // image position.
                String title = titles.get(position);
                holder.titleView.setText(title);
            }
        })

                .addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(this))
                .setBannerGalleryEffect(50, 50, 14, 1f)
                .setIndicatorSelectedColor(Color.WHITE)
                .setIndicatorSpace(20)
                .setLoopTime(3000);


    }
}
