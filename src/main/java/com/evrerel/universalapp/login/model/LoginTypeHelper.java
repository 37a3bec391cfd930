package com.evrerel.universalapp.login.model;

public class LoginTypeHelper {

    private static LoginType loginType = LoginType.OTHER;

    public static LoginType getLoginType() {
        return loginType;
    }

    public enum LoginType {
        OTHER(0), SMS(1), HE_PASS(2), UP_SMS(3);

        private int value;

        LoginType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

    }

}
