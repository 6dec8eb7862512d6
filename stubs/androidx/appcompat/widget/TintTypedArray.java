// Stands in for androidx.appcompat (appcompat library): TintTypedArray, a thin wrapper of TypedArray.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TintTypedArray {

    private final TypedArray mWrapped;

    private TintTypedArray(TypedArray array) {
        mWrapped = array;
    }

    public static TintTypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs) {
        return new TintTypedArray(context.obtainStyledAttributes(set, attrs));
    }

    public CharSequence getText(int index) {
        return mWrapped.getText(index);
    }

    public Drawable getDrawable(int index) {
        return mWrapped.getDrawable(index);
    }

    public int getResourceId(int index, int defValue) {
        return mWrapped.getResourceId(index, defValue);
    }

    public void recycle() {
        mWrapped.recycle();
    }
}
