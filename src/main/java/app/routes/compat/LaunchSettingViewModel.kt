/*
 * A BaseViewModel whose only change is a tag naming the class.
 */
package app.routes.compat

import com.ixvonor.elvoro.ui.base.BaseViewModel

class LaunchSettingViewModel : BaseViewModel() {
    override var tag: String = "LaunchSettingViewModel"
}
