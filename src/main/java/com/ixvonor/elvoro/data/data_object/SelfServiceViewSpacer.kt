package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.ViewType

/**
 * Self-service view with ViewType.VIEW_TYPE_SPACER; it adds no fields of its own.
 */
class SelfServiceViewSpacer(
    val baseView: SelfServiceView = SelfServiceView()
) : SelfServiceView() {

    /**
     * Converts a [SelfServiceViewSpacer] to [SelfServiceUnitView] with Java easy to access fields.
     *
     * @return [SelfServiceUnitView] for Java.
     */
    override fun toUnitView(): SelfServiceUnitView {
        // Only the view type is changed; every other field comes from baseView.
        return baseView.toUnitView().apply {
            this.viewType = ViewType.VIEW_TYPE_SPACER.type
        }
    }
}
