// Stand-in for the iFlytek MSC speech SDK: SpeechRecognizer "hears" the bytes written through
// writeAudio as UTF-8 text (the audio is the spoken text itself). stopListening delivers
// onEndOfSpeech, then onResult(text, true), or onError(10118) when nothing was written.
// Callbacks run synchronously on the calling thread. One recogniser at a time: getRecognizer()
// returns the last one created, so a test can write to it.
// Java so Kotlin callers may write isListening() or isListening.
package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SpeechRecognizer {
    private static SpeechRecognizer current;

    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        current = new SpeechRecognizer();
        if (initListener != null) initListener.onInit(ErrorCode.SUCCESS);
        return current;
    }

    public static SpeechRecognizer getRecognizer() { return current; }

    public int startListening(RecognizerListener l) {
        listener = l;
        heard.reset();
        l.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        if (listener == null) return ErrorCode.ERROR_NOT_LISTENING;
        heard.write(buffer, offset, length);
        listener.onVolumeChanged(Math.min(30, length), buffer);
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        if (l == null) return;
        listener = null;
        String text = new String(heard.toByteArray(), StandardCharsets.UTF_8).trim();
        heard.reset();
        l.onEndOfSpeech();
        if (text.isEmpty()) l.onError(new SpeechError(10118, "您好像没有说话哦"));
        else l.onResult(new RecognizerResult(text), true);
    }

    public void cancel() {
        listener = null;
        heard.reset();
    }

    public boolean isListening() { return listener != null; }
}
