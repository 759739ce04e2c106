package app.config

/**
 * The app's settings in memory: the privacy consent, the city, the company of that city, and the
 * logged-in account. AppStartupTask fills it from storage at start; login, the city and company
 * loaders and the user-status calls keep it current. The screens reach it under several names
 * (config, configHolder, instance, accountInfo, login, store, session, account): all are the one
 * [Holder], whose get() gives the settings and g() the account.
 */
class AppConfig {
    @JvmField var privacyPolicy: Boolean = false
    @JvmField var cityCode: String? = null
    @JvmField var cityId: String? = null
    @JvmField var companyId: String? = null
    @JvmField var payMode: Int = 1
    @JvmField var id: String? = null
    @JvmField var servicePhone: String? = null
    var contactPhone by ::servicePhone

    var savedCityCode by ::cityCode
    var loginUserId by theAccount::b
    var loginUserPhone: String? get() = theAccount.c; set(value) { theAccount.c = value }
    var loginUserName by theAccount::nickname
    /** The user id, as CompanyInfoLoader hands it to refreshUser. */
    var userName by theAccount::b
    var syncTextValue by theAccount::g
    var syncFlagValue by theAccount::h
    val token: String? get() = theAccount.token

    /** The logged-in account; b (user id) empty when logged out. */
    class Account {
        @JvmField var b: String? = null
        @JvmField var c: String? = null
        /** The company id, as StartupTask hands it to refreshUser. */
        val f: String? get() = settings.companyId
        @JvmField var nickname: String? = null
        /** User status from get_user_status: "1" is an account that may not order. */
        @JvmField var g: String? = null
        /** From getUserCanOrder: false while orders of the user are in progress. */
        @JvmField var h: Boolean? = null
        /** Orders of the user in progress. */
        @JvmField var i: Int = 0
        @JvmField var sign: String? = null
        @JvmField var bindNumber: String? = null
        /** The user id, as the address picker and the car-type pick hand it on. */
        val cityName: String? get() = b
        /** The phone, as the address picker hands it to getUserHaveAddress. */
        val cityCode: String? get() = c

        var userId by ::b
        var token by ::b
        var id by ::b
        var phone: String? get() = c; set(value) { c = value }
        var passengerPhone: String? get() = c; set(value) { c = value }
        var enabled by ::h
        var pendingCount by ::i

        fun a(): Int = settings.payMode
        fun c(): String? = c

        fun clear() {
            b = null; c = null; nickname = null; g = null; h = null; i = 0; sign = null; bindNumber = null
        }
    }

    class Holder {
        fun get(): AppConfig = settings
        fun currentLocation(): AppConfig = settings
        fun g(): Account = theAccount
        fun info(): Account = theAccount
        fun accountInfo(): Account = theAccount
        fun userInfo(): Account = theAccount
        fun getUserInfo(): Account = theAccount
        fun currentUser(): Account = theAccount
        fun current(): Account = theAccount
        val current: Account get() = theAccount
    }

    companion object {
        private val settings = AppConfig()
        private val theAccount = Account()
        private val holder = Holder()

        @JvmStatic fun getInstance(): AppConfig = settings
        fun config(): AppConfig = settings

        @JvmField val instance = holder
        @JvmField val config = holder
        @JvmField val configHolder = holder
        @JvmField val accountInfo = holder
        @JvmField val login = holder
        @JvmField val store = holder
        @JvmField val session = holder
        @JvmField val account = holder
    }
}
