/*
 * Turns a tree of PreMainMenuConfig entries into a flat RecyclerView list for a collapsible menu
 * with three levels. The ItemLocator given to MultiTypeAdapter maps each entry's type string to a
 * level and then to one of three layouts. convert sends each row to the bind method for that
 * level, and each bound row's click handler does one of three things: expands a node by inserting
 * its children after it, collapses it by removing them, or marks a leaf as selected and calls the
 * OnItemClickListener. All row changes go through insertAll and addAll, and addAll here removes
 * rows rather than adding them. The state they share is the inherited items list, the check and
 * expand flags on the entries themselves, selectedId and collapsePosition. rangeListener must be
 * set before any expand or selectConfig, and computeScrollPositions works only once the adapter is
 * attached to a RecyclerView.
 */
package com.brilalix.com.widget.leftmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.bean.PreMainMenuConfig;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.brilalix.com.widget.search.list.ItemLocator;
import com.bumptech.glide.Glide;
import com.cyb.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftMenuItemAdapter extends MultiTypeAdapter<PreMainMenuConfig> {
    /**
     * The level constants double as the view types returned by findPosition. LEVEL_FIRST also
     * serves as a plain zero in the size checks throughout, and LEVEL_SECOND as a plain one in
     * index arithmetic, so changing their values would also change those comparisons.
     */
    private static final int LEVEL_FIRST = 0;
    private static final int LEVEL_SECOND = 1;
    private static final int LEVEL_THIRD = 2;
    /**
     * Called only when a leaf row is clicked. It may be null, and every call site checks for that
     * first.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Called without a null check in insertAll and in the first-level branch of selectConfig, so
     * it must be set before any row is expanded or selectConfig runs.
     */
    public OnRangeChangedListener rangeListener;
    /**
     * Snapshot of the list passed to the constructor. Only indexInSourceItems reads it, and
     * replaceAll does not update it.
     */
    private List<PreMainMenuConfig> sourceItems = new ArrayList<>();
    /**
     * Set by every non-empty addAll to one past the index of the expanded row with the longest
     * path, measured before the rows are removed. The collapse branches then pass it to
     * notifyItemChanged. It is -1 until the first such addAll runs.
     */
    private int collapsePosition = -1;
    private Context context2;
    private static final String TAG = "LeftMenuItemAdapter";
    /**
     * Id of the parent row last expanded or collapsed by a click, or of the entry passed to
     * selectConfig.
     */
    private String selectedId;
    /**
     * Row height used by computeScrollPositions. A value of zero or less makes that method fall
     * back to 120.
     */
    private int itemHeight;
    /**
     * Null until onAttachedToRecyclerView is called, and computeScrollPositions needs it set.
     */
    private RecyclerView recyclerView;

    /**
     * The super call hands the list itself to the base adapter, while sourceItems receives its own
     * copy of the references. Later inserts and removals in items therefore leave sourceItems
     * unchanged, but both lists share the same entry objects and their flags.
     */
    public LeftMenuItemAdapter(Context context, List<PreMainMenuConfig> list) {
        super(context, list, new ItemLocator<PreMainMenuConfig>() {
            // Receives the level returned by findPosition, not an adapter position. Any other
            // value gives 0, which convert does not match, so such a row is left unbound.
            @Override
            public int getViewType(int position) {
                switch (position) {
                    case LEVEL_FIRST:
                        return R.layout.item_first_level;
                    case LEVEL_SECOND:
                        return R.layout.item_second_level;
                    case LEVEL_THIRD:
                        return R.layout.item_thrid_level;
                    default:
                        return 0;
                }
            }

            // The position argument is ignored. The method computes the type's hashCode, and only
            // when it equals one of three fixed values does it build a fixed string one character
            // at a time and compare it with equals, which rules out a hash collision. A type that
            // matches no hash, or matches a hash but has different text, leaves level at -1. A
            // null type throws a NullPointerException at hashCode.
            @Override
            public int findPosition(int position, PreMainMenuConfig value) {
                String type = value.getType();
                int hashCode = type.hashCode();
                int level = -1;
                if (hashCode == 68289758) {
                    char[] cs = new char[17];
                    cs[15] = (char) (0xffffdcfd ^ 0xffffdc98);
                    cs[8] = (char) (cs[15] ^ 0xa);
                    cs[1] = (char) (cs[8] ^ 0x16);
                    cs[14] = (char) (cs[15] ^ 0x13);
                    cs[9] = (char) (cs[8] ^ 1);
                    cs[6] = (char) (cs[8] ^ 0xa);
                    cs[3] = (char) (cs[15] ^ 0);
                    cs[11] = (char) (cs[9] ^ 0x31);
                    cs[4] = (char) (cs[6] ^ 0x3a);
                    cs[16] = (char) (cs[8] ^ 3);
                    cs[13] = (char) (cs[3] ^ 0);
                    cs[10] = (char) (cs[13] ^ 1);
                    cs[0] = (char) (cs[4] ^ 0x2b);
                    cs[5] = (char) (cs[16] ^ 0x1f);
                    cs[12] = (char) (cs[16] ^ 0);
                    cs[2] = (char) (cs[1] ^ 9);
                    cs[7] = (char) (cs[15] ^ 6);
                    if (type.equals(new String(cs).intern())) {
                        level = LEVEL_SECOND;
                    }
                } else if (hashCode == 502060121) {
                    char[] cs = new char[16];
                    cs[2] = (char) (0x3726 ^ 0x3756);
                    cs[14] = (char) (cs[2] ^ 0x15);
                    cs[8] = (char) (cs[2] ^ 0x19);
                    cs[0] = (char) (cs[8] ^ 0x1d);
                    cs[3] = (char) (cs[8] ^ 0xc);
                    cs[7] = (char) (cs[0] ^ 6);
                    cs[15] = (char) (cs[14] ^ 9);
                    cs[1] = (char) (cs[14] ^ 0x1c);
                    cs[12] = (char) (cs[2] ^ 0x15);
                    cs[10] = (char) (cs[7] ^ 0x2d);
                    cs[5] = (char) (cs[8] ^ 0x1d);
                    cs[13] = (char) (cs[10] ^ 0x29);
                    cs[4] = (char) (cs[13] ^ 0x29);
                    cs[9] = (char) (cs[7] ^ 0x16);
                    cs[11] = (char) (cs[4] ^ 0x33);
                    cs[6] = (char) (cs[15] ^ 4);
                    if (type.equals(new String(cs).intern())) {
                        level = LEVEL_THIRD;
                    }
                } else if (hashCode == 1256453040) {
                    char[] cs = new char[16];
                    cs[11] = (char) (0xffffb822 ^ 0xffffb84e);
                    cs[6] = (char) (cs[11] ^ 5);
                    cs[15] = (char) (cs[6] ^ 5);
                    cs[8] = (char) (cs[11] ^ 0x1f);
                    cs[9] = (char) (cs[15] ^ 0x18);
                    cs[14] = (char) (cs[8] ^ 0x16);
                    cs[13] = (char) (cs[8] ^ 5);
                    cs[0] = (char) (cs[9] ^ 0);
                    cs[3] = (char) (cs[13] ^ 0x13);
                    cs[2] = (char) (cs[3] ^ 0x15);
                    cs[1] = (char) (cs[15] ^ 0x15);
                    cs[5] = (char) (cs[2] ^ 0x16);
                    cs[10] = (char) (cs[2] ^ 0x2f);
                    cs[7] = (char) (cs[6] ^ 0x1b);
                    cs[12] = (char) (cs[9] ^ 0x11);
                    cs[4] = (char) (cs[3] ^ 0x3a);
                    if (type.equals(new String(cs).intern())) {
                        level = LEVEL_FIRST;
                    }
                }
                // The default case folds -1 into LEVEL_FIRST, so an entry with an unrecognised
                // type is drawn as a first-level row.
                switch (level) {
                    case LEVEL_SECOND:
                        return LEVEL_SECOND;
                    case LEVEL_THIRD:
                        return LEVEL_THIRD;
                    default:
                        return LEVEL_FIRST;
                }
            }
        });
        context2 = context;
        sourceItems.clear();
        sourceItems.addAll(list);
    }

    /**
     * The dispatch uses the layout id stored in the holder, which comes from getViewType. A layout
     * id of 0 matches no case, and that row keeps whatever the view last showed.
     */
    @Override
    public void convert(ItemViewHolder holder, PreMainMenuConfig item, int position) {
        switch (holder.getLayoutId()) {
            case R.layout.item_first_level:
                bindFirstLevel(holder, item, position);
                break;
            case R.layout.item_second_level:
                bindSecondLevel(holder, item, position);
                break;
            case R .layout.item_thrid_level:
                bindThirdLevel(holder, item, position);
                break;
        }
    }

    /**
     * A row with children shows an expand arrow and, when flagged as new, a red dot. A leaf row
     * shows a "new" tag instead and no arrow. The check flag chooses the colours, the selection
     * icon and whether the inner line shows. The click handler set at the end reads the same flags
     * and the visibility of these views.
     */
    private void bindFirstLevel(ItemViewHolder holder, PreMainMenuConfig item, int position) {
        TextView titleView = (TextView) holder.getView(R.id.tvTitle);
        ConstraintLayout itemLayout = (ConstraintLayout) holder.getView(R.id.rlItemOne);
        ImageView selectIcon = (ImageView) holder.getView(R.id.ivSelect);
        ImageView nextLevelIcon = (ImageView) holder.getView(R.id.ivNextLevel);
        TextView newTag = (TextView) holder.getView(R.id.tvNew);
        View redDot = holder.getView(R.id.viewRedDot);
        View innerLine = holder.getView(R.id.viewInner);
        titleView.setText(item.getTitle());
        List<PreMainMenuConfig> children = item.getResults();
        // A non-empty children list (size greater than 0) is what makes the row a parent here,
        // regardless of the entry's level.
        if (children != null && item.getResults().size() > LEVEL_FIRST) {
            nextLevelIcon.setVisibility(View.VISIBLE);

            // A row counts as new when getIsNew equals a one-character string made by
            // firstLevelNewFlagChars from a constant argument, and MainMenuManager has not yet
            // recorded the marker for this entry.
            if (new String(firstLevelNewFlagChars((0x73cff3c5 ^ 0x421044f7) - 77)).intern().equals(item.getIsNew()) &&
                    !MainMenuManager.getInstance().hasRedPoint(item)) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }

            // Parent rows mark newness with the red dot only, so the tag is hidden whatever the
            // flag says.
            newTag.setVisibility(View.GONE);
            if (item.isCheck()) {
                titleView.setTextColor(context2.getResources().getColor(R.color.colorButtonBg));
                selectIcon.setVisibility(View.VISIBLE);
                nextLevelIcon.setImageResource(R.mipmap.leftmenu_function_putup);
                itemLayout.setBackgroundColor(context2.getResources().getColor(R.color.white));
                innerLine.setVisibility(View.GONE);
            } else {
                selectIcon.setVisibility(View.GONE);
                nextLevelIcon.setImageResource(R.mipmap.leftmenu_function_putdown);
                titleView.setTextColor(context2.getResources().getColor(R.color.mainText));
                itemLayout.setBackgroundColor(context2.getResources().getColor(R.color.bgColor));
                if (!item.isShowBottomLine()) {
                    innerLine.setVisibility(View.GONE);
                } else {
                    innerLine.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The same test as the parent branch, but a new leaf shows the tag and never the dot.
            if (new String(firstLevelNewFlagChars((0x73cff3c5 ^ 0x421044f7) - 77)).intern().equals(item.getIsNew()) &&
                    !MainMenuManager.getInstance().hasRedPoint(item)) {
                redDot.setVisibility(View.GONE);
                newTag.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
                newTag.setVisibility(View.GONE);
            }
            nextLevelIcon.setVisibility(View.GONE);

            if (item.isCheck()) {
                titleView.setTextColor(context2.getResources().getColor(R.color.colorButtonBg));
                selectIcon.setVisibility(View.VISIBLE);
                itemLayout.setBackgroundColor(context2.getResources().getColor(R.color.white));
                if (!item.isShowBottomLine()) {
                    innerLine.setVisibility(View.GONE);
                } else {
                    innerLine.setVisibility(View.VISIBLE);
                }
            } else {
                selectIcon.setVisibility(View.GONE);

                titleView.setTextColor(context2.getResources().getColor(R.color.mainText));
                itemLayout.setBackgroundColor(context2.getResources().getColor(R.color.bgColor));
                if (!item.isShowBottomLine()) {
                    innerLine.setVisibility(View.GONE);
                } else {
                    innerLine.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            // The clicked row is restyled as selected at once, before the handler knows which
            // branch will run. Later notify calls rebind rows from their flags, which replaces
            // this styling wherever the flags say otherwise.
            @Override
            public void onClick(View view) {
                titleView.setTextColor(context2.getResources().getColor(R.color.colorButtonBg));
                selectIcon.setVisibility(View.VISIBLE);
                nextLevelIcon.setImageResource(R.mipmap.leftmenu_function_putup);
                itemLayout.setBackgroundColor(context2.getResources().getColor(R.color.white));
                innerLine.setVisibility(View.GONE);
                // The first click that finds a marker visible records it, so later binds hide it
                // through hasRedPoint.
                if (newTag.getVisibility() == View.VISIBLE || redDot.getVisibility() == View.VISIBLE) {
                    MainMenuManager.getInstance().markRedPointShown(item);
                    newTag.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                }
                // Expand branch: the row has children and is not yet open.
                if (item.getResults() != null && item.getResults().size() != LEVEL_FIRST && !item.isExpand()) {

                    selectedId = item.getId();

                    // indexOfItem is not a pure lookup. For a first-level item it removes every
                    // deeper row, which closes every open branch, and clears every row's check
                    // flag, then returns the item's index in the shortened list. Adding 1 puts the
                    // children right after it. Example: with top rows A, B and C and B's two
                    // children showing, clicking C removes those children, C lands at index 2, and
                    // its children go in at 3.
                    int index = indexOfItem(item) + LEVEL_SECOND;
                    // resetChildrenState clears the children's flags and sets each visible row's
                    // expand flag to match its check flag. Because indexOfItem has just cleared
                    // every check, every row ends up collapsed here.
                    insertAll(index, resetChildrenState(item));
                    notifyItemChanged(index);
                    // The flags are set after the insert on purpose: indexOfItem and
                    // resetChildrenState would otherwise clear them.
                    item.setCheck(true);
                    item.setExpand(true);
                } else if (item.getResults() != null && item.getResults().size() != LEVEL_FIRST && item.isExpand()) {

                    // Collapse branch: the grandchild rows under any open child are removed first,
                    // then the children themselves. Each addAll call recomputes collapsePosition.
                    for (PreMainMenuConfig twoMenu : item.getResults()) {//收缩自己
                        if (twoMenu.isExpand()) {
                            addAll(twoMenu.getResults());
                        }
                    }
                    selectedId = item.getId();
                    addAll(item.getResults());
                    // This uses collapsePosition from the last addAll call, which is one past the
                    // open row with the longest path as it stood before that removal.
                    notifyItemChanged(collapsePosition);
                    item.setExpand(false);
                    item.setCheck(false);

                } else if (item.getResults() == null || item.getResults().size() == LEVEL_FIRST) {

                    // A leaf row closes the whole tree, clears the flags on every level, marks
                    // only itself as checked, and asks for a full rebind.
                    collapseAll();
                    item.setCheck(true);
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        // position is the adapter position captured when this row was bound.
                        itemClickListener.onItemClick(position, item);
                    }
                }
            }
        });
    }

    /**
     * Returns a one-character array whose single char is the low 16 bits of a fixed constant XORed
     * with i. The callers always pass a constant expression.
     */
    private char[] firstLevelNewFlagChars(int i) {
        return new char[]{(char) (0xffffb6d4 ^ i)};
    }

    /**
     * Works like bindFirstLevel but uses different colours, always hides the inner line, and lets
     * a leaf row show a remote icon.
     */
    private void bindSecondLevel(ItemViewHolder holder, PreMainMenuConfig item, int position) {
        TextView titleView = (TextView) holder.getView(R.id.tvTitle);
        ImageView functionIcon = (ImageView) holder.getView(R.id.ivFunction);
        TextView newTag = (TextView) holder.getView(R.id.tvNew);
        RelativeLayout functionLayout = (RelativeLayout) holder.getView(R.id.rlFunction);
        View innerLine = holder.getView(R.id.viewInner);
        ImageView nextLevelIcon = (ImageView) holder.getView(R.id.ivNextLevel);
        View redDot = holder.getView(R.id.viewRedDot);

        titleView.setText(item.getTitle());

        innerLine.setVisibility(View.GONE);

        List<PreMainMenuConfig> children = item.getResults();
        if (children != null && item.getResults().size() > LEVEL_FIRST) {
            nextLevelIcon.setVisibility(View.VISIBLE);
            // The same new-flag test as the first level, with the character produced by
            // secondLevelNewFlagChars.
            if (new String(secondLevelNewFlagChars((0x6a2cb7d7 ^ 0x7773ac8d) + 87)).intern().equals(item.getIsNew()) &&
                    !MainMenuManager.getInstance().hasRedPoint(item)) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
            newTag.setVisibility(View.GONE);
            int resId;
            if (item.isCheck()) {
                titleView.setTextColor(context2.getResources().getColor(R.color.colorRed));
                resId = R.mipmap.leftmenu_function_putup;
            } else {
                titleView.setTextColor(context2.getResources().getColor(R.color.secondaryText));
                resId = R.mipmap.leftmenu_function_putdown;
            }
            nextLevelIcon.setImageResource(resId);
            // Parent rows never show the function icon area.
            functionLayout.setVisibility(View.GONE);
        } else {
            if (new String(secondLevelNewFlagChars((0x6a2cb7d7 ^ 0x7773ac8d) + 87)).intern().equals(item.getIsNew()) &&
                    !MainMenuManager.getInstance().hasRedPoint(item)) {
                redDot.setVisibility(View.GONE);
                newTag.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
                newTag.setVisibility(View.GONE);
            }
            nextLevelIcon.setVisibility(View.GONE);
            boolean isChecked = item.isCheck();
            if (isChecked) {
                titleView.setTextColor(context2.getResources().getColor(R.color.colorRed));
            } else {
                titleView.setTextColor(context2.getResources().getColor(R.color.secondaryText));
            }

            // With the application context, Glide ties the request to the application lifecycle.
            // The placeholder and the error image are the same drawable, so a failed load looks
            // the same as one still loading.
            if (!TextUtils.isEmpty(item.getIcon())) {
                functionLayout.setVisibility(View.VISIBLE);
                Glide.with(context2.getApplicationContext()).load(item.getIcon())
                        .placeholder(R.mipmap.leftmenu_loading_fail)
                        .error(R.mipmap.leftmenu_loading_fail)
                        .into(functionIcon);
            } else {
                functionLayout.setVisibility(View.GONE);
            }
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                innerLine.setVisibility(View.GONE);

                if (newTag.getVisibility() == View.VISIBLE || redDot.getVisibility() == View.VISIBLE) {
                    MainMenuManager.getInstance().markRedPointShown(item);
                    newTag.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                }
                // For a second-level item, indexOfItem removes only the third-level rows. It
                // checks every row whose non-empty path is a prefix of this item's path, including
                // the item itself, and unchecks all others. Example: a row with path "a" stays
                // checked when the clicked item's path is "ab". Unlike the first level, no
                // notifyItemChanged follows the insert.
                if (item.getResults() != null && item.getResults().size() != LEVEL_FIRST && !item.isExpand()) {

                    selectedId = item.getId();
                    insertAll(indexOfItem(item) + LEVEL_SECOND, resetChildrenState(item));

                    item.setExpand(true);
                    item.setCheck(true);
                } else if (item.getResults() != null && item.getResults().size() != LEVEL_FIRST && item.isExpand()) {
                    // Collapse works as at the first level: open grandchildren are removed first,
                    // then this row's children.
                    for (PreMainMenuConfig threeMenu : item.getResults()) {//收缩子项
                        if (threeMenu.isExpand()) {
                            addAll(threeMenu.getResults());
                        }
                    }
                    selectedId = item.getId();
                    addAll(item.getResults());//收缩子项
                    notifyItemChanged(collapsePosition);

                    item.setExpand(false);
                    item.setCheck(false);
                } else if (item.getResults() == null || item.getResults().size() == LEVEL_FIRST) {
                    // Unlike a first-level leaf, this does not collapse the tree. It only clears
                    // the other second- and third-level leaves, marks the row and notifies the
                    // listener.
                    for (PreMainMenuConfig other : items) {
                        // This uses the entry's stored level from getLevel, which is a separate
                        // value from the level findPosition derives from the type.
                        if (other.getLevel() != LEVEL_FIRST && (other.getResults() == null || other.getResults().size() == LEVEL_FIRST)) {
                            other.setCheck(false);
                        }
                    }
                    item.setCheck(true);
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, item);
                    }
                    // The return ends the handler after the leaf path. The expand and collapse
                    // branches fall through to the end.
                    return;
                }

            }
        });
    }

    /**
     * Third-level rows are always leaves. Their title colour and a colour swatch in the selection
     * icon follow the check flag, and a remote icon shows when one is set.
     */
    private void bindThirdLevel(ItemViewHolder holder, PreMainMenuConfig item, int position) {
        TextView titleView = (TextView) holder.getView(R.id.tvTitle);
        TextView newTag = (TextView) holder.getView(R.id.tvNew);
        ImageView functionIcon = (ImageView) holder.getView(R.id.ivFunction);
        RelativeLayout functionLayout = (RelativeLayout) holder.getView(R.id.rlFunction);
        ImageView selectIcon = (ImageView) holder.getView(R.id.ivSelect);

        titleView.setText(item.getTitle());

        // The one-character string is built inline here instead of through a helper, and is
        // compared with getIsNew in the same way.
        if (new String(new char[]{(char) (0xffff9899 ^ 0xffff98a8)}).intern().equals(item.getIsNew()) &&
                !MainMenuManager.getInstance().hasRedPoint(item)) {
            newTag.setVisibility(View.VISIBLE);
        } else {
            newTag.setVisibility(View.GONE);
        }

        if (item.isCheck()) {
            titleView.setTextColor(context2.getResources().getColor(R.color.colorRed));
            // A colour resource is passed to setImageResource, so the selection icon draws as a
            // flat block of that colour.
            selectIcon.setImageResource(R.color.colorRed);
        } else {
            titleView.setTextColor(context2.getResources().getColor(R.color.mainText));
            selectIcon.setImageResource(R.color.bgColor);
        }

        if (TextUtils.isEmpty(item.getIcon())) {
            functionLayout.setVisibility(View.GONE);
        } else {
            functionLayout.setVisibility(View.VISIBLE);
            Glide.with(context2.getApplicationContext()).load(item.getIcon())
                    .placeholder(R.mipmap.leftmenu_loading_fail)
                    .error(R.mipmap.leftmenu_loading_fail).into(functionIcon);
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            // Clears every other non-first-level leaf, checks this one, requests a rebind and
            // notifies the listener. The new-tag check runs afterwards but still sees the tag as
            // bound, because notifyDataSetChanged only schedules the rebind for the next layout
            // pass.
            @Override
            public void onClick(View view) {
                for (PreMainMenuConfig other : items) {
                    if (other.getLevel() != LEVEL_FIRST && (other.getResults() == null || other.getResults().size() == LEVEL_FIRST)) {
                        other.setCheck(false);
                    }
                }
                item.setCheck(true);
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
                if (newTag.getVisibility() == View.VISIBLE) {
                    MainMenuManager.getInstance().markRedPointShown(item);
                    newTag.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Collects every row that is not first-level and resets the check and expand flags on each
     * first-level row and on the two levels below it, following getResults. The collected rows are
     * then removed through addAll, which also updates collapsePosition.
     */
    private void collapseAll() {
        List<PreMainMenuConfig> onLevelData = new ArrayList<>();
        onLevelData.clear();
        for (PreMainMenuConfig menuConfig : items) {
            if (menuConfig.getLevel() != LEVEL_FIRST) {
                onLevelData.add(menuConfig);
            } else {
                menuConfig.setCheck(false);
                menuConfig.setExpand(false);
                if (menuConfig.getResults() != null && menuConfig.getResults().size() > LEVEL_FIRST) {
                    for (PreMainMenuConfig secondMenuConfig : menuConfig.getResults()) {
                        secondMenuConfig.setCheck(false);
                        secondMenuConfig.setExpand(false);
                        if (secondMenuConfig.getResults() != null && secondMenuConfig.getResults().size() > LEVEL_FIRST) {
                            for (PreMainMenuConfig threeMenuConfig : secondMenuConfig.getResults()) {
                                threeMenuConfig.setCheck(false);
                            }
                        }
                    }
                }
            }
        }
        // When only first-level rows are showing there is nothing to remove, so addAll is skipped.
        if (onLevelData.size() > LEVEL_FIRST) {
            addAll(onLevelData);
        }
    }

    /**
     * Same scheme as firstLevelNewFlagChars, with a different constant.
     */
    private char[] secondLevelNewFlagChars(int i) {
        return new char[]{(char) (0x1b80 ^ i)};
    }

    /**
     * Rows are matched by getId, not by identity. The method returns -1 for a third-level item or
     * when no row has the id. Both branches change the list and the check flags before searching.
     */
    private int indexOfItem(PreMainMenuConfig item) {
        int level = item.getLevel();//当前对象的级别

        List<PreMainMenuConfig> onLevelData = new ArrayList<>();
        onLevelData.clear();
        if (level == LEVEL_FIRST) { // First
            for (PreMainMenuConfig menuConfig : items) {
                if (menuConfig.getLevel() != LEVEL_FIRST) {
                    onLevelData.add(menuConfig);
                }
                // Every row's check flag is cleared, the item's own included.
                menuConfig.setCheck(false);
            }
            addAll(onLevelData);
            for (int i = 0; i < items.size(); i++) {
                if (item.getId().equals(items.get(i).getId())) {
                    return i;
                }
            }
        } else if (level == LEVEL_SECOND) { // second
            for (PreMainMenuConfig menuConfig : items) {
                if (menuConfig.getLevel() == LEVEL_THIRD) {
                    onLevelData.add(menuConfig);
                }
                // A row with an empty path is always unchecked. A null path on the item would
                // throw a NullPointerException at startsWith.
                if (!TextUtils.isEmpty(menuConfig.getPath()) && item.getPath().startsWith(menuConfig.getPath())) {
                    menuConfig.setCheck(true);
                } else {
                    menuConfig.setCheck(false);
                }
            }
            addAll(onLevelData);
            for (int i = 0; i < items.size(); i++) {
                if (item.getId().equals(items.get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Linear search of the constructor snapshot by id. Returns -1 when the id is absent.
     */
    private int indexInSourceItems(PreMainMenuConfig item) {
        for (int i = 0; i < sourceItems.size(); i++) {
            if (item.getId().equals(sourceItems.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index in list of the expanded row with the longest path, or 0 when the list is
     * empty or nothing is expanded. Example: with rows at indexes 1 and 4 expanded and path
     * lengths 3 and 5, it returns 4, which makes collapsePosition 5.
     */
    private int findExpandedIndex(List<PreMainMenuConfig> list) {
        List<PreMainMenuConfig> expandedItems = new ArrayList<>();
        int k = 0;
        if (list.size() == LEVEL_FIRST) {
            return k;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isExpand()) {
                expandedItems.add(list.get(i));
            }
        }
        if (expandedItems.size() == LEVEL_FIRST) {
            return k;
        }
        int longerIndex = LEVEL_FIRST;
        // Paths are compared only when more than one row is expanded, and ties keep the earlier
        // row. A null path on an expanded row would throw here.
        if (expandedItems.size() > LEVEL_SECOND) {// pick the expanded item with the longest path
            for (int j = 0; j < expandedItems.size(); j++) {
                if (expandedItems.get(j).getPath().length() > expandedItems.get(longerIndex).getPath().length()) {
                    longerIndex = j;
                }
            }
        }
        // The loop does not break and uses PreMainMenuConfig.equals, so if several rows are equal,
        // the last one's index wins.
        for (int m = 0; m < list.size(); m++) {
            if (expandedItems.get(longerIndex).equals(list.get(m))) {
                k = m;
            }
        }

        return k;
    }

    /**
     * The returned list is the item's own results list, not a copy. insertAll places those same
     * objects into items, so later flag changes show in both the tree and the flat list.
     */
    private List<PreMainMenuConfig> resetChildrenState(PreMainMenuConfig item) {

        for (PreMainMenuConfig t : item.getResults()) {
            t.setCheck(false);
            t.setExpand(false);
        }
        for (PreMainMenuConfig t : items) {
            if (!t.isCheck()) {
                t.setExpand(false);
            } else {
                t.setExpand(true);
            }
        }
        return item.getResults();
    }

    /**
     * add, removeAt and remove are overridden to do nothing, so the base-class versions never
     * change this adapter's rows. Rows change only through insertAll, addAll and replaceAll.
     */
    @Override
    public void add(PreMainMenuConfig object) {

    }

    @Override
    public void removeAt(int index) {

    }

    @Override
    public void remove(PreMainMenuConfig object) {

    }

    /**
     * The base call is kept, and the view is stored for computeScrollPositions.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
    }

    /**
     * Told the start and count of rows just inserted. selectConfig also calls it with a count of 1
     * for a first-level match, even though no rows are inserted then.
     */
    public interface OnRangeChangedListener {
        void onRangeInserted(int positionStart, int itensCount);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Should be set before computeScrollPositions. A value of zero or less selects the 120
     * fallback.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Fired only for leaf rows, with the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, PreMainMenuConfig item);
    }

    public void setRangeListener(OnRangeChangedListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Selects an entry from code. It returns early for a null config or an empty path. Otherwise
     * it closes the tree and reopens the ancestors it finds by path prefix. selectedId is set in
     * every case that gets past the early returns, even when no row matches.
     */
    public void selectConfig(PreMainMenuConfig config) {
        if (config == null) {
            return;
        }
        String path = config.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        collapseAll();
        // Level 0 finds the row by id and sets its flags but inserts no children. rangeListener is
        // called without a null check.
        if (config.getLevel() == 0) {
            for (int i = 0; i < items.size(); i++) {
                if (config.getId().equals(items.get(i).getId())) {
                    items.get(i).setCheck(true);
                    items.get(i).setExpand(true);
                    rangeListener.onRangeInserted(i, 1);
                    notifyDataSetChanged();
                }
            }
        } else {
            // A one-character separator is appended to each candidate ancestor's path before
            // comparing.
            String pathSuffix = new String(new char[]{(char) (0x34b9 ^ 0x3496)}).intern();
            if (config.getLevel() == 1) {
                for (int i = 0; i < items.size(); i++) {
                    PreMainMenuConfig pref = items.get(i);
                    // This test holds only for a proper ancestor. With a row path P and a target
                    // path of P, the separator and more characters, the target starts with P plus
                    // the separator and is not equal to it.
                    if (!TextUtils.isEmpty(pref.getPath()) && path.startsWith(pref.getPath() + pathSuffix) && !path.equals(pref.getPath() + pathSuffix)) {
                        pref.setCheck(true);
                        pref.setExpand(true);
                        // Only an ancestor with children gets its matching child checked, its
                        // children inserted after it, and the loop stopped. An ancestor with no
                        // children is still checked and expanded, and the loop continues.
                        if (pref.getResults() != null && pref.getResults().size() > 0) {
                            for (int j = 0; j < pref.getResults().size(); j++) {
                                if (pref.getResults().get(j).getId().equals(config.getId())) {
                                    pref.getResults().get(j).setCheck(true);
                                    break;
                                }
                            }
                            insertAll(i + 1, pref.getResults());
                            break;
                        }
                    }
                }
            } else if (config.getLevel() == 2) {
                // temp is built in display order. Example: a first-level ancestor at i = 3 with
                // children [S0, S1, S2], where S1 is the second-level ancestor with children [T0,
                // T1], gives temp = [S0, S1, T0, T1, S2], inserted at positions 4 to 8 in one
                // call.
                List<PreMainMenuConfig> temp = new ArrayList<>();
                temp.clear();
                for (int i = 0; i < items.size(); i++) {
                    PreMainMenuConfig oneConfig = items.get(i);
                    if (!TextUtils.isEmpty(oneConfig.getPath()) && path.startsWith(oneConfig.getPath() + pathSuffix) && !path.equals(oneConfig.getPath() + pathSuffix)) {
                        oneConfig.setCheck(true);
                        oneConfig.setExpand(true);
                        if (oneConfig.getResults() != null && oneConfig.getResults().size() > 0) {
                            temp.addAll(oneConfig.getResults());
                            for (int j = 0; j < oneConfig.getResults().size(); j++) {
                                PreMainMenuConfig pref = oneConfig.getResults().get(j);
                                if (!TextUtils.isEmpty(pref.getPath()) && path.startsWith(pref.getPath() + pathSuffix) && !path.equals(pref.getPath() + pathSuffix)) {
                                    pref.setCheck(true);
                                    pref.setExpand(true);
                                    if (pref.getResults() != null && pref.getResults().size() > 0) {
                                        temp.addAll(j + 1, pref.getResults());
                                        for (PreMainMenuConfig twoConfig : pref.getResults()) {
                                            if (twoConfig.getId().equals(config.getId())) {
                                                twoConfig.setCheck(true);
                                                break;
                                            }
                                        }
                                        // Rows are inserted only after a second-level ancestor
                                        // with children is found. Otherwise the flags are set and
                                        // nothing is inserted. The break leaves only the inner
                                        // loop.
                                        insertAll(i + 1, temp);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        setSelectedId(config.getId());
    }


    /**
     * A null list is ignored. The entries' flags, sourceItems and collapsePosition are left as
     * they are. Removal is reported with the old count before the insert is reported.
     */
    public void replaceAll(List<PreMainMenuConfig> list) {
        if (list != null) {
            int itemCount = items.size();

            items.clear();
            notifyItemRangeRemoved(0, itemCount);

            items.addAll(list);
            notifyItemRangeInserted(LEVEL_FIRST, items.size());
        }
    }

    /**
     * Throws IndexOutOfBoundsException from List.addAll when position is outside 0..size. After
     * the insert, every row is also reported changed so it rebinds, and each click handler then
     * captures the row's current position. rangeListener must be set.
     */
    @Override
    public void insertAll(int position, List<PreMainMenuConfig> list) {
        items.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
        notifyItemRangeChanged(LEVEL_FIRST, items.size());
        rangeListener.onRangeInserted(position, list.size());
    }

    /**
     * Removes rather than adds: every row equal to an element of list is dropped, and nothing
     * happens for a null or empty list. Removal is reported as one contiguous block, starting at
     * the first matching row, whose length is the number of rows actually removed. If nothing
     * matched, the start is -1 and the count is 0.
     */
    @Override
    public void addAll(List<PreMainMenuConfig> list) {
        if (list != null && list.size() > LEVEL_FIRST) {
            // collapsePosition is computed before the removal. Example: an open row at index 2
            // gives 3, and no open row gives 0 + 1 = 1.
            collapsePosition = findExpandedIndex(items) + LEVEL_SECOND;
            int removeStart = -1;
            for (int i = 0; i < items.size(); i++) {
                if (list.contains(items.get(i))) {
                    removeStart = i;
                    break;
                }
            }
            int oldSize = items.size();
            items.removeAll(list);
            notifyItemRangeRemoved(removeStart, oldSize - items.size());
            notifyItemRangeChanged(LEVEL_FIRST, items.size());
        }
    }

    /**
     * Returns the target position and its offset, based on the visible range and the item height.
     */
    public Map<String, Integer> computeScrollPositions(int itemCount, int visibleSize) {
        // The cast requires a LinearLayoutManager, and recyclerView is null until the adapter is
        // attached. The returned map holds two entries under keys built below, and the caller must
        // read it with those same strings.
        Map<String, Integer> positionMap = new HashMap<>();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        float itemHeight = getItemHeight() > 0 ? (float) getItemHeight() : 120F;

        // The span runs from the first visible row to the last, one row fewer than the drawn
        // count. Example: first 2, last 9 and height 120 give listHeight 840 and drawListCount 8.
        int listHeight = (int) ((lastPosition - firstPosition) * itemHeight);
        float totalHeight = visibleSize * itemHeight;

        // 这是已绘制列表item的数量
        int drawListCount = lastPosition - firstPosition + 1;

        // The strings built from here to the end of the logging only feed AppLog.debug calls and
        // do not affect the result.
        char[] cs = new char[17];
        cs[5] = (char) (0xffffb28f ^ 0xffffb2e3);
        cs[8] = (char) (cs[5] ^ 0x25);
        cs[3] = (char) (cs[8] ^ 0x20);
        cs[1] = (char) (cs[3] ^ 0);
        cs[10] = (char) (cs[3] ^ 0xc);
        cs[13] = (char) (cs[1] ^ 0);
        cs[12] = (char) (cs[3] ^ 0x3a);
        cs[2] = (char) (cs[8] ^ 0x3a);
        cs[4] = (char) (cs[13] ^ 0xb);
        cs[6] = (char) (cs[5] ^ 5);
        cs[7] = (char) (cs[12] ^ 0x36);
        cs[0] = (char) (cs[1] ^ 0x1f);
        cs[9] = (char) (cs[5] ^ 0x18);
        cs[16] = (char) (cs[0] ^ 0x4c);
        cs[15] = (char) (cs[9] ^ 0x11);
        cs[14] = (char) (cs[4] ^ 0x18);
        cs[11] = (char) (cs[2] ^ 0x1e);
        String drawCountMessage = new String(cs).intern() + drawListCount;
        char[] tagChars = new char[19];
        tagChars[16] = (char) (0x3dc7 ^ 0x3db3);
        tagChars[15] = (char) (tagChars[16] ^ 4);
        tagChars[8] = (char) (tagChars[16] ^ 0x3d);
        tagChars[11] = (char) (tagChars[8] ^ 0x24);
        tagChars[3] = (char) (tagChars[16] ^ 0);
        tagChars[0] = (char) (tagChars[16] ^ 0x38);
        tagChars[9] = (char) (tagChars[8] ^ 0x3d);
        tagChars[5] = (char) (tagChars[3] ^ 0x11);
        tagChars[7] = (char) (tagChars[15] ^ 5);
        tagChars[13] = (char) (tagChars[11] ^ 9);
        tagChars[2] = (char) (tagChars[5] ^ 3);
        tagChars[1] = (char) (tagChars[0] ^ 0x29);
        tagChars[4] = (char) (tagChars[8] ^ 4);
        tagChars[17] = (char) (tagChars[16] ^ 0x11);
        tagChars[10] = (char) (tagChars[16] ^ 0x11);
        tagChars[12] = (char) (tagChars[10] ^ 0x24);
        tagChars[6] = (char) (tagChars[12] ^ 0x2f);
        tagChars[18] = (char) (tagChars[17] ^ 0x17);
        tagChars[14] = (char) (tagChars[11] ^ 0xc);
        String logTag = new String(tagChars).intern();
        AppLog.debug(logTag, drawCountMessage);

        // Turns the count into the index of the last row. A count of 0 or less is left unchanged.
        if (itemCount > 0) {
            itemCount -= 1;
        }
        char[] cs2 = new char[9];
        cs2[6] = (char) (0xffff81be ^ 0xffff81d1);
        cs2[0] = (char) (cs2[6] ^ 0x1f);
        cs2[8] = (char) (cs2[0] ^ 0x4a);
        cs2[5] = (char) (cs2[8] ^ 0x53);
        cs2[4] = (char) (cs2[0] ^ 4);
        cs2[3] = (char) (cs2[8] ^ 0x53);
        cs2[7] = (char) (cs2[6] ^ 1);
        cs2[2] = (char) (cs2[8] ^ 0x49);
        cs2[1] = (char) (cs2[3] ^ 6);
        String itemCountPrefix = new String(cs2).intern();
        char[] cs3 = new char[7];
        cs3[1] = (char) (0xffffc6b0 ^ 0xffffc690);
        cs3[0] = (char) (cs3[1] ^ 0);
        cs3[3] = (char) (cs3[0] ^ 0x49);
        cs3[5] = (char) (cs3[1] ^ 0x45);
        cs3[6] = (char) (cs3[5] ^ 0x5f);
        cs3[2] = (char) (cs3[6] ^ 0x49);
        cs3[4] = (char) (cs3[5] ^ 0x1f);
        AppLog.debug(logTag, itemCountPrefix + itemCount + new String(cs3).intern() + visibleSize);

        char[] cs4 = new char[16];
        cs4[6] = (char) (0xffffd154 ^ 0xffffd13d);
        cs4[0] = (char) (cs4[6] ^ 0xf);
        cs4[9] = (char) (cs4[0] ^ 4);
        cs4[8] = (char) (cs4[6] ^ 0);
        cs4[3] = (char) (cs4[6] ^ 0x1a);
        cs4[7] = (char) (cs4[6] ^ 0x1a);
        cs4[4] = (char) (cs4[3] ^ 7);
        cs4[2] = (char) (cs4[4] ^ 6);
        cs4[15] = (char) (cs4[0] ^ 0x5c);
        cs4[11] = (char) (cs4[15] ^ 0x5f);
        cs4[1] = (char) (cs4[4] ^ 0x1d);
        cs4[14] = (char) (cs4[15] ^ 0x49);
        cs4[13] = (char) (cs4[8] ^ 6);
        cs4[10] = (char) (cs4[8] ^ 5);
        cs4[12] = (char) (cs4[0] ^ 0x36);
        cs4[5] = (char) (cs4[12] ^ 6);
        String firstPositionPrefix = new String(cs4).intern();
        char[] cs5 = new char[17];
        cs5[12] = (char) (0xffffa593 ^ 0xffffa5f6);
        cs5[3] = (char) (cs5[12] ^ 4);
        cs5[1] = (char) (cs5[12] ^ 0x45);
        cs5[15] = (char) (cs5[1] ^ 0x53);
        cs5[16] = (char) (cs5[3] ^ 0x5b);
        cs5[0] = (char) (cs5[12] ^ 0x45);
        cs5[11] = (char) (cs5[12] ^ 9);
        cs5[14] = (char) (cs5[11] ^ 3);
        cs5[9] = (char) (cs5[3] ^ 8);
        cs5[10] = (char) (cs5[15] ^ 0x11);
        cs5[5] = (char) (cs5[9] ^ 0x1d);
        cs5[6] = (char) (cs5[10] ^ 0x34);
        cs5[13] = (char) (cs5[12] ^ 0x35);
        cs5[4] = (char) (cs5[15] ^ 0);
        cs5[7] = (char) (cs5[1] ^ 0x49);
        cs5[8] = (char) (cs5[14] ^ 0x1c);
        cs5[2] = (char) (cs5[4] ^ 0x1f);
        AppLog.debug(logTag, firstPositionPrefix + firstPosition + new String(cs5).intern() + lastPosition);

        char[] cs6 = new char[6];
        cs6[3] = (char) (0xffff9437 ^ 0xffff9444);
        cs6[2] = (char) (cs6[3] ^ 0x15);
        cs6[5] = (char) (cs6[3] ^ 7);
        cs6[1] = (char) (cs6[3] ^ 0x15);
        cs6[4] = (char) (cs6[2] ^ 3);
        cs6[0] = (char) (cs6[2] ^ 9);
        // offsetKey and positionKey are the two keys of the returned map.
        String offsetKey = new String(cs6).intern();
        char[] cs7 = new char[8];
        cs7[2] = (char) (0xffffb92b ^ 0xffffb958);
        cs7[3] = (char) (cs7[2] ^ 0x1a);
        cs7[7] = (char) (cs7[2] ^ 0x1d);
        cs7[5] = (char) (cs7[7] ^ 7);
        cs7[0] = (char) (cs7[3] ^ 0x19);
        cs7[1] = (char) (cs7[7] ^ 1);
        cs7[4] = (char) (cs7[7] ^ 0x1a);
        cs7[6] = (char) (cs7[7] ^ 1);
        String positionKey = new String(cs7).intern();
        int firstValue;

        // Example: visibleSize 10 gives totalHeight 1200, which is at least 840, so the offset is
        // 0. Both branches store the same position value.
        if (totalHeight >= listHeight) {

            char[] cs8 = new char[28];
            cs8[6] = (char) (0xffffebad ^ 0xffffebe5);
            cs8[24] = (char) (cs8[6] ^ 0x21);
            cs8[3] = (char) (cs8[24] ^ 8);
            cs8[2] = (char) (cs8[3] ^ 0x11);
            cs8[13] = (char) (cs8[24] ^ 0x57);
            cs8[15] = (char) (cs8[3] ^ 0x41);
            cs8[8] = (char) (cs8[3] ^ 8);
            cs8[22] = (char) (cs8[2] ^ 0x38);
            cs8[1] = (char) (cs8[3] ^ 0x19);
            cs8[4] = (char) (cs8[3] ^ 0xf);
            cs8[12] = (char) (cs8[13] ^ 0x1e);
            cs8[19] = (char) (cs8[3] ^ 4);
            cs8[23] = (char) (cs8[1] ^ 0x1d);
            cs8[10] = (char) (cs8[19] ^ 0xd);
            cs8[26] = (char) (cs8[10] ^ 0);
            cs8[14] = (char) (cs8[22] ^ 0x75);
            cs8[0] = (char) (cs8[24] ^ 0xc);
            cs8[25] = (char) (cs8[0] ^ 2);
            cs8[17] = (char) (cs8[19] ^ 6);
            cs8[18] = (char) (cs8[19] ^ 0x17);
            cs8[20] = (char) (cs8[23] ^ 0);
            cs8[27] = (char) (cs8[23] ^ 0x11);
            cs8[11] = (char) (cs8[17] ^ 0x17);
            cs8[7] = (char) (cs8[18] ^ 0x17);
            cs8[5] = (char) (cs8[26] ^ 0xc);
            cs8[21] = (char) (cs8[13] ^ 0x50);
            cs8[9] = (char) (cs8[15] ^ 0x47);
            cs8[16] = (char) (cs8[2] ^ 3);
            AppLog.debug(logTag, new String(cs8).intern());

            positionMap.put(positionKey, itemCount);
            firstValue = 0;

        } else {
            //（总个数 - 展示个数）/ 2 * itemHeight
            firstValue = (int) (((drawListCount - visibleSize) / 2) * itemHeight);

            positionMap.put(positionKey, itemCount);

        }
        // The offset goes in under offsetKey: 0 when the visible span fits, otherwise half the
        // extra drawn rows times the row height.
        positionMap.put(offsetKey, firstValue);

        return positionMap;
    }
}
