/*
 * A no-argument function object that sets the model's loading status to SHOW_WITH_TRANSLUCENT when
 * invoked.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

import com.ixvonor.elvoro.ui.base.BaseViewModel

class ShowLoadingAction(
    private val model: CloudRecordPlayerViewModel
) : () -> Unit
{
    override fun invoke() {
        model.loadingStatus.value =
            BaseViewModel.LoadingProgressStatus.SHOW_WITH_TRANSLUCENT
    }
}
