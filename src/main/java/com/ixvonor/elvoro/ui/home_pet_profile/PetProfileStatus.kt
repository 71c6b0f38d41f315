/*
 * Represents whether the pet profile screen adds a new pet or edits the pet at an index, as
 * Parcelable values that each write and read back one Int.
 */
package com.ixvonor.elvoro.ui.home_pet_profile

import android.os.Parcel
import android.os.Parcelable

sealed class PetProfileStatus() : Parcelable {

    data class AddNewPet(val useFlashCardImage: Boolean = false) : PetProfileStatus() {
        companion object CREATOR : Parcelable.Creator<AddNewPet> {

            /**
             * Any nonzero Int reads back as true, matching the 1 or 0 written below.
             */
            override fun createFromParcel(p: Parcel) = AddNewPet(p.readInt() != 0)

            override fun newArray(size: Int): Array<AddNewPet?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (useFlashCardImage) 1 else 0)
        }
    }

    data class EditPet(val petIndex: Int) : PetProfileStatus() {
        companion object CREATOR : Parcelable.Creator<EditPet> {

            /**
             * Reads the one Int that writeToParcel wrote, so both sides must keep the same order.
             */
            override fun createFromParcel(p: Parcel) = EditPet(p.readInt())

            override fun newArray(size: Int): Array<EditPet?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(petIndex)
        }
    }
}
