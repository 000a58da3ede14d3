/*
 * Records front-camera video with CameraX and shows a live preview painted from analysis frames
 * that can be blurred and tinted on request. Callers get a single control object that combines the
 * remembered clock with start, zoom and CameraPreview. start() begins the clock and a recording
 * into a cache file. When the clock stops running, an effect stops the recording, and its Finalize
 * event reports the file path with the orientation frozen when recording began. CameraPreview
 * binds the preview, video and analysis use cases and sets cameraRef, which start() output and
 * zoom both depend on.
 */
package kr.norriria.common

import android.graphics.Bitmap
import android.view.Surface
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.File
import java.util.concurrent.Executors

@Composable
fun CameraRecordContext(
    maxSeconds: Int,
    onRecordComplete: (OrientationAwareVideo) -> Unit,
    children: @Composable CameraRecordControl.() -> Unit
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val orientation = LocalCurrentDeviceOrientation.current
    // maxSeconds reaches the clock only as its second argument. The clock's running flag is what
    // keeps a recording alive.
    val clockState = rememberClock(0, maxSeconds)

    // The recorder and the VideoCapture that wraps it are remembered, so start() records through
    // the same use case instance that CameraPreview binds.
    val recorder = remember {
        Recorder.Builder()
            .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
            .build()
    }
    val videoCapture = remember { VideoCapture.withOutput(recorder) }

    val cameraSelector = remember {
        CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()
    }

    // This is set only by CameraPreview's update and is null while the preview is paused or not
    // yet bound, so zoom changes made then reach no camera.
    val cameraRef = remember { mutableStateOf<Camera?>(null) }
    val recording = remember { mutableStateOf<Recording?>(null) }
    // The Finalize callback reads this instead of orientation, so a video reports the orientation
    // from before it started even if the device turns mid-take.
    val orientationRef = remember { mutableStateOf(orientation) }

    // Rotation changes are ignored while the clock runs, which keeps the target rotation of a file
    // fixed for its whole length. For example, Portrait maps to ROTATION_0 and LandscapeRight to
    // ROTATION_90.
    LaunchedEffect(orientation) {
        if (!clockState.isRunning) {
            orientationRef.value = orientation
            videoCapture.targetRotation = when (orientation) {
                DeviceOrientation.Portrait -> Surface.ROTATION_0
                DeviceOrientation.LandscapeRight -> Surface.ROTATION_90
            }
        }
    }

    // This is keyed on the running flag, so it fires on each true/false flip. On the first
    // composition the flag is false and recording is null, so nothing happens. Later, any stop,
    // whether from the time limit or a caller, ends the recording here.
    LaunchedEffect(clockState.isRunning) {
        if (!clockState.isRunning) {
            recording.value?.stop()
            recording.value = null
        }
    }

    val zoomLevelState = remember { mutableFloatStateOf(1.0f) }

    // Clock members are delegated to clockState, so a caller's clock calls act on the same clock
    // the effect above watches.
    children(object : CameraRecordControl, Clock by clockState {
        override var zoomLevel: Float
            get() = zoomLevelState.floatValue
            set(value) {
                zoomLevelState.floatValue = value
            }

        override fun start(): Boolean {
            // If the clock refuses to start, no file or recording is created.
            if (!clockState.start()) return false
            try {
                // The external cache is used when available, and the internal cache otherwise. A
                // random UUID name keeps each take in its own file.
                val dir = context.externalCacheDir?.absolutePath ?: context.cacheDir.absolutePath
                val file = File(dir, "${java.util.UUID.randomUUID()}.mp4")
                val outputOptions = FileOutputOptions.Builder(file).build()

                val pendingRecording = videoCapture.output
                    .prepareRecording(context, outputOptions)

                // Audio is added only when context.has reports the RECORD_AUDIO permission.
                // Without it the file has no sound track.
                if (context.has(android.Manifest.permission.RECORD_AUDIO)) {
                    pendingRecording.withAudioEnabled()
                }

                // Events arrive on the main executor, and only Finalize is acted on, so
                // onRecordComplete runs once per recording.
                recording.value =
                    pendingRecording.start(ContextCompat.getMainExecutor(context)) { event ->
                        if (event is VideoRecordEvent.Finalize) {
                            onRecordComplete(
                                OrientationAwareVideo(
                                    path = file.absolutePath,
                                    orientation = orientationRef.value
                                )
                            )
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                // Stopping the clock undoes the start at the top, and the running-flag effect then
                // clears recording.
                clockState.stop()
                return false
            }
            return true
        }

        @Composable
        override fun CameraPreview(modifier: Modifier, blur: Boolean, pausePreview: Boolean) {

            val cameraFuture = remember { ProcessCameraProvider.getInstance(context) }
            val previewView = remember {
                PreviewView(context).apply {
                    // The view's scaleX and scaleY are flipped in updateOrientation to mirror the
                    // preview.
                    implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                }
            }
            // KEEP_ONLY_LATEST drops frames while the analyzer is busy. Output rotation makes each
            // bitmap follow the targetRotation set in updateOrientation.
            val imageAnalysis = remember {
                ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setOutputImageRotationEnabled(true)
                    .build()
            }

            // This re-applies the flips and analysis rotation when orientation changes or when the
            // preview resumes, and skips them while paused.
            LaunchedEffect(orientation, pausePreview) {
                if (!pausePreview) {
                    updateOrientation(previewView, imageAnalysis, orientation)
                }
            }

            val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
            val analysisExecutor = remember { Executors.newSingleThreadExecutor() }

            // The PreviewView stays invisible at the lowest z-order and only supplies the Preview
            // surface. What the user sees are the bitmap layers below.
            AndroidView(
                modifier = Modifier.zIndex(-Float.MAX_VALUE).alpha(0f),
                factory = {
                    cameraFuture.addListener({
                        imageAnalysis.setAnalyzer(
                            analysisExecutor
                        ) { imageProxy ->
                            bitmapState.value = imageProxy.toBitmap()
                            // Each frame must be closed, or with KEEP_ONLY_LATEST the analyzer
                            // gets no further frames.
                            imageProxy.close()
                        }
                    }, ContextCompat.getMainExecutor(context))
                    previewView
                },
                update = {
                    val cameraProvider = cameraFuture.get()
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(previewView.surfaceProvider)

                    cameraProvider.unbindAll()

                    cameraRef.value = if (pausePreview) {
                        // When paused, unbindAll above has already released every use case. A null
                        // cameraRef then makes the zoom effect a no-op.
                        null
                    } else cameraProvider.bindToLifecycle(
                        owner,
                        cameraSelector,
                        preview,
                        videoCapture,
                        imageAnalysis
                    )
                }
            )

            val blurRadius by animateDpAsState(
                targetValue = if (blur) 32.dp else 0.dp,
            )
            val blurAlpha by animateFloatAsState(
                targetValue = if (blur) 0.75f else 0.0f,
            )
            val blurAlpha2 by animateFloatAsState(
                targetValue = if (blur) 0.70f else 0.0f,
            )

            // Three layers are drawn on top of each other: a sharp base at full opacity, then two
            // copies blurred up to 32dp. With blur off both copies animate to alpha 0, so only the
            // base shows. With blur on they settle at 0.75 and 0.70.
            bitmapState.value?.asImageBitmap()?.let {
                renderBlurred(it, modifier, 0.dp, 1.0f)
                renderBlurred(it, modifier, blurRadius, blurAlpha)
                renderBlurred(it, modifier, blurRadius, blurAlpha2)
            }

            // A near-black tint at 0.75 alpha covers the preview when blur is on, and fades to
            // transparent otherwise.
            val color by animateColorAsState(
                targetValue = if (blur) Color(0.05f, 0.05f, 0.05f, 0.75f) else Color.Transparent,
            )

            Box(
                modifier = modifier
                    .background(color)
            )

            // This runs only when the zoom value changes. A value set while cameraRef is null is
            // not re-applied after the camera binds.
            LaunchedEffect(zoomLevelState.floatValue) {
                // 카메라에 줌 비율 적용
                cameraRef.value?.apply {
                    cameraControl.setZoomRatio(zoomLevelState.floatValue)
                }
            }

            DisposableEffect(Unit) {
                onDispose {
                    // Leaving the composition unbinds every use case from the shared provider,
                    // including videoCapture, and ends the analyzer's thread.
                    cameraFuture.get().unbindAll()
                    imageAnalysis.clearAnalyzer()
                    analysisExecutor.shutdown()
                }
            }
        }

        // Portrait mirrors the view horizontally and LandscapeRight flips it vertically. Analysis
        // frames rotate 0 or 180 degrees, unlike the 0 or 90 used for video.
        private fun updateOrientation(
            previewView: PreviewView,
            imageAnalysis: ImageAnalysis,
            orientation: DeviceOrientation
        ) {
            when (orientation) {
                DeviceOrientation.Portrait -> {
                    previewView.scaleX = -1f
                    previewView.scaleY = 1f
                }

                DeviceOrientation.LandscapeRight -> {
                    previewView.scaleX = 1f
                    previewView.scaleY = -1f
                }
            }

            imageAnalysis.targetRotation = when (orientation) {
                DeviceOrientation.Portrait -> Surface.ROTATION_0
                DeviceOrientation.LandscapeRight -> Surface.ROTATION_180
            }
        }
    })
}

/**
 * Crop scaling fills the modifier's bounds. Blur is applied before alpha, so each layer fades as a
 * whole.
 */
@Composable
private fun renderBlurred(bitmap: ImageBitmap, modifier: Modifier, blur: Dp, alpha: Float) =
    Image(
        modifier = modifier
            .blur(blur)
            .alpha(alpha),
        bitmap = bitmap,
        contentDescription = "Multi-layer Blurred Camera Preview",
        contentScale = ContentScale.Crop,
    )
