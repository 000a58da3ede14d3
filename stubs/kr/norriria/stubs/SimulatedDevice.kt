/*
 * Stand-in for the device and the host's part that Robolectric leaves undone, shared by the
 * launcher and the tests. It is not the app: it makes the simulated phone look like a Pixel 7 with
 * one front camera, AVC and AAC encoders, an accelerometer and free storage, creates the Compose
 * resources context provider that Android would create from the manifest, and answers the
 * permission request as a user would.
 */
package kr.norriria.stubs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.util.Range
import android.util.Size
import androidx.camera.core.impl.QuirkSettings
import androidx.camera.core.impl.QuirkSettingsHolder
import org.jetbrains.compose.resources.AndroidContextProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * Configures Robolectric's shadows for one run. setUp registers a front camera, two encoders,
 * storage stats for the cache folders and an accelerometer, then sets up the resources provider
 * and, if asked, grants the permissions, so it must run before the activity is built.
 * answerPermissions later completes the request the activity made.
 */
object SimulatedDevice {
    val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
    )

    /** Sets the device up before the app starts; with [granted], the user allowed everything before. */
    fun setUp(granted: Boolean = true): Application {
        val app = RuntimeEnvironment.getApplication()
        // CameraX binds preview, video and analysis together only on devices it knows can.
        ShadowBuild.setBrand("google")
        ShadowBuild.setManufacturer("Google")
        ShadowBuild.setModel("Pixel 7")
        QuirkSettingsHolder.instance().set(QuirkSettings.withAllQuirksDisabled())
        QuirkSettingsHolder.instance().set(QuirkSettings.withDefaultBehavior())

        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", frontCamera())
        ShadowMediaCodecList.addCodec(encoder("c2.stub.avc.encoder", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080), CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel42, CodecCapabilities.COLOR_FormatSurface))
        ShadowMediaCodecList.addCodec(encoder("c2.stub.aac.encoder", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1), CodecProfileLevel.AACObjectLC, 0, 0))
        for (dir in listOfNotNull(app.cacheDir, app.externalCacheDir)) {
            ShadowStatFs.registerStats(dir, 1 shl 20, 1 shl 19, 1 shl 19)
        }
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))

        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "kr.norriria.premiere.resources.AndroidContextProvider")
        if (granted) shadowOf(app).grantPermissions(*permissions)
        return app
    }

    /** Answers the app's last permission request: allow grants all, refuse grants none. */
    fun answerPermissions(activity: Activity, allow: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (allow) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every permission gets the same result here, whereas on Android the user answers each one
        // separately and the results may differ. A refusal also revokes nothing that was granted
        // before.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    private fun frontCamera(): CameraCharacteristics {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val sizes = listOf(Size(1920, 1080), Size(640, 480))
        val map = StreamConfigurationMapBuilder.newBuilder().apply {
            for (format in listOf(0x22, 0x23, 0x21)) sizes.forEach { addOutputSize(format, it) }
        }.build()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
            set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_UNKNOWN)
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1920, 1080))
            set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
            set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(1f, 4f))
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false)
        }
        return characteristics
    }

    private fun encoder(name: String, format: MediaFormat, profile: Int, level: Int, colorFormat: Int) =
        MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format)
                .setIsEncoder(true)
                .setProfileLevels(arrayOf(CodecProfileLevel().also { it.profile = profile; it.level = level }))
                .setColorFormats(if (colorFormat != 0) intArrayOf(colorFormat) else intArrayOf())
                .build(),
        ).build()
}
