package com.example.temaizhu.bean;

/**
 * Item record with prices as double and quantities and flags as int; time and user fields are
 * plain strings that are never parsed here.
 */
public class tmz_item {

    private int fid;
    private String itemname;
    private String itemcode;
    private int statusid;
    /**
     * As a double, a price such as 0.1 cannot be stored exactly, so sums of sale prices may pick
     * up rounding error.
     */
    private double saleprice;
    private double marketprice;
    private int saleqty;
    private int isnew;
    private int isindex;
    private String itemdesc;
    private String temdetails;
    private int categoryid;
    private String propids;
    private String etakey;
    private String etadesc;
    private String reatetime;
    private String reateuser;
    private String pdatetime;
    private String pdateuser;
    private String fuuid;

    /**
     * Leaves every int at 0, every double at 0.0 and every String at null until a setter is
     * called.
     */
    public tmz_item() {

    }

    /**
     * Arguments are taken in field order and stored without any checks, so nulls and negative
     * numbers are kept exactly as passed.
     */
    public tmz_item(int fid, String itemname, String itemcode, int statusid, double saleprice, double marketprice,
                    int saleqty, int isnew, int isindex, String itemdesc, String temdetails, int ategoryid, String ropids,
                    String etakey, String etadesc, String reatetime, String reateuser, String pdatetime, String pdateuser,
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
        // The constructor parameter and the field share the name temdetails, so this value is
        // stored under getTemdetails.
        this.itemdesc = itemdesc;
        this.temdetails = temdetails;
        // The parameter ategoryid is stored in the field categoryid, so getCategoryid returns what
        // was passed here.
        this.categoryid = ategoryid;
        // The parameter ropids is stored in the field propids, which getRopids and setRopids read
        // and write.
        this.propids = ropids;
        this.etakey = etakey;
        this.etadesc = etadesc;
        this.reatetime = reatetime;
        this.reateuser = reateuser;
        this.pdatetime = pdatetime;
        this.pdateuser = pdateuser;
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

    public String getTemdetails() {
        return temdetails;
    }

    public void setTemdetails(String temdetails) {
        this.temdetails = temdetails;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    /**
     * The accessor is named Ropids but works on the field propids; the two names refer to the same
     * value.
     */
    public String getRopids() {
        return propids;
    }

    public void setRopids(String ropids) {
        this.propids = ropids;
    }

    public String getEtakey() {
        return etakey;
    }

    public void setEtakey(String etakey) {
        this.etakey = etakey;
    }

    public String getEtadesc() {
        return etadesc;
    }

    public void setEtadesc(String etadesc) {
        this.etadesc = etadesc;
    }

    public String getReatetime() {
        return reatetime;
    }

    public void setReatetime(String reatetime) {
        this.reatetime = reatetime;
    }

    public String getReateuser() {
        return reateuser;
    }

    public void setReateuser(String reateuser) {
        this.reateuser = reateuser;
    }

    public String getPdatetime() {
        return pdatetime;
    }

    public void setPdatetime(String pdatetime) {
        this.pdatetime = pdatetime;
    }

    public String getPdateuser() {
        return pdateuser;
    }

    public void setPdateuser(String pdateuser) {
        this.pdateuser = pdateuser;
    }

    public String getFuuid() {
        return fuuid;
    }

    public void setFuuid(String fuuid) {
        this.fuuid = fuuid;
    }
}
