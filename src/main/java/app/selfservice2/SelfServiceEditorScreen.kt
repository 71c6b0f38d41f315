/*
 * Shows a page editor either beside a live preview or as one full-screen pane switched by a
 * floating button. In split view, the left half holds EditorPanel, bound to the shared unit-view
 * State. The right half builds a SelfServiceDemoScreen from that State's current value, so edits
 * reach the preview through the shared State. In single view, the caller's screenState picks the
 * pane, and the button only reports the wanted state through changeScreenState. The caller must
 * update screenState itself, or nothing recomposes. Page actions from each preview go to one of
 * three debug loggers.
 */
package app.selfservice2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.ui.debug_tool.selfservice_editor.ScreenState
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import com.ixvonor.elvoro.util.SsPageAction
import logging.Logger

@Composable
fun renderScreen(
    pageName: String,
    state: State<SelfServiceUnitView?>,
    screenState: State<ScreenState?>,
    isSplitView: Boolean,
    changeScreenState: (ScreenState) -> Unit,
) {

    if (isSplitView) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The first column is sized to half the row's width; the next column's fillMaxSize
            // then gets only the width the Row has left.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // EditorPanel receives the State object itself rather than its value, unlike the
                // preview, which reads state.value.
                EditorPanel(selfServiceViewUnit = state)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // While the unit view is null, nothing is drawn in this column, so the right half
                // stays blank.
                state.value?.let {
                    // Here the config name is the pageName argument, while the single-view
                    // previews below use the unit view's tag.
                    SelfServiceDemoScreen(
                        helper = SelfServiceUiHelper(
                            isPartOfView = false,
                            configName = pageName,
                            unitView = it
                        ) {
                            // The helper's trailing lambda receives each SsPageAction raised by
                            // the preview.
                            logDebugAction(it)
                        }, selfServiceViewUnit = it
                    )
                }
            }
        }
    } else {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null screenState shows the same preview as Demo and differs only in which
                // logger receives its actions.
                when (screenState.value) {
                    null -> {
                        state.value?.let {
                            // A null tag is passed as an empty string through orEmpty.
                            SelfServiceDemoScreen(
                                helper = SelfServiceUiHelper(
                                    isPartOfView = false,
                                    configName = it.tag.orEmpty(),
                                    unitView = it
                                ) {
                                    logEditorAction(it)
                                }, selfServiceViewUnit = it
                            )
                        }
                    }

                    // Only this branch shows the editor in single view, so the preview is not
                    // composed while editing.
                    ScreenState.Editor -> {
                        EditorPanel(selfServiceViewUnit = state)
                    }

                    ScreenState.Demo -> {
                        state.value?.let {
                            SelfServiceDemoScreen(
                                helper = SelfServiceUiHelper(
                                    isPartOfView = false,
                                    configName = it.tag.orEmpty(),
                                    unitView = it
                                ) {
                                    logPreviewAction(it)
                                }, selfServiceViewUnit = it
                            )
                        }
                    }
                }
            }
            // Box stacks its children, so this column is drawn over the content above. Its
            // bottom-end alignment puts the toggle in the lower-right corner.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End,
            ) {
                Column(
                    modifier = Modifier
                        .height(100.dp)
                        .width(80.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The tap reads screenState when it happens. From Editor it asks for Demo;
                    // from Demo or null it asks for Editor. So the first tap from the initial null
                    // state opens the editor.
                    FloatingActionButton(
                        onClick = {
                            val screen = screenState.value
                            if (screen == ScreenState.Editor) {
                                changeScreenState(ScreenState.Demo)
                            } else {
                                changeScreenState(ScreenState.Editor)
                            }
                        }
                    ) {
                        // The icon and label below follow the same test as the click handler: a
                        // left arrow while editing, a right arrow otherwise.
                        Icon(
                            imageVector = if (screenState.value == ScreenState.Editor) {
                                Icons.Default.KeyboardArrowLeft
                            } else {
                                Icons.Default.KeyboardArrowRight
                            },
                            contentDescription = null
                        )
                    }
                    Text(
                        text = if (screenState.value == ScreenState.Editor) "To Preview" else " To Editor",
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Receives actions from the preview shown in the Demo state and writes the action's string form at
 * debug level.
 */
fun logPreviewAction(action: SsPageAction) {
    Logger.debug("action: $action")
}


/**
 * Receives actions from the preview shown while screenState is null.
 */
fun logEditorAction(action: SsPageAction) {
    Logger.debug("action: $action")
}


/**
 * Receives actions from the split-view preview.
 */
fun logDebugAction(action: SsPageAction) {
    Logger.debug("action: $action")
}
