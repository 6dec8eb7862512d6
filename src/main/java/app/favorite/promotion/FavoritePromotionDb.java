package app.favorite.promotion;

import app.activity.db.FavoritePromotionDao;

/**
 * The favourite promotion tables of the activity database, as {table name, CREATE statement},
 * which FavoritePromotionDao.rebuildTables runs. The names are the ones FavoritePromotionDao
 * writes under, taken from its own code at run time; column 0 is the row id its cursors skip.
 */
public class FavoritePromotionDb {
    public static final String[][] TABLES = {{FavoritePromotionDao.tableName(),
            "CREATE TABLE IF NOT EXISTS " + FavoritePromotionDao.tableName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FavoritePromotionDao.idColumn() + " TEXT, " + FavoritePromotionDao.typeColumn() + " TEXT, "
                    + FavoritePromotionDao.expireColumn() + " TEXT)"}};
}
