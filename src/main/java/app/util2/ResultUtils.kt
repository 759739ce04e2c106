package app.util2

object ResultUtils {
    /** An 11-digit number shows as 138****5678; anything shorter is shown as it is. */
    fun maskPhone(phone: String): String = if (phone.length >= 11) phone.replaceRange(3, 7, "****") else phone
}
