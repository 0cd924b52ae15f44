/*
 * Represents one cart entry as a mutable record of a member code, an item code, a quantity, a
 * status, a trade number and audit fields. No logic lives here; the constructor copies its eleven
 * arguments into the fields and each accessor reads or overwrites a single field.
 */
package com.example.temaizhu.bean;

public class tmz_shopcart {

    private int fid;
    private String membercode;
    /**
     * Shares its name with tmz_item's itemcode field, but nothing here ties the two together or
     * checks that the code exists.
     */
    private String itemcode;
    /**
     * Any int is accepted, including 0 and negatives.
     */
    private int buyqty;
    private int statusid;
    /**
     * The no-arg constructor leaves this null and the setter accepts null, so readers must allow
     * for a missing trade number.
     */
    private String tradeno;
    private String createtime;
    private String createuser;
    private String updatetime;
    private String updateuser;
    private String fuuid;

    public tmz_shopcart() {
    }

    /**
     * Eleven positional parameters in field order; membercode and itemcode are adjacent Strings,
     * so swapping them compiles without complaint.
     */
    public tmz_shopcart(int fid, String membercode, String itemcode, int buyqty, int statusid, String tradeno, String createtime, String createuser, String updatetime, String updateuser, String fuuid) {
        this.fid = fid;
        this.membercode = membercode;
        this.itemcode = itemcode;
        this.buyqty = buyqty;
        this.statusid = statusid;
        this.tradeno = tradeno;
        this.createtime = createtime;
        this.createuser = createuser;
        this.updatetime = updatetime;
        this.updateuser = updateuser;
        this.fuuid = fuuid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getMembercode() {
        return membercode;
    }

    public void setMembercode(String membercode) {
        this.membercode = membercode;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public int getBuyqty() {
        return buyqty;
    }

    public void setBuyqty(int buyqty) {
        this.buyqty = buyqty;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }

    public String getFuuid() {
        return fuuid;
    }

    public void setFuuid(String fuuid) {
        this.fuuid = fuuid;
    }
}
