/*
 * Shows a full-screen grey panel with a centred message that tells the user camera, microphone and
 * photo access is needed and that the app must be restarted after granting it.
 */
package kr.norriria.common.component.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 권한 거부 화면 컴포저블
 *
 * 카메라, 마이크, 사진 접근 권한이 없을 때 표시되는 화면입니다.
 * 권한을 허용한 후 앱을 다시 시작할 것을 안내합니다.
 */
@Composable
fun PermissionDenied() {
    // The background comes before safeContentPadding, so the grey fills the whole screen,
    // including the area under system bars and cutouts, while the message stays inside the safe
    // area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66, 0x66, 0x66))
            .safeContentPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The width cap keeps the message at most 480 dp wide on large screens, and the explicit
        // line breaks fix where the description wraps.
        EmptyState(
            modifier = { widthIn(max = 480.dp) },
            subject = "권한이 없습니다.",
            description = "소원을 촬영하기 위해 카메라, 마이크 및\n 사진 접근 권한이 필요합니다. 권한을 허용한\n 다음, 앱을 다시 시작해 주세요.",
        )
    }
}
