/*
 * A recorded video file together with the device orientation it was taken in.
 */
package kr.norriria.common

import android.net.Uri
import java.io.File

data class OrientationAwareVideo(
    val path: String,
    val orientation: DeviceOrientation,
) {
    val uri: Uri get() = Uri.fromFile(File(path))
}
