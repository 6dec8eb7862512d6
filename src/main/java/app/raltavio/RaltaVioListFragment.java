/*
 * Shows a market screen with four tab pages, and sends its back button, tab-strip clicks and
 * lifecycle events to the main activity, a shared event bus and a manager singleton.
 * initContentView looks up the views and registers a function-info object with the activity.
 * initView then reads up to two category keys from the fragment arguments, builds one
 * RaltaVioPageFragment per category through initTabs, and may start a market data reload. initData
 * wires the back button. The private char builders produce the fixed string keys that initTabs
 * gives to each CategoryBean and compares against the chosen category.
 */
package app.raltavio;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.http.ApiClient;
import app.raltavio.foreignchange.RaltaVioPageFragment;
import app.meldelia.RaltaVioManager;
import app.raltavio.ui.TabFragmentAdapter;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.raltavio.bean.CategoryBean;
import com.brilalix.com.raltavio.view.CustomPageViewPager;
import com.brilalix.com.raltavio.view.PagerSlidingTabStrip;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import com.cyb.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Market review screen with four tabs (investment, FX, stocks, fund), one RaltaVioPageFragment
 * per tab. The arguments can name a category that picks the starting tab.
 */
public class RaltaVioListFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set in initContentView. initTabs attaches the adapter to this pager and links the tab strip
	 * to it.
	 */
	private CustomPageViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private FrameLayout backButton;

	/**
	 * The title and fragment lists are filled in the same order as the category list in initTabs,
	 * so index i of each refers to the same tab. The preselection indices 0 to 3 depend on this
	 * order.
	 */
	private List<String> tabTitles;
	private List<Fragment> tabFragments;
	private TabFragmentAdapter tabAdapter;

	/**
	 * Both keys come from the fragment arguments and stay null when no bundle was given. A
	 * non-null fallbackCategory replaces selectedCategory in initView.
	 */
	private String selectedCategory, fallbackCategory;

	@Override
	public void initView() {

		// getArguments returns null for a fragment created without a bundle. In that case both
		// keys stay null and initTabs preselects no tab.
		Bundle extras = getArguments();

		if (extras != null) {
			// The argument key is built one char at a time. A constant sets the first char, and
			// every later char is an XOR of a char already set, so the assignments must keep this
			// order. A char read before it is assigned would still be zero.
			char[] chars = new char[22];
			chars[7] = (char) (0x4c2 ^ 0x4b0);
			chars[11] = (char) (chars[7] ^ 0x17);
			chars[9] = (char) (chars[11] ^ 0x13);
			chars[21] = (char) (chars[9] ^ 0xf);
			chars[2] = (char) (chars[11] ^ 0x17);
			chars[15] = (char) (chars[9] ^ 0x17);
			chars[6] = (char) (chars[11] ^ 0x3a);
			chars[19] = (char) (chars[2] ^ 0x1d);
			chars[10] = (char) (chars[9] ^ 0x1f);
			chars[1] = (char) (chars[6] ^ 0x3e);
			chars[3] = (char) (chars[9] ^ 0x1d);
			chars[17] = (char) (chars[19] ^ 0xa);
			chars[13] = (char) (chars[1] ^ 0x3e);
			chars[20] = (char) (chars[1] ^ 0x13);
			chars[0] = (char) (chars[7] ^ 0x1f);
			chars[5] = (char) (chars[15] ^ 0x15);
			chars[18] = (char) (chars[17] ^ 2);
			chars[8] = (char) (chars[5] ^ 0x11);
			chars[14] = (char) (chars[21] ^ 0x1a);
			chars[16] = (char) (chars[10] ^ 0x1d);
			chars[12] = (char) (chars[5] ^ 3);
			chars[4] = (char) (chars[21] ^ 0x1c);
			// Bundle.getString returns null when the key is absent, so a missing entry simply
			// leaves selectedCategory null.
			selectedCategory = extras.getString(new String(chars).intern());

			// A second, shorter key, built the same way, names the fallback category in the same
			// bundle.
			char[] fallbackChars = new char[8];
			fallbackChars[0] = (char) (0xfffffaed ^ 0xfffffa8e);
			fallbackChars[4] = (char) (fallbackChars[0] ^ 4);
			fallbackChars[3] = (char) (fallbackChars[0] ^ 6);
			fallbackChars[6] = (char) (fallbackChars[0] ^ 0x11);
			fallbackChars[5] = (char) (fallbackChars[6] ^ 0x1d);
			fallbackChars[2] = (char) (fallbackChars[3] ^ 0x11);
			fallbackChars[7] = (char) (fallbackChars[5] ^ 0x16);
			fallbackChars[1] = (char) (fallbackChars[0] ^ 2);
			fallbackCategory = extras.getString(new String(fallbackChars).intern());

		}

		// When both keys are present in the arguments, the fallback value wins.
		if (fallbackCategory != null) {
			selectedCategory = fallbackCategory;
		}

		// initTabs uses viewPager and tabStrip, so initContentView must already have run.
		// Otherwise this throws a NullPointerException.
		initTabs();

		// NEED_REFRESH is a global flag. It is cleared before the refresh so that a later initView
		// does not repeat the reload. The market data result goes to this fragment's handler.
		if (AppConstants.NEED_REFRESH) {
			AppConstants.NEED_REFRESH = false;
			getMainActivity().refreshView();
			ApiClient.getInstance().loadMarketData(getContext(), getHandler());
		}

		// A fixed tracking event with an empty payload is posted only when the main activity
		// reports that tracking is enabled.
		if (getMainActivity().isTrackingEnabled()) {
			char[] chars = new char[32];
			chars[21] = (char) (0xffffd2f2 ^ 0xffffd29c);
			chars[28] = (char) (chars[21] ^ 6);
			chars[19] = (char) (chars[21] ^ 7);
			chars[14] = (char) (chars[21] ^ 0);
			chars[31] = (char) (chars[19] ^ 0x1a);
			chars[10] = (char) (chars[19] ^ 0x1c);
			chars[9] = (char) (chars[14] ^ 0xc);
			chars[17] = (char) (chars[14] ^ 0xd);
			chars[11] = (char) (chars[31] ^ 7);
			chars[12] = (char) (chars[31] ^ 7);
			chars[29] = (char) (chars[17] ^ 0x3c);
			chars[5] = (char) (chars[28] ^ 9);
			chars[30] = (char) (chars[10] ^ 0x1f);
			chars[25] = (char) (chars[9] ^ 0xc);
			chars[6] = (char) (chars[21] ^ 2);
			chars[15] = (char) (chars[29] ^ 0);
			chars[8] = (char) (chars[28] ^ 0x37);
			chars[13] = (char) (chars[28] ^ 7);
			chars[16] = (char) (chars[25] ^ 0xf);
			chars[0] = (char) (chars[10] ^ 0x1e);
			chars[22] = (char) (chars[17] ^ 0x3c);
			chars[27] = (char) (chars[9] ^ 0x11);
			chars[23] = (char) (chars[29] ^ 0x39);
			chars[4] = (char) (chars[29] ^ 0x3c);
			chars[2] = (char) (chars[30] ^ 0x13);
			chars[7] = (char) (chars[29] ^ 0x33);
			chars[1] = (char) (chars[23] ^ 3);
			chars[18] = (char) (chars[10] ^ 1);
			chars[3] = (char) (chars[31] ^ 0x2c);
			chars[24] = (char) (chars[27] ^ 0x1a);
			chars[20] = (char) (chars[3] ^ 0x30);
			chars[26] = (char) (chars[31] ^ 0x1a);
			EventBus.getInstance().post(
					new EventMessage(new String(chars).intern(), ""));
		}

	}

	@Override
	public void initData() {

		// backButton is assigned in initContentView. Clicks on it reach onClick, which handles
		// only the back id.
		backButton.setOnClickListener(this);

	}

	@Override
	public void initContentView(View mainView, Bundle savedInstanceState) {

		// The cast throws ClassCastException if the layout's viewPager view is not a
		// CustomPageViewPager.
		viewPager = (CustomPageViewPager) mainView
				.findViewById(R.id.viewPager);
		tabStrip = mainView.findViewById(R.id.pst);
		TextView tvTitle = mainView.findViewById(R.id.tvTitle);
		backButton = mainView.findViewById(R.id.flBack);

		tvTitle.setText(R.string.market_review);
		// This global flag is set here on first display and set again in onHiddenChanged each time
		// the screen becomes visible.
		AppConstants.IS_CHECKED = true;

		// The function info describes this screen to the main activity. setBackStacked(true) runs
		// before the info is applied locally, and then the same object is handed to the activity.
		FunctionInfoBean ins = new FunctionInfoBean();
		char[] chars = new char[10];
		chars[4] = (char) (0xffff9d9a ^ 0xffff9ddf);
		chars[2] = (char) (chars[4] ^ 8);
		chars[5] = (char) (chars[2] ^ 3);
		chars[7] = (char) (chars[2] ^ 0xc);
		chars[6] = (char) (chars[5] ^ 0x1a);
		chars[0] = (char) (chars[6] ^ 0x17);
		chars[8] = (char) (chars[7] ^ 0x13);
		chars[1] = (char) (chars[8] ^ 0x1d);
		chars[3] = (char) (chars[5] ^ 3);
		chars[9] = (char) (chars[0] ^ 0x1a);
		// This one interned string serves as the current function id and the back id of the
		// activity's current function, so both always match.
		String instInfo = new String(chars).intern();
		ins.setCurrentFnId(instInfo);
		ins.setBackId(instInfo);
		ins.setSrcApp("");

		setBackStacked(true);
		applyFunctionInfo(ins);
		getMainActivity().setFunctionInfo(ins);

	}

	/**
	 * Builds the four category beans and one page per bean, then wires the adapter and tab strip.
	 * After that it preselects the tab whose keys match selectedCategory, ignoring case.
	 */
	private void initTabs() {
		tabTitles = new ArrayList<String>();
		tabFragments = new ArrayList<Fragment>();

		tabTitles.add(this.getString(R.string.investment_market));
		tabTitles.add(this.getString(R.string.fx));
		tabTitles.add(this.getString(R.string.stocks));
		tabTitles.add(this.getString(R.string.fund));

		// The order here must match tabTitles: investment, FX, stocks, fund.
		List<CategoryBean> typeList = new ArrayList<CategoryBean>();
		// Each full CategoryBean takes a key, two localized labels, two more built keys and two
		// flags. Of the three full beans, only the FX bean passes true as the first flag.
		CategoryBean investmentCategory = new CategoryBean(
				new String(investmentCategoryChars(-104 - 252211792 ^ 0xafda816f)).intern(),
				getString(R.string.category_everyday),
				getString(R.string.category_everyweekormonth),
				new String(investmentPrimaryChars(954730061 - 637109702 - 2)).intern(),
				new String(investmentSecondaryChars(53 - 633701268 ^ 0xc9e7fb43)).intern(),
				false, false);

		CategoryBean fxCategory = new CategoryBean(
				new String(fxCategoryChars(287619058 - -1062507822 + 106)).intern(),
				getString(R.string.category_everyday),
				getString(R.string.category_everyweek),
				new String(fxPrimaryChars((0x1377bc63 ^ 0x7346d145) + 90)).intern(),
				new String(fxSecondaryChars(1026566343 - -178727218 + 71)).intern(),
				true, false);

		CategoryBean stocksCategory = new CategoryBean(
				new String(stocksCategoryChars((0x1771563b ^ 0x5159d66d) - 47)).intern(),
				getString(R.string.stocks),
				getString(R.string.category_argument),
				new String(stocksPrimaryChars(-16 - 22687692 ^ 0x8003d12e)).intern(),
				new String(stocksSecondaryChars(786193491 - 13145129 - 23)).intern(),
				false, false);

		// The fund key is kept in a local because it serves both as this bean's key and as the
		// only key matched for tab 3 below.
		String fundCategory = new String(fundCategoryChars(99 - 1730815268 ^ 0xe919fcaa)).intern();
		// The fund bean uses the two-argument constructor with false. It gets no labels or extra
		// keys.
		CategoryBean mutualFundCategory = new CategoryBean(fundCategory, false);

		typeList.add(investmentCategory);
		typeList.add(fxCategory);
		typeList.add(stocksCategory);
		typeList.add(mutualFundCategory);

		// One page per category, in list order. Each page receives its bean and the selected key,
		// or null when no key was given.
		for (int i = 0; i < typeList.size(); i++) {

			RaltaVioPageFragment cigiFragment;
			if (selectedCategory != null) {
				cigiFragment = RaltaVioPageFragment.newInstance(
						typeList.get(i), selectedCategory);
			} else {
				cigiFragment = RaltaVioPageFragment.newInstance(
						typeList.get(i), null);
			}

			tabFragments.add(cigiFragment);
		}

		// The pages belong to this screen (child manager), so a later opening does not find the old pages.
		tabAdapter = new TabFragmentAdapter(getChildFragmentManager(), tabTitles, tabFragments);
		viewPager.setAdapter(tabAdapter);

		// With no key, the pager stays on the adapter's default page. The first three tabs each
		// accept one of two keys, compared with equalsIgnoreCase. The fund tab accepts only its
		// own category key. A key that matches none of these also leaves the default page.
		if (selectedCategory != null) {
			if (selectedCategory.equalsIgnoreCase(new String(investmentMatchChars(1450104419 - 1243596382 + 45)).intern())
					|| selectedCategory.equalsIgnoreCase(new String(investmentAltMatchChars(573758027 - 87376714 + 55)).intern())) {
				// Pager and strip are both updated so the highlighted tab matches the shown page.
				// The true argument asks for an animated scroll.
				viewPager.setCurrentItem(0, true);
				tabStrip.setSelectedPosition(0);
			} else if (selectedCategory
					.equalsIgnoreCase(new String(fxMatchChars((0x1b2a6beb ^ 0x2428954b) - 65)).intern())
					|| selectedCategory.equalsIgnoreCase(new String(fxAltMatchChars(-100 - 1784864450 ^ 0x958d2c2a)).intern())) {
				viewPager.setCurrentItem(1, true);
				tabStrip.setSelectedPosition(1);
			} else if (selectedCategory
					.equalsIgnoreCase(new String(stocksMatchChars(-80 - 568652115 ^ 0xbd918dfc)).intern())
					|| selectedCategory.equalsIgnoreCase(new String(stocksAltMatchChars((0x6049bb03 ^ 0x7aa4f758) + 94)).intern())) {
				viewPager.setCurrentItem(2, true);
				tabStrip.setSelectedPosition(2);
			} else if (selectedCategory.equalsIgnoreCase(fundCategory)) {
				viewPager.setCurrentItem(3, true);
				tabStrip.setSelectedPosition(3);
			}
		}

		// The strip gets an accent indicator of height 8 and transparent dividers. Tabs are
		// stretched to fill the width, with main-text color and a height-2 underline in the
		// divider color.
		tabStrip.setIndicatorColor(getResources().getColor(
				R.color.text_accent));
		tabStrip.setIndicatorHeight(8);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		tabStrip.setShouldExpand(true);
		tabStrip.setTextColor(getResources().getColor(
				R.color.mainText));
		tabStrip.setUnderlineHeight(2);
		tabStrip.setUnderlineColor(getResources().getColor(
				R.color.dividerLine));
		// The strip is linked only after the pager already has its adapter.
		tabStrip.setViewPager(viewPager);

		// Each market click on the strip posts one fixed event with an empty payload. Its name is
		// built the same way as the argument keys.
		tabStrip.setOnMarKetClickListener(new PagerSlidingTabStrip.OnMarketClickListener() {
			
			@Override
			public void onMarketClick() {
				char[] chars = new char[26];
				chars[20] = (char) (0xffffd971 ^ 0xffffd918);
				chars[7] = (char) (chars[20] ^ 0x1b);
				chars[13] = (char) (chars[20] ^ 0xb);
				chars[9] = (char) (chars[13] ^ 0x11);
				chars[11] = (char) (chars[20] ^ 0x36);
				chars[0] = (char) (chars[9] ^ 0x18);
				chars[17] = (char) (chars[9] ^ 0x16);
				chars[12] = (char) (chars[20] ^ 8);
				chars[6] = (char) (chars[0] ^ 0xd);
				chars[1] = (char) (chars[0] ^ 0xe);
				chars[3] = (char) (chars[1] ^ 0x3a);
				chars[5] = (char) (chars[0] ^ 0xe);
				chars[25] = (char) (chars[3] ^ 0x2c);
				chars[14] = (char) (chars[1] ^ 0xe);
				chars[22] = (char) (chars[6] ^ 8);
				chars[16] = (char) (chars[6] ^ 0x15);
				chars[19] = (char) (chars[22] ^ 0x1d);
				chars[21] = (char) (chars[9] ^ 0x1c);
				chars[8] = (char) (chars[12] ^ 4);
				chars[23] = (char) (chars[1] ^ 0x3a);
				chars[4] = (char) (chars[21] ^ 0x1d);
				chars[18] = (char) (chars[9] ^ 0);
				chars[10] = (char) (chars[8] ^ 0xd);
				chars[2] = (char) (chars[17] ^ 0x1c);
				chars[24] = (char) (chars[4] ^ 0x18);
				chars[15] = (char) (chars[12] ^ 0x3e);
				EventBus.getInstance().post(
						new EventMessage(new String(chars).intern(), ""));
			}
		});

	}

	// Builders for the encoded category keys; each derives its characters from the given seed.

	private char[] fxAltMatchChars(int seed) {
		// Builds nine chars for the second FX match key. The seed XOR the constant gives chars[7],
		// and every other char is derived from chars already set.
		char[] chars = new char[9];
		chars[7] = (char) (0xc9c ^ seed);
		chars[0] = (char) (chars[7] ^ 0xa);
		chars[8] = (char) (chars[7] ^ 0x15);
		chars[1] = (char) (chars[8] ^ 1);
		chars[5] = (char) (chars[0] ^ 3);
		chars[2] = (char) (chars[1] ^ 0x27);
		chars[3] = (char) (chars[5] ^ 0x12);
		chars[6] = (char) (chars[3] ^ 0x1c);
		chars[4] = (char) (chars[3] ^ 0x12);
		return chars;
	}

	private char[] investmentSecondaryChars(int seed) {
		char[] chars = new char[17];
		// The (char) cast keeps only the low 16 bits of the XOR, so the upper bits of a constant
		// such as 0xffff879b are dropped.
		chars[16] = (char) (0xffff879b ^ seed);
		chars[9] = (char) (chars[16] ^ 0xe);
		chars[12] = (char) (chars[16] ^ 0x1c);
		chars[13] = (char) (chars[9] ^ 0x12);
		chars[5] = (char) (chars[9] ^ 0x28);
		chars[3] = (char) (chars[9] ^ 4);
		chars[4] = (char) (chars[9] ^ 0x12);
		chars[10] = (char) (chars[3] ^ 0x2c);
		chars[7] = (char) (chars[10] ^ 0x36);
		chars[11] = (char) (chars[7] ^ 0x1e);
		chars[8] = (char) (chars[16] ^ 0x1c);
		chars[2] = (char) (chars[3] ^ 6);
		chars[6] = (char) (chars[2] ^ 3);
		chars[1] = (char) (chars[16] ^ 0x16);
		chars[14] = (char) (chars[7] ^ 2);
		chars[0] = (char) (chars[3] ^ 0x1b);
		chars[15] = (char) (chars[12] ^ 9);
		return chars;
	}

	private char[] fxSecondaryChars(int seed) {
		char[] chars = new char[9];
		// Same pattern for the second FX key given to the bean. chars[8] is the anchor, and the
		// other eight chars follow it in order.
		chars[8] = (char) (0x5239 ^ seed);
		chars[7] = (char) (chars[8] ^ 0x15);
		chars[3] = (char) (chars[7] ^ 0x1b);
		chars[4] = (char) (chars[7] ^ 9);
		chars[2] = (char) (chars[7] ^ 0x33);
		chars[5] = (char) (chars[3] ^ 0x12);
		chars[1] = (char) (chars[3] ^ 0xf);
		chars[0] = (char) (chars[7] ^ 0xa);
		chars[6] = (char) (chars[1] ^ 0x13);
		return chars;
	}

	private char[] investmentAltMatchChars(int seed) {
		char[] chars = new char[17];
		chars[3] = (char) (0xffff974b ^ seed);
		chars[0] = (char) (chars[3] ^ 0x1b);
		chars[12] = (char) (chars[0] ^ 0xd);
		chars[10] = (char) (chars[12] ^ 0x3a);
		chars[9] = (char) (chars[3] ^ 4);
		chars[15] = (char) (chars[10] ^ 0x33);
		chars[1] = (char) (chars[10] ^ 0x30);
		chars[7] = (char) (chars[9] ^ 0x1e);
		chars[4] = (char) (chars[10] ^ 0x3a);
		// XOR with 0 copies chars[12], so chars[8] holds the same char.
		chars[8] = (char) (chars[12] ^ 0);
		chars[11] = (char) (chars[8] ^ 0x12);
		chars[16] = (char) (chars[7] ^ 0x10);
		chars[14] = (char) (chars[16] ^ 0x12);
		chars[5] = (char) (chars[3] ^ 0x2c);
		chars[13] = (char) (chars[7] ^ 0xc);
		chars[6] = (char) (chars[8] ^ 0x13);
		chars[2] = (char) (chars[11] ^ 2);
		return chars;
	}

	private char[] investmentPrimaryChars(int seed) {
		char[] chars = new char[16];
		// The primary investment key has sixteen chars, anchored at chars[8]. chars[13] copies
		// chars[7] through an XOR with 0.
		chars[8] = (char) (0xffff80e0 ^ seed);
		chars[6] = (char) (chars[8] ^ 0x13);
		chars[1] = (char) (chars[6] ^ 0x19);
		chars[9] = (char) (chars[6] ^ 1);
		chars[12] = (char) (chars[6] ^ 0x17);
		chars[3] = (char) (chars[8] ^ 0x16);
		chars[4] = (char) (chars[1] ^ 0xa);
		chars[15] = (char) (chars[6] ^ 0xf);
		chars[14] = (char) (chars[8] ^ 9);
		chars[10] = (char) (chars[6] ^ 0x29);
		chars[0] = (char) (chars[8] ^ 0xd);
		chars[2] = (char) (chars[10] ^ 0x2a);
		chars[7] = (char) (chars[3] ^ 0x1a);
		chars[13] = (char) (chars[7] ^ 0);
		chars[11] = (char) (chars[0] ^ 0xc);
		chars[5] = (char) (chars[8] ^ 0x3a);
		return chars;
	}

	private char[] fxPrimaryChars(int seed) {
		char[] chars = new char[8];
		// The primary FX key has eight chars, anchored at chars[3].
		chars[3] = (char) (0x6de4 ^ seed);
		chars[6] = (char) (chars[3] ^ 8);
		chars[5] = (char) (chars[6] ^ 5);
		chars[4] = (char) (chars[5] ^ 8);
		chars[0] = (char) (chars[3] ^ 2);
		chars[2] = (char) (chars[0] ^ 0x39);
		chars[7] = (char) (chars[0] ^ 0x1f);
		chars[1] = (char) (chars[4] ^ 0x19);
		return chars;
	}

	private char[] investmentMatchChars(int seed) {
		char[] chars = new char[16];
		// The first investment match key has sixteen chars. chars[13] repeats chars[7] through an
		// XOR with 0.
		chars[7] = (char) (0x105b ^ seed);
		chars[14] = (char) (chars[7] ^ 5);
		chars[13] = (char) (chars[7] ^ 0);
		chars[5] = (char) (chars[7] ^ 0x36);
		chars[12] = (char) (chars[14] ^ 0xd);
		chars[6] = (char) (chars[7] ^ 0x1f);
		chars[2] = (char) (chars[14] ^ 0x19);
		chars[15] = (char) (chars[12] ^ 0x18);
		chars[8] = (char) (chars[5] ^ 0x3a);
		chars[11] = (char) (chars[15] ^ 0x1d);
		chars[3] = (char) (chars[2] ^ 6);
		chars[4] = (char) (chars[14] ^ 9);
		chars[9] = (char) (chars[5] ^ 0x28);
		chars[1] = (char) (chars[8] ^ 0xa);
		chars[10] = (char) (chars[8] ^ 0x3a);
		chars[0] = (char) (chars[10] ^ 0x37);
		return chars;
	}

	private char[] stocksAltMatchChars(int seed) {
		char[] chars = new char[8];
		chars[6] = (char) (0x4ccd ^ seed);
		chars[1] = (char) (chars[6] ^ 0x15);
		chars[5] = (char) (chars[1] ^ 0xf);
		chars[2] = (char) (chars[1] ^ 0x13);
		chars[7] = (char) (chars[6] ^ 7);
		// chars[2] and chars[3] are both chars[1] XOR 0x13, so they always hold the same char.
		chars[3] = (char) (chars[1] ^ 0x13);
		chars[4] = (char) (chars[7] ^ 0x12);
		chars[0] = (char) (chars[3] ^ 0x25);
		return chars;
	}

	private char[] stocksMatchChars(int seed) {
		char[] chars = new char[6];
		// Six chars anchored at chars[4]. The result is one of the two keys that select the stocks
		// tab.
		chars[4] = (char) (0xffff83ca ^ seed);
		chars[5] = (char) (chars[4] ^ 0x18);
		chars[3] = (char) (chars[5] ^ 0x10);
		chars[0] = (char) (chars[5] ^ 0x20);
		chars[2] = (char) (chars[3] ^ 0xc);
		chars[1] = (char) (chars[4] ^ 0x1f);
		return chars;
	}

	private char[] fundCategoryChars(int seed) {
		// Only five chars. The result is used both as the fund bean's key and as its tab match
		// key.
		char[] chars = new char[5];
		chars[0] = (char) (0x27d3 ^ seed);
		chars[4] = (char) (chars[0] ^ 0x35);
		chars[3] = (char) (chars[4] ^ 0x17);
		chars[2] = (char) (chars[4] ^ 0x1d);
		chars[1] = (char) (chars[2] ^ 0x1b);
		return chars;
	}

	private char[] fxMatchChars(int seed) {
		char[] chars = new char[8];
		// The first FX match key has eight chars, anchored at chars[7].
		chars[7] = (char) (0xfffffe26 ^ seed);
		chars[4] = (char) (chars[7] ^ 0x18);
		chars[1] = (char) (chars[7] ^ 1);
		chars[0] = (char) (chars[4] ^ 7);
		chars[2] = (char) (chars[7] ^ 0x26);
		chars[6] = (char) (chars[1] ^ 0x14);
		chars[3] = (char) (chars[6] ^ 8);
		chars[5] = (char) (chars[2] ^ 0x36);
		return chars;
	}

	private char[] stocksPrimaryChars(int seed) {
		char[] chars = new char[6];
		// Six chars for the primary stocks key, anchored at chars[3].
		chars[3] = (char) (0x169 ^ seed);
		chars[1] = (char) (chars[3] ^ 0x17);
		chars[5] = (char) (chars[3] ^ 0x10);
		chars[0] = (char) (chars[5] ^ 0x20);
		chars[2] = (char) (chars[5] ^ 0x1c);
		chars[4] = (char) (chars[0] ^ 0x38);
		return chars;
	}

	private char[] stocksCategoryChars(int seed) {
		char[] chars = new char[6];
		// Builds the key of the stocks bean itself, anchored at chars[2].
		chars[2] = (char) (0xffff8048 ^ seed);
		chars[4] = (char) (chars[2] ^ 4);
		chars[5] = (char) (chars[4] ^ 0x18);
		chars[0] = (char) (chars[2] ^ 0x3c);
		chars[3] = (char) (chars[5] ^ 0x10);
		chars[1] = (char) (chars[3] ^ 0x17);
		return chars;
	}

	private char[] stocksSecondaryChars(int seed) {
		char[] chars = new char[8];
		chars[1] = (char) (0xffffc872 ^ seed);
		chars[0] = (char) (chars[1] ^ 0x36);
		// XOR with 0 makes chars[4] a copy of chars[1].
		chars[4] = (char) (chars[1] ^ 0);
		chars[7] = (char) (chars[4] ^ 0x12);
		chars[6] = (char) (chars[0] ^ 0x23);
		chars[3] = (char) (chars[0] ^ 0x25);
		chars[5] = (char) (chars[1] ^ 0xf);
		chars[2] = (char) (chars[5] ^ 0x1c);
		return chars;
	}

	private char[] investmentCategoryChars(int seed) {
		char[] chars = new char[17];
		// Seventeen chars for the investment bean key. chars[8], chars[11] and chars[5] copy
		// chars[12], chars[9] and chars[10] through XOR with 0.
		chars[16] = (char) (0xc5e ^ seed);
		chars[6] = (char) (chars[16] ^ 0xf);
		chars[12] = (char) (chars[16] ^ 0x1c);
		chars[8] = (char) (chars[12] ^ 0);
		chars[9] = (char) (chars[12] ^ 0x12);
		chars[1] = (char) (chars[16] ^ 0x16);
		chars[4] = (char) (chars[1] ^ 0xa);
		chars[3] = (char) (chars[1] ^ 0x1c);
		chars[7] = (char) (chars[9] ^ 0x1e);
		chars[13] = (char) (chars[6] ^ 0x13);
		chars[11] = (char) (chars[9] ^ 0);
		chars[14] = (char) (chars[12] ^ 0xe);
		chars[10] = (char) (chars[4] ^ 0x3a);
		chars[5] = (char) (chars[10] ^ 0);
		chars[15] = (char) (chars[7] ^ 5);
		chars[2] = (char) (chars[3] ^ 6);
		chars[0] = (char) (chars[6] ^ 0x1e);
		return chars;
	}

	private char[] fxCategoryChars(int seed) {
		char[] chars = new char[9];
		chars[4] = (char) (0x4def ^ seed);
		chars[0] = (char) (chars[4] ^ 3);
		// chars[5] is a copy of the anchor chars[4].
		chars[5] = (char) (chars[4] ^ 0);
		chars[8] = (char) (chars[0] ^ 0x1f);
		chars[3] = (char) (chars[5] ^ 0x12);
		chars[2] = (char) (chars[0] ^ 0x39);
		chars[7] = (char) (chars[0] ^ 0xa);
		chars[1] = (char) (chars[3] ^ 0xf);
		chars[6] = (char) (chars[1] ^ 0x13);
		return chars;
	}

	/**
	 * RaltaVioManager is a singleton that outlives this fragment. It is reset here so the next
	 * opening does not see this screen's state.
	 */
	@Override
	public void onDestroy() {
		// The base class cleanup runs before the shared manager is reset.
		super.onDestroy();

		RaltaVioManager.getInstance().reset();
	}

	@Override
	public int getLayoutId() {
		// This layout must contain viewPager, pst, tvTitle and flBack, because initContentView
		// looks up each of them and uses it without a null check.
		return R.layout.fragment_raltavio_list;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		// Only the back frame is registered with this listener, so any other id is ignored.
		if (id == R.id.flBack) {
			getMainActivity().navigateBack(true);
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// isHidden is read after super. Each time the fragment becomes visible again, this
		// restores the global flag that initContentView first set.
		if (isHidden() == false) {
			AppConstants.IS_CHECKED = true;
		}
	}

	@Override
	public boolean isLeftMenuEnabled() {
		// Every query shows the exit dialog as a side effect before it reports the left menu as
		// enabled.
		showExitDialog();
		return true;
	}
}
