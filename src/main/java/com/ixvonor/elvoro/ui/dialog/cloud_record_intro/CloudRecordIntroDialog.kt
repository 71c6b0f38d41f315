package com.ixvonor.elvoro.ui.dialog.cloud_record_intro

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both view models are resolved lazily through Koin against the given fragment. They are first
 * read only when an action runs, not at construction.
 */
class CloudRecordIntroDialog(
    private val fragment: Fragment
) {

    private val viewModel: CloudRecordIntroViewModel by fragment.viewModel()
    private val homeViewModel: HomeCloudRecordViewModel by fragment.viewModel()

    // Each of these moves the intro on to its next step
    inner class AdvanceStepAction: () -> Unit {
        override fun invoke() {
            viewModel.advanceStep()
        }
    }

    inner class NextStepAction: () -> Unit {
        override fun invoke() {
            viewModel.advanceStep()
        }
    }

    /**
     * Every action and listener here just moves to the next step. The dialog and button arguments
     * are ignored.
     */
    inner class NextStepClickListener: DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
            viewModel.advanceStep()
        }
    }

    inner class ConfirmClickListener(): DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
            viewModel.advanceStep()
        }
    }
}
