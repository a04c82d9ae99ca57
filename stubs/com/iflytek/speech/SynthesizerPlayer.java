// Stand-in for the speech SDK's text-to-speech player: logs the text and reports it played.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SynthesizerPlayer {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer();
	}

	public void setVoiceName(String name) {
	}

	public void setVolume(int volume) {
	}

	public void setSpeed(int speed) {
	}

	/**
	 * Unlike the SDK, nothing is spoken and no progress callbacks are sent.
	 */
	public void playText(String text, String params, final SynthesizerPlayerListener listener) {
		Log.i("SynthesizerPlayer", text);
		if (listener != null) handler.post(() -> {
			listener.onPlayBegin();
			listener.onEnd(null);
		});
	}

	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}
}
