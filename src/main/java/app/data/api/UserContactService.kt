/*
 * Declares Retrofit endpoints for the user's contacts, nickname and journeys on a second service.
 * Its paths carry no application prefix, so they resolve against the base URL of that service's
 * client.
 */
package app.data.api

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Body
import retrofit2.http.POST

import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.ContactBean
import com.telletec.driver.data.OrderItemBean

@JvmSuppressWildcards
interface UserContactService {

    @FormUrlEncoded
    @POST("user/Login/AddUrgencyContact")
    suspend fun addUrgencyContact(@FieldMap body: Map<String, String>): Response<BaseData<Any>>

    /**
     * The leading slash makes this path resolve from the host root, dropping any path part of the
     * base URL, unlike the other paths here.
     */
    @FormUrlEncoded
    @POST("/user/Login/ChangeNickname")
    suspend fun changeNickname(@FieldMap body: Map<String, String>): Response<BaseData<Any>>

    /**
     * Takes a JSON-style map body, unlike the form-encoded calls around it. OrderListViewModel
     * sends user_id and page.
     */
    @POST("user/User/user_new_journey")
    suspend fun queryUserJourney(@Body body: Map<String, Any?>): Response<BaseData<List<OrderItemBean>>>

    @FormUrlEncoded
    @POST("user/Login/DELUserContact")
    suspend fun deleteUserContact(@FieldMap body: Map<String, String>): Response<BaseData<Any>>

    @FormUrlEncoded
    @POST("user/Login/QueryUserContact")
    suspend fun queryUserContacts(@FieldMap body: Map<String, String>): Response<BaseData<List<ContactBean>>>
}
