package com.qualevik.fido.client.sdk.ui;

import app.auth.store.AuthenticatorStore;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.exception.FragmentInitializationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter to move through different Capture fragments depending on which authenticator is
 * chosen.
 */
public class CaptureFragmentPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Page shown while locked. It is not checked against the map, so a position with no entry
	 * yields a null fragment.
	 */
	private int lockedPosition;
    private boolean authentication = false;
	/**
	 * Stays false for the FragmentManager-only constructor, so pages are spinners until activate()
	 * follows setAuthenticators().
	 */
	private boolean activated = false;
	private boolean locked = false;

	private Map<Integer, PagedUIAuthenticator> pagedAuthenticators;

	/**
	 * Constructs a pager adapter with the given fragment manager.
	 */
	public CaptureFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Constructs a pager adapter from an authenticator group.
	 */
	public CaptureFragmentPagerAdapter(FragmentManager fm, PagedUIAuthenticators pagedAuthenticatorsGroup) {
		super(fm);
		// Unlike the single-argument constructor, this one starts activated, so the first getItem
		// calls already build capture fragments.
		fillAuthenticators(pagedAuthenticatorsGroup.getPagedUIAuthenticators());
        authentication = pagedAuthenticatorsGroup.isAuthentication();
        activated = true;
	}

	/**
	 * Rebuilds an obfuscated bundle key from the given seed.
	 */
	private char[] messageKeyChars(int seed) {
		char[] chars = new char[19];
		// Each later element is XORed from one already assigned, so the seed alone fixes the whole
		// key and these statements cannot be reordered.
		chars[16] = (char) (-29156 ^ seed);
		chars[3] = (char) (chars[16] ^ 19);
		chars[2] = (char) (chars[16] ^ 21);
		chars[10] = (char) (chars[16] ^ 19);
		chars[13] = (char) (chars[10] ^ 23);
		chars[4] = (char) (chars[16] ^ 0);
		chars[9] = (char) (chars[2] ^ 27);
		chars[6] = (char) (chars[2] ^ 17);
		chars[5] = (char) (chars[4] ^ 79);
		chars[17] = (char) (chars[6] ^ 2);
		chars[15] = (char) (chars[10] ^ 1);
		chars[11] = (char) (chars[16] ^ 79);
		chars[12] = (char) (chars[5] ^ 67);
		chars[0] = (char) (chars[9] ^ 10);
		chars[18] = (char) (chars[9] ^ 10);
		chars[14] = (char) (chars[5] ^ 93);
		chars[8] = (char) (chars[17] ^ 21);
		chars[7] = (char) (chars[18] ^ 23);
		chars[1] = (char) (chars[18] ^ 29);
		return chars;
	}

	/**
	 * Finds the entry whose authenticator has the given factor, including its position.
	 */
	private Map.Entry<Integer, PagedUIAuthenticator> findEntryByFactor(Authenticator.Factor factor) {
		// If several entries share this factor, HashMap iteration order decides which one is
		// returned. Returns null when none match.
		Map.Entry<Integer, PagedUIAuthenticator> result = null;
		for (Map.Entry<Integer, PagedUIAuthenticator> entry : pagedAuthenticators.entrySet()) {
			if (UIHelper.getFactor(entry.getValue().metadata) == factor) {
				result = entry;
				break;
			}
		}
		return result;
	}

	/**
	 * Rebuilds an obfuscated bundle key from the given seed.
	 */
	private char[] codeKeyChars(int seed) {
		char[] chars = new char[16];
		// As in messageKeyChars, every element follows from this seed-derived one.
		chars[9] = (char) (8950 ^ seed);
		chars[13] = (char) (chars[9] ^ 0);
		chars[6] = (char) (chars[13] ^ 10);
		chars[8] = (char) (chars[13] ^ 29);
		chars[15] = (char) (chars[9] ^ 10);
		chars[5] = (char) (chars[9] ^ 65);
		chars[4] = (char) (chars[8] ^ 19);
		chars[11] = (char) (chars[4] ^ 79);
		chars[7] = (char) (chars[9] ^ 29);
		chars[14] = (char) (chars[9] ^ 11);
		chars[3] = (char) (chars[15] ^ 23);
		chars[0] = (char) (chars[6] ^ 0);
		chars[10] = (char) (chars[8] ^ 0);
		chars[12] = (char) (chars[4] ^ 2);
		chars[1] = (char) (chars[5] ^ 86);
		chars[2] = (char) (chars[4] ^ 21);
		return chars;
	}

	/**
	 * Finds the entry whose authenticator has the given aaid, including its position.
	 */
	private Map.Entry<Integer, PagedUIAuthenticator> findEntryByAaid(String aaid) {
		Map.Entry<Integer, PagedUIAuthenticator> result = null;
		for (Map.Entry<Integer, PagedUIAuthenticator> entry : pagedAuthenticators.entrySet()) {
			if (entry.getValue().metadata.getAaid().equals(aaid)) {
				result = entry;
				break;
			}
		}
		return result;
	}

	/**
	 * Rebuilds an obfuscated bundle key from the given seed.
	 */
	private char[] unlockDelayKeyChars(int seed) {
		char[] chars = new char[17];
		// Same scheme: all elements derive from this one, so only the seed varies the result.
		chars[13] = (char) (21671 ^ seed);
		chars[12] = (char) (chars[13] ^ 90);
		chars[11] = (char) (chars[13] ^ 31);
		chars[16] = (char) (chars[13] ^ 17);
		chars[5] = (char) (chars[12] ^ 0);
		chars[14] = (char) (chars[12] ^ 71);
		chars[8] = (char) (chars[13] ^ 24);
		chars[3] = (char) (chars[5] ^ 92);
		chars[10] = (char) (chars[16] ^ 6);
		chars[7] = (char) (chars[8] ^ 2);
		chars[6] = (char) (chars[11] ^ 30);
		chars[15] = (char) (chars[12] ^ 67);
		chars[9] = (char) (chars[15] ^ 2);
		chars[4] = (char) (chars[16] ^ 4);
		chars[0] = (char) (chars[12] ^ 75);
		chars[2] = (char) (chars[4] ^ 21);
		chars[1] = (char) (chars[13] ^ 12);
		return chars;
	}

	/**
	 * Finds the entry whose authenticator group has the given set of factors, including its position.
	 */
	private Map.Entry<Integer, PagedUIAuthenticator> findEntryByFactors(Authenticator.Factor[] factors) {
		Map.Entry<Integer, PagedUIAuthenticator> result = null;
		for (Map.Entry<Integer, PagedUIAuthenticator> entry : pagedAuthenticators.entrySet()) {
			if (matchesFactors(entry.getValue(), factors)) {
				result = entry;
				break;
			}
		}
		return result;
	}

	/**
	 * Finds the entry whose authenticator group has the given set of aaids, including its position.
	 */
	private Map.Entry<Integer, PagedUIAuthenticator> findEntryByAaids(String[] aaid) {
		Map.Entry<Integer, PagedUIAuthenticator> result = null;
		for (Map.Entry<Integer, PagedUIAuthenticator> entry : pagedAuthenticators.entrySet()) {
			if (matchesAaids(entry.getValue(), aaid)) {
				result = entry;
				break;
			}
		}
		return result;
	}

	/**
	 * Swaps the found entry into destinationIndex and moves the previous occupant to the found
	 * entry's old key. For example, {0:A, 1:B, 2:C} with entry 2:C and destination 0 gives {0:C,
	 * 1:B, 2:A}. If the destination held nothing, the entry is moved and its old key is left
	 * empty, so the map keeps its size but loses that key.
	 */
	private void placeAuthenticator(PagedUIAuthenticator currentAuthenticator, Map.Entry<Integer, PagedUIAuthenticator> entry, int destinationIndex) {
		if (currentAuthenticator != null) {
			pagedAuthenticators.remove(destinationIndex);
		}
		pagedAuthenticators.remove(entry.getKey());
		if (currentAuthenticator != null) {
			pagedAuthenticators.put(entry.getKey(), currentAuthenticator);
		}
		pagedAuthenticators.put(destinationIndex, entry.getValue());
	}

	private void fillAuthenticators(PagedUIAuthenticator[] pua) {

		// Replaces the whole map and drops earlier positions. Positions follow array order, so an
		// empty array gives getCount 0 once the pager is activated and unlocked.
		pagedAuthenticators = new HashMap<Integer, PagedUIAuthenticator>();

		for (int i = 0; i < pua.length; i++) {
			pagedAuthenticators.put(i, pua[i]);
		}
	}

	/**
	 * The match is order-sensitive: the arrays must have the same length and the same factor at
	 * each index. Two empty arrays match.
	 */
	private boolean matchesFactors(PagedUIAuthenticator puag, Authenticator.Factor[] factors) {
		boolean result = false;
		Authenticator.Factor[] puagFactors = extractFactors(puag.listener);
		if (puagFactors.length == factors.length) {
			result = true;
			for (int i = 0; i < puagFactors.length; i++) {
				if (puagFactors[i] != factors[i]) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Same rule as matchesFactors, compared with String.equals. Elements of the argument array are
	 * dereferenced, so they must not be null.
	 */
	private boolean matchesAaids(PagedUIAuthenticator puag, String[] aaids) {
		boolean result = false;
		String[] puagAaids = puag.listener.getAaids();
		if (puagAaids.length == aaids.length) {
			result = true;
			for (int i = 0; i < puagAaids.length; i++) {
				if (!aaids[i].equals(puagAaids[i])) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Extracts the factor from the authenticator group (corresponding to each pager).
	 */
	private Authenticator.Factor[] extractFactors(AuthenticatorGroup puag) {
		// Each aaid is resolved through the group's registry. The result keeps the group's aaid
		// order, which matchesFactors compares index by index.
		Authenticator.Factor[] factors = new Authenticator.Factor[puag.getAaids().length];
		for (int i = 0; i < puag.getAaids().length; i++) {
			factors[i] = UIHelper.getFactor(AuthenticatorStore.getInstance().getAuthenticator(puag.getAaids()[i]));
		}
		return factors;
	}

	/**
	 * Construct an array of aaids from a list of metadata objects.
	 */
	private String[] toAaids(com.qualevik.fido.client.sdk.model.Authenticator[] authenticators) {
		String[] result = new String[authenticators.length];
		for (int i = 0; i < authenticators.length; i++) {
			result[i] = authenticators[i].getAaid();
		}
		return result;
	}

	/**
	 * Activates the ViewPager by allowing the UI fragment of the current authenticator to be displayed to
	 * the user allowing them to capture data using the current authenticator.
	 */
	public void activate() {
		// Does nothing before authenticators are set, so the pager never becomes active without a
		// map.
		if (pagedAuthenticators != null) {
			activated = true;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Deactivates the ViewPager preventing the UI fragment of the current authenticator from being displayed to the user
	 * preventing them from capturing data using the current authenticator.
	 */
	public void deactivate() {
		if (pagedAuthenticators != null) {
			activated = false;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Obtains the authenticator metadata for the pager item at the given position.
	 */
	public com.qualevik.fido.client.sdk.model.Authenticator getAuthenticatorMetadata(int position) {
		com.qualevik.fido.client.sdk.model.Authenticator result = null;
		if (pagedAuthenticators != null) {
			PagedUIAuthenticator puc = pagedAuthenticators.get(position);
			if (puc != null) {
				result = puc.metadata;
			}
		}
		return result;
	}

	/**
	 * Obtains the set of authenticator metadata for the pager item at the given index.
	 */
	public com.qualevik.fido.client.sdk.model.Authenticator[] getAuthenticatorMetadataSet(int index) {
		com.qualevik.fido.client.sdk.model.Authenticator[] result = null;
		if (pagedAuthenticators != null) {
			PagedUIAuthenticator uia = pagedAuthenticators.get(index);
			if (uia != null) {
				// Metadata follows the listener's aaid order. The result is null when no entry
				// exists at index.
				List<com.qualevik.fido.client.sdk.model.Authenticator> ma = new ArrayList<com.qualevik.fido.client.sdk.model.Authenticator>();
				for (String aaid : uia.listener.getAaids()) {
					ma.add(AuthenticatorStore.getInstance().getAuthenticator(aaid));
				}
				result = ma.toArray(new com.qualevik.fido.client.sdk.model.Authenticator[ma.size()]);
			}
		}
		return result;
	}

	/**
	 * Creates a fragment to act as the UI interface to obtain the authenticator data
	 * from the screen.
	 *
	 * @return Fragment
	 */
	protected Fragment getCaptureFragment(int position) {

		Fragment result = null;
		// This is reached only while activated, and activated is set only when a map exists, so
		// this lookup never runs on a null map.
		PagedUIAuthenticator currentAuthenticator = pagedAuthenticators.get(position);
		if (currentAuthenticator != null) {
			try {
				result = currentAuthenticator.getFragment();
			} catch (FragmentInitializationException e) {
				result = getErrorFragment(e);
			} catch (Exception e) {
				char[] decodeChars2 = new char[11];
				decodeChars2[6] = (char) (30444 ^ 30341);
				decodeChars2[3] = (char) (decodeChars2[6] ^ 12);
				decodeChars2[2] = (char) (decodeChars2[3] ^ 6);
				decodeChars2[9] = (char) (decodeChars2[3] ^ 95);
				decodeChars2[4] = (char) (decodeChars2[2] ^ 19);
				decodeChars2[5] = (char) (decodeChars2[6] ^ 29);
				decodeChars2[0] = (char) (decodeChars2[5] ^ 49);
				decodeChars2[1] = (char) (decodeChars2[0] ^ 61);
				decodeChars2[8] = (char) (decodeChars2[2] ^ 13);
				decodeChars2[10] = (char) (decodeChars2[0] ^ 101);
				decodeChars2[7] = (char) (decodeChars2[1] ^ 23);
				// String concatenation appends "null" when the exception has no message.
				String message = new String(decodeChars2).intern() + e.getMessage();
				char[] tagChars = new char[4];
				tagChars[0] = (char) (-724 ^ -664);
				tagChars[2] = (char) (tagChars[0] ^ 11);
				tagChars[3] = (char) (tagChars[0] ^ 10);
				tagChars[1] = (char) (tagChars[0] ^ 5);
				Log.d(new String(tagChars).intern(), message);
				// Any other failure shows the error page too, as the pager needs a fragment.
				result = getErrorFragment(new FragmentInitializationException(
						com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR.getCode(), e.getMessage()));
			}
		}
		return result;
	}

	/**
	 * Obtains the number of fragments to be shown to the user for capture.  If authentication
	 * is locked then there will only be one fragment to display.  If activated but not locked
	 * then the number of fragments will be the number of authenticators that have been
	 * set.  If not activated then there will be one fragment to display.
	 */
	@Override
	public int getCount() {
		// When not activated or when locked, there is one page: the spinner or the locked
		// fragment. When activated and unlocked with no map, there are zero pages. Example: three
		// authenticators, activated and unlocked, gives 3.
		int result = 1;
		if (!locked && activated) {
			if (pagedAuthenticators != null) {
				result = pagedAuthenticators.size();
			} else {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Builds an error fragment whose arguments describe the initialization failure.
	 */
	protected Fragment getErrorFragment(FragmentInitializationException e) {
		Bundle bundle = new Bundle();
		int code = e.getCode();
		// Each seed expression determines its argument name. Changing any constant here or in the
		// key builders renames the argument, so any reader of these arguments must use the same
		// names.
		char[] decodeChars = codeKeyChars((0x6d6edf73 ^ 0x1c0fd48) + 94);
		bundle.putInt(new String(decodeChars).intern(), code);
		String message = e.getMessage();
		char[] decodeChars2 = messageKeyChars(9 - 1895654325 ^ 0xb8261229);
		bundle.putString(new String(decodeChars2).intern(), message);
		int secondsUntilUnlocked = e.getSecondsUntilUnlocked();
		char[] decodeChars3 = unlockDelayKeyChars(55 - 847289435 ^ 0xe2d4370f);
		bundle.putInt(new String(decodeChars3).intern(), secondsUntilUnlocked);
		Fragment result = new ErrorFragment();
		result.setArguments(bundle);
		return result;

	}

	@Override
	public Fragment getItem(int position) {
		Fragment result = null;
		// While inactive, every position gets a new spinner.
		if (!activated) {
			result = new SpinnerFragment();
		} else {
			// While locked, every page request goes to lockedPosition, matching the single page
			// getCount reports.
			Fragment fragment = getCaptureFragment(locked ? lockedPosition : position);
			if (fragment != null) {
				result = fragment;
			}
		}
		return result;
	}

	/**
	 * Required when updates are made to the adapter so that the whole viewpager is refreshed.
	 * Returns POSITION_NONE (-2).
	 */
	@Override
	public int getItemPosition(Object object) {
		// Makes the pager discard and recreate every fragment after notifyDataSetChanged. Without
		// it, the ViewPager adapter's default of keeping pages would leave spinner or locked pages
		// on screen after activate(), setLocked() or updateAuthenticator().
		return -2;
	}

	/**
	 * Obtains the position of the authenticator in the view pager corresponding
	 * to the authenticator metadata passed in.
	 *
	 * @param metadata
	 */
	public int getPosition(com.qualevik.fido.client.sdk.model.Authenticator metadata) {
		// -1 means no match, a null argument, or no authenticators set.
		int result = -1;
		if (metadata != null) {
			result = getPosition(metadata.getAaid());
		}
		return result;
	}

	/**
	 * Obtains the position of the authenticator in the view pager corresponding
	 * to the factor passed in.
	 *
	 * @param factor
	 */
	public int getPosition(Authenticator.Factor factor) {
		int result = -1;
		if (pagedAuthenticators != null) {
			if (factor != null) {
				for (Map.Entry<Integer, PagedUIAuthenticator> entry : pagedAuthenticators.entrySet()) {
					if (UIHelper.getFactor(entry.getValue().metadata) == factor) {
						result = entry.getKey();
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Obtains the position of the authenticator in the view pager corresponding
	 * to the aaid passed in.
	 *
	 * @param aaid
	 */
	public int getPosition(String aaid) {
		int result = -1;
		if (pagedAuthenticators != null) {
			if (aaid != null) {
				for (Map.Entry<Integer, PagedUIAuthenticator> entry : pagedAuthenticators.entrySet()) {
					if (entry.getValue().metadata.getAaid().equals(aaid)) {
						result = entry.getKey();
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Obtains the position of the authenticator in the view pager corresponding
	 * to the set of authenticator metadata passed in.
	 *
	 * @param metadata
	 */
	public int getPosition(com.qualevik.fido.client.sdk.model.Authenticator[] metadata) {
		int result = -1;
		if (metadata != null) {
			// Matching is by the whole ordered aaid list, not by factor.
			result = getPosition(toAaids(metadata));
		}
		return result;
	}

	/**
	 * Obtains the position of the authenticator in the view pager corresponding
	 * to the set of factors passed in.
	 *
	 * @param factors
	 */
	public int getPosition(Authenticator.Factor[] factors) {
		int result = -1;
		if (pagedAuthenticators != null) {
			if (factors != null) {
				for (Map.Entry<Integer, PagedUIAuthenticator> entry : pagedAuthenticators.entrySet()) {
					if (matchesFactors(entry.getValue(), factors)) {
						result = entry.getKey();
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Obtains the position of the authenticator in the view pager corresponding
	 * to the set of aaids passed in.
	 *
	 * @param aaids
	 */
	public int getPosition(String[] aaids) {
		int result = -1;
		if (pagedAuthenticators != null) {
			if (aaids != null) {
				for (Map.Entry<Integer, PagedUIAuthenticator> entry : pagedAuthenticators.entrySet()) {
					if (matchesAaids(entry.getValue(), aaids)) {
						result = entry.getKey();
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Obtains the activation status of the view pager.
	 *
	 * @return A boolean indicating whether the view pager is activated (true) or not (false).
	 */
	public boolean isActivated() {
		return this.activated;
	}

	/**
	 * Determines if the view pager is currently being locked from the user.
	 * <p>
	 * If locked then the viewpager will display only the UI fragment at the locked position.
	 * If unlocked then the view pager will display all UI fragments for the authenticators,
	 * which will be scrollable by the user.
	 *
	 * @return A boolean indicating whether the pager is locked.
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * Initializes the view pager with the set of authenticators that can be used
	 * to capture data.
	 *
	 * @param pagedAuthenticators The collection of paged authenticators that will be displayed for capture in the viewpager.
	 */
	public void setAuthenticators(PagedUIAuthenticators pagedAuthenticators) {
		// Does not touch activated or notify the pager. Callers must call activate() or refresh
		// the pager to show the new pages.
		fillAuthenticators(pagedAuthenticators.getPagedUIAuthenticators());
        authentication = pagedAuthenticators.isAuthentication();
	}

	/**
	 * Sets the locked status of the view pager.
	 *
	 * @param locked
	 * @param lockedPosition
	 */
	public void setLocked(boolean locked, int lockedPosition) {
		// The position is stored even when unlocking, but it is read only while locked.
		this.locked = locked;
		this.lockedPosition = lockedPosition;
		this.notifyDataSetChanged();
	}

	/**
	 * Obtains the position of the item with the aaid of the metadata passed in and
	 * if found, places it at the given pager index.
	 *
	 * @param metadata The authenticator metadata to set the current item to.
	 *
	 * @return
	 */
	public boolean setPosition(com.qualevik.fido.client.sdk.model.Authenticator metadata, int currentIndex) {
		boolean result = false;
		if (metadata != null) {
			result = setPosition(metadata.getAaid(), currentIndex);
		}
		return result;
	}

	/**
	 * Obtains the position of the item with the factor passed in and
	 * if found, sets the factor of the current pager item.
	 *
	 * @param factor The factor to set the current item to.
	 *
	 * @return
	 */
	public boolean setPosition(Authenticator.Factor factor, int currentIndex) {
		// Returns true when the index already holds this factor or a match was swapped in. Returns
		// false for a null factor, no map, or no match. The pager is not notified here.
		boolean result = false;
		if (pagedAuthenticators != null) {
			if (factor != null) {
				PagedUIAuthenticator currentAuthenticator = pagedAuthenticators.get(currentIndex);
				// The comparison is by factor only, so an entry already holding this factor stays
				// put even if another entry also matches.
				if (currentAuthenticator == null || UIHelper.getFactor(currentAuthenticator.metadata) != factor) {
					Map.Entry<Integer, PagedUIAuthenticator> entry = findEntryByFactor(factor);
					if (entry != null) {
						placeAuthenticator(currentAuthenticator, entry, currentIndex);
						result = true;
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Obtains the position of the item with the aaid passed in and
	 * if found, sets the factor of the current pager item.
	 *
	 * @param aaid The aaid to set the current item to.
	 *
	 * @return
	 */
	public boolean setPosition(String aaid, int currentIndex) {
		boolean result = false;
		if (pagedAuthenticators != null) {
			if (aaid != null) {
				PagedUIAuthenticator currentAuthenticator = pagedAuthenticators.get(currentIndex);
				// If the index already shows this aaid, nothing moves and the result is true.
				if (currentAuthenticator == null || !currentAuthenticator.metadata.getAaid().equals(aaid)) {
					Map.Entry<Integer, PagedUIAuthenticator> entry = findEntryByAaid(aaid);
					if (entry != null) {
						placeAuthenticator(currentAuthenticator, entry, currentIndex);
						result = true;
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Obtains the position of the item with the set of authenticator metadata passed in and
	 * if found, places it at the given pager index.
	 *
	 * @param metadata The set of authenticator metadata to set the current item to.
	 *
	 * @return
	 */
	public boolean setPosition(com.qualevik.fido.client.sdk.model.Authenticator[] metadata, int currentIndex) {
		boolean result = false;
		if (metadata != null) {
			result = setPosition(toAaids(metadata), currentIndex);
		}
		return result;
	}

	/**
	 * Obtains the position of the item with the set of factors passed in and
	 * if found, sets the factor of the current pager item.
	 *
	 * @param factors The set of factors to set the current item to.
	 *
	 * @return
	 */
	public boolean setPosition(Authenticator.Factor[] factors, int currentIndex) {
		boolean result = false;
		if (pagedAuthenticators != null) {
			if (factors != null) {
				PagedUIAuthenticator currentAuthenticator = pagedAuthenticators.get(currentIndex);
				if (currentAuthenticator == null || !matchesFactors(currentAuthenticator, factors)) {
					Map.Entry<Integer, PagedUIAuthenticator> entry = findEntryByFactors(factors);
					if (entry != null) {
						placeAuthenticator(currentAuthenticator, entry, currentIndex);
						result = true;
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Obtains the position of the item with the set of aaids passed in and
	 * if found, places it at the given pager index.
	 *
	 * @param aaids The set of aaids to set the current item to.
	 * @return
	 */
	public boolean setPosition(String[] aaids, int currentIndex) {
		boolean result = false;
		if (pagedAuthenticators != null) {
			if (aaids != null) {
				PagedUIAuthenticator currentAuthenticator = pagedAuthenticators.get(currentIndex);
				// An order-sensitive list match, so the same aaids in another order count as
				// different.
				if (currentAuthenticator == null || !matchesAaids(currentAuthenticator, aaids)) {
					Map.Entry<Integer, PagedUIAuthenticator> entry = findEntryByAaids(aaids);
					if (entry != null) {
						placeAuthenticator(currentAuthenticator, entry, currentIndex);
						result = true;
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Updates an authenticator in the viewpager dependent on the set of authenticators passed in.
	 * <p>
	 * The index corresponds to the authenticator that is currently in the viewpager that the user requires to be
	 * changed.
	 * <p>
	 * If the set of authenticators passed contains more than one authenticator then an exception is thrown.
	 *
	 * @param uas          The collection of authenticator UI elements to be updated.
	 * @param selectedItem The index of the paged authenticator to be modified.
	 */
	public void updateAuthenticator(PagedUIAuthenticators uas, int selectedItem) {
		PagedUIAuthenticator[] updated = uas.getPagedUIAuthenticators();
		// At most one replacement is accepted. The message is built at run time.
		if (updated.length > 1) {
			char[] decodeChars8 = new char[38];
			decodeChars8[3] = (char) (63180 ^ 63157);
			decodeChars8[23] = (char) (decodeChars8[3] ^ 26);
			decodeChars8[31] = (char) (decodeChars8[23] ^ 19);
			decodeChars8[33] = (char) (decodeChars8[23] ^ 2);
			decodeChars8[15] = (char) (decodeChars8[31] ^ 4);
			decodeChars8[12] = (char) (decodeChars8[15] ^ 28);
			decodeChars8[11] = (char) (decodeChars8[33] ^ 21);
			decodeChars8[13] = (char) (decodeChars8[12] ^ 13);
			decodeChars8[19] = (char) (decodeChars8[31] ^ 4);
			decodeChars8[35] = (char) (decodeChars8[31] ^ 21);
			decodeChars8[32] = (char) (decodeChars8[35] ^ 1);
			decodeChars8[25] = (char) (decodeChars8[35] ^ 11);
			decodeChars8[10] = (char) (decodeChars8[23] ^ 22);
			decodeChars8[36] = (char) (decodeChars8[25] ^ 10);
			decodeChars8[0] = (char) (decodeChars8[12] ^ 39);
			decodeChars8[37] = (char) (decodeChars8[25] ^ 64);
			decodeChars8[30] = (char) (decodeChars8[25] ^ 27);
			decodeChars8[16] = (char) (decodeChars8[33] ^ 8);
			decodeChars8[22] = (char) (decodeChars8[32] ^ 68);
			decodeChars8[24] = (char) (decodeChars8[15] ^ 21);
			decodeChars8[7] = (char) (decodeChars8[0] ^ 42);
			decodeChars8[9] = (char) (decodeChars8[12] ^ 9);
			decodeChars8[17] = (char) (decodeChars8[11] ^ 23);
			decodeChars8[4] = (char) (decodeChars8[32] ^ 68);
			decodeChars8[8] = (char) (decodeChars8[17] ^ 67);
			decodeChars8[34] = (char) (decodeChars8[30] ^ 1);
			decodeChars8[21] = (char) (decodeChars8[16] ^ 27);
			decodeChars8[26] = (char) (decodeChars8[12] ^ 72);
			decodeChars8[27] = (char) (decodeChars8[22] ^ 66);
			decodeChars8[29] = (char) (decodeChars8[35] ^ 69);
			decodeChars8[18] = (char) (decodeChars8[25] ^ 15);
			decodeChars8[28] = (char) (decodeChars8[32] ^ 1);
			decodeChars8[1] = (char) (decodeChars8[18] ^ 15);
			decodeChars8[14] = (char) (decodeChars8[7] ^ 11);
			decodeChars8[6] = (char) (decodeChars8[7] ^ 11);
			decodeChars8[20] = (char) (decodeChars8[33] ^ 14);
			decodeChars8[2] = (char) (decodeChars8[32] ^ 8);
			decodeChars8[5] = (char) (decodeChars8[3] ^ 22);
			throw new IllegalArgumentException(new String(decodeChars8).intern());
		}
		// An index not in the map is ignored, but the pager is still refreshed below.
		if (pagedAuthenticators != null && updated.length > 0 && pagedAuthenticators.containsKey(selectedItem)) {
			pagedAuthenticators.remove(selectedItem);
			pagedAuthenticators.put(selectedItem, uas.getPagedUIAuthenticators()[0]);
		}
		this.notifyDataSetChanged();
	}

}
