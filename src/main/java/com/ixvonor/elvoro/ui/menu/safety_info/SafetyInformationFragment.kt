/*
 * Shows a fixed, scrollable list of safety instructions inside a fragment whose layout hosts a
 * Compose view. initUI passes Visibility(false) to the base class's toolbar state, then sets the
 * Compose content to a scaffold whose body is SafetyInformationScreen. That screen draws a rounded
 * card holding a centered title, followed by one InfoItemView row for each entry of
 * getInstructionsList, with dividers between rows. Each row pairs an icon with body text and an
 * optional smaller caption, and all content comes from fixed resource IDs rather than view-model
 * data.
 */
package com.ixvonor.elvoro.ui.menu.safety_info

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseFragment2
import com.ixvonor.elvoro.ui.menu.MenuViewModel
import components.AppText as FurboText
import app.databinding.ComposeFragmentBinding as FragmentSafetyInformationBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import scaffold.AppScaffold as ScreenScaffold
import theme.AppColors
import theme.CardBackground
import theme.PrimaryText
import theme.ScreenBackground
import components.AppToolbars as Toolbars
import theme.typography as appTypography

/**
 * The binding type is the aliased compose binding, and its composeView is the only view this class
 * touches.
 */
class SafetyInformationFragment:
    BaseFragment2<FragmentSafetyInformationBinding>() {


    /**
     * Prefixes the debug message written by onLoadingTimeout.
     */
    override val logTag: String = "SafetyInformationFragment"

    /**
     * Obtained through Koin's viewModel delegate, which creates it lazily on first access; this
     * class never reads it itself, and observeViewModel is empty.
     */
    override val viewModel: MenuViewModel by viewModel()

    /**
     * initUI relies on this layout containing a view bound as composeView.
     */
    override val layoutId: Int = R.layout.fragment_safety_information

    /**
     * A loading timeout only produces a debug log line; the screen does not change.
     */
    override fun onLoadingTimeout() {
        Logger.debug("$logTag loadingTimeout")
    }

    fun onEmptyHook() {}

    override fun initUI() {
        setToolBarState(ToolBarState.Visibility(false))
        
        // Set up Compose content
        binding.composeView.setContent {
            // The arguments are passed positionally, so their order must match the scaffold's
            // parameters: a background modifier, the top bar, then the content lambda.
            ScreenScaffold(
                Modifier.background(AppColors.color(ScreenBackground)),
                Toolbars.topBar(),
                {
                    SafetyInformationScreen()
                }
            )
        }
    }

    override fun observeViewModel() {}

    /**
     * Centered title with a 44dp horizontal inset, drawn with the title style from the app
     * typography.
     */
    @Composable
    fun InstructionTitle() {
        FurboText(
            text = stringResource(R.string.safety_info_title),
            modifier = Modifier
                .padding(horizontal = 44.dp, vertical = 20.dp)
                .fillMaxWidth(),
            color = AppColors.color(PrimaryText),
            textAlign = TextAlign.Center,
            style = appTypography().title
        )
    }

    /**
     * Preview-only layout with three hard-coded rows that repeat the first three list entries;
     * edits to getInstructionsList do not appear here.
     */
    @Preview(showBackground = true)
    @Composable
    fun PreSafetyInformationScreen() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            InstructionTitle()
            InfoItemView(
                imageRes = R.drawable.ic_idea,
                textRes = R.string.safety_info_item_1,
            )
            InfoItemView(
                imageRes = R.drawable.ic_download,
                textRes = R.string.safety_info_item_2,
            )
            InfoItemView(
                imageRes = R.drawable.ic_locker,
                textRes = R.string.safety_info_item_3,
                subTextRes = R.string.safety_info_item_3_sub,
            )
        }
    }

    @Composable
    fun SafetyInformationScreen() {
        // Padding sits before verticalScroll, so the 24dp side margins stay fixed while the
        // content scrolls inside them.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .wrapContentHeight()
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 24dp top gap and the 50dp bottom gap are both inside the scrolling column, so
            // they scroll with the card.
            Spacer(modifier = Modifier.height(24.dp))
            // clip comes before background so the card color is cut to the 20dp rounded corners;
            // in the reverse order the corners would be painted square.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(AppColors.color(CardBackground)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
            InstructionTitle()
            // Rebuilt on every recomposition because the list is not remembered; this costs only a
            // twelve-element allocation.
            val instructions = getInstructionsList()
            instructions.forEachIndexed { index, item ->
                InfoItemView(
                    imageRes = item.iconRes,
                    textRes = item.mainTextRes,
                    subTextRes = item.subTextRes
                )

                // Add divider except after last item
                if (index < instructions.lastIndex) {
                    // With twelve items lastIndex is 11, so dividers follow indices 0 through 10,
                    // giving eleven dividers. Using the screen background color makes each divider
                    // show as a thin gap in the card.
                    Divider(
                        color = AppColors.color(ScreenBackground)
                    )
                }
            }
            }
            Spacer(modifier = Modifier.height(50.dp))
        }
    }

    /**
     * A null subTextRes means the row shows no caption line.
     */
    private data class SafetyInfoItem(
        val iconRes: Int,
        val mainTextRes: Int,
        val subTextRes: Int? = null
    )

    /**
     * The order of the entries sets the display order; only the third and fifth entries carry a
     * caption.
     */
    @Composable
    private fun getInstructionsList(): List<SafetyInfoItem> {
        return listOf(
            SafetyInfoItem(R.drawable.ic_idea, R.string.safety_info_item_1),
            SafetyInfoItem(R.drawable.ic_download, R.string.safety_info_item_2),
            SafetyInfoItem(R.drawable.ic_locker, R.string.safety_info_item_3, R.string.safety_info_item_3_sub),
            SafetyInfoItem(R.drawable.ic_recycle, R.string.safety_info_item_4),
            SafetyInfoItem(R.drawable.ic_tag, R.string.safety_info_item_5, R.string.safety_info_item_5_sub),
            SafetyInfoItem(R.drawable.ic_tail, R.string.safety_info_item_6),
            SafetyInfoItem(R.drawable.ic_cable, R.string.safety_info_item_7),
            SafetyInfoItem(R.drawable.ic_battery, R.string.safety_info_item_8),
            SafetyInfoItem(R.drawable.ic_water, R.string.safety_info_item_9),
            SafetyInfoItem(R.drawable.ic_leave, R.string.safety_info_item_10),
            SafetyInfoItem(R.drawable.ic_hands, R.string.safety_info_item_11),
            SafetyInfoItem(R.drawable.ic_data, R.string.safety_info_item_12)
        )
    }

    @Composable
    fun InfoItemView(
        imageRes: Int,
        textRes: Int,
        subTextRes: Int? = null
    ) {
        // The icon is top-aligned, so it stays level with the first text line when the body text
        // wraps.
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A null contentDescription leaves the icon out of accessibility announcements, and
            // the text beside it carries the meaning.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier.size(44.dp)
            )
            // The 16dp start padding is the gap between the 44dp icon and the text column.
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // fillMaxWidth takes only the width left after the icon, so long body text wraps
                // instead of overflowing.
                FurboText(
                    text = stringResource(textRes),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.color(PrimaryText),
                    textAlign = TextAlign.Left,
                    style = appTypography().body
                )

                // let runs only when a caption ID is given, so rows without one reserve no caption
                // space.
                subTextRes?.let {
                    FurboText(
                        text = stringResource(it),
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .fillMaxWidth(),
                        color = AppColors.color(PrimaryText),
                        textAlign = TextAlign.Left,
                        style = appTypography().caption
                    )
                }
            }
        }
    }
}
