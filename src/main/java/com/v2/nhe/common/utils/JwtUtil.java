package com.v2.nhe.common.utils;

import android.text.TextUtils;

import com.v2.nhe.a.a.i.a.b;
import com.v2.nhe.a.a.i.a.i;
import com.v2.nhe.a.a.i.c;
import com.v2.nhe.a.a.i.e;
import com.v2.nhe.common.CLLog;

public class JwtUtil {
    private static JwtUtil instance = new JwtUtil();
    private static final String LOG_TAG = "JwtUtil";

    public JwtUtil() {

    }

    public static JwtUtil getInstance() {
        return instance;
    }

    public static void main(String[] args) {

    }

    public static String createTokenWithHS256(String macId, String key, long nbfDiff, String uri) {
        CLLog.d(LOG_TAG, String.format("In createTokenWithHS256: macId:{%s}", macId));
        try {
            c claims = new c();
            claims.i();
            claims.g();
            e nbfTime = e.a();
            nbfTime.c(nbfDiff);
            claims.a(nbfTime);
            claims.b(1f);
            claims.d(uri);
            claims.a("macId", (Object) macId);
            com.v2.nhe.a.a.h.e jws = new com.v2.nhe.a.a.h.e();
            jws.l("HS256");
            jws.c(claims.m());
            jws.a(new com.v2.nhe.a.a.k.e(key.getBytes("UTF-8")));
            jws.a(false);
            String returnString = jws.l();
            CLLog.d(LOG_TAG, String.format("In createTokenWithHS256: macId:{%s}, token created", macId));
            return returnString;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Boolean verifyTokenWithHS256(String token, String inputMacId, String key, String uri) {
        CLLog.d(LOG_TAG, String.format("In verifyTokenWithHS256: with input:{%s}", inputMacId));
        if (TextUtils.isEmpty(inputMacId)) {
            return false;
        }
        try {
            com.v2.nhe.a.a.k.e psk = new com.v2.nhe.a.a.k.e(key.getBytes("UTF-8"));
            // Build an HS256 consumer bound to the expected audience and process the token into claims
            c jwtClaims = new i()
                    .j()
                    .b(5256000)
                    .a(30)
                    .h()
                    .a(new String[]{uri})
                    .a(psk)
                    .m()
                    .o()
                    .a(token);

            if (jwtClaims != null) {
                String returnString = (String) jwtClaims.g("macId");
                CLLog.d(LOG_TAG, String.format("In verifyTokenWithHS256: decodedMacId:{%s}, macId:{%s}", returnString, inputMacId));
                return inputMacId.equalsIgnoreCase(returnString);
            }
            else {
                CLLog.d(LOG_TAG, String.format("In verifyTokenWithHS256: fail to process claims with input:{%s}", inputMacId));
            }
        } catch (b e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
