/*
 * Shows the app's version and upgrade state and starts an upgrade check as soon as the screen is
 * created. checkUpgrade either reports an ongoing download or hands control to UpgradeUtil, whose
 * callbacks swap the stable label for the upgrade label and open the upgrade or download-error
 * dialogs. The lifecycle hooks share state through Constant: onPause sets serviceStarted, and
 * onResume clears it and, half a second later, forwards any pending Constant.lastError to the
 * media service once. Tapping the version text quickly many times shows and copies the device
 * serial.
 */
package sg.weltatra.vds.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.schabi.newpipe.App
import sg.weltatra.vds.R
import sg.weltatra.vds.bean.UpgradeBean
import sg.weltatra.vds.download.Constant
import sg.weltatra.vds.language.LanguageUtil
import sg.weltatra.vds.services.media.ServiceManager
import sg.weltatra.vds.upgrade.UpdateCallback
import sg.weltatra.vds.upgrade.UpgradeUtil
import sg.weltatra.vds.utils.AuditMode
import sg.weltatra.vds.utils.DeviceUtil
import sg.weltatra.vds.utils.DownloadUtil
import sg.weltatra.vds.utils.YLog
import sg.weltatra.vds.utils.YToast

open class UpgradeActivity : BaseInitActivity() {
    /**
     * Both fields track the version-text tap gesture: lastClickTime is 0 when no run of taps is in
     * progress.
     */
    var clickCount: Int = 0
    var lastClickTime: Long = 0

    //升级工具类
    private var upgradeUtil: UpgradeUtil? = null

    /**
     * 复制文本到剪贴板
     * @param text 需要复制的文本
     */
    private fun copyToClipboard(text: String) {
        try {
            // Any exception from the clipboard service is caught and only printed, so the caller
            // still shows its toast.
            val clipboard = App.getApp().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", text)
            clipboard.setPrimaryClip(clip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取版本号
     * @return 返回版本号
     **/
    private fun getVersionName(): String? {
        // The version name is appended directly after the 030402 label in initViews.
        return packageManager.getPackageInfo(packageName, 0).versionName
    }

    private fun initViews() {
        // 版本号
        findViewById<TextView>(R.id.version_tv)!!.text = LanguageUtil.getInstance()
            .getString("030402") + getVersionName()

        findViewById<TextView>(R.id.title)!!.text = (LanguageUtil.getInstance().getString("030401"))

        findViewById<ImageView>(R.id.iv_right)!!.visibility = View.GONE

        findViewById<ImageView>(R.id.activity_back)!!.setOnClickListener { finish() }

        
        findViewById<TextView>(R.id.stable_tv)!!.text= LanguageUtil.getInstance().getString("030403")
        findViewById<TextView>(R.id.upgrade_tv)!!.text = LanguageUtil.getInstance().getString("030404")
        findViewById<Button>(R.id.upgrade_btn)!!.text = LanguageUtil.getInstance().getString("030405")


        // 500ms 内连续点击 15 次版本号，复制并显示设备序列号
        findViewById<TextView>(R.id.version_tv)!!.setOnClickListener {
            // A tap 500 ms or more after the previous counted tap resets both fields and is not
            // counted itself; the first tap or any quicker tap stores the time and counts. With
            // taps 300 ms apart, the 15th makes clickCount 15 and shows the serial, while a 16th
            // quick tap makes it 16 and shows nothing more.
            if (lastClickTime != 0L && System.currentTimeMillis() - lastClickTime >= 500) {
                lastClickTime = 0
                clickCount = 0
            } else {
                lastClickTime = System.currentTimeMillis()
                clickCount++
                if (clickCount == 15) {
                    val str = "8001  SN:" + DeviceUtil.getSerial(App.getApp())
                    copyToClipboard(str)
                    YToast.showMessage(str)
                }
            }
        }

        //检测升级
        checkUpgrade()

        // The nullable lookup with ?. means a layout without tv_tip is simply skipped.
        findViewById<TextView?>(R.id.tv_tip)?.setText(LanguageUtil.getInstance().getString("rk10001"))

        val viewWebsite = findViewById<View?>(R.id.view_website)
        viewWebsite?.visibility = if (AuditMode.isFeatureEnabled("website_entrance")) View.VISIBLE else View.GONE
        viewWebsite?.setOnClickListener {
            val uri = Uri.parse(Constant.homeUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        // loadBannerAd is open, so a subclass can load a different ad slot.
        loadBannerAd()
    }

    //检测升级
    open fun checkUpgrade() {
        // While a download is running, the upgrade label replaces the stable label, a toast is
        // shown and no UpgradeUtil is created.
        if (DownloadUtil.getInstance().isDownloading()) {
            findViewById<View>(R.id.stable_tv)!!.visibility = View.GONE
            findViewById<View>(R.id.upgrade_tv)!!.visibility = View.VISIBLE
            YToast.showLocalizedMessage("010713")
            return
        }

        // upgradeUtil is assigned before upgradeUtil.checkUpgrade(this, 2) is called, and the
        // callbacks below read that field to show their dialogs.
        upgradeUtil = UpgradeUtil(object : UpdateCallback {
            // 升级确认回调
            override fun onUpdateConfirmed(result: UpgradeBean?) {
                // 显示升级对话框
                upgradeUtil!!.showUpgradeDialog(this@UpgradeActivity, result)
            }

            // 显示升级提示回调
            override fun onUpgradeNoticeShown() {
                findViewById<View>(R.id.stable_tv)!!.visibility = View.GONE
                findViewById<View>(R.id.upgrade_tv)!!.visibility = View.VISIBLE
            }

            // 退出回调
            override fun onExitRequested() {}

            // 下载错误回调
            override fun onDownloadError(forceUpgrade: Boolean) {
                // The error dialog is shown only if upgradeUtil is still set.
                if (upgradeUtil != null) {
                    upgradeUtil!!.showDownloadErrorDialog(this@UpgradeActivity, forceUpgrade)
                }
            }
        })
        upgradeUtil!!.checkUpgrade(this, 2)
    }

    /**
     * 初始化加载设置页广告
     */
    open fun loadBannerAd(){
        loadAd("settingbannerad_v")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)

        // Clearing lastError here keeps a value left from earlier from being sent to the media
        // service on the first resume.
        Constant.lastError = null

        initViews()
    }

    override fun onPause() {
        // serviceStarted is set before super.onPause() and cleared again in onResume, so it stays
        // true only while this screen is paused.
        Constant.serviceStarted = true
        super.onPause()
        YLog.debug("UpgradeActivity  onPause")
    }

    override fun onResume() {
        super.onResume()
        Constant.serviceStarted = false
        YLog.debug("installApk  onResume  " + Constant.lastError)
        // The install request runs 500 ms after resume on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({ this.sendInstallRequest() }, 500)
    }

    private fun sendInstallRequest() {
        // Only a non-empty lastError is forwarded, under the key "file" with action_flag 2. It is
        // cleared afterwards so the same request is not sent again on a later resume.
        if (!TextUtils.isEmpty(Constant.lastError)) {
            val bundle = Bundle()
            bundle.putInt("action_flag", 2)
            bundle.putString("file", Constant.lastError)
            ServiceManager.startMediaService(bundle)
            Constant.lastError = null
        }
    }
}
