package app.data

import android.content.Context
import app.data.api.AppApiService
import app.data.api.UserContactService

/**
 * What the view models reach the backend through (one of the two API services), and the
 * application module of the singleton component (the application context).
 */
class ApiHolder private constructor(private val target: Any?, private val appContext: Context?) {
    constructor(service: AppApiService) : this(service, null)
    constructor(service: UserContactService) : this(service, null)
    constructor(context: Context) : this(null, context)

    val api: Any get() = target!!
    val service: AppApiService get() = target as AppApiService
    val apiService: AppApiService get() = target as AppApiService
    val userContactService: UserContactService get() = target as UserContactService
    val context: Context get() = appContext!!
}
