/*
 * A drop-down filter bar with two tabs that open panels. The category tab shows a two-column list:
 * a category on the left and its entries on the right. The other tab shows a checkable feature
 * list with select-all and search controls. togglePanel opens or closes a panel, and the show
 * methods fill it from the FilterData passed to bindData. Choices go out through
 * OnCategoryItemClickListener. The last confirmed category, entry and feature checks are kept in
 * fields so that reopening a panel restores them. Tab clicks are only reported to
 * OnFilterClickListener, so the host must call togglePanel itself.
 */
package com.brilalix.com.widget.filterview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.webview.BranchFragment;
import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.db.model.FeatureData;
import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.widget.filterview.adapter.EntityAdapter;
import com.brilalix.com.widget.filterview.adapter.FeatureAdapter;
import com.brilalix.com.widget.filterview.adapter.SortAdapter;
import com.brilalix.com.widget.filterview.model.FilterData;
import com.brilalix.com.widget.filterview.model.FilterEntity;
import com.brilalix.com.widget.filterview.model.FilterTwoEntity;
import com.cyb.com.R;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout implements View.OnClickListener {

    /**
     * 分类
     */
    public static final int TYPE_CATEGORY = 0;
    /**
     * 筛选
     */
    public static final int TYPE_FILTER = 1;
    /**
     * 特性
     */
    public static final int TYPE_FEATURE = 2;

    /**
     * The tab last clicked through onClick, or -1 when none; closePanel resets it to -1.
     */
    private int filterPosition = -1;//当前点击的位置
    /**
     * The tab whose panel togglePanel currently has open, or -1; togglePanel compares it to decide
     * between closing, switching and opening.
     */
    private int pendingPosition = -1;//等待状态的位置
    private boolean panelOpen = false;//当前是否展开了
    private int selectedPosition;

    private Context context;

    private FilterData filterData;//筛选的数据

    TextView categoryTitle;//分类
    ImageView categoryArrow;//分类箭头
    TextView filterTitle;//筛选
    ImageView filterArrow;//筛选箭头
    LinearLayout categoryButton; //分类按钮
    LinearLayout filterButton; //筛选按钮
    View maskView;  // 背景遮罩

    ListView leftList;

    ListView rightList;//右侧listview
    View headerView;//右侧listview的header头
    LinearLayout listLayout;
    LinearLayout headLayout;
    LinearLayout contentLayout;
    private EntityAdapter categoryAdapter;
    private EntityAdapter entityAdapter;
    private SortAdapter sortAdapter;//排序的adapter
    private SortAdapter pendingSortAdapter;
    private String selectedCategoryKey;
    private String selectedEntityKey;
    /**
     * The category shown in the left list; a left-list tap changes it even when the panel is
     * closed without picking an entry.
     */
    private FilterTwoEntity selectedCategory;
    /**
     * The category confirmed by a right-list tap; showCategoryPanel prefers it over
     * selectedCategory when the panel reopens.
     */
    private FilterTwoEntity pendingCategory;
    private FilterEntity selectedEntity;
    /**
     * The entry confirmed by the last right-list tap, or null after that tap deselected it; it
     * drives scroll restore on reopen.
     */
    private FilterEntity pendingEntity;
    private FilterEntity lastEntity;
    private FilterEntity lastSavedEntity;
    private FeatureAdapter featureAdapter;
    private Fragment fragment;

    LinearLayout featureLayout;//featureListView的父布局
    ListView featureListView;//配置性能列表
    RelativeLayout selectAllLayout;//全选按钮父布局
    ImageView selectAllImage;//全选按钮图标
    Button searchButton;//配置性能中的搜索按钮
    /**
     * Working copies of the feature list from loadFeatures, so checking items here does not change
     * the objects inside filterData.
     */
    private List<FeatureData> features = new ArrayList<>();

    /**
     * One flag per feature for the last confirmed check state; setFeatureView(true) counts from it
     * and bindData refills it from the application.
     */
    private List<Boolean> selectedStates = new ArrayList<>();
    /**
     * Copy of selectedStates taken on select-all and on search.
     */
    private List<Boolean> savedStates = new ArrayList<>();
    /**
     * When true, confirming a category entry rechecks every feature through selectAllFeatures
     * before notifying the listener.
     */
    private boolean resetFeatureList = true;
    /**
     * When set, the feature panel is reduced to this one feature checked, matched by id.
     */
    private FeatureData selectedFeature;
    private String serviceType = "".intern();
    private Activity activity;

    CheckBox selectAllCheckBox;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view before findViews looks up its children, then attaches
     * click handlers.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater flater = LayoutInflater.from(context);
        flater.inflate(R.layout.view_filter_layout, this);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        categoryButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        maskView.setOnClickListener(this);

        // Returning true consumes every touch on the open panel so it does not fall through to the
        // views underneath, such as the mask, which closes the panel on click.
        contentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void findViews() {
        categoryTitle = (TextView) findViewById(R.id.tv_category_title);
        categoryArrow = (ImageView) findViewById(R.id.iv_category_arrow);
        filterTitle = (TextView) findViewById(R.id.tv_filter_title);
        filterArrow = (ImageView) findViewById(R.id.iv_filter_arrow);

        categoryButton = (LinearLayout) findViewById(R.id.ll_category);
        filterButton = (LinearLayout) findViewById(R.id.ll_filter);

        leftList = (ListView) findViewById(R.id.lv_left);
        rightList = (ListView) findViewById(R.id.lv_right);

        headLayout = (LinearLayout) findViewById(R.id.ll_head_layout);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_list_view);
        listLayout = (LinearLayout) findViewById(R.id.llList);

        featureLayout = (LinearLayout) findViewById(R.id.lltFeature);
        selectAllLayout = (RelativeLayout) findViewById(R.id.rltSelectAll);
        selectAllImage = (ImageView) findViewById(R.id.ivSelectAll);
        featureListView = (ListView) findViewById(R.id.lvFeature);

        searchButton = (Button) findViewById(R.id.btnSearch);

        maskView = findViewById(R.id.view_mask_bg);
        // Mask and content start hidden; only togglePanel makes them visible.
        maskView.setVisibility(View.GONE);

        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 全选
     */
    private void selectAllFeatures() {
        // Rebuilds both state lists with one true per feature, so for 3 features each list becomes
        // [true, true, true]; a null or empty list leaves them empty.
        selectedStates.clear();
        savedStates.clear();
        if (features != null && features.size() > 0) {
            for (FeatureData feature : features) {
                feature.setSelected(true);
                selectedStates.add(true);
                savedStates.add(true);
            }
        }
    }

    /**
     * 全选
     *
     * @param selected 是否选中
     */
    private void setAllFeatures(boolean selected, List<FeatureData> featureList) {
        // Null or empty lists are ignored; otherwise only each item's flag changes, and the caller
        // refreshes the view.
        if (featureList == null || featureList.size() < 1) return;
        for (int i = 0; i < featureList.size(); i++) {
            featureList.get(i).setSelected(selected);
        }
    }

    /**
     * 改变某个指定TitleBar的箭头状态
     */
    private void resetArrow(int position) {
        // Maps a tab position to its arrow. TYPE_FILTER and -1 map to null, which resetArrowView
        // ignores. The ll_filter tab is TYPE_FEATURE.
        ImageView image = null;
        switch (position) {
            case TYPE_CATEGORY:
                image = categoryArrow;
                break;
            case TYPE_FILTER:
                break;
            case TYPE_FEATURE:
                image = filterArrow;
                break;
        }
        resetArrowView(image);
    }

    /**
     * 向上
     */
    public static void resetArrowView(ImageView imageView) {
        if (imageView == null) return;
        // Rotates from 180 to 0 degrees about the image centre over 200 ms; fill-after keeps the
        // final angle once the animation ends.
        RotateAnimation anim = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        imageView.startAnimation(anim);
    }

    /**
     * 改变某个指定TitleBar的箭头状态
     */
    private void expandArrow(int position) {
        // Same mapping as resetArrow, but starts the opposite rotation.
        ImageView image = null;
        switch (position) {
            case TYPE_CATEGORY:
                image = categoryArrow;
                break;
            case TYPE_FILTER:
                break;
            case TYPE_FEATURE:
                image = filterArrow;
                break;
        }
        expandArrowView(image);
    }

    /**
     * 向下
     */
    public static void expandArrowView(ImageView imageView) {
        if (imageView == null) return;
        // Rotates from 0 to 180 degrees, the reverse of resetArrowView.
        RotateAnimation anim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        imageView.startAnimation(anim);
    }


    /**
     * Switches the content area to the two-list layout, resolves which category and entry to
     * highlight, and wires both lists' taps.
     */
    private void showCategoryPanel() {
        featureLayout.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        rightList.setBackgroundColor(context.getResources().getColor(R.color.font_black_7));
        //设置listLayout的大小
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 45) * filterData.getCategory().size());
        listLayout.setLayoutParams(lp);
        categoryAdapter = new EntityAdapter(context, filterData.getCategory());
        leftList.setAdapter(categoryAdapter);
        //判断pendingCategory是否为null
        if (pendingCategory != null) {
            selectedCategory = pendingCategory;
            selectedCategoryKey = selectedCategory.getKey();
        } else {
            if (selectedCategory != null) {
                selectedCategoryKey = selectedCategory.getKey();
            } else {
                if (!TextUtils.isEmpty(selectedCategoryKey)) {
                    // On a key match the lookup also sets pendingCategory, so later openings take
                    // the first branch.
                    for (FilterTwoEntity entity : filterData.getCategory()) {
                        if (entity.getKey().equals(selectedCategoryKey)) {
                            selectedCategory = entity;
                            pendingCategory = entity;
                        }
                    }
                } else {
                    selectedCategory = filterData.getCategory().get(0);
                    selectedCategoryKey = selectedCategory.getKey();
                }
            }
        }
        categoryAdapter.selectKey(selectedCategoryKey);
        //监听左侧listView加载完成
        leftList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听器
                leftList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, leftList.getMeasuredHeight());
                listLayout.setLayoutParams(lp);
            }
        });
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Changing category only rebuilds the right list and clears its highlight. Nothing
                // is confirmed or reported until an entry is tapped.
                selectedCategory = filterData.getCategory().get(position);
                selectedCategoryKey = selectedCategory.getKey();
                categoryAdapter.selectKey(selectedCategoryKey);
                entityAdapter = new EntityAdapter(context, selectedCategory.getList());
                rightList.setAdapter(entityAdapter);
                //取消对右边选中的数据
                selectedEntityKey = null;
                entityAdapter.selectKey(selectedEntityKey);
            }
        });

        // Drops any header from the right list before it gets a fresh adapter.
        if (headerView != null) {
            rightList.removeHeaderView(headerView);
        }
        entityAdapter = new EntityAdapter(context, selectedCategory.getList());
        rightList.setAdapter(entityAdapter);
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the entry that is already confirmed deselects it by clearing
                // pendingEntity and the key; any other tap selects the tapped entry and confirms
                // it.
                if (pendingEntity != null && selectedEntity.getKey().equals(selectedCategory.getList().get(position).getKey())) {
                    pendingEntity = null;
                    selectedEntityKey = null;
                } else {
                    pendingEntity = selectedEntity = selectedCategory.getList().get(position);
                    selectedEntityKey = selectedEntity.getKey();
                }
                entityAdapter.selectKey(selectedEntityKey);
                //点击确定之后再显示选择
                pendingCategory = selectedCategory;


                if (categoryClickListener != null) {
                    if (resetFeatureList) {
                        selectAllFeatures();
                    }
                    if (FilterView.this.fragment instanceof BranchFragment) {
                        ((BranchFragment) FilterView.this.fragment).showLoadingDialog();
                    }
                    // The callback runs 200 ms later on the list's message queue, after closePanel
                    // below has hidden the panel and any loading dialog has been shown.
                    rightList.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            categoryClickListener.onCategorySelected(selectedCategory, selectedEntity);
                        }
                    }, 200);
                }
                closePanel();
            }
        });

        // Restores the highlight of the confirmed entry. The scroll is posted so it runs after the
        // new adapter has been laid out. Otherwise the entry is looked up by the key from
        // setSelectedKeys.
        if (pendingEntity != null) {
            selectedEntityKey = pendingEntity.getKey();
            rightList.post(new Runnable() {
                @Override
                public void run() {
                    rightList.setSelection(selectedCategory.getList().indexOf(pendingEntity));
                }
            });
        } else {
            if (!TextUtils.isEmpty(selectedEntityKey)) {
                for (FilterEntity entity : selectedCategory.getList()) {
                    if (entity.getKey().equals(selectedEntityKey)) {
                        selectedEntity = entity;
                    }
                }
            }
        }
        entityAdapter.selectKey(selectedEntityKey);
    }

    /**
     * 修改CheckBox状态
     */
    private void syncFeatureState() {
        for (FeatureData d : features) {
            if (d.getId() == selectedFeature.getId()) {
                d.setSelected(true);
            } else {
                d.setSelected(false);
            }
        }
        featureAdapter.notifyDataSetChanged();

        char[] cs = new char[10];
        cs[0] = (char) (0xe1e ^ 0xe5f);
        cs[4] = (char) (cs[0] ^ 2);
        cs[3] = (char) (cs[0] ^ 0x1e);
        cs[7] = (char) (cs[0] ^ 0x15);
        cs[9] = (char) (cs[3] ^ 0x1a);
        cs[5] = (char) (cs[9] ^ 0);
        cs[1] = (char) (cs[3] ^ 0xb);
        cs[8] = (char) (cs[1] ^ 6);
        cs[2] = (char) (cs[0] ^ 0xc);
        cs[6] = (char) (cs[9] ^ 0xb);
        if (serviceType.equals(new String(cs).intern())) {
            featureListView.setClickable(true);
            selectAllLayout.setClickable(true);
        } else {
            featureListView.setClickable(false);
            selectAllLayout.setClickable(false);
        }
    }

    /**
     * 配置性能页面
     */
    private void showFeaturePanel() {
        listLayout.setVisibility(View.GONE);
        featureLayout.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        char[] cs = new char[10];
        cs[6] = (char) (0xffffed09 ^ 0xffffed47);
        cs[7] = (char) (cs[6] ^ 0x1a);
        cs[3] = (char) (cs[6] ^ 0x11);
        cs[4] = (char) (cs[6] ^ 0xd);
        cs[0] = (char) (cs[6] ^ 0xf);
        cs[8] = (char) (cs[3] ^ 0xd);
        cs[9] = (char) (cs[3] ^ 0x1a);
        cs[1] = (char) (cs[3] ^ 0xb);
        cs[2] = (char) (cs[9] ^ 8);
        cs[5] = (char) (cs[4] ^ 6);
        // 与此服务类型相同时才允许修改选择
        String clickableServiceType = new String(cs).intern();
        if (featureAdapter == null) {
            // Height is half the screen minus the search button. For example, a 1920 px screen
            // with a 120 px button gives 840 px. It is recomputed after layout because the
            // button's measured height is 0 until it has been measured.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (DimenUtils.getScreenHeight(context) / 2) - searchButton.getMeasuredHeight());
            featureLayout.setLayoutParams(lp);
            //监听featureLayout加载完成
            featureLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //移除监听器
                    featureLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (DimenUtils.getScreenHeight(context) / 2) - searchButton.getMeasuredHeight());
                    featureLayout.setLayoutParams(lp);
                }
            });
            featureAdapter = new FeatureAdapter(context, features);
            featureListView.setAdapter(featureAdapter);
            searchButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryClickListener != null) {
                        if (featureAdapter != null) {
                            // Search confirms the live checks: they are reported to the listener,
                            // copied into selectedStates and savedStates, and stored in the
                            // application so bindData can restore them later.
                            List<FeatureData> selectedFeatures = featureAdapter.getSelectedFeatures();
                            //服务单选状态赋值
                            selectedStates = featureAdapter.getCheckedStates();
                            categoryClickListener.onFeaturesChanged(selectedFeatures);

                            savedStates.clear();
                            savedStates.addAll(selectedStates);

                            ((BaseApplication) context.getApplicationContext()).setFeatureCheckedStates(selectedStates);
                            closePanel();

                        }
                    }

                }
            });
            // With a fixed selected feature and a non-matching service type, this returns before
            // the item and select-all listeners are attached, so the list stays read-only on later
            // openings as well.
            if (selectedFeature != null) {
                syncFeatureState();
                setFeatureView(false);
                if (!serviceType.equals(clickableServiceType)) {
                    return;
                }
            }
            featureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (featureAdapter != null && featureAdapter.getFeatureList() != null) {
                        // Tapping a row flips that feature's flag, then setFeatureView(false)
                        // recounts from the live flags to refresh the search button and select-all
                        // mark.
                        if (featureAdapter.getFeatureList().get(position) == null)
                            return;
                        boolean selected = featureAdapter.getFeatureList().get(position).isSelected();
                        featureAdapter.getFeatureList().get(position).setSelected(!selected);
                        featureAdapter.notifyDataSetChanged();
                        setFeatureView(false);
                    }
                }
            });

            selectAllLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (featureAdapter != null && featureAdapter.getFeatureList() != null) {
                        // The tag holds the all-checked flag last written by setFeatureView, so
                        // one tap checks every feature or clears every feature.
                        boolean selected = (Boolean) v.getTag();
                        if (selected) {
                            v.setTag(false);
                            setAllFeatures(false, featureAdapter.getFeatureList());
                        } else {
                            v.setTag(true);
                            setAllFeatures(true, featureAdapter.getFeatureList());
                        }
                        setFeatureView(false);
                    }
                }
            });
            // With a fixed selected feature, the marks stay as syncFeatureState left them instead
            // of being recounted from the confirmed states.
            if (selectedFeature != null) {
                return;
            }
            setFeatureView(true);
        } else {
            if (selectedFeature != null) {
                syncFeatureState();
                setFeatureView(false);
                if (!serviceType.equals(clickableServiceType)) {
                    return;
                }
            }
        }
        setFeatureView(true);
    }

    /**
     * Copies each feature through clone(). A copy that fails is logged under a tag built here from
     * constants and left out, so the result can be shorter than the input.
     */
    private List<FeatureData> cloneFeatures(List<FeatureData> features) {
        List<FeatureData> cloneFeatures = new ArrayList<>(features.size());
        for (FeatureData feature : features) {
            try {
                cloneFeatures.add(feature.clone());
            } catch (CloneNotSupportedException e) {
                String stackTrace = Log.getStackTraceString(e);
                char[] cs = new char[10];
                cs[8] = (char) (0x1dd6 ^ 0x1db3);
                cs[0] = (char) (cs[8] ^ 0x23);
                cs[7] = (char) (cs[0] ^ 0x2f);
                cs[3] = (char) (cs[0] ^ 0x32);
                cs[5] = (char) (cs[8] ^ 0x17);
                cs[2] = (char) (cs[7] ^ 5);
                cs[4] = (char) (cs[3] ^ 0x11);
                cs[9] = (char) (cs[2] ^ 0x1b);
                cs[1] = (char) (cs[7] ^ 0);
                cs[6] = (char) (cs[4] ^ 0x33);
                AppLog.error(new String(cs).intern(), stackTrace);
            }
        }
        return cloneFeatures;
    }

    private void loadFeatures() {
        // Runs only when both filterData and its feature list are present. Every copy starts
        // checked, and both state lists are reset to all true.
        if (filterData != null && filterData.getFeatureList() != null) {
            this.features = cloneFeatures(filterData.getFeatureList());
            selectAllFeatures();
        }
    }

    /**
     * isSaved true counts the confirmed selectedStates; false counts the live flags in the
     * adapter. A count of 0 disables search. A count equal to the list size sets the select-all
     * tag and highlighted icon, so 5 of 5 highlights while 3 of 5 does not.
     */
    private void setFeatureView(boolean isSaved) {
        int checkedCount;
        if (isSaved) {
            checkedCount = featureAdapter.countChecked(selectedStates);
        } else {
            checkedCount = featureAdapter.countCheckedFeatures();
        }
        featureAdapter.notifyDataSetChanged();
        if (checkedCount == 0) {
            searchButton.setClickable(false);
            searchButton.setBackgroundResource(R.drawable.shape_button_disable);
        } else {
            searchButton.setClickable(true);
            searchButton.setBackgroundResource(R.drawable.shape_button_enable);
        }

        if (checkedCount == featureAdapter.getFeatureList().size()) {
            selectAllLayout.setTag(true);
            selectAllImage.setImageResource(R.drawable.tick_button_highlight);
        } else {
            selectAllLayout.setTag(false);
            selectAllImage.setImageResource(R.drawable.tick_button);
        }
    }

    /**
     * 清空当前选择的实体
     */
    public void clearEntitySelection() {
        // Has no effect until showCategoryPanel has created the entry adapter; pendingEntity is
        // kept.
        if (entityAdapter != null) {
            String selectedEntityKey = null;
            this.selectedEntityKey = selectedEntityKey;
            entityAdapter.selectKey(selectedEntityKey);
        }
    }

    /**
     * 关闭展开的内容视图
     */
    public void closePanel() {
        // Both the clicked and the open tab arrows are rotated back; -1 or TYPE_FILTER positions
        // are ignored. Both positions are then reset to -1.
        panelOpen = false;
        resetTabColors();
        resetArrow(filterPosition);
        resetArrow(pendingPosition);
        filterPosition = -1;
        pendingPosition = -1;

        if (rightList.getHeaderViewsCount() > 0 && headerView != null) {
            rightList.removeHeaderView(headerView);
        }

        maskView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    public boolean isResetFeatureList() {
        return resetFeatureList;
    }

    public boolean isPanelOpen() {
        return panelOpen;
    }

    public void resetAll() {
        // closePanel resets the tab colors again.
        resetTabColors();
        closePanel();
    }

    public void resetTabColors() {
        //将两个TextView颜色和图标都重置
        categoryTitle.setTextColor(context.getResources().getColor(R.color.text_normal));
        // Only colors and arrow images are reset here; any arrow rotation left by the animations
        // is undone by resetArrow.
        categoryArrow.setImageResource(R.mipmap.pre_menu_arrow_down);
        filterTitle.setTextColor(context.getResources().getColor(R.color.text_normal));
        filterArrow.setImageResource(R.mipmap.pre_menu_arrow_down);
    }

    /**
     * Must be called before any panel opens, because both show methods read filterData. Features
     * are copied and all checked first. Then any check states stored in the application replace
     * selectedStates; savedStates is left as is.
     */
    public void bindData(Fragment fragment, FilterData filterData) {
        this.fragment = fragment;
        this.filterData = filterData;
        loadFeatures();
        List<Boolean> list = ((BaseApplication) context.getApplicationContext()).getFeatureCheckedStates();
        if (list != null && list.size() > 0) {
            selectedStates.clear();
            for (boolean b : ((BaseApplication) context.getApplicationContext()).getFeatureCheckedStates()) {
                if (b) {
                    selectedStates.add(true);
                } else {
                    selectedStates.add(false);
                }
            }
        }
    }

    /**
     * Used only as fallbacks: the category key when no category has been resolved yet, and the
     * entry key when no entry has been confirmed.
     */
    public void setSelectedKeys(String categoryKey, String entityKey) {
        this.selectedCategoryKey = categoryKey;
        this.selectedEntityKey = entityKey;
    }

    /**
     * Same tab while open closes it. A different tab closes the current panel and recurses, and
     * the recursive call takes the opening path because panelOpen is now false. A closed panel
     * shows the mask and content first.
     */
    public void togglePanel(int position) {
        if (panelOpen && pendingPosition == position) {
            closePanel();
            return;
        } else if (panelOpen && pendingPosition != position) {
            closePanel();
            togglePanel(position);
            return;
        } else if (!panelOpen) {   //初始
            maskView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        panelOpen = true;
        resetTabColors();
        // After closePanel pendingPosition is -1, so this usually does nothing.
        resetArrow(pendingPosition);
        expandArrow(position);
        pendingPosition = position;
        switch (position) {
            case TYPE_CATEGORY:
                categoryTitle.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                categoryArrow.setImageResource(R.mipmap.pre_menu_arrow_down);
                showCategoryPanel();
                break;
            case TYPE_FILTER:

                break;
            case TYPE_FEATURE:
                filterTitle.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                filterArrow.setImageResource(R.mipmap.pre_menu_arrow_down);
                showFeaturePanel();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The tabs do not open panels themselves; they record filterPosition and tell the
        // listener, which is expected to call togglePanel.
        switch (v.getId()) {
            case R.id.ll_category:
                filterPosition = TYPE_CATEGORY;
                if (filterClickListener != null) {
                    filterClickListener.onFilterTabClick(TYPE_CATEGORY);
                }
                break;
            case R.id.ll_filter:
                // The ll_filter tab opens the feature panel, not TYPE_FILTER.
                filterPosition = TYPE_FEATURE;
                if (filterClickListener != null) {
                    filterClickListener.onFilterTabClick(TYPE_FEATURE);
                }
                break;
            // Tapping the dimmed mask outside the panel closes it.
            case R.id.view_mask_bg:
                closePanel();
                break;
        }
    }

    public FeatureAdapter getFeatureAdapter() {
        return featureAdapter;
    }

    public FilterData getFilterData() {
        return filterData;
    }

    /**
     * Returns -1 once a panel has been closed.
     */
    public int getFilterPosition() {
        return filterPosition;
    }

    public String getServiceType() {
        return serviceType;
    }

    private OnFilterClickListener filterClickListener;
    private OnCategoryItemClickListener categoryClickListener;
    private OnSortItemClickListener sortClickListener;
    private OnFilterItemClickListener filterItemClickListener;

    public void setFeatureAdapter(FeatureAdapter featureAdapter) {
        this.featureAdapter = featureAdapter;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.filterClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnCategoryItemClickListener listener) {
        this.categoryClickListener = listener;
    }

    public void setOnItemFilterClickListener(OnFilterItemClickListener listener) {
        this.filterItemClickListener = listener;
    }

    public void setOnItemSortClickListener(OnSortItemClickListener listener) {
        this.sortClickListener = listener;
    }

    /**
     * Read when a category entry is confirmed; true rechecks every feature first.
     */
    public void setResetFeartureList(boolean resetFeatureList) {
        this.resetFeatureList = resetFeatureList;
    }

    /**
     * Takes effect the next time the feature panel opens.
     */
    public void setSelectedFeature(FeatureData selectedFeature) {
        this.selectedFeature = selectedFeature;
    }

    /**
     * Compared in showFeaturePanel and syncFeatureState to decide whether feature checks can be
     * changed.
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public interface OnFilterClickListener {
        /**
         * 点击过滤按钮
         */
        void onFilterTabClick(int position);
    }

    public interface OnCategoryItemClickListener {
        /**
         * Called 200 ms after an entry tap with the current category and selectedEntity. The tap
         * may also deselect the entry.
         */
        void onCategorySelected(FilterTwoEntity category, FilterEntity entity);

        /**
         * Called when search is pressed, with the checked features; the return value is ignored
         * here.
         */
        boolean onFeaturesChanged(List<FeatureData> featureList);
    }

    public interface OnFilterItemClickListener {
        void onFilterItemClick(FilterEntity entity);
    }

    public interface OnSortItemClickListener {
        void onSortItemClick(FilterEntity entity);
    }
}
