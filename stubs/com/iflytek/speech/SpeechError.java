// Stand-in for the speech SDK's error type.
package com.iflytek.speech;

public class SpeechError {
}
