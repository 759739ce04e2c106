/*
 * Read-only map from the string keys "1" to "8" to policy page addresses, built once at class
 * load.
 */
package app.ui.config;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class PrivacyPolicyLinks {
    /**
     * The keys are strings, so a lookup with the integer 1 or with "01" finds nothing and returns
     * null; mapOf keeps insertion order.
     */
    public static final Map<String, String> links = MapsKt.mapOf(
        new Pair("1", "https://policy.example/app/user_privacy_policy.html"),
        new Pair("2", "https://policy.example/app/children_privacy_rules.html"),
        new Pair("3", "https://policy.example/app/ride_hailing_user_service_agreement.html"),
        new Pair("4", "https://policy.example/app/third_party_shared_info.html"),
        new Pair("5", "https://policy.example/app/personal_info_list.html"),
        new Pair("6", "https://policy.example/app/device_permission_list.html"),
        new Pair("7", "https://policy.example/app/hitchhike_platform_privacy_rules.html"),
        new Pair("8", "https://policy.example/app/recording_authorization_agreement.html")
    );
}
