/*
 * Holds one trade record together with its lines: contact and shipping text, a status, amounts,
 * payment details and audit data, plus a list of tmz_tradeitem children. Like the other beans it
 * is a mutable holder with no validation. The list is stored and handed back by reference, so
 * whoever builds the record and whoever calls getChilds work on one shared list object.
 */
package com.example.temaizhu.bean;

import java.util.List;

public class tmz_tradeinfo {
    private int fid;
    private String fuuid;
    private String updatetime;
    private String consignee;
    private int statusid;
    private String mobilecode;
    private String tradeno;
    private String paytime;
    /**
     * orderamount is a double while payamount is a String; the two are never compared or converted
     * here.
     */
    private double orderamount;
    private String updateuser;
    private String country;
    private String city;
    private String town;
    private String createtime;
    private String createuser;
    private String address;
    private String province;
    private String payuser;
    /**
     * Kept as text, so arithmetic needs parsing first; Double.parseDouble throws
     * NumberFormatException on a non-numeric value and NullPointerException on null.
     */
    private String payamount;

    /**
     * Sits ahead of the childs field and the constructors, unlike the other accessors; placement
     * has no effect on behaviour.
     */
    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    /**
     * Null after the no-arg constructor, so code iterating getChilds must handle null as well as
     * an empty list.
     */
    private List<tmz_tradeitem> childs;

    public tmz_tradeinfo() {
    }

    /**
     * Twenty parameters in field declaration order, which is not grouped by meaning; runs of
     * adjacent Strings such as country, city, town make a swapped argument compile silently. The
     * childs list is kept as passed, not copied.
     */
    public tmz_tradeinfo(int fid, String fuuid, String updatetime, String consignee, int statusid, String mobilecode, String tradeno, String paytime, double orderamount, String updateuser, String country, String city, String town, String createtime, String createuser, String address, String province, String payuser, String payamount, List<tmz_tradeitem> childs) {
        this.fid = fid;
        this.fuuid = fuuid;
        this.updatetime = updatetime;
        this.consignee = consignee;
        this.statusid = statusid;
        this.mobilecode = mobilecode;
        this.tradeno = tradeno;
        this.paytime = paytime;
        this.orderamount = orderamount;
        this.updateuser = updateuser;
        this.country = country;
        this.city = city;
        this.town = town;
        this.createtime = createtime;
        this.createuser = createuser;
        this.address = address;
        this.province = province;
        this.payuser = payuser;
        this.payamount = payamount;
        this.childs = childs;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFuuid() {
        return fuuid;
    }

    public void setFuuid(String fuuid) {
        this.fuuid = fuuid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public String getMobilecode() {
        return mobilecode;
    }

    public void setMobilecode(String mobilecode) {
        this.mobilecode = mobilecode;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public double getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(double orderamount) {
        this.orderamount = orderamount;
    }

    public String getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPayuser() {
        return payuser;
    }

    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * record's lines.
     */
    public List<tmz_tradeitem> getChilds() {
        return childs;
    }

    /**
     * Keeps the caller's reference; later changes the caller makes to that list show up here too.
     */
    public void setChilds(List<tmz_tradeitem> childs) {
        this.childs = childs;
    }
}
