/*
 * Shrinks image files on disk. compressImage reads the header type through
 * UploadImageUtils.findTypeByHeader and, for two matching types, runs compressAndSave. That method
 * loads the file with readFileBytes, decodes it, fits it to the size bounds with scaleBitmap,
 * picks a JPEG quality with findJpegQuality, applies the Exif rotation with getExifRotation and
 * rotateBitmap, and hands the encoded bytes to writeStreamToFile. shrinkImageFile is a separate
 * path with fixed bounds, subsampled decoding and a quality-lowering loop. scaleBitmap and
 * rotateBitmap recycle the bitmap passed to them when they make a new one, so each step must
 * continue with the returned bitmap.
 */
package com.brilalix.com.utils.image;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {
	
	private static final String SUPPORTED_JPEG_TYPES = "jpg|jpeg";
	
	private static final String JPG_EXTENSION = "jpg";
	
	private static final String PNG_EXTENSION = "png";
	
	/**
	 * Quality that findJpegQuality tries first, and the value it returns unchanged for extensions
	 * that isJpegExtension rejects.
	 */
	private static final int DEFAULT_QUALITY = 90;
	
	/**
	 * Tag passed to AppLog.debug by compressImage and isImageFile.
	 */
	private static final String TAG = "a";
	
	/**
	 * Compress image at a path and store the result in the new path. 
	 * If the destination directory is on a nonexistent path, we will 
	 * create required directory for storing image result.
	 * <p/>
	 * Images whose header type is not supported are copied to the destination unchanged.
	 * <p/>
	 * The image is scaled down, its quality is chosen for the byte limit and the
	 * rotation stored in its Exif data is applied before it is saved.
	 * 
	 * @param sourcePath compress image source path
	 * @param destinationPath compress image destination path
	 * @param type image type, not used by the compression
	 * @param maxWidth max width of the source image when the compression takes places
	 * @param maxHeight max height of the source image when the compression takes places
	 * @param maxBytes max byte size of the destination image compressed file
	 * @return the result string of the compression; success, out of memory and other failures return different values
	 */
	public static String compressImage(String sourcePath, String destinationPath, String type, int maxWidth, int maxHeight, long maxBytes) {
		// The initial result comes from decodeLiteralH. It is returned unchanged when the source
		// is missing or not a regular file, when the save reports false, or when an Exception is
		// caught.
		String compressImagePath = new String(decodeLiteralH((0x613259bc ^ 0x12f8da6f) - 97)).intern();
		
		try {
			File sourceFile = new File(sourcePath);
			
			// A nonexistent path or a directory skips all work and returns the initial value.
			if(sourceFile.exists() && sourceFile.isFile()) {
				// The type comes from the file's header bytes, not its name, so a misnamed file
				// still takes the branch that matches its content.
				String fileType = UploadImageUtils.findTypeByHeader(sourcePath);
				
				boolean saveSuccess;
				
				// The header type is compared case-insensitively with the string from
				// decodeLiteralF. A null header type never matches either branch and falls through
				// to the copy below.
				if(fileType != null && new String(decodeLiteralF(2 - 1487572249 ^ 0xfcff94e0)).intern().equalsIgnoreCase(fileType)) {
					// compressAndSave can throw OutOfMemoryError or other exceptions, and both
					// catch blocks below handle them.
					saveSuccess = compressAndSave(sourcePath, destinationPath, fileType, maxWidth, maxHeight, maxBytes);
					
				}else if(fileType != null && new String(decodeLiteralG(78 - 1683300057 ^ 0xa7e07455)).intern().equalsIgnoreCase(fileType)) {
					// fileType is passed on so that compressAndSave chooses PNG or JPEG output,
					// and so that findJpegQuality only searches qualities for JPEG-like types.
					saveSuccess = compressAndSave(sourcePath, destinationPath, fileType, maxWidth, maxHeight, maxBytes);
				}else {
					// Any other header type is logged and copied byte for byte, so maxWidth,
					// maxHeight and maxBytes have no effect on it.
					AppLog.info((new String(decodeLiteralD(211392268 - 179280554 + 24)).intern()), (new String(decodeLiteralA((0x3a4fc54e ^ 0x6f38a341) + 100)).intern()));
					
					saveSuccess = FileUtils.copyFile(sourcePath, destinationPath);
				}
				
				if(saveSuccess) {
					// A successful save or copy replaces the result with the value from
					// decodeLiteralE.
					compressImagePath = new String(decodeLiteralE(1768985452 - 1580727853 + 32)).intern();
				}
			}
		}catch(OutOfMemoryError e){
			// An OutOfMemoryError, most likely raised by full-size decoding in compressAndSave, is
			// logged and mapped to its own result from decodeLiteralB, so callers can tell it
			// apart from other failures.
			AppLog.debug(TAG, (new String(decodeLiteralC(2072127008 - 1667037411 - 78)).intern()));
			compressImagePath = (new String(decodeLiteralB(10847913 + 114564616 - 29)).intern());
		}catch(Exception ex) {
			// Other exceptions are only logged, and the method still returns the initial value.
			AppLog.debug(TAG, Log.getStackTraceString(ex));
		}
		
		return compressImagePath;
	}


	/**
	 * Read the file byte into byte[] and return it.
	 * 
	 * @param f
	 * @return the whole content of the file
	 * @throws Exception if the file is null, too large or cannot be read
	 */
	public static byte[] readFileBytes(File f) throws Exception {
		// load the whole file 
		if( f != null && f.length() <= Integer.MAX_VALUE ) {
			// The stream is declared outside the try so that the finally block can close it on
			// every path.
			InputStream     is = null;
			try {
				// read file into bytes[]
				is =  new FileInputStream(f);
				// The array is sized from the length at this moment. If the file shrinks before
				// reading, the loop stops at end of stream and the trailing entries stay zero. If
				// it grows, the extra bytes are not read.
				long length =  f.length();
				byte[] bytes = new byte[ (int)length ];

				int offset = 0;
				int numRead = 0;
				// read may return fewer bytes than requested, so the loop advances offset until
				// the array is full or read returns -1. For example, a 10-byte file delivered as 6
				// and then 4 bytes moves offset from 0 to 6 to 10, and the loop stops.
				while ( offset < bytes.length  &&
						(( numRead = is.read( bytes, offset, bytes.length-offset )) >= 0 ) )
					offset += numRead; 

				is.close();
				return bytes;
			}
			catch (Exception e) {
			}
			finally {
				// Closing is repeated here so that a failure during reading still releases the
				// file handle.
				if (is != null) {
					try {
						is.close();
					} catch (IOException ignored) {
					}
				}
			}
		}

		// Reached when f is null, longer than Integer.MAX_VALUE, or when reading failed. A read
		// failure is caught above and not rethrown, so callers only ever see the Exception thrown
		// below, whose message is assembled from this array.
		char[] message = new char[32];
		message[24] = (char) (0x3f59 ^ 0x3f2d);
		message[19] = (char) (message[24] ^ 0x11);
		message[20] = (char) (message[19] ^ 0x45);
		message[30] = (char) (message[24] ^ 0x13);
		message[17] = (char) (message[24] ^ 0x1d);
		message[14] = (char) (message[30] ^ 0x15);
		message[21] = (char) (message[17] ^ 0);
		message[5] = (char) (message[30] ^ 0xe);
		message[18] = (char) (message[30] ^ 0xb);
		message[22] = (char) (message[21] ^ 0x1a);
		message[27] = (char) (message[30] ^ 0xb);
		message[3] = (char) (message[17] ^ 0xc);
		message[1] = (char) (message[3] ^ 0xc);
		message[15] = (char) (message[18] ^ 0x4c);
		message[13] = (char) (message[22] ^ 0x1c);
		message[2] = (char) (message[1] ^ 5);
		message[16] = (char) (message[17] ^ 0xf);
		message[31] = (char) (message[30] ^ 2);
		message[26] = (char) (message[18] ^ 0x4c);
		message[7] = (char) (message[14] ^ 0x52);
		message[9] = (char) (message[21] ^ 0x1c);
		message[11] = (char) (message[20] ^ 0x4c);
		message[28] = (char) (message[11] ^ 0xd);
		message[29] = (char) (message[30] ^ 0x15);
		message[6] = (char) (message[9] ^ 6);
		message[23] = (char) (message[20] ^ 0);
		message[4] = (char) (message[17] ^ 0x49);
		message[8] = (char) (message[2] ^ 2);
		message[0] = (char) (message[20] ^ 0x66);
		message[12] = (char) (message[6] ^ 0x53);
		message[25] = (char) (message[8] ^ 1);
		message[10] = (char) (message[14] ^ 0x1e);
		throw new Exception(new String(message).intern());
	}

	/**
	 * Scale a bitmap down to fit the given width and height.
	 * 
	 * @param allocatedBitmap original bitmap
	 * @param maxWidth max width
	 * @param maxHeight max height
	 * @return scaled bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap allocatedBitmap, final int maxWidth, final int maxHeight) {
		// The dimensions are read first, and the ratio below is always based on the original size.
		final int width  = allocatedBitmap.getWidth();
		final int height = allocatedBitmap.getHeight();

		// Prefix of an info message that reports the current width and height, joined with the
		// separator built below.
		char[] sizePrefix = new char[40];
		sizePrefix[32] = (char) (0xffffbd93 ^ 0xffffbdfe);
		sizePrefix[22] = (char) (sizePrefix[32] ^ 2);
		sizePrefix[1] = (char) (sizePrefix[32] ^ 2);
		sizePrefix[9] = (char) (sizePrefix[1] ^ 0xe);
		sizePrefix[37] = (char) (sizePrefix[1] ^ 0x1b);
		sizePrefix[34] = (char) (sizePrefix[22] ^ 0x38);
		sizePrefix[17] = (char) (sizePrefix[32] ^ 0xe);
		sizePrefix[7] = (char) (sizePrefix[17] ^ 0x10);
		sizePrefix[0] = (char) (sizePrefix[9] ^ 0x22);
		sizePrefix[39] = (char) (sizePrefix[0] ^ 0x7e);
		sizePrefix[36] = (char) (sizePrefix[34] ^ 0x33);
		sizePrefix[15] = (char) (sizePrefix[9] ^ 0x41);
		sizePrefix[28] = (char) (sizePrefix[0] ^ 0x6a);
		sizePrefix[27] = (char) (sizePrefix[1] ^ 0x47);
		sizePrefix[12] = (char) (sizePrefix[34] ^ 0x77);
		sizePrefix[20] = (char) (sizePrefix[7] ^ 0x16);
		sizePrefix[33] = (char) (sizePrefix[0] ^ 0x24);
		sizePrefix[35] = (char) (sizePrefix[33] ^ 0xe);
		sizePrefix[19] = (char) (sizePrefix[27] ^ 0x44);
		sizePrefix[24] = (char) (sizePrefix[20] ^ 0xc);
		sizePrefix[25] = (char) (sizePrefix[17] ^ 0x19);
		sizePrefix[13] = (char) (sizePrefix[12] ^ 0xd);
		sizePrefix[38] = (char) (sizePrefix[35] ^ 1);
		sizePrefix[11] = (char) (sizePrefix[33] ^ 0xc);
		sizePrefix[30] = (char) (sizePrefix[28] ^ 9);
		sizePrefix[3] = (char) (sizePrefix[25] ^ 0xa);
		sizePrefix[18] = (char) (sizePrefix[37] ^ 0x15);
		sizePrefix[14] = (char) (sizePrefix[11] ^ 0x55);
		sizePrefix[29] = (char) (sizePrefix[33] ^ 0x5d);
		sizePrefix[5] = (char) (sizePrefix[32] ^ 8);
		sizePrefix[21] = (char) (sizePrefix[17] ^ 0x37);
		sizePrefix[6] = (char) (sizePrefix[20] ^ 0x16);
		sizePrefix[8] = (char) (sizePrefix[38] ^ 0x3c);
		sizePrefix[31] = (char) (sizePrefix[25] ^ 0x13);
		sizePrefix[2] = (char) (sizePrefix[7] ^ 0x1e);
		sizePrefix[26] = (char) (sizePrefix[15] ^ 0x45);
		sizePrefix[23] = (char) (sizePrefix[28] ^ 0x7a);
		sizePrefix[4] = (char) (sizePrefix[20] ^ 0x17);
		sizePrefix[16] = (char) (sizePrefix[20] ^ 0x16);
		sizePrefix[10] = (char) (sizePrefix[8] ^ 0x27);
		char[] sizeSeparator = new char[12];
		sizeSeparator[5] = (char) (0xffffd8c6 ^ 0xffffd88e);
		sizeSeparator[9] = (char) (sizeSeparator[5] ^ 0x20);
		sizeSeparator[6] = (char) (sizeSeparator[5] ^ 0x2d);
		sizeSeparator[0] = (char) (sizeSeparator[6] ^ 0x5e);
		sizeSeparator[2] = (char) (sizeSeparator[9] ^ 1);
		sizeSeparator[10] = (char) (sizeSeparator[9] ^ 0x1c);
		sizeSeparator[1] = (char) (sizeSeparator[6] ^ 0x45);
		sizeSeparator[11] = (char) (sizeSeparator[1] ^ 0x1d);
		sizeSeparator[3] = (char) (sizeSeparator[5] ^ 0x25);
		sizeSeparator[7] = (char) (sizeSeparator[10] ^ 0x1d);
		sizeSeparator[8] = (char) (sizeSeparator[0] ^ 0x5c);
		sizeSeparator[4] = (char) (sizeSeparator[0] ^ 0x5c);
		String sizeMessage = new String(sizePrefix).intern() + width + new String(sizeSeparator).intern() + height;
		// Nine-character log tag that all three AppLog.info calls in this method share.
		char[] tagChars = new char[9];
		tagChars[5] = (char) (0x53e6 ^ 0x5382);
		tagChars[4] = (char) (tagChars[5] ^ 5);
		tagChars[8] = (char) (tagChars[4] ^ 2);
		tagChars[7] = (char) (tagChars[8] ^ 0xa);
		tagChars[6] = (char) (tagChars[4] ^ 0x31);
		tagChars[0] = (char) (tagChars[7] ^ 0x3c);
		tagChars[2] = (char) (tagChars[5] ^ 8);
		tagChars[1] = (char) (tagChars[7] ^ 0x19);
		tagChars[3] = (char) (tagChars[4] ^ 0xe);
		String logTag = new String(tagChars).intern();
		AppLog.info(logTag, sizeMessage);
		// Prefix of the second info message, which reports maxWidth and maxHeight.
		char[] maxSizePrefix = new char[43];
		maxSizePrefix[37] = (char) (0xffff9a95 ^ 0xffff9ac2);
		maxSizePrefix[5] = (char) (maxSizePrefix[37] ^ 0x32);
		maxSizePrefix[22] = (char) (maxSizePrefix[37] ^ 0x38);
		maxSizePrefix[39] = (char) (maxSizePrefix[5] ^ 1);
		maxSizePrefix[1] = (char) (maxSizePrefix[22] ^ 0);
		maxSizePrefix[3] = (char) (maxSizePrefix[22] ^ 0x1f);
		maxSizePrefix[41] = (char) (maxSizePrefix[5] ^ 0xd);
		maxSizePrefix[19] = (char) (maxSizePrefix[22] ^ 3);
		maxSizePrefix[31] = (char) (maxSizePrefix[22] ^ 0x1b);
		maxSizePrefix[21] = (char) (maxSizePrefix[22] ^ 0x3b);
		maxSizePrefix[18] = (char) (maxSizePrefix[31] ^ 0x15);
		maxSizePrefix[13] = (char) (maxSizePrefix[41] ^ 0x45);
		maxSizePrefix[27] = (char) (maxSizePrefix[41] ^ 0x40);
		maxSizePrefix[29] = (char) (maxSizePrefix[18] ^ 0x5b);
		maxSizePrefix[12] = (char) (maxSizePrefix[5] ^ 0x45);
		maxSizePrefix[16] = (char) (maxSizePrefix[31] ^ 7);
		maxSizePrefix[10] = (char) (maxSizePrefix[27] ^ 0x5b);
		maxSizePrefix[40] = (char) (maxSizePrefix[41] ^ 0x1c);
		maxSizePrefix[9] = (char) (maxSizePrefix[19] ^ 0xd);
		maxSizePrefix[11] = (char) (maxSizePrefix[1] ^ 4);
		maxSizePrefix[36] = (char) (maxSizePrefix[18] ^ 0x15);
		maxSizePrefix[0] = (char) (maxSizePrefix[40] ^ 0x37);
		maxSizePrefix[23] = (char) (maxSizePrefix[1] ^ 0x3c);
		maxSizePrefix[28] = (char) (maxSizePrefix[18] ^ 0x48);
		maxSizePrefix[24] = (char) (maxSizePrefix[13] ^ 0x44);
		maxSizePrefix[8] = (char) (maxSizePrefix[21] ^ 0);
		maxSizePrefix[17] = (char) (maxSizePrefix[5] ^ 6);
		maxSizePrefix[30] = (char) (maxSizePrefix[8] ^ 0x74);
		maxSizePrefix[38] = (char) (maxSizePrefix[24] ^ 0);
		maxSizePrefix[14] = (char) (maxSizePrefix[13] ^ 0x13);
		maxSizePrefix[25] = (char) (maxSizePrefix[23] ^ 0x29);
		maxSizePrefix[34] = (char) (maxSizePrefix[8] ^ 0x33);
		maxSizePrefix[4] = (char) (maxSizePrefix[19] ^ 0x1e);
		maxSizePrefix[15] = (char) (maxSizePrefix[22] ^ 0x4f);
		maxSizePrefix[35] = (char) (maxSizePrefix[24] ^ 0xc);
		maxSizePrefix[33] = (char) (maxSizePrefix[16] ^ 1);
		maxSizePrefix[6] = (char) (maxSizePrefix[38] ^ 0x1a);
		maxSizePrefix[20] = (char) (maxSizePrefix[0] ^ 0x26);
		maxSizePrefix[2] = (char) (maxSizePrefix[4] ^ 0x1f);
		maxSizePrefix[32] = (char) (maxSizePrefix[5] ^ 4);
		maxSizePrefix[42] = (char) (maxSizePrefix[39] ^ 0x59);
		maxSizePrefix[26] = (char) (maxSizePrefix[20] ^ 0);
		maxSizePrefix[7] = (char) (maxSizePrefix[14] ^ 0x4d);
		String maxSizeText = new String(maxSizePrefix).intern();
		char[] maxSizeSeparator = new char[15];
		maxSizeSeparator[14] = (char) (0xffffebbe ^ 0xffffeb83);
		maxSizeSeparator[3] = (char) (maxSizeSeparator[14] ^ 0x5c);
		maxSizeSeparator[10] = (char) (maxSizeSeparator[14] ^ 0x54);
		maxSizeSeparator[12] = (char) (maxSizeSeparator[10] ^ 1);
		maxSizeSeparator[13] = (char) (maxSizeSeparator[12] ^ 0x1c);
		maxSizeSeparator[1] = (char) (maxSizeSeparator[14] ^ 0x1d);
		maxSizeSeparator[8] = (char) (maxSizeSeparator[13] ^ 0x3c);
		maxSizeSeparator[4] = (char) (maxSizeSeparator[12] ^ 0x1a);
		maxSizeSeparator[11] = (char) (maxSizeSeparator[12] ^ 0xf);
		maxSizeSeparator[7] = (char) (maxSizeSeparator[3] ^ 0x15);
		maxSizeSeparator[9] = (char) (maxSizeSeparator[4] ^ 0x17);
		maxSizeSeparator[5] = (char) (maxSizeSeparator[9] ^ 2);
		maxSizeSeparator[2] = (char) (maxSizeSeparator[13] ^ 0);
		maxSizeSeparator[6] = (char) (maxSizeSeparator[11] ^ 2);
		maxSizeSeparator[0] = (char) (maxSizeSeparator[5] ^ 0x5c);
		AppLog.info(logTag, maxSizeText + maxWidth + new String(maxSizeSeparator).intern() + maxHeight);
		// A ratio of 0 means no scaling. It stays 0 when neither dimension exceeds its bound, so
		// images are never scaled up.
		float ratio = 0.0f;
		// When both dimensions are too large, the smaller factor makes both fit. Example:
		// 4000x2000 with bounds 1000x1000 gives min(0.25, 0.5) = 0.25, so the result is 1000x500.
		// If only the width is too large, for example 2000x500 with the same bounds, the ratio is
		// 0.5 and the result is 1000x250.
		if (maxWidth < width && maxHeight < height)
			ratio = Math.min( (float)maxWidth / width, (float)maxHeight / height );
		else if (maxWidth < width)
			ratio = (float)maxWidth/width;
		else if (maxHeight < height)
			ratio = (float)maxHeight/height;

		// Prefix of the info message that reports the chosen ratio.
		char[] ratioPrefix = new char[37];
		ratioPrefix[27] = (char) (0xfffff037 ^ 0xfffff01f);
		ratioPrefix[1] = (char) (ratioPrefix[27] ^ 0x47);
		ratioPrefix[3] = (char) (ratioPrefix[1] ^ 0x1f);
		ratioPrefix[15] = (char) (ratioPrefix[1] ^ 0x4f);
		ratioPrefix[22] = (char) (ratioPrefix[15] ^ 0x4f);
		ratioPrefix[24] = (char) (ratioPrefix[27] ^ 0x41);
		ratioPrefix[29] = (char) (ratioPrefix[27] ^ 0x12);
		ratioPrefix[30] = (char) (ratioPrefix[29] ^ 0x1a);
		ratioPrefix[32] = (char) (ratioPrefix[27] ^ 0x4b);
		ratioPrefix[36] = (char) (ratioPrefix[1] ^ 0x52);
		ratioPrefix[35] = (char) (ratioPrefix[30] ^ 0x45);
		ratioPrefix[10] = (char) (ratioPrefix[32] ^ 0x10);
		ratioPrefix[28] = (char) (ratioPrefix[30] ^ 9);
		ratioPrefix[5] = (char) (ratioPrefix[32] ^ 6);
		ratioPrefix[11] = (char) (ratioPrefix[22] ^ 4);
		ratioPrefix[18] = (char) (ratioPrefix[5] ^ 4);
		ratioPrefix[7] = (char) (ratioPrefix[27] ^ 0x5b);
		ratioPrefix[19] = (char) (ratioPrefix[1] ^ 3);
		ratioPrefix[14] = (char) (ratioPrefix[32] ^ 0x5d);
		ratioPrefix[4] = (char) (ratioPrefix[27] ^ 0x5a);
		ratioPrefix[0] = (char) (ratioPrefix[5] ^ 0x26);
		ratioPrefix[25] = (char) (ratioPrefix[28] ^ 0x53);
		ratioPrefix[21] = (char) (ratioPrefix[1] ^ 0x3b);
		ratioPrefix[31] = (char) (ratioPrefix[3] ^ 3);
		ratioPrefix[8] = (char) (ratioPrefix[36] ^ 0x69);
		ratioPrefix[34] = (char) (ratioPrefix[28] ^ 0x45);
		ratioPrefix[6] = (char) (ratioPrefix[32] ^ 0x10);
		ratioPrefix[26] = (char) (ratioPrefix[32] ^ 6);
		ratioPrefix[2] = (char) (ratioPrefix[36] ^ 0x50);
		ratioPrefix[12] = (char) (ratioPrefix[10] ^ 0x53);
		ratioPrefix[16] = (char) (ratioPrefix[26] ^ 0x16);
		ratioPrefix[13] = (char) (ratioPrefix[5] ^ 0x48);
		ratioPrefix[17] = (char) (ratioPrefix[2] ^ 0xe);
		ratioPrefix[9] = (char) (ratioPrefix[14] ^ 0x5f);
		ratioPrefix[33] = (char) (ratioPrefix[2] ^ 0xc);
		ratioPrefix[20] = (char) (ratioPrefix[9] ^ 4);
		ratioPrefix[23] = (char) (ratioPrefix[1] ^ 0x3c);
		AppLog.info(logTag, new String(ratioPrefix).intern() + ratio);

		// A zero bound gives ratio 0, and a negative bound gives a negative ratio. Neither passes
		// this test, so the bitmap is returned unscaled in both cases.
		if (ratio > 0) {
			// The ratio is cut to at most seven characters of its decimal text before use, for
			// example 0.33333334 becomes 0.33333.
			float truncateRatio = truncateFloat(ratio);

			Matrix matrix = new Matrix();
			// The scale factor is applied to both axes, which keeps the aspect ratio. Passing
			// false to createBitmap turns off bilinear filtering while scaling.
			matrix.postScale(truncateRatio, truncateRatio);
			Bitmap bitmap = Bitmap.createBitmap(allocatedBitmap, 0, 0, allocatedBitmap.getWidth(), allocatedBitmap.getHeight(),
					matrix, false);
			// The input is recycled once the copy exists, so callers must use only the returned
			// bitmap from then on.
			recycleBitmap(allocatedBitmap);
			return bitmap;
		}

		// In the unscaled case the input itself is returned and is not recycled.
		return allocatedBitmap;
	}

	/**
	 * Attempt to find the quality of the bitmap.
	 * 
	 * @param bitmap target bitmap for finding the quality
	 * @param maxBytes target point for finding the bitmap quality
	 * @return the Integer value for quality of the bitmap, ranging from 10 to 90. The 90 refers to the highest quality 
	 */
	public static int findJpegQuality(Bitmap bitmap, String extension, long maxBytes){
		// For extensions that isJpegExtension rejects, such as the PNG type, 90 is returned
		// without any trial compression.
		int result = DEFAULT_QUALITY;
		
		if(isJpegExtension(extension)) {
			// One buffer is reset and reused for every trial instead of being allocated for each
			// quality.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			// Tries 90, 80, ..., 10 and keeps the first quality whose output fits in maxBytes.
			// Example: outputs of 350 KB, 240 KB and 190 KB against a 200 KB limit stop at 70.
			// Each trial compresses the whole bitmap, so up to nine encodes can run.
			for (int i = result; i > 0; i -= 10) {
				stream.reset();
				bitmap.compress(CompressFormat.JPEG, i, stream);
				byte[] byteArray = stream.toByteArray();
				if (byteArray.length <= maxBytes) {
					result = i;
					break;
				} else if (i == 10) {
					result = i;
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * Rotate a bitmap to a specific degree.
	 * 
	 * @param sourceBitmap bitmap ready to rotate
	 * @param degree the degree to rotate the source 0, 90, 180 or 270
	 * @return a rotated bitmap.
	 */
	private static Bitmap rotateBitmap(Bitmap sourceBitmap, int degree){
		// postRotate turns the bitmap about its origin. createBitmap then returns the rotated
		// bitmap at its new size, so a 90 or 270 degree turn swaps width and height.
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotateBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
				sourceBitmap.getHeight(), matrix, false);
		// The source is recycled here without the null or recycled checks that recycleBitmap
		// makes, so the caller must switch to the returned bitmap.
		sourceBitmap.recycle();  
		
		return rotateBitmap;
	}

	/**
	 * Turns the value into its shortest decimal text and, if that text is longer than seven
	 * characters, parses back only the first seven. 0.32 ("0.32") passes through unchanged, and
	 * 0.33333334 becomes 0.33333.
	 */
	private static float truncateFloat(Float convertFloat){
		String stringFloat = String.valueOf(convertFloat);
		final int maxFloatSize = 7;
		if(stringFloat.length() > maxFloatSize)
			return Float.valueOf(stringFloat.substring(0, maxFloatSize));
		else
			return convertFloat;
	}

	/**
	 * This method is used to recycle the bitmap if it is not recycled yet.
	 * 
	 * @param recycleBitmap
	 */
	private static void recycleBitmap(Bitmap recycleBitmap){
		// The null check and the isRecycled check let this be called on any bitmap reference more
		// than once.
		if(recycleBitmap != null && !recycleBitmap.isRecycled()) recycleBitmap.recycle();
	}
	
	/**
	 * This method is used to compress and save the image with ByteArrayOutputStream(), to write the data into a file
	 * 
	 * @param sourcePath original source file path
	 * @param destinationPath file path to save the compressed file
	 * @param fileType
	 * @param maxWidth
	 * @param maxHeight
	 * @param maxBytes
	 */
	private static boolean compressAndSave(String sourcePath,String destinationPath,String fileType, int maxWidth, int maxHeight, long maxBytes)
			throws OutOfMemoryError, Exception{
		// The whole source is held in memory, and readFileBytes throws if the file is unreadable
		// or too large.
		byte[] bytes = readFileBytes(new File(sourcePath));
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A full-pixel decode at the original size with no inSampleSize. For large images this is
		// where an OutOfMemoryError can arise, and compressImage catches it.
		options.inJustDecodeBounds = false;
		
		// decodeByteArray returns null for data it cannot decode. scaleBitmap then fails on
		// getWidth, and compressImage catches that as an Exception.
		Bitmap decodeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

		//Resize the bitmap to specific size
		decodeBitmap = scaleBitmap(decodeBitmap, maxWidth, maxHeight); 

		// The start and end times are used only for the duration log below.
		long startTime = System.currentTimeMillis();

		// The quality is measured on the scaled, not yet rotated bitmap, and that value is then
		// used for the final encode after rotation.
		final int bitmapQuality = findJpegQuality(decodeBitmap, fileType, maxBytes);

		long endTime = System.currentTimeMillis();
		// Prefix of the info message that reports the chosen quality.
		char[] qualityPrefix = new char[34];
		qualityPrefix[20] = (char) (0x4ebb ^ 0x4ec9);
		qualityPrefix[32] = (char) (qualityPrefix[20] ^ 0xb);
		qualityPrefix[2] = (char) (qualityPrefix[32] ^ 0x14);
		qualityPrefix[25] = (char) (qualityPrefix[32] ^ 0x59);
		qualityPrefix[19] = (char) (qualityPrefix[32] ^ 9);
		qualityPrefix[11] = (char) (qualityPrefix[25] ^ 0x4b);
		qualityPrefix[33] = (char) (qualityPrefix[25] ^ 0x1d);
		qualityPrefix[8] = (char) (qualityPrefix[25] ^ 0x74);
		qualityPrefix[31] = (char) (qualityPrefix[25] ^ 0x54);
		qualityPrefix[16] = (char) (qualityPrefix[31] ^ 0x37);
		qualityPrefix[3] = (char) (qualityPrefix[2] ^ 0x1d);
		qualityPrefix[10] = (char) (qualityPrefix[11] ^ 0x18);
		qualityPrefix[17] = (char) (qualityPrefix[19] ^ 0x1f);
		qualityPrefix[1] = (char) (qualityPrefix[31] ^ 0x1b);
		qualityPrefix[15] = (char) (qualityPrefix[16] ^ 0x63);
		qualityPrefix[4] = (char) (qualityPrefix[32] ^ 0xb);
		qualityPrefix[21] = (char) (qualityPrefix[20] ^ 0x17);
		qualityPrefix[5] = (char) (qualityPrefix[11] ^ 0xe);
		qualityPrefix[24] = (char) (qualityPrefix[20] ^ 0x48);
		qualityPrefix[26] = (char) (qualityPrefix[25] ^ 0x51);
		qualityPrefix[30] = (char) (qualityPrefix[2] ^ 4);
		qualityPrefix[22] = (char) (qualityPrefix[15] ^ 0x53);
		qualityPrefix[6] = (char) (qualityPrefix[17] ^ 0x1c);
		qualityPrefix[29] = (char) (qualityPrefix[32] ^ 0x15);
		qualityPrefix[13] = (char) (qualityPrefix[29] ^ 0x41);
		qualityPrefix[14] = (char) (qualityPrefix[22] ^ 0x4d);
		qualityPrefix[7] = (char) (qualityPrefix[21] ^ 0x16);
		qualityPrefix[18] = (char) (qualityPrefix[6] ^ 0x1e);
		qualityPrefix[0] = (char) (qualityPrefix[29] ^ 0x2f);
		qualityPrefix[23] = (char) (qualityPrefix[1] ^ 0x1c);
		qualityPrefix[27] = (char) (qualityPrefix[17] ^ 0x1a);
		qualityPrefix[12] = (char) (qualityPrefix[20] ^ 0x52);
		qualityPrefix[28] = (char) (qualityPrefix[25] ^ 0x41);
		qualityPrefix[9] = (char) (qualityPrefix[13] ^ 0x4c);
		String qualityMessage = new String(qualityPrefix).intern() + bitmapQuality;
		// Nine-character log tag shared by the quality, duration and rotation messages in this
		// method.
		char[] tagChars = new char[9];
		tagChars[0] = (char) (0xffffb9c9 ^ 0xffffb99c);
		tagChars[4] = (char) (tagChars[0] ^ 0x34);
		tagChars[7] = (char) (tagChars[0] ^ 0x3c);
		tagChars[3] = (char) (tagChars[0] ^ 0x3a);
		tagChars[8] = (char) (tagChars[0] ^ 0x36);
		tagChars[6] = (char) (tagChars[7] ^ 0x39);
		tagChars[2] = (char) (tagChars[7] ^ 5);
		tagChars[5] = (char) (tagChars[2] ^ 8);
		tagChars[1] = (char) (tagChars[0] ^ 0x25);
		String logTag = new String(tagChars).intern();
		AppLog.info(logTag, qualityMessage);
		// Prefix of the info message that reports how long the quality search took in
		// milliseconds.
		char[] durationPrefix = new char[34];
		durationPrefix[1] = (char) (0xffff9032 ^ 0xffff905d);
		durationPrefix[28] = (char) (durationPrefix[1] ^ 2);
		durationPrefix[15] = (char) (durationPrefix[28] ^ 0x4d);
		durationPrefix[25] = (char) (durationPrefix[28] ^ 0x4d);
		durationPrefix[8] = (char) (durationPrefix[28] ^ 0x39);
		durationPrefix[16] = (char) (durationPrefix[25] ^ 0x63);
		durationPrefix[30] = (char) (durationPrefix[28] ^ 0x45);
		durationPrefix[9] = (char) (durationPrefix[25] ^ 0x41);
		durationPrefix[17] = (char) (durationPrefix[28] ^ 2);
		durationPrefix[23] = (char) (durationPrefix[30] ^ 0x5b);
		durationPrefix[27] = (char) (durationPrefix[25] ^ 0x49);
		durationPrefix[20] = (char) (durationPrefix[8] ^ 0x26);
		durationPrefix[29] = (char) (durationPrefix[30] ^ 0x4d);
		durationPrefix[10] = (char) (durationPrefix[25] ^ 0x53);
		durationPrefix[12] = (char) (durationPrefix[17] ^ 0x4f);
		durationPrefix[22] = (char) (durationPrefix[27] ^ 0x1a);
		durationPrefix[19] = (char) (durationPrefix[20] ^ 2);
		durationPrefix[24] = (char) (durationPrefix[25] ^ 0x1a);
		durationPrefix[0] = (char) (durationPrefix[27] ^ 0x2a);
		durationPrefix[32] = (char) (durationPrefix[27] ^ 0x40);
		durationPrefix[4] = (char) (durationPrefix[9] ^ 0x13);
		durationPrefix[2] = (char) (durationPrefix[16] ^ 0x2e);
		durationPrefix[26] = (char) (durationPrefix[32] ^ 0x5d);
		durationPrefix[11] = (char) (durationPrefix[23] ^ 0x18);
		durationPrefix[7] = (char) (durationPrefix[2] ^ 0x1e);
		durationPrefix[33] = (char) (durationPrefix[10] ^ 0x4e);
		durationPrefix[21] = (char) (durationPrefix[7] ^ 0x16);
		durationPrefix[14] = (char) (durationPrefix[9] ^ 0x5f);
		durationPrefix[31] = (char) (durationPrefix[20] ^ 1);
		durationPrefix[13] = (char) (durationPrefix[14] ^ 0x13);
		durationPrefix[6] = (char) (durationPrefix[21] ^ 0x16);
		durationPrefix[5] = (char) (durationPrefix[22] ^ 0x16);
		durationPrefix[18] = (char) (durationPrefix[30] ^ 0x45);
		durationPrefix[3] = (char) (durationPrefix[27] ^ 0x19);
		AppLog.info(logTag, new String(durationPrefix).intern() + (endTime - startTime));
		// The rotation is read from the file on disk because the decoded bitmap does not keep the
		// file's Exif data.
		final int ROTATION = getExifRotation(sourcePath);

		// Prefix of the info message that reports the rotation in degrees.
		char[] rotationPrefix = new char[51];
		rotationPrefix[12] = (char) (0xffffc8e4 ^ 0xffffc8c4);
		rotationPrefix[21] = (char) (rotationPrefix[12] ^ 0x41);
		rotationPrefix[8] = (char) (rotationPrefix[21] ^ 0x35);
		rotationPrefix[14] = (char) (rotationPrefix[21] ^ 0x5f);
		rotationPrefix[2] = (char) (rotationPrefix[12] ^ 0x4d);
		rotationPrefix[47] = (char) (rotationPrefix[2] ^ 0x1f);
		rotationPrefix[32] = (char) (rotationPrefix[47] ^ 0x15);
		rotationPrefix[36] = (char) (rotationPrefix[8] ^ 0x6e);
		rotationPrefix[26] = (char) (rotationPrefix[2] ^ 0x19);
		rotationPrefix[50] = (char) (rotationPrefix[32] ^ 0x5a);
		rotationPrefix[44] = (char) (rotationPrefix[2] ^ 0x29);
		rotationPrefix[37] = (char) (rotationPrefix[44] ^ 0x64);
		rotationPrefix[20] = (char) (rotationPrefix[21] ^ 0xc);
		rotationPrefix[7] = (char) (rotationPrefix[32] ^ 0x14);
		rotationPrefix[29] = (char) (rotationPrefix[37] ^ 0x45);
		rotationPrefix[9] = (char) (rotationPrefix[20] ^ 0xc);
		rotationPrefix[6] = (char) (rotationPrefix[9] ^ 0x12);
		rotationPrefix[4] = (char) (rotationPrefix[20] ^ 0x1f);
		rotationPrefix[48] = (char) (rotationPrefix[32] ^ 2);
		rotationPrefix[49] = (char) (rotationPrefix[20] ^ 8);
		rotationPrefix[1] = (char) (rotationPrefix[8] ^ 0x3b);
		rotationPrefix[0] = (char) (rotationPrefix[21] ^ 0x22);
		rotationPrefix[10] = (char) (rotationPrefix[50] ^ 0x4e);
		rotationPrefix[43] = (char) (rotationPrefix[48] ^ 0);
		rotationPrefix[31] = (char) (rotationPrefix[49] ^ 0);
		rotationPrefix[16] = (char) (rotationPrefix[47] ^ 0x15);
		rotationPrefix[28] = (char) (rotationPrefix[9] ^ 0x15);
		rotationPrefix[25] = (char) (rotationPrefix[14] ^ 0x51);
		rotationPrefix[38] = (char) (rotationPrefix[50] ^ 0x4f);
		rotationPrefix[33] = (char) (rotationPrefix[29] ^ 0x17);
		rotationPrefix[5] = (char) (rotationPrefix[38] ^ 0x17);
		rotationPrefix[34] = (char) (rotationPrefix[43] ^ 0);
		rotationPrefix[41] = (char) (rotationPrefix[28] ^ 0x15);
		rotationPrefix[39] = (char) (rotationPrefix[9] ^ 0xe);
		rotationPrefix[3] = (char) (rotationPrefix[29] ^ 0x15);
		rotationPrefix[24] = (char) (rotationPrefix[21] ^ 0x33);
		rotationPrefix[35] = (char) (rotationPrefix[28] ^ 0x11);
		rotationPrefix[45] = (char) (rotationPrefix[44] ^ 0x21);
		rotationPrefix[17] = (char) (rotationPrefix[43] ^ 0);
		rotationPrefix[40] = (char) (rotationPrefix[16] ^ 0x13);
		rotationPrefix[22] = (char) (rotationPrefix[7] ^ 0x14);
		rotationPrefix[27] = (char) (rotationPrefix[45] ^ 4);
		rotationPrefix[11] = (char) (rotationPrefix[9] ^ 0xa);
		rotationPrefix[18] = (char) (rotationPrefix[49] ^ 0x11);
		rotationPrefix[15] = (char) (rotationPrefix[32] ^ 0x47);
		rotationPrefix[23] = (char) (rotationPrefix[26] ^ 0x11);
		rotationPrefix[30] = (char) (rotationPrefix[43] ^ 0x21);
		rotationPrefix[46] = (char) (rotationPrefix[38] ^ 0x15);
		rotationPrefix[42] = (char) (rotationPrefix[33] ^ 6);
		rotationPrefix[19] = (char) (rotationPrefix[38] ^ 0x3b);
		rotationPrefix[13] = (char) (rotationPrefix[31] ^ 0x48);
		AppLog.info(logTag, new String(rotationPrefix).intern() + ROTATION);

		// Rotation happens after scaling, so the bounds apply to the stored orientation. Example:
		// 4000x3000 with bounds 1280x960 and Exif 90 becomes 1280x960, then 960x1280.
		if (ROTATION != 0) decodeBitmap = rotateBitmap(decodeBitmap, ROTATION);
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		// The output is PNG when fileType matches this three-character string case-insensitively,
		// and JPEG otherwise. For PNG output the quality value does not change the encoded bytes.
		char[] formatChars = new char[3];
		formatChars[2] = (char) (0xffffa5c8 ^ 0xffffa5af);
		formatChars[0] = (char) (formatChars[2] ^ 0x17);
		formatChars[1] = (char) (formatChars[2] ^ 9);
		CompressFormat compressFormat = new String(formatChars).intern().equalsIgnoreCase(fileType) ? CompressFormat.PNG : CompressFormat.JPEG;
		
		decodeBitmap.compress(compressFormat, bitmapQuality, byteArrayOutputStream);
		
		// The pixels are no longer needed once the encoded bytes are in the stream.
		recycleBitmap(decodeBitmap);

		return writeStreamToFile(byteArrayOutputStream, destinationPath);
	}
	
	/**
	 * Get the Exif rotation of the bitmap.
	 * 
	 * @param sourcePath the source image of the path
	 * @return the rotation of the image in the specific file path
	 */
	private static int getExifRotation(String sourcePath){
		// Stays 0 when the file has no orientation tag, when the tag holds an unlisted value, or
		// when ExifInterface cannot read the file, because the IOException is caught below and
		// discarded.
		int rotation = 0;
		
		try {
			ExifInterface exifInterface = new ExifInterface(sourcePath); 
			// Name of the Exif attribute that is read. A missing attribute yields
			// ORIENTATION_NORMAL, which maps to 0.
			char[] attributeChars = new char[11];
			attributeChars[10] = (char) (0xffffa680 ^ 0xffffa6ee);
			attributeChars[7] = (char) (attributeChars[10] ^ 0x1a);
			attributeChars[9] = (char) (attributeChars[10] ^ 1);
			attributeChars[2] = (char) (attributeChars[9] ^ 6);
			attributeChars[0] = (char) (attributeChars[9] ^ 0x20);
			attributeChars[1] = (char) (attributeChars[0] ^ 0x3d);
			attributeChars[3] = (char) (attributeChars[1] ^ 0x17);
			attributeChars[6] = (char) (attributeChars[0] ^ 0x2e);
			attributeChars[4] = (char) (attributeChars[9] ^ 1);
			attributeChars[5] = (char) (attributeChars[10] ^ 0x1a);
			attributeChars[8] = (char) (attributeChars[0] ^ 0x26);
			int bitmapRotation = exifInterface.getAttributeInt((new String(attributeChars).intern()), ExifInterface.ORIENTATION_NORMAL); 

			// Only the three plain rotation values are mapped to degrees. Any other orientation
			// value, including mirrored ones, leaves the rotation at 0.
			switch (bitmapRotation) {
			case ExifInterface.ORIENTATION_ROTATE_90: 
				rotation = 90; 
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270: 
				rotation = 270; 
				break;
			default:
				break;
			}
		} catch (IOException e) {
		}  
		
		return rotation;
	}
	
	/**
	 * This method is used to save the compressed file by passing the flow of ByteArrayOutputStream
	 * It returns a boolean, true for success and false for fail
	 * 
	 * @param bas
	 * @param destinationPath
	 */
	private static boolean writeStreamToFile(ByteArrayOutputStream bas, String destinationPath) throws Exception{
		boolean result = false;
		
		// Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray below
		// still returns all the bytes.
		bas.close();
		
		File destinationFile = new File(destinationPath);
		File destinationDirectory = destinationFile.getParentFile();
		// Missing parent directories are created. If that fails, the method returns false and
		// writes nothing.
		if(!destinationDirectory.exists()){
			if(!destinationDirectory.mkdirs()){
				return result;
			}
		}
		
		//Replace an existing file at the destination path
		if(destinationFile.exists()) {
			// An existing file is deleted first. If deletion fails, the method returns false and
			// the old file stays in place.
			if(destinationFile.delete() == false){
				return result;
			}
		}
		
		// Opening can throw, for example on a read-only location. The exception propagates to
		// compressImage, which logs it and returns its initial value.
		FileOutputStream fos = new FileOutputStream(destinationFile);
		// Closing in finally releases the handle even when write throws, and that exception still
		// propagates to the caller.
		try {
			fos.write(bas.toByteArray());
			fos.flush();
		} finally {
			fos.close();
		}
		
		// Reached only after every byte has been written and flushed.
		result = true;
		return result;
	}
	
	/**
	 * This method is used to compress a file larger than 200K down to at most 200K and
	 * write it by FileOutputStream() to the destination path
	 * Return true for success and false for fail
	 * 
	 * @param sourcePath original source file path
	 * @param destinationPath file path for saving compressed file
	 */
	
	public static boolean shrinkImageFile(String sourcePath, String destinationPath) {
		boolean result = false;
		// Separate bounds for landscape and portrait images. A square image takes the portrait
		// bounds because only width > height counts as landscape.
		final int MAX_WIDTH_LANDSCAPE = 1280;
    	final int MAX_HEIGHT_LANDSCAPE = 960;
    	final int MAX_WIDTH_PORTRAIT = 960;
    	final int MAX_HEIGHT_PORTRAIT = 1280;
    	// 200 * 1024 = 204800 bytes, used both as the entry threshold and as the output target.
    	final int MAX_BYTES = 200*1024;
    	
    	char[] pngChars = new char[3];
    	pngChars[1] = (char) (0x37f6 ^ 0x3798);
    	pngChars[2] = (char) (pngChars[1] ^ 9);
    	pngChars[0] = (char) (pngChars[1] ^ 0x1e);
    	String pngExtension = new String(pngChars).intern();
		// The starting format comes from the file name's extension, not from the header as in
		// compressImage: PNG only for the extension built above, JPEG otherwise.
		CompressFormat compressFormat = pngExtension.equalsIgnoreCase(getFileExtension(new File(sourcePath)))? CompressFormat.PNG : CompressFormat.JPEG;
		
		File sourceFile = new File(sourcePath);
		
		// Files at or below the limit are left alone and the method returns false. A missing file
		// has length 0 and also returns false here, so false can mean either that no shrinking was
		// needed or that it failed.
		if(sourceFile.length() <= MAX_BYTES) {
			return result;
		}
		
		try {
			String fileType = getFileExtension(sourceFile);
	        byte[] sourceFileBytes = readFileBytes(sourceFile);
	        
	        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
	        // subsampling factor can be chosen before the real decode.
	        BitmapFactory.Options optionOld = new Options();
	        optionOld.inJustDecodeBounds = true;
	        
	        BitmapFactory.decodeByteArray(sourceFileBytes, 0, sourceFileBytes.length, optionOld);

            int outWidth = optionOld.outWidth;
            int outHeight = optionOld.outHeight;
	        
	        int sampleSize = 1;
	        if (outWidth > outHeight) {
	        	// Integer division. Example: 4000x3000 is landscape, 4000/1280 = 3 and 3000/960 =
	        	// 3, so the factor is 3. The decoder may round this down to a power of two, so the
	        	// decoded size can still exceed the bounds.
	        	sampleSize = Math.max(outWidth/MAX_WIDTH_LANDSCAPE, outHeight/MAX_HEIGHT_LANDSCAPE);
	        } else {
	        	sampleSize = Math.max(outWidth/MAX_WIDTH_PORTRAIT, outHeight/MAX_HEIGHT_PORTRAIT);
	        }
	        // Images within the bounds give 0, and undecodable ones report -1 dimensions, which
	        // also gives 0. Both are raised to 1, meaning no subsampling.
	        if (sampleSize < 1) sampleSize = 1;

	        BitmapFactory.Options option = new Options();
	        option.inJustDecodeBounds = false;
	        option.inSampleSize = sampleSize;
	        
        	Bitmap bitmap = BitmapFactory.decodeByteArray(sourceFileBytes, 0, sourceFileBytes.length, option);

            // A null bitmap from a failed decode skips writing, and the method returns false.
            if(bitmap != null) {
            	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	        // The first attempt uses full quality. Each pass of the loop below resets the
    	        // buffer and re-encodes 10 lower until the output fits in MAX_BYTES.
    	        int quality = 100;
                bitmap.compress(compressFormat, quality, baos);
                
                while(baos.toByteArray().length > MAX_BYTES) {
                	baos.reset();
					quality -= 10;
                	if(!fileType.equalsIgnoreCase(pngExtension)) {
    					compressFormat = CompressFormat.JPEG;
                	}
                	bitmap.compress(compressFormat, quality, baos); 
                }

                baos.close();
                
                File destinationFile = new File(destinationPath);
                File destinationFolder = destinationFile.getParentFile();
                // Missing parent directories are created, and a failure returns false before
                // anything is written.
                if(!destinationFolder.exists()) {
    				if(!destinationFolder.mkdirs()) {
    					return result;
    				}
    			}
                
                // The result of delete is not checked. Opening a FileOutputStream on the same path
                // truncates any file that remains.
                if(destinationFile.exists()) {
    				destinationFile.delete();
    			}
                
                // Closing in finally releases the handle even when write fails, and that exception
                // is then caught below.
                FileOutputStream fos = new FileOutputStream(destinationFile);
                try {
                    fos.write(baos.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }
                result = true;
            }
		}catch(Exception ex) {
			// Any Exception, including those from readFileBytes and the file stream, gives false.
			// An OutOfMemoryError is an Error rather than an Exception, so it is not caught here.
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Return the file extension for File instance.
	 * 
	 * @param file source file instance
	 */
	public static String getFileExtension(File file) {
		// Returns the text after the last occurrence of a one-character separator. With no
		// separator, lastIndexOf gives -1, so the whole name comes back. A name ending in the
		// separator gives an empty string.
		String fileName = file.getName();
		char[] separatorChars = {(char) (0x3e7d ^ 0x3e53)};
		return fileName.substring(fileName.lastIndexOf(new String(separatorChars).intern())+1, fileName.length());
	}

	/**
	 * Check whether the file extension is JPEG.
	 * Remember to pass the file extension name without the leading dot.
	 * 
	 * @param extension file extension
	 * @return whether the file extension is JPEG or not
	 */
	public static boolean isJpegExtension(String extension) {
		boolean isJpegExtension = false;

		// TextUtils.isEmpty treats null and "" alike, so both return false without building the
		// list.
		if(!TextUtils.isEmpty(extension)) {
			char[] typeChars = new char[8];
			typeChars[7] = (char) (0xffff8ea9 ^ 0xffff8ece);
			typeChars[3] = (char) (typeChars[7] ^ 0x1b);
			typeChars[5] = (char) (typeChars[3] ^ 0xc);
			typeChars[1] = (char) (typeChars[7] ^ 0x17);
			typeChars[6] = (char) (typeChars[1] ^ 0x15);
			typeChars[4] = (char) (typeChars[7] ^ 0xd);
			typeChars[2] = (char) (typeChars[4] ^ 0xd);
			typeChars[0] = (char) (typeChars[4] ^ 0);
			// An eight-character list of accepted types. It is split below on a two-character
			// delimiter, which String.split treats as a regular expression.
			String supportJpegTypes = new String(typeChars).intern();
			char[] delimiterChars = new char[2];
			delimiterChars[1] = (char) (0xffff812b ^ 0xffff8157);
			delimiterChars[0] = (char) (delimiterChars[1] ^ 0x20);
			String[] supportJpegTypeArray = supportJpegTypes.split(new String(delimiterChars).intern());

			// The extension must equal one piece of the list, ignoring case. Partial matches do
			// not count.
			for(String supportJpegType : supportJpegTypeArray) {
				if(extension.equalsIgnoreCase(supportJpegType)) {
					isJpegExtension = true;
					break;
				}
			}
		}

		return isJpegExtension;
	}

	private static boolean isImageFile(File file) {
		// The absolute path is passed to findTypeByHeader and decodeFile. The extension comes from
		// the name alone.
		String filePath = file.getAbsolutePath();
		String extension = getFileExtension(file);
		// Three extension strings are built here. For any of the three, the header type decides
		// the result. For all other extensions, the decoder's MIME type is used.
		char[] firstChars = new char[3];
		firstChars[1] = (char) (0xffff9667 ^ 0xffff960e);
		firstChars[2] = (char) (firstChars[1] ^ 0xf);
		firstChars[0] = (char) (firstChars[2] ^ 1);
		String firstExtension = new String(firstChars).intern();
		boolean isFirstExtension = extension.toLowerCase().equals(firstExtension);
		char[] secondChars = new char[4];
		secondChars[0] = (char) (0x3418 ^ 0x346c);
		secondChars[3] = (char) (secondChars[0] ^ 0x12);
		secondChars[2] = (char) (secondChars[0] ^ 0x12);
		secondChars[1] = (char) (secondChars[2] ^ 0xf);
		String secondExtension = new String(secondChars).intern();
		char[] thirdChars = new char[3];
		thirdChars[1] = (char) (0xffffd396 ^ 0xffffd3ff);
		thirdChars[0] = (char) (thirdChars[1] ^ 0x1d);
		thirdChars[2] = (char) (thirdChars[1] ^ 0xf);
		String thirdExtension = new String(thirdChars).intern();
		boolean isSecondExtension = extension.toLowerCase().equals(secondExtension);
		boolean isThirdExtension = extension.toLowerCase().equals(thirdExtension);
		
		// For the three listed extensions, the header type must agree with the name. Only three
		// pairs succeed: first with first, third with third, and a third-type header with the
		// second extension.
		if(isFirstExtension || isThirdExtension || isSecondExtension){
			// The type can be null. equalsIgnoreCase(null) returns false, so a null header makes
			// the result false.
			String type = UploadImageUtils.findTypeByHeader(filePath);
			// Debug message that has the header type appended.
			char[] logChars = new char[17];
			logChars[5] = (char) (0x5e49 ^ 0x5e3b);
			logChars[0] = (char) (logChars[5] ^ 0x34);
			logChars[14] = (char) (logChars[0] ^ 0x6b);
			logChars[6] = (char) (logChars[5] ^ 0x17);
			logChars[12] = (char) (logChars[6] ^ 0);
			logChars[4] = (char) (logChars[14] ^ 0xd);
			logChars[2] = (char) (logChars[12] ^ 9);
			logChars[15] = (char) (logChars[14] ^ 0x13);
			logChars[3] = (char) (logChars[5] ^ 0x17);
			logChars[1] = (char) (logChars[2] ^ 5);
			logChars[9] = (char) (logChars[12] ^ 0x31);
			logChars[16] = (char) (logChars[15] ^ 0x1e);
			logChars[11] = (char) (logChars[2] ^ 0x1c);
			logChars[10] = (char) (logChars[15] ^ 0x47);
			logChars[8] = (char) (logChars[14] ^ 0x41);
			logChars[7] = (char) (logChars[4] ^ 0x41);
			logChars[13] = (char) (logChars[4] ^ 0);
			AppLog.debug(TAG, new String(logChars).intern() + type);

			return (firstExtension.equalsIgnoreCase(type) && firstExtension.equalsIgnoreCase(extension))
					|| (thirdExtension.equalsIgnoreCase(type) && thirdExtension.equalsIgnoreCase(extension))
					|| (thirdExtension.equalsIgnoreCase(type) && secondExtension.equalsIgnoreCase(extension));
		}
		else{
			// A bounds-only decode is enough to fill outMimeType without allocating pixels.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);

			String imgType = options.outMimeType;
			
			// outMimeType is null when the file cannot be decoded, so such files return false.
			if(!TextUtils.isEmpty(imgType)){
				String lowerCaseType = imgType.toLowerCase();

				char[] firstMimeChars = new char[4];
				firstMimeChars[0] = (char) (0x6ca3 ^ 0x6cc9);
				firstMimeChars[2] = (char) (firstMimeChars[0] ^ 0xf);
				firstMimeChars[3] = (char) (firstMimeChars[0] ^ 0xd);
				firstMimeChars[1] = (char) (firstMimeChars[3] ^ 0x17);
				String firstMimePart = new String(firstMimeChars).intern();

				char[] alternateChars = new char[3];
				alternateChars[2] = (char) (0x5f5f ^ 0x5f38);
				alternateChars[0] = (char) (alternateChars[2] ^ 0xd);
				alternateChars[1] = (char) (alternateChars[0] ^ 0x1a);

				// The MIME type must contain the four-character part, and the extension must equal
				// either the three-character alternative built above or that same four-character
				// part.
				if(lowerCaseType.contains(firstMimePart) && extension.equalsIgnoreCase(new String(alternateChars).intern())){
					return true;
				}

				if(lowerCaseType.contains(firstMimePart) && extension.equalsIgnoreCase(firstMimePart)){
					return true;
				}

				char[] secondMimeChars = new char[3];
				secondMimeChars[1] = (char) (0x7406 ^ 0x7468);
				secondMimeChars[0] = (char) (secondMimeChars[1] ^ 0x1e);
				secondMimeChars[2] = (char) (secondMimeChars[0] ^ 0x17);
				String secondMimePart = new String(secondMimeChars).intern();

				// Second accepted pairing: the MIME type contains this three-character part, and
				// the extension equals it exactly, ignoring case.
				if(lowerCaseType.contains(secondMimePart) && extension.equalsIgnoreCase(secondMimePart))
					return true;
			}

			return false; 
		} 
	}

	/**
	 * Builds a 45-character array. The first element is set from the key XOR a constant, and every
	 * other element from an earlier element XOR a constant, so any change to the key changes every
	 * character. The caller turns the array into an interned String.
	 */
	private static char[] decodeLiteralA(int key) {
		char[] chars = new char[45];
		chars[12] = (char) (0x6603 ^ key);
		chars[0] = (char) (chars[12] ^ 0x3e);
		chars[37] = (char) (chars[12] ^ 0x15);
		chars[9] = (char) (chars[37] ^ 0x45);
		chars[27] = (char) (chars[0] ^ 0x2b);
		chars[24] = (char) (chars[37] ^ 0);
		chars[11] = (char) (chars[27] ^ 0x1c);
		chars[23] = (char) (chars[24] ^ 0x17);
		chars[20] = (char) (chars[11] ^ 0x16);
		chars[26] = (char) (chars[20] ^ 0x1c);
		chars[10] = (char) (chars[24] ^ 0x11);
		chars[29] = (char) (chars[9] ^ 0xc);
		chars[41] = (char) (chars[9] ^ 0x46);
		chars[40] = (char) (chars[24] ^ 0x45);
		chars[5] = (char) (chars[41] ^ 0xb);
		chars[43] = (char) (chars[27] ^ 9);
		chars[39] = (char) (chars[11] ^ 9);
		chars[6] = (char) (chars[12] ^ 0x11);
		chars[22] = (char) (chars[12] ^ 0);
		chars[42] = (char) (chars[40] ^ 0x49);
		chars[32] = (char) (chars[27] ^ 0xa);
		chars[2] = (char) (chars[29] ^ 0x58);
		chars[4] = (char) (chars[5] ^ 4);
		chars[1] = (char) (chars[9] ^ 0x4f);
		chars[36] = (char) (chars[11] ^ 0xd);
		chars[14] = (char) (chars[36] ^ 0x58);
		chars[19] = (char) (chars[2] ^ 0x17);
		chars[28] = (char) (chars[29] ^ 0x48);
		chars[3] = (char) (chars[27] ^ 0x45);
		chars[18] = (char) (chars[37] ^ 0x45);
		chars[8] = (char) (chars[22] ^ 0x15);
		chars[17] = (char) (chars[28] ^ 0xb);
		chars[21] = (char) (chars[2] ^ 0x19);
		chars[30] = (char) (chars[32] ^ 0x4f);
		chars[35] = (char) (chars[5] ^ 0x4d);
		chars[44] = (char) (chars[30] ^ 0x45);
		chars[25] = (char) (chars[9] ^ 0x53);
		chars[15] = (char) (chars[29] ^ 0xc);
		chars[33] = (char) (chars[30] ^ 0x50);
		chars[38] = (char) (chars[15] ^ 0x4d);
		chars[13] = (char) (chars[8] ^ 0);
		chars[34] = (char) (chars[44] ^ 0x1c);
		chars[7] = (char) (chars[26] ^ 0x14);
		chars[31] = (char) (chars[17] ^ 0xc);
		chars[16] = (char) (chars[8] ^ 0xb);
		return chars;
	}

	/**
	 * Two-character variant of the same scheme. Element 0 comes from the key, and element 1 is
	 * element 0 XOR 5.
	 */
	private static char[] decodeLiteralB(int key) {
		char[] chars = new char[2];
		chars[0] = (char) (0xffffa4a1 ^ key);
		chars[1] = (char) (chars[0] ^ 5);
		return chars;
	}

	/**
	 * Thirty-four-character variant. Element 4 comes from the key, and each other element is
	 * chained from one set earlier.
	 */
	private static char[] decodeLiteralC(int key) {
		char[] chars = new char[34];
		chars[4] = (char) (0x2ccf ^ key);
		chars[13] = (char) (chars[4] ^ 0x49);
		chars[7] = (char) (chars[13] ^ 8);
		chars[8] = (char) (chars[13] ^ 0xe);
		chars[17] = (char) (chars[8] ^ 0x47);
		chars[11] = (char) (chars[17] ^ 0x46);
		chars[10] = (char) (chars[4] ^ 0);
		chars[22] = (char) (chars[4] ^ 0x55);
		chars[32] = (char) (chars[13] ^ 0x1b);
		chars[24] = (char) (chars[10] ^ 0);
		chars[12] = (char) (chars[22] ^ 0x14);
		chars[18] = (char) (chars[17] ^ 0xd);
		chars[0] = (char) (chars[7] ^ 0x33);
		chars[3] = (char) (chars[22] ^ 0x11);
		chars[5] = (char) (chars[0] ^ 0x3b);
		chars[29] = (char) (chars[17] ^ 0x45);
		chars[14] = (char) (chars[17] ^ 0x4c);
		chars[25] = (char) (chars[29] ^ 0xa);
		chars[21] = (char) (chars[13] ^ 6);
		chars[27] = (char) (chars[0] ^ 0x72);
		chars[31] = (char) (chars[24] ^ 0x4f);
		chars[23] = (char) (chars[25] ^ 0x1b);
		chars[33] = (char) (chars[29] ^ 0x1c);
		chars[6] = (char) (chars[13] ^ 4);
		chars[9] = (char) (chars[24] ^ 0x45);
		chars[2] = (char) (chars[31] ^ 0xe);
		chars[20] = (char) (chars[17] ^ 0);
		chars[19] = (char) (chars[14] ^ 0x52);
		chars[16] = (char) (chars[31] ^ 0xb);
		chars[28] = (char) (chars[31] ^ 2);
		chars[26] = (char) (chars[14] ^ 0xa);
		chars[15] = (char) (chars[29] ^ 0);
		chars[1] = (char) (chars[13] ^ 0xc);
		chars[30] = (char) (chars[33] ^ 0x14);
		return chars;
	}

	/**
	 * Nine-character variant. Element 0 comes from the key, and each other element is chained from
	 * one set earlier.
	 */
	private static char[] decodeLiteralD(int key) {
		char[] chars = new char[9];
		chars[0] = (char) (0xfffffc2f ^ key);
		chars[5] = (char) (chars[0] ^ 0x31);
		chars[6] = (char) (chars[5] ^ 0x34);
		chars[7] = (char) (chars[5] ^ 0xd);
		chars[1] = (char) (chars[6] ^ 0x20);
		chars[3] = (char) (chars[6] ^ 0x3f);
		chars[4] = (char) (chars[5] ^ 5);
		chars[2] = (char) (chars[3] ^ 3);
		chars[8] = (char) (chars[2] ^ 0xf);
		return chars;
	}

	/**
	 * Two-character variant in which both elements are equal, because element 0 is element 1 XOR
	 * 0.
	 */
	private static char[] decodeLiteralE(int key) {
		char[] chars = new char[2];
		chars[1] = (char) (0xffff956f ^ key);
		chars[0] = (char) (chars[1] ^ 0);
		return chars;
	}

	/**
	 * Three-character variant. Element 2 comes from the key, element 0 from element 2, and element
	 * 1 from element 0.
	 */
	private static char[] decodeLiteralF(int key) {
		char[] chars = new char[3];
		chars[2] = (char) (0xffffe66e ^ key);
		chars[0] = (char) (chars[2] ^ 0xd);
		chars[1] = (char) (chars[0] ^ 0x1a);
		return chars;
	}

	/**
	 * Three-character variant. Element 1 comes from the key, and elements 0 and 2 each come from
	 * element 1.
	 */
	private static char[] decodeLiteralG(int key) {
		char[] chars = new char[3];
		chars[1] = (char) (0xffff954e ^ key);
		chars[2] = (char) (chars[1] ^ 9);
		chars[0] = (char) (chars[1] ^ 0x1e);
		return chars;
	}

	/**
	 * Two-character variant in which both elements are equal, because element 0 is element 1 XOR
	 * 0.
	 */
	private static char[] decodeLiteralH(int key) {
		char[] chars = new char[2];
		chars[1] = (char) (0xffff834b ^ key);
		chars[0] = (char) (chars[1] ^ 0);
		return chars;
	}
	
}
