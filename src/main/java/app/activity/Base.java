package app.activity;

/**
 * The table definitions of the activity database (ActivityDbHelper): each entry is {table name,
 * CREATE statement}; onCreate runs the statements and onUpgrade drops each named table first.
 * The DAOs (ActivityDao, FavoritePromotionDao) name their tables and columns only in hidden
 * strings, and no definition is given anywhere else, so none can be written here without decoding
 * them: the list stays empty until the project supplies the schema.
 */
public class Base {
    public static final String[][] TABLES = new String[0][];
}
