/*
 * Builds intents and WeChat SDK requests that send an image, a file uri or text to one chosen app,
 * an email handler or the system chooser. Most methods assemble their action, MIME type, extra
 * keys and component names at runtime from private char-array helpers that xor a seed through a
 * fixed chain, then call startActivity. Failures are caught, logged through AppLog, and many end
 * in showNoAppDialog. shareToTargetApp maps a ShareType to a package string, checks it with
 * isAppInstalled, then hands off to one sender. The WeChat bitmap and text paths build a
 * SendMessageToWX.Req for a caller-supplied IWXAPI instead of an intent, and the class keeps no
 * state besides TAG.
 */
package com.brilalix.com.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.enums.ShareType;
import com.brilalix.com.utils.image.ImageSelector;
import com.cyb.com.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and one constant, so callers never instantiate it, and no call order
 * between methods is needed.
 */
public class ShareUtils {
    /**
     * The log tag is the simple name of ActionHelper, not of this class, so debug lines from the
     * WeChat paths and isPackageInstalled appear under that name.
     */
    private static final String TAG = ActionHelper.class.getSimpleName();
    /**
     * Dispatches one share by type. The file-based senders get a content uri for fileName inside
     * the app storage directory, while the WeChat branch sends the bitmap itself. Before any
     * sender runs, the target package must pass isAppInstalled; email skips that check. Types with
     * no case in the second switch return without doing anything once the check passes.
     */
    public static void shareToTargetApp(Context context, String fileName, Bitmap bitmap, ShareType type) {
        // Starts as an empty string, and SHARE_TYPE_EMAIL has no case below, so for email the
        // value stays empty; the email short-circuit in the check keeps that empty value away from
        // isAppInstalled.
        String shareType = new String(new char[0]).intern();
        // Each case only copies the enum constant's own getShareType value, so the result equals
        // type.getShareType() for the four listed types.
        switch (type) {
            case SHARE_TYPE_WECHAT:
                shareType = ShareType.SHARE_TYPE_WECHAT.getShareType();
                break;
            case SHARE_TYPE_WHATSAPP:
                shareType = ShareType.SHARE_TYPE_WHATSAPP.getShareType();
                break;
            case SHARE_TYPE_LINE:
                shareType = ShareType.SHARE_TYPE_LINE.getShareType();
                break;
            case SHARE_TYPE_FACEBOOK:
                shareType = ShareType.SHARE_TYPE_FACEBOOK.getShareType();
                break;
        }

        // The uri is built before the install check and for every type, even WeChat, which ignores
        // it. For fileName "a.png" the path passed on is the storage directory, the platform
        // separator, then "a.png".
        String RISKFIRST_DIR = FileUtils.getAppStorageDir();
        Uri uri = ImageSelector.getContentUri(context, RISKFIRST_DIR + File.separator + fileName);
        // The email test is evaluated first, so isAppInstalled only runs for the other types, and
        // its package lookup uses the string chosen above.
        if (ShareType.SHARE_TYPE_EMAIL == type || isAppInstalled(context, shareType)) {
            switch (type) {
                case SHARE_TYPE_WECHAT:
                    // Precondition: for WeChat the context must be a BaseActivity, because the
                    // cast is not guarded and a ClassCastException here is not caught by this
                    // method.
                    shareBitmapToWeChat(bitmap, fileName, ((BaseActivity) context).getWxApi());
                    break;
                case SHARE_TYPE_WHATSAPP:
                    shareToWhatsApp(context, uri);
                    break;
                case SHARE_TYPE_LINE:
                    shareToLine(context, uri);
                    break;
                case SHARE_TYPE_EMAIL:
                    shareByEmail(context, uri);
                    break;
            }
        } else {
            // Reached when the target app is not found; email never reaches this branch because it
            // bypasses the check.
            showNoAppDialog(context);
        }
    }

    /**
     * Whatsapp
     * @param context
     * @param uri
     */
    public static void shareToWhatsApp(Context context, Uri uri) {
        // Sends the uri to one package named by the whatsapp_package_name resource. The action,
        // MIME type and extra key are rebuilt from char chains before the intent is started, and
        // any exception, including a missing activity, ends in a log entry and the no-app dialog.
        try {
            // The seed expression is evaluated at runtime and passed to whatsAppActionChars, whose
            // first entry xors it with a fixed constant; the returned chars become the intent
            // action.
            Intent intent = new Intent(new String(whatsAppActionChars(1839170606 - 1075382345 - 21)).intern());
            // Seven chars for the MIME type. Only typeChars[4] comes from literals; every other
            // entry is an xor of an entry already set, so reordering these statements would read
            // unset zero chars.
            char[] typeChars = new char[7];
            typeChars[4] = (char) (0x6db5 ^ 0x6dd0);
            typeChars[3] = (char) (typeChars[4] ^ 2);
            typeChars[2] = (char) (typeChars[4] ^ 4);
            typeChars[0] = (char) (typeChars[3] ^ 0xe);
            typeChars[1] = (char) (typeChars[4] ^ 8);
            typeChars[6] = (char) (typeChars[4] ^ 0x4f);
            typeChars[5] = (char) (typeChars[6] ^ 5);
            intent.setType(new String(typeChars).intern());
            // Grants the receiving app read access to the content uri, without which a
            // provider-backed uri could not be opened by the other package.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Limits resolution to the single package from resources, so if that package has no
            // matching activity, startActivity throws and the catch runs.
            intent.setPackage(context.getString(R.string.whatsapp_package_name));
            // The uri goes under the extra key rebuilt by whatsAppStreamKeyChars from its seed
            // expression.
            intent.putExtra(new String(whatsAppStreamKeyChars(19 - 306032933 ^ 0xc302c402)).intern(), uri);
            context.startActivity(intent);
        } catch (Exception e) {
            // Keeps the full stack trace as text so AppLog receives it along with a tag.
            String stackTraceString = Log.getStackTraceString(e);
            // Builds a nine-char log tag; only tagChars[1] uses literal constants and the rest
            // derive from it in statement order.
            char[] tagChars = new char[9];
            tagChars[1] = (char) (0xffff9d10 ^ 0xffff9d78);
            tagChars[8] = (char) (tagChars[1] ^ 4);
            tagChars[3] = (char) (tagChars[1] ^ 0x1a);
            tagChars[5] = (char) (tagChars[8] ^ 0x39);
            tagChars[6] = (char) (tagChars[8] ^ 0x18);
            tagChars[2] = (char) (tagChars[8] ^ 0xd);
            tagChars[0] = (char) (tagChars[5] ^ 6);
            tagChars[4] = (char) (tagChars[0] ^ 0x36);
            tagChars[7] = (char) (tagChars[2] ^ 8);
            AppLog.error(new String(tagChars).intern(), stackTraceString);
            // The dialog is posted to the main looper, so this catch can run on any thread without
            // showing UI directly.
            showNoAppDialog(context);
        }
    }

    /**
     * Line
     * @param context
     * @param uri
     */
    public static void shareToLine(Context context, Uri uri) {
        // The extra key, MIME type and action are computed once outside the try so all three
        // fallback tiers below reuse the same values.
        String uriExtraKey = new String(lineStreamKeyChars(596316165 + 567665395 - 17)).intern();
        // Seven MIME type chars; typeChars[5] is the only entry from literals and each later entry
        // xors one that is already filled.
        char[] typeChars = new char[7];
        typeChars[5] = (char) (0xffffc8dd ^ 0xffffc8f2);
        typeChars[6] = (char) (typeChars[5] ^ 5);
        typeChars[3] = (char) (typeChars[5] ^ 0x48);
        typeChars[4] = (char) (typeChars[6] ^ 0x4f);
        typeChars[0] = (char) (typeChars[3] ^ 0xe);
        typeChars[1] = (char) (typeChars[5] ^ 0x42);
        typeChars[2] = (char) (typeChars[0] ^ 8);
        String mimeType = new String(typeChars).intern();
        // The seed is an xor of two literals plus zero; lineActionChars turns it into the action
        // shared by all three tiers.
        String shareAction = new String(lineActionChars((0x2ec15698 ^ 0x4d5ced27) + 0)).intern();
        // First tier: an explicit component made of the line_package_name resource and a class
        // name rebuilt by lineActivityChars. Any exception, not only a missing activity, moves on
        // to the next tier.
        try {
            String packageName = context.getString(R.string.line_package_name);
            // The 60-char class name comes from lineActivityChars; the ComponentName below pairs
            // it with the resource package.
            String className = new String(lineActivityChars(1336119415 - 1168031347 - 74)).intern();
            ComponentName componentName = new ComponentName(packageName, className);
            Intent intent = new Intent();
            intent.setAction(shareAction);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(uriExtraKey, uri);
            intent.setType(mimeType);
            // setComponent makes the intent explicit, so the system starts exactly that class or
            // throws.
            intent.setComponent(componentName);
            context.startActivity(intent);
        }catch (Exception e){
            // Second tier: same intent contents, but with the longer class name from
            // lineFallbackActivityChars, tried only when the first start threw.
            try{
                String packageName = context.getString(R.string.line_package_name);
                // lineFallbackActivityChars returns 74 chars, built the same way as the first
                // tier's name but from a different seed.
                String className = new String(lineFallbackActivityChars(79 - 1131021645 ^ 0xb700fc4f)).intern();
                ComponentName componentName = new ComponentName(packageName, className);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(shareAction);
                intent.putExtra(uriExtraKey, uri);
                intent.setType(mimeType);
                intent.setComponent(componentName);
                context.startActivity(intent);
            }catch(Exception e2){
                // Third tier drops the component and only sets the package, letting the system
                // pick any activity in that package that accepts this action and type.
                try{
                    Intent intent = new Intent(shareAction);
                    intent.setType(mimeType);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage(context.getString(R.string.line_package_name));
                    intent.putExtra(uriExtraKey, uri);
                    context.startActivity(intent);
                }catch(Exception e3){
                    // Only the third failure is logged; exceptions from the first two tiers are
                    // discarded without a trace.
                    String stackTraceString = Log.getStackTraceString(e3);
                    // Nine-char tag whose chain starts at tagChars[2]; each later entry reads one
                    // set before it.
                    char[] tagChars = new char[9];
                    tagChars[2] = (char) (0xd88 ^ 0xde9);
                    tagChars[5] = (char) (tagChars[2] ^ 0x34);
                    tagChars[7] = (char) (tagChars[2] ^ 8);
                    tagChars[6] = (char) (tagChars[5] ^ 0x21);
                    tagChars[0] = (char) (tagChars[6] ^ 0x27);
                    tagChars[4] = (char) (tagChars[7] ^ 0xc);
                    tagChars[8] = (char) (tagChars[6] ^ 0x18);
                    tagChars[1] = (char) (tagChars[6] ^ 0x1c);
                    tagChars[3] = (char) (tagChars[1] ^ 0x1a);
                    AppLog.error(new String(tagChars).intern(), stackTraceString);
                    // The dialog appears only after all three tiers have failed.
                    showNoAppDialog(context);
                }
            }
        }
    }

    /**
     * Wechat
     * @param context
     * @param uri
     */
    public static void shareToWeChat(Context context, Uri uri) {
        // Starts an explicit component (wechat_package_name resource plus a class rebuilt by
        // weChatActivityChars) carrying the uri, wrapped in a chooser titled with the localized
        // share_pic string. Errors are logged and end in the no-app dialog.
        try {
            Intent intent = new Intent();
            // weChatActivityChars yields 34 chars for the class name; the package comes from
            // resources.
            intent.setComponent(new ComponentName(context.getString(R.string.wechat_package_name), new String(weChatActivityChars(108405239 + 1142308852 + 5)).intern()));
            // weChatActionChars returns 26 chars; the seed is the sum of three literals, which
            // overflow rules of int arithmetic apply to before it reaches the helper.
            intent.setAction(new String(weChatActionChars(773623558 + 1311403070 + 38)).intern());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The uri is stored under the 27-char key from weChatStreamKeyChars.
            intent.putExtra(new String(weChatStreamKeyChars(338074934 - 123037111 + 53)).intern(), uri);
            // Seven MIME type chars; the chain starts from typeChars[2], the only entry built from
            // literals.
            char[] typeChars = new char[7];
            typeChars[2] = (char) (0xffff910b ^ 0xffff916a);
            typeChars[1] = (char) (typeChars[2] ^ 0xc);
            typeChars[5] = (char) (typeChars[1] ^ 0x42);
            typeChars[3] = (char) (typeChars[1] ^ 0xa);
            typeChars[6] = (char) (typeChars[2] ^ 0x4b);
            typeChars[0] = (char) (typeChars[6] ^ 0x43);
            typeChars[4] = (char) (typeChars[1] ^ 8);
            intent.setType(new String(typeChars).intern());
            // createChooser wraps the explicit intent, and the chooser is what gets started.
            context.startActivity(Intent.createChooser(intent, LocaleUtils.getString(context, R.string.share_pic)));
        } catch (Exception e) {
            // Same logging pattern as the other senders: stack trace text plus a nine-char tag
            // rebuilt in place.
            String stackTraceString = Log.getStackTraceString(e);
            char[] tagChars = new char[9];
            tagChars[7] = (char) (0xffffef34 ^ 0xffffef5d);
            tagChars[5] = (char) (tagChars[7] ^ 0x3c);
            tagChars[0] = (char) (tagChars[5] ^ 6);
            tagChars[6] = (char) (tagChars[0] ^ 0x27);
            tagChars[1] = (char) (tagChars[0] ^ 0x3b);
            tagChars[4] = (char) (tagChars[5] ^ 0x30);
            tagChars[8] = (char) (tagChars[5] ^ 0x39);
            tagChars[3] = (char) (tagChars[8] ^ 0x1e);
            tagChars[2] = (char) (tagChars[4] ^ 4);
            AppLog.error(new String(tagChars).intern(), stackTraceString);
            showNoAppDialog(context);
        }
    }

    /**
     * Sends a bitmap to a WeChat chat through the SDK instead of an intent. The message carries
     * the full image plus a PNG thumbnail, and the request is only sent when the thumbnail length
     * passes ActionHelper's isPositiveShort check. Exceptions are logged but no dialog is shown,
     * and the caller must supply a non-null api.
     */
    public static void shareImageToWeChat(Bitmap image, IWXAPI api){
        try {
            // The image object is built from the full bitmap; only the thumbnail below is shrunk.
            WXImageObject imgObj = new WXImageObject(image);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // compressBitmapToSize is asked for a 32768 byte target, and the result is converted
            // to PNG bytes; if the returned array were null, thumbData.length would throw and the
            // catch would handle it.
            byte[] thumbData = FileUtils.bitmapToPngBytes(ActionHelper.getInstance().compressBitmapToSize(image, 32768L), true);
            // The send is gated on this check of the thumbnail byte count; when it fails only a
            // debug line is written and nothing is sent.
            if (ActionHelper.getInstance().isPositiveShort(thumbData.length)) {
                msg.thumbData = thumbData;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Three chars for the transaction prefix, derived from prefixChars[1].
                char[] prefixChars = new char[3];
                prefixChars[1] = (char) (0x2b4 ^ 0x2d9);
                prefixChars[2] = (char) (prefixChars[1] ^ 0xa);
                prefixChars[0] = (char) (prefixChars[1] ^ 4);
                // generateUniqueId appends the current millisecond time to the prefix, so the
                // transaction differs per call unless two calls share a millisecond.
                req.transaction = generateUniqueId(new String(prefixChars).intern());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到好友会话
                // sendReq hands the request to the SDK; its boolean result is ignored here.
                api.sendReq(req);
            } else {
                // Eighteen chars for the debug message written when the thumbnail check fails;
                // several entries copy another entry through xor with zero.
                char[] messageChars = new char[18];
                messageChars[6] = (char) (0xffffeedc ^ 0xffffeefc);
                messageChars[15] = (char) (messageChars[6] ^ 0x49);
                messageChars[16] = (char) (messageChars[6] ^ 0x4c);
                messageChars[2] = (char) (messageChars[6] ^ 0x43);
                messageChars[5] = (char) (messageChars[16] ^ 0x18);
                messageChars[14] = (char) (messageChars[15] ^ 8);
                messageChars[10] = (char) (messageChars[2] ^ 0x11);
                messageChars[13] = (char) (messageChars[14] ^ 7);
                messageChars[12] = (char) (messageChars[2] ^ 0x43);
                messageChars[17] = (char) (messageChars[2] ^ 0x4d);
                messageChars[7] = (char) (messageChars[2] ^ 0x10);
                messageChars[1] = (char) (messageChars[16] ^ 9);
                messageChars[0] = (char) (messageChars[7] ^ 4);
                messageChars[4] = (char) (messageChars[14] ^ 0);
                messageChars[3] = (char) (messageChars[2] ^ 0xb);
                messageChars[11] = (char) (messageChars[1] ^ 0);
                messageChars[9] = (char) (messageChars[14] ^ 0);
                messageChars[8] = (char) (messageChars[13] ^ 0xe);
                // Logged under TAG at debug level, so this outcome is silent to the user.
                AppLog.debug(TAG, new String(messageChars).intern());
            }
        } catch (Exception e) {
            // Unlike the intent-based senders, this catch only logs and does not call
            // showNoAppDialog.
            String stackTraceString = Log.getStackTraceString(e);
            char[] tagChars = new char[9];
            tagChars[7] = (char) (0xffffdb06 ^ 0xffffdb6f);
            tagChars[8] = (char) (tagChars[7] ^ 5);
            tagChars[6] = (char) (tagChars[8] ^ 0x18);
            tagChars[0] = (char) (tagChars[8] ^ 0x3f);
            tagChars[3] = (char) (tagChars[8] ^ 0x1e);
            tagChars[4] = (char) (tagChars[6] ^ 0x11);
            tagChars[2] = (char) (tagChars[7] ^ 8);
            tagChars[5] = (char) (tagChars[0] ^ 6);
            tagChars[1] = (char) (tagChars[0] ^ 0x3b);
            AppLog.error(new String(tagChars).intern(), stackTraceString);
        }
    }

    /**
     * Same WeChat image send as shareImageToWeChat, with an extra guard and a debug line naming
     * the storage path. fileName only feeds that log line; the image data always comes from
     * bitmap.
     */
    public static void shareBitmapToWeChat(Bitmap bitmap, String fileName, IWXAPI api){
        try {
            // Returns quietly for a null or empty fileName or a null bitmap, before any SDK object
            // is created.
            if (TextUtils.isEmpty(fileName) || bitmap == null) return;
            // The path is built only for logging; the file at that path is never read by this
            // method.
            String filePath = FileUtils.getAppStorageDir() + File.separator + fileName;
            WXImageObject imgObj = new WXImageObject(bitmap);
            // Nine chars for the label that precedes the path in the debug line, rooted at
            // pathLabelChars[8].
            char[] pathLabelChars = new char[9];
            pathLabelChars[8] = (char) (0x112f ^ 0x1115);
            pathLabelChars[5] = (char) (pathLabelChars[8] ^ 0x5b);
            pathLabelChars[6] = (char) (pathLabelChars[5] ^ 0x15);
            pathLabelChars[2] = (char) (pathLabelChars[6] ^ 0x18);
            pathLabelChars[0] = (char) (pathLabelChars[2] ^ 0xa);
            pathLabelChars[1] = (char) (pathLabelChars[6] ^ 0x1d);
            pathLabelChars[3] = (char) (pathLabelChars[6] ^ 0x11);
            pathLabelChars[4] = (char) (pathLabelChars[1] ^ 0x39);
            pathLabelChars[7] = (char) (pathLabelChars[6] ^ 0x1c);
            AppLog.debug(TAG, new String(pathLabelChars).intern() + filePath);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // Thumbnail is built with the same 32768 byte target and PNG conversion as in
            // shareImageToWeChat.
            byte[] thumbData = FileUtils.bitmapToPngBytes(ActionHelper.getInstance().compressBitmapToSize(bitmap, 32768L), true);
            // When this check fails no request is sent and only the debug message below is logged.
            if (ActionHelper.getInstance().isPositiveShort(thumbData.length)) {
                msg.thumbData = thumbData;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Three prefix chars from a different constant pair than shareImageToWeChat uses,
                // though built by the same kind of chain.
                char[] prefixChars = new char[3];
                prefixChars[1] = (char) (0xfffff5e7 ^ 0xfffff58a);
                prefixChars[0] = (char) (prefixChars[1] ^ 4);
                prefixChars[2] = (char) (prefixChars[0] ^ 0xe);
                // Prefix plus current millis, for example prefix "ab" and millis 12345 give
                // "ab12345".
                req.transaction = generateUniqueId(new String(prefixChars).intern());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到好友会话
                api.sendReq(req);
            } else {
                // Eighteen debug message chars rooted at messageChars[12]; messageChars[14] copies
                // messageChars[9] through xor with zero.
                char[] messageChars = new char[18];
                messageChars[12] = (char) (0x600 ^ 0x620);
                messageChars[9] = (char) (messageChars[12] ^ 0x41);
                messageChars[5] = (char) (messageChars[9] ^ 0x15);
                messageChars[16] = (char) (messageChars[5] ^ 0x18);
                messageChars[7] = (char) (messageChars[16] ^ 0x1f);
                messageChars[3] = (char) (messageChars[9] ^ 9);
                messageChars[4] = (char) (messageChars[5] ^ 0x15);
                messageChars[1] = (char) (messageChars[5] ^ 0x11);
                messageChars[14] = (char) (messageChars[9] ^ 0);
                messageChars[17] = (char) (messageChars[3] ^ 0x46);
                messageChars[15] = (char) (messageChars[14] ^ 8);
                messageChars[8] = (char) (messageChars[12] ^ 0x48);
                messageChars[11] = (char) (messageChars[4] ^ 4);
                messageChars[6] = (char) (messageChars[17] ^ 0xe);
                messageChars[2] = (char) (messageChars[12] ^ 0x43);
                messageChars[0] = (char) (messageChars[5] ^ 3);
                messageChars[10] = (char) (messageChars[14] ^ 0x13);
                messageChars[13] = (char) (messageChars[10] ^ 0x14);
                AppLog.debug(TAG, new String(messageChars).intern());
            }
        } catch (Exception e) {
            // Logs only; a failure here shows no dialog.
            String stackTraceString = Log.getStackTraceString(e);
            char[] tagChars = new char[9];
            tagChars[7] = (char) (0xffffdb10 ^ 0xffffdb79);
            tagChars[8] = (char) (tagChars[7] ^ 5);
            tagChars[4] = (char) (tagChars[7] ^ 0xc);
            tagChars[5] = (char) (tagChars[8] ^ 0x39);
            tagChars[0] = (char) (tagChars[7] ^ 0x3a);
            tagChars[2] = (char) (tagChars[0] ^ 0x32);
            tagChars[6] = (char) (tagChars[7] ^ 0x1d);
            tagChars[3] = (char) (tagChars[0] ^ 0x21);
            tagChars[1] = (char) (tagChars[7] ^ 1);
            AppLog.error(new String(tagChars).intern(), stackTraceString);
        }
    }

    /**
     * share to Mail
     * @param context
     * @param uri
     */
    public static void shareByEmail(Context context, Uri uri) {
        // Starts an intent whose action and data uri are rebuilt from char chains, attaching the
        // file uri as an extra with read permission. Any exception is logged and followed by the
        // no-app dialog.
        try {
            // emailActionChars returns 28 chars; its seed is an xor of two literals minus 100.
            String intentAction = new String(emailActionChars((0x5b9985f4 ^ 0x3782c04) - 100)).intern();
            Intent intent = new Intent(intentAction);
            char[] dataChars = new char[7];
            // Seven chars that are parsed into the intent's data uri, chained from dataChars[4].
            dataChars[4] = (char) (0x113e ^ 0x114a);
            dataChars[1] = (char) (dataChars[4] ^ 0x15);
            dataChars[5] = (char) (dataChars[1] ^ 0xe);
            dataChars[2] = (char) (dataChars[1] ^ 8);
            dataChars[3] = (char) (dataChars[1] ^ 0xd);
            dataChars[0] = (char) (dataChars[4] ^ 0x19);
            dataChars[6] = (char) (dataChars[0] ^ 0x57);
            // setData with a parsed uri makes the intent match activities by its data scheme
            // rather than by a MIME type.
            intent.setData(Uri.parse(new String(dataChars).intern()));
            // Lets the receiving app read the attached content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The attachment uri goes under the 27-char key from emailStreamKeyChars.
            intent.putExtra(new String(emailStreamKeyChars(70 - 1223311653 ^ 0x90adea28)).intern(), uri);
            char[] typeChars = new char[7];
            typeChars[3] = (char) (0x6d1d ^ 0x6d7a);
            typeChars[2] = (char) (typeChars[3] ^ 6);
            typeChars[1] = (char) (typeChars[2] ^ 0xc);
            typeChars[6] = (char) (typeChars[3] ^ 0x4d);
            typeChars[0] = (char) (typeChars[1] ^ 4);
            typeChars[5] = (char) (typeChars[6] ^ 5);
            typeChars[4] = (char) (typeChars[5] ^ 0x4a);
            // Starts without a chooser, so the system resolves the intent itself and throws if
            // nothing matches.
            context.startActivity(intent);
        } catch(Exception e) {
            // Stack trace and a nine-char tag are logged before the dialog is shown.
            String stackTraceString = Log.getStackTraceString(e);
            char[] tagChars = new char[9];
            tagChars[8] = (char) (0xfffff645 ^ 0xfffff629);
            tagChars[1] = (char) (tagChars[8] ^ 4);
            tagChars[7] = (char) (tagChars[8] ^ 5);
            tagChars[4] = (char) (tagChars[1] ^ 0xd);
            tagChars[0] = (char) (tagChars[8] ^ 0x3f);
            tagChars[3] = (char) (tagChars[0] ^ 0x21);
            tagChars[2] = (char) (tagChars[3] ^ 0x13);
            tagChars[5] = (char) (tagChars[3] ^ 0x27);
            tagChars[6] = (char) (tagChars[0] ^ 0x27);
            AppLog.error(new String(tagChars).intern(), stackTraceString);
            showNoAppDialog(context);
        }
    }
    /**
     * Opens a chooser for sharing the given file uri.
     * @param context
     * @param uri
     */
    public static void shareFileChooser(Context context, Uri uri){
        // Shares one uri through a chooser with an empty title. On Android 10 and later it first
        // grants read access on the uri to each package returned by a query on the chooser intent.
        // Exceptions are logged only, with no dialog.
        try {
            Intent share = new Intent();
            // fileChooserActionChars gives the 26-char action.
            share.setAction(new String(fileChooserActionChars(-110 - 960897310 ^ 0xa5bf21e5)).intern());
            // The 27-char extra key comes from fileChooserStreamKeyChars.
            share.putExtra(new String(fileChooserStreamKeyChars(42 - 1990139182 ^ 0x94be0587)).intern(), uri);
            // The read flag travels with the intent, and the explicit grants below add permission
            // per package.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Seven MIME type chars, chained from typeChars[4].
            char[] typeChars = new char[7];
            typeChars[4] = (char) (0xffffca12 ^ 0xffffca77);
            typeChars[5] = (char) (typeChars[4] ^ 0x4a);
            typeChars[2] = (char) (typeChars[5] ^ 0x4e);
            typeChars[1] = (char) (typeChars[2] ^ 0xc);
            typeChars[3] = (char) (typeChars[1] ^ 0xa);
            typeChars[6] = (char) (typeChars[1] ^ 0x47);
            typeChars[0] = (char) (typeChars[1] ^ 4);
            share.setType(new String(typeChars).intern());
            // The chooser title is an empty string, so the system's default header text, if any,
            // is shown.
            Intent createChooser = Intent.createChooser(share, new String(new char[0]).intern());
            // Build.VERSION_CODES.Q is API 29; on older releases only the intent flag carries the
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                List<ResolveInfo> resInfoList = context.getPackageManager()
                        .queryIntentActivities(createChooser, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    // grantUriPermission needs the uri to be grantable by this app's provider; if
                    // it is not, the exception lands in the catch and startActivity is skipped.
                    context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            // Runs only after all grants succeed, since any throw above skips it.
            context.startActivity(createChooser);
        }catch(Exception e){
            // Logs stack trace with a nine-char tag; the user sees nothing on failure.
            String stackTraceString = Log.getStackTraceString(e);
            char[] tagChars = new char[9];
            tagChars[8] = (char) (0xffffc262 ^ 0xffffc20e);
            tagChars[5] = (char) (tagChars[8] ^ 0x39);
            tagChars[2] = (char) (tagChars[8] ^ 0xd);
            tagChars[7] = (char) (tagChars[8] ^ 5);
            tagChars[6] = (char) (tagChars[7] ^ 0x1d);
            tagChars[3] = (char) (tagChars[2] ^ 0x13);
            tagChars[4] = (char) (tagChars[5] ^ 0x30);
            tagChars[0] = (char) (tagChars[4] ^ 0x36);
            tagChars[1] = (char) (tagChars[8] ^ 4);
            AppLog.error(new String(tagChars).intern(), stackTraceString);
        }
    }

    /**
     * Lists the activities that can handle the share intent built from the given text,
     * optionally keeping only entries that contain one of the filter values.
     */
    public static List<HashMap<String,Object>> queryShareApps(Context context, String[] filters, String shareText){
        // Returns one map per activity that resolves the rebuilt action and type with shareText
        // attached. Each map holds a label, an icon, the ResolveInfo and the shared search intent
        // under rebuilt keys. With filters null every entry is kept; otherwise an entry is added
        // once for each filter value equal to any of its map values, so duplicate or multiple
        // matches add the same map more than once, and an empty filters array yields an empty
        // list.
        List<HashMap<String,Object>> mlist = new ArrayList<>();
        // Stays empty within this method, so the lookup below sees no recorded names.
        HashMap<String,String> existAppNames = new HashMap();
        HashMap<String,Object> item;
        // queryActionChars gives 26 action chars; the seed is an xor of two literals plus 68.
        Intent search = new Intent(new String(queryActionChars((0x16eda65d ^ 0x25dc31e0) + 68)).intern());
        // queryTypeChars gives the 10-char MIME type used for matching.
        search.setType(new String(queryTypeChars(9 - 1963436502 ^ 0xc3f467c3)).intern());
        // The share text is stored under the 25-char key from queryTextKeyChars.
        search.putExtra(new String(queryTextKeyChars((0x14c74195 ^ 0x2ca49c08) - 89)).intern(), shareText);
        search.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Flags 0 means activities are returned even if they lack the default category, unlike the
        // MATCH_DEFAULT_ONLY queries elsewhere in this class.
        List<ResolveInfo> resLst = context.getPackageManager().queryIntentActivities(search, 0);
        mlist.clear();
        for (int i = 0; i < resLst.size(); i++) {
            item = new HashMap<>();
            ResolveInfo reInfo = resLst.get(i);
            // loadLabel and loadIcon each call into the package manager, so a long result list
            // costs one label and one icon load per entry.
            String appName = reInfo.loadLabel(context.getPackageManager()).toString();
            Drawable appIcon = reInfo.loadIcon(context.getPackageManager());
            // Rebuilt on every iteration; labelKeyChars returns five chars from the same seed each
            // time, so the key is the same for every item.
            String labelKey = new String(labelKeyChars(-26 - 696305250 ^ 0xd0da1676)).intern();

            // Prefix the label with a name already recorded for the same package
            if (existAppNames.containsKey(resLst.get(i).activityInfo.applicationInfo.packageName)) {
                appName = existAppNames.get(resLst.get(i).activityInfo.applicationInfo.packageName)
                        + new String(labelSeparatorChars(240874963 - 108266312 - 100)).intern() + appName;
                item.put(labelKey,appName);
            } else {
                item.put(labelKey,appName);
            }

            // Icon key is four chars from iconKeyChars.
            item.put(new String(iconKeyChars(1675388628 - 1631540005 - 61)).intern(),appIcon);
            // Stores the ResolveInfo under the seven-char resolveInfoKeyChars key;
            // startMatchingShareApp reads it back under a key it builds inline.
            item.put(new String(resolveInfoKeyChars((0x75aa1567 ^ 0x4aa60c3d) - 16)).intern(),resLst.get(i));
            // Every map points at the same search intent object, so a caller that changes it
            // changes it for all entries; startMatchingShareApp copies it before editing.
            item.put(new String(intentEntryKeyChars(955410839 - -313300334 + 111)).intern(),search);

            // A null filters array keeps every resolved activity.
            if(filters == null) {
                mlist.add(item);
            }else{
                // Matching uses containsValue, so a filter is compared with equals against the
                // label, and also the icon, ResolveInfo and Intent values, which a String would
                // not equal.
                for(int j=0; j<filters.length; j++) {
                    String share = filters[j];
                    // No break after a match, so filters {"A","A"} add an item labelled "A" twice.
                    if(item.containsValue(share)) {
                        mlist.add(item);
                    }
                }
            }
        }
        return mlist;
    }

    /**
     * Starts every activity found by queryShareApps for the given filters and text.
     * @param context
     * @param filters
     * @param intentTitle shows the no-app dialog when nothing matches and this is not null
     * @param extraText
     */
    public static void startMatchingShareApp(final Context context, final String[] filters, String intentTitle, String extraText) {
        // Starts every activity returned by queryShareApps, each with its own copy of the stored
        // intent made explicit for that activity. intentTitle only decides whether an empty result
        // shows the no-app dialog. Exceptions from startActivity are not caught here and stop the
        // loop.
        List<HashMap<String,Object>> items = queryShareApps(context, filters, extraText);
        // An empty result with a null title returns silently, since the loop below then has
        // nothing to do.
        if(items.size() == 0
                && (intentTitle != null)){
            try {
                // If posting the dialog throws, a short localized toast is shown instead.
                showNoAppDialog(context);
            } catch (Exception e) {
                Toast.makeText(context, LocaleUtils.getString(context, R.string.noappstore), Toast.LENGTH_SHORT).show();
            }
        }
        // Duplicated entries from queryShareApps mean the same activity can be started more than
        // once.
        for (int i = 0; i < items.size(); i++) {
            // Seven chars rebuilt inline; the lookup only works if this string equals the key
            // resolveInfoKeyChars produced, otherwise get returns null and the cast and field
            // access throw.
            char[] infoKeyChars = new char[7];
            infoKeyChars[5] = (char) (0xffffa7d3 ^ 0xffffa7a5);
            infoKeyChars[0] = (char) (infoKeyChars[5] ^ 4);
            infoKeyChars[4] = (char) (infoKeyChars[0] ^ 0x1e);
            infoKeyChars[3] = (char) (infoKeyChars[5] ^ 0x19);
            infoKeyChars[1] = (char) (infoKeyChars[0] ^ 0x17);
            infoKeyChars[2] = (char) (infoKeyChars[4] ^ 0x1f);
            infoKeyChars[6] = (char) (infoKeyChars[5] ^ 0x13);
            // activityInfo supplies both the package and the class name used for the explicit
            // component.
            ActivityInfo activityInfo = ((ResolveInfo) items.get(i).get(new String(infoKeyChars).intern())).activityInfo;
            // Six chars that must equal the intentEntryKeyChars key stored by queryShareApps for
            // the intent lookup to succeed.
            char[] intentKeyChars = new char[6];
            intentKeyChars[3] = (char) (0x740e ^ 0x746b);
            intentKeyChars[5] = (char) (intentKeyChars[3] ^ 0x11);
            intentKeyChars[4] = (char) (intentKeyChars[5] ^ 0x1a);
            intentKeyChars[1] = (char) (intentKeyChars[4] ^ 0);
            intentKeyChars[2] = (char) (intentKeyChars[3] ^ 0x11);
            intentKeyChars[0] = (char) (intentKeyChars[2] ^ 0x1d);
            Intent intent = (Intent) items.get(i).get(new String(intentKeyChars).intern());
            // Copying keeps the shared search intent unchanged, since all items reference one
            // object.
            Intent mIntent = new Intent(intent);
            // Sets an explicit component so the intent goes straight to this activity instead of
            // showing a chooser.
            mIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName,activityInfo.name));
            context.startActivity(mIntent);
        }
    }

    /**
     * Opens an app store page for packageString by appending it to a rebuilt 20-char uri prefix
     * and starting an intent with a rebuilt action. A null or empty package does nothing, and any
     * failure shows a localized toast instead of a dialog.
     */
    public static void openAppStorePage(Context context, String packageString){
        // TextUtils.isEmpty treats null and "" alike, so both skip the launch.
        if(!TextUtils.isEmpty(packageString)) {
            try {
                // Twenty prefix chars rooted at prefixChars[5]; later entries read only ones set
                // before them.
                char[] prefixChars = new char[20];
                prefixChars[5] = (char) (0x4d74 ^ 0x4d00);
                prefixChars[16] = (char) (prefixChars[5] ^ 0x4b);
                prefixChars[10] = (char) (prefixChars[16] ^ 0x5a);
                prefixChars[14] = (char) (prefixChars[10] ^ 9);
                prefixChars[2] = (char) (prefixChars[10] ^ 0x17);
                prefixChars[11] = (char) (prefixChars[14] ^ 0x18);
                prefixChars[7] = (char) (prefixChars[14] ^ 0x43);
                prefixChars[12] = (char) (prefixChars[11] ^ 0x15);
                prefixChars[18] = (char) (prefixChars[11] ^ 0x10);
                prefixChars[4] = (char) (prefixChars[7] ^ 0x4a);
                prefixChars[8] = (char) (prefixChars[5] ^ 0x5b);
                prefixChars[6] = (char) (prefixChars[8] ^ 0x15);
                prefixChars[9] = (char) (prefixChars[11] ^ 0x10);
                prefixChars[15] = (char) (prefixChars[14] ^ 0x1f);
                prefixChars[19] = (char) (prefixChars[4] ^ 0x58);
                prefixChars[13] = (char) (prefixChars[16] ^ 0x56);
                prefixChars[3] = (char) (prefixChars[19] ^ 0x56);
                prefixChars[1] = (char) (prefixChars[15] ^ 0x12);
                prefixChars[0] = (char) (prefixChars[19] ^ 0x50);
                prefixChars[17] = (char) (prefixChars[14] ^ 5);
                // The package string is appended unescaped, so for "x.y" the uri is the prefix
                // followed directly by "x.y".
                Uri uri = Uri.parse(new String(prefixChars).intern() + packageString);
                // storeActionChars supplies the 26-char action; the uri becomes the intent's data.
                Intent intent = new Intent(new String(storeActionChars(1081864139 - 883697835 + 42)).intern(), uri);
                // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-activity context such as
                // an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // Runs for any exception, including no handler for the uri.
                Toast.makeText(context, LocaleUtils.getString(context, R.string.noappstore), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the system chooser for sharing text.
     * @param context
     * @param title  分享弹框的title
     * @param extraText 用于分享的text文本
     * @param subject
     */
    public static void shareTextChooser(Context context, String title, String extraText, String subject) {
        // Shares text and a subject through the system chooser titled with title. Action, type and
        // both extra keys are rebuilt from char chains, and failures are logged and followed by
        // the no-app dialog.
        try {
            Intent share = new Intent();
            // chooserActionChars supplies 26 chars; the seed subtracts a negative literal, which
            // adds it.
            share.setAction(new String(chooserActionChars(129578073 - -1409466978 + 33)).intern());
            // Ten MIME type chars built from typeChars[6].
            char[] typeChars = new char[10];
            typeChars[6] = (char) (0xfffffa9e ^ 0xfffffaf2);
            typeChars[4] = (char) (typeChars[6] ^ 0x43);
            typeChars[8] = (char) (typeChars[6] ^ 5);
            typeChars[7] = (char) (typeChars[4] ^ 0x4e);
            typeChars[1] = (char) (typeChars[4] ^ 0x4a);
            typeChars[2] = (char) (typeChars[8] ^ 0x11);
            typeChars[0] = (char) (typeChars[4] ^ 0x5b);
            typeChars[9] = (char) (typeChars[4] ^ 0x41);
            typeChars[3] = (char) (typeChars[2] ^ 0xc);
            typeChars[5] = (char) (typeChars[2] ^ 8);
            share.setType(new String(typeChars).intern());
            // Text extra key is 28 chars from chooserTextKeyChars.
            share.putExtra(new String(chooserTextKeyChars(1617934492 - 789300448 + 84)).intern(), extraText);
            // Subject extra key is 25 chars from chooserSubjectKeyChars.
            share.putExtra(new String(chooserSubjectKeyChars(31 - 1682310144 ^ 0x8153f117)).intern(), subject);
            // The caller's title is passed straight to createChooser and may be null.
            context.startActivity(Intent.createChooser(share, title));
        } catch(Exception e) {
            // Logs stack trace under a nine-char tag before the dialog.
            String stackTraceString = Log.getStackTraceString(e);
            char[] tagChars = new char[9];
            tagChars[5] = (char) (0xffffaea6 ^ 0xffffaef3);
            tagChars[7] = (char) (tagChars[5] ^ 0x3c);
            tagChars[8] = (char) (tagChars[5] ^ 0x39);
            tagChars[6] = (char) (tagChars[5] ^ 0x21);
            tagChars[3] = (char) (tagChars[8] ^ 0x1e);
            tagChars[4] = (char) (tagChars[3] ^ 0x17);
            tagChars[0] = (char) (tagChars[6] ^ 0x27);
            tagChars[2] = (char) (tagChars[3] ^ 0x13);
            tagChars[1] = (char) (tagChars[6] ^ 0x1c);
            AppLog.error(new String(tagChars).intern(), stackTraceString);
            showNoAppDialog(context);
        }
    }

    /**
     * Appends System.currentTimeMillis to prefix, or returns the bare millis when prefix is null.
     * With prefix "ab" at millis 12345 it returns "ab12345"; two calls in the same millisecond
     * return equal strings.
     */
    private static String generateUniqueId(String prefix) {
        return (prefix == null) ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * Sends text to a WeChat chat when wxShareType passes isAppInstalled. A successful sendReq
     * returns at once; an exception is logged and, like the not-installed case, falls through to
     * the no-app dialog.
     */
    public static void shareTextToWeChat(Context context, String wxShareType, String shareText, IWXAPI api){
        // The check uses the caller's package string, not a resource value.
        if(isAppInstalled(context, wxShareType)) {
            try {
                WXTextObject textObj = new WXTextObject();
                // The same text is set as both the message body and its description.
                textObj.text = shareText;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = shareText;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Nine transaction prefix chars rooted at prefixChars[4].
                char[] prefixChars = new char[9];
                prefixChars[4] = (char) (0xffffea0a ^ 0xffffea79);
                prefixChars[5] = (char) (prefixChars[4] ^ 0x1b);
                prefixChars[3] = (char) (prefixChars[5] ^ 0x1c);
                prefixChars[1] = (char) (prefixChars[4] ^ 0x16);
                prefixChars[6] = (char) (prefixChars[4] ^ 0x12);
                prefixChars[8] = (char) (prefixChars[6] ^ 4);
                prefixChars[0] = (char) (prefixChars[6] ^ 0x15);
                prefixChars[2] = (char) (prefixChars[6] ^ 0x19);
                prefixChars[7] = (char) (prefixChars[6] ^ 0x13);
                req.transaction = generateUniqueId(new String(prefixChars).intern());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到好友会话
                api.sendReq(req);
                // The only exit that skips the dialog; any path that does not reach it shows the
                // dialog below.
                return;
            }catch(Exception e) {
                // The catch has no return, so after logging control continues to showNoAppDialog.
                String stackTraceString = Log.getStackTraceString(e);
                char[] tagChars = new char[9];
                tagChars[7] = (char) (0x3262 ^ 0x320b);
                tagChars[3] = (char) (tagChars[7] ^ 0x1b);
                tagChars[0] = (char) (tagChars[3] ^ 0x21);
                tagChars[8] = (char) (tagChars[3] ^ 0x1e);
                tagChars[6] = (char) (tagChars[0] ^ 0x27);
                tagChars[2] = (char) (tagChars[7] ^ 8);
                tagChars[1] = (char) (tagChars[7] ^ 1);
                tagChars[5] = (char) (tagChars[1] ^ 0x3d);
                tagChars[4] = (char) (tagChars[5] ^ 0x30);
                AppLog.error(new String(tagChars).intern(), stackTraceString);
            }
        }
        // Reached when the app check fails or when sending threw.
        showNoAppDialog(context);
    }

    /**
     * Opens a chooser limited to the apps whose labels are listed in filters.
     * @param context
     * @param title
     * @param extraText
     * @param subject
     * @param filters    app labels to offer
     */
    public static void shareToSelectedApps(Context context,String title,String extraText,String subject, final String[] filters) {
        // Opens a chooser offering only activities whose label exactly equals an entry of filters.
        // The first matching intent becomes the chooser base and the rest go into an extra as an
        // array, so at least one match is needed. A null filters, no match or any other exception
        // is swallowed by the outer catch and nothing is shown.
        final String mIntentType = new String(selectedTypeChars((0xa17cca0 ^ 0x5f85de5f) + 22)).intern();
        final String mIntentAction = new String(selectedActionChars(1887995617 - 428781858 + 96)).intern();
        List<Intent> targetIntents = new ArrayList<>();
        try {
            Intent share = new Intent(mIntentAction);
            share.setType(mIntentType);
            // MATCH_DEFAULT_ONLY keeps only activities declaring the default category.
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // An empty query result skips everything and returns without any message.
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    // Each candidate gets its own explicit intent carrying subject and text under
                    // rebuilt keys.
                    Intent targeted = new Intent(mIntentAction);
                    targeted.setType(mIntentType);
                    ActivityInfo activityInfo = info.activityInfo;
                    targeted.putExtra(new String(selectedSubjectKeyChars(1361474801 - -783886001 + 91)).intern(),subject);

                    targeted.putExtra(new String(selectedTextKeyChars(2083851113 - 587076350 + 43)).intern(), extraText);

                    targeted.setPackage(activityInfo.packageName);
                    // setClassName pins the exact activity, so the chooser launches that class
                    // rather than re-resolving within the package.
                    targeted.setClassName(activityInfo.packageName, info.activityInfo.name);

                    PackageManager packageManager = context.getPackageManager();
                    // A null filters array throws here, which the outer catch absorbs.
                    for (int i = 0; i < filters.length; i++) {
                        String appName = filters[i];
                        // The label is loaded once per filter entry, and comparison is exact and
                        // case-sensitive through equals.
                        String currentAppName = info.loadLabel(packageManager).toString();
                        // No break, so a label listed twice in filters adds the same intent twice
                        // and the chooser may show it twice.
                        if (currentAppName.equals(appName)) {
                            targetIntents.add(targeted);
                        }
                    }
                }

                // remove(0) throws IndexOutOfBoundsException when nothing matched; that lands in
                // the outer catch, so the user sees nothing.
                Intent chooser = Intent.createChooser(targetIntents.remove(0), title);
                if (chooser == null)
                    return;
                // The remaining intents are stored as a Parcelable array under a 36-char key from
                // extraIntentsKeyChars, which the chooser can show next to the base intent.
                chooser.putExtra(new String(extraIntentsKeyChars((0x67183a78 ^ 0x19376bab) - 73)).intern(), targetIntents.toArray(new Parcelable[]{}));

                try {
                    // An ActivityNotFoundException here is dropped silently, without log or
                    // dialog.
                    context.startActivity(chooser);
                } catch (ActivityNotFoundException ex) {
                    // no activity to handle the chooser; ignored
                }
            }
        }catch(Exception e){
            // failures are ignored
        }

    }

    // Each helper below rebuilds an encoded string's characters from the given seed.
    private static char[] fileChooserStreamKeyChars(int mod) {
        // Used by shareFileChooser as the extra key for the uri. Only xor[8] depends on mod; the
        // cast to char keeps the low 16 bits of the int xor, so for example (char) 0x10041 is
        // 0x0041.
        char[] xor = new char[27];
        xor[8] = (char) (0xffffe712 ^ mod);
        xor[7] = (char) (xor[8] ^ 0x47);
        xor[4] = (char) (xor[7] ^ 0x41);
        xor[12] = (char) (xor[8] ^ 7);
        xor[6] = (char) (xor[12] ^ 0xa);
        xor[5] = (char) (xor[12] ^ 7);
        xor[2] = (char) (xor[5] ^ 0xd);
        xor[13] = (char) (xor[5] ^ 0x1d);
        xor[20] = (char) (xor[4] ^ 0x41);
        xor[9] = (char) (xor[2] ^ 0xa);
        xor[15] = (char) (xor[9] ^ 0xb);
        xor[16] = (char) (xor[20] ^ 0x56);
        xor[3] = (char) (xor[7] ^ 0x5c);
        xor[22] = (char) (xor[6] ^ 0x30);
        xor[19] = (char) (xor[9] ^ 0xf);
        xor[24] = (char) (xor[5] ^ 0x2c);
        xor[11] = (char) (xor[16] ^ 0x1d);
        xor[0] = (char) (xor[20] ^ 0x4f);
        xor[1] = (char) (xor[13] ^ 0x1a);
        xor[26] = (char) (xor[15] ^ 0x28);
        xor[14] = (char) (xor[3] ^ 0x5c);
        xor[17] = (char) (xor[12] ^ 0x1a);
        xor[18] = (char) (xor[8] ^ 0x1b);
        xor[21] = (char) (xor[2] ^ 0x37);
        xor[23] = (char) (xor[8] ^ 0x3b);
        xor[10] = (char) (xor[0] ^ 0x15);
        xor[25] = (char) (xor[2] ^ 0x25);
        return xor;
    }

    /**
     * Twenty-seven chars for the uri extra key in shareToLine, seeded at xor[17]; each statement
     * reads only entries already assigned, so their order must stay as written.
     */
    private static char[] lineStreamKeyChars(int mod) {
        char[] xor = new char[27];
        xor[17] = (char) (0xfffff293 ^ mod);
        xor[21] = (char) (xor[17] ^ 0x27);
        xor[6] = (char) (xor[21] ^ 0x37);
        xor[12] = (char) (xor[21] ^ 0x3d);
        xor[10] = (char) (xor[6] ^ 0x10);
        xor[22] = (char) (xor[10] ^ 0x20);
        xor[24] = (char) (xor[6] ^ 0x21);
        xor[18] = (char) (xor[22] ^ 0x26);
        xor[15] = (char) (xor[21] ^ 0x36);
        xor[7] = (char) (xor[12] ^ 0x40);
        xor[25] = (char) (xor[6] ^ 0x25);
        xor[23] = (char) (xor[17] ^ 0x26);
        xor[5] = (char) (xor[24] ^ 0x2c);
        xor[13] = (char) (xor[6] ^ 0x10);
        xor[4] = (char) (xor[18] ^ 0x1d);
        xor[0] = (char) (xor[24] ^ 0x24);
        xor[19] = (char) (xor[0] ^ 0);
        xor[20] = (char) (xor[24] ^ 0x6b);
        xor[26] = (char) (xor[23] ^ 0x1f);
        xor[8] = (char) (xor[19] ^ 8);
        xor[16] = (char) (xor[22] ^ 0x2c);
        xor[3] = (char) (xor[6] ^ 0x16);
        xor[14] = (char) (xor[17] ^ 0x5a);
        xor[11] = (char) (xor[18] ^ 0x17);
        xor[2] = (char) (xor[18] ^ 0x16);
        xor[1] = (char) (xor[22] ^ 0x3a);
        xor[9] = (char) (xor[0] ^ 0xf);
        return xor;
    }

    /**
     * Thirty-six chars naming the extra that holds the additional intents in shareToSelectedApps;
     * xor[2] is the seeded entry and several entries copy another through xor with zero.
     */
    private static char[] extraIntentsKeyChars(int mod) {
        char[] xor = new char[36];
        xor[2] = (char) (0x51ee ^ mod);
        xor[34] = (char) (xor[2] ^ 0x30);
        xor[22] = (char) (xor[34] ^ 0x1a);
        xor[25] = (char) (xor[34] ^ 0x1d);
        xor[21] = (char) (xor[25] ^ 0);
        xor[9] = (char) (xor[25] ^ 0x27);
        xor[7] = (char) (xor[9] ^ 0x40);
        xor[10] = (char) (xor[22] ^ 0x3a);
        xor[27] = (char) (xor[22] ^ 2);
        xor[19] = (char) (xor[34] ^ 0x35);
        xor[31] = (char) (xor[2] ^ 0x30);
        xor[11] = (char) (xor[21] ^ 0x2c);
        xor[14] = (char) (xor[27] ^ 0x62);
        xor[13] = (char) (xor[14] ^ 0x5a);
        xor[35] = (char) (xor[31] ^ 7);
        xor[0] = (char) (xor[7] ^ 0x4f);
        xor[12] = (char) (xor[21] ^ 0x27);
        xor[24] = (char) (xor[11] ^ 0x31);
        xor[16] = (char) (xor[27] ^ 0x34);
        xor[5] = (char) (xor[27] ^ 0x25);
        xor[33] = (char) (xor[5] ^ 0x27);
        xor[20] = (char) (xor[14] ^ 0);
        xor[8] = (char) (xor[0] ^ 8);
        xor[26] = (char) (xor[24] ^ 0x15);
        xor[32] = (char) (xor[34] ^ 0x11);
        xor[3] = (char) (xor[32] ^ 0x37);
        xor[28] = (char) (xor[34] ^ 0xb);
        xor[18] = (char) (xor[10] ^ 6);
        xor[30] = (char) (xor[19] ^ 0x2f);
        xor[4] = (char) (xor[9] ^ 1);
        xor[29] = (char) (xor[13] ^ 0x3d);
        xor[17] = (char) (xor[11] ^ 0x11);
        xor[1] = (char) (xor[18] ^ 0x1c);
        xor[15] = (char) (xor[22] ^ 0x2b);
        xor[23] = (char) (xor[24] ^ 0x1d);
        xor[6] = (char) (xor[20] ^ 0x4a);
        return xor;
    }

    /**
     * Twenty-six chars for the action in shareFileChooser, seeded at xor[7]; xor[1] copies xor[20]
     * unchanged.
     */
    private static char[] fileChooserActionChars(int mod) {
        char[] xor = new char[26];
        xor[7] = (char) (0xffffffbf ^ mod);
        xor[20] = (char) (xor[7] ^ 0x40);
        xor[1] = (char) (xor[20] ^ 0);
        xor[10] = (char) (xor[20] ^ 0x1a);
        xor[3] = (char) (xor[10] ^ 6);
        xor[5] = (char) (xor[1] ^ 7);
        xor[24] = (char) (xor[20] ^ 0x20);
        xor[17] = (char) (xor[20] ^ 0x1a);
        xor[22] = (char) (xor[24] ^ 0x1d);
        xor[14] = (char) (xor[1] ^ 0x40);
        xor[12] = (char) (xor[3] ^ 0x1c);
        xor[23] = (char) (xor[5] ^ 0x2c);
        xor[13] = (char) (xor[23] ^ 0x31);
        xor[15] = (char) (xor[22] ^ 0x32);
        xor[18] = (char) (xor[14] ^ 0x47);
        xor[6] = (char) (xor[14] ^ 0x4a);
        xor[8] = (char) (xor[15] ^ 8);
        xor[2] = (char) (xor[20] ^ 0xa);
        xor[4] = (char) (xor[20] ^ 1);
        xor[19] = (char) (xor[24] ^ 0x21);
        xor[9] = (char) (xor[8] ^ 7);
        xor[21] = (char) (xor[22] ^ 0x7d);
        xor[0] = (char) (xor[7] ^ 0x4f);
        xor[11] = (char) (xor[2] ^ 1);
        xor[25] = (char) (xor[6] ^ 0x20);
        xor[16] = (char) (xor[21] ^ 0x4d);
        return xor;
    }

    /**
     * Ten chars for the MIME type queryShareApps matches against, seeded at xor[0].
     */
    private static char[] queryTypeChars(int mod) {
        char[] xor = new char[10];
        xor[0] = (char) (0x3184 ^ mod);
        xor[1] = (char) (xor[0] ^ 0x11);
        xor[9] = (char) (xor[0] ^ 0x1a);
        xor[3] = (char) (xor[1] ^ 0x11);
        xor[8] = (char) (xor[0] ^ 0x1d);
        xor[7] = (char) (xor[8] ^ 8);
        xor[2] = (char) (xor[1] ^ 0x1d);
        xor[6] = (char) (xor[3] ^ 0x18);
        xor[5] = (char) (xor[2] ^ 8);
        xor[4] = (char) (xor[3] ^ 0x5b);
        return xor;
    }

    /**
     * Treats a package as installed only when it has a launch intent and that intent resolves to
     * at least one default activity. A package without a launcher entry therefore counts as not
     * installed, and a null package name gives a null launch intent and false.
     */
    public static boolean isAppInstalled(Context context, String shareType) {
        PackageManager packageManager = context.getPackageManager();

        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity.
        Intent installed = packageManager.getLaunchIntentForPackage(shareType);
        if(installed == null) {
            return false;
        } else {
            // Re-resolves the launch intent with MATCH_DEFAULT_ONLY, so both a launcher entry and
            // a default-category match are required for true.
            List<ResolveInfo> list = packageManager.queryIntentActivities(installed, PackageManager.MATCH_DEFAULT_ONLY);
            return (list.size() > 0);
        }
    }

    /**
     * Looks the package up with getPackageInfo and returns false only when that lookup throws
     * NameNotFoundException.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name skips the lookup entirely and falls through to return true.
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // The missing-package case is logged as an error under TAG before returning false.
                AppLog.error(TAG, Log.getStackTraceString(e));
                packageInfo = null;
            }
            if (packageInfo == null) {
                return false;
            }
        }
        // Reached for an empty name or a package that was found.
        return true;
    }

    private static char[] storeActionChars(int mod) {
        // Twenty-six chars for the action openAppStorePage starts with, seeded at xor[7]; xor[14]
        // and xor[2] copy other entries unchanged.
        char[] xor = new char[26];
        xor[7] = (char) (0xffffc764 ^ mod);
        xor[24] = (char) (xor[7] ^ 0x6b);
        xor[15] = (char) (xor[7] ^ 0x4f);
        xor[19] = (char) (xor[7] ^ 0x41);
        xor[6] = (char) (xor[24] ^ 0x21);
        xor[2] = (char) (xor[6] ^ 0);
        xor[11] = (char) (xor[24] ^ 0x20);
        xor[16] = (char) (xor[24] ^ 0x26);
        xor[22] = (char) (xor[19] ^ 0x39);
        xor[9] = (char) (xor[16] ^ 0xd);
        xor[3] = (char) (xor[2] ^ 0x16);
        xor[25] = (char) (xor[7] ^ 0x79);
        xor[13] = (char) (xor[22] ^ 0x22);
        xor[23] = (char) (xor[6] ^ 0x2d);
        xor[0] = (char) (xor[25] ^ 0x36);
        xor[8] = (char) (xor[13] ^ 0x1d);
        xor[10] = (char) (xor[6] ^ 0x10);
        xor[12] = (char) (xor[22] ^ 0x38);
        xor[1] = (char) (xor[0] ^ 0xf);
        xor[18] = (char) (xor[23] ^ 0x20);
        xor[4] = (char) (xor[13] ^ 0x1b);
        xor[17] = (char) (xor[4] ^ 0x1b);
        xor[20] = (char) (xor[7] ^ 0x40);
        xor[5] = (char) (xor[7] ^ 0x47);
        xor[21] = (char) (xor[6] ^ 0x4a);
        xor[14] = (char) (xor[7] ^ 0);
        return xor;
    }

    private static char[] lineActionChars(int mod) {
        // Twenty-six chars for the action shared by all three shareToLine tiers, seeded at xor[9].
        char[] xor = new char[26];
        xor[9] = (char) (0xffffbbd1 ^ mod);
        xor[21] = (char) (xor[9] ^ 0x40);
        xor[5] = (char) (xor[21] ^ 0x47);
        xor[24] = (char) (xor[21] ^ 0x60);
        xor[13] = (char) (xor[21] ^ 0x5a);
        xor[4] = (char) (xor[21] ^ 0x41);
        xor[2] = (char) (xor[21] ^ 0x4a);
        xor[15] = (char) (xor[9] ^ 0xf);
        xor[20] = (char) (xor[13] ^ 0x1a);
        xor[14] = (char) (xor[9] ^ 0x40);
        xor[7] = (char) (xor[2] ^ 0x4a);
        xor[8] = (char) (xor[7] ^ 0x47);
        xor[19] = (char) (xor[7] ^ 0x41);
        xor[22] = (char) (xor[7] ^ 0x7d);
        xor[18] = (char) (xor[5] ^ 0);
        xor[16] = (char) (xor[19] ^ 0xc);
        xor[25] = (char) (xor[20] ^ 0x2a);
        xor[23] = (char) (xor[7] ^ 0x6b);
        xor[0] = (char) (xor[20] ^ 0xf);
        xor[11] = (char) (xor[2] ^ 1);
        xor[12] = (char) (xor[14] ^ 0x40);
        xor[17] = (char) (xor[11] ^ 0x11);
        xor[10] = (char) (xor[20] ^ 0x1a);
        xor[1] = (char) (xor[11] ^ 0xb);
        xor[3] = (char) (xor[16] ^ 0x11);
        xor[6] = (char) (xor[4] ^ 0xb);
        return xor;
    }

    private static char[] labelKeyChars(int mod) {
        // Five chars for the label key in queryShareApps; xor[0] copies xor[4] because it is xored
        // with zero.
        char[] xor = new char[5];
        xor[2] = (char) (0x2f90 ^ mod);
        xor[1] = (char) (xor[2] ^ 3);
        xor[4] = (char) (xor[1] ^ 0xd);
        xor[0] = (char) (xor[4] ^ 0);
        xor[3] = (char) (xor[2] ^ 7);
        return xor;
    }

    private static char[] selectedTextKeyChars(int mod) {
        // Twenty-eight chars for the text extra in shareToSelectedApps, seeded at xor[12]; xor[1]
        // and xor[17] are copies through xor with zero.
        char[] xor = new char[28];
        xor[12] = (char) (0xfffff8f8 ^ mod);
        xor[21] = (char) (xor[12] ^ 0x3d);
        xor[25] = (char) (xor[21] ^ 0x16);
        xor[16] = (char) (xor[12] ^ 0x16);
        xor[14] = (char) (xor[12] ^ 0x40);
        xor[1] = (char) (xor[12] ^ 0);
        xor[27] = (char) (xor[1] ^ 0x3a);
        xor[26] = (char) (xor[14] ^ 0x6d);
        xor[3] = (char) (xor[16] ^ 0xa);
        xor[10] = (char) (xor[1] ^ 0x1a);
        xor[17] = (char) (xor[10] ^ 0);
        xor[8] = (char) (xor[3] ^ 0x1b);
        xor[18] = (char) (xor[12] ^ 0x1c);
        xor[6] = (char) (xor[14] ^ 0x4a);
        xor[7] = (char) (xor[3] ^ 0x5c);
        xor[11] = (char) (xor[25] ^ 0x20);
        xor[22] = (char) (xor[18] ^ 0x27);
        xor[15] = (char) (xor[17] ^ 0x11);
        xor[13] = (char) (xor[18] ^ 6);
        xor[23] = (char) (xor[17] ^ 0x36);
        xor[24] = (char) (xor[12] ^ 0x24);
        xor[4] = (char) (xor[3] ^ 0x1d);
        xor[0] = (char) (xor[1] ^ 0xf);
        xor[9] = (char) (xor[17] ^ 0x1a);
        xor[5] = (char) (xor[23] ^ 0x2b);
        xor[19] = (char) (xor[9] ^ 0xf);
        xor[20] = (char) (xor[8] ^ 0x47);
        xor[2] = (char) (xor[26] ^ 0x27);
        return xor;
    }

    private static char[] emailActionChars(int mod) {
        // Twenty-eight chars for the action in shareByEmail; xor[0] is the seeded entry and all
        // others chain from it.
        char[] xor = new char[28];
        xor[0] = (char) (0xffffa9ed ^ mod);
        xor[7] = (char) (xor[0] ^ 0x4f);
        xor[17] = (char) (xor[0] ^ 0x15);
        xor[4] = (char) (xor[7] ^ 0x41);
        xor[27] = (char) (xor[4] ^ 0x20);
        xor[19] = (char) (xor[27] ^ 0x20);
        xor[9] = (char) (xor[0] ^ 0xf);
        xor[23] = (char) (xor[7] ^ 0x6b);
        xor[16] = (char) (xor[27] ^ 0x2c);
        xor[12] = (char) (xor[4] ^ 1);
        xor[11] = (char) (xor[17] ^ 0x11);
        xor[3] = (char) (xor[27] ^ 0x3d);
        xor[25] = (char) (xor[12] ^ 0x2a);
        xor[22] = (char) (xor[4] ^ 0x3c);
        xor[24] = (char) (xor[9] ^ 0x20);
        xor[13] = (char) (xor[7] ^ 0x5a);
        xor[18] = (char) (xor[7] ^ 0x47);
        xor[10] = (char) (xor[16] ^ 0x17);
        xor[20] = (char) (xor[7] ^ 0x40);
        xor[14] = (char) (xor[3] ^ 0x5c);
        xor[2] = (char) (xor[16] ^ 7);
        xor[26] = (char) (xor[4] ^ 0x3b);
        xor[8] = (char) (xor[13] ^ 0x1d);
        xor[5] = (char) (xor[2] ^ 0xd);
        xor[1] = (char) (xor[27] ^ 0x21);
        xor[15] = (char) (xor[23] ^ 0x24);
        xor[6] = (char) (xor[10] ^ 0x10);
        xor[21] = (char) (xor[23] ^ 0x6b);
        return xor;
    }

    private static char[] resolveInfoKeyChars(int mod) {
        // Seven chars for the ResolveInfo key in queryShareApps, seeded at xor[5];
        // startMatchingShareApp depends on building the same string inline.
        char[] xor = new char[7];
        xor[5] = (char) (0x193c ^ mod);
        xor[4] = (char) (xor[5] ^ 0x1a);
        xor[0] = (char) (xor[4] ^ 0x1e);
        xor[3] = (char) (xor[5] ^ 0x19);
        xor[2] = (char) (xor[0] ^ 1);
        xor[6] = (char) (xor[0] ^ 0x17);
        xor[1] = (char) (xor[5] ^ 0x13);
        return xor;
    }

    private static char[] chooserSubjectKeyChars(int mod) {
        // Twenty-five chars for the subject extra in shareTextChooser, seeded at xor[7].
        char[] xor = new char[25];
        xor[7] = (char) (0xd26 ^ mod);
        xor[0] = (char) (xor[7] ^ 0x4f);
        xor[20] = (char) (xor[0] ^ 0x4f);
        xor[13] = (char) (xor[20] ^ 0x5a);
        xor[19] = (char) (xor[20] ^ 0x4f);
        xor[23] = (char) (xor[13] ^ 0x2c);
        xor[21] = (char) (xor[13] ^ 0x20);
        xor[10] = (char) (xor[21] ^ 0x20);
        xor[16] = (char) (xor[13] ^ 0xc);
        xor[1] = (char) (xor[21] ^ 0x3a);
        xor[18] = (char) (xor[21] ^ 0x26);
        xor[17] = (char) (xor[13] ^ 0);
        xor[12] = (char) (xor[10] ^ 0x1a);
        xor[24] = (char) (xor[21] ^ 0);
        xor[3] = (char) (xor[1] ^ 0x1c);
        xor[14] = (char) (xor[0] ^ 0x4f);
        xor[2] = (char) (xor[20] ^ 0x4a);
        xor[4] = (char) (xor[7] ^ 0x41);
        xor[22] = (char) (xor[1] ^ 0x2b);
        xor[8] = (char) (xor[7] ^ 0x47);
        xor[6] = (char) (xor[7] ^ 0x4a);
        xor[5] = (char) (xor[4] ^ 6);
        xor[15] = (char) (xor[22] ^ 0x20);
        xor[9] = (char) (xor[23] ^ 0x36);
        xor[11] = (char) (xor[15] ^ 0);
        return xor;
    }

    private static char[] iconKeyChars(int mod) {
        // Four chars for the icon key in queryShareApps; all three other entries xor xor[0] with a
        // small literal.
        char[] xor = new char[4];
        xor[0] = (char) (0x131b ^ mod);
        xor[3] = (char) (xor[0] ^ 7);
        xor[2] = (char) (xor[0] ^ 6);
        xor[1] = (char) (xor[0] ^ 0xa);
        return xor;
    }

    private static char[] queryTextKeyChars(int mod) {
        // Twenty-five chars for the extra key that carries shareText in queryShareApps, seeded at
        // xor[19].
        char[] xor = new char[25];
        xor[19] = (char) (0xffffdd25 ^ mod);
        xor[16] = (char) (xor[19] ^ 0x19);
        xor[20] = (char) (xor[16] ^ 0x56);
        xor[17] = (char) (xor[20] ^ 0x5a);
        xor[23] = (char) (xor[16] ^ 0x20);
        xor[8] = (char) (xor[20] ^ 0x47);
        xor[0] = (char) (xor[23] ^ 0x39);
        xor[24] = (char) (xor[19] ^ 0x35);
        xor[7] = (char) (xor[20] ^ 0);
        xor[18] = (char) (xor[7] ^ 0x5c);
        xor[14] = (char) (xor[20] ^ 0);
        xor[15] = (char) (xor[16] ^ 0x1d);
        xor[12] = (char) (xor[24] ^ 0x3a);
        xor[3] = (char) (xor[19] ^ 0x13);
        xor[9] = (char) (xor[16] ^ 0x16);
        xor[6] = (char) (xor[15] ^ 1);
        xor[11] = (char) (xor[3] ^ 0x17);
        xor[10] = (char) (xor[19] ^ 0x15);
        xor[4] = (char) (xor[10] ^ 0x1b);
        xor[5] = (char) (xor[23] ^ 0x31);
        xor[13] = (char) (xor[23] ^ 0x2c);
        xor[22] = (char) (xor[13] ^ 0x31);
        xor[1] = (char) (xor[5] ^ 7);
        xor[2] = (char) (xor[12] ^ 0xa);
        xor[21] = (char) (xor[7] ^ 0x7a);
        return xor;
    }

    private static char[] emailStreamKeyChars(int mod) {
        // Twenty-seven chars for the attachment extra key in shareByEmail, seeded at xor[21].
        char[] xor = new char[27];
        xor[21] = (char) (0x555a ^ mod);
        xor[25] = (char) (xor[21] ^ 0x12);
        xor[14] = (char) (xor[25] ^ 0x6f);
        xor[11] = (char) (xor[25] ^ 0x24);
        xor[5] = (char) (xor[25] ^ 0x28);
        xor[26] = (char) (xor[5] ^ 0x24);
        xor[20] = (char) (xor[21] ^ 0x7d);
        xor[23] = (char) (xor[5] ^ 0x3b);
        xor[10] = (char) (xor[14] ^ 0x5a);
        xor[16] = (char) (xor[26] ^ 0x35);
        xor[2] = (char) (xor[10] ^ 0x10);
        xor[4] = (char) (xor[14] ^ 0x41);
        xor[12] = (char) (xor[5] ^ 7);
        xor[7] = (char) (xor[16] ^ 0x56);
        xor[15] = (char) (xor[23] ^ 0x37);
        xor[8] = (char) (xor[15] ^ 0xc);
        xor[18] = (char) (xor[5] ^ 0x1b);
        xor[9] = (char) (xor[10] ^ 0x1a);
        xor[19] = (char) (xor[8] ^ 8);
        xor[13] = (char) (xor[10] ^ 0);
        xor[1] = (char) (xor[19] ^ 0xf);
        xor[17] = (char) (xor[18] ^ 6);
        xor[3] = (char) (xor[19] ^ 0x13);
        xor[0] = (char) (xor[18] ^ 0x13);
        xor[22] = (char) (xor[5] ^ 0x3d);
        xor[6] = (char) (xor[21] ^ 0x37);
        xor[24] = (char) (xor[25] ^ 4);
        return xor;
    }

    private static char[] weChatActionChars(int mod) {
        // Twenty-six chars for the action in shareToWeChat, seeded at xor[19]; xor[0] and xor[15]
        // are both xor[19] ^ 0xe and so always equal.
        char[] xor = new char[26];
        xor[19] = (char) (0xfffffb05 ^ mod);
        xor[15] = (char) (xor[19] ^ 0xe);
        xor[5] = (char) (xor[15] ^ 8);
        xor[0] = (char) (xor[19] ^ 0xe);
        xor[3] = (char) (xor[15] ^ 0x13);
        xor[13] = (char) (xor[19] ^ 0x1b);
        xor[23] = (char) (xor[0] ^ 0x24);
        xor[6] = (char) (xor[3] ^ 0x16);
        xor[21] = (char) (xor[19] ^ 0x41);
        xor[9] = (char) (xor[15] ^ 0xf);
        xor[16] = (char) (xor[13] ^ 0x17);
        xor[14] = (char) (xor[6] ^ 0x4a);
        xor[2] = (char) (xor[9] ^ 0xa);
        xor[7] = (char) (xor[0] ^ 0x4f);
        xor[25] = (char) (xor[21] ^ 0x6a);
        xor[17] = (char) (xor[19] ^ 0x1b);
        xor[24] = (char) (xor[2] ^ 0x2a);
        xor[22] = (char) (xor[6] ^ 0x37);
        xor[12] = (char) (xor[5] ^ 7);
        xor[4] = (char) (xor[24] ^ 0x21);
        xor[1] = (char) (xor[2] ^ 0xa);
        xor[20] = (char) (xor[23] ^ 0x2b);
        xor[11] = (char) (xor[6] ^ 1);
        xor[10] = (char) (xor[21] ^ 0x5a);
        xor[18] = (char) (xor[9] ^ 7);
        xor[8] = (char) (xor[23] ^ 0x2c);
        return xor;
    }

    private static char[] chooserTextKeyChars(int mod) {
        // Twenty-eight chars for the text extra in shareTextChooser, seeded at xor[2].
        char[] xor = new char[28];
        xor[2] = (char) (0xfffff474 ^ mod);
        xor[20] = (char) (xor[2] ^ 0x4a);
        xor[21] = (char) (xor[2] ^ 0x37);
        xor[13] = (char) (xor[21] ^ 0x27);
        xor[5] = (char) (xor[13] ^ 0x1d);
        xor[15] = (char) (xor[2] ^ 1);
        xor[3] = (char) (xor[21] ^ 0x21);
        xor[0] = (char) (xor[20] ^ 0x4f);
        xor[6] = (char) (xor[21] ^ 0x37);
        xor[8] = (char) (xor[3] ^ 0x1b);
        xor[17] = (char) (xor[5] ^ 0x1d);
        xor[4] = (char) (xor[13] ^ 0x1b);
        xor[11] = (char) (xor[0] ^ 4);
        xor[14] = (char) (xor[3] ^ 0x5c);
        xor[12] = (char) (xor[8] ^ 7);
        xor[7] = (char) (xor[20] ^ 0);
        xor[25] = (char) (xor[2] ^ 0x21);
        xor[23] = (char) (xor[0] ^ 0x23);
        xor[9] = (char) (xor[5] ^ 7);
        xor[26] = (char) (xor[15] ^ 0x26);
        xor[10] = (char) (xor[3] ^ 6);
        xor[1] = (char) (xor[4] ^ 1);
        xor[18] = (char) (xor[10] ^ 6);
        xor[27] = (char) (xor[17] ^ 0x20);
        xor[24] = (char) (xor[13] ^ 0x3e);
        xor[19] = (char) (xor[7] ^ 0x4f);
        xor[16] = (char) (xor[13] ^ 0xc);
        xor[22] = (char) (xor[1] ^ 0x3b);
        return xor;
    }

    private static char[] queryActionChars(int mod) {
        // Twenty-six chars for the action of the search intent in queryShareApps, seeded at
        // xor[1].
        char[] xor = new char[26];
        xor[1] = (char) (0xffff986f ^ mod);
        xor[17] = (char) (xor[1] ^ 0x1a);
        xor[10] = (char) (xor[17] ^ 0);
        xor[18] = (char) (xor[1] ^ 7);
        xor[14] = (char) (xor[10] ^ 0x5a);
        xor[8] = (char) (xor[18] ^ 0);
        xor[22] = (char) (xor[10] ^ 0x27);
        xor[20] = (char) (xor[14] ^ 0x40);
        xor[16] = (char) (xor[1] ^ 0xd);
        xor[2] = (char) (xor[17] ^ 0x10);
        xor[25] = (char) (xor[2] ^ 0x20);
        xor[23] = (char) (xor[8] ^ 0x2c);
        xor[19] = (char) (xor[8] ^ 6);
        xor[3] = (char) (xor[17] ^ 6);
        xor[11] = (char) (xor[2] ^ 1);
        xor[7] = (char) (xor[8] ^ 0x47);
        xor[24] = (char) (xor[10] ^ 0x3a);
        xor[4] = (char) (xor[20] ^ 1);
        xor[15] = (char) (xor[18] ^ 8);
        xor[6] = (char) (xor[4] ^ 0xb);
        xor[0] = (char) (xor[22] ^ 0x32);
        xor[21] = (char) (xor[4] ^ 0x41);
        xor[5] = (char) (xor[20] ^ 7);
        xor[12] = (char) (xor[11] ^ 0xb);
        xor[13] = (char) (xor[20] ^ 0x1a);
        xor[9] = (char) (xor[13] ^ 0x1a);
        return xor;
    }

    private static char[] lineFallbackActivityChars(int mod) {
        // Seventy-four chars for the class name of the second shareToLine tier, seeded at xor[58];
        // entries are filled out of index order, and each reads only ones set earlier.
        char[] xor = new char[74];
        xor[58] = (char) (0x739 ^ mod);
        xor[44] = (char) (xor[58] ^ 0x18);
        xor[0] = (char) (xor[44] ^ 6);
        xor[52] = (char) (xor[0] ^ 0x2b);
        xor[50] = (char) (xor[52] ^ 0x20);
        xor[10] = (char) (xor[52] ^ 0x28);
        xor[72] = (char) (xor[52] ^ 0x35);
        xor[7] = (char) (xor[58] ^ 6);
        xor[4] = (char) (xor[50] ^ 0);
        xor[31] = (char) (xor[72] ^ 7);
        xor[6] = (char) (xor[50] ^ 4);
        xor[29] = (char) (xor[7] ^ 0xb);
        xor[22] = (char) (xor[31] ^ 0x12);
        xor[18] = (char) (xor[0] ^ 5);
        xor[12] = (char) (xor[18] ^ 0xa);
        xor[60] = (char) (xor[50] ^ 0x2d);
        xor[20] = (char) (xor[22] ^ 5);
        xor[24] = (char) (xor[10] ^ 0x1d);
        xor[70] = (char) (xor[44] ^ 0x1a);
        xor[36] = (char) (xor[0] ^ 0x1e);
        xor[53] = (char) (xor[12] ^ 6);
        xor[14] = (char) (xor[58] ^ 0x15);
        xor[61] = (char) (xor[0] ^ 0xb);
        xor[42] = (char) (xor[20] ^ 0x37);
        xor[62] = (char) (xor[10] ^ 0x1c);
        xor[38] = (char) (xor[42] ^ 0x3b);
        xor[16] = (char) (xor[60] ^ 0x28);
        xor[48] = (char) (xor[7] ^ 0x31);
        xor[39] = (char) (xor[72] ^ 0x15);
        xor[32] = (char) (xor[31] ^ 0x16);
        xor[26] = (char) (xor[70] ^ 0);
        xor[21] = (char) (xor[42] ^ 0x7d);
        xor[9] = (char) (xor[24] ^ 0x18);
        xor[25] = (char) (xor[29] ^ 0x10);
        xor[5] = (char) (xor[20] ^ 0x12);
        xor[28] = (char) (xor[10] ^ 0x1d);
        xor[15] = (char) (xor[12] ^ 0xb);
        xor[19] = (char) (xor[42] ^ 0x3a);
        xor[47] = (char) (xor[20] ^ 0x10);
        xor[2] = (char) (xor[25] ^ 0x47);
        xor[30] = (char) (xor[7] ^ 0x5c);
        xor[73] = (char) (xor[18] ^ 0x16);
        xor[3] = (char) (xor[70] ^ 0x18);
        xor[27] = (char) (xor[10] ^ 0);
        xor[41] = (char) (xor[47] ^ 0x5a);
        xor[71] = (char) (xor[18] ^ 6);
        xor[34] = (char) (xor[73] ^ 0x1c);
        xor[55] = (char) (xor[15] ^ 7);
        xor[51] = (char) (xor[39] ^ 0x15);
        xor[11] = (char) (xor[0] ^ 4);
        xor[54] = (char) (xor[18] ^ 0x1b);
        xor[65] = (char) (xor[52] ^ 0x29);
        xor[68] = (char) (xor[10] ^ 0x1d);
        xor[1] = (char) (xor[54] ^ 4);
        xor[17] = (char) (xor[52] ^ 0x33);
        xor[13] = (char) (xor[29] ^ 0x57);
        xor[23] = (char) (xor[24] ^ 0x17);
        xor[40] = (char) (xor[50] ^ 0x15);
        xor[49] = (char) (xor[4] ^ 9);
        xor[63] = (char) (xor[58] ^ 0x1a);
        xor[37] = (char) (xor[25] ^ 0xa);
        xor[64] = (char) (xor[17] ^ 0x11);
        xor[67] = (char) (xor[13] ^ 0x4d);
        xor[66] = (char) (xor[4] ^ 0x20);
        xor[46] = (char) (xor[50] ^ 2);
        xor[57] = (char) (xor[2] ^ 0x47);
        xor[69] = (char) (xor[6] ^ 0xc);
        xor[56] = (char) (xor[19] ^ 0x1f);
        xor[43] = (char) (xor[21] ^ 0x4b);
        xor[45] = (char) (xor[4] ^ 4);
        xor[59] = (char) (xor[57] ^ 0x10);
        xor[33] = (char) (xor[71] ^ 5);
        xor[8] = (char) (xor[45] ^ 0x4b);
        xor[35] = (char) (xor[9] ^ 0xf);
        return xor;
    }

    private static char[] selectedSubjectKeyChars(int mod) {
        // Twenty-five chars for the subject extra in shareToSelectedApps, seeded at xor[1].
        char[] xor = new char[25];
        xor[1] = (char) (0xffff9b93 ^ mod);
        xor[11] = (char) (xor[1] ^ 0xb);
        xor[0] = (char) (xor[1] ^ 0xf);
        xor[8] = (char) (xor[0] ^ 8);
        xor[6] = (char) (xor[8] ^ 0xd);
        xor[2] = (char) (xor[0] ^ 5);
        xor[14] = (char) (xor[6] ^ 0x4a);
        xor[19] = (char) (xor[8] ^ 8);
        xor[5] = (char) (xor[11] ^ 0xc);
        xor[18] = (char) (xor[8] ^ 0x1b);
        xor[23] = (char) (xor[1] ^ 0x36);
        xor[22] = (char) (xor[8] ^ 0x2c);
        xor[10] = (char) (xor[5] ^ 0x1d);
        xor[24] = (char) (xor[0] ^ 0x35);
        xor[7] = (char) (xor[5] ^ 0x47);
        xor[17] = (char) (xor[22] ^ 0x31);
        xor[4] = (char) (xor[18] ^ 0x1d);
        xor[13] = (char) (xor[11] ^ 0x11);
        xor[15] = (char) (xor[11] ^ 0);
        xor[16] = (char) (xor[5] ^ 0x11);
        xor[3] = (char) (xor[18] ^ 0);
        xor[20] = (char) (xor[18] ^ 0x5c);
        xor[21] = (char) (xor[1] ^ 0x3a);
        xor[9] = (char) (xor[14] ^ 0x40);
        xor[12] = (char) (xor[13] ^ 0x1a);
        return xor;
    }

    private static char[] weChatStreamKeyChars(int mod) {
        // Twenty-seven chars for the uri extra key in shareToWeChat, seeded at xor[13].
        char[] xor = new char[27];
        xor[13] = (char) (0x37c0 ^ mod);
        xor[21] = (char) (xor[13] ^ 0x27);
        xor[23] = (char) (xor[21] ^ 1);
        xor[25] = (char) (xor[23] ^ 0x13);
        xor[24] = (char) (xor[25] ^ 4);
        xor[7] = (char) (xor[25] ^ 0x6f);
        xor[4] = (char) (xor[7] ^ 0x41);
        xor[0] = (char) (xor[7] ^ 0x4f);
        xor[20] = (char) (xor[24] ^ 0x6b);
        xor[15] = (char) (xor[13] ^ 0x11);
        xor[5] = (char) (xor[13] ^ 0x1d);
        xor[18] = (char) (xor[21] ^ 0x21);
        xor[22] = (char) (xor[5] ^ 0x3d);
        xor[10] = (char) (xor[13] ^ 0);
        xor[26] = (char) (xor[21] ^ 0x1e);
        xor[19] = (char) (xor[13] ^ 0x15);
        xor[1] = (char) (xor[19] ^ 0xf);
        xor[11] = (char) (xor[0] ^ 4);
        xor[6] = (char) (xor[15] ^ 1);
        xor[2] = (char) (xor[21] ^ 0x37);
        xor[9] = (char) (xor[11] ^ 0xb);
        xor[14] = (char) (xor[24] ^ 0x6b);
        xor[8] = (char) (xor[19] ^ 8);
        xor[3] = (char) (xor[19] ^ 0x13);
        xor[12] = (char) (xor[1] ^ 0);
        xor[17] = (char) (xor[24] ^ 0x31);
        xor[16] = (char) (xor[10] ^ 0xc);
        return xor;
    }

    private static char[] selectedActionChars(int mod) {
        // Twenty-six chars for the action of both the query and targeted intents in
        // shareToSelectedApps, seeded at xor[18].
        char[] xor = new char[26];
        xor[18] = (char) (0xffffd676 ^ mod);
        xor[6] = (char) (xor[18] ^ 0xd);
        xor[25] = (char) (xor[18] ^ 0x2d);
        xor[15] = (char) (xor[6] ^ 5);
        xor[10] = (char) (xor[25] ^ 0x30);
        xor[23] = (char) (xor[18] ^ 0x2c);
        xor[20] = (char) (xor[10] ^ 0x1a);
        xor[7] = (char) (xor[15] ^ 0x4f);
        xor[1] = (char) (xor[6] ^ 0xa);
        xor[24] = (char) (xor[1] ^ 0x20);
        xor[0] = (char) (xor[23] ^ 0x24);
        xor[14] = (char) (xor[7] ^ 0);
        xor[8] = (char) (xor[15] ^ 8);
        xor[5] = (char) (xor[7] ^ 0x47);
        xor[13] = (char) (xor[25] ^ 0x30);
        xor[3] = (char) (xor[15] ^ 0x13);
        xor[4] = (char) (xor[3] ^ 0x1d);
        xor[2] = (char) (xor[7] ^ 0x4a);
        xor[22] = (char) (xor[18] ^ 0x3a);
        xor[21] = (char) (xor[20] ^ 0x40);
        xor[19] = (char) (xor[18] ^ 6);
        xor[16] = (char) (xor[23] ^ 0x26);
        xor[17] = (char) (xor[21] ^ 0x5a);
        xor[11] = (char) (xor[5] ^ 0xc);
        xor[12] = (char) (xor[10] ^ 0x1a);
        xor[9] = (char) (xor[8] ^ 7);
        return xor;
    }

    private static char[] selectedTypeChars(int mod) {
        // Ten chars for the MIME type in shareToSelectedApps, seeded at xor[9].
        char[] xor = new char[10];
        xor[9] = (char) (0x137b ^ mod);
        xor[4] = (char) (xor[9] ^ 0x41);
        xor[0] = (char) (xor[9] ^ 0x1a);
        xor[2] = (char) (xor[9] ^ 0x16);
        xor[5] = (char) (xor[2] ^ 8);
        xor[7] = (char) (xor[0] ^ 0x15);
        xor[8] = (char) (xor[5] ^ 0x19);
        xor[1] = (char) (xor[0] ^ 0x11);
        xor[6] = (char) (xor[5] ^ 0x1c);
        xor[3] = (char) (xor[7] ^ 0x15);
        return xor;
    }

    private static char[] whatsAppActionChars(int mod) {
        // Twenty-six chars for the action in shareToWhatsApp, seeded at xor[3].
        char[] xor = new char[26];
        xor[3] = (char) (0x7ba2 ^ mod);
        xor[2] = (char) (xor[3] ^ 0x16);
        xor[13] = (char) (xor[2] ^ 0x10);
        xor[7] = (char) (xor[2] ^ 0x4a);
        xor[12] = (char) (xor[3] ^ 0x1c);
        xor[4] = (char) (xor[13] ^ 0x1b);
        xor[25] = (char) (xor[2] ^ 0x20);
        xor[6] = (char) (xor[7] ^ 0x4a);
        xor[9] = (char) (xor[6] ^ 0xa);
        xor[20] = (char) (xor[2] ^ 0xa);
        xor[14] = (char) (xor[13] ^ 0x5a);
        xor[21] = (char) (xor[14] ^ 0);
        xor[17] = (char) (xor[7] ^ 0x5a);
        xor[0] = (char) (xor[21] ^ 0x4f);
        xor[19] = (char) (xor[2] ^ 0xb);
        xor[24] = (char) (xor[0] ^ 0x2f);
        xor[22] = (char) (xor[7] ^ 0x7d);
        xor[15] = (char) (xor[24] ^ 0x2f);
        xor[10] = (char) (xor[25] ^ 0x30);
        xor[23] = (char) (xor[24] ^ 0xb);
        xor[18] = (char) (xor[22] ^ 0x3a);
        xor[1] = (char) (xor[6] ^ 0xa);
        xor[8] = (char) (xor[13] ^ 0x1d);
        xor[11] = (char) (xor[1] ^ 0xb);
        xor[16] = (char) (xor[14] ^ 0x4d);
        xor[5] = (char) (xor[19] ^ 6);
        return xor;
    }

    private static char[] chooserActionChars(int mod) {
        // Twenty-six chars for the action in shareTextChooser, seeded at xor[16].
        char[] xor = new char[26];
        xor[16] = (char) (0xfffff6bf ^ mod);
        xor[17] = (char) (xor[16] ^ 0x17);
        xor[12] = (char) (xor[16] ^ 0xd);
        xor[24] = (char) (xor[16] ^ 0x2d);
        xor[7] = (char) (xor[24] ^ 0x60);
        xor[19] = (char) (xor[17] ^ 0x1b);
        xor[8] = (char) (xor[24] ^ 0x27);
        xor[5] = (char) (xor[17] ^ 0x1d);
        xor[25] = (char) (xor[12] ^ 0x2a);
        xor[14] = (char) (xor[16] ^ 0x4d);
        xor[10] = (char) (xor[8] ^ 0x1d);
        xor[9] = (char) (xor[19] ^ 1);
        xor[6] = (char) (xor[10] ^ 0x10);
        xor[13] = (char) (xor[14] ^ 0x5a);
        xor[22] = (char) (xor[24] ^ 0x1d);
        xor[23] = (char) (xor[9] ^ 0x2b);
        xor[1] = (char) (xor[16] ^ 0xd);
        xor[18] = (char) (xor[8] ^ 0);
        xor[2] = (char) (xor[12] ^ 0xa);
        xor[4] = (char) (xor[5] ^ 6);
        xor[3] = (char) (xor[2] ^ 0x16);
        xor[15] = (char) (xor[14] ^ 0x4f);
        xor[0] = (char) (xor[2] ^ 5);
        xor[11] = (char) (xor[17] ^ 0x11);
        xor[21] = (char) (xor[1] ^ 0x40);
        xor[20] = (char) (xor[23] ^ 0x2b);
        return xor;
    }

    private static char[] labelSeparatorChars(int mod) {
        // Two chars placed between a recorded app name and a label in queryShareApps; xor[1] is
        // xor[0] ^ 0, so both chars are always the same character.
        char[] xor = new char[2];
        xor[0] = (char) (0x5233 ^ mod);
        xor[1] = (char) (xor[0] ^ 0);
        return xor;
    }

    private static char[] whatsAppStreamKeyChars(int mod) {
        // Twenty-seven chars for the uri extra key in shareToWhatsApp, seeded at xor[23].
        char[] xor = new char[27];
        xor[23] = (char) (0xffff8abe ^ mod);
        xor[8] = (char) (xor[23] ^ 0x3b);
        xor[17] = (char) (xor[8] ^ 0x1d);
        xor[14] = (char) (xor[8] ^ 0x47);
        xor[10] = (char) (xor[23] ^ 0x26);
        xor[5] = (char) (xor[14] ^ 0x47);
        xor[6] = (char) (xor[23] ^ 0x36);
        xor[20] = (char) (xor[14] ^ 0);
        xor[25] = (char) (xor[20] ^ 0x6f);
        xor[24] = (char) (xor[23] ^ 0x17);
        xor[16] = (char) (xor[8] ^ 0x11);
        xor[19] = (char) (xor[6] ^ 5);
        xor[2] = (char) (xor[20] ^ 0x4a);
        xor[26] = (char) (xor[20] ^ 0x63);
        xor[18] = (char) (xor[24] ^ 0x37);
        xor[4] = (char) (xor[18] ^ 0x1d);
        xor[7] = (char) (xor[26] ^ 0x63);
        xor[3] = (char) (xor[26] ^ 0x3f);
        xor[15] = (char) (xor[2] ^ 1);
        xor[11] = (char) (xor[14] ^ 0x4b);
        xor[1] = (char) (xor[17] ^ 0x1a);
        xor[13] = (char) (xor[19] ^ 0x15);
        xor[22] = (char) (xor[3] ^ 0x26);
        xor[21] = (char) (xor[13] ^ 0x27);
        xor[0] = (char) (xor[19] ^ 0);
        xor[9] = (char) (xor[2] ^ 0xa);
        xor[12] = (char) (xor[7] ^ 0x40);
        return xor;
    }

    private static char[] intentEntryKeyChars(int mod) {
        // Six chars for the intent key in queryShareApps, seeded at xor[1]; xor[2] and xor[5]
        // share the same expression, as do xor[4] and xor[1].
        char[] xor = new char[6];
        xor[1] = (char) (0xffffff1a ^ mod);
        xor[5] = (char) (xor[1] ^ 0x1a);
        xor[3] = (char) (xor[5] ^ 0x11);
        xor[2] = (char) (xor[1] ^ 0x1a);
        xor[4] = (char) (xor[1] ^ 0);
        xor[0] = (char) (xor[4] ^ 7);
        return xor;
    }

    private static char[] lineActivityChars(int mod) {
        // Sixty chars for the class name of the first shareToLine tier, seeded at xor[41].
        char[] xor = new char[60];
        xor[41] = (char) (0xffffd194 ^ mod);
        xor[43] = (char) (xor[41] ^ 0x4b);
        xor[49] = (char) (xor[43] ^ 0xd);
        xor[33] = (char) (xor[43] ^ 9);
        xor[20] = (char) (xor[41] ^ 0x4a);
        xor[12] = (char) (xor[20] ^ 1);
        xor[0] = (char) (xor[43] ^ 0xf);
        xor[22] = (char) (xor[49] ^ 9);
        xor[9] = (char) (xor[41] ^ 0x42);
        xor[39] = (char) (xor[41] ^ 0x4f);
        xor[1] = (char) (xor[20] ^ 0x14);
        xor[15] = (char) (xor[9] ^ 2);
        xor[16] = (char) (xor[39] ^ 5);
        xor[58] = (char) (xor[49] ^ 0x1c);
        xor[14] = (char) (xor[22] ^ 0);
        xor[51] = (char) (xor[9] ^ 0x18);
        xor[28] = (char) (xor[14] ^ 0x15);
        xor[5] = (char) (xor[39] ^ 0x17);
        xor[59] = (char) (xor[41] ^ 0x57);
        xor[2] = (char) (xor[16] ^ 0x4a);
        xor[10] = (char) (xor[22] ^ 8);
        xor[40] = (char) (xor[49] ^ 0x1c);
        xor[27] = (char) (xor[5] ^ 0x1f);
        xor[23] = (char) (xor[27] ^ 0xa);
        xor[26] = (char) (xor[0] ^ 0x1c);
        xor[6] = (char) (xor[22] ^ 4);
        xor[13] = (char) (xor[40] ^ 0x5a);
        xor[53] = (char) (xor[27] ^ 0xa);
        xor[55] = (char) (xor[22] ^ 8);
        xor[46] = (char) (xor[5] ^ 0x15);
        xor[37] = (char) (xor[40] ^ 0x17);
        xor[3] = (char) (xor[43] ^ 0xb);
        xor[35] = (char) (xor[33] ^ 0xf);
        xor[48] = (char) (xor[2] ^ 0x6d);
        xor[11] = (char) (xor[0] ^ 4);
        xor[42] = (char) (xor[12] ^ 0x36);
        xor[7] = (char) (xor[2] ^ 0x5c);
        xor[34] = (char) (xor[28] ^ 0x11);
        xor[21] = (char) (xor[5] ^ 0x58);
        xor[19] = (char) (xor[39] ^ 8);
        xor[50] = (char) (xor[3] ^ 0xf);
        xor[18] = (char) (xor[50] ^ 0xe);
        xor[17] = (char) (xor[51] ^ 6);
        xor[24] = (char) (xor[35] ^ 0x17);
        xor[29] = (char) (xor[7] ^ 0xb);
        xor[32] = (char) (xor[39] ^ 4);
        xor[30] = (char) (xor[11] ^ 0x40);
        xor[4] = (char) (xor[18] ^ 0xe);
        xor[8] = (char) (xor[53] ^ 0x4d);
        xor[44] = (char) (xor[59] ^ 0x15);
        xor[38] = (char) (xor[6] ^ 0xd);
        xor[57] = (char) (xor[26] ^ 0x1f);
        xor[54] = (char) (xor[20] ^ 0x10);
        xor[36] = (char) (xor[41] ^ 0x5a);
        xor[25] = (char) (xor[8] ^ 0x47);
        xor[31] = (char) (xor[51] ^ 7);
        xor[52] = (char) (xor[54] ^ 0x35);
        xor[56] = (char) (xor[4] ^ 0x17);
        xor[45] = (char) (xor[19] ^ 0xc);
        xor[47] = (char) (xor[28] ^ 0);
        return xor;
    }

    private static char[] weChatActivityChars(int mod) {
        // Thirty-four chars for the class name in shareToWeChat, seeded at xor[17]; xor[29] and
        // xor[33] share one expression, as do xor[1] and xor[19].
        char[] xor = new char[34];
        xor[17] = (char) (0x61de ^ mod);
        xor[18] = (char) (xor[17] ^ 0x5a);
        xor[30] = (char) (xor[17] ^ 0x43);
        xor[29] = (char) (xor[17] ^ 0x67);
        xor[31] = (char) (xor[30] ^ 0xa);
        xor[1] = (char) (xor[17] ^ 0x41);
        xor[0] = (char) (xor[17] ^ 0x4d);
        xor[8] = (char) (xor[30] ^ 8);
        xor[32] = (char) (xor[29] ^ 0x1c);
        xor[14] = (char) (xor[0] ^ 0x4d);
        xor[24] = (char) (xor[14] ^ 0x7d);
        xor[28] = (char) (xor[30] ^ 8);
        xor[22] = (char) (xor[29] ^ 0x3a);
        xor[19] = (char) (xor[17] ^ 0x41);
        xor[7] = (char) (xor[14] ^ 0x4d);
        xor[4] = (char) (xor[22] ^ 7);
        xor[25] = (char) (xor[31] ^ 0xf);
        xor[26] = (char) (xor[31] ^ 6);
        xor[3] = (char) (xor[30] ^ 0x43);
        xor[15] = (char) (xor[29] ^ 0x3c);
        xor[9] = (char) (xor[4] ^ 0x1a);
        xor[23] = (char) (xor[22] ^ 0x5d);
        xor[6] = (char) (xor[4] ^ 0x1a);
        xor[21] = (char) (xor[24] ^ 0x3f);
        xor[10] = (char) (xor[29] ^ 0x3d);
        xor[12] = (char) (xor[31] ^ 0xa);
        xor[33] = (char) (xor[17] ^ 0x67);
        xor[11] = (char) (xor[8] ^ 0x4b);
        xor[16] = (char) (xor[26] ^ 8);
        xor[5] = (char) (xor[21] ^ 9);
        xor[27] = (char) (xor[28] ^ 0x17);
        xor[2] = (char) (xor[14] ^ 0x43);
        xor[20] = (char) (xor[29] ^ 0x26);
        xor[13] = (char) (xor[24] ^ 0x3e);
        return xor;
    }

    /**
     * Builds and shows a two-button dialog with the localized cannot_be_shared message, retry and
     * cancel labels; clickCallback receives the button events. show runs on the calling thread, so
     * the caller must be on the main thread, as Android requires for dialogs.
     */
    public static void showShareErrorDialog(Context context, DialogUtils.ClickCallback clickCallback){
        DialogUtils.createTwoButtonDialog(context, LocaleUtils.getString(context, R.string.cannot_be_shared),
                LocaleUtils.getString(context, R.string.common_retry), LocaleUtils.getString(context, R.string.common_cancel),clickCallback,null).show();
    }

    /**
     * Posts the dialog to the main looper so it can be called from background threads; it appears
     * only after the main thread reaches the posted task, not before this method returns.
     */
    public static void showNoAppDialog(Context context) {
        // The runnable captures context, so it must still be a valid window context when the task
        // runs or the dialog fails to show.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A confirm dialog with the localized not_found_app message and confirm label; the
                // null last argument passes no click handler.
                DialogUtils.createConfirmDialog(
                        context,
                        LocaleUtils.getString(context, R.string.not_found_app),
                        LocaleUtils.getString(context, R.string.confirm), null
                ).show();
            }
        });
    }
}
