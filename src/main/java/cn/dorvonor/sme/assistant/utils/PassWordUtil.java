/*
 * Password checks: isValidPassword combines a character-set regex with hasConsecutiveRepeats and
 * isNotSequential, while matchesComplexity is a separate regex test.
 */
package cn.dorvonor.sme.assistant.utils;

import java.util.regex.Pattern;

public class PassWordUtil {
    public static boolean hasConsecutiveRepeats(String password, int repeats) {
        String passwordCopy = new String(password);
        int length = passwordCopy.length();
        char[] tParm = passwordCopy.toCharArray();

        // Slides a window of repeats chars and returns true once all repeats - 1 adjacent pairs in
        // it are equal; with 4, aaab1 gives false and xaaaa gives true. A repeats of 1 or less
        // never returns true.
        for (int startIndex = 0; startIndex + repeats <= length; startIndex++) {
            int num = 0;

            for (int j = 0; j < repeats - 1; j++) {
                if (tParm[startIndex + j] == tParm[startIndex + j + 1]) {
                    num++;
                    if (num == repeats - 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isValidPassword(String password) {
        //包含英文字符和数字和特定的英文符号
        if (password.matches("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[~!@#$%^&*()\\[\\]{}?])[A-Za-z\\d~!@#$%^&*()\\[\\]{}?]{8,16}")) {
            // 连续重复字符判断
            if (hasConsecutiveRepeats(password, 4)) {
                return false;
            }
            // 值相似规则判断
            return isNotSequential(password);
        }
        return false;
    }

    public static boolean isNextChar(String ch1, String ch2) {
        // A one-char String's hashCode is its char value, so a and b give 98 - 97 = 1.
        return ch2.hashCode() - ch1.hashCode() == 1;
    }

    public static boolean isPrevChar(String ch1, String ch2) {
        return ch2.hashCode() - ch1.hashCode() == -1;
    }

    public static boolean isNotSequential(String password) {
        String[] s_arr = password.split("");
        int sequentialCount = 0;
        int reverseSequentialCount = 0;
        for (int i = 0; i < s_arr.length - 1; i++) {
            String current = s_arr[i];
            String next = s_arr[i + 1];
            if (isNextChar(current, next)) {
                sequentialCount++;
            } else {
                sequentialCount = 0;
            }

            String r_current = s_arr[i];
            String r_next = s_arr[i + 1];
            if (isPrevChar(r_current, r_next)) {
                reverseSequentialCount++;
            } else {
                reverseSequentialCount = 0;
            }
            // A count of 3 means four ascending or descending chars such as 1234 or dcba; a run of
            // three such as abc still passes.
            if (sequentialCount > 2 || reverseSequentialCount > 2) {
                break;
            }
        }
        return sequentialCount <= 2 && reverseSequentialCount <= 2;
    }

    public static boolean matchesComplexity(String password) {
        // Each lookahead rejects a string drawn from only two of the classes uppercase, lowercase,
        // digit and other, so at least three of the four are needed, within 8 to 16 chars.
        String pattern = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,16}$";
        boolean matches = Pattern.matches(pattern, password);
        if (matches) {
            return true;
        } else {
            return false;
        }
    }


}
