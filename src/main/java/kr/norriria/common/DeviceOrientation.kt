/*
 * The two orientations the app tells apart: upright, and turned so that the screen's top points
 * to the right.
 */
package kr.norriria.common

enum class DeviceOrientation {
    Portrait,

    LandscapeRight,
}
