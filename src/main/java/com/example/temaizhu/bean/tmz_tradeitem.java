/*
 * Holds one trade line: an item code and name, a src string, a sale price, a quantity and a trade
 * number. It is a mutable holder with no logic and serves as the element type of tmz_tradeinfo's
 * childs list.
 */
package com.example.temaizhu.bean;

public class tmz_tradeitem {

    private int fid;
    private String createtime;
    /**
     * No line total is stored; a caller computing saleprice * buyqty gets a binary double, e.g.
     * 0.1 * 3 yields 0.30000000000000004.
     */
    private double saleprice;
    private String itemname;
    private String src;
    /**
     * Any int is accepted, including 0 or negatives.
     */
    private int buyqty;
    private String tradeno;
    private String itemcode;

    public tmz_tradeitem() {
    }
    /**
     * Sets every field except fid, which stays 0 until setFid is called.
     */
    public tmz_tradeitem(String createtime, double saleprice, String itemname, String src, int buyqty, String tradeno, String itemcode) {
        this.createtime = createtime;
        this.saleprice = saleprice;
        this.itemname = itemname;
        this.src = src;
        this.buyqty = buyqty;
        this.tradeno = tradeno;
        this.itemcode = itemcode;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public double getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(double saleprice) {
        this.saleprice = saleprice;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getBuyqty() {
        return buyqty;
    }

    public void setBuyqty(int buyqty) {
        this.buyqty = buyqty;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }
}
