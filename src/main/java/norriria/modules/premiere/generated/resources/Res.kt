/*
 * Root of this module's resources. The two path functions prepend the module's composeResources
 * folder before reading bytes or resolving a URI. The nested empty objects serve only as receivers
 * for the generated accessors.
 */
package norriria.modules.premiere.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
public object Res {
  /**
   * For example, readBytes("drawable/front.gif") reads the same file as Res.drawable.front. A path
   * that already carries the prefix would end up with it twice.
   */
  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/norriria.modules.premiere.generated.resources/" + path)

  @ExperimentalResourceApi
  public fun getUri(path: String): String =
      getResourceUri("composeResources/norriria.modules.premiere.generated.resources/" + path)

  public object drawable

  public object font

  public object string

  public object plurals

  public object array
}
