/*
 * Stand-in for a video encoder fed by the camera: Robolectric's MediaCodec shadow with the input
 * surface that CameraX records through. While the codec is started with an input surface, a small
 * key frame is queued about every 33 ms, as the camera would draw into that surface, until the end
 * of input is signalled; the frames then flow out as encoded data, so that a take ends in a file.
 * As on a phone, the first frame comes a short while after the start: a take stopped before then
 * holds no valid data and ends without a file.
 */
package kr.norriria.stubs

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Handler
import android.os.Looper
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.util.ReflectionHelpers

@Implements(MediaCodec::class)
class ShadowSurfaceEncoder : ShadowMediaCodec() {
    private var canonicalName: String? = null
    private var inputSurface: Surface? = null
    @Volatile private var freeInput: Int? = null
    @Volatile private var ending = false
    private val handler = Handler(Looper.getMainLooper())

    private val frame = object : Runnable {
        override fun run() {
            val index = freeInput
            if (index != null) {
                freeInput = null
                getBuffers(true)[index].apply { clear(); put(KEY_FRAME) }
                val flags = if (ending) MediaCodec.BUFFER_FLAG_END_OF_STREAM else MediaCodec.BUFFER_FLAG_KEY_FRAME
                // Stamped on the clock that CameraX reads for the take's start and stop.
                native_queueInputBuffer(index, 0, KEY_FRAME.size, System.nanoTime() / 1000, flags)
                if (ending) return
            }
            handler.postDelayed(this, 33)
        }
    }

    // A codec made by type stands for the first registered codec of that type: its codec info is
    // that codec's.
    @Implementation
    override fun __constructor__(name: String, nameIsType: Boolean, encoder: Boolean) {
        super.__constructor__(name, nameIsType, encoder)
        canonicalName = if (!nameIsType) name else MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
            .firstOrNull { it.isEncoder == encoder && name in it.supportedTypes }?.name
    }

    @Implementation
    protected fun getOwnCodecInfo(): MediaCodecInfo? =
        MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.firstOrNull { it.name == canonicalName }

    @Implementation
    protected fun native_setInputSurface(surface: Surface) {
        inputSurface = surface
    }

    @Implementation
    override fun native_start() {
        super.native_start()
        if (inputSurface != null) {
            ending = false
            freeInput = 0
            handler.postDelayed(frame, FIRST_FRAME_DELAY_MS)
        }
    }

    @Implementation
    protected fun signalEndOfInputStream() {
        ending = true
    }

    @Implementation
    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        super.releaseOutputBuffer(index, render)
        freeInput = index
    }

    @Implementation
    override fun releaseOutputBuffer(index: Int, renderTimestampNs: Long) {
        super.releaseOutputBuffer(index, renderTimestampNs)
        freeInput = index
    }

    @Implementation
    protected fun native_stop() {
        handler.removeCallbacks(frame)
    }

    @Implementation
    protected fun native_release() {
        handler.removeCallbacks(frame)
    }

    companion object {
        private val KEY_FRAME = byteArrayOf(0, 0, 0, 1, 0x65, 0x11)
        private const val FIRST_FRAME_DELAY_MS = 200L

        @JvmStatic
        @Implementation
        fun native_createPersistentInputSurface(): Surface =
            ReflectionHelpers.callConstructor(Class.forName("android.media.MediaCodec\$PersistentSurface")) as Surface

        @JvmStatic
        @Implementation
        fun native_releasePersistentInputSurface(surface: Surface) {
        }
    }
}
