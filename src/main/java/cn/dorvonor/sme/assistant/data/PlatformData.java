/*
 * Offers a reset hook called by AuthInfo.logout; its body is empty.
 */
package cn.dorvonor.sme.assistant.data;

public class PlatformData {
    public static void reset() {
    }

}
