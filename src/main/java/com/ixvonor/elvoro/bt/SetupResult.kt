/*
 * Pairs each setup outcome with the readable text held in result.
 */
package com.ixvonor.elvoro.bt

enum class SetupResult(val result: String) {
    SUCCESS("Success"),
    FAIL("Fail"),
    REGISTERED("Already Registered"),
}
