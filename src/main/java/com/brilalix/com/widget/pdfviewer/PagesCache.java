/*
 * Keeps rendered page parts, each owning a bitmap, in three groups: active parts, inactive parts
 * and a separate bounded list of cached parts. The two queues share one lock and one combined size
 * limit, and both are ordered by cache order, so the lowest order is evicted first. The cached
 * list is guarded by its own monitor. Any part dropped from the cache has its bitmap recycled.
 */
package com.brilalix.com.widget.pdfviewer;

import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.brilalix.com.widget.pdfviewer.model.PagePart;
import com.brilalix.com.widget.pdfviewer.util.Constants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

class PagesCache {

    private final Object lock = new Object();

    private final PagePartComparator comparator = new PagePartComparator();

    /**
     * poll removes the part with the lowest cache order; iterating a PriorityQueue does not visit
     * parts in sorted order.
     */
    private final PriorityQueue<PagePart> activePages = new PriorityQueue<PagePart>(Constants.CacheLimits.maxPages, comparator);

    private final PriorityQueue<PagePart> inactivePages = new PriorityQueue<PagePart>(Constants.CacheLimits.maxPages, comparator);

    private final List<PagePart> cachedPages = new ArrayList<PagePart>();

    public PagesCache() {}

    /**
     * Add the part or recycle if an equivalent part already exists.
     */
    private void addOrRecycle(Collection<PagePart> existingParts, PagePart toAdd) {
        for (PagePart part : existingParts) {
            if (part.equals(toAdd)) {
                toAdd.getRenderedBitmap().recycle();
                return;
            }
        }
        existingParts.add(toAdd);
    }

    @Nullable
    private static PagePart find(PriorityQueue<PagePart> list, PagePart toFind) {
        for (PagePart part : list) {
            if (part.equals(toFind)) {
                return part;
            }
        }
        return null;
    }

    private void trimToLimit() {
        synchronized (lock) {
            // Inactive parts are evicted first, so active ones survive longest. The >= check
            // leaves one free slot; for example, with a limit of N and N-1 active parts plus 1
            // inactive part, the inactive part is recycled before the new one is added.
            while (activePages.size() + inactivePages.size() >= Constants.CacheLimits.maxPages && !inactivePages.isEmpty()) {
                inactivePages.poll().getRenderedBitmap().recycle();
            }
            while (activePages.size() + inactivePages.size() >= Constants.CacheLimits.maxPages && !activePages.isEmpty()) {
                activePages.poll().getRenderedBitmap().recycle();
            }
        }
    }

    public void addActive(PagePart part) {
        synchronized (lock) {
            trimToLimit();
            activePages.offer(part);
        }
    }

    public void addCached(PagePart part) {
        synchronized (cachedPages) {
            // Evicts from the front, the oldest part added, until a slot is free; this runs before
            // the duplicate check, so adding a duplicate to a full list still evicts one part.
            while (cachedPages.size() >= Constants.CacheLimits.maxCachedPages) {
                cachedPages.remove(0).getRenderedBitmap().recycle();
            }
            addOrRecycle(cachedPages, part);
        }
    }

    public boolean hasCached(int page, RectF pageRelativeBounds) {
        // A probe with no bitmap and order 0, matched against the cached list only through
        // PagePart.equals.
        PagePart part = new PagePart(page, null, pageRelativeBounds, true, 0);
        synchronized (cachedPages) {
            for (PagePart cached : cachedPages) {
                if (cached.equals(part)) {
                    // already cached
                    return true;
                }
            }
        }

        return false;
    }

    public List<PagePart> getAllPages() {
        synchronized (lock) {
            List<PagePart> all = new ArrayList<PagePart>(inactivePages);
            all.addAll(activePages);
            return all;
        }
    }

    public List<PagePart> getCachedPages() {
        synchronized (cachedPages) {
            // Returns the live list, not a copy, and the lock is released on return, so a caller
            // iterating it should synchronize on the same list.
            return cachedPages;
        }
    }

    public void deactivateAll() {
        synchronized (lock) {
            // Moved parts keep their cache order, so a later trim drops the lowest-ordered
            // inactive parts first.
            inactivePages.addAll(activePages);
            activePages.clear();
        }
    }

    public void recycleAll() {
        synchronized (lock) {
            for (PagePart part : inactivePages) {
                part.getRenderedBitmap().recycle();
            }
            inactivePages.clear();

            for (PagePart part : activePages) {
                part.getRenderedBitmap().recycle();
            }
            activePages.clear();
        }

        synchronized (cachedPages) {
            for (PagePart part : cachedPages) {
                part.getRenderedBitmap().recycle();
            }
            cachedPages.clear();
        }
    }

    public boolean reactivate(int page, RectF pageRelativeBounds, int toFront) {
        // A hit in the inactive queue is moved back to active with its order replaced by toFront;
        // a hit that is already active also returns true, so false means neither queue holds the
        // part.
        PagePart requestedPart = new PagePart(page, null, pageRelativeBounds, false, 0);
        synchronized (lock) {
            PagePart foundPart = find(inactivePages, requestedPart);

            if (foundPart != null) {
                inactivePages.remove(foundPart);
                foundPart.setCacheOrder(toFront);
                activePages.offer(foundPart);
                return true;
            } else return find(activePages, requestedPart) != null;
        }
    }

    class PagePartComparator implements Comparator<PagePart> {
        @Override
        public int compare(PagePart part1, PagePart part2) {
            // Only cache order is compared, so parts with equal orders compare as equal whatever
            // their page or bounds.
            if (part1.getCacheOrder() == part2.getCacheOrder()) {
                return 0;
            }
            return part1.getCacheOrder() > part2.getCacheOrder() ? 1 : -1;
        }
    }
}
