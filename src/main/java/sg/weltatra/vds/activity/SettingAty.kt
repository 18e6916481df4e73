/*
 * Builds the settings screen: onCreate inflates the layout and runs initViews once to bind views,
 * set fixed texts, feature-flag visibility and click handlers. onResume re-applies every localized
 * label and rebuilds the VIP panel each time the screen returns, so language or subscription
 * changes made on other screens show up. Most entries open another activity or a dialog, while the
 * cache and history entries act in place and confirm with a toast. The banner ad is loaded on each
 * resume and again whenever a VipStateBean is delivered over EventBus on the main thread.
 */
package sg.weltatra.vds.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.schabi.newpipe.App
import sg.weltatra.vds.R
import sg.weltatra.vds.bean.VipStateBean
import sg.weltatra.vds.bean.event.GuideEvent
import sg.weltatra.vds.datacollection.DataCollectionTool
import sg.weltatra.vds.db.HistoryDBHelpler
import sg.weltatra.vds.dialog.ClearnHisDialog
import sg.weltatra.vds.download.Constant
import sg.weltatra.vds.language.LanguageUtil
import sg.weltatra.vds.module.home.H5Activity
import sg.weltatra.vds.utils.AuditMode
import sg.weltatra.vds.utils.GlideCacheUtil
import sg.weltatra.vds.utils.SPUtils
import sg.weltatra.vds.utils.YToast
import sg.weltatra.vds.vip.VipConstant
import sg.weltatra.vds.vip.activity.VipBaseMainAty

class SettingAty : BaseInitActivity() {

    /**
     * View references are filled in by initViews; onResume dereferences several of them with !!,
     * so initViews must have run in onCreate before the first resume.
     */
    private var ivBack: ImageView? = null
    private var tvLocation: TextView? = null
    private var tvCache: TextView? = null
    private var tvWifi: TextView? = null
    private var tvHistory: TextView? = null
    private var tvFeedback: TextView? = null
    private var tvCommunity: TextView? = null
    private var tvPolicy: TextView? = null
    private var tvUpgrade: TextView? = null
    private var tvVersion: TextView? = null
    private var tvLag: TextView? = null
    private var tvVersionNum: TextView? = null
    private var tvDownloadInstructions: TextView? = null
    private var tvTitle: TextView? = null
    private var viewWebsite: View? = null

    /**
     * 初始化 VIP 相关视图
     */
    private fun initVipView() {
        // These lookups use !!, so the layout must contain all three views. The vipView click
        // listener is attached before the channel check, so it is set even when the view ends up
        // hidden.
        val vipGroup1 = findViewById<View>(R.id.group_vip)!!
        val vipGroup2 = findViewById<View>(R.id.group_vip2)!!
        val vipView = findViewById<ImageView>(R.id.view_vip)!!
        vipView.setOnClickListener(onVipClick)

        // When the channel has VIP turned off, all three VIP views are set to GONE and no text is
        // filled in.
        if (!VipConstant.getInstance().isChannelVipEnabled) {
            vipGroup1.visibility = View.GONE
            vipGroup2.visibility = View.GONE
            vipView.visibility = View.GONE
            return
        }

        // Past this point there are three cases: an active VIP sees the second group with the VIP
        // badge, a former VIP sees the second group with the expired badge, and anyone else sees
        // the first group with a go button.
        if (VipConstant.getInstance().isVip) {
            vipGroup1.visibility = View.GONE
            vipGroup2.visibility = View.VISIBLE
            vipView.setImageResource(R.drawable.vip_view_k_vip)

            val tvVipToPro2 = findViewById<TextView>(R.id.tv_vip_name_2)!!
            val tvVipToPro3 = findViewById<TextView>(R.id.tv_vip_name_3)!!

            tvVipToPro2.text = LanguageUtil.getInstance().getString("030601")
            // Subscription type 2 gets a fixed second line. Any other type shows the 030605 label,
            // then a colon and two spaces, then expireDate.
            if (VipConstant.getInstance().subscriptionType == 2) {
                tvVipToPro3.text = LanguageUtil.getInstance().getString("030602")
            } else {
                tvVipToPro3.text =
                    LanguageUtil.getInstance().getString("030605") + ":  " + VipConstant.getInstance().expireDate
            }
            val tvVipName1 = findViewById<TextView>(R.id.tv_vip_name_ico)!!
            tvVipName1.setBackgroundResource(R.drawable.vip_pro_icon)
        } else if (VipConstant.getInstance().hasHadVip()) {
            vipGroup1.visibility = View.GONE
            vipGroup2.visibility = View.VISIBLE
            vipView.setImageResource(R.drawable.vip_view_k_over)
            val tvVipName1 = findViewById<TextView>(R.id.tv_vip_name)!!
            tvVipName1.text = LanguageUtil.getInstance().getString("030603")

            val tvVipToPro2 = findViewById<TextView>(R.id.tv_vip_name_2)!!
            tvVipToPro2.text = LanguageUtil.getInstance().getString("pro10019")

            val tvVipName2 = findViewById<TextView>(R.id.tv_vip_name_ico)!!
            tvVipName2.setBackgroundResource(R.drawable.vip_pro_icon2)
            val btnVipGo = findViewById<Button>(R.id.btn_vip_go)!!
            // INVISIBLE hides the button but keeps its space in the layout, and no click listener
            // is attached in this branch.
            btnVipGo.visibility = View.INVISIBLE
        } else {
            // Never-subscribed users get the first group, whose go button is the only entry in
            // this method that gets a text and onVipGoClick.
            vipGroup1.visibility = View.VISIBLE
            vipGroup2.visibility = View.GONE
            vipView.setImageResource(R.drawable.vip_view_k)
            val tvVipToPro1 = findViewById<TextView>(R.id.tv_vip_to_pro)!!
            val tvVipToPro2 = findViewById<TextView>(R.id.tv_vip_to_pro_2)!!

            tvVipToPro1.text = LanguageUtil.getInstance().getString("030603")
            tvVipToPro2.text = LanguageUtil.getInstance().getString("030604")
            val btnVipGo = findViewById<Button>(R.id.btn_vip_go)!!
            btnVipGo.text = LanguageUtil.getInstance().getString("030606")
            btnVipGo.setOnClickListener(onVipGoClick)
        }
    }

    /**
     * Both listeners open the VIP screen with the same source tag, so the image and the go button
     * lead to the same place.
     */
    private val onVipClick: View.OnClickListener = View.OnClickListener {
        VipBaseMainAty.startWithSource(this@SettingAty, "pro_entry_setting")
    }

    private val onVipGoClick: View.OnClickListener = View.OnClickListener {
        VipBaseMainAty.startWithSource(this@SettingAty, "pro_entry_setting")
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        tvTitle = findViewById(R.id.title)
        ivBack = findViewById(R.id.activity_back)
        tvLocation = findViewById(R.id.view1_tvloc)
        tvCache = findViewById(R.id.view2_tvcache)
        tvWifi = findViewById(R.id.view2_tvwifi)
        tvHistory = findViewById(R.id.view2_tvhis)
        tvFeedback = findViewById(R.id.view3_tvfeed)
        tvCommunity = findViewById(R.id.view3_tvcommunity)
        tvPolicy = findViewById(R.id.view3_tvpolicy)
        tvUpgrade = findViewById(R.id.view3_tvupgrade)
        tvVersion = findViewById(R.id.view3_tvversion)
        tvLag = findViewById(R.id.view3_lag)
        tvDownloadInstructions = findViewById(R.id.view3_download_instructions)

        tvVersionNum = findViewById(R.id.view3_tvversion_num)

        viewWebsite = findViewById(R.id.view_website)

        // 版本号
        tvVersionNum?.text = "2.7.1"

        // 文件保存位置
        tvLocation?.text = "/Download/${getString(R.string.app_name)}/"

        // The version row opens MyUpgradeActivity, while the upgrade row further down opens
        // UpgradeAty.
        tvVersion?.setOnClickListener {
            val intent = Intent(this@SettingAty, MyUpgradeActivity::class.java)
            startActivity(intent)
        }

        val groupDownLoad = findViewById<View>(R.id.group_download)!!
        // Each AuditMode key below decides one entry: VISIBLE when the feature is enabled,
        // otherwise GONE, which removes the entry from the layout entirely.
        groupDownLoad.visibility = if (AuditMode.isFeatureEnabled("setting_download")) View.VISIBLE else View.GONE

        tvCache?.setOnClickListener {
            // The toast is shown right after clearCache returns.
            GlideCacheUtil.getInstance().clearCache(this@SettingAty)
            YToast.showMessage(LanguageUtil.getInstance().getString("030105"))
        }

        tvWifi?.setOnClickListener {
            DataCollectionTool.reportSimpleEvent("set_up_downloading")
            SettingWifiAty.start(this)
        }

        tvHistory?.setOnClickListener {
            // Nothing is deleted when the row is tapped; all history rows are removed and the
            // toast shown only when the dialog invokes this lambda.
            ClearnHisDialog(this@SettingAty,true) {
                HistoryDBHelpler.deleteAll()
                YToast.showMessage(LanguageUtil.getInstance().getString("020513"))
            }.show()
        }

        // 显示隐私政策
        tvPolicy?.setOnClickListener {
            H5Activity.startForResult(this@SettingAty, 2)
        }

        // Listeners are still attached to entries hidden here, but a GONE view cannot be tapped.
        tvCommunity?.visibility = if (AuditMode.isFeatureEnabled("setting_community")) View.VISIBLE else View.GONE
        tvFeedback?.visibility = if (AuditMode.isFeatureEnabled("setting_feedback")) View.VISIBLE else View.GONE
        tvDownloadInstructions?.visibility = if (AuditMode.isFeatureEnabled("downloadInstructions")) View.VISIBLE else View.GONE
        // The WiFi download entry is shown only when the "web_download" feature is enabled; its
        // click also reports "set_up_downloading" before opening SettingWifiAty.
        tvWifi?.visibility = if (AuditMode.isFeatureEnabled("web_download")) View.VISIBLE else View.GONE

        tvFeedback?.setOnClickListener {
            val intent = Intent(this@SettingAty, FeedbackAty::class.java)
            startActivity(intent)
        }

        tvUpgrade?.setOnClickListener {
            val intent = Intent(this@SettingAty, UpgradeAty::class.java)
            startActivity(intent)
        }

        // 语言切换
        tvLag?.setOnClickListener {
            DataCollectionTool.reportSimpleEvent("home_more_set_Multi")
            val intent = Intent(this@SettingAty, LanguageAty::class.java)
            startActivity(intent)
        }

        // 社群
        tvCommunity?.setOnClickListener {
            DataCollectionTool.reportSimpleEvent("home_more_set_feedback_Com")
            H5Activity.startForResult(this@SettingAty, 4)
        }

        // 下载说明：关闭当前页，需要时发送引导事件
        tvDownloadInstructions?.setOnClickListener {
            // The screen is finished first, so any GuideEvent subscriber reacts after this screen
            // is closing. The "guide" preference defaults to "0", so a missing value posts no
            // event.
            finish()
            if (SPUtils.getDefault(App.getApp()).getStringWithDefault("guide", "0") == "1") {
                EventBus.getDefault().post(GuideEvent())
            }
        }

        viewWebsite?.visibility = if (AuditMode.isFeatureEnabled("website_entrance")) View.VISIBLE else View.GONE
        viewWebsite?.setOnClickListener {
            // Constant.homeUrl is opened with ACTION_VIEW, so the system chooses which app handles
            // the link.
            val uri = Uri.parse(Constant.homeUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settingaty)
        // initViews must run before goBack because ivBack is only assigned there.
        initViews()

        // 退出当前页
        goBack(ivBack)
    }


    override fun onResume() {
        super.onResume()

        // Every label is re-read from LanguageUtil on each resume, so a language picked in
        // LanguageAty is shown as soon as the user returns here.
        tvTitle!!.text = LanguageUtil.getInstance().getString("030101")
        val view1Tv2 = findViewById<TextView>(R.id.view1_tv2)!!
        view1Tv2.text = LanguageUtil.getInstance().getString("030102")
        tvCache!!.text = LanguageUtil.getInstance().getString("030103")
        tvHistory!!.text = LanguageUtil.getInstance().getString("030104")
        tvFeedback!!.text = LanguageUtil.getInstance().getString("030111")
        tvWifi!!.text = LanguageUtil.getInstance().getString("xzsz10001")
        tvCommunity!!.text = LanguageUtil.getInstance().getString("030112")

        val view3TvPolicy = findViewById<TextView>(R.id.view3_tvpolicy)!!
        val view3Lag = findViewById<TextView>(R.id.view3_lag)!!
        val view3Version = findViewById<TextView>(R.id.view3_tvversion)!!

        view3TvPolicy.text = LanguageUtil.getInstance().getString("030113")
        view3Lag.text = LanguageUtil.getInstance().getString("030114")
        view3Version.text = LanguageUtil.getInstance().getString("030115")
        tvDownloadInstructions!!.text = LanguageUtil.getInstance().getString("sz10001")

        val tvTip = findViewById<TextView>(R.id.tv_tip)!!
        tvTip.text = LanguageUtil.getInstance().getString("rk10001")
        // The VIP panel is rebuilt on each resume, so a purchase or expiry that happened elsewhere
        // is reflected on return.
        initVipView()

        // 加载设置页广告
        loadAd("settingbannerad_st")
    }

    /**
     * This only reloads the banner ad; the VIP panel itself is refreshed only in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVipData(bean: VipStateBean?) {
        // 加载设置页广告
        loadAd("settingbannerad_st")
    }

}
