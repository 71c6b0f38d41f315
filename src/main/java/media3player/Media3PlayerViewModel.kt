/*
 * Supplies BaseViewModel with this screen's tag and adds no other state.
 */
package media3player

import com.ixvonor.elvoro.ui.base.BaseViewModel

class Media3PlayerViewModel : BaseViewModel() {
    override val tag: String = "Media3PlayerViewModel"
}
