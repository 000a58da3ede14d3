/*
 * Builds one name-to-resource map per resource kind and exposes each as a read-only extension
 * property on Res. Each lazy delegate builds its map once, on first read, and every reader then
 * shares that map. The drawable and font maps are filled by the collector functions that sit next
 * to their resource objects. The string, string-array and plural maps are always empty, since
 * their lazy blocks add nothing.
 */
@file:OptIn(InternalResourceApi::class)

package norriria.modules.premiere.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The first read of Res.allDrawableResources runs this block. The collector reads every drawable
 * property, so all nine drawable descriptors are created here at once.
 */
private val allDrawableResourcesDelegate = lazy {
      val map = mutableMapOf<String, DrawableResource>()
      _collectCommonMainDrawable0Resources(map)
      map
    }

private val allStringResourcesDelegate = lazy { mutableMapOf<String, StringResource>()
    }

private val allStringArrayResourcesDelegate = lazy { mutableMapOf<String, StringArrayResource>()
    }

private val allPluralStringResourcesDelegate = lazy { mutableMapOf<String, PluralStringResource>()
    }

private val allFontResourcesDelegate = lazy {
      val map = mutableMapOf<String, FontResource>()
      _collectCommonMainFont0Resources(map)
      map
    }

/**
 * The property is typed as Map, so callers cannot add entries through it even though the backing
 * map is mutable.
 */
@ExperimentalResourceApi
public val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesDelegate

@ExperimentalResourceApi
public val Res.allStringResources: Map<String, StringResource> by allStringResourcesDelegate

@ExperimentalResourceApi
public val Res.allStringArrayResources: Map<String, StringArrayResource> by
    allStringArrayResourcesDelegate

@ExperimentalResourceApi
public val Res.allPluralStringResources: Map<String, PluralStringResource> by
    allPluralStringResourcesDelegate

@ExperimentalResourceApi
public val Res.allFontResources: Map<String, FontResource> by allFontResourcesDelegate
