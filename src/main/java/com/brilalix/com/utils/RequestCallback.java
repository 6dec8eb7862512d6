/*
 * Receives the outcome of a certificate-checked share request for a fragment and either loads the
 * image or falls back. Every failure path first restores the fragment, calling
 * submitWithDefaultMessage on a WebPageFragment or loadFirstPage on a BannerFragment. Except after
 * a certificate mismatch, it then shows the share error dialog with a retry listener. That
 * listener holds this callback and replays the share with its stored fields.
 */
package com.brilalix.com.utils;

import android.content.Context;

import okhttp3.Request;

import app.network.callback.CertCallback;
import app.share.BitmapLoadTask;
import app.webview.BannerFragment;
import app.webview.WebPageFragment;
import com.brilalix.com.base.BaseFragment;

/**
 * The fields are captured once, so a retry listener can repeat the share request with identical
 * arguments.
 */
class RequestCallback extends CertCallback {
    final ActionHelper helper;
    final String key;
    final BaseFragment fragment;
    final String fileName;
    final String cacheKey;
    final String filePath;
    final String title;

    RequestCallback(ActionHelper helper, String key, BaseFragment fragment, String fileName, String cacheKey, String filePath, String title) {
        this.helper = helper;
        this.key = key;
        this.fragment = fragment;
        this.fileName = fileName;
        this.cacheKey = cacheKey;
        this.filePath = filePath;
        this.title = title;
    }

    @Override
    public void onCertMatchFail(Exception exception) {
        // A mismatched certificate only restores the fragment; no dialog or retry is offered.
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).submitWithDefaultMessage();
        } else if (fragment instanceof BannerFragment) {
            ((BannerFragment) fragment).loadFirstPage();
        }
    }

    @Override
    public void onCertNonExist() {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).submitWithDefaultMessage();
        } else if (fragment instanceof BannerFragment) {
            ((BannerFragment) fragment).loadFirstPage();
        }
        ShareUtils.showShareErrorDialog(fragment.getContext(), new RetryOnCertErrorListener(this));
    }

    @Override
    public void onError(Request request, Exception exception) {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).submitWithDefaultMessage();
        } else if (fragment instanceof BannerFragment) {
            ((BannerFragment) fragment).loadFirstPage();
        }
        ShareUtils.showShareErrorDialog(fragment.getContext(), new RetryOnErrorListener(this));
    }

    @Override
    public void onNonConnectNet(Exception exception) {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).submitWithDefaultMessage();
        } else if (fragment instanceof BannerFragment) {
            ((BannerFragment) fragment).loadFirstPage();
        }
        ShareUtils.showShareErrorDialog(fragment.getContext(), new RetryOnNetErrorListener(this));
    }

    @Override
    public void onResponse(String response) {
        // When the stored key equals a fixed six-character string, BitmapLoadTask loads the image
        // using fileName, cacheKey and key.
        String expected = key;
        char[] cs = new char[6];
        cs[5] = (char) (0xffff8646 ^ 0xffff8628);
        cs[4] = (char) (cs[5] ^ 7);
        cs[2] = (char) (cs[4] ^ 0);
        cs[0] = (char) (cs[4] ^ 0x1e);
        cs[3] = (char) (cs[4] ^ 0x11);
        cs[1] = (char) (cs[5] ^ 0xb);
        if (new String(cs).intern().equals(expected)) {
            new BitmapLoadTask(fragment, fileName, cacheKey, key).execute();
        } else {
            // Any other key restores the fragment and passes the share to the ActionHelper
            // singleton rather than to the helper field.
            if (fragment instanceof WebPageFragment) {
                ((WebPageFragment) fragment).submitWithDefaultMessage();
            } else if (fragment instanceof BannerFragment) {
                ((BannerFragment) fragment).loadFirstPage();
            }
            ActionHelper actionHelper = ActionHelper.getInstance();
            Context context = fragment.getContext();
            String shareKey = key;
            String name = fileName;
            // fileName and cacheKey are joined with one separator character, so the receiver gets
            // both parts in a single string.
            char[] sepChars = {(char) (0xffffa697 ^ 0xffffa6b9)};
            actionHelper.shareToApp(context, shareKey, name + new String(sepChars).intern() + cacheKey, null);
        }
    }
}
