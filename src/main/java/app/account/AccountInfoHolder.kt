package app.account

import app.config.AppConfig

/** The account as the profile reads it: b the user id, c the sign, d the nickname. */
object AccountInfoHolder {
    @JvmField val store = this
    fun g() = this
    val b: String? get() = AppConfig.store.g().b
    val c: String? get() = AppConfig.store.g().sign
    val d: String? get() = AppConfig.store.g().nickname
}
