package cn.dorvonor.sme.assistant.bean.param;

/**
 * Body of the token refresh: the refresh token.
 */
public class RefreshTokenParam {
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
