/*
 * Shared constants for the market screens: tab identifiers, bundle and filter keys, content type
 * names, numeric values and URL fragments for a chart path with a token parameter. Every member is
 * static and final except enabledFlag.
 */
package app.raltavio.constants;

public class MarketConstants {
    public static final String houseViewDailyTab="house_view_daily";
    public static final String houseViewWeeklyTab="house_view_weekly";
    public static final String fxDailyTab="fx_daily";
    public static final String fxWeeklyTab="fx_weekly";
    public static final String stocksTab="Stocks";
    public static final String warrantsTab="Warrants";
    public static final String fundsTab="Funds";
    public static final String marketDynamicsKey ="market_dynamics_key";
    public static final String marketCategoryKey ="market_category_key";
    public static final String bundleKey="bundle_key";
    public static final String filterOnlyVideo="filter_only_video";
    public static final String filterOnlyText="filter_only_text";
    public static final String filterOnlyArticle="filter_only_article";
    public static final String videoType="video";
    public static final String textType="text";
    public static final String articleType="article";
    public static final String raltaVioCategory="market_review_category";
    public static final String raltaVioKey="market_review";
    /**
     * Not final, so it is process-wide mutable state: any class can change it, and every reader
     * then sees the new value.
     */
    public static boolean enabledFlag=false;
    public static final double scaleFactor=1.8;
    public static final int typeOne=1;
    public static final int typeTwo=2;
    public static final int maxCount = 99;
    /**
     * Starts with an ampersand, so it only joins a query that has already begun, such as
     * simpleChartPath followed by a chart value.
     */
    public static final String tokenParam ="&token=";
    public static final String simpleChartPath ="/bochkfxwidget/simplechart?chart=";
}
