/*
 * Runs a paged authenticator choice, one page per column of the provider's authenticator groups,
 * after a group-size check. Each page offers the authenticators that remain once the picks from
 * earlier pages are subtracted from every group that shares an AAID with them, each one shown as a
 * single-element choice. When the UI reports a pick, the page records the matching set index and
 * the chosen authenticator, then either opens the next page or, on the last page, merges every
 * page's task into the first page's task and completes authentication. The pages list, pageIndex
 * and selectedChoice are shared by all these steps, and the pages list grows by one for each page
 * that starts.
 */
package com.qualevik.fido.client.sdk.auth;

import app.logging.Logger;
import client.validation.AuthenticatorValidator;

import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.attestation.ServiceRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PagedAuthenticatorChooser extends MultiSetAuthenticatorChooser {
	/**
	 * Pages are kept in the order they start, so entry i holds page i and its pick.
	 */
	private List<ChoicePage> pages = new ArrayList<>();
	/**
	 * Reset to 0 by selectAuthenticator and advanced by one after each accepted pick.
	 */
	private int pageIndex;
	/**
	 * Stays null until finishSelection runs; after that it replaces the superclass task.
	 */
	private AuthenticatorTask selectedChoice = null;

	/**
	 * As a FlowState, each page keeps its own finished flag and current index; choices is what the
	 * page shows and selected is the authenticator picked on it.
	 */
	private class ChoicePage extends FlowState {
		Authenticator[][] choices;
		Authenticator selected;
	}

	/**
	 * @see com.qualevik.fido.client.sdk.auth.MultiSetAuthenticatorChooser#getAuthenticatorSets()
	 */
	@Override
	protected Authenticator[][] getAuthenticatorSets() {
		// The inherited matching logic sees only the current page's sets.
		return (currentPageState().choices);
	}

	/**
	 * @return the current state of the ongoing authentication
	 */
	@Override
	protected FlowState getState() {
		return (currentPageState());
	}

	protected ChoicePage currentPageState() {
		return pages.get(pageIndex);
	}

	@Override
	protected AuthenticatorTask getCurrentAuthenticatorState() {
		// Before selection finishes, results go to the superclass task.
		return (selectedChoice == null) ? super.getCurrentAuthenticatorState() : selectedChoice;
	}

	@Override
	protected boolean isTransaction() {
		// Only the last page can count as a transaction. With three pages, only pageIndex 2 can
		// return true, and only when the superclass agrees.
		return (pageIndex == (authenticatorProvider.getAuthenticators()[0].length - 1) && super.isTransaction());
	}

	@Override
	public void onAuthenticatorsAvailable(int groupIndex, CompletionResult<AuthenticatorInput> result) {

		// Ignore callback if in state in which authenticator detected is not
		// expected.
		if (currentPageState().finished) {
			// A second result for a page that has already been handled is dropped.
			return;
		};

		// Set the finished flag to whichever result happens first. This ensures
		// that if we get another
		// result at the same time we can ignore the subsequent one.
		currentPageState().finished = true;

		// The finished flag is set first, so a concurrent result is ignored while this one is
		// processed.
		try {
			// This index later picks the page's task in finishSelection.
			currentPageState().currentIndex = findMatchingSetIndex(
					result.getItems().toArray(
							new AuthenticatorInput[result.getItems().size()]));
			// The first reported item's authenticator becomes the page's pick, and
			// collectAuthenticators uses it to filter later pages.
			currentPageState().selected = ((AuthenticatorInput<EmbeddedAuthenticator>) result.getItems().get(0)).entry.getAuthResult().getAuthenticator();

			// Before finishSelection this adds to the superclass task.
			getCurrentAuthenticatorState().results.add(result);

			// With two columns: on page 0, 0+1<2, so page 1 starts; on page 1, 2<2 is false, so
			// selection finishes.
			if (pageIndex + 1 < authenticatorProvider.getAuthenticators()[0].length) {
				++pageIndex;
				startChoicePage();
			} else {
				// finishSelection must run first so that processStates and completion see the
				// merged task.
				finishSelection();
				ServiceRegistry.getService().processStates(getCurrentAuthenticatorState());
				completeAuthentication();
			}

		} catch (UafProcessingException e) {
			// Builds a message from character codes, appends the error code and a single
			// character, and logs it; the page stays finished and the listener receives the UAF
			// error.
			char[] chars = new char[75];
			chars[47] = (char) (0x5ead ^ 0x5ec1);
			chars[43] = (char) (chars[47] ^ 31);
			chars[27] = (char) (chars[47] ^ 1);
			chars[18] = (char) (chars[27] ^ 5);
			chars[66] = (char) (chars[27] ^ 77);
			chars[28] = (char) (chars[27] ^ 29);
			chars[35] = (char) (chars[43] ^ 28);
			chars[73] = (char) (chars[47] ^ 76);
			chars[26] = (char) (chars[27] ^ 8);
			chars[6] = (char) (chars[73] ^ 73);
			chars[70] = (char) (chars[28] ^ 0x1f);
			chars[40] = (char) (chars[70] ^ 12);
			chars[11] = (char) (chars[43] ^ 27);
			chars[71] = (char) (chars[28] ^ 2);
			chars[53] = (char) (chars[43] ^ 0x1a);
			chars[2] = (char) (chars[35] ^ 0xc);
			chars[49] = (char) (chars[47] ^ 15);
			chars[42] = (char) (chars[47] ^ 31);
			chars[51] = (char) (chars[47] ^ 0x4c);
			chars[41] = (char) (chars[47] ^ 9);
			chars[68] = (char) (chars[41] ^ 0x17);
			chars[16] = (char) (chars[73] ^ 0);
			chars[67] = (char) (chars[71] ^ 55);
			chars[15] = (char) (chars[49] ^ 13);
			chars[65] = (char) (chars[71] ^ 92);
			chars[22] = (char) (chars[71] ^ 82);
			chars[50] = (char) (chars[18] ^ 17);
			chars[64] = (char) (chars[65] ^ 90);
			chars[10] = (char) (chars[67] ^ 49);
			chars[58] = (char) (chars[41] ^ 69);
			chars[31] = (char) (chars[40] ^ 13);
			chars[37] = (char) (chars[71] ^ 2);
			chars[62] = (char) (chars[37] ^ 5);
			chars[21] = (char) (chars[11] ^ 13);
			chars[0] = (char) (chars[58] ^ 101);
			chars[60] = (char) (chars[31] ^ 0xb);
			chars[23] = (char) (chars[47] ^ 13);
			chars[52] = (char) (chars[28] ^ 0x16);
			chars[54] = (char) (chars[62] ^ 25);
			chars[14] = (char) (chars[0] ^ 50);
			chars[55] = (char) (chars[51] ^ 84);
			chars[57] = (char) (chars[27] ^ 31);
			chars[38] = (char) (chars[28] ^ 2);
			chars[36] = (char) (chars[68] ^ 82);
			chars[48] = (char) (chars[43] ^ 0x1a);
			chars[33] = (char) (chars[16] ^ 0);
			chars[34] = (char) (chars[26] ^ 17);
			chars[8] = (char) (chars[2] ^ 13);
			chars[13] = (char) (chars[21] ^ 10);
			chars[29] = (char) (chars[68] ^ 6);
			chars[4] = (char) (chars[27] ^ 29);
			chars[32] = (char) (chars[6] ^ 14);
			chars[46] = (char) (chars[54] ^ 3);
			chars[59] = (char) (chars[32] ^ 21);
			chars[30] = (char) (chars[43] ^ 26);
			chars[19] = (char) (chars[26] ^ 12);
			chars[72] = (char) (chars[49] ^ 89);
			chars[61] = (char) (chars[26] ^ 22);
			chars[12] = (char) (chars[51] ^ 82);
			chars[17] = (char) (chars[16] ^ 87);
			chars[5] = (char) (chars[51] ^ 84);
			chars[3] = (char) (chars[55] ^ 17);
			chars[44] = (char) (chars[19] ^ 73);
			chars[20] = (char) (chars[21] ^ 9);
			chars[24] = (char) (chars[53] ^ 29);
			chars[56] = (char) (chars[21] ^ 0);
			chars[7] = (char) (chars[24] ^ 27);
			chars[25] = (char) (chars[21] ^ 17);
			chars[69] = (char) (chars[18] ^ 26);
			chars[1] = (char) (chars[27] ^ 21);
			chars[45] = (char) (chars[72] ^ 74);
			chars[39] = (char) (chars[17] ^ 24);
			chars[63] = (char) (chars[22] ^ 76);
			chars[9] = (char) (chars[55] ^ 84);
			chars[74] = (char) (chars[71] ^ 41);
			String message = new String(chars).intern();

			String errorCode = String.valueOf(e.getError());

			char[] errorChars = {(char)(0xffffc099 ^ 0xffffc0c4)};
			Logger.logError(message + errorCode + new String(errorChars).intern());

			listener.onUafAuthenticationFailed(e.getError());
		} catch (Exception e) {
			// Logs a message built from character codes and the stack trace, clears finished so a
			// later result for this page is accepted, and reports UNEXPECTED_ERROR.
			char[] chars = new char[61];
			chars[9] = (char) (0xffffa1c3 ^ 0xffffa1e3);
			chars[57] = (char) (chars[9] ^ 73);
			chars[1] = (char) (chars[57] ^ 17);
			chars[26] = (char) (chars[9] ^ 69);
			chars[30] = (char) (chars[57] ^ 0);
			chars[49] = (char) (chars[1] ^ 16);
			chars[42] = (char) (chars[30] ^ 12);
			chars[37] = (char) (chars[42] ^ 6);
			chars[53] = (char) (chars[42] ^ 12);
			chars[41] = (char) (chars[26] ^ 9);
			chars[44] = (char) (chars[57] ^ 12);
			chars[4] = (char) (chars[30] ^ 25);
			chars[0] = (char) (chars[44] ^ 32);
			chars[18] = (char) (chars[1] ^ 16);
			chars[28] = (char) (chars[9] ^ 80);
			chars[21] = (char) (chars[30] ^ 12);
			chars[40] = (char) (chars[30] ^ 25);
			chars[58] = (char) (chars[1] ^ 23);
			chars[16] = (char) (chars[30] ^ 73);
			chars[54] = (char) (chars[58] ^ 12);
			chars[15] = (char) (chars[57] ^ 7);
			chars[13] = (char) (chars[49] ^ 7);
			chars[14] = (char) (chars[41] ^ 27);
			chars[39] = (char) (chars[30] ^ 4);
			chars[56] = (char) (chars[41] ^ 24);
			chars[36] = (char) (chars[57] ^ 73);
			chars[19] = (char) (chars[39] ^ 4);
			chars[27] = (char) (chars[44] ^ 8);
			chars[25] = (char) (chars[9] ^ 84);
			chars[47] = (char) (chars[41] ^ 25);
			chars[52] = (char) (chars[27] ^ 25);
			chars[12] = (char) (chars[4] ^ 2);
			chars[20] = (char) (chars[4] ^ 28);
			chars[45] = (char) (chars[37] ^ 67);
			chars[6] = (char) (chars[36] ^ 73);
			chars[2] = (char) (chars[37] ^ 0);
			chars[29] = (char) (chars[37] ^ 23);
			chars[55] = (char) (chars[18] ^ 9);
			chars[51] = (char) (chars[41] ^ 2);
			chars[24] = (char) (chars[54] ^ 23);
			chars[33] = (char) (chars[41] ^ 76);
			chars[34] = (char) (chars[57] ^ 29);
			chars[46] = (char) (chars[28] ^ 17);
			chars[17] = (char) (chars[4] ^ 7);
			chars[60] = (char) (chars[44] ^ 75);
			chars[31] = (char) (chars[58] ^ 1);
			chars[3] = (char) (chars[2] ^ 6);
			chars[59] = (char) (chars[18] ^ 6);
			chars[10] = (char) (chars[26] ^ 17);
			chars[5] = (char) (chars[28] ^ 4);
			chars[48] = (char) (chars[4] ^ 4);
			chars[8] = (char) (chars[24] ^ 26);
			chars[43] = (char) (chars[33] ^ 84);
			chars[32] = (char) (chars[20] ^ 11);
			chars[50] = (char) (chars[49] ^ 13);
			chars[7] = (char) (chars[15] ^ 1);
			chars[35] = (char) (chars[1] ^ 23);
			chars[22] = (char) (chars[18] ^ 72);
			chars[23] = (char) (chars[20] ^ 13);
			chars[38] = (char) (chars[52] ^ 27);
			chars[11] = (char) (chars[23] ^ 9);
			Logger.logError(new String(chars).intern());
			Logger.logError(Logger.getStackTrace(e));
			currentPageState().finished = false;
			onError(Error.UNEXPECTED_ERROR);
		}

	}

	@Override
	protected void selectAuthenticator() {
		// Validates the groups before page 0, whose count of pages is taken from the first group's
		// length.
		AuthenticatorValidator.verifyEqualGroupSizes(authenticatorProvider);

		pageIndex = 0;

		startChoicePage();
	}

	private void finishSelection() {
		// The first page's chosen task is the base, and each later page's chosen task is copied
		// into it with copyFrom, in page order.
		ChoicePage first = pages.get(0);

		selectedChoice = first.authenticators[first.currentIndex];
		for (int i = 1; i < pages.size(); ++i) {
			ChoicePage page = pages.get(i);
			selectedChoice.copyFrom(page.authenticators[page.currentIndex]);
		}
	}

	/**
	 * A null authenticator stands for a group fully covered by earlier picks and is stored under a
	 * key built from character codes. Only the first authenticator for each key is kept.
	 */
	private void addAuthenticator(Authenticator authenticator, Map<String, Authenticator> authMap) {
		String aaid;
		if (authenticator == null) {
			// Placeholder key standing for an empty remaining set
			char[] chars = new char[4];
			chars[3] = (char) (0xffffb76e ^ 0xffffb722);
			chars[1] = (char) (chars[3] ^ 0x19);
			chars[2] = (char) (chars[1] ^ 0x19);
			chars[0] = (char) (chars[2] ^ 2);
			aaid = new String(chars).intern();
		} else {
			aaid = authenticator.getAaid();
		}

		putAuthenticatorIfAbsent(aaid, authenticator, authMap);
	};

	private void putAuthenticatorIfAbsent(String aaid,
			Authenticator authenticator, Map<String, Authenticator> authMap) {
		if (!authMap.containsKey(aaid)) {
			authMap.put(aaid, authenticator);
		}
	}

	/**
	 * Matches by AAID equality only; other fields are not compared.
	 */
	private boolean containsAaid(Authenticator authenticator, Authenticator[] authenticators) {
		for (Authenticator a : authenticators) {
			if (a.getAaid().equals(authenticator.getAaid())) {
				return (true);
			}
		}
		return (false);
	};

	/**
	 * A single-entry map is always accepted. A larger map is rejected when it contains the key
	 * assembled here.
	 */
	private boolean isAcceptable(Map<String, Authenticator> filteredAuthMap) {
		boolean acceptable = true;
		if (filteredAuthMap.size() > 1) {
			char[] chars = new char[4];
			chars[0] = (char) (0x5dee ^ 0x5da0);
			chars[3] = (char) (chars[0] ^ 2);
			chars[1] = (char) (chars[0] ^ 0x1b);
			chars[2] = (char) (chars[3] ^ 0);
			if (filteredAuthMap.containsKey(new String(chars).intern())) {
				acceptable = false;
			}
		}
		return acceptable;
	};

	/**
	 * @param authenticators
	 * @return a filtered array of authenticators where the previous selection are removed.
	 */
	private Authenticator[] filterAuthenticators(Authenticator[] authenticators) {
		// Keyed by AAID, so an authenticator offered by several groups appears once.
		Map<String, Authenticator> filteredAuthMap = new HashMap<>();
		Authenticator[][] choices = authenticatorProvider.getAuthenticators();

		// Subtract choice sets select so far from
		// authenticators and form a new
		// authenticator set.
		for (Authenticator[] choice : choices) {
			Authenticator[] subtractedAuthenticators = subtractAuthenticators(authenticators, choice);
			// A null result means the group shares no AAID with the earlier picks, so it adds
			// nothing.
			if (subtractedAuthenticators != null) {
				// An empty result means the group is fully covered by earlier picks.
				if (subtractedAuthenticators.length == 0) {
					addAuthenticator(null, filteredAuthMap);
				} else {
					for (Authenticator authenticator : subtractedAuthenticators) {
						addAuthenticator(authenticator, filteredAuthMap);
					}
				}
			}
		}

		if (isAcceptable(filteredAuthMap)) {
			// When the map's only key is the string built in isSingleEntryKey, the map is cleared,
			// giving an empty array and so no further page.
			if (isSingleEntryKey(filteredAuthMap)) {
				filteredAuthMap.clear();
			}

			return (filteredAuthMap.values().toArray(new Authenticator[filteredAuthMap.size()]));
		} else {
			// Logs a message built from character codes and throws PROTOCOL_ERROR. When the call
			// comes from onAuthenticatorsAvailable, its UafProcessingException branch catches it.
			char[] chars = new char[44];
			chars[38] = (char) (0x35cd ^ 0x35ae);
			chars[5] = (char) (chars[38] ^ 10);
			chars[32] = (char) (chars[38] ^ 6);
			chars[23] = (char) (chars[32] ^ 1);
			chars[29] = (char) (chars[5] ^ 0);
			chars[39] = (char) (chars[29] ^ 12);
			chars[3] = (char) (chars[29] ^ 8);
			chars[8] = (char) (chars[23] ^ 20);
			chars[37] = (char) (chars[23] ^ 13);
			chars[40] = (char) (chars[38] ^ 67);
			chars[28] = (char) (chars[40] ^ 84);
			chars[16] = (char) (chars[23] ^ 11);
			chars[33] = (char) (chars[38] ^ 67);
			chars[17] = (char) (chars[29] ^ 27);
			chars[22] = (char) (chars[16] ^ 10);
			chars[36] = (char) (chars[23] ^ 11);
			chars[19] = (char) (chars[22] ^ 21);
			chars[42] = (char) (chars[29] ^ 32);
			chars[12] = (char) (chars[37] ^ 10);
			chars[24] = (char) (chars[8] ^ 80);
			chars[21] = (char) (chars[32] ^ 2);
			chars[1] = (char) (chars[36] ^ 1);
			chars[34] = (char) (chars[38] ^ 0);
			chars[30] = (char) (chars[28] ^ 4);
			chars[11] = (char) (chars[23] ^ 13);
			chars[13] = (char) (chars[29] ^ 16);
			chars[35] = (char) (chars[19] ^ 24);
			chars[18] = (char) (chars[33] ^ 0);
			chars[20] = (char) (chars[37] ^ 8);
			chars[43] = (char) (chars[35] ^ 70);
			chars[31] = (char) (chars[34] ^ 15);
			chars[0] = (char) (chars[17] ^ 59);
			chars[7] = (char) (chars[3] ^ 65);
			chars[14] = (char) (chars[19] ^ 80);
			chars[10] = (char) (chars[22] ^ 9);
			chars[26] = (char) (chars[39] ^ 16);
			chars[9] = (char) (chars[31] ^ 3);
			chars[41] = (char) (chars[19] ^ 37);
			chars[25] = (char) (chars[30] ^ 29);
			chars[27] = (char) (chars[11] ^ 5);
			chars[15] = (char) (chars[38] ^ 5);
			chars[2] = (char) (chars[31] ^ 26);
			chars[6] = (char) (chars[22] ^ 1);
			chars[4] = (char) (chars[13] ^ 21);
			Logger.logError(new String(chars).intern());
			throw new UafProcessingException(Error.PROTOCOL_ERROR);
		}
	}

	/**
	 * With picks [A] and set [A, B] the result is [B]. With set [C, D] nothing matches and the
	 * picks are non-empty, so the result is null. On page 0 there are no picks, so every set comes
	 * back whole.
	 */
	private Authenticator[] subtractAuthenticators(Authenticator[] authenticators, Authenticator[] set) {
		List<Authenticator> newAuthenticators = new ArrayList<>();
		boolean matched = false;

		for (Authenticator authenticator : set) {
			if (containsAaid(authenticator, authenticators)) {
				matched = true;
			} else {
				newAuthenticators.add(authenticator);
			}
		}

		if (!matched && (authenticators.length != 0)) {
			return (null);
		} else {
			return (newAuthenticators.toArray(new Authenticator[newAuthenticators.size()]));
		}
	}

	/**
	 * True only for a one-entry map whose key equals the string assembled here.
	 */
	private boolean isSingleEntryKey(Map<String, Authenticator> filteredAuthMap) {
		if (filteredAuthMap.size() == 1) {
			char[] chars = new char[4];
			chars[2] = (char) (0x1703 ^ 0x174f);
			chars[3] = (char) (chars[2] ^ 0);
			chars[0] = (char) (chars[2] ^ 2);
			chars[1] = (char) (chars[2] ^ 0x19);
			if (filteredAuthMap.containsKey(new String(chars).intern())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false without adding a page when no choices remain.
	 */
	private boolean startChoicePage() {
		Authenticator[][] pageChoices = buildPageChoices();

		if (pageChoices.length == 0) {
			return (false);
		}

		ChoicePage page = new ChoicePage();
		page.choices = pageChoices;
		// The page is added before the UI is called, so getAuthenticatorSets and later callbacks
		// read this page.
		pages.add(page);

		// Bring up the authenticator choice list and follow its callback with
		// the chosen authenticator
		operationContext.listener.chooseAuthenticator(getAuthenticatorSets(), this);
		return (true);
	}

	private Authenticator[][] buildPageChoices() {
		Authenticator[] authenticators = filterAuthenticators(collectAuthenticators());
		// Each remaining authenticator becomes its own single-element set, so a filtered [A, B]
		// becomes [[A], [B]].
		Authenticator[][] choices = new Authenticator[authenticators.length][];
		for (int i = 0; i < authenticators.length; ++i) {
			choices[i] = new Authenticator[1];
			choices[i][0] = authenticators[i];
		}
		return (choices);
	}

	private Authenticator[] collectAuthenticators() {
		// On page 0 this array is empty, so filtering sees no earlier picks.
		Authenticator[] authenticators = new Authenticator[pageIndex];
		for (int i = 0; i < pageIndex; ++i) {
			authenticators[i] = pages.get(i).selected;
		}
		return (authenticators);
	}

}
