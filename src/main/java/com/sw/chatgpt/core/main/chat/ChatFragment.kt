/*
 * Runs the main chat screen, which shows one conversation of type -1 in a RecyclerView backed by
 * ChatAdapter. Questions reach the view model through ChatInfoCheckHelper, either as typed text or
 * by press-and-hold voice input, and ChatViewModelHelper receives the adapter, list and input
 * views so it can work with them. A text-to-speech synthesizer reads single replies aloud, and
 * speakingPosition plus each bean's speaking flag keep the play buttons in step with it. A camera
 * OCR round trip fills the input box, a multiple-select mode deletes checked messages, and an
 * unpaid-order banner is shown until a countdown hides it. The adapter is a lateinit created in
 * initData, so the listener and response-listener setup, which both read it, must run after
 * initData.
 */
package com.sw.chatgpt.core.main.chat

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.baidu.ocr.ui.camera.CameraActivity
import com.google.gson.Gson
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.base.mvvm.BaseMvvmFragment
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.statusbar.StatusBarHelper
import com.sw.chatgpt.MyApplication
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpOcr
import com.sw.chatgpt.chache.SpVoice
import com.sw.chatgpt.config.APP
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.chat.ChatInfoCheckHelper
import com.sw.chatgpt.core.chat.ChatPopupWindowHelper
import com.sw.chatgpt.core.chat.ChatViewModel
import com.sw.chatgpt.core.chat.ChatViewModelHelper
import com.sw.chatgpt.core.chat.OCRHelper
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.core.chat.bean.ScanBean
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.chat.dialog.BannedAlertDialog
import com.sw.chatgpt.core.chat.dialog.MarqueeShowDialog
import com.sw.chatgpt.core.customer.CustomerReplyActivity
import com.sw.chatgpt.core.pay.PayActivity
import com.sw.chatgpt.core.setting.SettingActivity
import com.sw.chatgpt.core.subscription.SubscriptionActivity
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.databinding.FragmentChatBinding
import com.sw.chatgpt.event.LimitCountEvent
import com.sw.chatgpt.event.MultipleSelectEvent
import com.sw.chatgpt.event.RefreshChatEvent
import com.sw.chatgpt.event.StopListenEvent
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.AnimationUtil
import com.sw.chatgpt.util.AppInfoUtils
import com.sw.chatgpt.util.DateUtil
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.FileUtil
import com.sw.chatgpt.util.MarqueeHelper
import com.sw.chatgpt.util.SoftKeyboardHelper
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The synthesizer, countdown timer, pending order and speakingPosition are fragment state shared
 * between the click handlers, the observers and the lifecycle callbacks.
 */
class ChatFragment : BaseMvvmFragment<FragmentChatBinding, ChatViewModel>() {
    /**
     * Null until initData creates it, and released in onDestroyView; every use goes through a safe
     * call, so a missing synthesizer turns speech actions into no-ops.
     */
    private var speecher: SpeechSynthesizer? = null

    lateinit var adapter: ChatAdapter
    /**
     * At most one countdown is kept; the unpaid-order observer stops the old one before it makes a
     * new one.
     */
    private var timer: CountDownTimerSupport? = null

    private var viewModelHelper: ChatViewModelHelper? = null

    /**
     * Latest unpaid order from the view model; while it is null, tapping the banner asks for it
     * again instead of opening payment.
     */
    private var payBean: UnPayBean? = null

    /**
     * 正在阅读的位置
     */
    private var speakingPosition: Int = -1

    override fun getLayout() = R.layout.fragment_chat


    /**
     * Matches the camera result in onActivityResult to the scan button's request.
     */
    private val REQUEST_CODE_GENERAL_BASIC = 106


    /**
     * Runs on every resume, so the free-count label and the unpaid-order banner are re-read
     * whenever the screen comes back.
     */
    override fun initResume() {
        initShowFreeCount()
        viewModel.getUnPayOrder()
    }

    override fun initData() {
        // The init listener is empty, so a failed engine start is not reported here.
        speecher = SpeechSynthesizer.createSynthesizer(
            requireContext()
        ) {

        }
        // On first run the default voice is both applied and saved, so later runs take the else
        // branch with the saved name; speed is 60 on both paths.
        if (TextUtils.isEmpty(SpVoice.getVoice())) {
            speecher?.setParameter(SpeechConstant.VOICE_NAME, "x3_panting")
            speecher?.setParameter(SpeechConstant.SPEED, "60")
            SpVoice.setVoice("x3_panting")
        } else {
            speecher?.setParameter(SpeechConstant.VOICE_NAME, SpVoice.getVoice())
            speecher?.setParameter(SpeechConstant.SPEED, "60")
        }
        viewModel.getHotWords()
        viewModel.getChatMarquee()
        // 启动时获取敏感词库，检查发送内容前需要它
        viewModel.getWord()
        adapter = ChatAdapter(requireContext())
        // A grid with span count 1 lays the messages out as a single column.
        binding.rvChatMain.layoutManager = GridLayoutManager(requireActivity(), 1)
        binding.rvChatMain.adapter = adapter
        // 载入聊天记录，收尾未回答完成的数据
        viewModel.getAllChatAIInfoNoThinkingByType(requireContext(), -1)
    }


    override fun initView() {
        initBottomView()
        StatusBarHelper.initFragmentStatusBar(requireActivity() as BaseActivity, binding.clChatTitle)
        // When the flag is off, both the subscription entry and the scan entry are hidden.
        if (!AdConfig.OPEN_WECHAT_AND_AD) {
            binding.ivChatSubscribe.visibility = View.GONE
            binding.ivChatScan.visibility = View.GONE
        }
        if (ConfigManager.app == APP.ChatBot) {
            binding.tvChatTitle.text = "聊天大师"
        } else {
            binding.tvChatTitle.text =
                AppInfoUtils.getAppNameUpper(MyApplication.getInstance())
        }
    }

    override fun initListener() {
        binding.clChatMarquee.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                DialogHelper.show(
                    this@ChatFragment,
                    MarqueeShowDialog()
                )
            }
        })

        binding.ivChatEditChange.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The selected state is the only record of input mode; initBottomView reads it to
                // choose between the text box and the hold-to-talk bar.
                binding.ivChatEditChange.isSelected = !binding.ivChatEditChange.isSelected
                initBottomView()
                viewModelHelper?.scrollBottom(binding.svMain, binding.rvChatMain)
            }
        })
        binding.ivChatScan.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // 如果OCR 初始化凭听里有一个失败的情况，则不能使用本功能
                if (SpOcr.getInit()) {
                    // The output path must be the same file that onActivityResult later hands to
                    // OCR, because both call FileUtil.getSaveFile.
                    val intent = Intent(context, CameraActivity::class.java)
                    intent.putExtra(
                        CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(MyApplication.getInstance())
                            .absolutePath
                    )
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL)
                    startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC)
                }
            }
        })
        binding.ivChatSend.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The same input text is passed for both text arguments, with -1 as the
                // conversation type.
                ChatInfoCheckHelper(requireActivity() as BaseActivity, viewModel)
                    .checkEdit(
                        -1,
                        binding.etChatInfo.text.toString(),
                        binding.etChatInfo.text.toString()
                    )
            }
        })
        binding.ivChatSubscribe.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                startActivity(SubscriptionActivity::class.java)
            }

        })

        // Positions here are data indices, so each notify adds headerLayoutCount to reach the
        // adapter row; the view id payload asks for a partial rebind of that one child.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_check -> {
                    ((adapter.data[position]) as ChatAIInfoBean).isCheck =
                        !((adapter.data[position]) as ChatAIInfoBean).isCheck
                    adapter.notifyItemChanged(position + adapter.headerLayoutCount, R.id.iv_check)
                }
                // Tapping the playing animation always stops playback; it never starts it.
                R.id.svga_speech -> {
                    stopSpeech(position)
                }
                R.id.iv_copy -> {
                    val mClipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    mClipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            "Label",
                            (adapter.data[position] as ChatAIInfoBean).content
                        )
                    )
                    ToastUtil.show("已复制到粘贴板~")
                }
            }
        }

        adapter.setOnPopItemClickListener(object : ChatAdapter.PopItemClickListener {
            override fun copy(content: String) {
                val mClipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                mClipboard.setPrimaryClip(ClipData.newPlainText("Label", content))
                ToastUtil.show("已复制到粘贴板~")
            }

            override fun speak(position: Int, content: String) {
                // Acts as a toggle on the row's speaking flag: a silent row starts playing and a
                // playing row stops.
                if (!adapter.data[position].speaking)
                    startSpeech(position, content)
                else
                    stopSpeech(position)
            }

            override fun delete(position: Int) {
                viewModel.deleteChatInfo(
                    requireContext(),
                    adapter.data[position]
                )
            }

            override fun multipleChoice() {
                // Shows a checkbox on every message with nothing ticked, then announces
                // multiple-select mode through the event bus.
                for (bean in adapter.data) {
                    bean.isShowCheck = true
                    bean.isCheck = false
                }
                adapter.notifyDataSetChanged()
                binding.clMultipleSelect.visibility = View.VISIBLE
                EventBusHelper.post(MultipleSelectEvent(true))
            }

            override fun askAgain(position: Int) {
                // The ban end time is parsed with the given pattern; only a positive time still in
                // the future blocks. For example, an end time one hour ahead leaves a difference
                // of about 3,600,000 ms, which is greater than 0, so the banned dialog opens
                // instead of re-asking.
                val alertTime: Long =
                    DateUtil.getStringToTimeLong(SpUser.getAlertEndTime(), "yyyy-MM-dd HH:mm:ss")
                if (alertTime > 0 && alertTime - System.currentTimeMillis() > 0) {
                    DialogHelper.show(this@ChatFragment, BannedAlertDialog())
                } else {
                    // Questions flagged as sensitive are not re-sent, and the user gets no
                    // feedback.
                    val isSensitive = adapter.data[position].isSensitive
                    if (isSensitive)
                        return
                    // Builds a fresh bean of type -1 for the current user, with the original
                    // question in both text slots, and adds it through the view model.
                    viewModel.addAiChatInfo(
                        requireContext(),
                        ChatAIInfoBean(
                            0,
                            false,
                            -1,
                            true,
                            adapter.data[position].question,
                            true,
                            false,
                            SpUser.getUserInfo().getWxId(),
                            true,
                            adapter.data[position].question,
                            false,
                            false
                        )
                    )
                }
            }
        })
        // The popup gets the multiple-select bar so that it can enter selection mode; returning
        // false leaves the long click unconsumed.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            ChatPopupWindowHelper(
                requireActivity() as BaseActivity,
                viewModel,
                binding.clMultipleSelect
            ).initPopupWindow(
                this.adapter,
                position,
                -1
            )
            false
        }
        // Press-and-hold voice input: DOWN starts the talk check and UP posts StopListenEvent to
        // end listening. Both return true, because a touch listener that does not consume DOWN
        // receives no UP for that gesture.
        binding.tvChatSpeech.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    ChatInfoCheckHelper(
                        requireActivity() as BaseActivity,
                        viewModel
                    )
                        .checkTalk(-1)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    EventBusHelper.post(StopListenEvent())

                    true
                }
                else -> false
            }
        }
        binding.ivChatService.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                CustomerReplyActivity.start(requireContext())
            }

        })
        binding.ivChatSetting.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                startActivity(SettingActivity::class.java)
            }

        })
        binding.ivChatRefresh.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                binding.ivChatRefresh.startAnimation(AnimationUtil.rotate(object : SingleListener {
                    override fun onResult() {
                    }
                }))
            }
        })
        binding.tvMultipleSelectConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // Checked beans are deleted through the view model, while unchecked ones only lose
                // their checkbox.
                for (bean in adapter.data) {
                    if (bean.isCheck)
                        viewModel.deleteChatInfo(requireContext(), bean)
                    else
                        bean.isShowCheck = false
                }
                binding.clMultipleSelect.visibility = View.GONE
                adapter.notifyDataSetChanged()
                // After leaving selection mode the list is scrolled to the newest message.
                viewModelHelper?.scrollBottom(binding.svMain, binding.rvChatMain)
                EventBusHelper.post(MultipleSelectEvent(false))
            }
        })

        binding.tvMultipleSelectCancel.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // Cancel clears both flags on every bean without deleting anything.
                for (bean in adapter.data) {
                    bean.isShowCheck = false
                    bean.isCheck = false
                }
                binding.clMultipleSelect.visibility = View.GONE
                adapter.notifyDataSetChanged()
                viewModelHelper?.scrollBottom(binding.svMain, binding.rvChatMain)
                EventBusHelper.post(MultipleSelectEvent(false))
            }
        })

        binding.llUnPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // A known order opens payment directly; otherwise the banner tap retries the
                // lookup.
                if (payBean != null)
                    PayActivity.start(requireActivity(), payBean!!)
                else viewModel.getUnPayOrder()
            }

        })

        SoftKeyboardHelper(requireContext()).setKeyboardListener(view,
            object : SoftKeyboardHelper.SoftKeyboardListener {
                // Keeps the latest message visible when the keyboard shrinks the visible area.
                override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                    viewModelHelper?.scrollBottom(binding.svMain, binding.rvChatMain)
                }

                override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                }
            })

    }

    /**
     * In voice mode the edit area is removed; in text mode the talk bar is only INVISIBLE, so it
     * keeps its layout space.
     */
    private fun initBottomView() {
        if (binding.ivChatEditChange.isSelected) {
            binding.clChatEdit.visibility = View.GONE
            binding.tvChatSpeech.visibility = View.VISIBLE
        } else {
            binding.clChatEdit.visibility = View.VISIBLE
            binding.tvChatSpeech.visibility = View.INVISIBLE
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Built here because it needs the adapter made in initData; it gets conversation type -1,
        // the scroll and input views, and two empty strings.
        viewModelHelper = ChatViewModelHelper(
            requireActivity(),
            this,
            adapter,
            viewModel,
            -1,
            binding.svMain,
            binding.rvChatMain,
            binding.etChatInfo,
            "",
            ""
        )
        viewModel.getHotWordsResult.observe(this, Observer {
            if (it != null) {
                // The hot-word header is built only when the list has entries.
                if (it.list!!.size > 0)
                    ChatHeadHelper(this, binding, it.list!!).initHeadView()
            }
        })
        viewModel.getChatMarqueeResult.observe(this, Observer {
            if (it != null)
                MarqueeHelper.initMarquee(it, binding.clChatMarquee, binding.tvMarquee)
        })
        // The returned value itself is not used; it only triggers a re-read of the stored count.
        viewModel.getLimitCountResult.observe(this, Observer {
            if (it != null) {
                initShowFreeCount()
            }
        })
        viewModel.getUnPayOrderResult.observe(this, Observer {
            if (it != null) {
                this.payBean = it
                binding.llUnPay.visibility = View.VISIBLE
                // The previous countdown is stopped first, so an earlier timer cannot hide the
                // banner while a new order is showing.
                timer?.stop()
                // The order's outDate is used as the countdown length with a 1000 ms tick; only
                // onFinish does anything, and it hides the banner.
                timer = CountDownTimerSupport(it.outDate, 1000)
                timer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        binding.llUnPay.visibility = View.GONE
                    }
                })
                timer?.start()
            } else {
                // A null result means there is no unpaid order, so the banner is hidden.
                binding.llUnPay.visibility = View.GONE
            }
        })
    }

    /**
     * 开始播放
     */
    private fun startSpeech(position: Int, content: String) {
        // Each callback captures the position it started with and updates that row, again offset
        // by headerLayoutCount.
        speecher?.startSpeaking(content, object : SynthesizerListener {
            override fun onSpeakBegin() {
                // The flag is flipped here rather than set; when started from speak() it was
                // false, so it becomes true.
                speakingPosition = position
                adapter.data[position].speaking =
                    !adapter.data[position].speaking
                adapter.notifyItemChanged(
                    position + adapter.headerLayoutCount,
                    R.id.svga_speech
                )
            }

            override fun onSpeakPaused() {
                speakingPosition = position
                adapter.data[position].speaking =
                    false
                adapter.notifyItemChanged(
                    position + adapter.headerLayoutCount,
                    R.id.svga_speech
                )
            }

            override fun onSpeakResumed() {
                speakingPosition = position
                adapter.data[position].speaking =
                    true
                adapter.notifyItemChanged(
                    position + adapter.headerLayoutCount,
                    R.id.svga_speech
                )
            }

            override fun onBufferProgress(
                p0: Int,
                p1: Int,
                p2: Int,
                p3: String?
            ) {

            }

            override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {

            }

            // Receives a possibly null error and resets in the same way either way, clearing
            // speakingPosition and the row's flag.
            override fun onCompleted(p0: SpeechError?) {
                speakingPosition = -1
                adapter.data[position].speaking = false
                adapter.notifyItemChanged(
                    position + adapter.headerLayoutCount,
                    R.id.svga_speech
                )
            }

            override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {

            }
        })
    }

    /**
     * 停止播放
     */
    private fun stopSpeech(position: Int) {
        // The flag is cleared right away instead of waiting for a callback, so the button changes
        // immediately.
        speecher?.stopSpeaking()
        adapter.data[position].speaking = false
        adapter.notifyItemChanged(
            position + adapter.headerLayoutCount,
            R.id.svga_speech
        )
    }

    private fun initShowFreeCount() {
        // Only status 1 touches the label; for any other status its visibility stays as it was.
        // For example, with status 1 and a limit of 3 the label is shown with 3 appended; with a
        // limit of 0 it is removed.
        if (SpUser.getStatus() == 1) {
            if (SpUser.getCountLimit() > 0) {
                //显示
                binding.tvFreeCount.visibility = View.VISIBLE
                binding.tvFreeCount.text = "免费次数" + SpUser.getCountLimit()
            } else {
                //隐藏
                binding.tvFreeCount.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        speecher?.apply {
            // Playback is stopped only when the engine reports speaking and a row is recorded, so
            // pausing the screen never leaves a row showing as playing.
            if (isSpeaking) {//如果正在播放，则停止
                if (speakingPosition > -1)
                    stopSpeech(speakingPosition)
            }
        }
    }

    // The unpaid-order countdown and the synthesizer belong to this view; both are made again
    // with the next one.
    override fun onDestroyView() {
        timer?.stop()
        speecher?.destroy()
        super.onDestroyView()
    }

    override fun initIntentData() {
    }

    /**
     * Runs on the main thread and reloads the whole type -1 history into the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshChatEvent(event: RefreshChatEvent) {
        viewModel.getAllChatAIInfoByType(
            requireContext(),
            -1
        )
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimitCountEvent(event: LimitCountEvent) {
        // Re-reads the stored limit whenever another component posts a change.
        initShowFreeCount()
    }

    /**
     * 接收活动结果，响应startActivityForResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 识别成功回调，通用文字识别
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            OCRHelper.recGeneralBasic(
                MyApplication.getInstance(),
                FileUtil.getSaveFile(
                    MyApplication.getInstance()
                ).absolutePath, object : OCRHelper.SingleListener {
                    override fun onResult(result: String) {
                        // Each recognized line is added with a trailing newline. For example,
                        // results "a" and "b" give "a\nb\n" in the input box; an empty or missing
                        // list shows the blurry-photo toast instead.
                        val bean = Gson().fromJson<ScanBean>(result, ScanBean::class.java)
                        if ((bean.words_result?.size ?: 0) > 0) {
                            var content = ""
                            for (scan in bean.words_result!!) {
                                content += "${scan.words}\n"
                            }
                            binding.etChatInfo.setText(
                                content
                            )
                        } else {
                            ToastUtil.show("图片模糊，识别失败，请重新拍照")
                        }
                    }

                })
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }
}
