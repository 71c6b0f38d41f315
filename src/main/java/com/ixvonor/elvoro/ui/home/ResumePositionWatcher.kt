/*
 * While the tutorial condition holds, refreshes the home UI whenever the home view is not current
 * or the pet background sits above the screen top, then refreshes once more on exit.
 */
package com.ixvonor.elvoro.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Polls every 50 ms, for at most 500 ms, while the tutorial may still be shown.
internal suspend fun HomeFragment.ResumePositionWatcher() {
    var counter = 0
    delay(50)
    while (shouldShowCrTutorial()) {
        counter += 50
        val intArray = IntArray(2)
        binding.petBgImageView.getLocationOnScreen(intArray)
        if (viewModel.getCurrentView() != HomeViewModel.HomeView.HOME || intArray[1] < 0) {
            withContext(Dispatchers.Main) {
                refreshHomeUi(subSource = "login")
            }
        }
        // The counter reaches 500 on the tenth pass, which caps the loop.
        if (counter >= 500 ) break
        delay(50)
    }
    withContext(Dispatchers.Main) {
        refreshHomeUi(subSource = "resumeRefresh")
    }
}
