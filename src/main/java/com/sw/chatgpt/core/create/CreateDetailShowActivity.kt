/*
 * Shows a detail screen that joins the passed-in keyword entries into one prompt, checks it
 * against the sensitive-word list, and asks the view model to stream an AI-written text for it.
 * Intent extras written by start are read in initIntentData. initView then builds content and,
 * when the word list is ready and the prompt is clean, starts the first request. The rebuild
 * button repeats the same check and request with the same content. Observers registered in
 * initResponseListener append streamed chunks, lock the rebuild button while generating, and
 * unlock it with a word count or an error message when the stream ends.
 */
package com.sw.chatgpt.core.create

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import com.silas.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.chat.VIPDialogHelper
import com.sw.chatgpt.core.chat.dialog.BannedAlertDialog
import com.sw.chatgpt.core.chat.dialog.SensitiveAlertDialog
import com.sw.chatgpt.core.create.bean.CreateDetailBean
import com.sw.chatgpt.databinding.ActivityCreateDetailShowBinding
import com.sw.chatgpt.event.SwitchPageEvent
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.SensitiveWordUtil
import com.sw.chatgpt.util.WordTrueCount
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * create 详情 显示页面
 *
 */
class CreateDetailShowActivity : BaseMvvmActivity<ActivityCreateDetailShowBinding, CreateViewModel>() {

    /**
     * id is passed along with content to sendAiCreate; it defaults to 0 when the extra is missing.
     */
    private var id: Int = 0
    private var bean: CreateDetailBean? = null
    private var title: String? = null
    /**
     * Prompt text built once in initView and reused unchanged by every rebuild click.
     */
    private var content: String = ""

    override fun initIntentData() {
        id = intent.getIntExtra(KEY_CREATE_DETAIL_BEAN_ID, 0)
        bean = intent.getSerializableExtra(KEY_CREATE_DETAIL_BEAN) as CreateDetailBean
        title = intent.getStringExtra(KEY_CREATE_DETAIL_TITLE)
    }

    override fun initView() {
        initTitle(title.toString())

        // 拼接关键词
        bean?.list!!.forEach {
            // Each entry adds "title: result; ", so the entries (Topic, Spring) and (Style, Poem)
            // give "Topic: Spring; Style: Poem; ", keeping the trailing separator.
            content += it.title + ": "+ it.result+"; "
        }

        // 显示关键词
        binding.tvCreateShowTitleContent.text = "输入关键词：\n" + content

        // 正常操作
        if (SpSensitiveWord.getWordsInit()) {
            // The prompt is sent only when the word list is initialized and contains none of its
            // words; otherwise a violation report is sent, and its result opens a dialog in
            // initResponseListener.
            if (SensitiveWordUtil.contains(content)) {
                viewModel.sendViolationInfo()
                binding.tvCreateShowContent.text = "存在敏感词，请检查后重试"
            } else {
                // 开始生成内容
                viewModel.sendAiCreate(content, id)
            }
        } else {
            // 词库未初始化
            ToastUtil.showAtCenter("网络异常，请重试")
            // While the list is not ready nothing is generated; getWord is requested so that a
            // later rebuild click can pass the check.
            viewModel.getWord()
        }
    }

    override fun initListener() {
        binding.tvCreateShowRebuild.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // 正常操作
                if (SpSensitiveWord.getWordsInit()) {
                    if (SensitiveWordUtil.contains(content)) {
                        viewModel.sendViolationInfo()
                        binding.tvCreateShowContent.text = "存在敏感词，请检查后重试"
                    } else {
                        viewModel.sendAiCreate(content, id)
                        // Clearing is needed because stream chunks are appended to whatever text
                        // is shown; the word count stays hidden until the new stream finishes.
                        binding.tvCreateShowContent.text = ""
                        binding.tvCreateShowNum.visibility = View.GONE
                    }
                } else {
                    // 词库未初始化
                    ToastUtil.showAtCenter("网络异常，请重试")
                    viewModel.getWord()
                }
            }
        })

        // 复制
        binding.tvCreateShowCopy.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies exactly the displayed text, which can be a partial stream or an error
                // message if tapped before generation ends.
                cm.setPrimaryClip(ClipData.newPlainText("Label", binding.tvCreateShowContent.text.toString()))
                ToastUtil.show("已复制到粘贴板~")
            }
        })

        // 长按可选中复制
        binding.tvCreateShowContent.setOnLongClickListener(View.OnLongClickListener { v: View? ->
            binding.tvCreateShowContent.setTextIsSelectable(true)
            // Making the text selectable, then focusing it with select-all-on-focus, lets the user
            // pick text; returning true consumes the long click.
            binding.tvCreateShowContent.requestFocus()
            binding.tvCreateShowContent.setSelectAllOnFocus(true)
            true
        })
    }

    override fun initResume() {

    }

    override fun initResponseListener() {
        super.initResponseListener()

        // AI写作回复
        viewModel.sendStreamMsgResult.observe(this) {
            // Each emission is one chunk of the streamed reply; the button stays disabled and
            // labelled as generating until sendStreamFinalResult arrives.
            it?.let {
                // 回复中
                binding.tvCreateShowRebuild.isEnabled = false
                binding.tvCreateShowRebuild.text = "生成中..."

                // 当返回此code，提示开通会员
                if (it.resultCode == -3) {
                    binding.tvCreateShowContent.text = it.resultMsg
                    VIPDialogHelper.openVip(this, 2)
                } else {
                    binding.tvCreateShowContent.text = binding.tvCreateShowContent.text.toString() + it.message
                }

                // 滚动至底部
                binding.nsvMain.fullScroll(View.FOCUS_DOWN)
            }
        }
        // 回复结束
        viewModel.sendStreamFinalResult.observe(this) {
            // true marks a completed stream, and the counter shows WordTrueCount's count of the
            // full text; any other value, null included, replaces the text with an error message.
            // Both paths re-enable the rebuild button.
            if (it == true) {
                binding.tvCreateShowNum.text = "${WordTrueCount.getMSWordsCount(binding.tvCreateShowContent.text.toString())}字"
                binding.tvCreateShowNum.visibility = View.VISIBLE
            } else {
                binding.tvCreateShowContent.text = "哎呀，出错了，重试看看吧"
                binding.tvCreateShowRebuild.visibility = View.VISIBLE
            }
            binding.tvCreateShowRebuild.isEnabled = true
            binding.tvCreateShowRebuild.text = "重新生成"
        }

        viewModel.sendViolationInfoResult.observe(this) {
            it?.let {
                val dialog: DialogFragment
                // 封号
                if (!TextUtils.isEmpty(it.violationEndTime)) {
                    dialog = BannedAlertDialog()
                } else {
                    // 敏感词
                    dialog = SensitiveAlertDialog()
                }
                DialogHelper.show(this@CreateDetailShowActivity, dialog)
            }
        }
    }

    /************************************* EventBus  */
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(event: SwitchPageEvent) {
        // Any SwitchPageEvent finishes this screen; it is delivered on the main thread because
        // useEventBus returns true.
        finish()
    }

    /************************************* 跳转路由  */
    companion object {
        private const val KEY_CREATE_DETAIL_BEAN_ID = "key_create_detail_bean_id"
        private const val KEY_CREATE_DETAIL_BEAN = "key_create_detail_bean"
        private const val KEY_CREATE_DETAIL_TITLE = "key_create_detail_title"

        @JvmStatic
        fun start(context: Context, id: Int, item: CreateDetailBean, title: String) {
            // The extras written here under the companion keys are the ones initIntentData reads
            // back, so the keys and value types must stay matched.
            context.startActivity(Intent(context, CreateDetailShowActivity::class.java)
                .putExtra(KEY_CREATE_DETAIL_BEAN_ID, id)
                .putExtra(KEY_CREATE_DETAIL_BEAN, item)
                .putExtra(KEY_CREATE_DETAIL_TITLE, title))
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_create_detail_show
    }

    override fun initData() {}
}
