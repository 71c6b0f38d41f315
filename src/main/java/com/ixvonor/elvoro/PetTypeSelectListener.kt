/*
 * Spinner listener that stores the chosen debug pet type and updates the nanny state of the
 * selected device to match.
 */
package com.ixvonor.elvoro

import android.view.View
import android.widget.AdapterView
import com.ixvonor.elvoro.util.PetTypeHelper
import logging.Logger

internal class PetTypeSelectListener(
    private val activity: MainActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        Logger.debug("ElvoroMainActivity select pet type in position: $position")
        // The raw position is saved even when it maps to no nanny state below.
        MainActivity.getFirmwareManagerOf(activity).setDebugPetType(position)

        // Position 1 gives DOG_NANNY, 2 gives CAT_NANNY and 3 gives GENERIC; 0 and any other
        // position give null.
        val nannyState = when (position) {
            0 -> null
            1 -> PetTypeHelper.MultiNannyState.DOG_NANNY
            2 -> PetTypeHelper.MultiNannyState.CAT_NANNY
            3 -> PetTypeHelper.MultiNannyState.GENERIC
            else -> null
        }
        PetTypeHelper.updateNannyState(nannyState, MainActivity.getDeviceManagerOf(activity).selectedDevice())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
