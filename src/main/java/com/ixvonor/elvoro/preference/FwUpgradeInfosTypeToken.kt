/*
 * Gson type token for deserializing an ArrayList of FwUpgradeInfo with its element type.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo

class FwUpgradeInfosTypeToken : TypeToken<ArrayList<FwUpgradeInfo>>()
