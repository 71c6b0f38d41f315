/*
 * Shows the prepaid popup as a card centred over a shaded backdrop. The card's title and text come
 * from the page index held by PrepaidPopupViewModel, looked up in two parallel resource lists. The
 * caller owns what the buttons do: close and onNext are passed straight to the buttons, and the
 * next button's label is the caller's resource, so one card serves every page.
 */
package prepaid

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.prepaid_activation.PrepaidPopupViewModel
import components.AppButton
import components.AppText
import androidx.lifecycle.viewmodel.compose.viewModel
import theme.AppTheme
import theme.CardBackground
import theme.ShadowOverlay
import theme.TextPrimary

/**
 * Titles and texts are read at the same index, so page 0 pairs title_1 with text_1 and page 1
 * pairs title_2 with text_2.
 */
private val pageTitles = listOf(R.string.prepaid_popup_title_1, R.string.prepaid_popup_title_2)
private val pageTexts = listOf(R.string.prepaid_popup_text_1, R.string.prepaid_popup_text_2)

/**
 * The prepaid popup's card: the page that the popup's view model (the page's own, which the page
 * made) stands on, a close and the next button.
 */
@Composable
fun PrepaidPopupContent(close: () -> Unit, onNext: () -> Unit, @StringRes buttonNext: Int) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the card
    // shows whatever page that owner's view model holds.
    val page = viewModel<PrepaidPopupViewModel>().page
    Box(Modifier.fillMaxSize().background(ShadowOverlay.color), contentAlignment = Alignment.Center) {
        // The padding before the background leaves a 24dp margin outside the rounded card, and the
        // padding after it insets the content by 24dp.
        Column(
            Modifier.padding(24.dp).fillMaxWidth().background(CardBackground.color, RoundedCornerShape(16.dp)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // align(End) in the Column puts only the close mark at the card's end edge; the other
            // rows stay at the start.
            IconButton(onClick = close, modifier = Modifier.align(Alignment.End)) {
                Icon(painterResource(R.drawable.ic_close), "close", tint = TextPrimary.color)
            }
            AppText(stringResource(pageTitles[page]), style = AppTheme.typography.heading)
            AppText(stringResource(pageTexts[page]))
            // The label resource comes from the caller, so the page can change the wording without
            // changing this card.
            AppButton(stringResource(buttonNext), Modifier.fillMaxWidth(), onClick = onNext)
        }
    }
}
