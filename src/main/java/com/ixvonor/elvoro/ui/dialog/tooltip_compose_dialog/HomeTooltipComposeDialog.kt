/*
 * Shows a full-screen, non-cancelable dialog whose Compose content draws an onboarding tooltip
 * bubble for multiple delete. On non-release builds with the debug tool enabled, it also shows a
 * dropdown for switching a pseudo locale. initObservers starts onboarding on the view model, then
 * dismisses the dialog when visibleState emits. setupContent holds a boolean that a locale pick
 * flips, and that boolean is passed into the tooltip column so it is drawn again after the switch.
 * The "got it" button reports the tooltip as shown. onStart stretches the window and clears its
 * background so only the drawn bubbles are visible.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.ixvonor.elvoro.ui.dialog.tooltip_compose_dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.BaseDialogFragment
import app.media.Utility
import app.databinding.HomeTooltipsComposeBinding
import app.ui.screens.MultipleDeleteTooltipViewModel
import app.ui.screens.TooltipComposables
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.ComposeUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The view model comes from Koin's fragment viewModel delegate, so it is created lazily on first
 * access and kept across recreation of this fragment.
 */
class HomeTooltipComposeDialog : BaseDialogFragment<HomeTooltipsComposeBinding>() {
    // <editor-fold desc="Initialization">
    override val screenName: String = "HomeTooltipComposeDialog"
    override val layoutId = R.layout.dialog_home_tooltips_compose
    override val viewModel: MultipleDeleteTooltipViewModel by viewModel<MultipleDeleteTooltipViewModel>()


    // </editor-fold>
    // <editor-fold desc="Setup Methods">
    @SuppressLint("UnrememberedMutableState")
    override fun initViews() {
        // With this off, back presses and touches outside do not close the dialog; in this file
        // the only dismiss() call is in the visibleState observer.
        isCancelable = false
        setupContent()
    }

    fun setupContent() {
        binding.composeView.setContent {
            // Only the flip of this value matters, not whether it is true or false. Reading it
            // here ties this content lambda to the state, and passing it on changes
            // drawTooltipColumn's argument, so the tooltip is recomposed.
            val forceRefreshUi = remember { mutableStateOf(false) }
            // Both children start at the top-left corner and overlap; the column is declared
            // second, so it is drawn above the dropdown.
            Box {
                // The callback ignores the Boolean it receives and toggles instead, so two locale
                // picks in a row go false to true to false, and each pick still forces a redraw.
                drawRefreshDropdown { value -> forceRefreshUi.value = !forceRefreshUi.value }
                drawTooltipColumn(forceRefreshUi.value)
            }
        }
    }

    override fun initObservers() {
        // startOnboarding runs before the observer is attached.
        viewModel.startOnboarding()
        // The emitted value is ignored: any emission, true or false, closes the dialog.
        viewModel.visibleState.observe(viewLifecycleOwner) { v ->
            dismiss()
        }
    }

    override fun setupViews() {
        // No implementation required for this screen
    }

    override fun dismissDialog() {
        // No implementation required
    }
    // </editor-fold>

    @Composable
    fun drawRefreshDropdown(onForceRefresh: (Boolean) -> Unit) {
        val envName = ElvoroApp.buildType
        // Any build type other than exactly "release" counts as a debug variant, for example
        // "debug" or a staging type.
        val isDebugVariant = envName != "release"
        if (!isDebugVariant) {
            // Returning early emits nothing, so on release builds the Box holds only the tooltip
            // column.
            return
        }

        // The preference is read again on each composition of this function.
        val isDebugToolEnabled = viewModel.preference.isDebugEnable()
        if (!isDebugToolEnabled) {
            return
        }

        val context = LocalContext.current
        // The stored pseudo locale is read on each composition. The label is its name in its own
        // language: for Locale.FRENCH, getDisplayName(Locale.FRENCH) gives "français".
        val currentLocale = viewModel.preference.getPseudoLocale()
        var expanded by remember { mutableStateOf(false) }
        // remember computes the label only on the first composition; after that it changes only
        // through onTextChanged when a different locale is picked.
        var selectedText by remember { mutableStateOf(currentLocale.getDisplayName(currentLocale)) }

        // The box is 48dp tall, shifted up 4dp and 40% of the width; tapping it toggles the menu
        // open or closed.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier
                .height(48.dp)
                .offset(y = (-4).dp)
                .fillMaxWidth(0.4f)
                .background(color = colorResource(id = R.color.yellow_light))
        ) {
            // The expanded and label states stay in drawRefreshDropdown; the nested composables
            // change them only through the callbacks passed here.
            drawLocaleField(
                selectedText = selectedText,
                onTextChanged = { selectedText = it },
                expanded = expanded,
                onExpandedChange = { expanded = it },
                locale = currentLocale,
                context = context,
                onForceRefresh = onForceRefresh
            )
        }
    }

    @Composable
    private fun ExposedDropdownMenuBoxScope.drawLocaleField(
        selectedText: String,
        onTextChanged: (String) -> Unit,
        expanded: Boolean,
        onExpandedChange: (Boolean) -> Unit,
        locale: Locale,
        context: Context,
        onForceRefresh: (Boolean) -> Unit
    ) {
        // readOnly with an empty onValueChange means typing can never change the label; it changes
        // only when an item is selected.
        TextField(
            value = selectedText,
            onValueChange = {},
            readOnly = true,
            textStyle = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            ),
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors()
        )

        // A dismiss request, such as a tap outside the menu, closes it without changing the
        // locale.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { onExpandedChange(false) }
        ) {
            drawLocaleItems(
                currentLocale = locale,
                context = context,
                onForceRefresh = onForceRefresh,
                onTextChanged = onTextChanged,
                onExpandedChange = onExpandedChange
            )
        }
    }

    @Composable
    private fun ColumnScope.drawLocaleItems(
        currentLocale: Locale,
        context: Context,
        onForceRefresh: (Boolean) -> Unit,
        onTextChanged: (String) -> Unit,
        onExpandedChange: (Boolean) -> Unit
    ) {
        // Each supported locale becomes one 35dp item, labelled in its own language.
        val locales = Utility.getSupportedLocales()
        for (locale in locales) {
            val displayName = locale.getDisplayName(locale)
            // The click lambda captures the locale and displayName from this loop step, so each
            // item reports its own locale.
            DropdownMenuItem(
                onClick = {
                    onLocaleSelected(
                        locale = locale,
                        currentLocale = currentLocale,
                        context = context,
                        onForceRefresh = onForceRefresh,
                        displayName = displayName,
                        onTextChanged = onTextChanged,
                        onExpandedChange = onExpandedChange
                    )
                },
                modifier = Modifier.height(35.dp)
            ) {
                Text(
                    text = displayName,
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp
                )
            }
        }
    }

    private fun onLocaleSelected(
        locale: Locale,
        currentLocale: Locale,
        context: Context,
        onForceRefresh: (Boolean) -> Unit,
        displayName: String,
        onTextChanged: (String) -> Unit,
        onExpandedChange: (Boolean) -> Unit
    ) {
        // Picking the locale that is already active only closes the menu. Otherwise the locale is
        // applied to the context, then stored, and only then is the redraw requested, so the
        // recomposition runs after both are done.
        if (locale != currentLocale) {
            Utility.applyPseudoLocale(context, locale)
            viewModel.preference.setPseudoLocale(locale)
            onForceRefresh(true)
            onTextChanged(displayName)
        }
        // The menu closes in both cases.
        onExpandedChange(false)
    }

    @Composable
    fun drawTooltipColumn(forceRefreshUi: Boolean) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bubble appears only while the onboarding step is MultipleDelete; in any other
            // step the column is empty and the screen stays transparent.
            if(viewModel.onboardingState == OnboardingManager.OnboardingStep.MultipleDelete) {
                drawGotItSection()
            }
        }
    }

    @Composable
    fun drawGotItSection() {
        // A 56dp strip with the trashcan content sits above the bubble; the bubble's arrow marks
        // it.
        drawBoxContainer(content = TooltipComposables.trashcanTooltipContent)

        // Only the arrow on the top edge is drawn, and the whole bubble is shifted 8dp to the
        // right.
        drawTooltipBubble(
            modifier = Modifier.offset(x = 8.dp),
            toggledForDown = true,
            toggledForUp = false,
            contentItem = {
                drawTitleText()
                drawTextButton(
                    text = getString(R.string.g_got_it)
                ) {
                    // This only reports the tooltip as shown. Closing the dialog is left to the
                    // visibleState observer.
                    viewModel.markTooltipShown()
                }
            }
        )
    }

    @Composable
    fun drawTitleText() {
        // The title and its highlighted part are separate string resources, both read through
        // getString during composition, so a locale switch shows new text only after a
        // recomposition.
        ComposeUtil.HighlightedText(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = getString(R.string.multiple_delete_onboarding_tooltip_title),
            style = TextStyle(
                color = colorResource(id = R.color.agile_black),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            ),
            highlightText = getString(R.string.multiple_delete_onboarding_tooltip_title_red),
            highlightStyle = SpanStyle(
                color = colorResource(id = R.color.shopping_red)
            )
        )
    }

    @Composable
    fun drawCloseButton(onClick: () -> Unit) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(top = 6.dp)
                .widthIn(min = 150.dp),
            shape = RoundedCornerShape(25.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.elvoro_fun_yellow)
            )
        ) {
            Text(
                text = getString(R.string.g_got_it),
                color = colorResource(id = R.color.agile_black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    fun drawTextButton(text: String, onClick: () -> Unit) {
        // The button takes 45% of the bubble's width. Its label is sized between 13sp and 16sp on
        // a single line and cut with an ellipsis if it is still too long.
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(top = 6.dp)
                .fillMaxWidth(0.45f),
            shape = RoundedCornerShape(25.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.elvoro_fun_yellow)
            )
        ) {
            ComposeUtil.createText(
                text = text,
                minTextSizeSp = 13.sp,
                maxTextSizeSp = 16.sp,
                color = colorResource(id = R.color.agile_black),
                fontWeight = FontWeight.Bold,
                lines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

    @Composable
    fun drawBoxContainer(
        modifier: Modifier = Modifier,
        content: @Composable BoxScope.() -> Unit = TooltipComposables.emptyBoxContent,
    ) {
        // The box has a fixed height of 56dp and fills the width minus 8dp at the end, whatever
        // content is passed in.
        Box(
            modifier = modifier
                .padding(end = 8.dp)
                .height(56.dp)
                .fillMaxWidth()
        ) {
            content()
        }
    }

    @Composable
    fun drawTooltipBubble(
        modifier: Modifier = Modifier,
        paddingHorizontal: Dp = 16.dp,
        toggledForDown: Boolean = false,
        toggledForUp: Boolean = false,
        contentItem: @Composable () -> Unit,
    ) {
        // The padding comes before the background, so the yellow rounded fill is inset 16dp at the
        // sides and 20dp at the top and bottom. The 20dp at the top leaves room for an arrow that
        // reaches 18dp above the fill.
        Box(
            modifier = modifier
                .padding(
                    horizontal = paddingHorizontal,
                    vertical = 20.dp
                )
                .background(
                    color = colorResource(id = R.color.yellow_light_bg),
                    shape = RoundedCornerShape(5.dp)
                )
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 8.dp,
                        vertical = 16.dp
                    )
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                contentItem()
            }

            // The 24dp icon is aligned to the top-right corner, then moved 12dp left and 18dp up.
            // That leaves 18dp of it above the fill edge and 6dp overlapping the fill.
            if (toggledForDown) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_yellow_bubble_arrow),
                    contentDescription = "yellow_bubble_arrow_up",
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = (-12).dp, y = (-18).dp),
                    tint = Color.Unspecified
                )
            }
            // rotate comes before offset, so the offset is applied in the rotated frame. Turned
            // 180 degrees, (12, -18) lands on screen as 12dp left and 18dp down from the
            // bottom-right corner, mirroring the top arrow.
            if (toggledForUp) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_yellow_bubble_arrow),
                    contentDescription = "yellow_bubble_arrow_down",
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomEnd)
                        .rotate(-180f)
                        .offset(x = 12.dp, y = (-18).dp),
                    tint = Color.Unspecified
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The dialog window exists only once the dialog is created, which is why this runs in
        // onStart. Matching the parent size lets fillMaxSize cover the whole screen, and the
        // transparent drawable removes the default dialog frame.
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }
}
