/*
 * Feeds a FragmentPagerAdapter from two parallel lists, pairing titles.get(i) with
 * fragments.get(i) at each position. getCount comes from titles alone, so fragments needs at least
 * as many entries. destroyItem detaches through the superclass and then removes the fragment
 * through the stored FragmentManager, so a page leaving the retained range is removed from the
 * manager rather than kept detached. Only the three-argument constructor fills the lists and the
 * manager that these overrides read.
 */
package app.raltavio.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brilalix.com.utils.AppLog;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        List<String> titles;
        FragmentManager fragmentManager;
        public TabFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
            this.fragmentManager = fm;
        }

        public TabFragmentAdapter( FragmentManager  fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Runs after the superclass detach. commit() is asynchronous, so the removal takes
            // effect when the manager next executes pending transactions.
            fragmentManager.beginTransaction().remove(fragments.get(position)).commit();
        }

        @Override
        public int getCount() {
            // Always equals titles.size(), since a size is never negative; an empty list yields
            // zero pages.
            return titles.size()>0?titles.size():0;
        }

        @Override
        public Fragment getItem(int position) {
            // titles needs an entry at this position, or get throws before any fragment is
            // returned.
            String title = titles.get(position);
            // log strings are assembled from encoded characters at runtime
            char[] messageChars = new char[10];
            messageChars[6] = (char) (0xffffbd4e ^ 0xffffbd27);
            messageChars[9] = (char) (messageChars[6] ^ 0x53);
            messageChars[2] = (char) (messageChars[9] ^ 0x55);
            messageChars[4] = (char) (messageChars[9] ^ 0x53);
            messageChars[0] = (char) (messageChars[6] ^ 0x49);
            messageChars[7] = (char) (messageChars[4] ^ 6);
            messageChars[5] = (char) (messageChars[6] ^ 0x1d);
            messageChars[8] = (char) (messageChars[2] ^ 1);
            messageChars[3] = (char) (messageChars[4] ^ 0x1a);
            messageChars[1] = (char) (messageChars[5] ^ 4);
            // The debug message is the title, then a fixed text built at runtime, then the
            // position.
            String message = title + new String(messageChars).intern() + position;
            char[] tagChars = new char[7];
            tagChars[5] = (char) (0x4ccd ^ 0x4ca8);
            tagChars[6] = (char) (tagChars[5] ^ 8);
            tagChars[0] = (char) (tagChars[5] ^ 2);
            tagChars[4] = (char) (tagChars[5] ^ 0x11);
            tagChars[1] = (char) (tagChars[5] ^ 0);
            tagChars[3] = (char) (tagChars[1] ^ 0x2c);
            tagChars[2] = (char) (tagChars[4] ^ 0);
            AppLog.debug(new String(tagChars).intern(), message);
            // Returns the pre-built instance from the list, so the pager receives the same
            // fragment object every time it asks for this position.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            char[] emptyTitleChars = new char[0];
            // An empty titles list returns the fixed fallback built above instead of indexing into
            // the list.
            return titles.size()>0?titles.get(position):new String(emptyTitleChars).intern();
        }
    }
