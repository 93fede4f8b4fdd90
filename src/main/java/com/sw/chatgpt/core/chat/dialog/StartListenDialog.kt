/*
 * Runs one round of speech recognition while the dialog is on screen. onViewCreated creates a
 * SpeechRecognizer and starts listening. A StopListenEvent posted on EventBus stops it, and
 * recognizerListener adds each result to a shared StringBuilder. When the last result arrives, the
 * dialog dismisses itself and hands the joined text to the listener given through setListener. An
 * error or a failed start only dismisses it. The EventBus registration lasts from onCreate to
 * onDestroy, and onDestroy cancels recognition that is still running.
 */
package com.sw.chatgpt.core.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.sw.chatgpt.R
import com.sw.chatgpt.event.StopListenEvent
import com.sw.chatgpt.interface_.SingleParameterListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语音输入：显示时开始识别，按住说话的按钮松开（StopListenEvent）后结束，最后一段结果回调识别文字
 */
class StartListenDialog : DialogFragment() {

    private var listener: SingleParameterListener<String>? = null
    private var recognizer: SpeechRecognizer? = null
    /**
     * Collects every result of this dialog instance and is never cleared, so one instance serves
     * one recognition round.
     */
    private val text = StringBuilder()

    private val recognizerListener = object : RecognizerListener {
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {}
        override fun onBeginOfSpeech() {}
        override fun onEndOfSpeech() {}
        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}

        override fun onResult(results: RecognizerResult?, isLast: Boolean) {
            // A null result appends nothing, so empty callbacks leave the text unchanged.
            text.append(results?.resultString ?: "")
            if (isLast) {
                dismissAllowingStateLoss()
                // The dialog dismisses first, and the callback is skipped when nothing was
                // recognised, e.g. when every result was null.
                if (text.isNotEmpty()) listener?.onConfirm(text.toString())
            }
        }

        override fun onError(error: SpeechError?) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Returns the dialog itself so the call can be chained straight into show.
     */
    fun setListener(listener: SingleParameterListener<String>): DialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_title).text = "正在聆听"
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_content).text = "请说话，松开按钮结束"
        ViewCompat.requireViewById<View>(view, R.id.tv_dialog_confirm).visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recognizer = SpeechRecognizer.createRecognizer(requireContext(), InitListener { })
        // A start code of 0 means success. Any other code, or a null recognizer (null != 0 is
        // true), closes the dialog, because no results would follow.
        if (recognizer?.startListening(recognizerListener) != 0) dismissAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopListenEvent(event: StopListenEvent) {
        // Stopping makes the recogniser deliver its final isLast result, which then dismisses the
        // dialog and reports the text.
        recognizer?.stopListening()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cancels only while still listening, so a round that already finished is left alone.
        if (recognizer?.isListening == true) recognizer?.cancel()
        super.onDestroy()
    }
}
