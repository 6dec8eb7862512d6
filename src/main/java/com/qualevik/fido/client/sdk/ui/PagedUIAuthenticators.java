package com.qualevik.fido.client.sdk.ui;

/**
 * The pages of the paged authenticator UI handed to the app (one page per authenticator set), or one updated page.
 */
public class PagedUIAuthenticators {
    private final PagedUIAuthenticator[] pagedUIAuthenticators;
    private final boolean authentication;
    private final boolean update;
    private final int updateIndex;

    public PagedUIAuthenticators(PagedUIAuthenticator[] pagedUIAuthenticators, boolean authentication) {
        this(pagedUIAuthenticators, authentication, false, -1);
    }

    /**
     * With update true, the one authenticator replaces the page at updateIndex of the pages
     * delivered before.
     */
    public PagedUIAuthenticators(PagedUIAuthenticator[] pagedUIAuthenticators, boolean authentication, boolean update, int updateIndex) {
        this.pagedUIAuthenticators = pagedUIAuthenticators;
        this.authentication = authentication;
        this.update = update;
        this.updateIndex = updateIndex;
    }

    public boolean isAuthentication() {
        return authentication;
    }

    public PagedUIAuthenticator[] getPagedUIAuthenticators() {
        return pagedUIAuthenticators;
    }

    public boolean isUpdate() {
        return update;
    }

    public int getUpdateIndex() {
        return updateIndex;
    }
}
