/*
 * Stand-in for the system's view of the microphone: Robolectric's AudioRecord shadow records
 * silence, but asking the system for the active recording's configuration fails there. No other
 * app records here, so there is no configuration to report.
 */
package kr.norriria.stubs

import android.media.AudioRecordingConfiguration
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "android.media.AudioRecordingMonitorImpl", isInAndroidSdk = false)
class ShadowMicrophone {
    @Implementation
    protected fun getActiveRecordingConfiguration(): AudioRecordingConfiguration? = null
}
