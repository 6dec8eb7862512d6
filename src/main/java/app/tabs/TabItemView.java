/*
 * Reads a tab's text, icon and layout resource id from the Material TabItem styleable once, at
 * construction, and keeps them in final fields for the tab container to read.
 */
package app.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R.styleable;

public class TabItemView extends View {

    public final CharSequence titleText;
    public final Drawable iconDrawable;
    public final int layoutResId;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, styleable.TabItem);
        this.titleText = attributes.getText(styleable.TabItem_android_text);
        this.iconDrawable = attributes.getDrawable(styleable.TabItem_android_icon);
        // Defaults to 0 when no layout attribute is given.
        this.layoutResId = attributes.getResourceId(styleable.TabItem_android_layout, 0);
        // Recycled after all three reads; the fields already hold the extracted values, so the
        // array is not touched again.
        attributes.recycle();
    }
}
