/*
 * Carries one item record of twenty fields covering its code and name, status, prices and
 * quantities, flags, descriptive text, a category id, property ids, metadata and audit data. It is
 * a mutable holder with no validation or computed values; the full constructor sets every field
 * and the setters replace them one by one, so an object reflects exactly what its caller last
 * wrote.
 */
package com.example.temaizhu.bean;

public class tmz_item {

    private int fid;
    private String itemname;
    private String itemcode;
    private int statusid;
    /**
     * Both prices are binary doubles, so decimal amounts are stored approximately; for example 0.1
     * + 0.2 evaluates to 0.30000000000000004. The class never compares saleprice with marketprice.
     */
    private double saleprice;
    private double marketprice;
    /**
     * No lower bound is applied, so 0 or a negative count is stored as given; the int type caps it
     * at 2147483647.
     */
    private int saleqty;
    /**
     * isnew and isindex are ints rather than booleans, so any number passes through unchanged.
     */
    private int isnew;
    private int isindex;
    private String itemdesc;
    private String itemdetails;
    /**
     * Held as an int; nothing here checks it against a tmz_category fid.
     */
    private int categoryid;
    /**
     * One String rather than a collection; any separator or structure inside it is left to the
     * code that writes and reads it.
     */
    private String propids;
    private String metakey;
    private String metadesc;
    private String createtime;
    private String createuser;
    private String updatetime;
    private String updateuser;
    private String fuuid;

    /**
     * Leaves ints at 0, both prices at 0.0 and every String at null until set.
     */
    public tmz_item() {

    }

    /**
     * Twenty positional parameters assigned in declaration order; saleprice and marketprice are
     * adjacent doubles and several int flags sit together, so a swapped argument compiles silently
     * and only shows up as wrong data.
     */
    public tmz_item(int fid, String itemname, String itemcode, int statusid, double saleprice, double marketprice,
                    int saleqty, int isnew, int isindex, String itemdesc, String itemdetails, int categoryid, String propids,
                    String metakey, String metadesc, String createtime, String createuser, String updatetime, String updateuser,
                    String fuuid) {
        this.fid = fid;
        this.itemname = itemname;
        this.itemcode = itemcode;
        this.statusid = statusid;
        this.saleprice = saleprice;
        this.marketprice = marketprice;
        this.saleqty = saleqty;
        this.isnew = isnew;
        this.isindex = isindex;
        this.itemdesc = itemdesc;
        this.itemdetails = itemdetails;
        this.categoryid = categoryid;
        this.propids = propids;
        this.metakey = metakey;
        this.metadesc = metadesc;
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

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public double getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(double saleprice) {
        this.saleprice = saleprice;
    }

    public double getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(double marketprice) {
        this.marketprice = marketprice;
    }

    public int getSaleqty() {
        return saleqty;
    }

    public void setSaleqty(int saleqty) {
        this.saleqty = saleqty;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public int getIsindex() {
        return isindex;
    }

    public void setIsindex(int isindex) {
        this.isindex = isindex;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public String getItemdetails() {
        return itemdetails;
    }

    public void setItemdetails(String itemdetails) {
        this.itemdetails = itemdetails;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getPropids() {
        return propids;
    }

    public void setPropids(String propids) {
        this.propids = propids;
    }

    public String getMetakey() {
        return metakey;
    }

    public void setMetakey(String metakey) {
        this.metakey = metakey;
    }

    public String getMetadesc() {
        return metadesc;
    }

    public void setMetadesc(String metadesc) {
        this.metadesc = metadesc;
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
