/*
 * Creates and checks short-lived HS256 JSON Web Tokens with jose4j that carry a macId claim bound
 * to an audience URI. Both methods use the UTF-8 bytes of the given secret string as the HMAC key,
 * so the same key and uri must be passed on each side. Errors are printed and reported as null
 * from creation or false from verification.
 */
package com.v2.nhe.common.utils;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.NumericDate;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.keys.HmacKey;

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

    /**
     * The token gets a random id, an issue time of now, a not-before time shifted by nbfDiff
     * seconds (negative values backdate it) and an expiry one minute ahead. An nbfDiff over 60
     * places not-before after expiry.
     */
    public static String createTokenWithHS256(String macId, String key, long nbfDiff, String uri) {
        CLLog.d(LOG_TAG, String.format("In createTokenWithHS256: macId:{%s}", macId));
        try {
            JwtClaims claims = new JwtClaims();
            claims.setGeneratedJwtId();
            claims.setIssuedAtToNow();
            NumericDate nbfTime = NumericDate.now();
            nbfTime.addSeconds(nbfDiff);
            claims.setNotBefore(nbfTime);
            claims.setExpirationTimeMinutesInTheFuture(1f);
            claims.setAudience(uri);
            claims.setClaim("macId", (Object) macId);
            JsonWebSignature jws = new JsonWebSignature();
            jws.setAlgorithmHeaderValue("HS256");
            jws.setPayload(claims.toJson());
            jws.setKey(new HmacKey(key.getBytes("UTF-8")));
            // Turns off jose4j's minimum key length check, so keys shorter than the HS256 size are
            // accepted.
            jws.setDoKeyValidation(false);
            // Yields the three dot-separated base64url parts: header, payload and signature.
            String returnString = jws.getCompactSerialization();
            CLLog.d(LOG_TAG, String.format("In createTokenWithHS256: macId:{%s}, token created", macId));
            return returnString;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when all of these hold: the signature checks with the key, the audience
     * matches uri, exp and nbf are present and within 30 seconds of skew, and the macId claim
     * equals inputMacId ignoring case. An empty inputMacId is rejected before parsing.
     */
    public static Boolean verifyTokenWithHS256(String token, String inputMacId, String key, String uri) {
        CLLog.d(LOG_TAG, String.format("In verifyTokenWithHS256: with input:{%s}", inputMacId));
        if (TextUtils.isEmpty(inputMacId)) {
            return false;
        }
        try {
            HmacKey psk = new HmacKey(key.getBytes("UTF-8"));
            // Build an HS256 consumer bound to the expected audience and process the token into claims
            JwtClaims jwtClaims = new JwtConsumerBuilder()
                    .setRequireExpirationTime()
                    .setMaxFutureValidityInMinutes(5256000)
                    .setAllowedClockSkewInSeconds(30)
                    .setRequireNotBefore()
                    .setExpectedAudience(new String[]{uri})
                    .setVerificationKey(psk)
                    .setRelaxVerificationKeyValidation()
                    .build()
                    .processToClaims(token);

            if (jwtClaims != null) {
                // A macId claim that is not a string throws ClassCastException, which the generic
                // catch turns into false.
                String returnString = (String) jwtClaims.getClaimValue("macId");
                CLLog.d(LOG_TAG, String.format("In verifyTokenWithHS256: decodedMacId:{%s}, macId:{%s}", returnString, inputMacId));
                return inputMacId.equalsIgnoreCase(returnString);
            }
            else {
                CLLog.d(LOG_TAG, String.format("In verifyTokenWithHS256: fail to process claims with input:{%s}", inputMacId));
            }
        } catch (InvalidJwtException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
