/*
 * Renders lists of content cards (Braze cards or local sample cards) as horizontal or vertical
 * pagers with Jetpack Compose. BrazeContentCards hands its cards to ContentCardHorizontalPager,
 * which copies them into local state. As each page is composed, it logs a Braze impression once
 * per card id and reports the card to its caller. Dismissing a card logs the dismissal, drops it
 * from that local copy and reports it. Both pagers can share the StartAutoPlay loop, and the
 * horizontal one can add dot indicators and per-card close icons.
 */
package com.ixvonor.elvoro.ui.braze_views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.braze.jetpackcompose.contentcards.cards.ContentCard
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling
import com.braze.models.cards.ImageOnlyCard
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.rememberPagerState
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.eventlog.BrazeManager
import ui.effect.clickableOnClick
import kotlinx.coroutines.delay
import app.braze.compose.ContentCardComposables
import app.braze.compose.IndicatorStyle
import app.adapters.ThemeColors

/**
 * Fallback styling for the horizontal pager: each card fills its page, is clipped to 4.dp rounded
 * corners and has a transparent background. The 4.dp listPadding is reused as the sample cards'
 * horizontal padding and as part of the close icon's offset.
 */
val defaultStyling =
    ContentCardStyling(
        modifier =
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp)), // Style the container that holds the card,
        backgroundColor = ThemeColors.transparent,
        cardContent = ContentCardComposables.composableCardContent,
        listPadding = 4.dp,
    )

@Composable
fun ImageOnlyCardView(
    modifier: Modifier = Modifier,
    imageOnlyCard: ImageOnlyCard,
) {
    val context = LocalContext.current
    // Coil loads the card's image URL with fill scaling and a crossfade; a null contentDescription
    // marks the image as decorative for accessibility services.
    val imageRequest =
        ImageRequest
            .Builder(context)
            .data(imageOnlyCard.imageUrl)
            .scale(Scale.FILL)
            .crossfade(true)
            .build()
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth,
    )
}

// Every two seconds, jumps back to the first page once the last one is shown
@Composable
fun PagerState.StartAutoPlay() {
    // Keyed on the pager state, so the loop keeps running across recompositions and is cancelled
    // when the caller leaves composition. It never moves forward by itself, so pages before the
    // last one change only by swiping.
    LaunchedEffect(this) {
        while (true) {
            delay(2000L)
            // With 5 pages this fires only while currentPage is 4. With 0 pages the target is -1,
            // which currentPage never equals, so nothing happens.
            if (currentPage == this@StartAutoPlay.pageCount - 1) {
                animateScrollToPage(0)
            }
        }
    }
}

@Composable
fun ContentCardText(
    modifier: Modifier? = Modifier,
    data: ContentCardRes.Sample,
) {
    // A null modifier falls back to a bare Modifier, so the sample's colour still fills the
    // column.
    Column(
        modifier =
            (modifier ?: Modifier)
                .background(data.color),
    ) {
        Text(text = "Card ${data.index}")
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ContentCardListPreview() {
    // Shows both pager kinds one above the other, each 200.dp tall, with five sample cards and
    // auto-play on.
    Column {
        ContentCardHorizontalPager(
            modifier =
                Modifier
                    .height(200.dp)
                    .fillMaxWidth(),
            cards =
                listOf(
                    ContentCardRes.Sample(1),
                    ContentCardRes.Sample(2),
                    ContentCardRes.Sample(3),
                    ContentCardRes.Sample(4),
                    ContentCardRes.Sample(5),
                ),
            autoPlay = true,
        )
        Spacer(modifier = Modifier.height(16.dp))
        ContentCardVerticalPager(
            modifier =
                Modifier
                    .height(200.dp)
                    .fillMaxWidth(),
            cards =
                listOf(
                    ContentCardRes.Sample(1),
                    ContentCardRes.Sample(2),
                    ContentCardRes.Sample(3),
                    ContentCardRes.Sample(4),
                    ContentCardRes.Sample(5),
                ),
            autoPlay = true,
        )
    }
}

@Composable
fun ContentCardHorizontalPager(
    modifier: Modifier = Modifier,
    indicatorStyle: IndicatorStyle? = null,
    cards: List<ContentCardRes>,
    autoPlay: Boolean,
    styling: ContentCardStyling = defaultStyling,
    onCardClick: (ContentCardRes) -> Unit = {},
    onCardDismiss: (ContentCardRes) -> Unit = {},
    onCardRemoved: (ContentCardRes) -> Unit = {},
) {
    val context = LocalContext.current
    // The state is shared by the pager, the auto-play loop and the indicator dots, so all three
    // agree on the current page.
    val pagerState = rememberPagerState(initialPage = 0)
    if (autoPlay) {
        pagerState.StartAutoPlay()
    }
    // Remembered for the pager's lifetime, so scrolling back to a card whose page was disposed
    // does not log a second impression.
    val loggedCardIds = remember { mutableStateListOf<String>() }
    // A local copy of the cards lets a dismissal remove a card without touching the caller's list.
    val myCards =
        remember {
            mutableStateListOf<ContentCardRes>()
        }
    // Effect keys are compared by equality, so a new list with the same contents does not restore
    // dismissed cards. Until this runs on first composition, myCards is empty and the pager stays
    // hidden.
    LaunchedEffect(cards) {
        myCards.clear()
        myCards.addAll(cards)
    }
    // The pager slides in once the copy fills and slides out when the last card is dismissed.
    AnimatedVisibility(
        visible = myCards.isNotEmpty(),
        enter = slideInVertically(),
        exit = slideOutVertically(),
    ) {
        Box(
            modifier =
                modifier
                    .background(
                        color =
                            colorResource(
                                id = R.color.transparent,
                            ),
                    ),
        ) {
            HorizontalPager(
                count = myCards.size,
                state = pagerState,
            ) { page ->
                val res = myCards[page]

                // Logs the impression of each Braze card only once. Keyed on the card, so a card
                // that moves into this page after a dismissal is logged and reported too.
                LaunchedEffect(res) {
                    if (res is ContentCardRes.BrazeRes) {
                        res.card?.let {
                            if (loggedCardIds.contains(it.id).not()) {
                                loggedCardIds.add(it.id)
                                BrazeManager.logImpression(
                                    card = it,
                                )
                            }
                        }
                    }
                    // Runs for both card types each time this page's effect launches, with no
                    // check against loggedCardIds. BrazeContentCards wires onCardShown to this
                    // parameter.
                    onCardRemoved(res)
                }
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    when (res) {
                        is ContentCardRes.BrazeRes -> {
                            when (res.cardRes) {
                                ContentCardRes.BrazeRes.CardRes.DEFAULT_UI -> {
                                    // If the card has no defaultUiType, this page draws nothing.
                                    // Otherwise the drawable fills the page, and a tap only
                                    // reports the card through onCardClick.
                                    res.defaultUiType?.let { defaultUi ->
                                        Image(
                                            painter = painterResource(id = defaultUi.res),
                                            contentDescription = "",
                                            modifier =
                                                modifier
                                                    .fillMaxSize()
                                                    .clickableOnClick {
                                                        onCardClick(res)
                                                    },
                                            contentScale = ContentScale.FillWidth,
                                        )
                                    }
                                }

                                ContentCardRes.BrazeRes.CardRes.ERROR -> {
                                }

                                ContentCardRes.BrazeRes.CardRes.CONTENT_CARD -> {
                                    // The Braze composable draws the card with the pager's
                                    // styling. Its click callback forwards the wrapping resource
                                    // to onCardClick and returns false to ContentCard.
                                    res.card?.let { card ->
                                        ContentCard(
                                            card,
                                            { _ ->
                                                onCardClick(res)
                                                false
                                            },
                                            styling,
                                        )
                                    }
                                }
                            }
                        }

                        is ContentCardRes.Sample -> {
                            // If styling.modifier is null, the safe calls give null, so the sample
                            // falls back to a bare Modifier with no padding and no click handler.
                            ContentCardText(
                                modifier =
                                    styling.modifier
                                        ?.padding(horizontal = styling.listPadding)
                                        ?.clickableOnClick {
                                            onCardClick(res)
                                        },
                                data = res,
                            )
                        }
                    }
                }
                // The click logs the dismissal first, then removes the card, which shrinks the
                // pager count, and then reports it through onCardDismiss.
                DismissIcon(
                    styling = styling,
                    visible = res.isDismissible(),
                    onClick = {
                        when (res) {
                            is ContentCardRes.BrazeRes -> {
                                res.card?.let {
                                    BrazeManager.logDismissed(context, it)
                                }
                            }

                            is ContentCardRes.Sample -> Unit
                        }
                        myCards.remove(res)
                        onCardDismiss(res)
                    },
                )
            }
            // Without an indicator style no dots are drawn. Otherwise they are pinned to the
            // bottom centre over the pager.
            indicatorStyle?.let { indicatorStyle ->
                ContentCardIndicator(
                    modifier =
                        indicatorStyle.modifier
                            .align(Alignment.BottomCenter),
                    pageState = pagerState,
                    contentPadding = indicatorStyle.dotsPadding,
                    activeColor = indicatorStyle.activeColor,
                    inActiveColor = indicatorStyle.inActiveColor,
                )
            }
        }
    }
}

@Composable
fun ContentCardIndicator(
    modifier: Modifier = Modifier,
    pageState: PagerState,
    dotSize: Dp = 10.dp,
    contentPadding: PaddingValues?,
    activeColor: Color?,
    inActiveColor: Color?,
) {
    LazyRow(
        modifier = modifier,
    ) {
        // Draws one dot per page. The dot whose index matches currentPage takes the active colour,
        // so the highlight follows swipes and auto-play.
        items(
            count = pageState.pageCount,
            itemContent = { index ->
                Box(
                    modifier =
                        Modifier
                            .padding(contentPadding ?: PaddingValues(horizontal = 4.dp, vertical = 8.dp))
                            .clip(CircleShape)
                            .size(dotSize)
                            .background(
                                color =
                                    if (index == pageState.currentPage) {
                                        // Colours not given by the style fall back to the app's
                                        // colour resources.
                                        activeColor ?: colorResource(id = R.color.elvoro_fun_yellow)
                                    } else {
                                        inActiveColor ?: colorResource(id = R.color.gray_e5)
                                    },
                            ),
                )
            },
        )
    }
}

/**
 * Unlike the horizontal pager, this one keeps no local copy of the cards, logs nothing and has no
 * close icons or dots.
 */
@Composable
fun ContentCardVerticalPager(
    modifier: Modifier = Modifier,
    cards: List<ContentCardRes>,
    autoPlay: Boolean,
    transform: (List<ContentCardRes>) -> List<ContentCardRes> = { it },
) {
    val pagerState = rememberPagerState(initialPage = 0)
    if (autoPlay) {
        pagerState.StartAutoPlay()
    }

    // The transform runs on every recomposition, and the pager's count follows its output. The
    // default transform returns the list unchanged.
    val items = transform(cards)
    VerticalPager(
        count = items.size,
        modifier = modifier,
        state = pagerState,
    ) { page ->
        when (val res: ContentCardRes = items[page]) {
            is ContentCardRes.BrazeRes -> {
            }

            is ContentCardRes.Sample -> {
                ContentCardText(
                    data = res,
                )
            }
        }
    }
}

@Composable
fun BoxScope.DismissIcon(
    modifier: Modifier = Modifier,
    styling: ContentCardStyling,
    visible: Boolean = true,
    onClick: () -> Unit,
) {
    // The icon is 18.dp at the box's top-end corner. With defaultStyling's 4.dp listPadding, it
    // sits 8.dp in from the side and 4.dp from the top. Hiding it animates it out rather than
    // removing it at once.
    AnimatedVisibility(
        visible = visible,
        modifier =
            modifier
                .padding(horizontal = styling.listPadding + 4.dp, vertical = 4.dp)
                .size(18.dp)
                .align(Alignment.TopEnd),
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close",
            modifier =
                Modifier
                    .fillMaxSize()
                    .clickableOnClick {
                        onClick()
                    },
        )
    }
}

/**
 * The home page's content cards: the cards in a pager in the given style, a card's click and its
 * first showing reported to the caller.
 */
@Composable
fun BrazeContentCards(
    modifier: Modifier?,
    cards: List<ContentCardRes>,
    enablePullToRefresh: Boolean,
    style: ContentCardStyling,
    onCardClicked: (ContentCardRes) -> Unit,
    onCardShown: (ContentCardRes) -> Unit,
) {
    // Auto-play runs only with more than one card and no pull-to-refresh. For example, one card
    // never auto-plays, and three cards do only when enablePullToRefresh is false. No indicator
    // style is passed, so no dots are shown.
    ContentCardHorizontalPager(
        modifier = modifier ?: Modifier,
        cards = cards,
        autoPlay = !enablePullToRefresh && cards.size > 1,
        styling = style,
        onCardClick = onCardClicked,
        onCardRemoved = onCardShown,
    )
}
