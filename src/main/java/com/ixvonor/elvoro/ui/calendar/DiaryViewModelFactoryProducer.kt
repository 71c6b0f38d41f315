/*
 * Implements a no-argument function that returns a ViewModelProvider.Factory, so it can be passed
 * wherever a factory producer lambda is expected. Each call builds a new Koin factory for
 * DailyDiaryViewModel using the owner, qualifier and parameters it was given, resolved in the
 * fragment's Koin scope.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Builds the Koin view model factory for [DailyDiaryViewModel] in the fragment's Koin scope. */
internal class DiaryViewModelFactoryProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * The owner comes from ownerProducer on every call rather than being stored; the qualifier and
     * parameter producer pass through unchanged.
     */
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory<DailyDiaryViewModel>(ownerProducer(), qualifier, parameters, null,
            fragment.getKoinScope())
}
