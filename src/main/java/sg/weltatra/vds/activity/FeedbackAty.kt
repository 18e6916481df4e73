package sg.weltatra.vds.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.schabi.newpipe.App
import sg.weltatra.vds.R
import sg.weltatra.vds.databinding.ActivityFeedbackBinding
import sg.weltatra.vds.datacollection.DataCollectionTool
import sg.weltatra.vds.dialog.ProgressDialog
import sg.weltatra.vds.language.LanguageUtil
import sg.weltatra.vds.module.home.H5Activity
import sg.weltatra.vds.net.VdsApiClient
import sg.weltatra.vds.net.base.BaseObserver
import sg.weltatra.vds.net.base.BaseResponseData
import sg.weltatra.vds.net.life.RxHelper
import sg.weltatra.vds.net.life.RxLife
import sg.weltatra.vds.utils.DeviceUtil
import sg.weltatra.vds.utils.LocationUtil
import sg.weltatra.vds.utils.YToast

class FeedbackAty : BaseInitActivity() {

    private var binding: ActivityFeedbackBinding? = null
    private var backImage: ImageView? = null
    private var problemEdit: EditText? = null
    private var problemCounter: TextView? = null
    private var urlEdit: EditText? = null
    private var urlCounter: TextView? = null
    private var submitButton: TextView? = null
    /**
     * Problem mode is the default, and only a url extra switches the screen to URL mode at start.
     */
    private var problemSelected = true

    /**
     * This highlights the suggestion option and clears the URL option, then re-checks submit,
     * because the two modes have different rules.
     */
    private fun selectProblem() {
        problemSelected = true
        binding!!.ivMoreWeb.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_check_un))
        binding!!.tvMoreWeb.setTextColor(Color.parseColor("#3C3F48"))
        binding!!.ivSuggestion.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_check))
        binding!!.tvSuggestion.setTextColor(Color.parseColor("#F14649"))
        updateSubmitState()
    }

    private fun initViews() {
        backImage = findViewById<ImageView>(R.id.activity_back)
        problemEdit = findViewById<EditText>(R.id.et_problem)
        problemCounter = findViewById<TextView>(R.id.tv_problem)
        urlEdit = findViewById<EditText>(R.id.et_url)
        urlCounter = findViewById<TextView>(R.id.tv_url)
        submitButton = findViewById<TextView>(R.id.tv_feed)
        submitButton!!.text = LanguageUtil.getInstance().getString("000016")
        problemEdit!!.hint = LanguageUtil.getInstance().getString("030202")
        urlEdit!!.hint = LanguageUtil.getInstance().getString("030203")
        binding!!.tvSuggestion.text = LanguageUtil.getInstance().getString("030204")
        binding!!.tvMoreWeb.text = LanguageUtil.getInstance().getString("030205")
        // The localized text is a format string that takes the app name as its argument.
        binding!!.tvCommunity.text = String.format(
            LanguageUtil.getInstance().getString("030208"),
            getString(R.string.app_name)
        )
    }

    private fun loadUnreadStatus() {
        val serial = DeviceUtil.getSerial(
            App.getApp().applicationContext
        )
        VdsApiClient.getInstance().getApiService().getFeedBackUnRead(serial)
            .compose(RxHelper.ioToMainTransformer())
            .`as`(RxLife.bindUntilDestroy(this))
            .subscribe(object : BaseObserver<BaseResponseData<Boolean?>?>() {
                // A failed check leaves the icon as it is, which is the plain icon set in onCreate
                // unless an earlier check changed it.
                override fun onFailure(e: Throwable?, i: Int, s: String?) {}
                override fun onSuccess(baseResponseData: BaseResponseData<Boolean?>?) {
                    // A null response or null data counts as "no unread messages".
                    if (baseResponseData?.data == true) {
                        binding!!.include.ivRight.setImageResource(R.drawable.iv_message_notify)
                    } else {
                        binding!!.include.ivRight.setImageResource(R.drawable.iv_message)
                    }
                }
            })
    }

    private fun selectUrl() {
        problemSelected = false
        binding!!.ivMoreWeb.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_check))
        binding!!.tvMoreWeb.setTextColor(Color.parseColor("#F14649"))
        binding!!.ivSuggestion.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_check_un))
        binding!!.tvSuggestion.setTextColor(Color.parseColor("#3C3F48"))
        updateSubmitState()
    }

    fun setSubmitEnabled(enabled: Boolean) {
        submitButton!!.setEnabled(enabled)
    }

    /**
     * Problem mode needs at least 6 characters after trimming, and URL mode also needs a non-empty
     * trimmed URL. For example, "  abc  " trims to 3 characters, so submit stays disabled.
     */
    fun updateSubmitState() {
        if (problemSelected) {
            // The trim predicate drops spaces and every control character, so whitespace alone
            // never counts toward the minimum.
            if (problemEdit!!.text.toString().trim { it <= ' ' }.length < 6) {
                setSubmitEnabled(false)
                submitButton!!.setBackgroundResource(R.drawable.shape_btn_cancel_bg)
                submitButton!!.setTextColor(Color.parseColor("#A4A4A4"))
            } else {
                setSubmitEnabled(true)
                submitButton!!.setBackgroundResource(R.drawable.shape_btn_ok_bg)
                submitButton!!.setTextColor(Color.parseColor("#FFFFFF"))
            }
        } else if (problemEdit!!.text.toString().trim { it <= ' ' }.length >= 6
            && urlEdit!!.text.toString().trim { it <= ' ' }.length != 0
        ) {
            setSubmitEnabled(true)
            submitButton!!.setBackgroundResource(R.drawable.shape_btn_ok_bg)
            submitButton!!.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            setSubmitEnabled(false)
            submitButton!!.setBackgroundResource(R.drawable.shape_btn_cancel_bg)
            submitButton!!.setTextColor(Color.parseColor("#A4A4A4"))
        }
    }

    /**
     * The toolbar back action and the system back press both report the same event.
     */
    override fun goBack(view: View) {
        super.goBack(view)
        trackBack()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackBack()
    }

    fun trackBack() {
        DataCollectionTool.reportSimpleEvent("home_more_set_feedback_Back")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        initViews()
        // This is the default icon until the unread check in onResume answers.
        binding!!.include.ivRight.setImageResource(R.drawable.iv_message)
        binding!!.include.ivRight.visibility = View.VISIBLE
        binding!!.include.ivRight.setOnClickListener(View.OnClickListener { view: View? ->
            DataCollectionTool.reportSimpleEvent("home_more_set_feedback_Notify")
            startActivity(Intent(this@FeedbackAty, MessageActivity::class.java))
        })
        // This only disables the button and does not restyle it. The disabled look comes from
        // updateSubmitState.
        setSubmitEnabled(false)
        goBack(backImage!!)
        binding!!.tvCommunity.setOnClickListener(View.OnClickListener { view: View? ->
            DataCollectionTool.reportSimpleEvent("home_more_set_feedback_Com")
            H5Activity.startForResult(this@FeedbackAty, 4)
        })
        binding!!.include.title.text = LanguageUtil.getInstance().getString("030201")
        val url = intent.getStringExtra("url")
        // The url extra is applied before the text watchers are attached, so its counter is set by
        // hand here, and selectUrl re-evaluates the submit state.
        if (url != null) {
            urlEdit!!.setText(url)
            urlCounter?.setText("${url.length}/500")
            selectUrl()
        }
        problemEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable) {
                updateSubmitState()
                // The counter shows the untrimmed length, so it can read 8/500 while the trimmed
                // check still sees fewer than 6 characters.
                problemCounter!!.text =
                    "" + problemEdit!!.text.toString().length + "/500"
            }
        })
        urlEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                updateSubmitState()
                urlCounter!!.text =
                    "" + urlEdit!!.text.toString().length + "/500"
            }
        })
        submitButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This analytics event is sent before the request, so it is reported even when the
                // upload later fails.
                val hashMap: MutableMap<String, String> = HashMap<String, String>()
                hashMap["url"] = urlEdit!!.text.toString()
                hashMap["content"] = problemEdit!!.text.toString()
                DataCollectionTool.reportCommonEvent("home_more_set_feedback_Upload", hashMap)
                val hashMap2: MutableMap<String, String> = HashMap<String, String>()
                hashMap2["url"] = urlEdit!!.text.toString()
                hashMap2["content"] = problemEdit!!.text.toString()
                // "1" marks problem feedback and "2" marks URL feedback, following problemSelected
                // at the moment of the click.
                hashMap2["feedbackType"] = if (problemSelected) "1" else "2"
                hashMap2["version"] = "2.7.1"
                hashMap2["country"] =
                    LocationUtil.getInstance().getCountry()
                hashMap2["Product_key"] = "gosave"
                // Both callbacks dismiss this dialog, and only success closes the screen. On
                // failure the user stays here with the text intact and can retry.
                ProgressDialog.showDefault(this@FeedbackAty)
                VdsApiClient.getInstance().getApiService().feedBack(hashMap2)
                    .compose(RxHelper.ioToMainTransformer())
                    .`as`(RxLife.bindUntilDestroy(this@FeedbackAty))
                    .subscribe(object : BaseObserver<BaseResponseData<Boolean?>?>() {
                        override fun onFailure(e: Throwable?, i: Int, s: String?) {
                            YToast.showLocalizedMessage("030209")
                            ProgressDialog.dismissCurrent()
                        }

                        override fun onSuccess(baseResponseData: BaseResponseData<Boolean?>?) {
                            ProgressDialog.dismissCurrent()
                            YToast.showLocalizedMessage("030207")
                            finish()
                        }
                    })
            }
        })
        binding!!.ivSuggestion.setOnClickListener { selectProblem() }
        binding!!.tvSuggestion.setOnClickListener { selectProblem() }
        binding!!.ivMoreWeb.setOnClickListener { selectUrl() }
        binding!!.tvMoreWeb.setOnClickListener { selectUrl() }
        loadAd("settingbannerad_tf")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the unread badge refreshes after returning from
        // MessageActivity.
        loadUnreadStatus()
        DataCollectionTool.reportEvent("home_more_set_feedback")
    }
}
