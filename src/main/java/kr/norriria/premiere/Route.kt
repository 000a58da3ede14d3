/*
 * Defines the app's screens as a closed set of singleton routes, each supplying a name, its screen
 * content, a locked orientation and a background mode. Each content is the screen's lambda in
 * RouteContents, and each screen navigates by itself, replacing the current entry:
 * Front leads to Camera, Camera to Preview once a recording is ready, Preview back to Camera or on
 * to Sending, and Sending back to Front.
 */
package kr.norriria.premiere

import androidx.compose.runtime.Composable

import kr.norriria.common.DeviceOrientation
import kr.norriria.common.component.AbstractRoute

sealed class Route : AbstractRoute<Route> {
    abstract val backgroundPreference: BackgroundPreference

    /**
     * This is a getter rather than a stored list, so the singletons are not read while one of them
     * is still running the Route constructor, which could leave null entries. Each access builds a
     * new list.
     */
    override val entries: List<Route>
        get() = listOf(Front, Camera, Preview, Sending)

    data object Front : Route() {
        override val name: String = "Front"
        override val content: @Composable () -> Unit = RouteContents.frontContent
        override val deviceOrientation: DeviceOrientation = DeviceOrientation.Portrait
        override val backgroundPreference = BackgroundPreference.ShadedCamera
    }

    data object Camera : Route() {
        override val name: String = "Camera"
        override val content: @Composable () -> Unit = RouteContents.cameraContent
        override val deviceOrientation: DeviceOrientation = DeviceOrientation.Portrait
        override val backgroundPreference = BackgroundPreference.Camera
    }

    data object Preview : Route() {
        override val name: String = "Preview"
        override val content: @Composable () -> Unit = RouteContents.previewContent
        /**
         * The type is narrowed to Nothing?, so Preview can only report no fixed orientation,
         * unlike the Portrait routes.
         */
        override val deviceOrientation: Nothing? = null
        override val backgroundPreference = BackgroundPreference.Empty
    }

    data object Sending : Route() {
        override val name: String = "Sending"
        override val content: @Composable () -> Unit = RouteContents.sendingContent
        override val deviceOrientation: DeviceOrientation = DeviceOrientation.Portrait
        override val backgroundPreference = BackgroundPreference.Empty
    }
}
