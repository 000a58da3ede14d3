/*
 * Builds the name-to-resource lookup maps for each resource kind, each created lazily on first
 * read and then cached. Only the font map gets entries, by passing a fresh mutable map to the
 * common-main font collector. The drawable, string, string-array and plural maps stay empty.
 * Callers see each map as a read-only Map, although a mutable map backs it.
 */
@file:OptIn(InternalResourceApi::class)

package norriria.modules.common.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@ExperimentalResourceApi
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
        mutableMapOf<String, DrawableResource>()
    }

@ExperimentalResourceApi
public val Res.allStringResources: Map<String, StringResource> by lazy {
        mutableMapOf<String, StringResource>()
    }

@ExperimentalResourceApi
public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
        mutableMapOf<String, StringArrayResource>()
    }

@ExperimentalResourceApi
public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
        mutableMapOf<String, PluralStringResource>()
    }

@ExperimentalResourceApi
public val Res.allFontResources: Map<String, FontResource> by lazy {
        val map = mutableMapOf<String, FontResource>()
        // The collector fills the map in place, so it must run before the map is returned. Because
        // the property is lazy, the collector runs only once.
        _collectCommonMainFont0Resources(map)
        map
    }
