package app.core

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.api.AppApiService
import com.telletec.driver.MyApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import stub.BackendStub

/** The app's AppApiService as its singleton component builds it, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class NetworkTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            System.setProperty("stub.host", "http://127.0.0.1:${BackendStub.start(0)}/")
        }
    }

    @Test
    fun theSessionTokenOfALoginIsKeptAndSentBackOnLaterCalls() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val api = (app.generatedComponent() as SingletonComponent).appApiProvider.get() as AppApiService
        assertEquals("200", api.sendSmsCode(mapOf("userPhone" to "13800000001")).body()!!.code)
        val code = BackendStub.backend.pendingSmsCode("13800000001")
        val login = api.smsLoginAuto(mapOf("userPhone" to "13800000001", "smsCode" to code))
        assertEquals("200", login.body()!!.code)
        val token = login.headers()["x-jiu-token"]
        assertNotNull(token)

        // AppInterceptor kept the session headers; LogInterceptor sends them on the next request.
        val trips = api.getUserJourney(mapOf("user_id" to login.body()!!.data!!.id, "status" to "1"))
        assertEquals(token, BackendStub.backend.lastToken)
        assertEquals("200", trips.body()!!.code)
        // A wrong code is the backend's failure, passed on as the reply's code.
        assertEquals("10001", api.smsLoginAuto(mapOf("userPhone" to "13800000001", "smsCode" to "000000")).body()!!.code)
    }
}
