/*
 * Builds an id from a routed prefix, a zero followed by typeCode, a millisecond timestamp and a
 * generated code.
 */
package com.belvilor.basemodule.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvilor.basemodule.arouter.main.MainRouter;

import java.util.Date;

public class Utils {

    public static int typeCode = 3;

    public static String generateUniqueId() {
        MainRouter router = (MainRouter) ARouter.getInstance().build("/demo/provider").navigation();
        // With no provider at that path the prefix is empty, so with typeCode 3 the result starts
        // with "03", then the 17-digit timestamp, then the code.
        String uuid = router != null ? router.getIdPrefix() : "";

        VerificationCodeUtil.getInstance().generateCode();
        String code = VerificationCodeUtil.getInstance().getCode();

        StringBuffer id = new StringBuffer(uuid);

        id.append("0" + typeCode)
                .append(DateTimeUtil.formatDate(new Date(), "yyyyMMddHHmmssSSS"))
                .append(code);

        return id.toString();
    }

}
