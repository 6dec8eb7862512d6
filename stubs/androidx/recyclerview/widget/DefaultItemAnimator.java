// Stands in for androidx.recyclerview (recyclerview library): DefaultItemAnimator (the stand-in RecyclerView does not animate).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {

    public DefaultItemAnimator() {
    }
}
