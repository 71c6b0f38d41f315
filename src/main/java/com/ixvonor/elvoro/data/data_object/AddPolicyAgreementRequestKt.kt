/*
 * Turns agreement lists into JSON arrays with Gson, sharing one cached list Type.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.Gson

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * The anonymous TypeToken subclass keeps the List<Agreement> element type past erasure.
 */
private val agreementListType: Type = object : TypeToken<List<Agreement>>() {}.type

fun getAgreementListType(): Type {
    return agreementListType
}

fun List<Agreement>.toJson(): String = Gson().toJson(this, agreementListType)
