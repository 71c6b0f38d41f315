/*
 * Renders a Material tab row whose selection lives in local remembered state, plus a preview that
 * copies the chosen index into its own state to swap the content below. On a click, TabLayout
 * first updates its internal index and then reports it through onTabClick. A caller's own copy of
 * the index stays in step only through that callback.
 */
package ui.base.compose_component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors

@Composable
fun TabLayout(
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    tabItems: List<String>,
    onTabClick: (Int) -> Unit = {}
) {

    // Seeded once from initialIndex, and because remember has no key, a later change to
    // initialIndex does not move the selection.
    val selectedIndex: MutableIntState = remember { mutableIntStateOf(initialIndex) }

    // The custom indicator draws an underline under every tab, not only the selected one: lightRed
    // for the selected index and peach for the rest, so with three tabs and index 1, tabs 0 and 2
    // get peach.
    TabRow(
        selectedTabIndex = selectedIndex.intValue,
        modifier = modifier,
        backgroundColor = ThemeColors.white,
        indicator ={
            tabPositions: List<TabPosition>->
            tabPositions.forEachIndexed { index, tabPosition ->
                TabRowDefaults.Indicator(
                    modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPosition) },
                    color = if (selectedIndex.intValue == index) {ThemeColors.lightRed} else {ThemeColors.peach}
                )
            }
        },
        tabs = {
            tabItems.forEachIndexed { index: Int, title:String->
                Tab(
                    selected = selectedIndex.intValue == index,
                    onClick = {
                        selectedIndex.intValue = index
                        onTabClick(index)
                    },
                    text = {
                        Text(
                            text = title,
                            fontSize = 16.sp
                        )
                    },
                    selectedContentColor = ThemeColors.greyBlueDark,
                    unselectedContentColor = ThemeColors.peach
                )
            }
        }
    )

}

@Composable
@Preview
fun TabLayoutPreview() {
    // Holds the index last reported by TabLayout and starts at 0 to match TabLayout's default
    // initialIndex.
    var currentTabIndex: MutableIntState = remember { mutableIntStateOf(0) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // No initialIndex is passed, so both the tab row and currentTabIndex start on the first
        // tab.
        TabLayout(
            tabItems = listOf("Tab1", "Tab2", "Tab3"),
            onTabClick = {
                currentTabIndex.intValue = it
            }
        )

        // Picks the text for the reported index, and any index outside 0..2 falls to the else
        // branch.
        when (currentTabIndex.intValue) {
            0 -> Text("Tab1")
            1 -> Text("Tab2")
            2 -> Text("Tab3")
            else -> Text("Tab know")
        }
    }
}
