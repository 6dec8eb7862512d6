/*
 * Supplies one capture fragment per factor to a view pager. For each factor it asks
 * AuthenticatorRegistry for an authenticator, which builds the fragment from either a type name or
 * named options depending on the constructor used. When no authenticator is found or its capture
 * call throws, an UnsupportedCaptureFragment takes the page. setLocked collapses the pager to a
 * single page showing one chosen factor, and because getItemPosition reports POSITION_NONE, the
 * pages are rebuilt.
 */
package com.qualevik.sdk.authenticator;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualevik.sdk.authenticator.capture.CaptureFragment;
import com.qualevik.sdk.authenticator.capture.UnsupportedCaptureFragment;

public class FactorPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private Bundle bundle;
    private String typeName;
    private Authenticator.AuthCallback listener;
    private Authenticator.NamedValue[] options;
    /**
     * Selects captureWithValues over capture. Only the options constructor sets it, and that
     * constructor leaves typeName null.
     */
    private boolean useAuthenticatorOptions = false;
    private boolean locked = false;
    /**
     * Index into factors shown while locked; it must be a valid index whenever locked is true.
     */
    private int lockedIndex;
    private Authenticator.Factor[] factors;

    public FactorPagerAdapter(
            FragmentManager fragmentManager,
            Authenticator.Factor[] factors,
            Bundle bundle,
            String typeName,
            Authenticator.AuthCallback listener) {
        super(fragmentManager);
        this.factors = factors;
        this.bundle = bundle;
        this.typeName = typeName;
        this.listener = listener;
    }

    public FactorPagerAdapter(
            FragmentManager fragmentManager,
            Authenticator.Factor[] factors,
            Bundle bundle,
            Authenticator.NamedValue[] options,
            Authenticator.AuthCallback listener) {
        this(fragmentManager, factors, bundle, (String)null, listener);
        this.options = options;
        this.useAuthenticatorOptions = true;
    }

    @Override
    public int getCount() {
        // Example: with three factors and setLocked(true, 2), the count is 1 and page 0 shows
        // factors[2].
        if (locked) {
            return 1;
        } else {
            return factors != null ? factors.length : 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // When locked, the requested position is ignored.
        CaptureFragment fragment = locked ? createFragment(factors[lockedIndex]) : createFragment(factors[position]);
        return fragment != null ? fragment : createDefaultFragment();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter keys fragments by item id. Returning the factor index means a
        // locked page for factor 2 gets id 2 and does not reattach the fragment already created
        // for factors[0] under id 0.
        return locked ? lockedIndex : position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Each notifyDataSetChanged treats every current page as gone, so a lock change replaces
        // what is shown.
        return POSITION_NONE;
    }

    private CaptureFragment createFragment(Authenticator.Factor factor) {

        // A null result here skips capture and makes the method return null.
        Authenticator authenticator = AuthenticatorRegistry.getSupportedAuthenticator(factor);
        if (authenticator != null) {

            try {
                if (useAuthenticatorOptions) {
                    return authenticator.captureWithValues(options, bundle, listener);
                } else {
                    return authenticator.capture(typeName, bundle, listener);
                }
            } catch (Exception e) {
                // A throwing capture call is logged at debug level with the exception message, and
                // null is returned so getItem substitutes the default fragment.
                char[] message = new char[11];
                message[6] = (char)(0x7e5f ^ 0x7e36);
                message[8] = (char)(message[6] ^ 0x07);
                message[10] = (char)(message[8] ^ 0x4e);
                message[7] = (char)(message[10] ^ 0x4f);
                message[5] = (char)(message[10] ^ 0x54);
                message[1] = (char)(message[6] ^ 0x11);
                message[2] = (char)(message[7] ^ 0x0c);
                message[3] = (char)(message[2] ^ 0x06);
                message[0] = (char)(message[7] ^ 0x2a);
                message[9] = (char)(message[10] ^ 0x1a);
                message[4] = (char)(message[5] ^ 0x04);
                char[] tag = new char[4];
                tag[0] = (char)(0xffffcc95 ^ 0xffffccd1);
                tag[1] = (char)(tag[0] ^ 0x05);
                tag[2] = (char)(tag[0] ^ 0x0b);
                tag[3] = (char)(tag[0] ^ 0x0a);
                Log.d(new String(tag).intern(), new String(message).intern() + e.getMessage());
            }
        }

        return null;
    }

    private CaptureFragment createDefaultFragment() {

        Bundle arguments = new Bundle();
        arguments.putBoolean(new String(FactorPagerAdapter.createArgumentKey(679132098 - 411216281 - 88)).intern(), true);

        CaptureFragment fragment = new UnsupportedCaptureFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setLocked(boolean locked, int lockedIndex) {
        this.locked = locked;
        this.lockedIndex = lockedIndex;
        notifyDataSetChanged();
    }

    // Assembles the fragment argument key from the given seed.
    private static char[] createArgumentKey(int offset) {
        // Slot 0 takes the seed, and the other twelve slots derive from filled ones by XOR in this
        // order.
        char[] c = new char[13];
        c[0] = (char)(offset ^ 0x11b4);
        c[9] = (char)(c[0] ^ 0x04);
        c[12] = (char)(c[0] ^ 0x01);
        c[8] = (char)(c[9] ^ 0x0f);
        c[6] = (char)(c[9] ^ 0x0c);
        c[10] = (char)(c[6] ^ 0x0a);
        c[7] = (char)(c[8] ^ 0x0f);
        c[2] = (char)(c[12] ^ 0x10);
        c[3] = (char)(c[0] ^ 0x17);
        c[5] = (char)(c[12] ^ 0x4a);
        c[4] = (char)(c[12] ^ 0x05);
        c[11] = (char)(c[6] ^ 0x08);
        c[1] = (char)(c[3] ^ 0x0a);
        return c;
    }

}
