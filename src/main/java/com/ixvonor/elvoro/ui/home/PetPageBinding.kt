/*
 * Forwards a pet position and PetProfileStatus to the fragment's pet-profile navigation as a
 * two-argument function.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel

/** Home - Pet */
internal class PetPageBinding(private val fragment: NewHomeFragment) :
    (Int, PetProfileViewModel.PetProfileStatus) -> Unit {
    override fun invoke(position: Int, petStatus: PetProfileViewModel.PetProfileStatus) =
        fragment.navigateToPetProfile(position, petStatus)
}
