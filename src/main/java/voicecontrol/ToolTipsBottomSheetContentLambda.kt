package voicecontrol

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import com.ixvonor.elvoro.R

/**
 * Content draws the voice-control tooltip's text and ignores the scope it is given.
 */
object ToolTipsBottomSheetContentLambda {

    @Composable
    fun Content(scope: ColumnScope) {
        Text(stringResource(R.string.voice_control_learn_more))
    }
}
