/*
 * Adapts a setup onboarding object to a RecyclerView: item count, holder creation and binding all
 * delegate to it, giving one item per onboarding step; viewType is not passed on.
 */
package onboarding4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvonor.elvoro.ui.setup.setup_onboarding.AbstractSetupOnboarding

class SetupOnboardingAdapter(
    private val onboarding: AbstractSetupOnboarding
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return onboarding.getStepCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onboarding.bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onboarding.createViewHolder(parent)
    }
}
