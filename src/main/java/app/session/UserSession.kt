package app.session

/** The signed-in user's session: AppConfig under the name some callers use. */
typealias UserSession = app.config.AppConfig
