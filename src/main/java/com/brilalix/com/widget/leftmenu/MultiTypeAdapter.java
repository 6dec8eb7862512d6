/*
 * Extends the single-layout adapter to several layouts chosen per item through an ItemLocator.
 * getItemViewType asks the locator for each item's view type, and RecyclerView passes that type
 * back to onCreateViewHolder, which asks the locator for the layout to inflate. Clickability is
 * still decided per view type by isItemClickable. Both constructors pass -1 as the base layout,
 * which is not inflated while a locator is set, and both reject a null locator.
 */
package com.brilalix.com.widget.leftmenu;

import android.content.Context;
import android.view.ViewGroup;

import com.brilalix.com.widget.search.list.ItemLocator;

import java.util.List;

public abstract class MultiTypeAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Protected so subclasses can read it; onCreateViewHolder and getItemViewType both depend on
     * it.
     */
    protected ItemLocator<T> typeDelegate;

    public MultiTypeAdapter(Context mContext, ItemLocator<T> typeDelegate) {
        // No single layout: each holder's layout comes from typeDelegate.
        super(mContext, -1);
        this.typeDelegate = typeDelegate;
        if (typeDelegate == null) {
            // The exception message is assembled at runtime from XORed characters. A null locator
            // ends construction with an IllegalArgumentException, so no adapter is produced.
            char[] cs = new char[42];
            cs[40] = (char) (0xc4e ^ 0xc22);
            cs[36] = (char) (cs[40] ^ 0x4c);
            cs[33] = (char) (cs[40] ^ 0x4c);
            cs[35] = (char) (cs[33] ^ 0x45);
            cs[38] = (char) (cs[36] ^ 0x55);
            cs[34] = (char) (cs[35] ^ 7);
            cs[9] = (char) (cs[36] ^ 0x49);
            cs[25] = (char) (cs[34] ^ 0x42);
            cs[0] = (char) (cs[34] ^ 0x16);
            cs[13] = (char) (cs[33] ^ 0x4d);
            cs[17] = (char) (cs[13] ^ 8);
            cs[19] = (char) (cs[38] ^ 0);
            cs[6] = (char) (cs[35] ^ 0x10);
            cs[5] = (char) (cs[38] ^ 0x38);
            cs[10] = (char) (cs[6] ^ 0x3c);
            cs[2] = (char) (cs[36] ^ 0x45);
            cs[18] = (char) (cs[40] ^ 0x3f);
            cs[27] = (char) (cs[25] ^ 0x41);
            cs[3] = (char) (cs[34] ^ 0x42);
            cs[30] = (char) (cs[3] ^ 0x4e);
            cs[11] = (char) (cs[2] ^ 0x11);
            cs[15] = (char) (cs[17] ^ 0x1c);
            cs[24] = (char) (cs[34] ^ 0x16);
            cs[20] = (char) (cs[17] ^ 0x15);
            cs[29] = (char) (cs[0] ^ 0x54);
            cs[8] = (char) (cs[17] ^ 0x11);
            cs[28] = (char) (cs[5] ^ 0x23);
            cs[16] = (char) (cs[29] ^ 0x50);
            cs[23] = (char) (cs[0] ^ 6);
            cs[14] = (char) (cs[25] ^ 0x74);
            cs[39] = (char) (cs[3] ^ 0x4c);
            cs[4] = (char) (cs[20] ^ 0x1d);
            cs[21] = (char) (cs[35] ^ 0x15);
            cs[31] = (char) (cs[10] ^ 0x26);
            cs[37] = (char) (cs[20] ^ 0x1e);
            cs[12] = (char) (cs[15] ^ 0x1c);
            cs[32] = (char) (cs[35] ^ 0x11);
            cs[1] = (char) (cs[30] ^ 6);
            cs[22] = (char) (cs[27] ^ 0xe);
            cs[26] = (char) (cs[40] ^ 0xf);
            cs[41] = (char) (cs[39] ^ 0x42);
            cs[7] = (char) (cs[34] ^ 0xe);
            throw new IllegalArgumentException(new String(cs).intern());
        }
    }

    public MultiTypeAdapter(Context mContext, List<T> entityList, ItemLocator<T> typeDelegate) {
        // Same as the two-argument form, but items starts as the given list itself instead of an
        // empty one.
        super(mContext, -1, entityList);
        this.typeDelegate = typeDelegate;
        if (typeDelegate == null) {
            // Same null check and runtime-built message as the other constructor.
            char[] cs = new char[42];
            cs[40] = (char) (0xffffcda2 ^ 0xffffcdce);
            cs[29] = (char) (cs[40] ^ 0x4c);
            cs[2] = (char) (cs[40] ^ 9);
            cs[20] = (char) (cs[29] ^ 0x50);
            cs[28] = (char) (cs[29] ^ 0x4e);
            cs[9] = (char) (cs[2] ^ 0xc);
            cs[30] = (char) (cs[9] ^ 7);
            cs[38] = (char) (cs[30] ^ 0x1b);
            cs[19] = (char) (cs[2] ^ 0x10);
            cs[39] = (char) (cs[29] ^ 0x4c);
            cs[32] = (char) (cs[20] ^ 4);
            cs[3] = (char) (cs[19] ^ 0x55);
            cs[8] = (char) (cs[28] ^ 0x1a);
            cs[15] = (char) (cs[3] ^ 0x59);
            cs[35] = (char) (cs[40] ^ 9);
            cs[22] = (char) (cs[15] ^ 0x16);
            cs[12] = (char) (cs[3] ^ 0x45);
            cs[21] = (char) (cs[19] ^ 5);
            cs[41] = (char) (cs[2] ^ 0x4b);
            cs[23] = (char) (cs[12] ^ 0x17);
            cs[18] = (char) (cs[28] ^ 0x3d);
            cs[11] = (char) (cs[9] ^ 0x1d);
            cs[26] = (char) (cs[35] ^ 6);
            cs[16] = (char) (cs[12] ^ 0x15);
            cs[6] = (char) (cs[20] ^ 5);
            cs[14] = (char) (cs[38] ^ 0x21);
            cs[10] = (char) (cs[32] ^ 0x3d);
            cs[27] = (char) (cs[9] ^ 8);
            cs[1] = (char) (cs[41] ^ 0x46);
            cs[25] = (char) (cs[8] ^ 0x54);
            cs[5] = (char) (cs[18] ^ 0x1e);
            cs[4] = (char) (cs[11] ^ 0x19);
            cs[17] = (char) (cs[25] ^ 0x45);
            cs[7] = (char) (cs[18] ^ 0x3f);
            cs[34] = (char) (cs[11] ^ 0x16);
            cs[31] = (char) (cs[20] ^ 0x1f);
            cs[0] = (char) (cs[25] ^ 0x54);
            cs[24] = (char) (cs[39] ^ 0x18);
            cs[36] = (char) (cs[12] ^ 0x45);
            cs[37] = (char) (cs[7] ^ 2);
            cs[13] = (char) (cs[30] ^ 3);
            cs[33] = (char) (cs[10] ^ 0x69);
            throw new IllegalArgumentException(new String(cs).intern());
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a locator, falls back to the base path that inflates the constructor's layout
        // id.
        if (typeDelegate == null)
            return super.onCreateViewHolder(parent, viewType);
        // The result of getViewType is used as the layout resource for this view type. For
        // example, a type of 2 from getItemViewType inflates whatever layout getViewType(2)
        // returns.
        final int layoutId = typeDelegate.getViewType(viewType);
        final ItemViewHolder itemViewHolder = ItemViewHolder.obtain(context, null,
                parent, layoutId, -1);
        bindClickListener(parent, itemViewHolder, viewType);
        return itemViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (typeDelegate != null) {
            // findPosition receives both the index and the item, and its result is the view type.
            // Items with equal results share a holder pool, so each result must map to one layout
            // in getViewType.
            return typeDelegate.findPosition(position, items.get(position));
        } else {
            return super.getItemViewType(position);
        }
    }
}
