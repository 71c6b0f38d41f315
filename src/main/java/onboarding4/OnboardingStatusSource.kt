/*
 * Declares positive and negative titles and subtitles chosen by a Boolean result, a step count,
 * and mutable Boolean LiveData.
 */
package onboarding4

import androidx.lifecycle.MutableLiveData

interface OnboardingStatusSource {

    fun getPositiveTitle(result: Boolean): Int
    fun getNegativeTitle(result: Boolean): Int

    fun getPositiveSubtitle(result: Boolean): Int
    fun getNegativeSubtitle(result: Boolean): Int

    fun getStepCount(): Int

    fun getStatusLiveData(): MutableLiveData<Boolean>
}
