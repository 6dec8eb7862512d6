// Stands in for androidx.lifecycle (lifecycle-runtime): LifecycleRegistry, dispatching @OnLifecycleEvent methods.
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {

    private final List<LifecycleObserver> observers = new ArrayList<>();
    private final List<State> observerStates = new ArrayList<>();
    private State state = State.INITIALIZED;

    private final LifecycleOwner owner;

    public LifecycleRegistry(LifecycleOwner provider) {
        owner = provider;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        observerStates.add(state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync();
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        int i = observers.indexOf(observer);
        if (i >= 0) {
            observers.remove(i);
            observerStates.remove(i);
        }
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        switch (event) {
            case ON_CREATE: case ON_STOP: state = State.CREATED; break;
            case ON_START: case ON_PAUSE: state = State.STARTED; break;
            case ON_RESUME: state = State.RESUMED; break;
            case ON_DESTROY: state = State.DESTROYED; break;
            default: break;
        }
        sync();
    }

    private void sync() {
        for (int i = 0; i < observers.size(); i++) {
            LifecycleObserver o = observers.get(i);
            State s = observerStates.get(i);
            while (s.compareTo(state) < 0 && s != State.DESTROYED) {
                Event up = s == State.INITIALIZED ? Event.ON_CREATE : s == State.CREATED ? Event.ON_START : Event.ON_RESUME;
                s = State.values()[s.ordinal() + 1];
                observerStates.set(i, s);
                dispatch(o, up);
            }
            while (s.compareTo(state) > 0) {
                Event down = s == State.RESUMED ? Event.ON_PAUSE : s == State.STARTED ? Event.ON_STOP : Event.ON_DESTROY;
                s = s == State.CREATED ? State.DESTROYED : State.values()[s.ordinal() - 1];
                observerStates.set(i, s);
                dispatch(o, down);
            }
            if (i < observers.size() && observers.get(i) != o) i--;
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                OnLifecycleEvent a = m.getAnnotation(OnLifecycleEvent.class);
                if (a == null || (a.value() != event && a.value() != Event.ON_ANY)) continue;
                if (overridden(observer.getClass(), c, m)) continue;
                try {
                    m.setAccessible(true);
                    Class<?>[] p = m.getParameterTypes();
                    if (p.length == 0) m.invoke(observer);
                    else if (p.length == 1) m.invoke(observer, owner);
                    else m.invoke(observer, owner, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    // A method declared in a superclass and overridden lower down is invoked once, through the override.
    private static boolean overridden(Class<?> leaf, Class<?> declaring, Method m) {
        for (Class<?> c = leaf; c != declaring; c = c.getSuperclass()) {
            try {
                Method o = c.getDeclaredMethod(m.getName(), m.getParameterTypes());
                if (o.getAnnotation(OnLifecycleEvent.class) != null) return true;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }
}
