package com.zaldefen.ulifeplus.entity;

/** The logged-in account: name and password. */
public class UserInfo {
    public String userName;
    public String psw;

    @Override
    public String toString() {
        return "UserInfo{userName=" + userName + "}";
    }
}
