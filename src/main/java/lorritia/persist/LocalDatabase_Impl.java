/*
 * Supplies the RoomDatabase machinery that LocalDatabase declares: an open helper that creates,
 * drops and opens the schema, an invalidation tracker over the six tables, table clearing, and DAO
 * implementations built on demand. On a fresh file the delegate runs each CREATE statement and
 * records IDENTITY_HASH in room_master_table. RoomOpenHelper checks that stored value when it
 * opens an existing file. Each DAO getter creates its implementation on the first call, keeps it
 * in a volatile field and passes this database so the DAO runs its queries through it.
 */
package lorritia.persist;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.food.FoodDao;
import app.food.FoodDaoImpl;
import app.schedule.AiRecordDao;
import app.schedule.AiRecordDaoImpl;
import app.tag.db.TagDao;
import app.tag.db.TagDaoImpl;
import weight.db.WeightDao;
import weight.db.WeightDaoImpl;

/**
 * The implementation Room looks up for LocalDatabase (written by hand, as Room's annotation
 * processor would): it creates the tables and hands out the DAO implementations.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Table names, one per CREATE statement, used for dropping, clearing and change tracking; a
     * table added to CREATE has to appear here as well.
     */
    private static final String[] TABLES = {"AI", "Find", "Food", "Tag", "Weight", "Item"};
    /**
     * Each entry is one table's schema; createAllTables runs them in order, and IF NOT EXISTS
     * makes running them again harmless.
     */
    private static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `AI` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` TEXT, `timeInt` INTEGER NOT NULL, `timeWeek` INTEGER NOT NULL, `timeWeekString` TEXT, `timeType` INTEGER NOT NULL, `content` TEXT, `type` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Find` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `videourl` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Food` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` TEXT, `timeInt` INTEGER NOT NULL, `name` TEXT, `foodType` INTEGER NOT NULL, `foodUnit` INTEGER NOT NULL, `foodWeight` INTEGER NOT NULL, `energy` TEXT)",
            "CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `active` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Weight` (`time` TEXT NOT NULL, `timeNum` INTEGER NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`time`))",
            "CREATE TABLE IF NOT EXISTS `Item` (`id` INTEGER NOT NULL, `name` TEXT, `pic` TEXT, `content` TEXT, `material` TEXT, `process` TEXT, PRIMARY KEY(`id`))",
    };
    /**
     * Written into room_master_table when the tables are created and given to RoomOpenHelper,
     * which compares it with the stored value when it opens an existing file.
     */
    private static final String IDENTITY_HASH = "health-db-schema-1";

    /**
     * Volatile, so a DAO built on one thread is visible to the others once the field is assigned.
     */
    private volatile AiRecordDao aiRecordDao;
    private volatile TagDao tagDao;
    private volatile FoodDao foodDao;
    /**
     * The DAO from app.tag, separate from the app.tag.db TagDao held in tagDao although both have
     * the simple name TagDao.
     */
    private volatile app.tag.TagDao activeTagDao;
    private volatile WeightDao weightDao;
    private volatile ItemDao itemDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 1 is the schema version; RoomOpenHelper compares it with the version of the file to
        // decide whether to create, migrate or simply open.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String sql : CREATE) {
                    db.execSQL(sql);
                }
                // Room's own bookkeeping table; row 42 is the fixed key under which Room stores
                // the identity hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops every table named in TABLES, for when Room recreates the schema.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stores the opened database in RoomDatabase's own field and starts the
                // invalidation tracker on it, so observers of the tables can be told about
                // changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same hash is given as both the current hash and the legacy hash that is accepted for
        // an existing file.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        // Builds the platform helper from the configured factory with the database name and
        // RoomOpenHelper as its callback, so opening the file drives the delegate above.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks every table in TABLES so that observers of those tables are notified after
        // writes.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Opens or reuses the writable database; each DELETE empties one table but keeps its
        // schema.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : TABLES) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public AiRecordDao getAiRecordDao() {
        // Built on the first request and reused afterwards; each getter below follows the same
        // pattern.
        if (aiRecordDao == null) {
            aiRecordDao = new AiRecordDaoImpl(this);
        }
        return aiRecordDao;
    }

    @Override
    public TagDao getFindDao() {
        // getFindDao hands out the app.tag.db TagDao, which is kept in the tagDao field.
        if (tagDao == null) {
            tagDao = new TagDaoImpl(this);
        }
        return tagDao;
    }

    @Override
    public FoodDao getFoodDao() {
        if (foodDao == null) {
            foodDao = new FoodDaoImpl(this);
        }
        return foodDao;
    }

    @Override
    public app.tag.TagDao getTagDao() {
        if (activeTagDao == null) {
            activeTagDao = new app.tag.TagDaoImpl(this);
        }
        return activeTagDao;
    }

    @Override
    public WeightDao getWeightDao() {
        if (weightDao == null) {
            weightDao = new WeightDaoImpl(this);
        }
        return weightDao;
    }

    @Override
    public ItemDao getItemDao() {
        if (itemDao == null) {
            itemDao = new ItemDaoImpl(this);
        }
        return itemDao;
    }
}
