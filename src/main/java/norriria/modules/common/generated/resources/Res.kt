/*
 * Root of this module's generated resources. Its empty nested objects serve as receivers for
 * extension properties such as Res.font.pretendard_bold. Its two helpers read bytes from, or build
 * a URI for, a path under the module's composeResources directory.
 */
package norriria.modules.common.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
public object Res {
  public object drawable {
    }

  public object string {
    }

  public object array {
    }

  public object plurals {
    }

  public object font {
    }

  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray =
      org.jetbrains.compose.resources.readResourceBytes("composeResources/norriria.modules.common.generated.resources/$path")

  @ExperimentalResourceApi
  public fun getUri(path: String): String =
      org.jetbrains.compose.resources.getResourceUri("composeResources/norriria.modules.common.generated.resources/$path")
}
