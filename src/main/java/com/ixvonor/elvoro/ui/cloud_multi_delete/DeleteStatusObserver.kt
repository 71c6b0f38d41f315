/*
 * Maps each delete status from the view model to a screen reaction: success dismisses the loading
 * indicator and then leaves, failure shows the delete error, and any other status does nothing.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

class DeleteStatusObserver(private val fragment: MultipleDeleteFragment) {
    fun onStatus(status: MultipleDeleteViewModel.DeleteStatus) {
        when (status) {
            MultipleDeleteViewModel.DeleteStatus.SUCCESS -> fragment.dismissLoadingWithCheck {
                onDeleteSucceeded()
            }

            MultipleDeleteViewModel.DeleteStatus.FAIL -> MultipleDeleteFragment.launchDeleteError(fragment)

            else -> Unit
        }
    }

    /**
     * Runs only from the dismiss callback; it navigates up first and then asks the view model to
     * reload.
     */
    private fun onDeleteSucceeded() {
        MultipleDeleteFragment.navigateUpFromFragment(fragment)
        fragment.viewModel.reload()
    }
}
