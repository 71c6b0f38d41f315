package com.ixvonor.elvoro.ui.home_pet_profile.components

/** The pet's photo slots: the whole pet, its face (the profile photo), and the face taken in onboarding. */
enum class PetImageType { FULL_BODY, CLOSE_UP, ONBOARDING_CLOSE_UP }
