/*
 * Gson type token for a HashMap<Long, String>, so JSON keys are read as Long.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken

class PetIdTaggingImageMapTypeToken : TypeToken<HashMap<Long, String>>()
