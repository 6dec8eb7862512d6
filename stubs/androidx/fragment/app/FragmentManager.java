// Stands in for androidx.fragment (fragment library): FragmentManager, running transactions, the back stack and fragment lifecycles.
package androidx.fragment.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    FragmentActivity mHost;
    final Fragment mParent;
    int mCurState = Fragment.INITIALIZING;
    int mBackStackIndex;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    // Fragments this manager knows of: added, or removed/detached but kept by a back stack entry.
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private final ArrayList<OnBackStackChangedListener> mBackStackListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mScheduled;
    private boolean mExecuting;
    private boolean mDestroyed;

    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            mScheduled = false;
            executePendingTransactions();
        }
    };

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    FragmentManager(FragmentActivity host) {
        mHost = host;
        mParent = null;
    }

    FragmentManager(Fragment parent) {
        mParent = parent;
    }

    // region public API

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() {
        if (mExecuting) return false;
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                Runnable r = mPending.remove(0);
                r.run();
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        return didSomething;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mFragmentId == id) return mAdded.get(i);
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            if (mActive.get(i).mFragmentId == id) return mActive.get(i);
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            if (tag.equals(mActive.get(i).mTag)) return mActive.get(i);
        }
        return null;
    }

    public List<Fragment> getFragments() {
        if (mAdded.isEmpty()) return Collections.emptyList();
        return new ArrayList<>(mAdded);
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public void popBackStack() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                popInternal(null, -1, 0);
            }
        });
    }

    public void popBackStack(final String name, final int flags) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                popInternal(name, -1, flags);
            }
        });
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        return popInternal(null, -1, 0);
    }

    public boolean popBackStackImmediate(String name, int flags) {
        executePendingTransactions();
        return popInternal(name, -1, flags);
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mBackStackListeners.add(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mBackStackListeners.remove(listener);
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    // endregion

    // region running transactions

    void enqueue(Runnable action) {
        mPending.add(action);
        if (!mScheduled) {
            mScheduled = true;
            mHandler.post(mExecCommit);
        }
    }

    void enqueue(final FragmentTransaction transaction) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                runTransaction(transaction);
            }
        });
    }

    void execSingle(FragmentTransaction transaction) {
        executePendingTransactions();
        runTransaction(transaction);
    }

    private void runTransaction(FragmentTransaction t) {
        if (mDestroyed) return;
        if (t.mAddToBackStack) {
            for (FragmentTransaction.Op op : t.mOps) op.fragment.mBackStackNesting++;
        }
        for (FragmentTransaction.Op op : t.mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    op.replaced.clear();
                    for (Fragment old : new ArrayList<>(mAdded)) {
                        if (old != f && old.mContainerId == op.containerId) {
                            op.replaced.add(old);
                            if (t.mAddToBackStack) old.mBackStackNesting++;
                            removeFragment(old);
                        }
                    }
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_HIDE:
                    setHidden(f, true);
                    break;
                case FragmentTransaction.OP_SHOW:
                    setHidden(f, false);
                    break;
                case FragmentTransaction.OP_DETACH:
                    detachFragment(f);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    attachFragment(f);
                    break;
                default:
                    break;
            }
        }
        if (t.mAddToBackStack) {
            mBackStack.add(t);
            notifyBackStackChanged();
        }
    }

    private void reverse(FragmentTransaction t) {
        for (FragmentTransaction.Op op : t.mOps) op.fragment.mBackStackNesting--;
        for (int i = t.mOps.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = t.mOps.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    removeFragment(f);
                    for (Fragment old : op.replaced) {
                        old.mBackStackNesting--;
                        addFragment(old);
                    }
                    break;
                case FragmentTransaction.OP_REMOVE:
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_HIDE:
                    setHidden(f, false);
                    break;
                case FragmentTransaction.OP_SHOW:
                    setHidden(f, true);
                    break;
                case FragmentTransaction.OP_DETACH:
                    attachFragment(f);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    detachFragment(f);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean popInternal(String name, int id, int flags) {
        if (mBackStack.isEmpty()) return false;
        int index;
        if (name == null && id < 0 && (flags & POP_BACK_STACK_INCLUSIVE) == 0) {
            index = mBackStack.size() - 1;
        } else {
            index = mBackStack.size() - 1;
            if (name != null || id >= 0) {
                while (index >= 0 && !(name != null && name.equals(mBackStack.get(index).mName))) index--;
                if (index < 0) return false;
                if ((flags & POP_BACK_STACK_INCLUSIVE) != 0) {
                    while (index > 0 && name != null && name.equals(mBackStack.get(index - 1).mName)) index--;
                } else {
                    index++;
                }
            } else {
                index = 0;
            }
            if (index >= mBackStack.size()) return false;
        }
        for (int i = mBackStack.size() - 1; i >= index; i--) {
            reverse(mBackStack.remove(i));
        }
        notifyBackStackChanged();
        return true;
    }

    private void notifyBackStackChanged() {
        for (OnBackStackChangedListener l : new ArrayList<>(mBackStackListeners)) l.onBackStackChanged();
    }

    private void addFragment(Fragment f) {
        if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already attached to another FragmentManager");
        }
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        if (!mActive.contains(f)) mActive.add(f);
        if (f.mDetached) return;
        mAdded.add(f);
        f.mAdded = true;
        f.mRemoving = false;
        moveToState(f);
    }

    private void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
        moveToState(f);
        if (f.mState == Fragment.INITIALIZING) forget(f);
    }

    private void detachFragment(Fragment f) {
        if (f.mDetached) return;
        f.mDetached = true;
        mAdded.remove(f);
        f.mAdded = false;
        moveToState(f);
    }

    private void attachFragment(Fragment f) {
        if (!f.mDetached) return;
        f.mDetached = false;
        if (!mAdded.contains(f)) {
            mAdded.add(f);
            f.mAdded = true;
        }
        moveToState(f);
    }

    private void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    private void forget(Fragment f) {
        mActive.remove(f);
        if (f.mBackStackNesting <= 0) {
            f.mFragmentManager = null;
            f.mParentFragment = null;
            f.mRemoving = false;
            f.mChildFragmentManager = null;
        }
    }

    // endregion

    // region state

    void dispatchState(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mActive)) moveToState(f);
        if (state >= Fragment.CREATED) executePendingTransactions();
    }

    void dispatchDestroy() {
        mPending.clear();
        mHandler.removeCallbacks(mExecCommit);
        mScheduled = false;
        mCurState = Fragment.INITIALIZING;
        for (Fragment f : new ArrayList<>(mActive)) {
            f.mBackStackNesting = 0;
            moveToState(f);
        }
        mDestroyed = true;
    }

    private int targetState(Fragment f) {
        if (f.mAdded && !f.mDetached) return mCurState;
        if (f.mDetached || f.mBackStackNesting > 0) return Math.min(mCurState, Fragment.CREATED);
        return Fragment.INITIALIZING;
    }

    void moveToState(Fragment f) {
        int target = targetState(f);
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mHost;
                    f.mFragmentManager = this;
                    f.mParentFragment = mParent;
                    if (f.mChildFragmentManager != null) f.mChildFragmentManager.mHost = mHost;
                    f.onAttach((Context) mHost);
                    f.onCreate(null);
                    f.mState = Fragment.CREATED;
                    f.performStateEvent(Lifecycle.Event.ON_CREATE);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.onActivityCreated(null);
                    f.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    f.mState = Fragment.STARTED;
                    f.performStateEvent(Lifecycle.Event.ON_START);
                    break;
                default:
                    f.onResume();
                    f.mState = Fragment.RESUMED;
                    f.performStateEvent(Lifecycle.Event.ON_RESUME);
                    break;
            }
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatchState(f.mState);
        }
        while (f.mState > target) {
            if (f.mChildFragmentManager != null) {
                if (f.mState == Fragment.CREATED) f.mChildFragmentManager.dispatchDestroy();
                else f.mChildFragmentManager.dispatchState(f.mState - 1);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performStateEvent(Lifecycle.Event.ON_PAUSE);
                    f.onPause();
                    f.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.performStateEvent(Lifecycle.Event.ON_STOP);
                    f.onStop();
                    f.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    f.mState = Fragment.CREATED;
                    break;
                default:
                    f.performStateEvent(Lifecycle.Event.ON_DESTROY);
                    f.onDestroy();
                    f.onDetach();
                    f.mState = Fragment.INITIALIZING;
                    f.mHost = null;
                    break;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            View v = mParent != null ? (mParent.mView != null ? mParent.mView.findViewById(f.mContainerId) : null)
                    : mHost.findViewById(f.mContainerId);
            if (!(v instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                        + " for fragment " + f);
            }
            container = (ViewGroup) v;
        }
        f.mContainer = container;
        View view = f.onCreateView(f.getLayoutInflater(), container, null);
        f.mView = view;
        if (view != null) {
            if (container != null) container.addView(view);
            if (f.mHidden) view.setVisibility(View.GONE);
            f.onViewCreated(view, null);
        }
    }

    // endregion
}
