/*
 * Holds one friend's join time, nickname, mobile number and member code as plain strings; the
 * setters do no checks.
 */
package com.example.temaizhu.bean;

/**
 * A friend of the member, as listed by invitation/allFriends.
 */
public class tmz_myfriend {

    private String createtime;
    private String nickname;
    /**
     * Kept as text, so characters such as a leading 0 or + are preserved.
     */
    private String mobilecode;
    private String membercode;

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobilecode() {
        return mobilecode;
    }

    public void setMobilecode(String mobilecode) {
        this.mobilecode = mobilecode;
    }

    public void setMembercode(String membercode) {
        this.membercode = membercode;
    }
}
