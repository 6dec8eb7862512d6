package com.brilalix.com.utils.messages;

/**
 * One event posted on the EventBus: its type, which the observers switch on, and a text payload.
 */
public class EventMessage {
    private String type;
    private String data;

    public EventMessage(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
