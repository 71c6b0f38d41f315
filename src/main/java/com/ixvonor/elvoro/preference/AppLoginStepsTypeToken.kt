/*
 * Gson type token for deserializing a Map<Int, Int> with its generic types kept.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken

class AppLoginStepsTypeToken : TypeToken<Map<Int, Int>>()
