package com.brilalix.com.utils.messages;

/**
 * The app's single event bus. Activities and fragments register while they are shown, and post
 * EventMessages that every registered observer receives, on the posting thread.
 */
public class EventBus extends Observable {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(Observer observer) {
        addObserver(observer);
    }

    public void unregister(Observer observer) {
        deleteObserver(observer);
    }

    public void post(EventMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
