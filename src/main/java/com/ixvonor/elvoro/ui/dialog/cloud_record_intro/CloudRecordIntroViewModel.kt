/*
 * Holds the tutorial step as LiveData, along with the sample event the dialog picks. init resumes
 * from deepLinkManager.cloudRecordIntroStep or starts at STEP_1. advanceStep moves through a fixed
 * order, entering STEP_1_EXTEND only when labels are enabled; DISMISS ends it.
 */
package com.ixvonor.elvoro.ui.dialog.cloud_record_intro

import androidx.lifecycle.MutableLiveData
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import shared.app.core.preference.AppPreferences

class CloudRecordIntroViewModel(
    val accountManager: ElvoroAccountManager,
    val deepLinkManager: DeepLinkManager,
    val preference: AppPreferences
) : BaseViewModel() {
    override val tag: String = "CloudRecordIntroViewModel"

    enum class CloudRecordIntroStep {
        STEP_1, STEP_1_EXTEND, STEP_2, STEP_3, STEP_4, STEP_5, DISMISS
    }

    val stepLiveData = MutableLiveData<CloudRecordIntroStep>()
    /**
     * Set by the dialog in STEP_2 and STEP_3. When it is null, download and delete advance without
     * a request.
     */
    var soldeNorEvent: SoldeNorEvent? = null

    init {
        deepLinkManager.cloudRecordIntroStep?.let {
            stepLiveData.value = it
        } ?: kotlin.run {
            stepLiveData.value = CloudRecordIntroStep.STEP_1
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. For example, STEP_1 with labels off goes
     * to STEP_2, and DISMISS or a null value goes back to STEP_1.
     */
    fun advanceStep() {
        val step = when(stepLiveData.value) {
            CloudRecordIntroStep.STEP_1 -> if (accountManager.isCrLabelEnabled) CloudRecordIntroStep.STEP_1_EXTEND else CloudRecordIntroStep.STEP_2
            CloudRecordIntroStep.STEP_1_EXTEND -> CloudRecordIntroStep.STEP_2
            CloudRecordIntroStep.STEP_2 -> CloudRecordIntroStep.STEP_3
            CloudRecordIntroStep.STEP_3 -> CloudRecordIntroStep.STEP_4
            CloudRecordIntroStep.STEP_4 -> CloudRecordIntroStep.STEP_5
            CloudRecordIntroStep.STEP_5 -> CloudRecordIntroStep.DISMISS
            else -> CloudRecordIntroStep.STEP_1
        }
        stepLiveData.value = step
    }
}
