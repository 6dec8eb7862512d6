/*
 * Chooses which of an authentication request's transactions to display, and rejects the request
 * when any transaction has an unsupported content type or none qualifies. selectTransaction walks
 * the list once and keeps the first transaction of the fallback type from defaultContentTypeChars.
 * Transactions of the type from scaledContentTypeChars replace that fallback, and among several of
 * them pickTransaction ranks by PNG bit depth and then by scaleFactor against the device screen.
 * The screen size is read from the window service of the session's context at most once per call.
 * The content-type and error texts come from the static char-array builders.
 */
package com.qualevik.fido.client.sdk.auth.display;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import app.logging.Logger;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.DisplayPNGCharacteristicsDescriptor;
import com.qualevik.fido.client.sdk.model.Transaction;

/**
 * Selects a transaction to authenticate, by PNG bit depth and then by fit to the screen size (in that
 * order of priority). Only selects transactions that have a supported content type.
 */
public class ScreenTransactionSelector implements TransactionSelector {

	/**
	 * Returns a new 10-char array holding the fallback content type. Every entry follows from the
	 * key through XORs in this order, so the caller's key and this sequence together fix the text.
	 */
	private static char[] defaultContentTypeChars(int key) {
		char[] chars = new char[10];
		chars[1] = (char) (0xffffdbd2 ^ key);
		chars[9] = (char) (chars[1] ^ 0xb);
		chars[6] = (char) (chars[1] ^ 9);
		chars[2] = (char) (chars[1] ^ 0x1d);
		chars[5] = (char) (chars[1] ^ 0x15);
		chars[0] = (char) (chars[6] ^ 0x18);
		chars[7] = (char) (chars[9] ^ 0xf);
		chars[4] = (char) (chars[0] ^ 0x5b);
		chars[3] = (char) (chars[5] ^ 4);
		chars[8] = (char) (chars[5] ^ 0x19);
		return chars;
	}

	/**
	 * Returns the 39-char message logged before an unsupported content type is rejected. The
	 * offending type is appended after it.
	 */
	private static char[] unsupportedTypeMessageChars(int key) {
		char[] chars = new char[39];
		chars[12] = (char) (0x6a37 ^ key);
		chars[27] = (char) (chars[12] ^ 0x4e);
		chars[35] = (char) (chars[27] ^ 0x1e);
		chars[13] = (char) (chars[35] ^ 4);
		chars[34] = (char) (chars[35] ^ 9);
		chars[25] = (char) (chars[12] ^ 0x43);
		chars[5] = (char) (chars[35] ^ 0x1f);
		chars[17] = (char) (chars[13] ^ 7);
		chars[26] = (char) (chars[34] ^ 0x16);
		chars[19] = (char) (chars[5] ^ 0xc);
		chars[14] = (char) (chars[19] ^ 0x11);
		chars[7] = (char) (chars[19] ^ 0xd);
		chars[30] = (char) (chars[12] ^ 0x4e);
		chars[22] = (char) (chars[19] ^ 0xc);
		chars[16] = (char) (chars[34] ^ 0x17);
		chars[37] = (char) (chars[26] ^ 0x55);
		chars[6] = (char) (chars[13] ^ 0x13);
		chars[21] = (char) (chars[30] ^ 7);
		chars[15] = (char) (chars[12] ^ 0x41);
		chars[33] = (char) (chars[27] ^ 0x1a);
		chars[29] = (char) (chars[34] ^ 0x1c);
		chars[36] = (char) (chars[6] ^ 2);
		chars[3] = (char) (chars[30] ^ 0xb);
		chars[24] = (char) (chars[17] ^ 0x53);
		chars[23] = (char) (chars[25] ^ 0xd);
		chars[2] = (char) (chars[36] ^ 0x17);
		chars[1] = (char) (chars[2] ^ 0x1c);
		chars[18] = (char) (chars[23] ^ 0xf);
		chars[32] = (char) (chars[29] ^ 0x45);
		chars[20] = (char) (chars[13] ^ 0);
		chars[9] = (char) (chars[32] ^ 0x53);
		chars[38] = (char) (chars[12] ^ 0);
		chars[31] = (char) (chars[20] ^ 0);
		chars[11] = (char) (chars[22] ^ 0xb);
		chars[8] = (char) (chars[7] ^ 7);
		chars[28] = (char) (chars[9] ^ 7);
		chars[10] = (char) (chars[3] ^ 0);
		chars[0] = (char) (chars[10] ^ 0x30);
		chars[4] = (char) (chars[9] ^ 0x10);
		return chars;
	}

	/**
	 * Returns the 9-char content type whose transactions compete by bit depth and scale. As in the
	 * other builders, each entry derives from earlier ones, so reordering the steps changes the
	 * result.
	 */
	private static char[] scaledContentTypeChars(int key) {
		char[] chars = new char[9];
		chars[0] = (char) (0x1b94 ^ key);
		chars[7] = (char) (chars[0] ^ 7);
		chars[3] = (char) (chars[7] ^ 9);
		chars[5] = (char) (chars[7] ^ 0x41);
		chars[2] = (char) (chars[3] ^ 6);
		chars[8] = (char) (chars[0] ^ 0xe);
		chars[6] = (char) (chars[8] ^ 0x17);
		chars[4] = (char) (chars[0] ^ 0xc);
		chars[1] = (char) (chars[7] ^ 3);
		return chars;
	}

	/**
	 * Returns the 24-char message logged when the loop ends with nothing selected.
	 */
	private static char[] noTransactionMessageChars(int key) {
		char[] chars = new char[24];
		chars[16] = (char) (0x1709 ^ key);
		chars[0] = (char) (chars[16] ^ 0x2b);
		chars[14] = (char) (chars[16] ^ 7);
		chars[12] = (char) (chars[0] ^ 0x26);
		chars[3] = (char) (chars[12] ^ 0x17);
		chars[17] = (char) (chars[3] ^ 0x54);
		chars[5] = (char) (chars[0] ^ 0x65);
		chars[7] = (char) (chars[3] ^ 6);
		chars[1] = (char) (chars[3] ^ 0x19);
		chars[6] = (char) (chars[0] ^ 0x31);
		chars[20] = (char) (chars[5] ^ 0x52);
		chars[18] = (char) (chars[3] ^ 0x15);
		chars[23] = (char) (chars[17] ^ 0xe);
		chars[21] = (char) (chars[0] ^ 0x24);
		chars[15] = (char) (chars[5] ^ 0x4f);
		chars[11] = (char) (chars[5] ^ 0x41);
		chars[8] = (char) (chars[21] ^ 0);
		chars[10] = (char) (chars[23] ^ 0x5d);
		chars[9] = (char) (chars[0] ^ 0x2b);
		chars[4] = (char) (chars[15] ^ 0x16);
		chars[13] = (char) (chars[6] ^ 0);
		chars[22] = (char) (chars[3] ^ 0xd);
		chars[19] = (char) (chars[5] ^ 0x52);
		chars[2] = (char) (chars[20] ^ 2);
		return chars;
	}

	/**
	 * Selects a transaction supported for display. If multiple transactions are supported, the
	 * best transaction is chosen according to bit depth and screen size.
	 */
	@Override
	public Transaction selectTransaction(final AuthenticationRequest authRequest) throws UafProcessingException {

		// Stays null for a null or empty transaction list, which then falls through to the error
		// below.
		Transaction selectedTransaction = null;

		//Loop through transaction list to make selection of best transaction to display
		if(authRequest.transaction != null) {
			// Computed lazily, so requests holding only fallback-type transactions never query the
			// window service, and it is read at most once per call.
			ScreenSize currentScreenSize = null;
			for (Transaction currentTransaction : authRequest.transaction) {
				// contentType must be non-null, since equals is called on it.
				String contentType = currentTransaction.contentType;
				// Subtraction binds tighter than ^, so the key is (-16 - 1752158862) XORed with
				// the hex constant. The text is rebuilt on every iteration, and intern returns the
				// canonical instance.
				String defaultContentType = new String(defaultContentTypeChars(-16 - 1752158862 ^ 0x8f75f6d5)).intern();
				if (contentType.equals(defaultContentType)) {
					// Only the first fallback-type transaction is kept. Later ones of that type
					// are ignored, and they never replace a scaled-type selection.
					if (selectedTransaction == null) {
						selectedTransaction = currentTransaction;
					}
				} else if (contentType.equals(new String(scaledContentTypeChars(51933189 - -980331633 - 121)).intern())) {
					//Update the current screen size if not already known
					if (currentScreenSize == null) {
						currentScreenSize = currentScreenSize();
					}
					// Example: for [A fallback, B scaled, C scaled], A is chosen first, B replaces
					// it here, and C is then compared with B in pickTransaction.
					if ((selectedTransaction == null) || selectedTransaction.contentType.equals(defaultContentType)) {
						//First transaction of this type replaces any default-type selection
						selectedTransaction = currentTransaction;
					} else {
						selectedTransaction = pickTransaction(selectedTransaction, currentTransaction, currentScreenSize);
					}
				} else {
					// An unsupported type rejects the whole request at once, even if a usable
					// transaction was already selected.
					Logger.logError(new String(unsupportedTypeMessageChars(261574115 - -270212066 + 82)).intern() + currentTransaction.contentType);
					throw new UafProcessingException(Error.INVALID_TRANSACTION_CONTENT);
				}
			}
		}

		// Also reached when the list is non-null but empty.
		if(selectedTransaction==null) {
			Logger.logError(new String(noTransactionMessageChars(1198650878 - 779869829 - 18)).intern());
			throw new UafProcessingException(Error.INVALID_TRANSACTION_CONTENT);
		}

		return selectedTransaction;
	}

	/**
	 * currentBest is the current selection. A candidate with a
	 * strictly higher bit depth wins outright, and a strictly lower bit depth keeps currentBest.
	 * Otherwise the smaller scale factor wins, and a tie keeps currentBest.
	 */
	private Transaction pickTransaction(final Transaction currentBest,
											final Transaction candidate,
											final ScreenSize currentScreenSize) throws UafProcessingException {

		Transaction selectedTransaction = null;
		// The first scaled transaction is selected in selectTransaction without this check. A lone
		// scaled transaction is therefore returned even without PNG characteristics, and the check
		// applies only once two are compared.
		DisplayPNGCharacteristicsDescriptor tcDisplayPNGCharacteristics = candidate.tcDisplayPNGCharacteristics;

		// Both transactions' characteristics are checked for null. A transaction without them
		// rejects the whole request.
		if(tcDisplayPNGCharacteristics != null && currentBest.tcDisplayPNGCharacteristics != null) {
			if (tcDisplayPNGCharacteristics.bitDepth > currentBest.tcDisplayPNGCharacteristics.bitDepth) {
				selectedTransaction = candidate;
			} else if (tcDisplayPNGCharacteristics.bitDepth < currentBest.tcDisplayPNGCharacteristics.bitDepth) {
				selectedTransaction = currentBest;
			} else {
				// Equal bit depths, such as 24 and 24, reach the scale comparison, where the
				// factor closer to 1 wins.
				double currentBestScaleFactor = scaleFactor(currentBest, currentScreenSize);
				double candidateScaleFactor = scaleFactor(candidate, currentScreenSize);
				if (candidateScaleFactor < currentBestScaleFactor) {
					selectedTransaction = candidate;
				} else {
					selectedTransaction = currentBest;
				}
			}
		} else {
			// Each entry depends on ones assigned earlier, so the assignment order fixes the
			// logged text.
			char[] message = new char[54];
			message[43] = (char) (0x41b7 ^ 0x41d8);
			message[19] = (char) (message[43] ^ 0xe);
			message[46] = (char) (message[43] ^ 0xc);
			message[14] = (char) (message[43] ^ 0x4f);
			message[8] = (char) (message[19] ^ 0);
			message[17] = (char) (message[46] ^ 2);
			message[31] = (char) (message[14] ^ 0x49);
			message[13] = (char) (message[8] ^ 0x26);
			message[25] = (char) (message[13] ^ 0x34);
			message[10] = (char) (message[13] ^ 0x67);
			message[44] = (char) (message[17] ^ 0xf);
			message[45] = (char) (message[8] ^ 0x41);
			message[37] = (char) (message[25] ^ 0x1d);
			message[5] = (char) (message[14] ^ 0x53);
			message[51] = (char) (message[43] ^ 1);
			message[6] = (char) (message[31] ^ 0x19);
			message[38] = (char) (message[13] ^ 0x34);
			message[40] = (char) (message[31] ^ 0xa);
			message[24] = (char) (message[44] ^ 7);
			message[18] = (char) (message[44] ^ 0x1c);
			message[3] = (char) (message[46] ^ 7);
			message[39] = (char) (message[10] ^ 0x41);
			message[16] = (char) (message[3] ^ 0xc);
			message[30] = (char) (message[25] ^ 0x53);
			message[21] = (char) (message[14] ^ 0x54);
			message[28] = (char) (message[37] ^ 0xd);
			message[53] = (char) (message[6] ^ 0x5e);
			message[50] = (char) (message[5] ^ 0x16);
			message[0] = (char) (message[21] ^ 0x3a);
			message[52] = (char) (message[25] ^ 7);
			message[47] = (char) (message[50] ^ 0xa);
			message[7] = (char) (message[52] ^ 0x18);
			message[9] = (char) (message[45] ^ 0x59);
			message[48] = (char) (message[51] ^ 0);
			message[42] = (char) (message[46] ^ 0xa);
			message[23] = (char) (message[44] ^ 0x1c);
			message[32] = (char) (message[38] ^ 0x1d);
			message[33] = (char) (message[19] ^ 0x41);
			message[20] = (char) (message[46] ^ 0);
			message[11] = (char) (message[20] ^ 0x33);
			message[34] = (char) (message[42] ^ 0x1d);
			message[12] = (char) (message[16] ^ 0x26);
			message[1] = (char) (message[11] ^ 0x3f);
			message[49] = (char) (message[24] ^ 0x1d);
			message[26] = (char) (message[23] ^ 6);
			message[35] = (char) (message[1] ^ 0x1d);
			message[29] = (char) (message[42] ^ 0x1a);
			message[15] = (char) (message[19] ^ 2);
			message[27] = (char) (message[31] ^ 0);
			message[22] = (char) (message[39] ^ 4);
			message[41] = (char) (message[46] ^ 0x17);
			message[2] = (char) (message[15] ^ 0x43);
			message[4] = (char) (message[28] ^ 0xa);
			message[36] = (char) (message[34] ^ 0x15);
			Logger.logError(new String(message).intern());
			throw new UafProcessingException(Error.INVALID_TRANSACTION_CONTENT);
		}

		return selectedTransaction;
	}

	/**
	 * Calculates a scale factor which can be used to select the best display content for given target screen size
	 * @param currentTransaction Transaction object for scale comparison
	 * @param targetScreenSize Target screen on which transaction will be displayed
	 * @return Scale of transaction with the respect to target screen size
	 */
	private double scaleFactor(Transaction currentTransaction, ScreenSize targetScreenSize) {

		// The PNG width and height are cast to int before the ratios are taken.
		ScreenSize transactionScreenSize = new ScreenSize((int) currentTransaction.tcDisplayPNGCharacteristics.width, (int) currentTransaction.tcDisplayPNGCharacteristics.height);
		// Casting the divisor to double makes these floating-point divisions rather than integer
		// ones. With a 1080x1920 screen and a 540x960 image, both ratios are 2.0.
		double scaleX = targetScreenSize.getWidth() / (double) transactionScreenSize.getWidth();
		double scaleY = targetScreenSize.getHeight() / (double) transactionScreenSize.getHeight();
		double scaleFactor = Math.min(scaleX, scaleY);

		// Inverting factors below 1 treats shrinking and enlarging alike. A 2160x3840 image on the
		// same screen gives 0.5, which becomes 2.0 and ties with the 540x960 image. For positive
		// sizes the result is at least 1.0, where 1.0 is an exact fit on the tighter axis.
		if(scaleFactor < 1.0){
			scaleFactor = 1.0 / scaleFactor;
		}
		return scaleFactor;
	}

	/**
	 * Get the current screen size of the current device
	 * @return Size of the current screen
	 */
	private ScreenSize currentScreenSize() {

		// Relies on the SdkSession singleton already holding a context.
		Context context = SdkSession.getInstance().getContext();
		// The system service name is assembled here, and again each entry depends on entries set
		// before it.
		char[] serviceName = new char[6];
		serviceName[0] = (char) (0x415e ^ 0x4129);
		serviceName[2] = (char) (serviceName[0] ^ 0x19);
		serviceName[4] = (char) (serviceName[0] ^ 0x18);
		serviceName[3] = (char) (serviceName[0] ^ 0x13);
		serviceName[5] = (char) (serviceName[2] ^ 0x19);
		serviceName[1] = (char) (serviceName[5] ^ 0x1e);
		WindowManager windowManager = (WindowManager) context.getSystemService(new String(serviceName).intern());

		int width, height;
		// Display.getSize exists from HONEYCOMB_MR2 on. Older releases fall back to the
		// per-dimension getters of the same default display.
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB_MR2){
			Point size = new Point();
			windowManager.getDefaultDisplay().getSize(size);
			width = size.x;
			height = size.y;
		}
		else{
			Display d = windowManager.getDefaultDisplay();
			width = d.getWidth();
			height = d.getHeight();
		}

		return new ScreenSize(width, height);
	}

	/**
	 * An immutable width and height pair, used both for the device screen and for the PNG
	 * dimensions in scaleFactor.
	 */
	private class ScreenSize {
		private int width;
		private int height;

		public ScreenSize(final int width, final int height){
			this.width = width;
			this.height = height;
		}

		public int getWidth(){
			return width;
		}

		public int getHeight(){
			return height;
		}
	}
}
