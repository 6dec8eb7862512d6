package app.activity;

import app.favorite.promotion.FavoritePromotionDb;

/**
 * The table definitions of the activity database (ActivityDbHelper): each entry is {table name,
 * CREATE statement}; onCreate runs the statements and onUpgrade drops each named table first.
 * The favourite promotion table is FavoritePromotionDb's. ActivityDao's table names its columns
 * only inside one hidden query, and nothing in the app writes it, so it has no entry here.
 */
public class Base {
    public static final String[][] TABLES = FavoritePromotionDb.TABLES;
}
