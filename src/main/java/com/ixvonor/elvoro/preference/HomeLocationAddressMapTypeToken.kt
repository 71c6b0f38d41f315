/*
 * Gson type token for deserializing a HashMap<String, String> with its generic types kept.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken

class HomeLocationAddressMapTypeToken : TypeToken<HashMap<String, String>>()
