/*
 * Navigation over a set of routes with navigation-compose. Navigation builds the controller,
 * provides it as LocalNavigationController, locks the orientation of the current route and hands
 * its content a NavigationContextImpl, whose content() draws the NavHost with one destination per
 * route, named by the route's name.
 */
package kr.norriria.common.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kr.norriria.common.LocalLockDeviceOrientation
import kr.norriria.common.LocalNavigationController

class NavigationContextImpl<R : AbstractRoute<R>>(
    val controller: NavHostController,
    val currentRoute: R?,
    private val startDestination: R,
) {
    @Composable
    fun content() {
        NavHost(controller, startDestination = startDestination.name) {
            startDestination.entries.forEach { route ->
                composable(route.name) { route.content() }
            }
        }
    }
}

@Composable
fun <R : AbstractRoute<R>> Navigation(
    startDestination: R,
    content: @Composable NavigationContextImpl<R>.() -> Unit,
) {
    val controller = rememberNavController()
    val backStackEntry by controller.currentBackStackEntryAsState()
    val currentRoute = startDestination.entries.firstOrNull { it.name == backStackEntry?.destination?.route }

    val lockDeviceOrientation = LocalLockDeviceOrientation.current
    LaunchedEffect(currentRoute) {
        currentRoute?.let { lockDeviceOrientation(it.deviceOrientation) }
    }

    CompositionLocalProvider(LocalNavigationController provides controller) {
        content(remember(controller, currentRoute) { NavigationContextImpl(controller, currentRoute, startDestination) })
    }
}

// Goes to the route and takes the current entry off the back stack.
fun NavController.replace(route: AbstractRoute<*>) {
    val current = currentDestination?.id
    navigate(route.name) {
        if (current != null) popUpTo(current) { inclusive = true }
    }
}
