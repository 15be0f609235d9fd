/*
 * Pairs a message string with an error string as one immutable value.
 */
package com.app.suvastika_default.util

data class ErrorBean(val message: String, val error: String)
