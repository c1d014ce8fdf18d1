package lorritia.bean;

import java.util.List;

/**
 * A reply of the recipe API: status, message and the page of recipes.
 */
public class CaipuBean {
    public int status;
    public String msg;
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        public List<ItemBean> list;

        public List<ItemBean> getList() {
            return list;
        }
    }
}
