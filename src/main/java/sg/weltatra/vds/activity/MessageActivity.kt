/*
 * Shows this device's feedback replies as a paged list fetched from the server 20 at a time.
 * onCreate wires the refresh layout and adapter, then requests page 1. Pulling to refresh resets
 * the shared page counter to 1, and loading more increments it; both paths go through loadPage.
 * loadPage hands each response to showResult, which replaces the list for page 1 or appends for
 * later pages and ends the matching header or footer animation.
 */
package sg.weltatra.vds.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.schabi.newpipe.App
import sg.weltatra.vds.R
import sg.weltatra.vds.adapter.MessageAdapter
import sg.weltatra.vds.bean.FeedBackBean
import sg.weltatra.vds.databinding.ActivityMessageBinding
import sg.weltatra.vds.datacollection.DataCollectionTool
import sg.weltatra.vds.language.LanguageUtil
import sg.weltatra.vds.net.VdsApiClient
import sg.weltatra.vds.net.base.BaseObserver
import sg.weltatra.vds.net.base.BaseResponseData
import sg.weltatra.vds.net.life.RxHelper
import sg.weltatra.vds.net.life.RxLife
import sg.weltatra.vds.utils.DeviceUtil

/**
 * 留言板页面 — 显示反馈回复列表。
 */
class MessageActivity : BaseInitActivity() {

    private lateinit var binding: ActivityMessageBinding
    private lateinit var adapter: MessageAdapter
    /**
     * Number of the most recently requested page; it is 0 until onCreate sets it to 1.
     */
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Title bar
        binding.includeTitle.title.text = LanguageUtil.getInstance().getString("030301")
        binding.includeDefalut.prompt.text = LanguageUtil.getInstance().getString("030302")
        // Hidden at start; showResult reveals it only when page 1 comes back empty or fails.
        binding.includeDefalut.layout.visibility = View.GONE
        goBack(findViewById<ImageView>(R.id.activity_back))

        // SmartRefreshLayout
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 1 makes showResult replace the adapter's items instead of
                // appending.
                page = 1
                loadPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter advances before the request, so after page 1 this asks for page 2;
                // onFailure may roll it back.
                page++
                loadPage(page)
            }
        })

        // RecyclerView
        binding.recyclerView.isFocusableInTouchMode = false
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isFocusable = false
        adapter = MessageAdapter(this)
        binding.recyclerView.adapter = adapter

        // Initial load
        page = 1
        loadPage(1)

        // Ad
        loadAd("settingbannerad_tfm")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on first creation.
        DataCollectionTool.reportEvent("home_more_set_feedback_reply")
    }

    private fun loadPage(targetPage: Int) {
        val params = HashMap<String, String>()
        // The device serial selects whose feedback list the server returns.
        val serial = DeviceUtil.getSerial(App.getApp().applicationContext)
        params["equipmentNum"] = serial
        // pageNum starts at 1. The initial load and onRefresh both request page 1, so the first
        // onLoadMore asks for page 2.
        params["pageNum"] = "$targetPage"
        params["pageSize"] = "20"
        VdsApiClient.getInstance().apiService
            .getFeedBackList(params)
            .compose(RxHelper.ioToMainTransformer())
            .`as`(RxLife.bindUntilDestroy<BaseResponseData<FeedBackBean?>?>(this@MessageActivity))
            .subscribe(object : BaseObserver<BaseResponseData<FeedBackBean?>?>() {
                public override fun onSuccess(data: BaseResponseData<FeedBackBean?>?) {
                    // A response without data counts as an empty page: placeholder for page 1,
                    // no-more-data for later pages.
                    if (data?.data != null) {
                        showResult(targetPage, data.data?.list)
                    } else {
                        showResult(targetPage, null)
                    }
                }

                override fun onFailure(throwable: Throwable?, code: Int, msg: String?) {
                    // A failed first page shows the placeholder; a failed later page keeps the list
                    if (targetPage == 1) {
                        showResult(1, null)
                    } else {
                        // Decrements only if no refresh has reset the counter in the meantime. For
                        // example, if page 3 fails while page is still 3, it drops to 2 and the
                        // next load-more retries 3.
                        if (page == targetPage) page--
                        binding.refreshLayout.finishLoadMore()
                    }
                }
            })
    }

    private fun showResult(targetPage: Int, list: List<FeedBackBean.DataItem?>?) {
        if (targetPage == 1) {
            binding.refreshLayout.finishRefresh()
            // An empty first page hides the list and shows the placeholder. The adapter's previous
            // items are left in place.
            if (list == null || list.size == 0) {
                // Show empty view
                binding.includeDefalut.layout.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.INVISIBLE
                return
            }
            // Replaces all adapter contents, dropping any pages appended earlier.
            adapter.setItems(list)
        } else {
            binding.refreshLayout.finishLoadMore()
            if (list == null || list.size == 0) {
                // The page counter stays at the empty page number, and the footer stops offering
                // more loads.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                return
            }
            adapter.appendItems(list)
        }
    }
}
