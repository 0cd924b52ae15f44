/*
 * Holds one downline customer's join time, nickname and member code as plain strings; the setters
 * do no checks.
 */
package com.example.temaizhu.bean;

/**
 * A customer in the member's downline, as listed by invitation/pageFriends.
 */
public class tmz_mycustomer {

    /**
     * Kept as the text received; nothing here parses it as a date.
     */
    private String createtime;
    private String nickname;
    private String membercode;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMembercode() {
        return membercode;
    }

    public void setMembercode(String membercode) {
        this.membercode = membercode;
    }
}
