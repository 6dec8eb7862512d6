/*
 * Holds process-wide, in-memory state for two video-config payloads and one market-prospect
 * payload, and turns them into lists for the current language. Callers store payloads through
 * setters and signal readiness with setLoaded, which notifies the ReadyListener. After that they
 * read lists through filterConfigs or dispatchResults and getTopVideos, or look up single items by
 * id. Each read asks LocaleUtils for the language and copies one of three localized lists into a
 * fresh list: a missing payload gives null and an unmatched language gives an empty list. Search
 * results merge all three sources into ForeignExchangeBean rows, and which rows appear depends on
 * whether the keyword equals one of several strings built in the code.
 */
package app.meldelia;

import android.content.Context;
import android.text.TextUtils;

import com.brilalix.com.raltavio.bean.ForeignExchangeBean;
import com.brilalix.com.raltavio.bean.MarketProspect;
import com.brilalix.com.raltavio.bean.MarketProspectBean;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoBean;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoConfig;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared through getInstance; every list it returns is rebuilt from the stored payloads on each
 * call, so no derived list is cached between calls.
 */
public class RaltaVioManager {

    /**
     * Created lazily by getInstance and set back to null by reset, so the first getInstance call
     * after a reset returns a new, empty manager.
     */
    private static RaltaVioManager sInstance;

    /**
     * Primary video payload, read by getVideoConfigs; null until setVideoBean is called and again
     * after reset, which makes every primary-source lookup return null.
     */
    private RaltaVioHasVideoBean mVideoBean;
    /**
     * Prospect payload read by getProspects; while it is null, prospect rows are left out of
     * search results and findProspect returns null.
     */
    private MarketProspectBean mProspectBean;
    /**
     * Second video payload, always read after the primary one, so on duplicate ids findConfig and
     * getVideoStatus report the primary entry.
     */
    private RaltaVioHasVideoBean mVideoBeanSecondary;
    private String mKeyword;
    /**
     * Notified only from setLoaded(true); replacing it does not replay a notification that already
     * happened.
     */
    private ReadyListener mReadyListener;
    /**
     * Reflects the last setLoaded value and is cleared by reset; no other method here reads it.
     */
    private boolean mIsLoaded;
    private String mSearchTerm;
    /**
     * Public, so it can be assigned directly as well as through setResultCallback; dispatchResults
     * does nothing while it is null.
     */
    public ResultCallback mResultCallback;

    /**
     * Returns null when no primary payload is stored, otherwise a new ArrayList holding the
     * elements of one localized list, so callers can add or sort without reordering the payload's
     * own list, although the config objects are shared. The language must be non-null, because
     * hashCode is called on it directly.
     */
    private List<RaltaVioHasVideoConfig> getVideoConfigs(Context context) {
        RaltaVioHasVideoBean videoBean = getVideoBean();
        if (videoBean == null) {
            return null;
        }
        List<RaltaVioHasVideoConfig> videoConfigs = new ArrayList<>();
        videoConfigs.clear();
        String language = LocaleUtils.getLanguage(context);
        // index of the localized result list to use, -1 if the language is not supported
        int languageIndex = -1;
        // The hash test only narrows the candidates: each branch still confirms with equals
        // against a string built in place, because different strings can share a hash. A language
        // with hash 3241 that fails equals leaves languageIndex at -1.
        int hashCode = language.hashCode();
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    // Each character is an XOR of a constant or of a character set earlier, so an
                    // assignment must stay after the one it reads; here chars[2] needs chars[0]
                    // and chars[3] needs chars[2].
                    char[] chars = new char[5];
                    chars[0] = (char) (0xfffff4b8 ^ 0xfffff4c2);
                    chars[2] = (char) (chars[0] ^ 0x25);
                    chars[3] = (char) (chars[2] ^ 0xb);
                    chars[4] = (char) (chars[2] ^ 8);
                    chars[1] = (char) (chars[0] ^ 0x12);
                    if (language.equals(new String(chars).intern())) {
                        languageIndex = 2;
                    }
                }
            } else {
                char[] chars = new char[5];
                chars[3] = (char) (0x6cde ^ 0x6c9d);
                chars[0] = (char) (chars[3] ^ 0x39);
                chars[1] = (char) (chars[3] ^ 0x2b);
                chars[2] = (char) (chars[0] ^ 0x25);
                chars[4] = (char) (chars[1] ^ 0x26);
                if (language.equals(new String(chars).intern())) {
                    languageIndex = 1;
                }
            }
        } else {
            char[] chars = new char[2];
            chars[0] = (char) (0x69d0 ^ 0x69b5);
            chars[1] = (char) (chars[0] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 0;
            }
        }
        // An index of -1 matches no case, so an unsupported language returns an empty list rather
        // than null; getResult() is dereferenced without a check whenever a case matches.
        switch (languageIndex) {
            case 0:
                videoConfigs.addAll(videoBean.getResult().getEn_US());
                break;
            case 1:
                videoConfigs.addAll(videoBean.getResult().getZh_CN());
                break;
            case 2:
                videoConfigs.addAll(videoBean.getResult().getZh_HK());
                break;
        }
        return videoConfigs;
    }

    /**
     * Same language selection as getVideoConfigs, applied to the second payload. The expected
     * strings are built separately in each of the three selectors (this one, getVideoConfigs and
     * getProspects), so any change to the supported languages has to be made in all three.
     */
    private List<RaltaVioHasVideoConfig> getVideoConfigsSecondary(Context context) {
        RaltaVioHasVideoBean videoBean = getVideoBeanSecondary();
        if (videoBean == null) {
            return null;
        }
        List<RaltaVioHasVideoConfig> videoConfigs = new ArrayList<>();
        videoConfigs.clear();
        String language = LocaleUtils.getLanguage(context);
        // index of the localized result list to use, -1 if the language is not supported
        int languageIndex = -1;
        int hashCode = language.hashCode();
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    // The assignment order differs from getVideoConfigs, but the same rule holds:
                    // chars[1] must be set before chars[0] and chars[3] read it.
                    char[] chars = new char[5];
                    chars[2] = (char) (0xffffc26f ^ 0xffffc230);
                    chars[1] = (char) (chars[2] ^ 0x37);
                    chars[4] = (char) (chars[2] ^ 8);
                    chars[0] = (char) (chars[1] ^ 0x12);
                    chars[3] = (char) (chars[1] ^ 0x3c);
                    if (language.equals(new String(chars).intern())) {
                        languageIndex = 2;
                    }
                }
            } else {
                char[] chars = new char[5];
                chars[0] = (char) (0xffff94d0 ^ 0xffff94aa);
                chars[2] = (char) (chars[0] ^ 0x25);
                chars[4] = (char) (chars[2] ^ 0x11);
                chars[1] = (char) (chars[4] ^ 0x26);
                chars[3] = (char) (chars[4] ^ 0xd);
                if (language.equals(new String(chars).intern())) {
                    languageIndex = 1;
                }
            }
        } else {
            char[] chars = new char[2];
            chars[0] = (char) (0xffffd9a6 ^ 0xffffd9c3);
            chars[1] = (char) (chars[0] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 0;
            }
        }
        switch (languageIndex) {
            case 0:
                videoConfigs.addAll(videoBean.getResult().getEn_US());
                break;
            case 1:
                videoConfigs.addAll(videoBean.getResult().getZh_CN());
                break;
            case 2:
                videoConfigs.addAll(videoBean.getResult().getZh_HK());
                break;
        }
        return videoConfigs;
    }

    /**
     * Returns null only when all three sources are null. A stored payload whose language list is
     * empty yields an empty list, not null, so that case still reaches buildBeanList and gives an
     * empty or partial result.
     */
    private List<ForeignExchangeBean> getForeignExchangeBeans(Context context, String keyword) {
        List<RaltaVioHasVideoConfig> videoConfigs = getVideoConfigs(context);
        List<MarketProspect> marketProspects = getProspects(context);
        List<RaltaVioHasVideoConfig> videoConfigsSecondary = getVideoConfigsSecondary(context);

        if (videoConfigs == null && videoConfigsSecondary == null && marketProspects == null) {
            return null;
        }

        return buildBeanList(context, videoConfigs, videoConfigsSecondary, marketProspects, keyword);
    }

    /**
     * Builds search rows in one of four modes chosen by keyword. If it equals the video keyword,
     * only configs with a video URL are kept. If it equals the non-video keyword, prospects and
     * URL-less configs are kept. If it equals a third string, nothing is kept. Any other keyword,
     * including null, keeps every item. Rows from both video sources are merged, and every mode
     * ends with a descending sort.
     */
    private List<ForeignExchangeBean> buildBeanList(Context context, List<RaltaVioHasVideoConfig> videoConfigs, List<RaltaVioHasVideoConfig> videoConfigsSecondary, List<MarketProspect> marketProspects, String keyword) {
        List<ForeignExchangeBean> foreignExchangeBeans = new ArrayList<>();
        foreignExchangeBeans.clear();
        // Every character traces back through XOR chains to index 5 (for example 5 gives 8, which
        // gives 15, 11 and then 0), so reordering these lines changes the string.
        char[] videoKeywordChars = new char[17];
        videoKeywordChars[5] = (char) (0xffffbefa ^ 0xffffbe88);
        videoKeywordChars[8] = (char) (videoKeywordChars[5] ^ 0x1c);
        videoKeywordChars[9] = (char) (videoKeywordChars[8] ^ 2);
        videoKeywordChars[13] = (char) (videoKeywordChars[5] ^ 0x1b);
        videoKeywordChars[6] = (char) (videoKeywordChars[8] ^ 0x31);
        videoKeywordChars[15] = (char) (videoKeywordChars[8] ^ 0xb);
        videoKeywordChars[16] = (char) (videoKeywordChars[15] ^ 0xa);
        videoKeywordChars[7] = (char) (videoKeywordChars[13] ^ 6);
        videoKeywordChars[11] = (char) (videoKeywordChars[15] ^ 0x3a);
        videoKeywordChars[3] = (char) (videoKeywordChars[15] ^ 0x11);
        videoKeywordChars[1] = (char) (videoKeywordChars[8] ^ 7);
        videoKeywordChars[14] = (char) (videoKeywordChars[6] ^ 0x3b);
        videoKeywordChars[2] = (char) (videoKeywordChars[9] ^ 0);
        videoKeywordChars[12] = (char) (videoKeywordChars[8] ^ 0x18);
        videoKeywordChars[10] = (char) (videoKeywordChars[7] ^ 0x16);
        videoKeywordChars[4] = (char) (videoKeywordChars[6] ^ 0x3a);
        videoKeywordChars[0] = (char) (videoKeywordChars[11] ^ 0x39);
        // The built string is the receiver of equals, so a null keyword gives false instead of
        // throwing and falls through to the other modes.
        boolean videoOnly = new String(videoKeywordChars).intern().equals(keyword);
        char[] videoTypeChars = new char[5];
        videoTypeChars[1] = (char) (0xffff83ef ^ 0xffff8386);
        videoTypeChars[2] = (char) (videoTypeChars[1] ^ 0xd);
        videoTypeChars[3] = (char) (videoTypeChars[1] ^ 0xc);
        videoTypeChars[0] = (char) (videoTypeChars[1] ^ 0x1f);
        videoTypeChars[4] = (char) (videoTypeChars[3] ^ 0xa);
        // Type tag for rows whose source config has a non-empty video URL; the else branch reuses
        // it for mixed results.
        String videoType = new String(videoTypeChars).intern();
        // In video-only mode, prospects are ignored entirely and configs with an empty URL are
        // dropped; these rows get no pdfRemark or pdfLink.
        if (videoOnly) {
            if (videoConfigs != null) {
                if (videoConfigs.size() > 0) {
                    for (RaltaVioHasVideoConfig config : videoConfigs) {
                        if (!TextUtils.isEmpty(config.getVideoURL())) {
                            ForeignExchangeBean foreignExchangeBean = new ForeignExchangeBean();
                            foreignExchangeBean.setCategory(config.getCategory());
                            foreignExchangeBean.setListViewThumbnail(config.getListViewThumbnail());
                            foreignExchangeBean.setId(config.getId());
                            foreignExchangeBean.setType(videoType);
                            foreignExchangeBean.setTitle(config.getTitleText());
                            foreignExchangeBean.setDate(config.getSortingDate());
                            foreignExchangeBeans.add(foreignExchangeBean);
                        }
                    }
                }
            }
            // Secondary rows are appended after primary ones, but the final sort decides their
            // order.
            if (videoConfigsSecondary != null) {
                if (videoConfigsSecondary.size() > 0) {
                    for (RaltaVioHasVideoConfig config : videoConfigsSecondary) {
                        if (!TextUtils.isEmpty(config.getVideoURL())) {
                            ForeignExchangeBean foreignExchangeBean = new ForeignExchangeBean();
                            foreignExchangeBean.setCategory(config.getCategory());
                            foreignExchangeBean.setListViewThumbnail(config.getListViewThumbnail());
                            foreignExchangeBean.setId(config.getId());
                            foreignExchangeBean.setType(videoType);
                            foreignExchangeBean.setTitle(config.getTitleText());
                            foreignExchangeBean.setDate(config.getSortingDate());
                            foreignExchangeBeans.add(foreignExchangeBean);
                        }
                    }
                }
            }
        } else {
            // Built from index 6 outward; the string is kept in a variable because it is compared
            // twice, at the nonVideoOnly test and again in the condition below.
            char[] nonVideoKeywordChars = new char[16];
            nonVideoKeywordChars[6] = (char) (0x6a4d ^ 0x6a12);
            nonVideoKeywordChars[2] = (char) (nonVideoKeywordChars[6] ^ 0x33);
            nonVideoKeywordChars[9] = (char) (nonVideoKeywordChars[6] ^ 0x33);
            nonVideoKeywordChars[11] = (char) (nonVideoKeywordChars[6] ^ 0);
            nonVideoKeywordChars[13] = (char) (nonVideoKeywordChars[9] ^ 9);
            nonVideoKeywordChars[10] = (char) (nonVideoKeywordChars[2] ^ 0x15);
            nonVideoKeywordChars[7] = (char) (nonVideoKeywordChars[6] ^ 0x30);
            nonVideoKeywordChars[15] = (char) (nonVideoKeywordChars[2] ^ 0x18);
            nonVideoKeywordChars[0] = (char) (nonVideoKeywordChars[9] ^ 0xa);
            nonVideoKeywordChars[14] = (char) (nonVideoKeywordChars[2] ^ 0x14);
            nonVideoKeywordChars[1] = (char) (nonVideoKeywordChars[13] ^ 0xc);
            nonVideoKeywordChars[12] = (char) (nonVideoKeywordChars[7] ^ 0x1b);
            nonVideoKeywordChars[5] = (char) (nonVideoKeywordChars[10] ^ 0xb);
            nonVideoKeywordChars[8] = (char) (nonVideoKeywordChars[11] ^ 0x31);
            nonVideoKeywordChars[4] = (char) (nonVideoKeywordChars[8] ^ 0xb);
            nonVideoKeywordChars[3] = (char) (nonVideoKeywordChars[14] ^ 0xc);
            String nonVideoKeyword = new String(nonVideoKeywordChars).intern();
            boolean nonVideoOnly = nonVideoKeyword.equals(keyword);
            char[] prospectTypeChars = new char[4];
            prospectTypeChars[2] = (char) (0x2a9f ^ 0x2ae7);
            prospectTypeChars[3] = (char) (prospectTypeChars[2] ^ 0xc);
            prospectTypeChars[1] = (char) (prospectTypeChars[3] ^ 0x11);
            prospectTypeChars[0] = (char) (prospectTypeChars[2] ^ 0xc);
            // Tag given to every prospect row regardless of mode.
            String prospectType = new String(prospectTypeChars).intern();
            char[] noVideoTypeChars = new char[7];
            noVideoTypeChars[3] = (char) (0xa7d ^ 0xa14);
            noVideoTypeChars[2] = (char) (noVideoTypeChars[3] ^ 0x1d);
            noVideoTypeChars[5] = (char) (noVideoTypeChars[2] ^ 0x18);
            noVideoTypeChars[4] = (char) (noVideoTypeChars[3] ^ 0xa);
            noVideoTypeChars[6] = (char) (noVideoTypeChars[2] ^ 0x11);
            noVideoTypeChars[1] = (char) (noVideoTypeChars[2] ^ 6);
            noVideoTypeChars[0] = (char) (noVideoTypeChars[3] ^ 8);
            // Tag for config rows whose video URL is empty.
            String noVideoType = new String(noVideoTypeChars).intern();

            // Reached for any keyword other than the non-video one, including null.
            if (!nonVideoOnly) {
                // A third keyword, built from index 13 outward; matching it skips the whole merge
                // below.
                char[] emptyResultKeywordChars = new char[19];
                emptyResultKeywordChars[13] = (char) (0xffff9a25 ^ 0xffff9a57);
                emptyResultKeywordChars[3] = (char) (emptyResultKeywordChars[13] ^ 6);
                emptyResultKeywordChars[11] = (char) (emptyResultKeywordChars[3] ^ 0x2b);
                emptyResultKeywordChars[12] = (char) (emptyResultKeywordChars[3] ^ 0x15);
                emptyResultKeywordChars[17] = (char) (emptyResultKeywordChars[3] ^ 0x18);
                emptyResultKeywordChars[7] = (char) (emptyResultKeywordChars[3] ^ 0x1b);
                emptyResultKeywordChars[15] = (char) (emptyResultKeywordChars[17] ^ 5);
                emptyResultKeywordChars[6] = (char) (emptyResultKeywordChars[17] ^ 0x33);
                emptyResultKeywordChars[18] = (char) (emptyResultKeywordChars[3] ^ 0x11);
                emptyResultKeywordChars[1] = (char) (emptyResultKeywordChars[7] ^ 6);
                emptyResultKeywordChars[16] = (char) (emptyResultKeywordChars[7] ^ 0xc);
                emptyResultKeywordChars[2] = (char) (emptyResultKeywordChars[11] ^ 0x33);
                emptyResultKeywordChars[5] = (char) (emptyResultKeywordChars[1] ^ 0x1b);
                emptyResultKeywordChars[4] = (char) (emptyResultKeywordChars[18] ^ 0);
                emptyResultKeywordChars[8] = (char) (emptyResultKeywordChars[11] ^ 0x31);
                emptyResultKeywordChars[0] = (char) (emptyResultKeywordChars[6] ^ 0x39);
                emptyResultKeywordChars[14] = (char) (emptyResultKeywordChars[13] ^ 6);
                emptyResultKeywordChars[10] = (char) (emptyResultKeywordChars[13] ^ 0xb);
                emptyResultKeywordChars[9] = (char) (emptyResultKeywordChars[6] ^ 0x33);
                // Any keyword other than this string takes the full merge and returns early. If
                // the keyword equals it, nothing is added here and the check below also fails,
                // because the keyword differs from nonVideoKeyword, so the method returns an empty
                // list.
                if (!new String(emptyResultKeywordChars).intern().equals(keyword)) {
                    if (marketProspects != null && marketProspects.size() > 0) {
                        for (MarketProspect marketProspect : marketProspects) {
                            ForeignExchangeBean foreignExchangeBean = new ForeignExchangeBean();
                            // Prospect rows carry an empty category and thumbnail; the empty
                            // category is what lets filterConfigs keep them under any category.
                            foreignExchangeBean.setCategory("");
                            foreignExchangeBean.setListViewThumbnail("");
                            foreignExchangeBean.setId(marketProspect.getId());
                            foreignExchangeBean.setPdfLink(marketProspect.getPdfLink());
                            foreignExchangeBean.setDate(marketProspect.getSortingDate());
                            foreignExchangeBean.setType(prospectType);
                            foreignExchangeBean.setTitle(marketProspect.getTitleText());
                            foreignExchangeBeans.add(foreignExchangeBean);
                        }
                    }
                    if (videoConfigs != null && videoConfigs.size() > 0) {
                        for (RaltaVioHasVideoConfig config : videoConfigs) {
                            ForeignExchangeBean foreignExchangeBean = new ForeignExchangeBean();
                            foreignExchangeBean.setCategory(config.getCategory());
                            foreignExchangeBean.setListViewThumbnail(config.getListViewThumbnail());
                            foreignExchangeBean.setId(config.getId());
                            // The type is chosen per row: for example, a config with an empty URL
                            // becomes a noVideoType row and one with a URL a videoType row, and
                            // both are kept in this mode.
                            if (TextUtils.isEmpty(config.getVideoURL())) {
                                foreignExchangeBean.setType(noVideoType);
                            } else {
                                foreignExchangeBean.setType(videoType);
                            }
                            foreignExchangeBean.setTitle(config.getTitleText());
                            foreignExchangeBean.setPdfRemark(config.getPdfRemark());
                            foreignExchangeBean.setDate(config.getSortingDate());
                            foreignExchangeBeans.add(foreignExchangeBean);
                        }
                    }
                    if (videoConfigsSecondary != null && videoConfigsSecondary.size() > 0) {
                        for (RaltaVioHasVideoConfig configSecondary : videoConfigsSecondary) {
                            ForeignExchangeBean foreignExchangeBean = new ForeignExchangeBean();
                            foreignExchangeBean.setCategory(configSecondary.getCategory());
                            foreignExchangeBean.setListViewThumbnail(configSecondary.getListViewThumbnail());
                            foreignExchangeBean.setId(configSecondary.getId());
                            if (TextUtils.isEmpty(configSecondary.getVideoURL())) {
                                foreignExchangeBean.setType(noVideoType);
                            } else {
                                foreignExchangeBean.setType(videoType);
                            }
                            foreignExchangeBean.setTitle(configSecondary.getTitleText());
                            foreignExchangeBean.setPdfRemark(configSecondary.getPdfRemark());
                            foreignExchangeBean.setDate(configSecondary.getSortingDate());
                            foreignExchangeBeans.add(foreignExchangeBean);
                        }
                    }
                    // Sorts descending by ForeignExchangeBean's natural order, which
                    // Collections.reverseOrder requires to be Comparable. The early return keeps
                    // the sort at the end from running twice.
                    Collections.sort(foreignExchangeBeans, Collections.<ForeignExchangeBean>reverseOrder());
                    return foreignExchangeBeans;
                }
            }

            // Non-video mode adds rows only when all three lists are non-null and non-empty. For
            // example, with prospects and primary configs present but no secondary payload, the
            // result is empty. The final equals holds here only on the nonVideoOnly path, because
            // every other keyword has already returned or matches the third string.
            if (marketProspects != null && marketProspects.size() > 0 && videoConfigs != null && videoConfigs.size() > 0
                    && videoConfigsSecondary != null && videoConfigsSecondary.size() > 0 && nonVideoKeyword.equals(keyword)) {
                for (MarketProspect marketProspect : marketProspects) {
                    ForeignExchangeBean foreignExchangeBean = new ForeignExchangeBean();
                    foreignExchangeBean.setCategory("");
                    foreignExchangeBean.setListViewThumbnail("");
                    foreignExchangeBean.setId(marketProspect.getId());
                    foreignExchangeBean.setPdfLink(marketProspect.getPdfLink());
                    foreignExchangeBean.setDate(marketProspect.getSortingDate());
                    foreignExchangeBean.setType(prospectType);
                    foreignExchangeBean.setTitle(marketProspect.getTitleText());
                    foreignExchangeBeans.add(foreignExchangeBean);
                }
                // Only configs without a video URL are kept, so a list made only of videos
                // contributes nothing, yet its being non-empty is still required above.
                for (RaltaVioHasVideoConfig config : videoConfigs) {
                    if (TextUtils.isEmpty(config.getVideoURL())) {
                        ForeignExchangeBean foreignExchangeBean = new ForeignExchangeBean();
                        foreignExchangeBean.setCategory(config.getCategory());
                        foreignExchangeBean.setId(config.getId());
                        foreignExchangeBean.setListViewThumbnail(config.getListViewThumbnail());
                        foreignExchangeBean.setType(noVideoType);
                        foreignExchangeBean.setTitle(config.getTitleText());
                        foreignExchangeBean.setDate(config.getSortingDate());
                        foreignExchangeBean.setPdfRemark(config.getPdfRemark());
                        foreignExchangeBeans.add(foreignExchangeBean);
                    }
                }
                for (RaltaVioHasVideoConfig configSecondary : videoConfigsSecondary) {
                    if (TextUtils.isEmpty(configSecondary.getVideoURL())) {
                        ForeignExchangeBean foreignExchangeBean = new ForeignExchangeBean();
                        foreignExchangeBean.setCategory(configSecondary.getCategory());
                        foreignExchangeBean.setId(configSecondary.getId());
                        foreignExchangeBean.setListViewThumbnail(configSecondary.getListViewThumbnail());
                        foreignExchangeBean.setType(noVideoType);
                        foreignExchangeBean.setTitle(configSecondary.getTitleText());
                        foreignExchangeBean.setDate(configSecondary.getSortingDate());
                        foreignExchangeBean.setPdfRemark(configSecondary.getPdfRemark());
                        foreignExchangeBeans.add(foreignExchangeBean);
                    }
                }
            }
        }

        // Reached by the video-only, non-video and third-keyword modes; it uses the same
        // descending order as the early return.
        Collections.sort(foreignExchangeBeans, Collections.<ForeignExchangeBean>reverseOrder());
        return foreignExchangeBeans;
    }

    /**
     * Creates the manager on first use and again after each reset; a reference obtained before a
     * reset still points to the old, cleared object.
     */
    public static RaltaVioManager getInstance() {
        if (sInstance == null) {
            sInstance = new RaltaVioManager();
        }
        return sInstance;
    }

    /**
     * Replaces any earlier listener. It is not called at once even if isLoaded is already true,
     * only on the next setLoaded(true).
     */
    public void setReadyListener(ReadyListener listener) {
        this.mReadyListener = listener;
    }

    /**
     * Logs a debug line, clears the three payloads and the loaded flag, then drops the singleton.
     * Keyword, search term, listener and callback stay on this object, but the instance that
     * getInstance creates next starts without any of them.
     */
    public void reset() {
        // The log tag and message are assembled character by character through XOR chains; apart
        // from being passed to AppLog.debug, nothing else reads them.
        char[] tagChars = new char[17];
        tagChars[2] = (char) (0x7208 ^ 0x727b);
        tagChars[12] = (char) (tagChars[2] ^ 7);
        tagChars[3] = (char) (tagChars[2] ^ 7);
        tagChars[10] = (char) (tagChars[2] ^ 0x18);
        tagChars[5] = (char) (tagChars[2] ^ 0x1c);
        tagChars[13] = (char) (tagChars[10] ^ 0x2f);
        tagChars[7] = (char) (tagChars[5] ^ 0x22);
        tagChars[14] = (char) (tagChars[3] ^ 0x15);
        tagChars[0] = (char) (tagChars[5] ^ 0xb);
        tagChars[11] = (char) (tagChars[7] ^ 0x28);
        tagChars[8] = (char) (tagChars[11] ^ 4);
        tagChars[15] = (char) (tagChars[8] ^ 0x15);
        tagChars[16] = (char) (tagChars[0] ^ 5);
        tagChars[6] = (char) (tagChars[8] ^ 0x18);
        tagChars[4] = (char) (tagChars[2] ^ 1);
        tagChars[9] = (char) (tagChars[5] ^ 0x1d);
        tagChars[1] = (char) (tagChars[4] ^ 0x17);
        String tag = new String(tagChars).intern();
        char[] messageChars = new char[22];
        messageChars[1] = (char) (0xffff975e ^ 0xffff973b);
        messageChars[17] = (char) (messageChars[1] ^ 0x11);
        messageChars[3] = (char) (messageChars[17] ^ 0);
        messageChars[14] = (char) (messageChars[3] ^ 0x54);
        messageChars[0] = (char) (messageChars[14] ^ 0x44);
        messageChars[16] = (char) (messageChars[14] ^ 0x41);
        messageChars[7] = (char) (messageChars[14] ^ 0);
        messageChars[6] = (char) (messageChars[14] ^ 0x59);
        messageChars[19] = (char) (messageChars[6] ^ 0x57);
        messageChars[15] = (char) (messageChars[16] ^ 0x25);
        messageChars[20] = (char) (messageChars[15] ^ 0x6a);
        messageChars[13] = (char) (messageChars[16] ^ 0x15);
        messageChars[12] = (char) (messageChars[19] ^ 0x4b);
        messageChars[18] = (char) (messageChars[0] ^ 5);
        messageChars[5] = (char) (messageChars[7] ^ 0x4f);
        messageChars[4] = (char) (messageChars[19] ^ 0x5c);
        messageChars[8] = (char) (messageChars[17] ^ 0x39);
        messageChars[21] = (char) (messageChars[0] ^ 0x4a);
        messageChars[9] = (char) (messageChars[8] ^ 0x2c);
        messageChars[2] = (char) (messageChars[14] ^ 0x53);
        messageChars[11] = (char) (messageChars[8] ^ 0x26);
        messageChars[10] = (char) (messageChars[15] ^ 0x36);
        AppLog.debug(tag, new String(messageChars).intern());
        // Clearing the payloads makes every lookup on this instance return null or empty, even for
        // callers that keep the old reference.
        mVideoBeanSecondary = null;
        mVideoBean = null;
        mProspectBean = null;
        mIsLoaded = false;
        sInstance = null;
    }

    /**
     * Uses the same language selection as the video lists, applied to prospects: null without a
     * payload, an empty list for an unmatched language, otherwise a fresh copy.
     * getForeignExchangeBeans, getVideoStatus and findProspect all read through it.
     */
    public List<MarketProspect> getProspects(Context context) {
        MarketProspectBean prospectBean = getProspectBean();
        if (prospectBean == null) {
            return null;
        }
        List<MarketProspect> prospects = new ArrayList<>();
        prospects.clear();
        String language = LocaleUtils.getLanguage(context);
        // index of the localized result list to use, -1 if the language is not supported
        int languageIndex = -1;
        int hashCode = language.hashCode();
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    // The assignment order here differs from the video selectors: chars[2] is the
                    // seed and chars[3] must exist before chars[0].
                    char[] chars = new char[5];
                    chars[2] = (char) (0x2637 ^ 0x2668);
                    chars[3] = (char) (chars[2] ^ 0xb);
                    chars[1] = (char) (chars[2] ^ 0x37);
                    chars[0] = (char) (chars[3] ^ 0x2e);
                    chars[4] = (char) (chars[2] ^ 8);
                    if (language.equals(new String(chars).intern())) {
                        languageIndex = 2;
                    }
                }
            } else {
                char[] chars = new char[5];
                chars[4] = (char) (0x4e2 ^ 0x4ac);
                chars[3] = (char) (chars[4] ^ 0xd);
                chars[1] = (char) (chars[4] ^ 0x26);
                chars[2] = (char) (chars[4] ^ 0x11);
                chars[0] = (char) (chars[1] ^ 0x12);
                if (language.equals(new String(chars).intern())) {
                    languageIndex = 1;
                }
            }
        } else {
            char[] chars = new char[2];
            chars[1] = (char) (0x4fd6 ^ 0x4fb8);
            chars[0] = (char) (chars[1] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 0;
            }
        }
        switch (languageIndex) {
            case 0:
                prospects.addAll(prospectBean.getResult().getEn_US());
                break;
            case 1:
                prospects.addAll(prospectBean.getResult().getZh_CN());
                break;
            case 2:
                prospects.addAll(prospectBean.getResult().getZh_HK());
                break;
        }
        return prospects;
    }

    public RaltaVioHasVideoBean getVideoBeanSecondary() {
        return mVideoBeanSecondary;
    }

    public RaltaVioHasVideoBean getVideoBean() {
        return mVideoBean;
    }

    public MarketProspectBean getProspectBean() {
        return mProspectBean;
    }

    public String getKeyword() {
        return mKeyword;
    }

    /**
     * True only between setLoaded(true) and a later setLoaded(false) or reset.
     */
    public boolean isLoaded() {
        return mIsLoaded;
    }

    /**
     * Chooses between three modes. With isAll and isSearch, it filters search rows by category,
     * keeping rows with an empty category. With isAll alone, it keeps raw configs from both
     * sources whose category matches, ignoring the keyword. Without isAll, it uses the primary
     * source only and may drop configs without a video URL depending on the keyword. Each mode
     * adds a single element type.
     */
    public List<Object> filterConfigs(Context context, String category, boolean isAll, boolean isSearch, String keyword) {
        List<Object> list = new ArrayList<>();
        list.clear();
        if (isAll) {
            if (isSearch) {
                List<ForeignExchangeBean> foreignExchangeBeans = getForeignExchangeBeans(context, keyword);
                if (foreignExchangeBeans != null) {
                    if (foreignExchangeBeans.size() > 0) {
                        for (ForeignExchangeBean foreignExchangeBean : foreignExchangeBeans) {
                            // The row's category is the receiver, so a null category argument
                            // keeps only rows with an empty category, such as prospects. For
                            // example, "News" and "news" match because the comparison ignores
                            // case.
                            if (TextUtils.isEmpty(foreignExchangeBean.getCategory()) ||
                                    foreignExchangeBean.getCategory().equalsIgnoreCase(category)) {
                                list.add(foreignExchangeBean);
                            }
                        }
                    }
                }
            } else {
                // The keyword plays no part in this branch; category must be non-null because
                // equalsIgnoreCase is called on it.
                List<RaltaVioHasVideoConfig> videoConfigs = getVideoConfigs(context);
                List<RaltaVioHasVideoConfig> videoConfigsSecondary = getVideoConfigsSecondary(context);

                if (videoConfigs != null) {
                    if (videoConfigs.size() > 0) {
                        for (RaltaVioHasVideoConfig config : videoConfigs) {
                            if (category.equalsIgnoreCase(config.getCategory())) {
                                list.add(config);
                            }
                        }
                    }
                }
                if (videoConfigsSecondary != null) {
                    if (videoConfigsSecondary.size() > 0) {
                        for (RaltaVioHasVideoConfig configSecondary : videoConfigsSecondary) {
                            if (category.equalsIgnoreCase(configSecondary.getCategory())) {
                                list.add(configSecondary);
                            }
                        }
                    }
                }
            }
        } else {

            // The secondary payload is not read when isAll is false.
            List<RaltaVioHasVideoConfig> videoConfigs = getVideoConfigs(context);

            if (videoConfigs != null) {
                if (videoConfigs.size() > 0) {
                    for (RaltaVioHasVideoConfig config : videoConfigs) {
                        if (category.equalsIgnoreCase(config.getCategory())) {
                            // The string is rebuilt for each matching config and does not depend
                            // on that config; it traces back through XOR chains to index 10.
                            char[] videoKeywordChars = new char[17];
                            videoKeywordChars[10] = (char) (0x518e ^ 0x51f7);
                            videoKeywordChars[12] = (char) (videoKeywordChars[10] ^ 0xf);
                            videoKeywordChars[5] = (char) (videoKeywordChars[10] ^ 0xb);
                            videoKeywordChars[13] = (char) (videoKeywordChars[5] ^ 0x1b);
                            videoKeywordChars[1] = (char) (videoKeywordChars[5] ^ 0x1b);
                            videoKeywordChars[2] = (char) (videoKeywordChars[1] ^ 5);
                            videoKeywordChars[0] = (char) (videoKeywordChars[12] ^ 0x10);
                            videoKeywordChars[15] = (char) (videoKeywordChars[10] ^ 0x1c);
                            videoKeywordChars[3] = (char) (videoKeywordChars[5] ^ 6);
                            videoKeywordChars[8] = (char) (videoKeywordChars[0] ^ 8);
                            videoKeywordChars[11] = (char) (videoKeywordChars[0] ^ 0x39);
                            videoKeywordChars[4] = (char) (videoKeywordChars[1] ^ 0xc);
                            videoKeywordChars[6] = (char) (videoKeywordChars[4] ^ 0x3a);
                            videoKeywordChars[14] = (char) (videoKeywordChars[1] ^ 0xd);
                            videoKeywordChars[9] = (char) (videoKeywordChars[14] ^ 8);
                            videoKeywordChars[7] = (char) (videoKeywordChars[2] ^ 3);
                            videoKeywordChars[16] = (char) (videoKeywordChars[9] ^ 3);
                            // Only under this keyword are matching configs with an empty video URL
                            // skipped; any other keyword keeps every config whose category
                            // matches.
                            if (new String(videoKeywordChars).intern().equals(keyword)
                                    && TextUtils.isEmpty(config.getVideoURL())) {
                                continue;
                            }
                            list.add(config);
                        }
                    }
                }
            }
        }
        // Sorts by the reverse natural order of whichever type was added, ForeignExchangeBean or
        // RaltaVioHasVideoConfig. That type must be Comparable for this not to throw.
        Collections.sort(list, Collections.<Object>reverseOrder());
        return list;
    }

    /**
     * Searches the primary configs, then the secondary ones, then the prospects, and returns a
     * built status string for the first id match. For example, an id found in both video sources
     * takes its status from the primary entry, and a prospect whose id also appears in a config
     * list reports the config's status. The id must be non-null, since it is the receiver of
     * equals.
     */
    public String getVideoStatus(Context context, String id) {
        List<RaltaVioHasVideoConfig> videoConfigs = getVideoConfigs(context);
        // Both video statuses are built before the search, whether or not a match is found;
        // noVideo traces back to index 10 and hasVideo to index 5.
        char[] noVideoChars = new char[21];
        noVideoChars[10] = (char) (0x758b ^ 0x75c2);
        noVideoChars[0] = (char) (noVideoChars[10] ^ 4);
        noVideoChars[3] = (char) (noVideoChars[10] ^ 2);
        noVideoChars[16] = (char) (noVideoChars[0] ^ 0x19);
        noVideoChars[19] = (char) (noVideoChars[3] ^ 7);
        noVideoChars[5] = (char) (noVideoChars[19] ^ 0x18);
        noVideoChars[7] = (char) (noVideoChars[10] ^ 0x1b);
        noVideoChars[6] = (char) (noVideoChars[7] ^ 0xd);
        noVideoChars[20] = (char) (noVideoChars[7] ^ 0x17);
        noVideoChars[4] = (char) (noVideoChars[6] ^ 0x1a);
        noVideoChars[2] = (char) (noVideoChars[16] ^ 6);
        noVideoChars[15] = (char) (noVideoChars[20] ^ 0x17);
        noVideoChars[14] = (char) (noVideoChars[7] ^ 0x13);
        noVideoChars[12] = (char) (noVideoChars[2] ^ 5);
        noVideoChars[17] = (char) (noVideoChars[14] ^ 8);
        noVideoChars[18] = (char) (noVideoChars[15] ^ 0x11);
        noVideoChars[11] = (char) (noVideoChars[7] ^ 0x17);
        noVideoChars[8] = (char) (noVideoChars[0] ^ 8);
        noVideoChars[13] = (char) (noVideoChars[16] ^ 0xb);
        noVideoChars[1] = (char) (noVideoChars[4] ^ 4);
        noVideoChars[9] = (char) (noVideoChars[2] ^ 4);
        String noVideo = new String(noVideoChars).intern();
        char[] hasVideoChars = new char[19];
        hasVideoChars[5] = (char) (0xffffe52b ^ 0xffffe57f);
        hasVideoChars[17] = (char) (hasVideoChars[5] ^ 0x11);
        hasVideoChars[18] = (char) (hasVideoChars[5] ^ 3);
        hasVideoChars[16] = (char) (hasVideoChars[5] ^ 0x1d);
        hasVideoChars[1] = (char) (hasVideoChars[16] ^ 8);
        hasVideoChars[13] = (char) (hasVideoChars[16] ^ 0x1b);
        hasVideoChars[6] = (char) (hasVideoChars[5] ^ 0xb);
        hasVideoChars[3] = (char) (hasVideoChars[1] ^ 0xa);
        hasVideoChars[8] = (char) (hasVideoChars[18] ^ 0x1e);
        hasVideoChars[2] = (char) (hasVideoChars[6] ^ 0xd);
        hasVideoChars[9] = (char) (hasVideoChars[17] ^ 1);
        hasVideoChars[7] = (char) (hasVideoChars[2] ^ 4);
        hasVideoChars[0] = (char) (hasVideoChars[8] ^ 4);
        hasVideoChars[4] = (char) (hasVideoChars[2] ^ 0x17);
        hasVideoChars[15] = (char) (hasVideoChars[3] ^ 0x1d);
        hasVideoChars[14] = (char) (hasVideoChars[3] ^ 0xe);
        hasVideoChars[12] = (char) (hasVideoChars[6] ^ 0);
        hasVideoChars[11] = (char) (hasVideoChars[3] ^ 4);
        hasVideoChars[10] = (char) (hasVideoChars[17] ^ 0);
        String hasVideo = new String(hasVideoChars).intern();

        if (videoConfigs != null) {
            if (videoConfigs.size() > 0) {
                for (RaltaVioHasVideoConfig config : videoConfigs) {
                    if (id.equals(config.getId())) {
                        if (TextUtils.isEmpty(config.getVideoURL())) {
                            return noVideo;
                        } else {
                            return hasVideo;
                        }
                    }
                }
            }
        }
        // The secondary list is fetched only after the primary list yields no match, so the
        // language is resolved again only when needed.
        List<RaltaVioHasVideoConfig> videoConfigsSecondary = getVideoConfigsSecondary(context);

        if (videoConfigsSecondary != null) {
            if (videoConfigsSecondary.size() > 0) {
                for (RaltaVioHasVideoConfig configSecondary : videoConfigsSecondary) {
                    if (id.equals(configSecondary.getId())) {
                        if (TextUtils.isEmpty(configSecondary.getVideoURL())) {
                            return noVideo;
                        } else {
                            return hasVideo;
                        }
                    }
                }
            }
        }

        // Prospects are consulted last, so the prospect status is returned only for ids that no
        // video config uses.
        List<MarketProspect> marketProspects = getProspects(context);

        if (marketProspects != null) {
            if (marketProspects.size() > 0) {
                for (MarketProspect marketProspect : marketProspects) {
                    if (id.equals(marketProspect.getId())) {
                        // The prospect status string is built only on a match, from index 3
                        // outward.
                        char[] prospectChars = new char[24];
                        prospectChars[3] = (char) (0xffffc2d7 ^ 0xffffc29c);
                        prospectChars[14] = (char) (prospectChars[3] ^ 5);
                        prospectChars[18] = (char) (prospectChars[3] ^ 8);
                        prospectChars[12] = (char) (prospectChars[14] ^ 7);
                        prospectChars[11] = (char) (prospectChars[3] ^ 0xe);
                        prospectChars[7] = (char) (prospectChars[12] ^ 0x16);
                        prospectChars[4] = (char) (prospectChars[7] ^ 0x1a);
                        prospectChars[2] = (char) (prospectChars[4] ^ 0x17);
                        prospectChars[19] = (char) (prospectChars[11] ^ 0xd);
                        prospectChars[20] = (char) (prospectChars[3] ^ 0xa);
                        prospectChars[1] = (char) (prospectChars[19] ^ 9);
                        prospectChars[16] = (char) (prospectChars[19] ^ 0xd);
                        prospectChars[0] = (char) (prospectChars[7] ^ 0x12);
                        prospectChars[9] = (char) (prospectChars[19] ^ 7);
                        prospectChars[13] = (char) (prospectChars[19] ^ 0xf);
                        prospectChars[5] = (char) (prospectChars[18] ^ 0x17);
                        prospectChars[15] = (char) (prospectChars[14] ^ 0x11);
                        prospectChars[17] = (char) (prospectChars[20] ^ 0x19);
                        prospectChars[22] = (char) (prospectChars[14] ^ 9);
                        prospectChars[10] = (char) (prospectChars[14] ^ 0x1c);
                        prospectChars[6] = (char) (prospectChars[1] ^ 0x1e);
                        prospectChars[23] = (char) (prospectChars[11] ^ 0);
                        prospectChars[21] = (char) (prospectChars[12] ^ 7);
                        prospectChars[8] = (char) (prospectChars[16] ^ 3);
                        return new String(prospectChars).intern();
                    }
                }
            }
        }

        // Returned when no source holds the id, including when all three payloads are null or the
        // language matches no list.
        char[] notFoundChars = new char[18];
        notFoundChars[6] = (char) (0x254c ^ 0x2513);
        notFoundChars[1] = (char) (notFoundChars[6] ^ 0x1e);
        notFoundChars[7] = (char) (notFoundChars[1] ^ 0x13);
        notFoundChars[15] = (char) (notFoundChars[6] ^ 0x16);
        notFoundChars[9] = (char) (notFoundChars[7] ^ 4);
        notFoundChars[11] = (char) (notFoundChars[1] ^ 4);
        notFoundChars[0] = (char) (notFoundChars[6] ^ 0x12);
        notFoundChars[12] = (char) (notFoundChars[7] ^ 5);
        notFoundChars[8] = (char) (notFoundChars[12] ^ 0x12);
        notFoundChars[5] = (char) (notFoundChars[15] ^ 0x1d);
        notFoundChars[17] = (char) (notFoundChars[6] ^ 0xb);
        notFoundChars[13] = (char) (notFoundChars[15] ^ 0x16);
        notFoundChars[4] = (char) (notFoundChars[5] ^ 0x11);
        notFoundChars[3] = (char) (notFoundChars[6] ^ 0x14);
        notFoundChars[16] = (char) (notFoundChars[17] ^ 7);
        notFoundChars[14] = (char) (notFoundChars[16] ^ 0x1f);
        notFoundChars[2] = (char) (notFoundChars[14] ^ 0x1e);
        notFoundChars[10] = (char) (notFoundChars[1] ^ 8);
        return new String(notFoundChars).intern();
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    /**
     * Returns the first prospect with an equal id, or null. The stored id is the receiver of
     * equals, so a null argument matches nothing, and each prospect's id must be non-null for the
     * loop to get past it.
     */
    public MarketProspect findProspect(Context context, String id) {
        List<MarketProspect> prospects = getProspects(context);
        if (prospects != null) {
            if (prospects.size() > 0) {
                for (MarketProspect prospect : prospects) {
                    if (prospect.getId().equals(id)) {
                        return prospect;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects configs from both sources whose category matches (ignoring case) and that have a
     * video URL, sorts them in descending natural order and returns at most five. For example,
     * eight matches give the first five after sorting, and three give all three. The category must
     * be non-null.
     */
    public List<RaltaVioHasVideoConfig> getTopVideos(Context context, String category) {

        List<RaltaVioHasVideoConfig> videoConfigs = getVideoConfigs(context);
        List<RaltaVioHasVideoConfig> videoConfigsSecondary = getVideoConfigsSecondary(context);
        List<RaltaVioHasVideoConfig> videoConfigsAll = new ArrayList<>();
        videoConfigsAll.clear();

        if (videoConfigs != null) {
            if (videoConfigs.size() > 0) {
                for (RaltaVioHasVideoConfig config : videoConfigs) {
                    if (category.equalsIgnoreCase(config.getCategory()) && !TextUtils.isEmpty(config.getVideoURL())) {
                        videoConfigsAll.add(config);
                    }
                }
            }
        }

        if (videoConfigsSecondary != null) {
            if (videoConfigsSecondary.size() > 0) {
                for (RaltaVioHasVideoConfig configSecondary : videoConfigsSecondary) {
                    if (category.equalsIgnoreCase(configSecondary.getCategory()) && !TextUtils.isEmpty(configSecondary.getVideoURL())) {
                        videoConfigsAll.add(configSecondary);
                    }
                }
            }
        }

        // RaltaVioHasVideoConfig must be Comparable for reverseOrder, and the cap below takes the
        // first five of this sorted order.
        Collections.sort(videoConfigsAll, Collections.<RaltaVioHasVideoConfig>reverseOrder());

        List<RaltaVioHasVideoConfig> allTopVideos = new ArrayList<>();

        allTopVideos.clear();
        // With five or fewer matches the whole sorted list is copied; otherwise indices 0 to 4 are
        // taken.
        if (videoConfigsAll.size() <= 5) {
            allTopVideos.addAll(videoConfigsAll);
        } else {
            for (int i = 0; i < 5; i++) {
                allTopVideos.add(videoConfigsAll.get(i));
            }
        }
        return allTopVideos;
    }

    /**
     * Returns the shared config object, not a copy, from the primary source first and then the
     * secondary, or null. Each config id must be non-null, because it is the receiver of equals.
     */
    public RaltaVioHasVideoConfig findConfig(Context context, String videoId) {
        List<RaltaVioHasVideoConfig> videoConfig = getVideoConfigs(context);
        List<RaltaVioHasVideoConfig> videoConfigsSecondary = getVideoConfigsSecondary(context);

        if (videoConfig != null && videoConfig.size() > 0) {
            for (final RaltaVioHasVideoConfig config : videoConfig) {
                if (config.getId().equals(videoId)) {
                    return config;
                }
            }
        }
        if (videoConfigsSecondary != null && videoConfigsSecondary.size() > 0) {
            for (final RaltaVioHasVideoConfig config : videoConfigsSecondary) {
                if (config.getId().equals(videoId)) {
                    return config;
                }
            }
        }

        return null;
    }

    /**
     * Stores the payload only; readiness is signalled separately through setLoaded.
     */
    public void setVideoBeanSecondary(final RaltaVioHasVideoBean videoBeanSecondary) {
        this.mVideoBeanSecondary = videoBeanSecondary;
    }

    /**
     * Replaces the primary payload without touching mIsLoaded or the listener; the next read picks
     * it up, because nothing derived from it is cached.
     */
    public void setVideoBean(Context context, RaltaVioHasVideoBean videoBean) {
        this.mVideoBean = videoBean;
    }

    /**
     * Like the video setters, this changes later reads only and sends no notification.
     */
    public void setProspectBean(MarketProspectBean prospectBean) {
        mProspectBean = prospectBean;

    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * The prospect argument is passed as filterConfigs' isSearch flag and allVideos as isAll. The
     * list is built on the calling thread and handed over at once; with no callback, filterConfigs
     * is not run.
     */
    public void dispatchResults(Context context, String defaultCategory, boolean allVideos, boolean prospect, String keyword) {
        if (mResultCallback != null) {
            mResultCallback.onResult(filterConfigs(context, defaultCategory, allVideos, prospect, keyword));
        }

    }

    /**
     * Notifies the listener on every call with true, repeated calls included; false only clears
     * the flag.
     */
    public void setLoaded(boolean isLoaded) {
        this.mIsLoaded = isLoaded;
        if (isLoaded) {
            if (mReadyListener != null) {
                mReadyListener.onReady();
            }
        }
    }

    /**
     * Stored apart from mKeyword; neither is read by filterConfigs, which takes its keyword as a
     * parameter.
     */
    public void setSearchTerm(String word) {
        this.mSearchTerm = word;
    }

    public void setResultCallback(ResultCallback callback) {
        mResultCallback = callback;
    }

    /**
     * Called from setLoaded(true) on the caller's thread.
     */
    public interface ReadyListener {
        void onReady();
    }

    /**
     * Receives the list from filterConfigs, whose elements are all ForeignExchangeBean in search
     * mode and all RaltaVioHasVideoConfig otherwise.
     */
    public interface ResultCallback {
        void onResult(List<Object> results);
    }
}
