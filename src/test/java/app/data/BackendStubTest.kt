/*
 * Starts the backend stub once for the class and points the stub.host system property at it. It
 * then sends raw OkHttp calls to gateway paths, building each URL with Hosts.url, and parses the
 * JSON envelopes into the app's BaseData beans with Gson. The tests read the city list, a city's
 * company business and its market activities, and run the SMS login whose x-jiu-token header a
 * journey query needs.
 */
package app.data

import app.network.Hosts
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.CompanyConfigBean
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.HotCityBean
import com.telletec.driver.data.LoginInfoBean
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import stub.BackendStub

/** The backend stand-in answering the app's first calls on the gateway address as Hosts maps it. */
class BackendStubTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Runs before any test builds a URL, and the number BackendStub.start returns becomes
            // the port of the address set here.
            System.setProperty("stub.host", "http://127.0.0.1:${BackendStub.start(0)}/")
        }
    }

    /**
     * One client serves every request of the class.
     */
    private val client = OkHttpClient()

    /**
     * Sends synchronously and adds the x-jiu-token header only when a token is given; the caller
     * owns the Response and must read or close its body.
     */
    private fun post(path: String, body: RequestBody, token: String? = null): Response =
        client.newCall(Request.Builder().url(Hosts.url("https://gateway.carhailing.example/") + path).post(body)
            .apply { token?.let { header("x-jiu-token", it) } }.build()).execute()

    /**
     * Builds a JSON object body from the pairs; for a repeated key, mapOf keeps the last value.
     */
    private fun json(vararg pairs: Pair<String, String>) = Gson().toJson(mapOf(*pairs)).toRequestBody("application/json".toMediaType())

    /**
     * T is reified so the TypeToken keeps the full BaseData<T> type, list element type included;
     * string() reads and closes the body, so this is called once per response.
     */
    private inline fun <reified T> Response.data(): BaseData<T> = Gson().fromJson(body!!.string(), object : TypeToken<BaseData<T>>() {}.type)

    @Test
    fun citiesServedByACompanyParseIntoTheAppBeans() {
        val cities = post("huagedev-application-user/jiu/intercity/getCitys", ByteArray(0).toRequestBody()).data<List<HotCityBean>>()
        assertEquals("200", cities.code)
        assertEquals(listOf("北京市", "保定市", "廊坊市", "天津市"), cities.data!!.map { it.name })
        assertEquals("101", cities.data!!.first().companyId)
    }

    @Test
    fun companyAndRunningActivitiesOfACity() {
        val companies = post("huagedev-application-user/jiu/intercity/getCompanyBusiness", FormBody.Builder().add("cityCode", "110000").build())
            .data<List<CompanyConfigBean>>().data!!
        assertEquals(2, companies.single().company.single().business.single().pay_mode)
        val activities = post("huagedev-application-operation/api/market/list", json("cityCode" to "110000")).data<List<CompanySetActiveBeanItem>>().data!!
        assertEquals(listOf("9001", "9005"), activities.map { it.id })
    }

    @Test
    fun loginHandsOutATokenThatJourneysNeed() {
        // The answer is not read, so it is closed here.
        post("huagedev-application-backstage/api/user/sms_code", json("userPhone" to "13900000002")).close()
        // The code is taken from the stub's own state, not from the response.
        val code = BackendStub.backend.pendingSmsCode("13900000002")!!
        val login = post("huagedev-application-backstage/api/user/sms_login_auto", json("userPhone" to "13900000002", "smsCode" to code))
        val token = login.headers["x-jiu-token"]!!
        val userId = login.data<LoginInfoBean>().data!!.id
        val journey = json("user_id" to userId, "status" to "1,2,3")
        // The same body is sent twice, which works because it wraps a string's bytes; without the
        // header the stub answers 40304, and with it 200.
        assertEquals("40304", post("huagedev-application-user/jiu/order/userJourney", journey).data<Any>().code)
        assertEquals("200", post("huagedev-application-user/jiu/order/userJourney", journey, token).data<Any>().code)
        assertEquals(token, BackendStub.backend.lastToken)
    }
}
