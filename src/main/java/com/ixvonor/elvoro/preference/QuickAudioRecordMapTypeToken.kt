/*
 * Gson type token for deserializing a HashMap<String, Boolean> with its generic types kept.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken

class QuickAudioRecordMapTypeToken : TypeToken<HashMap<String, Boolean>>()
