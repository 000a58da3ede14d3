/*
 * Declares nine drawables, each as a DrawableResource with a "drawable:"-prefixed id and one
 * ResourceItem that points at a file in this module's composeResources drawable folder. A private
 * object holds each descriptor behind a lazy delegate, so each init_ function runs at most once.
 * That first run happens either through the public Res.drawable accessor or through the collector.
 * The collector copies all nine into a caller-supplied map keyed by bare name, and
 * allDrawableResources is built from that map.
 */
@file:OptIn(InternalResourceApi::class)

package norriria.modules.premiere.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import kotlin.collections.setOf

/**
 * Because the descriptors live in one object, the Res.drawable accessor and the collector return
 * the same instance for a given name.
 */
private object CommonMainDrawable0 {
  /**
   * Kotlin's lazy is synchronized by default, so concurrent first reads still call init_front only
   * once.
   */
  public val front: DrawableResource by lazy { init_front() }

  public val front_button: DrawableResource by lazy { init_front_button() }

  public val front_logo: DrawableResource by lazy { init_front_logo() }

  public val icon_crop: DrawableResource by lazy { init_icon_crop() }

  public val icon_flash: DrawableResource by lazy { init_icon_flash() }

  public val icon_hand: DrawableResource by lazy { init_icon_hand() }

  public val sending: DrawableResource by lazy { init_sending() }

  public val sending_description: DrawableResource by lazy { init_sending_description() }

  public val wishes_come_true: DrawableResource by lazy { init_wishes_come_true() }
}

/**
 * Each key matches the text after "drawable:" in its resource id. A new drawable needs a property,
 * an init function, an accessor and a put here, or it will be missing from allDrawableResources.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("front", CommonMainDrawable0.front)
  map.put("front_button", CommonMainDrawable0.front_button)
  map.put("front_logo", CommonMainDrawable0.front_logo)
  map.put("icon_crop", CommonMainDrawable0.icon_crop)
  map.put("icon_flash", CommonMainDrawable0.icon_flash)
  map.put("icon_hand", CommonMainDrawable0.icon_hand)
  map.put("sending", CommonMainDrawable0.sending)
  map.put("sending_description", CommonMainDrawable0.sending_description)
  map.put("wishes_come_true", CommonMainDrawable0.wishes_come_true)
}

/**
 * Res.drawable is an empty object used only as a receiver, so call sites read Res.drawable.front.
 */
public val Res.drawable.front: DrawableResource
  get() = CommonMainDrawable0.front

/**
 * The one ResourceItem has an empty qualifier set, so this file is the only variant. Its path
 * already includes the full composeResources prefix that Res.readBytes would otherwise add.
 */
private fun init_front(): DrawableResource = DrawableResource(
  "drawable:front",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/front.gif", -1, -1),
    )
)

public val Res.drawable.front_button: DrawableResource
  get() = CommonMainDrawable0.front_button

private fun init_front_button(): DrawableResource = DrawableResource(
  "drawable:front_button",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/front_button.xml", -1, -1),
    )
)

public val Res.drawable.front_logo: DrawableResource
  get() = CommonMainDrawable0.front_logo

private fun init_front_logo(): DrawableResource = DrawableResource(
  "drawable:front_logo",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/front_logo.xml", -1, -1),
    )
)

public val Res.drawable.icon_crop: DrawableResource
  get() = CommonMainDrawable0.icon_crop

private fun init_icon_crop(): DrawableResource = DrawableResource(
  "drawable:icon_crop",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/icon_crop.xml", -1, -1),
    )
)

public val Res.drawable.icon_flash: DrawableResource
  get() = CommonMainDrawable0.icon_flash

private fun init_icon_flash(): DrawableResource = DrawableResource(
  "drawable:icon_flash",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/icon_flash.xml", -1, -1),
    )
)

public val Res.drawable.icon_hand: DrawableResource
  get() = CommonMainDrawable0.icon_hand

private fun init_icon_hand(): DrawableResource = DrawableResource(
  "drawable:icon_hand",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/icon_hand.xml", -1, -1),
    )
)

public val Res.drawable.sending: DrawableResource
  get() = CommonMainDrawable0.sending

/**
 * Like front, this drawable points at a .gif file; the other seven point at .xml files.
 */
private fun init_sending(): DrawableResource = DrawableResource(
  "drawable:sending",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/sending.gif", -1, -1),
    )
)

public val Res.drawable.sending_description: DrawableResource
  get() = CommonMainDrawable0.sending_description

private fun init_sending_description(): DrawableResource = DrawableResource(
  "drawable:sending_description",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/sending_description.xml", -1, -1),
    )
)

public val Res.drawable.wishes_come_true: DrawableResource
  get() = CommonMainDrawable0.wishes_come_true

/**
 * Last drawable; the collector's "wishes_come_true" key must keep matching this id's suffix.
 */
private fun init_wishes_come_true(): DrawableResource = DrawableResource(
  "drawable:wishes_come_true",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/drawable/wishes_come_true.xml", -1, -1),
    )
)
