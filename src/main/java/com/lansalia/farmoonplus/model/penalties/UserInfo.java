/*
 * A mutable record of a user's first and last name, avatar and user name, each set through its own
 * setter.
 */
package com.lansalia.farmoonplus.model.penalties;

/**
 * The name and avatar of a user, filled by JSONParser.getUserInfo.
 */
public class UserInfo {

    private String firstName;
    private String lastName;
    private String avatar;
    /**
     * userName is stored apart from the first and last names, and nothing here joins them.
     */
    private String userName;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
