/*
 * Links the font singletons to their callers. A collector copies all five fonts into a map keyed
 * by name. Extension properties on Res.font return the same cached instances. Each init function
 * builds a FontResource with an id prefixed by "font:" and one ResourceItem that points at the
 * bundled .ttf file.
 */
@file:OptIn(InternalResourceApi::class)

package norriria.modules.common.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("pretendard_bold", CommonMainFont0.pretendard_bold)
  map.put("pretendard_extrabold", CommonMainFont0.pretendard_extrabold)
  map.put("pretendard_medium", CommonMainFont0.pretendard_medium)
  map.put("pretendard_regular", CommonMainFont0.pretendard_regular)
  map.put("pretendard_semibold", CommonMainFont0.pretendard_semibold)
}

/**
 * Reads the lazy singleton rather than calling the init function, so repeated reads return the
 * same object.
 */
public val Res.font.pretendard_bold: FontResource
  get() = CommonMainFont0.pretendard_bold

internal fun init_pretendard_bold(): FontResource =
    org.jetbrains.compose.resources.FontResource(
  "font:pretendard_bold",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/norriria.modules.common.generated.resources/font/pretendard_bold.ttf", -1, -1),
    )
)

public val Res.font.pretendard_extrabold: FontResource
  get() = CommonMainFont0.pretendard_extrabold

internal fun init_pretendard_extrabold(): FontResource =
    org.jetbrains.compose.resources.FontResource(
  "font:pretendard_extrabold",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/norriria.modules.common.generated.resources/font/pretendard_extrabold.ttf", -1, -1),
    )
)

public val Res.font.pretendard_medium: FontResource
  get() = CommonMainFont0.pretendard_medium

internal fun init_pretendard_medium(): FontResource =
    org.jetbrains.compose.resources.FontResource(
  "font:pretendard_medium",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/norriria.modules.common.generated.resources/font/pretendard_medium.ttf", -1, -1),
    )
)

public val Res.font.pretendard_regular: FontResource
  get() = CommonMainFont0.pretendard_regular

internal fun init_pretendard_regular(): FontResource =
    org.jetbrains.compose.resources.FontResource(
  "font:pretendard_regular",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/norriria.modules.common.generated.resources/font/pretendard_regular.ttf", -1, -1),
    )
)

public val Res.font.pretendard_semibold: FontResource
  get() = CommonMainFont0.pretendard_semibold

internal fun init_pretendard_semibold(): FontResource =
    org.jetbrains.compose.resources.FontResource(
  "font:pretendard_semibold",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/norriria.modules.common.generated.resources/font/pretendard_semibold.ttf", -1, -1),
    )
)
