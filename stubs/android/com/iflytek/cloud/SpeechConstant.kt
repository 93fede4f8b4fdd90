// Stand-in for the iFlytek MSC speech SDK: parameter names for setParameter.
package com.iflytek.cloud

object SpeechConstant {
    const val VOICE_NAME = "voice_name"
    const val SPEED = "speed"
}
