// Stand-in for the iFlytek MSC speech SDK: SpeechSynthesizer "speaks" on the main looper without
// sound: onSpeakBegin, then onSpeakProgress per 10 characters, then onCompleted(null). A step takes
// 100 ms at SPEED 50 (the default) and scales with it: 5000 / speed ms.
// Java so Kotlin callers may write isSpeaking() or isSpeaking.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int CHARS_PER_STEP = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) listener.onInit(ErrorCode.SUCCESS);
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (key == null) return false;
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        speaking = true;
        int length = text == null ? 0 : text.length();
        int steps = Math.max(1, (length + CHARS_PER_STEP - 1) / CHARS_PER_STEP);
        long stepMs = 5000 / speed();
        handler.post(listener::onSpeakBegin);
        for (int i = 1; i <= steps; i++) {
            int percent = i * 100 / steps;
            int begin = (i - 1) * CHARS_PER_STEP;
            int end = Math.min(length, i * CHARS_PER_STEP);
            handler.postDelayed(() -> listener.onSpeakProgress(percent, begin, end), i * stepMs);
        }
        handler.postDelayed(() -> {
            speaking = false;
            listener.onCompleted(null);
        }, steps * stepMs);
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    private int speed() {
        try {
            return Math.max(1, Math.min(100, Integer.parseInt(params.get(SpeechConstant.SPEED))));
        } catch (NumberFormatException e) {
            return 50;
        }
    }

    public boolean isSpeaking() { return speaking; }
}
