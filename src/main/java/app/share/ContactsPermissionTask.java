package app.share;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.brilalix.com.action.MainAction;
import com.brilalix.com.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone contacts off the main thread and answers the page through
 * MainAction.sendContactsData(status, contacts). execute(true) checks READ_CONTACTS first (the
 * already-granted and the denied paths), execute(false) follows a fresh grant and reads at once.
 * The status is the platform's permission result as text (PERMISSION_GRANTED or
 * PERMISSION_DENIED); a denied read answers with an empty list.
 */
public class ContactsPermissionTask extends AsyncTask<Boolean, Void, List<Map<String, String>>> {
    private static final String TAG = ContactsPermissionTask.class.getSimpleName();
    private final Context context;
    private final MainAction mainAction;
    private int status = PackageManager.PERMISSION_GRANTED;

    public ContactsPermissionTask(Context context, MainAction mainAction) {
        this.context = context;
        this.mainAction = mainAction;
    }

    @Override
    protected List<Map<String, String>> doInBackground(Boolean... checkPermission) {
        List<Map<String, String>> contacts = new ArrayList<>();
        if (checkPermission.length > 0 && checkPermission[0]) {
            status = context.checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (status != PackageManager.PERMISSION_GRANTED) {
                return contacts;
            }
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.add(contact);
            }
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
        }
        return contacts;
    }

    @Override
    protected void onPostExecute(List<Map<String, String>> contacts) {
        mainAction.sendContactsData(String.valueOf(status), contacts);
    }
}
