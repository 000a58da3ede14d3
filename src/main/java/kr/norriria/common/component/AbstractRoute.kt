/*
 * A screen that Navigation can show: its route name, its content, the orientation it locks (null
 * for none) and the list of all routes of its kind.
 */
package kr.norriria.common.component

import androidx.compose.runtime.Composable
import kr.norriria.common.DeviceOrientation

interface AbstractRoute<R : AbstractRoute<R>> {
    val name: String
    val content: @Composable () -> Unit
    val deviceOrientation: DeviceOrientation?
    val entries: List<R>
}
