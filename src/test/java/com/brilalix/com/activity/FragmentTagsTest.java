package com.brilalix.com.activity;

import static org.junit.Assert.assertEquals;

import com.brilalix.com.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.raltavio.RaltaVioListFragment;
import app.raltavio.foreignchange.ForeignChangeReviewFragment;
import app.raltavio.foreignchange.MarketVideoFragment;
import app.raltavio.foreignchange.RaltaVioArticleFragment;
import app.webview.BannerFragment;
import app.webview.BranchFragment;
import app.webview.BranchListFragment;
import app.webview.ExtSysFragment;
import app.webview.FpsIntroFragment;
import app.webview.FpsIntroPageFragment;
import app.webview.NotFoundIdFragment;
import app.webview.OnlineChatFragment;
import app.webview.PdfViewerFragment;
import app.webview.PromotionFragment;
import app.webview.QrCodeFragment;
import app.webview.QrCodeOrderFragment;
import app.webview.QrScanFragment;
import app.webview.ScanQrCodeFragment;
import app.webview.ShowImageFragment;
import app.webview.WebPageFragment;

/**
 * Every screen the app opens by tag: each AppConstants tag makes the fragment of its name.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTagsTest {

    @Test
    public void eachTagCreatesItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        Object[][] tags = {
                {AppConstants.MBK_TYPE, WebPageFragment.class}, {AppConstants.MBA_TYPE, BannerFragment.class},
                {AppConstants.ONLINE_CHAT_TYPE, OnlineChatFragment.class}, {AppConstants.BRANCH_TYPE, BranchFragment.class},
                {AppConstants.BRANCH_LIST_TYPE, BranchListFragment.class}, {AppConstants.SHOW_TEACH_IMAGE_TYPE, ShowImageFragment.class},
                {AppConstants.SCAN_QRCODE_TYPE, ScanQrCodeFragment.class}, {AppConstants.SHOW_PROM_IMAGE_TYPE, PromotionFragment.class},
                {AppConstants.FPS_QRCODE_TYPE, QrScanFragment.class}, {AppConstants.QRCODE_ORDER_TYPE, QrCodeOrderFragment.class},
                {AppConstants.PDF_VIEWER_TYPE, PdfViewerFragment.class}, {AppConstants.MARKET_REVIEW_LIST_TYPE, RaltaVioListFragment.class},
                {AppConstants.MARKET_VIDEO_REVIEW_TYPE, MarketVideoFragment.class},
                {AppConstants.MARKET_REVIEW_ARTICLE_TYPE, RaltaVioArticleFragment.class},
                {AppConstants.MARKET_FOREIGN_EXCHANGE, ForeignChangeReviewFragment.class}, {AppConstants.ATM_QRCODE_TYPE, QrCodeFragment.class},
                {AppConstants.ETNET_FUNCTION_TYPE, ExtSysFragment.class}, {AppConstants.FPS_INTRO_PAGE_TYPE, FpsIntroPageFragment.class},
                {AppConstants.NOT_FOUND_ID_TYPE, NotFoundIdFragment.class}, {AppConstants.FPS_PROMOTION_TYPE, FpsIntroFragment.class},
        };
        for (Object[] tag : tags) {
            assertEquals((String) tag[0], tag[1], activity.createFragment((String) tag[0]).getClass());
        }
    }
}
