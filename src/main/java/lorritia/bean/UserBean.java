/*
 * Serializable data holder for a user's unionid, isvip, poits, nickname and headimgurl, with a
 * plain getter and setter for each field.
 */
package lorritia.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    private String unionid;
    /**
     * This is an int rather than a boolean and defaults to 0 until setIsvip is called.
     */
    private int isvip;
    private int poits;
    private String nickname;
    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPoits() {
        return poits;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The parameter is named points, but it is written to the poits field that getPoits returns.
     */
    public void setPoits(int points) {
        this.poits = points;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

}
