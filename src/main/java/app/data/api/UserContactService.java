/*
 * Suspend-style calls for contacts, nickname and journey history. Four send String-valued
 * @EncodedMarker maps and one sends a @JsonBody map, each returning an ApiResponse around
 * BaseData.
 */
package app.data.api;

import app.data.response.ApiResponse;
import app.meta.EncodedMarker;
import app.meta.JsonBody;
import app.meta.Remark;

import com.telletec.basemodule.data.BaseData;
import com.telletec.driver.data.ContactBean;
import com.telletec.driver.data.OrderItemBean;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

public interface UserContactService {

    /**
     * Payload is typed Object, as in changeNickname and deleteUserContact.
     */
    @Remark("user/Login/AddUrgencyContact")
    Object addUrgencyContact(@EncodedMarker Map<String, String> body, Continuation<? super ApiResponse<BaseData<Object>>> continuation);

    @Remark("/user/Login/ChangeNickname")
    Object changeNickname(@EncodedMarker Map<String, String> body, Continuation<? super ApiResponse<BaseData<Object>>> continuation);

    @Remark("user/User/user_new_journey")
    Object queryUserJourney(@JsonBody Map<String, Object> body, Continuation<? super ApiResponse<BaseData<List<OrderItemBean>>>> continuation);

    @Remark("user/Login/DELUserContact")
    Object deleteUserContact(@EncodedMarker Map<String, String> body, Continuation<? super ApiResponse<BaseData<Object>>> continuation);

    /**
     * Payload is List<ContactBean>.
     */
    @Remark("user/Login/QueryUserContact")
    Object queryUserContacts(@EncodedMarker Map<String, String> body, Continuation<? super ApiResponse<BaseData<List<ContactBean>>>> continuation);
}
