package lorritia.bean;

import java.io.Serializable;

/**
 * One ingredient of a recipe and its amount.
 */
public class Material implements Serializable {
    public String mname;
    public String amount;

    public String getMname() {
        return mname;
    }

    public String getAmount() {
        return amount;
    }
}
