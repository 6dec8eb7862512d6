package com.brilalix.com.utils.messages;

/**
 * A screen that listens on the EventBus. java.util.Observable calls the java.util form, which hands
 * the posted EventMessage to update.
 */
public interface Observer extends java.util.Observer {

    void update(Observable o, Object arg);

    @Override
    default void update(java.util.Observable o, Object arg) {
        update((Observable) o, arg);
    }
}
