/*
 * Gson type token for deserializing an ArrayList of PetProfilesItem with its element type.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.data.data_object.PetProfilesItem

class PetProfilesTypeToken : TypeToken<ArrayList<PetProfilesItem>>()
