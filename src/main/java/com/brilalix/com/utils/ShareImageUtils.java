/*
 * Builds shareable bitmaps: a title above a QR code, a QR code beside a label, and a tall share
 * card with a header asset, a wrapped prompt, key/value rows and an optional picture.
 * createShareBitmap works in two passes: it measures the prompt with wrapText and the rows with
 * totalLabelLines/countWrappedLines to size the canvas, then draws with the same text sizes and
 * column widths. wrapText turns a string into lines that fit a pixel width by recursing on the
 * remainder, and hands some texts to wrapTextByChar; concat joins the partial line arrays. Names,
 * delimiters and asset paths are assembled from char constants at runtime.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.brilalix.com.bean.picedit.LabelText;
import com.brilalix.com.bean.picedit.ShareData;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;
import com.cyb.com.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 分享图片生成工具
 */
public class ShareImageUtils  {

	/**
	 * Returns a 1080-wide white bitmap with the text in a 1000px layout at (40, 80) and a 300px QR
	 * code centred below it. Height is layout height + 160 + 300 + 80, so a 120px layout gives
	 * 1080x660 and the QR code sits at x=(1080-300)/2=390, y=280.
	 */
	public static Bitmap createTextBitmap(Context context, String text, String content) {
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.GRAY);
		textPaint.setAntiAlias(true);
		// The 24-char font asset path is built here one char at a time from XOR chains, then
		// interned before being passed to createFromAsset.
		char[] fontPath = new char[24];
		fontPath[13] = (char) (0x29f6 ^ 0x29a4);
		fontPath[0] = (char) (fontPath[13] ^ 0x34);
		fontPath[6] = (char) (fontPath[13] ^ 0);
		fontPath[19] = (char) (fontPath[13] ^ 0x20);
		fontPath[23] = (char) (fontPath[0] ^ 0);
		fontPath[14] = (char) (fontPath[23] ^ 3);
		fontPath[18] = (char) (fontPath[6] ^ 0x33);
		fontPath[5] = (char) (fontPath[23] ^ 0x49);
		fontPath[15] = (char) (fontPath[5] ^ 0x48);
		fontPath[2] = (char) (fontPath[0] ^ 8);
		fontPath[22] = (char) (fontPath[18] ^ 0x15);
		fontPath[7] = (char) (fontPath[6] ^ 0x3d);
		fontPath[1] = (char) (fontPath[14] ^ 0xa);
		fontPath[16] = (char) (fontPath[18] ^ 0x14);
		fontPath[10] = (char) (fontPath[0] ^ 0x12);
		fontPath[3] = (char) (fontPath[19] ^ 6);
		fontPath[9] = (char) (fontPath[15] ^ 8);
		fontPath[20] = (char) (fontPath[10] ^ 0x5a);
		fontPath[17] = (char) (fontPath[14] ^ 9);
		fontPath[21] = (char) (fontPath[0] ^ 0x12);
		fontPath[4] = (char) (fontPath[5] ^ 0x5c);
		fontPath[8] = (char) (fontPath[13] ^ 0x30);
		fontPath[11] = (char) (fontPath[16] ^ 0x1a);
		fontPath[12] = (char) (fontPath[8] ^ 0x4f);
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), new String(fontPath).intern()));
		textPaint.setTextSize(40);
		String newText = text;
		// A 1000px layout offset 40px leaves a 40px margin on each side of the 1080 bitmap;
		// spacing multiplier 1.5 drives titleHeight and therefore the canvas height.
		StaticLayout titleStaticLayout = new StaticLayout(newText, textPaint, 1000, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
		int titleWidth = 1080;
		int titleHeight = titleStaticLayout.getHeight();
		
		int top = 160;
		int qrHeight = 300;
		int bottom = 80;
		
		int width = titleWidth;
		int height = titleHeight + top + qrHeight + bottom;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.save();
		canvas.translate(80f / 2, top / 2);
		titleStaticLayout.draw(canvas);
		canvas.restore();
		//draw qr code
		Bitmap qrBitmap = QRCodeEncoder.createQRCode(content, qrHeight, qrHeight, null);
		canvas.drawBitmap(qrBitmap, (bitmap.getWidth() - qrBitmap.getWidth()) / 2, titleHeight + top, textPaint);
		return bitmap;
	}
	
	/**
	 * QR code on the left at x=40 and the label right-aligned, both centred vertically; the width
	 * shrinks to fit short labels and is capped at 1080. The label is measured per
	 * delimiter-separated segment, so a multi-line label is as wide as its widest segment.
	 */
	public static Bitmap createLabelBitmap(Context context, String text, String content, int qrWidth, Bitmap logo) {
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.GRAY);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), new String(decodeLabelTypefaceName((0x3323d456 ^ 0x5d97bc0d) - 39)).intern()));
		textPaint.setTextSize(40);
		
		// Room left for text after the QR code and 120px of margins, e.g. qrWidth 300 gives 660.
		int availableWidth = 1080 - qrWidth - 120;
		// split treats the delimiter as a regular expression; segments are only measured here, and
		// the StaticLayout below still lays out the full text.
		String delimiter = new String(decodeDelimiter(143336198 + 303384502 - 33)).intern();
		int labelWidth = 0;
		if(text.contains(delimiter)) {
			List<String> textList = Arrays.asList(text.split(delimiter));
			int len = 0;
			for(int i = 0; i < textList.size(); i++) {
				len = (int)textPaint.measureText(textList.get(i));
				if(labelWidth <= len) {
					labelWidth = len;
				}
			}	
		} else {
			labelWidth = (int)textPaint.measureText(text);	
		}
		
		int bitmapWidth;
		if(labelWidth <= availableWidth) {
			// 40 + qr + 40 gap + label + 40 right margin; with qr 300 and label 400 the width is
			// 820. Empty text drops the gap and label, giving qr + 80.
			bitmapWidth = (TextUtils.isEmpty(text) ? qrWidth + 80 : qrWidth + 120) + labelWidth;
		} else {
			// Labels wider than the room are clamped, so the StaticLayout wraps them and the
			// bitmap is 1080 = 300 + 120 + 660 for qr 300.
			labelWidth = availableWidth;
			bitmapWidth = 1080;
		}
		StaticLayout tempStaticLayout = new StaticLayout(text, textPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false);
		
		int spaceHeight = 160;
		int length = tempStaticLayout.getHeight();
		// Height follows whichever is taller, the text block or the QR code, plus 160px of
		// vertical padding.
		int textHeight = length >= qrWidth ? length : qrWidth;
		
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, textHeight + spaceHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		
		canvas.save();
		// The subtraction is halved in int arithmetic before widening, e.g. (460 - 96) / 2 = 182.
		float textY = (bitmap.getHeight() - tempStaticLayout.getHeight())/2;
		// Right-aligns the text 40px from the edge, which lands at qr + 80 when the width was not
		// clamped.
		float textX = bitmap.getWidth() - 40 - labelWidth;
		canvas.translate(textX, textY);
		
		tempStaticLayout.draw(canvas);
		canvas.restore();
		
		//draw qr code
		float qrStart = (bitmap.getHeight() - qrWidth) / 2;
		Bitmap qrBitmap = QRCodeEncoder.createQRCode(content, qrWidth, qrWidth, logo);
		canvas.drawBitmap(qrBitmap, 40.0f, qrStart, textPaint);
		
		return bitmap;
	}
	
	/**
	 * Returns an 888-wide card, or null if a header asset cannot be opened. The 768px content
	 * width gives a key column of 268.8 (35%) and a value column of 499.2 (65%); the prompt and
	 * title rows use 808 = 888 - 80.
	 */
	public static Bitmap createShareBitmap(Context context, ShareData shareData, String delimiter, Bitmap bitmap) {
		int padding = 80;
		int width = 888;
		// Rows whose key equals this string are drawn as a single full-width gray value with no
		// key column.
		String title = new String(decodeTitleChars(153268192 + 1776801291 - 50)).intern();

		float contentWidth = 768;
		double keyWidth = 0.35f * contentWidth;
		double valueWidth = contentWidth * 0.65f;

		Paint p = new Paint();
		p.setColor(context.getResources().getColor(R.color.gray));
		p.setAntiAlias(true);
		p.setTypeface(Typeface.createFromAsset(context.getAssets(), new String(decodeTypefaceName(1006274311 - -1081765292 + 108)).intern()));

		String prompt = shareData.getPrompt();
		p.setTextSize(29);
		// Measured at 29px, the size used again when the prompt is drawn; a null or empty prompt
		// still yields one line, but the isEmpty checks below skip it.
		String[] promps = wrapText(prompt, 808, p, delimiter);

		p.setTextSize(40);
		// Counted at 40px with the same 768 split as the drawing loop, because (int) of 268.8 and
		// 499.2 matches the widths countWrappedLines computes.
		int count = totalLabelLines(768, p, shareData.getTransinfo(), delimiter);
		
		try {
			String scale = new String(decodeEmpty(30 - 1492030931 ^ 0xb182938c)).intern();
			// The header asset is chosen by comparing the string built here with
			// AppConstants.BANK_ID.
			InputStream tipStream = scale.equals(AppConstants.BANK_ID)
					? context.getAssets().open(new String(decodeAssetNameAlt(415428609 + 1613565430 + 113)).intern())
					: context.getAssets().open(new String(decodeAssetName(85 - 532553664 ^ 0x83a6d183)).intern());
			Bitmap tipBitmap;
			// The stream is closed even when decoding throws.
			try {
				tipBitmap = BitmapFactory.decodeStream(tipStream);
			} finally {
				tipStream.close();
			}
			int tipHeight = tipBitmap.getHeight();

			int textHMargin = 44;//prompt margin

			// Header + two paddings + the prompt block (lines × 44 + 80) + 55 per row line + 30
			// per row + bottom padding. Example: header 200, 2 prompt lines, 5 row lines over 3
			// rows gives 200+160+168+275+90+80 = 973.
			int drawableHeight = tipHeight + padding + padding + (TextUtils.isEmpty(prompt) ? 0 : promps.length * textHMargin + padding)
					+ count * 55 + shareData.getTransinfo().size() * 30 + padding;

			int realHeight;
			int realWidth;
			if(bitmap != null) {
				realWidth = bitmap.getWidth();
				realHeight = bitmap.getHeight();
				// Pictures wider than 668 are scaled to width 668, dividing the height by the
				// width ratio rounded to two decimals: 1000x800 gives ratio 1.497 → 1.50, so
				// 668x533.
				if(realWidth > 668) {
					realHeight = (int)(realHeight / new BigDecimal((float)realWidth / 668).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
					realWidth = 668;
				}
				// Extra room for the picture plus a 50px gap above it.
				drawableHeight += (realHeight + 50);
			} else {
				realHeight = 0;
				realWidth = 0;
			}

			//start drawing
			Bitmap bmp = Bitmap.createBitmap(width, drawableHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			canvas.drawColor(Color.WHITE);
			//draw header image
			canvas.drawBitmap(tipBitmap, (bmp.getWidth() - tipBitmap.getWidth()) / 2, padding, p);
			//draw prompt
			if(!TextUtils.isEmpty(prompt)) {
				p.setTextSize(29);
				for(int m = 0; m < promps.length; m++) {
					String promptLine = promps[m];
					// Baselines step by 44px, the first at tipHeight + 204.
					canvas.drawText(promptLine, 40, (float)(tipHeight + padding * 2 + (m + 1)  * textHMargin), p);
				}
			}

			//draw label text
			p.setTextSize(40);
			// Top of the row block, placed past the header and, when present, the prompt block
			// with its padding.
			int textY = tipHeight + padding * 2 + (TextUtils.isEmpty(prompt) ? 0 : (promps.length * textHMargin + padding));
			
			// newRow is a running line index across rows. It is incremented per row and then
			// advanced by maxLine - 1, so the next row starts below this row's taller column.
			// Baseline = (newRow + k) * 55 + i * 30 + textY; a row with two lines sits at +55 and
			// +110, and the next row starts at 3 * 55 + 30 = 195.
			int newRow = 0;
			int maxLine = 0;
			for(int i = 0; i < shareData.getTransinfo().size(); i++) {
				LabelText text = shareData.getTransinfo().get(i);
				
				newRow++;
				int len = 0;
				int valueLineCount = 0;
				String[] rowLabels = null;
				String[] rowValues = null;
				// Title rows keep len at 0, so no key lines are drawn and the value wraps at the
				// full 808 width.
				if(title.equals(text.getKey())) {
					rowLabels = new String[]{};
					rowValues = wrapText(text.getValue(), 808, p, delimiter);
					valueLineCount =rowValues.length;		
				} else {
					rowLabels = wrapText(text.getKey(), (int) keyWidth, p, delimiter);
					rowValues = wrapText(text.getValue(), (int) valueWidth, p, delimiter);
					len = rowLabels.length;
					valueLineCount = rowValues.length;	
				}			
				
				// The row takes as many lines as its longer column.
				maxLine = valueLineCount;
				if(len > valueLineCount) {
					maxLine = len;
				}
				//draw label
				p.setColor(context.getResources().getColor(R.color.gray));
				for (int k = 0; k < len; k++) {
					String value = rowLabels[k];
					canvas.drawText(value, 40, (newRow + k) * 55 + i * 30 + textY, p);
				}
				if(title.equals(text.getKey())) {					
					p.setColor(context.getResources().getColor(R.color.gray));
					for (int k = 0; k < valueLineCount; k++) {
						String value = rowValues[k];
						canvas.drawText(value, 40, (newRow + k) * 55 + i * 30 + textY, p);
					}		
				} else {
					//draw value
					p.setColor(context.getResources().getColor(R.color.right_text));
					for (int k = 0; k < valueLineCount; k++) {
						String value = rowValues[k];
						// Values start at 80 + 268.8 = 348.8, just past the key column.
						canvas.drawText(value, (float)(padding + keyWidth), (newRow + k) * 55 + i * 30 + textY, p);
					}
				}
				newRow = newRow + maxLine - 1;
			}

			if(bitmap != null) {
				// The picture's top sits at drawableHeight - realHeight - 80, leaving the bottom
				// padding under it, and it is centred horizontally: (888 - 668) / 2 = 110.
				canvas.translate(0, drawableHeight - realHeight - padding);
				Bitmap sizeBitmap = Bitmap.createScaledBitmap(bitmap, realWidth, realHeight, true);
				canvas.drawBitmap(sizeBitmap, (width - realWidth)/2,0, p);
			}

			return bmp;
		} catch (IOException e) {
			// An IOException from opening assets is logged with its stack trace under a
			// runtime-built tag, and the method returns null.
			AppLog.error(new String(decodeKeyName(-117 - 1436480552 ^ 0x99259852)).intern(), Log.getStackTraceString(e));
		}
		return null;
	}
		
	/**
	 * 
	 * @param width 显示的宽度 px
	 * @param p  画笔
	 * @return 返回文字显示时占用的行数
	 */
	private static int totalLabelLines(int width, Paint p, List<LabelText> list,String seperator) {	
		// Sums line counts only; the 30px per-row gap is added separately by the caller.
		int total = 0;		
		for(LabelText label : list) {
			total += countWrappedLines(width, label.getKey(), label.getValue(), p, seperator);
		}
		return total;
	}
	
	/**
	 * 
	 * @param width 显示的宽度，像素px
	 * @param key  key
	 * @param value value
	 * @param p  画笔
	 * @return 返回文字显示时占用的行数
	 */
	private static int countWrappedLines(int width, String key, String value, Paint p, String seperator) {
		// Returns the lines one row needs, matching maxLine in the drawing loop. Title-key rows
		// use the full 808 width, and wrapText("", 0, ...) returns one empty line, so the count is
		// at least 1. This branch and its widths have to mirror createShareBitmap's title check,
		// or the canvas height and the drawn rows disagree.
		char[] titleKeyChars = new char[12];
		titleKeyChars[7] = (char) (0xffffda6d ^ 0xffffda21);
		titleKeyChars[10] = (char) (titleKeyChars[7] ^ 2);
		titleKeyChars[2] = (char) (titleKeyChars[7] ^ 0x15);
		titleKeyChars[0] = (char) (titleKeyChars[7] ^ 7);
		titleKeyChars[4] = (char) (titleKeyChars[0] ^ 0xd);
		titleKeyChars[6] = (char) (titleKeyChars[7] ^ 0);
		titleKeyChars[1] = (char) (titleKeyChars[6] ^ 9);
		titleKeyChars[5] = (char) (titleKeyChars[0] ^ 0x1e);
		titleKeyChars[8] = (char) (titleKeyChars[4] ^ 0xa);
		titleKeyChars[11] = (char) (titleKeyChars[5] ^ 0x10);
		titleKeyChars[3] = (char) (titleKeyChars[11] ^ 0x1a);
		titleKeyChars[9] = (char) (titleKeyChars[4] ^ 0xf);
		if(new String(titleKeyChars).intern().equals(key)) {
			String[] keyLines = wrapText("", 0, p, seperator);
			String[] valueLines = wrapText(value, 808, p, seperator);
			return Math.max(keyLines.length, valueLines.length);
		} else {
			float totalWidth = width;
			String[] keyLines = wrapText(key, (int)(0.35f * totalWidth), p, seperator);
			String[] valueLines = wrapText(value, (int)(totalWidth * 0.65f), p, seperator);
			return Math.max(keyLines.length, valueLines.length);
		}
	}
	
	/**
	 * 做自动换行操作（若这一行后一个字不合适则移到下一行）
	 * @param text 需要显示的字符串
	 * @param width 显示的宽度 px
	 * @param p  画笔
	 * @return 返回换行后的字符串
	 */
	private static String[] wrapText(final String text, int width, Paint p, String removeString) {
		// A null or empty text returns a one-element array holding that text. Otherwise, widths
		// come from per-character measurement and each ceil-rounded width is added to the running
		// line width.
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			p.getTextWidths(text, widths);
			
			// Text containing the separator is split there, each piece is wrapped on its own and
			// the results are concatenated, so the separator forces a line break and is dropped.
			String[] strSplits = text.split(new String(decodeSeparator((0x7cf89daf ^ 0x67719aed) + 90)).intern());
			if (strSplits != null && strSplits.length > 1) {
				String[] lines = new String[] {};
				for (int b = 0; b < strSplits.length; b++) {
					String[] pieceLines = wrapText(strSplits[b], width, p, removeString);
					lines = concat(lines, pieceLines);
				}
				return lines;
			}
			
			int textWidth = 0;			
			for (int k = 0; k < len; k++) {
				textWidth += (int) Math.ceil(widths[k]);
				String prefix = text.substring(0, k + 1);
				String labelChar = new String(decodeLabelChar(1696735981 - 1124106586 + 41)).intern();
				// Widths under the limit keep scanning. An exact fit whose prefix lacks labelChar
				// breaks right after this char unless nothing follows; every other case falls into
				// the overflow branch below.
				if(textWidth <= width && (textWidth != width || !prefix.contains(labelChar))) {
					if(textWidth != width || prefix.contains(labelChar) || text.substring(k + 1).length() == 0) {
						continue;
					}
					return concat(new String[]{text.substring(0, k + 1)},wrapText(text.substring(k + 1), width, p, removeString));
				} else { 
					// When the prefix holds labelChar and removeString matches the built string
					// ignoring case, the whole text is rewrapped by wrapTextByChar instead.
					if (prefix.contains(labelChar)) {
						String hyphen = new String(decodeHyphenChars(-41 - 1368230213 ^ 0xbcf83ec6)).intern();
						if (hyphen.equalsIgnoreCase(removeString)) {
							return wrapTextByChar(text, width, p, removeString);
						}
					}
					// If the overflow is under half this char's width, the char stays on the line;
					// otherwise the line breaks before it. With width 100 and 30px chars, 120
					// overshoots by 20 ≥ 15, giving 3 chars; with 26px chars, 104 overshoots by 4
					// < 13, giving 4.
					if (textWidth - width < widths[k] * 0.5) {
						if(text.substring(k + 1).length() == 0) {
							continue;
						} else {
							return concat(new String[]{text.substring(0, k + 1)} , 
									wrapText(text.substring(k + 1).trim(), width, p, removeString));
						}
					} else {
						return concat(new String[]{text.substring(0, k)},
								wrapText(text.substring(k).trim(), width, p, removeString));
					}
				}
			}
		}
		return new String[] { text };
	}
	
	/**
	 * Accumulates float widths until the first overflow at k. If the prefix before k contains the
	 * built char, the line breaks just after its last occurrence and the rest is rewrapped here.
	 * Otherwise the prefix goes through wrapText and the rest is rewrapped here. A text that never
	 * overflows comes back as one line.
	 */
	private static String[] wrapTextByChar(final String text, int width, Paint p, String removeString) {
		int len = text.length();
		float[] widths = new float[len];
		p.getTextWidths(text, widths);
		float summ = 0;
		for (int k = 0; k < len; k++) {
			summ += widths[k];
			if (summ > width) {
				String sub = text.substring(0, k);
				String specialChar = new String(new char[]{(char) (0xffff92e4 ^ 0xffff92c4)}).intern();
				if(sub.contains(specialChar)) {
					int i = sub.lastIndexOf(specialChar) + 1;
					String[] restLines = wrapTextByChar(text.substring(i).trim(), width, p, removeString);
					return concat(new String[]{text.substring(0, i).trim()}, restLines);
				} else {
					String[] wrapText = wrapText(sub.trim(), width, p, removeString);
					String[] wrapTextByChar = wrapTextByChar(text.substring(k).trim(), width, p, removeString);					
					return concat(wrapText, wrapTextByChar);
				}
			}
		}
		return new String[] { text };
	}
	
	/**
	 * Arrays.copyOf keeps the runtime component type of first, so the result has first's array
	 * type; neither argument may be null.
	 */
	public static <T> T[] concat(T[] first, T[] second) {
		T[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
	
	public static String saveImage(Context context, Bitmap bitmap, String name) throws Exception{
		// Inserts the bitmap into the shared image store and returns the new entry's content URI
		// string, or null when the insert fails.
		return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
	}
	
	/**
	 * Fills 12 chars by XOR chains from one seed taken from key; createShareBitmap passes a fixed
	 * constant expression, so the result is the title string compared against row keys.
	 */
	private static char[] decodeTitleChars(int key) {
		char[] chars = new char[12];
		chars[5] = (char) (0xffff85ec ^ key);
		chars[10] = (char) (chars[5] ^ 0x1b);
		chars[2] = (char) (chars[10] ^ 0x17);
		chars[9] = (char) (chars[5] ^ 0x1c);
		chars[11] = (char) (chars[10] ^ 0xb);
		chars[4] = (char) (chars[9] ^ 0xf);
		chars[1] = (char) (chars[11] ^ 0);
		chars[0] = (char) (chars[2] ^ 0x12);
		chars[3] = (char) (chars[5] ^ 0xa);
		chars[8] = (char) (chars[0] ^ 7);
		chars[6] = (char) (chars[4] ^ 0xa);
		chars[7] = (char) (chars[6] ^ 0);
		return chars;
	}
	
	/**
	 * Builds the 24-char font asset path for createLabelBitmap from a seed; the caller supplies a
	 * fixed key expression.
	 */
	private static char[] decodeLabelTypefaceName(int key) {
		char[] chars = new char[24];
		chars[13] = (char) (0x6866 ^ key);
		chars[5] = (char) (chars[13] ^ 0x7d);
		chars[0] = (char) (chars[13] ^ 0x34);
		chars[7] = (char) (chars[13] ^ 0x3d);
		chars[2] = (char) (chars[7] ^ 1);
		chars[14] = (char) (chars[13] ^ 0x37);
		chars[18] = (char) (chars[5] ^ 0x4e);
		chars[19] = (char) (chars[13] ^ 0x20);
		chars[3] = (char) (chars[19] ^ 6);
		chars[10] = (char) (chars[14] ^ 0x11);
		chars[12] = (char) (chars[10] ^ 0x59);
		chars[21] = (char) (chars[10] ^ 0);
		chars[8] = (char) (chars[2] ^ 0xc);
		chars[16] = (char) (chars[8] ^ 0x17);
		chars[17] = (char) (chars[13] ^ 0x3e);
		chars[23] = (char) (chars[16] ^ 0x13);
		chars[15] = (char) (chars[23] ^ 1);
		chars[20] = (char) (chars[16] ^ 0x5b);
		chars[6] = (char) (chars[13] ^ 0);
		chars[9] = (char) (chars[7] ^ 0);
		chars[4] = (char) (chars[13] ^ 0x21);
		chars[22] = (char) (chars[21] ^ 0);
		chars[11] = (char) (chars[21] ^ 0x1b);
		chars[1] = (char) (chars[15] ^ 8);
		return chars;
	}
	
	/**
	 * Yields the single char that wrapText looks for in line prefixes.
	 */
	private static char[] decodeLabelChar(int key) {
		return new char[]{(char) (0xffffa19c ^ key)};
	}
	
	/**
	 * Builds the two-char string that wrapText compares, ignoring case, with removeString before
	 * it falls back to wrapTextByChar.
	 */
	private static char[] decodeHyphenChars(int key) {
		char[] chars = new char[2];
		chars[1] = (char) (0x481a ^ key);
		chars[0] = (char) (chars[1] ^ 0xb);
		return chars;
	}
	
	/**
	 * Three chars from one seed; createShareBitmap compares the result with AppConstants.BANK_ID
	 * to pick the header asset.
	 */
	private static char[] decodeEmpty(int key) {
		char[] chars = new char[3];
		chars[2] = (char) (0xfffff9fe ^ key);
		chars[1] = (char) (chars[2] ^ 0xa);
		chars[0] = (char) (chars[2] ^ 9);
		return chars;
	}
	
	/**
	 * Yields the single char on which wrapText splits text into separately wrapped pieces.
	 */
	private static char[] decodeSeparator(int key) {
		return new char[]{(char) (0x796 ^ key)};
	}
	
	/**
	 * Builds the 24-char font asset path used by createShareBitmap.
	 */
	private static char[] decodeTypefaceName(int key) {
		char[] chars = new char[24];
		chars[11] = (char) (0xfffff570 ^ key);
		chars[18] = (char) (chars[11] ^ 0xe);
		chars[4] = (char) (chars[18] ^ 0x12);
		chars[3] = (char) (chars[11] ^ 0x1b);
		chars[9] = (char) (chars[4] ^ 0x1c);
		chars[21] = (char) (chars[9] ^ 0x1b);
		chars[6] = (char) (chars[3] ^ 0x26);
		chars[7] = (char) (chars[6] ^ 0x3d);
		chars[2] = (char) (chars[11] ^ 1);
		chars[23] = (char) (chars[7] ^ 9);
		chars[19] = (char) (chars[11] ^ 0x1d);
		chars[20] = (char) (chars[19] ^ 0x5c);
		chars[0] = (char) (chars[21] ^ 0x12);
		chars[10] = (char) (chars[11] ^ 0x1b);
		chars[14] = (char) (chars[4] ^ 0x16);
		chars[15] = (char) (chars[20] ^ 0x49);
		chars[12] = (char) (chars[14] ^ 0x48);
		chars[17] = (char) (chars[20] ^ 0x42);
		chars[8] = (char) (chars[3] ^ 0x16);
		chars[5] = (char) (chars[2] ^ 0x41);
		chars[1] = (char) (chars[17] ^ 3);
		chars[16] = (char) (chars[3] ^ 1);
		chars[13] = (char) (chars[17] ^ 0x3e);
		chars[22] = (char) (chars[0] ^ 0x12);
		return chars;
	}
	
	/**
	 * Builds the 15-char tag used when logging a failed asset open.
	 */
	private static char[] decodeKeyName(int key) {
		char[] chars = new char[15];
		chars[9] = (char) (0xffff9358 ^ key);
		chars[12] = (char) (chars[9] ^ 0x1d);
		chars[7] = (char) (chars[12] ^ 0x31);
		chars[8] = (char) (chars[7] ^ 0x21);
		chars[14] = (char) (chars[7] ^ 0x29);
		chars[5] = (char) (chars[9] ^ 0x1b);
		chars[3] = (char) (chars[9] ^ 0x1d);
		chars[2] = (char) (chars[14] ^ 0xf);
		chars[13] = (char) (chars[8] ^ 0xd);
		chars[10] = (char) (chars[2] ^ 0x17);
		chars[4] = (char) (chars[14] ^ 0x19);
		chars[0] = (char) (chars[14] ^ 0x3c);
		chars[1] = (char) (chars[2] ^ 0xa);
		chars[11] = (char) (chars[13] ^ 0x3c);
		chars[6] = (char) (chars[11] ^ 0x30);
		return chars;
	}
	
	/**
	 * Yields the single char whose segments createLabelBitmap measures to find the widest label
	 * line.
	 */
	private static char[] decodeDelimiter(int key) {
		return new char[]{(char) (0x6a91 ^ key)};
	}
	
	/**
	 * Builds the 7-char asset name opened when the BANK_ID comparison fails.
	 */
	private static char[] decodeAssetName(int key) {
		char[] chars = new char[7];
		chars[1] = (char) (0x3179 ^ key);
		chars[3] = (char) (chars[1] ^ 0x41);
		chars[4] = (char) (chars[3] ^ 0x5e);
		chars[0] = (char) (chars[4] ^ 0x12);
		chars[5] = (char) (chars[1] ^ 1);
		chars[6] = (char) (chars[1] ^ 8);
		chars[2] = (char) (chars[6] ^ 4);
		return chars;
	}
	
	/**
	 * Builds the 7-char asset name opened when the BANK_ID comparison succeeds.
	 */
	private static char[] decodeAssetNameAlt(int key) {
		char[] chars = new char[7];
		chars[5] = (char) (0xfffffe06 ^ key);
		chars[6] = (char) (chars[5] ^ 9);
		chars[1] = (char) (chars[5] ^ 0x17);
		chars[4] = (char) (chars[1] ^ 9);
		chars[3] = (char) (chars[6] ^ 0x49);
		chars[2] = (char) (chars[5] ^ 0xc);
		chars[0] = (char) (chars[6] ^ 4);
		return chars;
	}
}
