/*
 * Builds javascript: URLs that call page functions with the arguments inlined; buildSumScript(2,
 * 3) yields javascript:callLocalSum(2,3).
 */
package cmcc.ueprob.test;

public class JsMethod {
    public static final String buildHelloScript() {
        return "javascript:sayHello()";
    }

    public static final String buildAlertScript(String msg) {
        return "javascript:alertMessage(\"" + msg + "\")";
    }

    public static final String buildSumScript(int first, int second) {
        return "javascript:callLocalSum(" + first + "," + second + ")";
    }

    public static final String buildGetMsgScript(String msg) {
        return "javascript:callLocalGetMsg(\"" + msg + "\")";
    }
}
