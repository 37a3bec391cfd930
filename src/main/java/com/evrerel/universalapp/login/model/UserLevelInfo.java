package com.evrerel.universalapp.login.model;

/**
 * The member level of the signed-in user, from the login reply's "userLevelInfo".
 */
public class UserLevelInfo {
    private int level;
    private String levelName;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
