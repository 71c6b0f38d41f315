/*
 * Names the navigation and loading-animation actions a page can request, and each variant carries
 * only the value that its action needs.
 */
package com.ixvonor.elvoro.util

sealed class SsPageAction {
    data object CloseSSPage : SsPageAction()
    data class GoToInAppWebPage(val url: String) : SsPageAction()
    data class GoToNextPage(val pageName: String) : SsPageAction()
    data class LoadingAnimation(val haveToShow: Boolean) : SsPageAction()
    data object ToHomePage : SsPageAction()
}
