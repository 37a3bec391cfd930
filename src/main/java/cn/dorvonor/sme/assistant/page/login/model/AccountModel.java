/*
 * Holds one set of saved-login choices: user name, password, and three flags for remembering,
 * keeping and auto-login. The no-argument constructor leaves both strings empty and every flag
 * false, while the five-argument one sets all fields at once. Getters and setters read and replace
 * single fields with no checks, so null strings can be stored through either path.
 */
package cn.dorvonor.sme.assistant.page.login.model;

public class AccountModel {

    private String username = "";
    private String password = "";
    private boolean isRemember = false;
    private boolean isKeep = false;

    private boolean isAutoLogin = false;

    public AccountModel() {
    }

    public AccountModel(
        String username,
        String password,
        boolean isRemember,
        boolean isKeep,
        boolean isAutoLogin
    ) {
        this.username = username;
        this.password = password;
        this.isRemember = isRemember;
        this.isKeep = isKeep;
        this.isAutoLogin = isAutoLogin;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public boolean isKeep() {
        return isKeep;
    }

    public boolean isRemember() {
        return isRemember;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setKeep(boolean keep) {
        isKeep = keep;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemember(boolean remember) {
        isRemember = remember;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
