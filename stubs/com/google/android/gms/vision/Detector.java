// Stand-in for Google Mobile Vision (com.google.android.gms:play-services-vision): Detector. Detections found
// in camera frames are handed to the Processor set on the detector.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    private Processor<T> processor;
    private boolean released;

    public synchronized void setProcessor(Processor<T> processor) {
        if (this.processor != null) {
            this.processor.release();
        }
        this.processor = processor;
    }

    public void release() {
        Processor<T> old;
        synchronized (this) {
            released = true;
            old = processor;
            processor = null;
        }
        if (old != null) {
            old.release();
        }
    }

    public boolean isOperational() {
        return true;
    }

    /** Whether this detector finds the given item in a frame. */
    protected boolean accepts(Object item) {
        return true;
    }

    /** Hands one frame's detections to the processor; nothing happens once released or without a processor. */
    @SuppressWarnings("unchecked")
    void receive(SparseArray<?> items) {
        Processor<T> target;
        synchronized (this) {
            target = released ? null : processor;
        }
        if (target == null) {
            return;
        }
        SparseArray<T> found = new SparseArray<>();
        for (int i = 0; i < items.size(); i++) {
            if (accepts(items.valueAt(i))) {
                found.put(items.keyAt(i), (T) items.valueAt(i));
            }
        }
        target.receiveDetections(new Detections<>(found));
    }
}
