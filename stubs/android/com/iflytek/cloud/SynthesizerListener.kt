// Stand-in for the iFlytek MSC speech SDK: callbacks of SpeechSynthesizer.startSpeaking.
package com.iflytek.cloud

import android.os.Bundle

interface SynthesizerListener {
    fun onSpeakBegin()
    fun onSpeakPaused()
    fun onSpeakResumed()
    fun onBufferProgress(percent: Int, begin: Int, end: Int, info: String?)
    fun onSpeakProgress(percent: Int, begin: Int, end: Int)
    fun onCompleted(error: SpeechError?)
    fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?)
}
