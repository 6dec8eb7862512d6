package com.brilalix.com.utils.messages;

/**
 * The observable side of the app's event bus, on java.util.Observable: observers registered here
 * are told of each posted EventMessage.
 */
public class Observable extends java.util.Observable {
}
