/*
 * Hands each incoming message to the subclass's internalHandleMessage, or, while paused, holds a
 * copy in a queue. resume re-sends the held messages in their arrival order, so they pass through
 * handleMessage again.
 */
package com.qualevik.fido.client.sdk.handler;

import android.os.Handler;
import android.os.Message;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class PausableHandler extends Handler {

    Queue<Message> messageQueue = new ConcurrentLinkedQueue<Message>();

    boolean paused = false;

    protected abstract void internalHandleMessage(Message message);

    @Override
    public void handleMessage(Message message) {
        if (paused) {
            // The copy is needed because the looper recycles the original message once
            // handleMessage returns.
            Message msg = Message.obtain(message);
            messageQueue.add(msg);
        } else {
            internalHandleMessage(message);
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        while (!messageQueue.isEmpty()) {
            sendMessage(messageQueue.remove());
        }
    }
}
