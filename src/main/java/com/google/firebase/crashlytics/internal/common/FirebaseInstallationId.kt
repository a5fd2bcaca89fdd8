/*
 * Immutable value pairing a fid with an authToken. Either may be null.
 */
package com.google.firebase.crashlytics.internal.common

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
