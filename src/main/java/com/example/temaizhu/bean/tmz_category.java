/*
 * Holds one category record as a mutable set of thirteen private fields, filled either all at once
 * by the full constructor or one at a time through the setters. Nothing is checked or derived, so
 * each getter returns exactly what was last stored and every rule about the values lives with the
 * caller.
 */
package com.example.temaizhu.bean;

public class tmz_category {

    private int fid;
    private String categoryname;
    /**
     * Kept as a plain int; nothing in this class checks it against another record's fid.
     */
    private int fatherid;
    /**
     * An int rather than a boolean, so any number is accepted and none is treated specially here.
     */
    private int isdisplay;
    private int findex;
    private int levelid;
    private String metakey;
    private String metadesc;
    /**
     * Timestamps stay unparsed Strings: their format is whatever the caller supplies, and no order
     * between create and update time is enforced.
     */
    private String createtime;
    private String createuser;
    private String updatetime;
    private String updateuser;
    private String fuuid;

    /**
     * Leaves the int fields at 0 and the Strings at null until setters run.
     */
    public tmz_category() {
    }

    /**
     * Arguments go one-to-one, in declaration order, onto the fields; fatherid, isdisplay, findex
     * and levelid are adjacent ints, so swapping two of them compiles without error.
     */
    public tmz_category(int fid, String categoryname, int fatherid, int isdisplay, int findex, int levelid, String metakey, String metadesc, String createtime, String createuser,
                        String updatetime, String updateuser, String fuuid) {
        this.fid = fid;
        this.categoryname = categoryname;
        this.fatherid = fatherid;
        this.isdisplay = isdisplay;
        this.findex = findex;
        this.levelid = levelid;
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

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public int getFatherid() {
        return fatherid;
    }

    public void setFatherid(int fatherid) {
        this.fatherid = fatherid;
    }

    public int getIsdisplay() {
        return isdisplay;
    }

    public void setIsdisplay(int isdisplay) {
        this.isdisplay = isdisplay;
    }

    public int getFindex() {
        return findex;
    }

    public void setFindex(int findex) {
        this.findex = findex;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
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
