/*
 * Activity entry point whose composable content is the AppEntry tree.
 */
package kr.norriria.premiere

import androidx.compose.runtime.Composable

import kr.norriria.common.platform.ComposeActivity

class MainActivity : ComposeActivity() {
    @Composable
    override fun App() = AppEntry()
}
