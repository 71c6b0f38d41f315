package app.elvoro.di

import androidx.compose.runtime.Composable
import ui.ElvoroThemeToolBar

// Toolbar without any actions.
internal val contentLambda: @Composable () -> Unit = {
    ElvoroThemeToolBar { }
}
