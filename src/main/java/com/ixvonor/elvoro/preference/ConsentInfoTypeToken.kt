/*
 * Gson type token for a map of strings to PolicyConsentInfo, kept at runtime.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.data.data_object.PolicyConsentInfo

class ConsentInfoTypeToken : TypeToken<Map<String, PolicyConsentInfo>>()
