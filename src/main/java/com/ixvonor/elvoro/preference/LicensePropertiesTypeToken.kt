/*
 * Gson type token for a HashMap with String keys and values of any type.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken

class LicensePropertiesTypeToken : TypeToken<HashMap<String, Any>>()
