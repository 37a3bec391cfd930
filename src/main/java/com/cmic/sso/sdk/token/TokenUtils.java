/*
 * Encodes and signs tokens and derives the keys that sign them. buildToken writes eleven fields,
 * each as code, four-hex-digit byte length and hex UTF-8 value, in code order. computeLocalToken
 * then derives a per-session key with deriveSignature and HMACs the encoded fields, and the result
 * is appended as field FF. deriveSecret produces the session secret ks that deriveSignature later
 * takes as its key, and parseGenTokenCacheInfo rebuilds a stored snapshot. The parse, build and
 * derive methods catch every exception and return null.
 */
package com.cmic.sso.sdk.token;

import com.cmic.sso.sdk.utils.ByteCodec;
import com.cmic.sso.sdk.utils.SdkLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * token相关工具
 */
class TokenUtils {

    /**
     * Reads exactly the keys GenTokenCacheInfo.toJson writes; a missing key or a non-numeric sqn
     * throws and yields null.
     */
    public static GenTokenCacheInfo parseGenTokenCacheInfo(JSONObject json) {
        try {
            String appId = json.getString("appid");
            String userName = json.getString("ks_userName");
            String passId = json.getString("passid");
            String securityPhone = json.getString("securityphone");
            String openId = json.getString("openId");
            String authType = json.getString("authType");
            String bTid = json.getString("btid");
            int sqn = json.getInt("sqn");
            String sourceId = json.getString("source_id");
            String createType = json.getString("create_type");
            String opType = json.getString("operatortype");

            return new GenTokenCacheInfo(appId, userName, passId, securityPhone, openId, authType, bTid, sqn, sourceId, createType, opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lowercase hex, left-padded to four digits: 11 gives "b", then "000b". A length above 65535
     * needs five digits and throws, which buildToken catches and turns into null.
     */
    public static String toPaddedHex(int value) {
        String hex = Integer.toHexString(value);
        int pad = 4 - hex.length();
        if (pad < 0) throw new IllegalArgumentException("token parameter length error");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pad; i++) {
            sb.append("0");
        }
        sb.append(hex);
        return sb.toString();
    }

    /**
     * 按TLV格式生成token
     */
    public static String buildToken(KsInformation info, String phone) {
        if (info == null || info.getGenTokenCacheInfo() == null) {
            return null;
        }

        try {
            // 签发token
            StringBuilder sb = new StringBuilder();
            // TreeMap sorts the codes as strings, which matches numeric order only because every
            // code has two digits; "10" and "11" land after "09".
            Map<String, String> fields = new TreeMap<>();
            fields.put("01", "8");
            fields.put("02", info.getGenTokenCacheInfo().getBtid());
            fields.put("03", String.valueOf(info.getGenTokenCacheInfo().getSqn()));
            fields.put("04", info.getGenTokenCacheInfo().getSourceId());
            fields.put("05", phone);
            fields.put("06", info.getGenTokenCacheInfo().getAuthType());
            fields.put("07", "200");
            fields.put("08", info.getSdkVersion());
            fields.put("09", info.getGenTokenCacheInfo().getOperatorType());
            // An empty value is encoded as the code plus "0000" with no data.
            fields.put("10", "");
            fields.put("11", info.getGenTokenCacheInfo().getAppId());

            for (Map.Entry<String, String> e : fields.entrySet()) {
                appendField(sb, e.getKey(), e.getValue());
            }

            // The MAC covers only fields 01 to 11 as built so far; the FF field and the "8484"
            // prefix are outside it. A null field value makes getBytes throw and the whole token
            // null.
            String mac = computeLocalToken(info.getGenTokenCacheInfo().getPassId(), info.getKs(), info.getGenTokenCacheInfo().getBtid(), info.getGenTokenCacheInfo().getSourceId(), sb.toString());
            // Upper case is applied to the MAC hex string before encoding, so field FF's data is
            // the hex of those characters.
            appendField(sb, "FF", mac.toUpperCase());
            return "8484" + sb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 由Ks与seq派生密钥：FC||"WP_GBA_Ks"||L||seq||L，FC=0x01
     *
     * @param Ks  密钥
     * @param seq 参与派生的数据
     * @return 派生结果十六进制串的前32位
     */
    public static String deriveSecret(String Ks, String seq) {
        // Lays out FC, the label, its two-byte length, seq and its two-byte length, then HMACs
        // with the UTF-8 bytes of Ks: a 10-byte seq gives 1 + 9 + 2 + 10 + 2 = 24 bytes.
        try {
            int lenFC = ByteCodec.hexToBytes("01").length;
            int lenFIELD = "WP_GBA_Ks".getBytes("utf-8").length;
            int lenKeyMeteria = seq.getBytes("utf-8").length;

            int totalLen = lenFC + lenFIELD + 2 + lenKeyMeteria + 2;
            byte[] data = new byte[totalLen];

            byte[] dataFC = ByteCodec.hexToBytes("01");
            byte[] dataFIELD = "WP_GBA_Ks".getBytes("utf-8");
            byte[] dataKeyMeteria = seq.getBytes("utf-8");
            byte[] dataFIELDLength = ByteCodec.toLengthBytes(lenFIELD);
            byte[] dataKeyMeteriaLength = ByteCodec.toLengthBytes(lenKeyMeteria);

            System.arraycopy(dataFC, 0, data, 0, lenFC);
            System.arraycopy(dataFIELD, 0, data, lenFC, lenFIELD);
            System.arraycopy(dataFIELDLength, 0, data, lenFC + lenFIELD, 2);
            System.arraycopy(dataKeyMeteria, 0, data, lenFC + lenFIELD + 2, lenKeyMeteria);
            System.arraycopy(dataKeyMeteriaLength, 0, data, lenFC + lenFIELD + 2 + lenKeyMeteria, 2);

            byte[] KsNaf = ByteCodec.hmac(Ks.getBytes("utf-8"), data);
            String ksnaf = ByteCodec.bytesToHex(KsNaf);

            // Keeps the first 32 hex characters (16 bytes); a shorter HMAC output throws and
            // returns null.
            return ksnaf.substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * gba_me签名计算
     * FC||P0||L0||P1||L1||P2||L2||P3||L3
     * FC=0x01，密钥为十六进制串
     */
    public static String deriveSignature(String my3netAccount, String P0, String P1, String P2, String P3) {
        try {
            int lenFC = ByteCodec.hexToBytes("01").length;
            int lenP0 = P0.getBytes("utf-8").length;
            int lenP1 = P1.getBytes("utf-8").length;
            int lenP2 = P2.getBytes("utf-8").length;
            int lenP3 = P3.getBytes("utf-8").length;

            // Each value is followed by a two-byte length: with P0 "gba-me" (6 bytes) and P1, P2,
            // P3 of 4, 8 and 3 bytes the buffer is 1 + 6 + 2 + 4 + 2 + 8 + 2 + 3 + 2 = 30 bytes.
            int totalLen = lenFC + lenP0 + 2 + lenP1 + 2 + lenP2 + 2 + lenP3 + 2;
            byte[] data = new byte[totalLen];

            byte[] dataFC = ByteCodec.hexToBytes("01");
            byte[] dataP0 = P0.getBytes("utf-8");
            byte[] dataP1 = P1.getBytes("utf-8");
            byte[] dataP2 = P2.getBytes("utf-8");
            byte[] dataP3 = P3.getBytes("utf-8");
            byte[] dataP0Length = ByteCodec.toLengthBytes(lenP0);
            byte[] dataP1Length = ByteCodec.toLengthBytes(lenP1);
            byte[] dataP2Length = ByteCodec.toLengthBytes(lenP2);
            byte[] dataP3Length = ByteCodec.toLengthBytes(lenP3);

            System.arraycopy(dataFC, 0, data, 0, lenFC);
            System.arraycopy(dataP0, 0, data, lenFC, lenP0);
            System.arraycopy(dataP0Length, 0, data, lenFC + lenP0, 2);
            System.arraycopy(dataP1, 0, data, lenFC + lenP0 + 2, lenP1);
            System.arraycopy(dataP1Length, 0, data, lenFC + lenP0 + 2 + lenP1, 2);
            System.arraycopy(dataP2, 0, data, lenFC + lenP0 + 2 + lenP1 + 2, lenP2);
            System.arraycopy(dataP2Length, 0, data, lenFC + lenP0 + 2 + lenP1 + 2 + lenP2, 2);
            System.arraycopy(dataP3, 0, data, lenFC + lenP0 + 2 + lenP1 + 2 + lenP2 + 2, lenP3);
            System.arraycopy(dataP3Length, 0, data, lenFC + lenP0 + 2 + lenP1 + 2 + lenP2 + 2 + lenP3, 2);
            // Unlike deriveSecret, the key here is decoded from hex, so it must be a hex string
            // such as the ks from deriveSecret.
            byte[] sharekey = ByteCodec.hexToBytes(my3netAccount);
            byte[] KsNaf = ByteCodec.hmac(sharekey, data);
            String ksnaf = ByteCodec.bytesToHex(KsNaf);

            return ksnaf.substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void appendField(StringBuilder sb, String code, String token)
            throws UnsupportedEncodingException {
        sb.append(code);

        // The length counts UTF-8 bytes, not characters: code 07 with value "200" gives "07" +
        // "0003" + "323030".
        byte[] data = token.getBytes("utf-8");
        sb.append(toPaddedHex(data.length));
        sb.append(ByteCodec.bytesToHex(data));
    }

    /**
     * btid is cut at the first "@" before derivation, and a btid without one is used whole. The
     * encoded fields are decoded back to bytes for the HMAC, which works because every code and
     * length is also hex.
     */
    public static String computeLocalToken(String passId, String ks, String btid, String sourceId, String hexEncodeData) {
        // 系统密钥协商
        String keyNaf = TokenUtils.deriveSignature(ks, "gba-me", btid.split("@")[0], passId, sourceId);
        // 应用密钥协商
        byte[] data = ByteCodec.hmac(ByteCodec.hexToBytes(keyNaf), ByteCodec.hexToBytes(hexEncodeData));
        // 签发MAC
        String localToken = ByteCodec.bytesToHex(data);
        SdkLog.debug("compareMac: ", "token localMAC computed");
        return localToken;
    }
}
