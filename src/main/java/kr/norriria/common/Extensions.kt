/*
 * Small platform helpers: a permission check, pixels to Dp with the current density, and the copy
 * of a video into the device's video library.
 */
package kr.norriria.common

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat
import java.io.FileNotFoundException

fun Context.has(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

val Int.pxToDp: Dp
    @Composable get() = with(LocalDensity.current) { this@pxToDp.toDp() }

/**
 * Inserts a new video into MediaStore under Movies/[album] and copies the bytes of [uri] into it.
 * When [uri] can't be opened (a take that ended before its first frame has no file), nothing is
 * inserted.
 */
fun Context.copyMediaToAlbum(uri: Uri, album: String) {
    val source = try {
        contentResolver.openInputStream(uri)
    } catch (e: FileNotFoundException) {
        null
    } ?: return
    val values = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, uri.lastPathSegment)
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        put(MediaStore.Video.Media.RELATIVE_PATH, "${Environment.DIRECTORY_MOVIES}/$album")
    }
    source.use { input ->
        val target = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return
        contentResolver.openOutputStream(target)?.use { input.copyTo(it) }
    }
}
