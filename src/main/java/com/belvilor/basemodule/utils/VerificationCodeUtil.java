package com.belvilor.basemodule.utils;

import java.security.SecureRandom;

/**
 * A random 4-digit code that makes request ids unique; generateCode draws a new one.
 */
public class VerificationCodeUtil {

    private static final VerificationCodeUtil INSTANCE = new VerificationCodeUtil();
    private static final SecureRandom RANDOM = new SecureRandom();

    private String code;

    public static VerificationCodeUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void generateCode() {
        code = String.format(java.util.Locale.ROOT, "%04d", RANDOM.nextInt(10000));
    }

    /**
     * The current code; one is drawn first if none was yet.
     */
    public synchronized String getCode() {
        if (code == null) {
            generateCode();
        }
        return code;
    }
}
