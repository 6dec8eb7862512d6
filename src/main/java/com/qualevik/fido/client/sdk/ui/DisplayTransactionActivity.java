/*
 * Reads a transaction stored as JSON in an app-private file, shows its content as text or as a PNG
 * image, and reports whether the user approved it. onCreate first calls loadTransaction, which
 * fills the transaction field and deletes the file. TransactionUtils then converts the transaction
 * into content whose type decides which of the two views is shown. A load failure or invalid
 * content is logged and finishes the activity with RESULT_CANCELED before the buttons are wired.
 * OK finishes with RESULT_OK, cancel finishes with RESULT_CANCELED, and back presses are ignored.
 */
package com.qualevik.fido.client.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.transaction.TransactionContent;
import com.qualevik.fido.client.sdk.transaction.TransactionUtils;
import com.google.gson.Gson;

import com.cyb.com.R;

import java.io.FileInputStream;

/**
 * The {@code DisplayTransactionActivity} is responsible for displaying a transaction
 */
public class DisplayTransactionActivity extends BaseUIActivity {
    /**
     * Used only by loadTransaction to parse the file's JSON.
     */
    private Gson gson = new Gson();
    /**
     * Assigned only in loadTransaction. onCreate reads it only after loadTransaction has returned
     * true.
     */
    private Transaction transaction;

    /**
     * Ignoring back forces an explicit approve or cancel.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_display_transaction);

        // Touches outside the window do not finish the activity, so no result goes back without a
        // button press.
        setFinishOnTouchOutside(false);

        // The load must happen before any view work so a failure can end the activity early. The
        // file is deleted whether or not reading succeeds.
        boolean loaded = loadTransaction();

        // Builds the four-char log tag from index 2, deriving each later char from one already
        // set.
        char[] tagChars = new char[4];
        tagChars[2] = (char) (0x67e ^ 0x631);
        tagChars[1] = (char) (tagChars[2] ^ 0xe);
        tagChars[0] = (char) (tagChars[2] ^ 0xb);
        tagChars[3] = (char) (tagChars[0] ^ 0xa);
        String LOG_TAG = new String(tagChars).intern();

        // The return stops the code below from running against an unloaded transaction. No buttons
        // are wired on this path.
        if (!loaded) {
            // The error text is built the same way as the tag, starting from index 17, and is
            // logged before cancelling.
            char[] loadErrorChars = new char[22];
            loadErrorChars[17] = (char) (0x695e ^ 0x693b);
            loadErrorChars[11] = (char) (loadErrorChars[17] ^ 0x45);
            loadErrorChars[21] = (char) (loadErrorChars[11] ^ 0x52);
            loadErrorChars[8] = (char) (loadErrorChars[21] ^ 0x1b);
            loadErrorChars[19] = (char) (loadErrorChars[17] ^ 0x17);
            loadErrorChars[1] = (char) (loadErrorChars[17] ^ 0x17);
            loadErrorChars[18] = (char) (loadErrorChars[17] ^ 0x17);
            loadErrorChars[6] = (char) (loadErrorChars[21] ^ 0x11);
            loadErrorChars[4] = (char) (loadErrorChars[17] ^ 0x16);
            loadErrorChars[13] = (char) (loadErrorChars[17] ^ 0);
            loadErrorChars[12] = (char) (loadErrorChars[19] ^ 0);
            loadErrorChars[9] = (char) (loadErrorChars[11] ^ 0x4f);
            loadErrorChars[0] = (char) (loadErrorChars[19] ^ 0x26);
            loadErrorChars[3] = (char) (loadErrorChars[11] ^ 0x4e);
            loadErrorChars[5] = (char) (loadErrorChars[1] ^ 0x13);
            loadErrorChars[7] = (char) (loadErrorChars[6] ^ 0x17);
            loadErrorChars[15] = (char) (loadErrorChars[1] ^ 0x16);
            loadErrorChars[20] = (char) (loadErrorChars[17] ^ 0xa);
            loadErrorChars[2] = (char) (loadErrorChars[1] ^ 0x13);
            loadErrorChars[10] = (char) (loadErrorChars[2] ^ 0xf);
            loadErrorChars[16] = (char) (loadErrorChars[17] ^ 0x45);
            loadErrorChars[14] = (char) (loadErrorChars[1] ^ 0x13);
            Log.e(LOG_TAG, new String(loadErrorChars).intern());
            finishWithCancel();
            return;
        }

        TextView textView = (TextView) findViewById(R.id.textView_transaction);
        ImageView imageView = (ImageView) findViewById(R.id.imageView_transaction);

        // The content is derived from the loaded transaction. Its validity decides between showing
        // it and cancelling.
        TransactionContent transactionContent = TransactionUtils.getTransactionContent(transaction);
        if (transactionContent.isValid()){
            // Each case hides the other view so only one is visible. A type outside these two
            // cases leaves both views as the layout set them.
            switch (transactionContent.getType()) {
                case Text:
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(transactionContent.getText());
                    break;
                case PngImage:
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(transactionContent.getImage());
                    break;
            }
        } else {
            // Builds the 27-char error prefix from index 7. The content's own error message is
            // appended to it when logged.
            char[] invalidErrorChars = new char[27];
            invalidErrorChars[7] = (char) (0x6ab6 ^ 0x6ac2);
            invalidErrorChars[19] = (char) (invalidErrorChars[7] ^ 0x54);
            invalidErrorChars[10] = (char) (invalidErrorChars[7] ^ 0x1a);
            invalidErrorChars[21] = (char) (invalidErrorChars[10] ^ 0x1c);
            invalidErrorChars[11] = (char) (invalidErrorChars[19] ^ 0);
            invalidErrorChars[8] = (char) (invalidErrorChars[7] ^ 0x1d);
            invalidErrorChars[18] = (char) (invalidErrorChars[7] ^ 0);
            invalidErrorChars[14] = (char) (invalidErrorChars[11] ^ 0x4e);
            invalidErrorChars[6] = (char) (invalidErrorChars[21] ^ 0x11);
            invalidErrorChars[4] = (char) (invalidErrorChars[18] ^ 7);
            invalidErrorChars[13] = (char) (invalidErrorChars[11] ^ 0x4f);
            invalidErrorChars[26] = (char) (invalidErrorChars[19] ^ 0);
            invalidErrorChars[0] = (char) (invalidErrorChars[11] ^ 0x74);
            invalidErrorChars[22] = (char) (invalidErrorChars[0] ^ 0x26);
            invalidErrorChars[1] = (char) (invalidErrorChars[19] ^ 0x52);
            invalidErrorChars[5] = (char) (invalidErrorChars[19] ^ 0x41);
            invalidErrorChars[15] = (char) (invalidErrorChars[18] ^ 0);
            invalidErrorChars[24] = (char) (invalidErrorChars[1] ^ 0);
            invalidErrorChars[17] = (char) (invalidErrorChars[5] ^ 0xf);
            invalidErrorChars[2] = (char) (invalidErrorChars[21] ^ 0x13);
            invalidErrorChars[16] = (char) (invalidErrorChars[14] ^ 0xb);
            invalidErrorChars[20] = (char) (invalidErrorChars[2] ^ 4);
            invalidErrorChars[25] = (char) (invalidErrorChars[11] ^ 0x1a);
            invalidErrorChars[9] = (char) (invalidErrorChars[4] ^ 0x1c);
            invalidErrorChars[12] = (char) (invalidErrorChars[25] ^ 0x59);
            invalidErrorChars[3] = (char) (invalidErrorChars[26] ^ 0x4e);
            invalidErrorChars[23] = (char) (invalidErrorChars[14] ^ 1);
            Log.e(LOG_TAG, new String(invalidErrorChars).intern()+transactionContent.getErrorMessage());
            // Invalid content ends the activity the same way as a failed load.
            finishWithCancel();
            return;
        }

        // Cancel reports RESULT_CANCELED through the same helper used for failures.
        Button button = (Button) findViewById(R.id.transaction_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithCancel();
            }
        });

        // The same local variable is reused for the OK button, which reports approval.
        button = (Button) findViewById(R.id.transaction_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithApproval();
            }
        });
    }

    /**
     * Builds the name of the file holding the {@link Transaction}.
     */
    private char[] fileNameChars(int seed) {
        // Produces a seven-char name from seed. The cast keeps only the low 16 bits of 0xffffd610
        // ^ seed for chars[3], and every other char is XORed from one already set. The name
        // therefore depends entirely on the seed passed at the call site.
        char[] chars = new char[7];
        chars[3] = (char) (0xffffd610 ^ seed);
        chars[2] = (char) (chars[3] ^ 0x4d);
        chars[5] = (char) (chars[3] ^ 0x4f);
        chars[4] = (char) (chars[5] ^ 5);
        chars[1] = (char) (chars[2] ^ 0x1b);
        chars[0] = (char) (chars[5] ^ 0x15);
        chars[6] = (char) (chars[1] ^ 0xc);
        return chars;
    }

    /**
     * Loads the data for the {@link Transaction} from its file and deletes the file
     *
     * @return true if the {@link Transaction} is loaded successfully
     */
    private boolean loadTransaction(){
        // Builds the 31-char log message from index 7. It is shared by the read-failure and
        // close-failure paths.
        char[] messageChars = new char[31];
        messageChars[7] = (char) (0xffffdedd ^ 0xffffdea9);
        messageChars[17] = (char) (messageChars[7] ^ 0x15);
        messageChars[4] = (char) (messageChars[17] ^ 4);
        messageChars[16] = (char) (messageChars[7] ^ 6);
        messageChars[13] = (char) (messageChars[16] ^ 0x16);
        messageChars[3] = (char) (messageChars[17] ^ 0xd);
        messageChars[1] = (char) (messageChars[3] ^ 0xd);
        messageChars[19] = (char) (messageChars[4] ^ 0x16);
        messageChars[5] = (char) (messageChars[1] ^ 5);
        messageChars[22] = (char) (messageChars[3] ^ 0x18);
        messageChars[2] = (char) (messageChars[22] ^ 0x1d);
        messageChars[30] = (char) (messageChars[5] ^ 5);
        messageChars[11] = (char) (messageChars[7] ^ 0x11);
        messageChars[20] = (char) (messageChars[5] ^ 5);
        messageChars[10] = (char) (messageChars[4] ^ 0x17);
        messageChars[0] = (char) (messageChars[19] ^ 0x35);
        messageChars[25] = (char) (messageChars[2] ^ 7);
        messageChars[21] = (char) (messageChars[0] ^ 0x25);
        messageChars[14] = (char) (messageChars[25] ^ 0x4e);
        messageChars[18] = (char) (messageChars[2] ^ 7);
        messageChars[26] = (char) (messageChars[7] ^ 0x54);
        messageChars[23] = (char) (messageChars[19] ^ 0x1a);
        messageChars[24] = (char) (messageChars[17] ^ 0xe);
        messageChars[27] = (char) (messageChars[5] ^ 0);
        messageChars[28] = (char) (messageChars[1] ^ 0);
        messageChars[12] = (char) (messageChars[30] ^ 0);
        messageChars[15] = (char) (messageChars[1] ^ 0x15);
        messageChars[29] = (char) (messageChars[20] ^ 0x15);
        messageChars[9] = (char) (messageChars[12] ^ 0x41);
        messageChars[8] = (char) (messageChars[3] ^ 3);
        messageChars[6] = (char) (messageChars[18] ^ 0x4e);
        String logMessage = new String(messageChars).intern();

        String json = null;
        String fileName;
        FileInputStream fis = null;

        // In Java, subtraction binds tighter than ^, so the seed is (63 - 1488831968) ^
        // 0x9601ec61, computed with int wraparound. Changing it changes the file name read and
        // deleted.
        fileName = new String(fileNameChars(63 - 1488831968 ^ 0x9601ec61)).intern();

        // The log tag is built from index 0, with each later char XORed from one already set.
        char[] tagChars = new char[11];
        tagChars[0] = (char) (0x386b ^ 0x3838);
        tagChars[8] = (char) (tagChars[0] ^ 0x12);
        tagChars[10] = (char) (tagChars[8] ^ 0x31);
        tagChars[4] = (char) (tagChars[0] ^ 0x3f);
        tagChars[3] = (char) (tagChars[4] ^ 0x1c);
        tagChars[6] = (char) (tagChars[4] ^ 0x3e);
        tagChars[9] = (char) (tagChars[8] ^ 0x31);
        tagChars[1] = (char) (tagChars[3] ^ 0x11);
        tagChars[5] = (char) (tagChars[4] ^ 9);
        tagChars[2] = (char) (tagChars[6] ^ 0x3f);
        tagChars[7] = (char) (tagChars[1] ^ 0x11);
        String logTag = new String(tagChars).intern();

        try {
            // The file is opened through the context held by SdkSession, not this activity's own
            // context.
            fis = SdkSession.getInstance().getContext().openFileInput(fileName);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);

            // The bytes are decoded with the platform default charset.
            json = new String(buffer);
        } catch (Throwable t) {
            Log.e(logTag, logMessage, t);
            return false;
        } finally {
            // fis stays null when openFileInput threw, so there is nothing to close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable t) {
                    Log.e(logTag, logMessage, t);
                    return false;
                }
            }

            // Runs on every path through the finally block, so a stored transaction can be loaded
            // only once. A later launch without a new file fails to load.
            SdkSession.getInstance().getContext().deleteFile(fileName);
        }

        // Parsing happens outside the try, so a JSON error propagates out of onCreate instead of
        // returning false.
        transaction = gson.fromJson(json, Transaction.class);

        return true;
    }

    /**
     * Allow this Activity to finish with RESULT_CANCELED result code
     */
    private void finishWithCancel(){
        // Shared by load failure, invalid content and the cancel button.
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Allow this Activity to finish with RESULT_OK result code to indicate
     * the {@link Transaction} has been approved
     */
    private void finishWithApproval(){
        // The only path that reports approval, and it is reached only from the OK button.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
