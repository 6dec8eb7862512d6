package app.favorite.promotion;

/**
 * The favourite promotion tables of the activity database, as {table name, CREATE statement},
 * which FavoritePromotionDao.rebuildTables runs. Like app.activity.Base, the names exist only in
 * the DAO's hidden strings, so the list stays empty until the project supplies the schema.
 */
public class FavoritePromotionDb {
    public static final String[][] TABLES = new String[0][];
}
