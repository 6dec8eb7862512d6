/*
 * Maps positions to view types and a typed model back to its position.
 */
package com.brilalix.com.widget.search.list;

public interface ItemLocator<T> {
    int getViewType(int position);

    int findPosition(int viewType, T model);
}
