/*
 * Pairs two mutable long states, labelled before and after, as one value.
 */
package kr.norriria.premiere

import androidx.compose.runtime.MutableLongState

data class WishesComeTrueAnimationSpecs(
    val before: MutableLongState,
    val after: MutableLongState,
)
