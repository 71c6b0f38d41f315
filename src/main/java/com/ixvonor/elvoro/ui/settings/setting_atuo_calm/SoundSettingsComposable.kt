/*
 * Lays out the auto-calm sound choices in two sections, soothing then distracting, each with a
 * heading and one option row per sound. Row state is read from the fragment's view model on every
 * composition: a row shows as selected or playing when the view model's selected or playing sound
 * type equals that sound. Taps send the sound and the chosen setting action back to the view
 * model, and this class keeps no state beyond its constructor values.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import app.adapters.ThemeColors
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import widgets.SoundOptionItem
import widgets.TitleAndDescription

/** The page's sound choices, drawn by [SoundSettingsComposable]. */
@Composable
internal fun AutoCalmSoundOptions(
    soothingSounds: List<AutoCalm.SoundType>,
    context: Context,
    distractingSounds: List<AutoCalm.SoundType>,
    fragment: AutoCalmFragment
) = SoundSettingsComposable(soothingSounds, context, distractingSounds, fragment).RenderContent()

/**
 * AutoCalmSoundOptions builds a new instance on each call, and the two lists decide which sections
 * appear.
 */
internal class SoundSettingsComposable(
    private val soothingSounds: List<AutoCalm.SoundType>,
    private val context: Context,
    private val distractingSounds: List<AutoCalm.SoundType>,
    private val fragment: AutoCalmFragment
) {
    @Composable
    fun RenderContent() {
        // A full-width white column, padded 16dp on every side, holds both sections.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.white)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty soothing list drops the whole section, including its heading and the 24dp
            // gap after it.
            if (soothingSounds.isNotEmpty()) {
                val soothingTitle = context.getString(R.string.auto_calm_sound_category_soothing)
                val soothingDesc =
                    context.getString(R.string.auto_calm_sound_category_soothing_desc)
                
                TitleAndDescription(
                    title = soothingTitle,
                    description = soothingDesc
                )
                
                // An 8dp spacer comes before each row, so the first row also sits 8dp below the
                // heading, and three sounds add 24dp of spacers.
                soothingSounds.forEach { sound ->
                    Spacer(modifier = Modifier.height(8.dp))
                    // Selection and playback are checked separately, so a row can be selected,
                    // playing, both or neither.
                    SoundOptionItem(
                        label = sound.getSoundTypeL10n(context),
                        isSelected = fragment.viewModel.getSelectedSoundType() == sound,
                        isPlaying = fragment.viewModel.getPlayingSoundType() == sound,
                        onActionClick = { action -> 
                            onSoothingSoundSelected(sound, action) 
                        }
                    )
                }
                
                // This gap separates the two sections and still appears when the distracting list
                // is empty.
                Spacer(modifier = Modifier.height(24.dp))
            }
            
            // This section uses the same layout as the soothing one but has no trailing gap at the
            // column's end.
            if (distractingSounds.isNotEmpty()) {
                val distractingTitle = context.getString(R.string.auto_calm_sound_category_distracting)
                val distractingDesc = context.getString(R.string.auto_calm_sound_category_distracting_desc)
                
                TitleAndDescription(
                    title = distractingTitle,
                    description = distractingDesc
                )
                
                distractingSounds.forEach { sound ->
                    Spacer(modifier = Modifier.height(8.dp))
                    SoundOptionItem(
                        label = sound.getSoundTypeL10n(context),
                        isSelected = fragment.viewModel.getSelectedSoundType() == sound,
                        isPlaying = fragment.viewModel.getPlayingSoundType() == sound,
                        onActionClick = { action -> 
                            onDistractingSoundSelected(sound, action) 
                        }
                    )
                }
            }
        }
    }

    // Passes the tapped sound and action through unchanged; the view model decides what the action
    // does.
    private fun onSoothingSoundSelected(sound: AutoCalm.SoundType, action: AutoCalmViewModel.SettingAction) {
        fragment.viewModel.onSoundSettingAction(
            sound,
            action
        )
    }

    private fun onDistractingSoundSelected(
        sound: AutoCalm.SoundType,
        action: AutoCalmViewModel.SettingAction
    ) {
        fragment.viewModel.onSoundSettingAction(sound, action)
    }

    private fun onSoundSettingSelected(
        sound: AutoCalm.SoundType,
        action: AutoCalmViewModel.SettingAction
    ) {
        fragment.viewModel.onSoundSettingAction(sound, action)
    }
}
