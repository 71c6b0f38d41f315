/*
 * Minimal BaseViewModel subclass whose viewModelTag returns the overridden tag property.
 */
package setupadapter

import com.ixvonor.elvoro.ui.base.BaseViewModel

class SetupAdapterViewModel : BaseViewModel() {
    override var tag = "SetupAdapterViewModel"

    fun viewModelTag(): String {
        return tag
    }
}
