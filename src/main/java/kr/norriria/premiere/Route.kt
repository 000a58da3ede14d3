/*
 * Defines the app's screens as a closed set of singleton routes, each supplying a name, its screen
 * content, a locked orientation and a background mode. Each content lambda wires the screen's
 * navigation callbacks to navController.navigate, choosing which entries are popped and which
 * slide transitions play. Front leads to Camera or Preview, Camera to Front or Sending, and
 * Sending back to Front. Preview has no outgoing callbacks.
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
        override val content: @Composable () -> Unit = {
            Front(
                navigateToPreview = {
                    navController.navigate(
                        route = Preview,
                        navOptions = navOptions {
                            // Popping inclusively removes Front, unlike the Camera path below,
                            // which keeps Front beneath the new screen.
                            popUpTo(Front) { inclusive = true }
                        },
                        animationOptions = animationOptions {
                            exit { transLeftToRightWithSlide }
                        }
                    )
                },
                navigateToCamera = {
                    navController.navigate(
                        route = Camera,
                        navOptions = navOptions {
                            popUpTo(Front) { inclusive = false }
                        },
                        animationOptions = animationOptions {
                            exit { transLeftToRightWithSlide }
                        },
                    )
                }
            )
        }
        override val deviceOrientation: DeviceOrientation = DeviceOrientation.Portrait
        override val backgroundPreference = BackgroundPreference.ShadedCamera
    }

    data object Camera : Route() {
        override val name: String = "Camera"
        override val content: @Composable () -> Unit = {
            Camera(
                navigateToFront = {
                    navController.navigate(
                        route = Front,
                        navOptions = navOptions {
                            // Camera is removed on the way back, so it does not stay below Front.
                            popUpTo(Camera) { inclusive = true }
                        },
                        animationOptions = animationOptions {
                            enter { transRightToLeftWithSlide }
                        },
                    )
                },
                navigateToSending = {
                    navController.navigate(
                        route = Sending,
                        navOptions = navOptions { launchSingleTop = true },
                        animationOptions = animationOptions {
                            exit {
                                // Two slide transitions are combined, so the outgoing screen moves
                                // both sideways and downward.
                                transLeftToRightWithSlide + transTopToBottomWithSlide
                            }
                        }
                    )
                }
            )
        }
        override val deviceOrientation: DeviceOrientation = DeviceOrientation.Portrait
        override val backgroundPreference = BackgroundPreference.Camera
    }

    data object Preview : Route() {
        override val name: String = "Preview"
        override val content: @Composable () -> Unit = {
            Preview()
        }
        /**
         * The type is narrowed to Nothing?, so Preview can only report no fixed orientation,
         * unlike the Portrait routes.
         */
        override val deviceOrientation: Nothing? = null
        override val backgroundPreference = BackgroundPreference.Empty
    }

    data object Sending : Route() {
        override val name: String = "Sending"
        override val content: @Composable () -> Unit = {
            Sending(
                navigateToFront = {
                    navController.navigate(
                        route = Front,
                        navOptions = navOptions {
                            popUpTo(Sending) { inclusive = true }
                        },
                        animationOptions = animationOptions {
                            // The grow and shrink effects are added to enterTransition and
                            // exitTransition rather than replacing them.
                            enter { grow } + enterTransition
                            exit { shrink } + exitTransition
                        }
                    )
                },
            )
        }
        override val deviceOrientation: DeviceOrientation = DeviceOrientation.Portrait
        override val backgroundPreference = BackgroundPreference.Empty
    }
}
