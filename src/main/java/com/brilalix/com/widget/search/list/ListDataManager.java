/*
 * Contract for adding, inserting and removing list items by value or index.
 */
package com.brilalix.com.widget.search.list;

import java.util.List;

public interface ListDataManager<T> {
    void add(T t);

    void addAll(List<T> list);

    void insertAll(int index, List<T> list);

    void remove(T t);

    void removeAt(int index);
}
