/*
 * Gson type token for deserializing an ArrayList of LiveConnectFailedRecord, keeping its element
 * type.
 */
package com.ixvonor.elvoro.preference

import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.data.data_object.LiveConnectFailedRecord

class LiveConnectFailedRecordsTypeToken : TypeToken<ArrayList<LiveConnectFailedRecord>>()
