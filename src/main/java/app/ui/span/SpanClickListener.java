/*
 * Callback that TextSpanHelper calls with the index of a clicked odd-indexed segment.
 */
package app.ui.span;

public interface SpanClickListener {
    void onSpanClicked(int position);
}
