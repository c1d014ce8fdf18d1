package lorritia.bean;

/**
 * A tag of a video.
 */
public class TagBean {
    public String tag;

    public String getTag() {
        return tag;
    }
}
