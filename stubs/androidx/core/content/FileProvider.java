// Stands in for androidx.core (core library): FileProvider, mapping files to content:// URIs from the provider's paths meta-data (or default roots for an authority the manifest does not declare).
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    private static final HashMap<String, Map<String, File>> sCache = new HashMap<>();

    private Map<String, File> mRoots;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        mRoots = getRoots(context, info.authority.split(";")[0]);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        Map<String, File> roots = getRoots(context, authority);
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots.entrySet()) {
            String rootPath = root.getValue().getPath();
            if (path.startsWith(rootPath) && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                best = root;
            }
        }
        if (best == null) throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        String rootPath = best.getValue().getPath();
        path = rootPath.endsWith("/") ? path.substring(rootPath.length()) : path.substring(rootPath.length() + 1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(path, "/")).build();
    }

    private static Map<String, File> getRoots(Context context, String authority) {
        // Keyed by the app's data directory as well: each Robolectric test has its own.
        String key = authority + ':' + context.getFilesDir();
        synchronized (sCache) {
            Map<String, File> roots = sCache.get(key);
            if (roots == null) {
                try {
                    roots = parseRoots(context, authority);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
                }
                sCache.put(key, roots);
            }
            return roots;
        }
    }

    private static Map<String, File> parseRoots(Context context, String authority) throws Exception {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        // The app's own authority is a hidden string the manifest can't name: an authority the
        // package doesn't declare gets the app's usual roots (internal files and cache, app-specific
        // and shared external storage). A test that opens such a URI registers this class for the
        // URI's authority (Robolectric.setupContentProvider).
        if (info == null) return defaultRoots(context);
        XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
        if (in == null) throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
        HashMap<String, File> roots = new HashMap<>();
        int type;
        while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) continue;
            String tag = in.getName();
            String name = in.getAttributeValue(null, "name");
            String path = in.getAttributeValue(null, "path");
            File target = null;
            if ("root-path".equals(tag)) target = new File("/");
            else if ("files-path".equals(tag)) target = context.getFilesDir();
            else if ("cache-path".equals(tag)) target = context.getCacheDir();
            else if ("external-path".equals(tag)) target = android.os.Environment.getExternalStorageDirectory();
            else if ("external-files-path".equals(tag)) target = context.getExternalFilesDir(null);
            else if ("external-cache-path".equals(tag)) target = context.getExternalCacheDir();
            if (target == null) continue;
            if (path != null) target = new File(target, path);
            if (TextUtils.isEmpty(name)) throw new IllegalArgumentException("Name must not be empty");
            roots.put(name, target.getCanonicalFile());
        }
        return roots;
    }

    private static Map<String, File> defaultRoots(Context context) throws IOException {
        HashMap<String, File> roots = new HashMap<>();
        roots.put("files", context.getFilesDir().getCanonicalFile());
        roots.put("cache", context.getCacheDir().getCanonicalFile());
        File externalFiles = context.getExternalFilesDir(null);
        if (externalFiles != null) roots.put("external_files", externalFiles.getCanonicalFile());
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) roots.put("external_cache", externalCache.getCanonicalFile());
        roots.put("external", android.os.Environment.getExternalStorageDirectory().getCanonicalFile());
        return roots;
    }

    private File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        int splitIndex = path.indexOf('/', 1);
        String tag = Uri.decode(path.substring(1, splitIndex));
        File root = mRoots.get(tag);
        if (root == null) throw new IllegalArgumentException("Unable to find configured root for " + uri);
        File file = new File(root, Uri.decode(path.substring(splitIndex + 1)));
        try {
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        if (!file.getPath().startsWith(root.getPath())) throw new SecurityException("Resolved path jumped beyond configured root");
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        File file = getFileForUri(uri);
        int lastDot = file.getName().lastIndexOf('.');
        if (lastDot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(lastDot + 1));
            if (mime != null) return mime;
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getFileForUri(uri).delete() ? 1 : 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }
}
