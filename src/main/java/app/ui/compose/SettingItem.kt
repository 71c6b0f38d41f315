/*
 * Builds the Compose rows and controls of the auto-calm settings screen: a collapsible sound
 * section, rows for built-in sounds, a row for the user's own voice recording, the record and stop
 * buttons, a reward row and a master switch row. Selection, playback and recording state arrive as
 * parameters, and user taps leave as AutoCalmViewModel.SettingAction values passed to an actions
 * callback, or as plain start and stop lambdas. The only MutableState created here holds expansion
 * flags. SoundLabelItem flips its flag on click, while ExpandableRecordingLabelItem derives its
 * flag from its selected and recordState inputs.
 */
package app.ui.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import app.settings.composables.SectionHeader
import app.ui.compose.SettingItem
import app.util.formatMinutesSeconds
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.ui.settings.setting_atuo_calm.AutoCalmViewModel
import com.ixvonor.elvoro.ui.settings.setting_atuo_calm.AutoCalmViewModel.RecordingState
import ui.effect.clickableOnClick

fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

fun writeBooleanState(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

/**
 * Sends the fixed delete action to the caller; the trash-can icon uses it once a recording is
 * complete.
 */
fun onDeleteRecordingClick(actions: (AutoCalmViewModel.SettingAction) -> Unit) {
    actions(AutoCalmViewModel.SettingAction.DELETE_USER_RECORDING)
}

/**
 * Sends SOUND_SELECT on every call, unlike the recording row's tap handler, which only selects
 * while the item is not yet selected.
 */
fun onSoundSelectClick(actions: (AutoCalmViewModel.SettingAction) -> Unit) {
    actions(AutoCalmViewModel.SettingAction.SOUND_SELECT)
}

@Composable
fun SoundLabelItem(
    selectHint: String,
    expandContent: @Composable () -> Unit
) {
    // Starts collapsed and lives only in this composition, so it resets to collapsed whenever the
    // item leaves and re-enters composition.
    val isExpanded = remember { mutableStateOf(false) }
    val context = LocalContext.current


    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeader(title = context.getString(R.string.auto_calm_category_heading_sounds))
        // A tap anywhere on the row flips the flag. The write recomposes this function, which
        // swaps the arrow drawable and shows or hides expandContent.
        SettingItem(
            title = context.getString(R.string.auto_calm_sw_label_play),
            onClick = { toggleExpanded(isExpanded) },
            leadingIcon = {
                if (false) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_lock),
                        contentDescription = "",
                        modifier = Modifier
                            .width(11.dp)
                            .height(14.dp),
                    )
                }
            },
            trailing = {
                Text(
                    text = selectHint,
                    modifier = Modifier
                        .weight(1f),
                    color = ThemeColors.selectHintText,
                    fontSize = 14.sp,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            action = {
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = if (isExpanded(isExpanded)) R.drawable.ic_expandable_hint_arrow_up
                        else R.drawable.ic_expandable_hint_arrow_down
                    ),
                    contentDescription = "ic_expandable_hint_arrow",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified
                )
            },
            enabled = false
        )
        // expandContent is composed only while expanded, so any state it remembers internally is
        // dropped on collapse.
        if (isExpanded(isExpanded)) {
            expandContent()
        }
    }
}

/**
 * Reads the current value and writes its negation, so successive clicks alternate false, true,
 * false.
 */
fun toggleExpanded(isExpanded: MutableState<Boolean>) {
    setExpanded(isExpanded, !isExpanded(isExpanded))
}

fun isExpanded(isExpanded: MutableState<Boolean>): Boolean = isExpanded.value

fun setExpanded(
    isExpanded: MutableState<Boolean>,
    value: Boolean
) {
    // Writing value is what recomposes every composable that read the flag, including the arrow
    // icon and the expandContent check above.
    isExpanded.value = value
}

/**
 * Shared single-line label. The caller's modifier decides its width, so a weight or fraction from
 * the parent Row limits how much text shows before the ellipsis.
 */
@Composable
fun TextLabel(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier,
        text = text,
        fontSize = 16.sp,
        color = ThemeColors.greyBlueDark,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}


/**
 * Play or stop icon for the sound preview.
 * @param isPlaying Whether the sound is playing
 */
@Composable
fun PlayStatusIcon(isPlaying: Boolean) {
    // The 8 dp end padding sits outside the 20 dp size, so the icon takes 28 dp of the row and
    // keeps the label clear of it.
    Icon(
        modifier = Modifier
            .padding(end = 8.dp)
            .size(20.dp),
        painter = painterResource(
            id = if (isPlaying) {
                R.drawable.ic_sound_preview_stop
            } else {
                R.drawable.ic_sound_preview_play
            }
        ),
        contentDescription = "video_highlights_play_status_icon",
        tint = Color.Unspecified,
    )
}

/**
 * An 80 dp white disc with a peach ring and a 24 dp lavender dot in the centre serves as the
 * start-recording button. clickableOnClick comes before size, so it wraps the full 80 dp box. The
 * 50 dp corner radius exceeds half of 80 dp, so Compose shrinks the corners until they meet and
 * the border traces the same circle as the background.
 */
@Composable
fun CircleButton(action: () -> Unit) {
    Box(
        modifier = Modifier
            .clickableOnClick { onCircleButtonClick { action() } }
            .size(80.dp)
            .background(ThemeColors.white, CircleShape)
            .border(1.dp, ThemeColors.peach, RoundedCornerShape(50.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // align(Center) overrides the parent's TopStart content alignment for this child only.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp)
                .background(ThemeColors.lavender, CircleShape)
        )
    }
}

fun onCircleButtonClick(action: () -> Unit) {
    action()
}

/**
 * Runs the start lambda synchronously on the click; the IDLE state's CircleButton uses it.
 */
fun onStartButtonClick(startBtnClicked: () -> Unit) {
    startBtnClicked()
}

/**
 * Runs the stop lambda synchronously on the click; the pulsing button in the RECORDING state uses
 * it.
 */
fun onStopButtonClick(stopBtnClicked: () -> Unit) {
    stopBtnClicked()
}

/**
 * Chooses the recording control by state. IDLE shows a hint above the start button, RECORDING
 * shows the timer above the pulsing stop button, and SAVED draws nothing, leaving only the
 * column's 24 dp bottom padding. This composable never changes recordState itself; it only reports
 * taps through the two lambdas.
 */
@Composable
fun RecordingStatusLabel(
    recordState: RecordingState,
    timerText: String,
    startBtnClicked: () -> Unit,
    stopBtnClicked: () -> Unit
) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (recordState) {
            RecordingState.IDLE -> {
                // This 30 dp bottom-aligned slot has the same size in IDLE and RECORDING, so the
                // 80 dp button below stays in the same place when the state flips.
                Box(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .height(30.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Text(
                        text = context.getString(R.string.auto_calm_record_my_voice_hint),
                        fontSize = 12.sp,
                        color = ThemeColors.slate,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                    )
                }

                CircleButton { onStartButtonClick(startBtnClicked) }
            }

            RecordingState.RECORDING -> {
                Box(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .height(30.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // An empty timerText leaves the 30 dp slot blank rather than collapsing it, so
                    // the stop button does not jump when the first timer text arrives.
                    if (timerText.isNotEmpty()) {
                        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                            Text(
                                text = timerText,
                                fontSize = 16.sp,
                                color = ThemeColors.greyBlueDark,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                letterSpacing = (-0.4).sp
                            )

                            // The limit part is built with the shared minutes and seconds
                            // formatter and drawn in slate, so it reads apart from the elapsed
                            // time drawn in greyBlueDark.
                            Text(
                                text = " / "+formatMinutesSeconds(6),
                                fontSize = 16.sp,
                                color = ThemeColors.slate,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                letterSpacing = (-0.4).sp
                            )
                        }
                    }
                }
                // Takes the start button's position; a click on it reports stop.
                RecordingPulseAnimation { onStopButtonClick(stopBtnClicked) }
            }

            RecordingState.SAVED -> {
            }
        }
    }
}

/**
 * A stop button with a breathing halo. The scale runs from 1 to 1.375 over 1000 ms with linear
 * easing and then reverses, so one grow-and-shrink cycle takes 2 s and repeats for as long as this
 * stays composed.
 */
@Composable
fun RecordingPulseAnimation(action: () -> Unit) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val scaleAnimate = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.375f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "auto_calm_recording_animate"
    )

    // Order matters here: background draws the 80 dp disc, then drawBehind paints the halo over it
    // but under the inner square. The halo is not clipped, so it can spread past the box. The
    // scale is read inside the draw lambda, so each animation frame only redraws and does not
    // recompose this function.
    val pulseModifier = Modifier
        .clickableOnClick { onPulseClick { action() } }
        .size(80.dp)
        .background(ThemeColors.recordingBackground, CircleShape)
        .drawBehind { drawPulseCircle(scaleAnimate, this) }

    Box(
        modifier = pulseModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // This 24 dp white square with 2 dp corners is the stop glyph, centred by align despite
        // TopStart.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp)
                .background(ThemeColors.white, RoundedCornerShape(2.dp))
        )
    }
}

private fun getPulseScale(state: State<Float>): Float = state.value

fun onPulseClick(action: () -> Unit) {
    action()
}

/**
 * drawCircle centres on the draw area by default. The radius is half the box height times the
 * current scale: for the 80 dp box it grows from 40 dp, exactly the background disc, to 55 dp, so
 * up to 15 dp of 20 %-alpha halo shows outside the button.
 */
private fun drawPulseCircle(
    scaleAnimate: State<Float>,
    drawScope: DrawScope
) {
    drawScope.drawCircle(
        color = ThemeColors.pale.copy(alpha = 0.2f),
        radius = (drawScope.size.height / 2) * getPulseScale(scaleAnimate)
    )
}


/**
 * Reward section with one row whose action slot hosts the caller's switch. Row taps go to
 * onNoOpAction, so the row itself does nothing on tap.
 */
@Composable
fun ToggleSettingSection(
    switch: @Composable () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
    ) {
        SectionHeader(title = context.getString(R.string.auto_calm_category_heading_reward))
        SettingItem(
            title = context.getString(R.string.auto_calm_sw_label_toss_treat),
            onClick = { onNoOpAction() },
            leadingIcon = {
                if (false) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_lock),
                        contentDescription = "",
                        modifier = Modifier
                            .width(11.dp)
                            .height(14.dp),
                    )
                }
            },
            action = { switch() },
            enabled = false
        )
    }

}

/**
 * Does nothing; it gives SettingItem an onClick that has no effect.
 */
fun onNoOpAction() {}

/**
 * The title is clipped to one line and the description to two, both with an ellipsis and 4 dp
 * apart.
 */
@Composable
fun TitleAndDescription(
    title: String,
    content: String
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            modifier = Modifier,
            text = title,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            color = ThemeColors.slate,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier,
            text = content,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            color = ThemeColors.slate,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * One built-in sound choice, where the row is a single tap target split by position. A tap in the
 * left 20 % of the area inside the 16 dp side padding requests a preview, and any other tap
 * selects. On an inner width of 300 px, a tap at x = 59 previews and one at x = 60 selects. The
 * detector is keyed on Unit, so it is not restarted on recomposition.
 */
@Composable
fun SoundOptionItem(
    labelText: String,
    isSelected: Boolean,
    isPlay: Boolean,
    actions: (AutoCalmViewModel.SettingAction) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .border(1.dp, ThemeColors.peach, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp)
            .height(48.dp)
            .pointerInput(Unit) {
                detectTapGestures { offset ->
                    if (offset.x < size.width * 0.2f) {
                        actions(AutoCalmViewModel.SettingAction.PREVIEW_ELVORO_AUDIO_CLICK)
                    } else {
                        actions(AutoCalmViewModel.SettingAction.SOUND_SELECT)
                    }
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlayStatusIcon(isPlay)
        // Row measures unweighted children in order, so the label gets 85 % of the width left
        // after the icon. The weighted spacer then takes whatever the radio button does not need.
        TextLabel(labelText, modifier = Modifier.fillMaxWidth(0.85f))

        // 將 RadioButton 靠右對齊
        Spacer(Modifier.weight(1f))

        // With onClick null, the radio button has no click handling of its own: selection goes
        // through clickableOnClick, and its look follows only isSelected.
        RadioButton(
            selected = isSelected,
            onClick = null,
            modifier = Modifier
                .size(20.dp)
                .clickableOnClick { onSoundOptionSelect(actions) },
            colors = RadioButtonDefaults.colors(
                selectedColor = ThemeColors.deepGreen,
                unselectedColor = ThemeColors.grayLight,
                disabledColor = ThemeColors.grayMedium
            )
        )
    }
}

/**
 * Sends the same action as a tap on the right part of the row, so the radio button and the label
 * behave alike.
 */
fun onSoundOptionSelect(actions: (AutoCalmViewModel.SettingAction) -> Unit) {
    actions(AutoCalmViewModel.SettingAction.SOUND_SELECT)
}

/**
 * A master row with an icon, a title with an optional slot beside it, a description and the
 * caller's switch. The switch's own state is never read here; enabled only drives the overlay
 * drawn below.
 */
@Composable
fun SwitchSettingRow(
    enabled: Boolean,
    upperSwitchText: (@Composable () -> Unit)? = null,
    switch: @Composable () -> Unit
) {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.white)
            .drawWithContent {
                // The content is drawn first; when enabled is true, a whiteDim rectangle is drawn
                // over it. This modifier sits before padding, so the rectangle also covers the 15
                // dp and 7 dp padding.
                drawContent()
                if (enabled) {
                    drawRect(ThemeColors.whiteDim)
                }
            }
            .padding(horizontal = 15.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .width(50.dp)
                .height(50.dp),
            painter = painterResource(id = R.drawable.ic_auto_calm_settings),
            contentDescription = "ic_auto_calm_settings"
        )
        Spacer(modifier = Modifier.width(15.dp))

        // This column gets 85 % of the width left after the 50 dp image and 15 dp spacer, and the
        // switch gets the rest. A 360 dp row leaves 330 dp inside the padding and 265 dp after the
        // image and spacer: about 225 dp for this column and about 40 dp for the switch.
        Column(
            modifier = Modifier.fillMaxWidth(0.85f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Row for the column with title and upperSwitchText
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = context.getString(R.string.auto_calm_setting_sw_title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = ThemeColors.greyBlueDark
                )
                Spacer(modifier = Modifier.width(10.dp))
                // A null slot draws nothing, but the 10 dp spacer before it stays.
                upperSwitchText?.invoke()
            }

            Text(
                text = context.getString(R.string.auto_calm_setting_sw_desc),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                color = ThemeColors.greyBlueDark
            )
        }

        switch()
    }
}

/**
 * A sound choice for the user's own recording that also opens the recording controls. Until
 * recordState.isComplete(), the row reads as a record prompt. After that, it shows a play or stop
 * icon, the localized user-record name and a delete icon. expandContent appears below the row
 * inside the same bordered, size-animated column.
 */
@Composable
fun ExpandableRecordingLabelItem(
    selected: Boolean, // Is this item selected
    isPlaying: Boolean, // Is this item playing audio
    recordState: RecordingState, // Recording status
    actions: (AutoCalmViewModel.SettingAction) -> Unit, // Callback for actions
    expandContent: @Composable () -> Unit // Expandable content
) {
    val context = LocalContext.current
    // Taps never set this; only the effect below writes it.
    val expanded = remember { mutableStateOf(false) }

    // Reruns whenever selected or recordState changes and sets the flag to selected && !complete.
    // Selecting the item before any recording opens the content. Once the recording completes
    // while the item is still selected, the flag turns false and the content collapses. The effect
    // runs after composition, so the item first draws collapsed and animateContentSize turns the
    // opening into a 300 ms transition.
    LaunchedEffect(selected, recordState) {
        expanded.value = selected && !recordState.isComplete()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(tween(300)) // Apply animation to the outer container
            .border(1.dp, ThemeColors.peach, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(48.dp)
                .pointerInput(selected, recordState) {
                    // Keyed on selected and recordState so the handler restarts with their current
                    // values rather than keeping those from first composition. A tap previews if
                    // the recording is complete and the tap is in the left 20 %; otherwise it
                    // selects if not selected; otherwise nothing happens. So tapping an already
                    // selected row without a recording does nothing.
                    detectTapGestures(
                        onTap = { offset ->
                            if (recordState.isComplete() && offset.x < size.width * 0.2f) {
                                // Tap on the left part previews the recording
                                actions(AutoCalmViewModel.SettingAction.PREVIEW_USER_RECORDING_CLICK)
                            } else if (!selected) {
                                // Tap elsewhere selects this sound
                                actions(AutoCalmViewModel.SettingAction.SOUND_SELECT)
                            }
                        }
                    )
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Play Status Icon
            if (recordState.isComplete()) {
                PlayStatusIcon(isPlaying)
            }

            // Sound Name Label
            val soundName = if (recordState.isComplete()) {
                // Once complete, the label is the sound type's localized name instead of the
                // record prompt string.
                AutoCalm.SoundType.USER_RECORD.getSoundTypeL10n(context)
            } else {
                context.getString(R.string.auto_calm_sound_item_record_my_voice)
            }
            TextLabel(soundName, modifier = Modifier.weight(1f))

            // Delete Icon (if complete)
            if (recordState.isComplete()) {
                Icon(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .clickableOnClick { onDeleteRecordingClick(actions) }
                        .size(36.dp),
                    painter = painterResource(id = R.drawable.ic_auto_calm_trashcan),
                    contentDescription = "ic_auto_calm_recording_delete_trashcan",
                    tint = ThemeColors.greyBlueDark,
                )
            } else {
                // Matches the delete icon's 12 dp padding and 36 dp size, so the label width and
                // radio position do not shift when a recording appears or is deleted.
                Spacer(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(36.dp)
                )
            }

            // RadioButton for selection
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickableOnClick { onSoundSelectClick(actions) },
                colors = RadioButtonDefaults.colors(
                    selectedColor = ThemeColors.deepGreen,
                    unselectedColor = ThemeColors.grayLight,
                    disabledColor = ThemeColors.grayMedium
                )
            )
        }

        // Expandable Content
        if (expanded.value) {
            // Composed only while the effect above sets the flag; removing it discards its
            // remembered state, and animateContentSize shrinks the card.
            expandContent()
        }
    }
}
