package app.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import d.c.a.a.a.n;

public class TabItemView extends View {

    public final CharSequence titleText;
    public final Drawable iconDrawable;
    public final int layoutResId;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every attribute must be read before recycle below. A missing text or icon reads as null.
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, n.TabItem);
        this.titleText = attributes.getText(n.TabItem_android_text);
        this.iconDrawable = attributes.getDrawable(n.TabItem_android_icon);
        // This is 0 when the attribute is absent.
        this.layoutResId = attributes.getResourceId(n.TabItem_android_layout, 0);
        attributes.recycle();
    }
}
