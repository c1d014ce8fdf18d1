package lorritia.persist;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.food.FoodDao;
import app.schedule.AiRecordDao;
import app.tag.db.TagDao;
import lorritia.base.App;
import weight.db.WeightDao;

/**
 * The app's diary database: AI replies, favourite videos, food records, weights and favourite
 * recipes. Some screens
 * read it on the UI thread, so main-thread queries are allowed.
 */
public abstract class LocalDatabase extends RoomDatabase {
    private static volatile LocalDatabase instance;

    public static LocalDatabase getInstance() {
        if (instance == null) {
            synchronized (LocalDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(App.appContext, LocalDatabase.class, "health.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AiRecordDao getAiRecordDao();

    public abstract TagDao getFindDao();

    public abstract FoodDao getFoodDao();

    public abstract app.tag.TagDao getTagDao();

    public abstract WeightDao getWeightDao();

    public abstract ItemDao getItemDao();
}
