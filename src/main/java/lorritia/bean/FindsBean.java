package lorritia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of videos of the find feed, and whether it is the last one.
 */
public class FindsBean {
    public List<FindBean> rows;
    public boolean end;

    public List<FindBean> getRows() {
        return rows;
    }

    public boolean isEnd() {
        return end;
    }

    /**
     * A video; addTimes counts on this device the watch reports already sent for it.
     */
    public static class FindBean implements Serializable {
        public int id;
        public String title;
        public String videourl;
        public int addTimes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public int getAddTimes() {
            return addTimes;
        }

        public void setAddTimes(int addTimes) {
            this.addTimes = addTimes;
        }
    }
}
