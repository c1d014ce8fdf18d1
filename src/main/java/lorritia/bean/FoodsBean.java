package lorritia.bean;

import java.util.Objects;

/**
 * The beans of the pickers' food lists (the groups are model.FoodGroup).
 */
public final class FoodsBean {

    /**
     * A food (or sport) of a picker list; as a pick, num counts its portions. Foods are the same
     * when their names are.
     */
    public static final class FoodBean {
        public String name;
        /** Portion and calories, e.g. "40克 · 147千卡". */
        public String content;
        public String price;
        /** Picture path under the image host. */
        public String url;
        /** Kilocalories of one portion. */
        public int calorie;
        public int num;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }

        public int getCalorie() {
            return calorie;
        }

        public int getNum() {
            return num;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof FoodBean && Objects.equals(name, ((FoodBean) other).name);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(name);
        }
    }
}
