/*
 * Holds this module's five font resources as singleton properties. Each property is built by its
 * init function on first read and then reused, so the collector and the Res.font accessors share
 * one instance.
 */
package norriria.modules.common.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi

@OptIn(InternalResourceApi::class)
internal object CommonMainFont0 {
  public val pretendard_bold: FontResource by 
      lazy { init_pretendard_bold() }

  public val pretendard_extrabold: FontResource by 
      lazy { init_pretendard_extrabold() }

  public val pretendard_medium: FontResource by 
      lazy { init_pretendard_medium() }

  public val pretendard_regular: FontResource by 
      lazy { init_pretendard_regular() }

  public val pretendard_semibold: FontResource by 
      lazy { init_pretendard_semibold() }
}
