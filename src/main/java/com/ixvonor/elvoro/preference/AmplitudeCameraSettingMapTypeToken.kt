/*
 * Gson type token for a three-level nested string HashMap, kept at runtime despite erasure.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken

class AmplitudeCameraSettingMapTypeToken :
    TypeToken<HashMap<String, HashMap<String, HashMap<String, String>>>>()
