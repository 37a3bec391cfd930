/*
 * Holds JSON strategy strings that list connection candidates, each with a timeout and retry
 * count, for live view and for SD playback, plus numeric error codes. All fields are public static
 * and not final, so callers can replace them at runtime.
 */
package com.v2.nhe.model;

public class StreamStrategy {
    /**
     * Live strategy with relay, reTurn and P2P candidates; the last two also carry RTT threshold
     * and check-count settings.
     */
    public static String liveOptimizeString = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":true,\"playDurationWithPlan\":480,\"playDurationWithoutPlan\":5," +
            "\"alwaysRelayFirst\":true,\"candidates\":[{\"type\":\"relay\",\"timeout\":5000," +
            "\"retryTimes\":3},{\"type\":\"reTurn\",\"timeout\":10000,\"retryTimes\":3,\"RTTThreshold\":250,\"RTTCheckTimes\":3},{\"type\":\"P2P\",\"timeout\":10000," +
            "\"retryTimes\":3,\"RTTThreshold\":250,\"RTTCheckTimes\":3}]}}";

    /**
     * Same options as liveOptimizeString but with the relay candidate only.
     */
    public static String liveRelayOnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":true,\"playDurationWithPlan\":480,\"playDurationWithoutPlan\":5," +
            "\"alwaysRelayFirst\":true,\"candidates\":[{\"type\":\"relay\",\"timeout\":5000,\"retryTimes\":3}]}}";

    public static String sdBackOptimizeString = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"P2P_reTurn\"," +
            "\"timeout\":5000}]}}";

    /**
     * Holds the same JSON as sdBackOptimizeString.
     */
    public static String sdBackP2POnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"P2P_reTurn\"," +
            "\"timeout\":5000}]}}";

    public static String sdBackRelayOnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"relay\"," +
            "\"timeout\":5000}]}}";

    //策略错误码
    public static int GET_RELAY_IP_BUSY = -1001;
    public static int ASSIGN_RELAY_IP_BUSY = -1000;
    /**
     * Compared against returned status codes alongside the relay codes above.
     */
    public static int BUSY_CODE = 32005;
    public static int TOKEN_INVALID = 16007;
}
