package lorritia.bean;

import java.io.Serializable;

/**
 * One step of a recipe: its text and picture.
 */
public class Process implements Serializable {
    public String pcontent;
    public String pic;

    public String getPcontent() {
        return pcontent;
    }

    public String getPic() {
        return pic;
    }
}
