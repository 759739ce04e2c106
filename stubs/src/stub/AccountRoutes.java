// Stand-in for the company's backend: the account endpoints (nickname, emergency contacts), over Backend's in-memory users.
package stub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
        Map<String, List<JsonObject>> contacts = new ConcurrentHashMap<>();
        AtomicInteger nextContactId = new AtomicInteger(1);
        b.routes.put("huagedev-application-backstage/api/user/launch_info", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("hasOpenid", false);
            info.addProperty("userLevel", 1);
            info.addProperty("nickName", user(b, call.required("userId")).get("nickname").getAsString());
            return info;
        });
        b.routes.put("user/Login/ChangeNickname", call -> {
            user(b, call.required("id")).addProperty("nickname", call.required("nickname"));
            return call.param("nickname");
        });
        b.routes.put("user/Login/QueryUserContact", call -> contacts.getOrDefault(user(b, call.required("user_id")).get("id").getAsString(), List.of()));
        b.routes.put("user/Login/AddUrgencyContact", call -> {
            String userId = user(b, call.required("user_id")).get("id").getAsString();
            JsonObject contact = new JsonObject();
            contact.addProperty("id", String.valueOf(nextContactId.getAndIncrement()));
            contact.addProperty("name", call.required("name"));
            contact.addProperty("phone", call.required("phone"));
            contact.addProperty("user_id", Integer.parseInt(userId));
            contacts.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>()).add(contact);
            return contact;
        });
        b.routes.put("user/Login/DELUserContact", call -> {
            String id = call.required("id");
            if (contacts.values().stream().noneMatch(list -> list.removeIf(c -> c.get("id").getAsString().equals(id)))) {
                throw new Backend.Fail(Backend.BAD_REQUEST, "联系人不存在");
            }
            return id;
        });
    }

    private static JsonObject user(Backend b, String id) {
        return b.usersByPhone.values().stream().filter(u -> u.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new Backend.Fail(Backend.BAD_REQUEST, "用户不存在"));
    }
}
