package sg.weltatra.vds.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import sg.weltatra.vds.R
import sg.weltatra.vds.language.LanguageUtil
import sg.weltatra.vds.utils.Md5Util
import sg.weltatra.vds.utils.SharePreferenceDataUtil
import sg.weltatra.vds.utils.VDSUtils
import sg.weltatra.vds.utils.YToast

/**
 * Password of the private folder. Not set yet: the password is entered twice and stored. Set:
 * it is asked for first; started for a result, the right password ends the screen with
 * RESULT_OK, otherwise (change password) a new one is then entered twice. The MD5 of the
 * password is kept under "IS_FIRST_PRIVATE_FOLDER", the value VDSUtils.isPrivateFolderSet reads.
 */
class PrivateFolderSetAty : BaseInitActivity() {

    private var tvTip: TextView? = null
    private var edtPassword: EditText? = null
    private var step = STEP_NEW
    /**
     * The first entry of a new password, compared with the second.
     */
    private var firstEntry: String? = null
    private var forResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_folder_set)
        forResult = intent.getBooleanExtra("forResult", false)
        findViewById<TextView>(R.id.title)!!.text = LanguageUtil.getInstance().getString("070101")
        goBack(findViewById(R.id.activity_back))
        tvTip = findViewById(R.id.tv_tip)
        edtPassword = findViewById(R.id.edt_password)
        findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener { onConfirm() }
        showStep(if (VDSUtils.isPrivateFolderSet(this)) STEP_VERIFY else STEP_NEW)
    }

    private fun showStep(newStep: Int) {
        step = newStep
        edtPassword?.setText("")
        tvTip?.text = when (newStep) {
            STEP_VERIFY -> "Enter the password of the private folder"
            STEP_CONFIRM -> "Enter the new password again"
            else -> "Enter a new password for the private folder"
        }
    }

    private fun onConfirm() {
        val password = edtPassword?.text?.toString() ?: ""
        if (password.isEmpty()) {
            return
        }
        when (step) {
            STEP_VERIFY -> {
                val stored = SharePreferenceDataUtil.getString(this, KEY_PASSWORD)
                if (stored != Md5Util.getMd5(password.toByteArray())) {
                    YToast.showMessage("Wrong password")
                    edtPassword?.setText("")
                } else if (forResult) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    showStep(STEP_NEW)
                }
            }
            STEP_NEW -> {
                firstEntry = password
                showStep(STEP_CONFIRM)
            }
            else -> {
                if (password != firstEntry) {
                    YToast.showMessage("The passwords do not match")
                    firstEntry = null
                    showStep(STEP_NEW)
                } else {
                    SharePreferenceDataUtil.putString3(this, KEY_PASSWORD, Md5Util.getMd5(password.toByteArray()))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    companion object launcher {
        private const val KEY_PASSWORD = "IS_FIRST_PRIVATE_FOLDER"
        private const val STEP_VERIFY = 0
        private const val STEP_NEW = 1
        private const val STEP_CONFIRM = 2

        /**
         * Sets the password, or changes it once the old one is given.
         */
        fun start(context: Context) {
            val intent = Intent(context, PrivateFolderSetAty::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Asks for the password (or sets the first one) and answers RESULT_OK under requestCode.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, PrivateFolderSetAty::class.java)
            intent.putExtra("forResult", true)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
