/*
 * Background modes a route can request, from none to camera variants.
 */
package kr.norriria.premiere

enum class BackgroundPreference {
    Empty,

    Camera,

    ShadedCamera,

    ShadedPausedCamera,
}
