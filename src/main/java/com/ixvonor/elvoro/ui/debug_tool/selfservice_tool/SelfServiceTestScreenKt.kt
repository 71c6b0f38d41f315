/*
 * Builds a debug screen for browsing self-service configs and acting on them: a search row, a
 * tabbed list of config names, and a stack of floating action buttons. SelfServiceTestScreen
 * places the search row and the tabbed list in a column inside a Box, then draws the action
 * buttons over them. Every piece of state comes from LiveData on SelfServiceTestViewModel through
 * observeAsState, and every tap calls back into the view model. The view model then updates that
 * LiveData, which recomposes the UI. The selected ConfigResource decides which of three config
 * maps buildConfigList turns into buttons.
 */
@file:JvmName("SelfServiceTestScreenFragmentKt")

package com.ixvonor.elvoro.ui.debug_tool.selfservice_tool

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.composables.ComposableLambdas
import app.util.getColorCompat
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.ui.debug_tool.selfservice_tool.SelfServiceTestViewModel.ConfigResource

//============================================================================
//                                  Config List
//============================================================================
@Composable
fun ConfigTabsAndList(viewModel: SelfServiceTestViewModel) {
    // Each map starts out empty until its LiveData emits, so the first composition shows an empty
    // list rather than failing on a missing value.
    val remoteTestConfigs = viewModel.getRemoteTestConfigs().observeAsState(mutableMapOf())
    val s3Configs = viewModel.getS3Configs().observeAsState(mutableMapOf())
    val localConfigs = viewModel.getLocalConfigs().observeAsState(mutableMapOf())
    // Until the view model publishes a choice, the EXP tab is treated as selected, so the remote
    // test configs are shown first.
    val pageState = viewModel.getConfigResource().observeAsState(ConfigResource.EXP)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tabs to select current config page
        TabRow(
            selectedTabIndex = viewModel.getConfigResources().indexOf(pageState.value),
            backgroundColor = Color(getColorCompat(viewModel.getContext(), R.color.elvoro_fun_yellow))
        ) {
            // Tabs are emitted in the order of getConfigResources(), and the same list supplies
            // selectedTabIndex through indexOf, so the highlight lines up with the tab that was
            // clicked. A tab click only informs the view model; the highlight moves once the
            // LiveData behind pageState changes.
            viewModel.getConfigResources().forEach { tab ->
                Tab(
                    selected = pageState.value == tab,
                    onClick = {
                        viewModel.selectConfigResource(tab)
                    },
                    text = { Text(text = tab.name) }
                )
            }
        }
        // Tab body (Aka the content of the current page)
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Passing the LazyColumn's receiver lets a plain, non-composable function add items to
            // this list.
            buildConfigList(
                remoteTestConfigs,
                pageState,
                s3Configs,
                localConfigs,
                viewModel,
                this
            )
        }
    }
}

/**
 * Builds the list inside the LazyColumn.
 * The tab that the list builds off of depends on the value of [pageState].
 * @param[remoteTestConfigs] is the current config map in the view model
 * @param[pageState] is the current config source in the view model
 * @param[s3Configs] is the current S3 config map in the view model
 * @param[localConfigs] is the current Local config map in the view model
 * @param[viewModel] is the screen's view model
 * @param[listScope] is the LazyColumn's scope context
 */
private fun buildConfigList(
    remoteTestConfigs: State<Map<String, SelfServiceUnitView>>,
    pageState: State<ConfigResource>,
    s3Configs: State<Map<String, SelfServiceUnitView>>,
    localConfigs: State<Map<String, SelfServiceUnitView>>,
    viewModel: SelfServiceTestViewModel,
    listScope: LazyListScope
) {
    // Only the EXP list is sorted by config name, and this sort runs on every call even when
    // another tab is showing. For example, keys "b" and "a" are listed as "a", "b", while PROD and
    // LOCAL keep the map's own iteration order.
    val currentConfigList = remoteTestConfigs.value.toList().sortedBy { it.first }
    when (pageState.value) {
        ConfigResource.EXP -> {
            listScope.apply {
                // Each item is a name/value pair, but only the name is shown and passed on.
                items(currentConfigList) { config ->
                    ConfigItemButton(
                        context = viewModel.getContext(),
                        text = config.first,
                        colorRes = R.color.elvoro_fun_yellow
                    ) {
                        // pageState.value is read when the button is tapped, not when the list is
                        // built, so the view model receives the source that is current at tap time
                        // along with the name.
                        viewModel.selectConfig(config.first, pageState.value)
                    }
                }
            }
        }
        ConfigResource.PROD -> {
            // The PROD tab lists the S3 map unsorted.
            val prodConfigList = s3Configs.value.toList()
            listScope.apply {
                items(prodConfigList) { config ->
                    ConfigItemButton(
                        context = viewModel.getContext(),
                        text = config.first,
                        colorRes = R.color.elvoro_fun_yellow
                    ) {
                        viewModel.selectConfig(config.first, pageState.value)
                    }
                }
            }
        }
        ConfigResource.LOCAL -> {
            // The LOCAL tab lists the local map unsorted.
            val localConfigList = localConfigs.value.toList()
            listScope.apply {
                items(localConfigList) { config ->
                    ConfigItemButton(
                        context = viewModel.getContext(),
                        text = config.first,
                        colorRes = R.color.elvoro_fun_yellow
                    ) {
                        viewModel.selectConfig(config.first, pageState.value)
                    }
                }
            }
        }
    }
}

/**
 * Draws one full-width, rounded button filled with a color resource, and runs onClick when it is
 * tapped; the default onClick does nothing.
 */
@Composable
fun ConfigItemButton(
    context: Context,
    text: String,
    colorRes: Int,
    onClick: () -> Unit = { }
) {
    // The resource id is resolved to an ARGB int through the context and wrapped as a Compose
    // Color on every recomposition.
    val colors = ButtonDefaults.buttonColors(backgroundColor = Color(getColorCompat(context, colorRes)))
    // The padding comes after height in the modifier chain, so it acts as an outer margin. The
    // 65dp slot leaves a 49dp-tall button (65 − 2×8), inset 10dp on each side.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(65.dp)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        colors = colors,
        shape = RoundedCornerShape(12.dp)
    ) {
        Text(text)
    }
}

//============================================================================
//                                  UI's
//============================================================================
@Composable
fun SelfServiceTestScreen(viewModel: SelfServiceTestViewModel) {
    // Box draws later children on top, so the action buttons declared after the column stay
    // visible above the scrolling list.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The search row takes a fixed 70dp, and the tab row and list fill the remaining
            // height below it.
            TestInputRow(viewModel)
            ConfigTabsAndList(viewModel)
        }
        ConfigActionButtons(viewModel)
    }
}

@Composable
fun TestInputRow(viewModel: SelfServiceTestViewModel) {
    // The field shows an empty string until the view model's search text emits. The TextField is
    // controlled, so typed characters appear only after updateSearchText writes them back into
    // that LiveData.
    val text = viewModel.getSearchText().observeAsState("")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TextField(value = text.value, onValueChange = { viewModel.updateSearchText(it) })
        Spacer(modifier = Modifier
            .fillMaxHeight()
            .width(8.dp))
        // The search uses the text as last observed from the view model, which is the same value
        // the field is showing.
        Button(
            onClick = { viewModel.searchConfig(text.value) },
            modifier = Modifier.fillMaxHeight(),
            content = ComposableLambdas.searchButtonLambda
        )
    }
}

@Composable
fun ConfigActionButtons(viewModel: SelfServiceTestViewModel) {
    // The outer column fills the whole Box, and Bottom/End arrangement pushes the three 100dp ×
    // 80dp slots into the bottom-right corner, 300dp tall in all. They are stacked with Refresh
    // Configs on top and Add Config at the bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        // Refresh configs
        Column(
            modifier = Modifier
                .height(100.dp)
                .width(80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Asks the view model to reload the config maps; the list changes when the observed
            // LiveData emits new maps.
            FloatingActionButton(
                onClick = { viewModel.refreshConfigs() },
                content = ComposableLambdas.refreshIconLambda
            )
            Text(text = "Refresh Configs", textAlign = TextAlign.Center)
        }

        // Refresh current localization
        Column(
            modifier = Modifier
                .height(100.dp)
                .width(80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Asks the view model to reload localization data.
            FloatingActionButton(
                onClick = { viewModel.refreshL10n() },
                content = ComposableLambdas.refreshIconAltLambda
            )
            Text(text = "Refresh L10N", textAlign = TextAlign.Center)
        }

        // Add config (no action yet)
        Column(
            modifier = Modifier
                .height(100.dp)
                .width(80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FloatingActionButton(
                onClick = { },
                content = ComposableLambdas.addIconLambda
            )
            Text(text = "Add Config", textAlign = TextAlign.Center)
        }
    }
}
