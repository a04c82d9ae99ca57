/*
 * Receives the end of one speech playback started by LocalManager.speakText. onEnd with no error
 * clears the owner's navigating flag and sends 0x74, or clears the speaking flag and sends 0x73,
 * to the owner's Handler. If playback ends with an error, nothing happens and the flag stays set.
 * The other callbacks do nothing.
 */
package org.talletra.ctiot.driver.service;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayerListener;

final class PlayListener implements SynthesizerPlayerListener
{
  final LocalManager owner;
  boolean navi = false;

  public PlayListener(LocalManager owner, boolean navi)
  {
    this.owner = owner;
    this.navi = navi;
  }

  @Override
  public final void onBufferPercent(int i, int j, int k)
  {
  }

  @Override
  public final void onEnd(SpeechError speecherror)
  {
    if(speecherror == null)
    {
      if(navi)
      {
        owner.stopNavigating();
        owner.handler.sendEmptyMessage(0x74);
        return;
      }
      owner.stopSpeaking();
      owner.handler.sendEmptyMessage(0x73);
    }
  }

  @Override
  public final void onPlayBegin()
  {
  }

  @Override
  public final void onPlayPaused()
  {
  }

  @Override
  public final void onPlayPercent(int i, int j, int k)
  {
  }

  @Override
  public final void onPlayResumed()
  {
  }
}
