/*
 * Serializable holder that pairs a unionid with a health_vip int, which starts at 0 until
 * setHealth_vip changes it.
 */
package lorritia.bean;

import java.io.Serializable;

public class VipBean implements Serializable {
    private String unionid;
    private int health_vip = 0;

    public int getHealth_vip() {
        return health_vip;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setHealth_vip(int health_vip) {
        this.health_vip = health_vip;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
