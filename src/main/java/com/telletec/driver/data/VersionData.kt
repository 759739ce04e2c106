/*
 * Holds eleven constructor fields, mostly non-null strings, with img typed as Any.
 */
package com.telletec.driver.data

/**
 * Only forceUpdate is a var and can be reassigned; only updateContent and link accept null.
 */
data class VersionData(
    val updateContent: String?,
    val fileSize: String,
    var forceUpdate: String,
    val id: String,
    val img: Any,
    val link: String?,
    val type: String,
    val uploadPlatform: String,
    val versioncode: String,
    val versionname: String,
    val fileMd5: String
)
