/*
 * Gson type token for deserializing an ArrayList<Int> with its element type kept.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken

class ZendeskNotifyListTypeToken : TypeToken<ArrayList<Int>>()
