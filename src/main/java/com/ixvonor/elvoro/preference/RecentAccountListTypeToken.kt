/*
 * Gson type token for deserializing an ArrayList<String> with its element type kept.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken

class RecentAccountListTypeToken : TypeToken<ArrayList<String>>()
