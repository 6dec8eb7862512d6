/*
 * Runs one speech-recognition session on Android and reports its progress through the dialog
 * methods inherited from BaseIatDialog. startRecognition maps the inherited hint to a language
 * string, creates a SpeechRecognizer with this object as its listener, fills an Intent with extras
 * and starts listening. The platform then calls the RecognitionListener methods below, which log
 * each event and move the dialog through its loading, animation, result and error states. The
 * recognizer field is the state these paths share, and onStartListening and stopRecognition act on
 * it only when it is non-null. Every literal string is rebuilt at run time from a char array
 * filled by a chain of XOR steps, either inline or through the unmask helpers at the end.
 */
package app.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import androidx.annotation.NonNull;

import com.brilalix.com.utils.AppLog;

import java.util.List;

/**
 * Is both a dialog, through BaseIatDialog, and its own recognition listener, so the callbacks
 * below run on this same instance and can call the inherited UI methods directly.
 */
public class SpeechInput extends BaseIatDialog implements RecognitionListener {
    /**
     * Log tag taken from the simple class name and passed to every AppLog.debug call here.
     */
    private final String tag = SpeechInput.class.getSimpleName();
    /**
     * Current recognizer. It is null before the first startRecognition and after onStartListening
     * releases it, which is why the other methods check it before use.
     */
    private SpeechRecognizer recognizer;
    private static final String LANGUAGE_TAG = "yue-Hant-HK";
    /**
     * Intent last built by startRecognition; each call replaces it.
     */
    private Intent intent;
    /**
     * Kept from the constructor because startRecognition needs a context to create the recognizer.
     */
    private Context context;

    /**
     * The context goes to the base dialog and is also stored, since startRecognition reads it
     * later.
     */
    public SpeechInput(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Releases any recognizer left from an earlier session: it cancels, stops listening, destroys
     * it and clears the field. Later null checks then skip it until startRecognition creates a
     * fresh one. With no recognizer this does nothing.
     */
    @Override
    public void onStartListening() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.stopListening();
            recognizer.destroy();
            recognizer = null;
        }
    }

    /**
     * Left empty because the recognizer is created in startRecognition instead.
     */
    @Override
    public void initRecognizer() {
    }

    /**
     * Chooses a language from hint, then creates the recognizer and starts listening. hint must
     * not be null, because equals is called on it directly.
     */
    @Override
    public void startRecognition() {
        String type = hint;
        int index;
        // Each candidate array is filled by an XOR chain. One slot gets its value from two
        // constants, and every later slot is derived from a slot already set. The statements must
        // stay in this order, or a slot would read an unset zero char.
        char[] candidate = new char[8];
        // Both constants share the same upper 16 bits, so those cancel in the XOR and the cast to
        // char loses nothing.
        candidate[2] = (char) (0xffffcb12 ^ 0xffffcb7c);
        candidate[1] = (char) (candidate[2] ^ 0xf);
        candidate[3] = (char) (candidate[1] ^ 5);
        candidate[0] = (char) (candidate[3] ^ 9);
        candidate[5] = (char) (candidate[1] ^ 0x13);
        candidate[7] = (char) (candidate[1] ^ 0xf);
        candidate[4] = (char) (candidate[3] ^ 5);
        candidate[6] = (char) (candidate[4] ^ 8);
        // equals compares content, so interning does not change the match. A match with the first
        // candidate gives index 0.
        if (type.equals(new String(candidate).intern())) {
            index = 0;
        } else {
            // Tried only when the first candidate did not match; a match here gives index 1.
            candidate = new char[9];
            candidate[8] = (char) (0x5d86 ^ 0x5de3);
            candidate[1] = (char) (candidate[8] ^ 4);
            candidate[5] = (char) (candidate[1] ^ 0xf);
            candidate[0] = (char) (candidate[8] ^ 6);
            candidate[7] = (char) (candidate[5] ^ 0x1d);
            candidate[6] = (char) (candidate[0] ^ 6);
            candidate[2] = (char) (candidate[6] ^ 0xb);
            candidate[4] = (char) (candidate[5] ^ 1);
            candidate[3] = (char) (candidate[1] ^ 0x15);
            if (type.equals(new String(candidate).intern())) {
                index = 1;
            } else {
                // Third and last candidate; a match here gives index 2.
                candidate = new char[5];
                candidate[0] = (char) (0x5916 ^ 0x5973);
                candidate[1] = (char) (candidate[0] ^ 0xb);
                candidate[4] = (char) (candidate[1] ^ 0x1d);
                candidate[2] = (char) (candidate[1] ^ 0x31);
                candidate[3] = (char) (candidate[0] ^ 0x10);
                if (type.equals(new String(candidate).intern())) {
                    index = 2;
                } else {
                    // Any other hint ends with -1.
                    index = -1;
                }
            }
        }
        String language;
        // Only indexes 0 and 1 have their own case, so index 2 and -1 both take the default branch
        // and get the same two-char language string. For example, a hint matching the third
        // candidate gives index 2, which lands in default.
        switch (index) {
            case 0: {
                char[] arr = new char[5];
                arr[3] = (char) (0xffffe611 ^ 0xffffe652);
                arr[0] = (char) (arr[3] ^ 0x39);
                arr[2] = (char) (arr[3] ^ 0x1c);
                arr[1] = (char) (arr[0] ^ 0x12);
                arr[4] = (char) (arr[3] ^ 0xd);
                // intern returns the pooled instance for this content, so every call that builds
                // the same text hands back one shared String.
                language = new String(arr).intern();
                break;
            }
            case 1: {
                char[] arr = new char[11];
                arr[8] = (char) (0x1fa1 ^ 0x1f8c);
                arr[2] = (char) (arr[8] ^ 0x48);
                arr[10] = (char) (arr[2] ^ 0x2e);
                arr[6] = (char) (arr[10] ^ 0x25);
                arr[4] = (char) (arr[10] ^ 3);
                arr[5] = (char) (arr[8] ^ 0x4c);
                arr[9] = (char) (arr[5] ^ 0x29);
                arr[7] = (char) (arr[5] ^ 0x15);
                arr[3] = (char) (arr[6] ^ 0x43);
                arr[0] = (char) (arr[8] ^ 0x54);
                arr[1] = (char) (arr[0] ^ 0xc);
                language = new String(arr).intern();
                break;
            }
            // Its first char comes from two constants whose upper 16 bits cancel, and the second
            // is derived from the first.
            default: {
                char[] arr = new char[2];
                arr[0] = (char) (0xfffff9cf ^ 0xfffff9aa);
                arr[1] = (char) (arr[0] ^ 0xb);
                language = new String(arr).intern();
                break;
            }
        }
        // A new recognizer is created on each call. The listener is set before startListening, so
        // the session's callbacks reach this instance.
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(this);
        // The intent's action is the string rebuilt by unmaskThird from the summed seed. Only the
        // low 16 bits of the seed reach the chars, because each step is cast to char.
        intent = new Intent(new String(unmaskThird(515734261 + 1413245831 + 92)).intern());

        // Key for the extra put just below; it is rebuilt by unmaskFifth, and its value is the
        // nine-char model array.
        String modelKey = new String(unmaskFifth(2055374393 - 1451234247 - 31)).intern();
        // Same XOR chain as the candidates, starting at model[4]; every later slot reads one set
        // before it.
        char[] model = new char[9];
        model[4] = (char) (0x7ab ^ 0x7f4);
        model[6] = (char) (model[4] ^ 0x30);
        model[2] = (char) (model[4] ^ 0x3a);
        model[7] = (char) (model[2] ^ 0x17);
        model[3] = (char) (model[7] ^ 0x17);
        model[5] = (char) (model[4] ^ 0x39);
        model[8] = (char) (model[6] ^ 2);
        model[1] = (char) (model[2] ^ 0x17);
        model[0] = (char) (model[6] ^ 9);
        intent.putExtra(modelKey, new String(model).intern());
        // The same language string is stored under three different keys, each rebuilt by its own
        // unmask helper and seed, so all three extras always carry the same value.
        intent.putExtra(new String(unmaskFirst((0x54f0b8b4 ^ 0x1b40fbbf) + 7)).intern(), language);
        intent.putExtra(new String(unmaskSecond(1842145143 - 10918906 - 53)).intern(), language);
        intent.putExtra(new String(unmaskFourth(6907201 - -2055461612 + 125)).intern(), language);
        // Starts listening with the intent just built. From here the platform reports back through
        // the listener methods below.
        if (recognizer != null && intent != null) {
            recognizer.startListening(intent);
        }
    }

    /**
     * Logs a fixed message when speech begins; the dialog state is not changed.
     */
    @Override
    public void onBeginningOfSpeech() {
        char[] message = new char[19];
        message[2] = (char) (0xffffbe20 ^ 0xffffbe62);
        message[10] = (char) (message[2] ^ 0x25);
        message[17] = (char) (message[10] ^ 4);
        message[6] = (char) (message[17] ^ 0xd);
        message[16] = (char) (message[6] ^ 0xb);
        message[7] = (char) (message[6] ^ 0);
        message[15] = (char) (message[16] ^ 0);
        message[8] = (char) (message[7] ^ 7);
        message[18] = (char) (message[15] ^ 0xd);
        message[13] = (char) (message[16] ^ 0x36);
        message[1] = (char) (message[6] ^ 0);
        message[9] = (char) (message[15] ^ 0xb);
        message[4] = (char) (message[8] ^ 0xe);
        message[0] = (char) (message[6] ^ 1);
        message[12] = (char) (message[8] ^ 0xf);
        message[11] = (char) (message[13] ^ 0x1c);
        message[5] = (char) (message[0] ^ 6);
        message[3] = (char) (message[12] ^ 3);
        message[14] = (char) (message[1] ^ 0x1e);
        // The rebuilt message is interned and then passed to the debug log under this class's tag.
        AppLog.debug(tag, new String(message).intern());
    }

    /**
     * Only logs a fixed message; the audio buffer itself is never read.
     */
    @Override
    public void onBufferReceived(byte[] buffer) {
        char[] message = new char[16];
        message[8] = (char) (0x48b7 ^ 0x48e5);
        message[11] = (char) (message[8] ^ 0x37);
        message[13] = (char) (message[11] ^ 0x13);
        message[10] = (char) (message[13] ^ 0x15);
        message[14] = (char) (message[13] ^ 0x13);
        message[5] = (char) (message[10] ^ 5);
        message[1] = (char) (message[13] ^ 0x18);
        message[0] = (char) (message[1] ^ 1);
        message[6] = (char) (message[5] ^ 3);
        message[2] = (char) (message[6] ^ 0x27);
        message[3] = (char) (message[1] ^ 0x1b);
        message[4] = (char) (message[1] ^ 8);
        message[12] = (char) (message[4] ^ 0xf);
        message[9] = (char) (message[0] ^ 0xa);
        message[7] = (char) (message[10] ^ 0x11);
        message[15] = (char) (message[3] ^ 0x11);
        AppLog.debug(tag, new String(message).intern());
    }

    /**
     * After logging, the dialog switches to its loading state while the final results are still
     * pending.
     */
    @Override
    public void onEndOfSpeech() {
        char[] message = new char[13];
        message[1] = (char) (0xffff9760 ^ 0xffff970e);
        message[12] = (char) (message[1] ^ 6);
        message[3] = (char) (message[1] ^ 0);
        message[7] = (char) (message[3] ^ 0x3d);
        message[6] = (char) (message[12] ^ 0xe);
        message[11] = (char) (message[6] ^ 5);
        message[9] = (char) (message[6] ^ 3);
        message[0] = (char) (message[7] ^ 0x3c);
        message[10] = (char) (message[6] ^ 3);
        message[4] = (char) (message[3] ^ 0xa);
        message[5] = (char) (message[10] ^ 0x2a);
        message[8] = (char) (message[9] ^ 0x15);
        message[2] = (char) (message[11] ^ 0x26);
        AppLog.debug(tag, new String(message).intern());
        showLoading();
    }

    /**
     * Logs a fixed prefix with the error code appended, then shows the error in one of two forms.
     */
    @Override
    public void onError(int error) {
        char[] message = new char[8];
        message[4] = (char) (0xfffff92b ^ 0xfffff959);
        message[3] = (char) (message[4] ^ 0);
        // message[3] is promoted to int, so the XOR with 0xffffff68 sets the upper 16 bits. The
        // cast to char drops them again and keeps only the low 16 bits.
        message[7] = (char) (message[3] ^ 0xffffff68);
        message[0] = (char) (message[4] ^ 0x1d);
        message[5] = (char) (message[4] ^ 0x1d);
        message[1] = (char) (message[3] ^ 0x1c);
        message[2] = (char) (message[0] ^ 0x2a);
        message[6] = (char) (message[4] ^ 0);
        AppLog.debug(tag, new String(message).intern() + error);
        // Network timeout, network, server and client errors pass true to showError. Every other
        // code, such as no match or speech timeout, passes false.
        if (error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT || error == SpeechRecognizer.ERROR_NETWORK || error == SpeechRecognizer.ERROR_SERVER || error == SpeechRecognizer.ERROR_CLIENT) {
            showError(true);
        } else {
            showError(false);
        }
    }

    /**
     * Logs the event type only; params is never read.
     */
    @Override
    public void onEvent(int eventType, Bundle params) {
        char[] message = new char[18];
        message[6] = (char) (0xffffeb0b ^ 0xffffeb7f);
        message[11] = (char) (message[6] ^ 0x1a);
        message[0] = (char) (message[11] ^ 1);
        message[12] = (char) (message[0] ^ 0x1b);
        message[15] = (char) (message[12] ^ 4);
        message[4] = (char) (message[15] ^ 0x15);
        message[1] = (char) (message[15] ^ 0x1e);
        message[8] = (char) (message[12] ^ 0x11);
        message[5] = (char) (message[11] ^ 0);
        message[13] = (char) (message[12] ^ 0x20);
        message[16] = (char) (message[13] ^ 0x31);
        message[10] = (char) (message[8] ^ 0);
        message[17] = (char) (message[10] ^ 0x5f);
        message[9] = (char) (message[11] ^ 0x18);
        message[2] = (char) (message[15] ^ 0x35);
        message[7] = (char) (message[11] ^ 0x4e);
        message[3] = (char) (message[12] ^ 2);
        message[14] = (char) (message[8] ^ 0x1c);
        AppLog.debug(tag, new String(message).intern() + eventType);
    }

    /**
     * Partial results are only logged with a fixed message; their content is neither read nor
     * shown.
     */
    @Override
    public void onPartialResults(Bundle partialResults) {
        char[] message = new char[16];
        message[14] = (char) (0xffffd753 ^ 0xffffd727);
        message[8] = (char) (message[14] ^ 0x18);
        message[1] = (char) (message[14] ^ 0x1a);
        message[9] = (char) (message[1] ^ 0x3c);
        message[3] = (char) (message[14] ^ 0x15);
        message[6] = (char) (message[9] ^ 0x3b);
        message[15] = (char) (message[9] ^ 0x21);
        message[12] = (char) (message[6] ^ 0x1c);
        message[10] = (char) (message[8] ^ 9);
        message[0] = (char) (message[8] ^ 3);
        message[5] = (char) (message[0] ^ 0x1b);
        message[2] = (char) (message[3] ^ 0x31);
        message[13] = (char) (message[12] ^ 0x19);
        message[7] = (char) (message[2] ^ 0x31);
        message[4] = (char) (message[8] ^ 0x1e);
        message[11] = (char) (message[3] ^ 0x12);
        AppLog.debug(tag, new String(message).intern());
    }

    /**
     * When the recognizer is ready, the dialog's animation resumes after the log line.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        char[] message = new char[16];
        message[12] = (char) (0xf0d ^ 0xf68);
        message[0] = (char) (message[12] ^ 0xa);
        message[3] = (char) (message[0] ^ 0xa);
        message[13] = (char) (message[3] ^ 0);
        message[15] = (char) (message[0] ^ 7);
        message[8] = (char) (message[12] ^ 0xa);
        message[14] = (char) (message[12] ^ 6);
        message[10] = (char) (message[14] ^ 0x30);
        message[6] = (char) (message[13] ^ 0x1c);
        message[9] = (char) (message[3] ^ 0x17);
        message[11] = (char) (message[14] ^ 0x13);
        message[1] = (char) (message[10] ^ 0x3d);
        message[7] = (char) (message[6] ^ 0x3f);
        message[2] = (char) (message[3] ^ 0x37);
        message[5] = (char) (message[12] ^ 1);
        message[4] = (char) (message[2] ^ 0x33);
        AppLog.debug(tag, new String(message).intern());
        resumeAnimation();
    }

    /**
     * Reads the recognition list from the results bundle under a key rebuilt below, logs the whole
     * list and shows its first entry.
     */
    @Override
    public void onResults(Bundle results) {
        // The bundle key is built with the same XOR chain, starting at key[4]; the assignment
        // order must hold, since each slot reads an earlier one.
        char[] key = new char[19];
        key[4] = (char) (0x1575 ^ 0x1519);
        key[0] = (char) (key[4] ^ 0x1e);
        key[8] = (char) (key[0] ^ 0);
        key[10] = (char) (key[8] ^ 0x11);
        key[11] = (char) (key[0] ^ 0x1d);
        key[15] = (char) (key[0] ^ 6);
        key[9] = (char) (key[0] ^ 0x17);
        key[5] = (char) (key[9] ^ 0x11);
        key[1] = (char) (key[9] ^ 0);
        key[12] = (char) (key[4] ^ 0xb);
        key[16] = (char) (key[5] ^ 0x1d);
        key[14] = (char) (key[8] ^ 0x1b);
        key[17] = (char) (key[0] ^ 0x1d);
        key[6] = (char) (key[14] ^ 0x1a);
        key[18] = (char) (key[1] ^ 0xb);
        key[13] = (char) (key[5] ^ 0x1a);
        key[3] = (char) (key[12] ^ 0x12);
        key[7] = (char) (key[12] ^ 0x38);
        key[2] = (char) (key[1] ^ 0x16);
        // getStringArrayList returns null when the key is missing or holds another type. The null
        // is kept in list, and the concatenation below then logs it as "null".
        List<String> list = results.getStringArrayList(new String(key).intern());
        // Prefix for the list log line, built the same way, starting at message[4].
        char[] message = new char[14];
        message[4] = (char) (0x5ad6 ^ 0x5aa5);
        message[12] = (char) (message[4] ^ 7);
        message[6] = (char) (message[4] ^ 0x1f);
        message[13] = (char) (message[4] ^ 0x49);
        message[9] = (char) (message[13] ^ 0x76);
        message[1] = (char) (message[9] ^ 0x22);
        message[7] = (char) (message[13] ^ 0x4e);
        message[0] = (char) (message[7] ^ 0x1b);
        message[11] = (char) (message[1] ^ 0x1d);
        message[3] = (char) (message[0] ^ 0xa);
        message[5] = (char) (message[3] ^ 0x10);
        message[2] = (char) (message[6] ^ 0x3e);
        message[8] = (char) (message[6] ^ 0x1f);
        message[10] = (char) (message[9] ^ 0x25);
        AppLog.debug(tag, new String(message).intern() + list);
        // Nothing is shown for a null or empty list, so the dialog stays in whatever state
        // onEndOfSpeech left it.
        if (list != null && list.size() > 0) {
            // Only the first entry is used. For example, a list of "a" and "b" shows "a", and "b"
            // appears only in the log above.
            String result = list.get(0);
            char[] resultMessage = new char[10];
            resultMessage[2] = (char) (0xffffa8af ^ 0xffffa8fd);
            resultMessage[5] = (char) (resultMessage[2] ^ 0x27);
            resultMessage[7] = (char) (resultMessage[5] ^ 1);
            resultMessage[9] = (char) (resultMessage[5] ^ 0x4f);
            resultMessage[3] = (char) (resultMessage[5] ^ 0x10);
            resultMessage[0] = (char) (resultMessage[2] ^ 0x3d);
            resultMessage[4] = (char) (resultMessage[3] ^ 0x16);
            resultMessage[1] = (char) (resultMessage[2] ^ 0x3c);
            resultMessage[6] = (char) (resultMessage[0] ^ 3);
            resultMessage[8] = (char) (resultMessage[1] ^ 0x1d);
            AppLog.debug(tag, new String(resultMessage).intern() + result);
            // Hands the chosen text to the base dialog after logging it with its own prefix.
            showResult(result);
        }
    }

    /**
     * Logs every level change, then resumes the animation only when the level is above 3.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        char[] message = new char[13];
        message[10] = (char) (0x77b3 ^ 0x77d6);
        message[1] = (char) (message[10] ^ 0xb);
        message[11] = (char) (message[1] ^ 0xa);
        message[6] = (char) (message[1] ^ 6);
        message[12] = (char) (message[6] ^ 0x52);
        message[9] = (char) (message[6] ^ 0xf);
        message[0] = (char) (message[6] ^ 7);
        message[3] = (char) (message[6] ^ 5);
        message[2] = (char) (message[10] ^ 0x37);
        message[8] = (char) (message[3] ^ 3);
        message[7] = (char) (message[0] ^ 0xe);
        message[4] = (char) (message[8] ^ 0x1d);
        message[5] = (char) (message[3] ^ 0x2e);
        AppLog.debug(tag, new String(message).intern() + rmsdB);
        // The comparison is strict, so 3.0 does not resume the animation but 3.5 does.
        if (rmsdB > 3) {
            resumeAnimation();
        }
    }

    /**
     * Cancels and stops the current recognizer but keeps it in the field, so a later
     * onStartListening still finds and destroys it. With no recognizer this does nothing.
     */
    @Override
    public void stopRecognition() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.stopListening();
        }
    }

    // Each unmask method rebuilds an obfuscated string from its seed.
    private char[] unmaskFirst(int seed) {
        // Fills a 29-char array. The first slot comes from a constant XORed with the seed, and
        // every other slot from a small constant XORed with a slot set earlier in the method, so
        // the output depends only on the seed. Only the seed's low 16 bits matter, because the
        // first value is cast to char and the rest derive from it.
        char[] arr = new char[29];
        int tmp = 0x4377 ^ seed;
        arr[10] = (char)tmp;
        tmp = 0x16 ^ arr[10];
        arr[8] = (char)tmp;
        tmp = 0x1 ^ arr[8];
        arr[18] = (char)tmp;
        tmp = 0x1 ^ arr[10];
        arr[6] = (char)tmp;
        tmp = 0x1b ^ arr[18];
        arr[5] = (char)tmp;
        tmp = 0x25 ^ arr[6];
        arr[26] = (char)tmp;
        tmp = 0x20 ^ arr[26];
        arr[0] = (char)tmp;
        tmp = 0x1d ^ arr[18];
        arr[4] = (char)tmp;
        tmp = 0x11 ^ arr[18];
        arr[12] = (char)tmp;
        tmp = 0x39 ^ arr[26];
        arr[16] = (char)tmp;
        tmp = 0x6 ^ arr[12];
        arr[11] = (char)tmp;
        tmp = 0x4b ^ arr[10];
        arr[14] = (char)tmp;
        tmp = 0x22 ^ arr[11];
        arr[27] = (char)tmp;
        tmp = 0x2a ^ arr[4];
        arr[28] = (char)tmp;
        tmp = 0x19 ^ arr[5];
        arr[9] = (char)tmp;
        tmp = 0x2a ^ arr[6];
        arr[23] = (char)tmp;
        tmp = 0x2d ^ arr[16];
        arr[25] = (char)tmp;
        tmp = 0x17 ^ arr[18];
        arr[15] = (char)tmp;
        tmp = 0x1c ^ arr[16];
        arr[2] = (char)tmp;
        tmp = 0x33 ^ arr[18];
        arr[22] = (char)tmp;
        tmp = 0x37 ^ arr[28];
        arr[3] = (char)tmp;
        tmp = 0x4 ^ arr[11];
        arr[19] = (char)tmp;
        tmp = 0x4d ^ arr[12];
        arr[7] = (char)tmp;
        tmp = 0x22 ^ arr[15];
        arr[24] = (char)tmp;
        tmp = 0x47 ^ arr[5];
        arr[20] = (char)tmp;
        tmp = 0x1d ^ arr[8];
        arr[1] = (char)tmp;
        tmp = 0x2f ^ arr[27];
        arr[13] = (char)tmp;
        tmp = 0x2d ^ arr[19];
        arr[21] = (char)tmp;
        tmp = 0x3a ^ arr[23];
        arr[17] = (char)tmp;
        return arr;
    }
    /**
     * Same scheme over 40 slots, starting at arr[16]. Moving a step before the slot it reads would
     * leave that slot as zero and change the result.
     */
    private char[] unmaskSecond(int seed) {
        char[] arr = new char[40];
        int tmp = 0x4b30 ^ seed;
        arr[16] = (char)tmp;
        tmp = 0x27 ^ arr[16];
        arr[29] = (char)tmp;
        tmp = 0x2d ^ arr[29];
        arr[18] = (char)tmp;
        tmp = 0x18 ^ arr[29];
        arr[24] = (char)tmp;
        tmp = 0x3c ^ arr[18];
        arr[23] = (char)tmp;
        tmp = 0x11 ^ arr[18];
        arr[12] = (char)tmp;
        tmp = 0x9 ^ arr[23];
        arr[27] = (char)tmp;
        tmp = 0x33 ^ arr[27];
        arr[17] = (char)tmp;
        tmp = 0x3c ^ arr[23];
        arr[3] = (char)tmp;
        tmp = 0x37 ^ arr[17];
        arr[38] = (char)tmp;
        tmp = 0x34 ^ arr[18];
        arr[33] = (char)tmp;
        tmp = 0x27 ^ arr[38];
        arr[2] = (char)tmp;
        tmp = 0x33 ^ arr[18];
        arr[26] = (char)tmp;
        tmp = 0x5c ^ arr[18];
        arr[20] = (char)tmp;
        tmp = 0x2 ^ arr[27];
        arr[34] = (char)tmp;
        tmp = 0x23 ^ arr[33];
        arr[10] = (char)tmp;
        tmp = 0x17 ^ arr[24];
        arr[30] = (char)tmp;
        tmp = 0x27 ^ arr[33];
        arr[19] = (char)tmp;
        tmp = 0x35 ^ arr[17];
        arr[22] = (char)tmp;
        tmp = 0x31 ^ arr[12];
        arr[35] = (char)tmp;
        tmp = 0x2a ^ arr[38];
        arr[5] = (char)tmp;
        tmp = 0x2a ^ arr[23];
        arr[6] = (char)tmp;
        tmp = 0x7e ^ arr[30];
        arr[7] = (char)tmp;
        tmp = 0x38 ^ arr[30];
        arr[13] = (char)tmp;
        tmp = 0x0 ^ arr[34];
        arr[39] = (char)tmp;
        tmp = 0x24 ^ arr[22];
        arr[11] = (char)tmp;
        tmp = 0x12 ^ arr[19];
        arr[8] = (char)tmp;
        tmp = 0x4b ^ arr[10];
        arr[14] = (char)tmp;
        tmp = 0x24 ^ arr[22];
        arr[15] = (char)tmp;
        tmp = 0x60 ^ arr[7];
        arr[37] = (char)tmp;
        tmp = 0x2c ^ arr[38];
        arr[4] = (char)tmp;
        tmp = 0x28 ^ arr[6];
        arr[21] = (char)tmp;
        tmp = 0x13 ^ arr[3];
        arr[0] = (char)tmp;
        tmp = 0x20 ^ arr[15];
        arr[32] = (char)tmp;
        tmp = 0x10 ^ arr[34];
        arr[25] = (char)tmp;
        tmp = 0x35 ^ arr[32];
        arr[9] = (char)tmp;
        tmp = 0x3d ^ arr[16];
        arr[28] = (char)tmp;
        tmp = 0x28 ^ arr[33];
        arr[1] = (char)tmp;
        tmp = 0x3b ^ arr[5];
        arr[31] = (char)tmp;
        tmp = 0x17 ^ arr[31];
        arr[36] = (char)tmp;
        return arr;
    }
    /**
     * Same scheme over 38 slots, starting at arr[20]. The starting constant has its upper 16 bits
     * set, but the cast to char discards them.
     */
    private char[] unmaskThird(int seed) {
        char[] arr = new char[38];
        int tmp = 0xffffe6b6 ^ seed;
        arr[20] = (char)tmp;
        tmp = 0x27 ^ arr[20];
        arr[28] = (char)tmp;
        tmp = 0x40 ^ arr[20];
        arr[14] = (char)tmp;
        tmp = 0x2d ^ arr[28];
        arr[6] = (char)tmp;
        tmp = 0x26 ^ arr[28];
        arr[4] = (char)tmp;
        tmp = 0x21 ^ arr[6];
        arr[34] = (char)tmp;
        tmp = 0xc ^ arr[28];
        arr[23] = (char)tmp;
        tmp = 0x3f ^ arr[4];
        arr[33] = (char)tmp;
        tmp = 0x3b ^ arr[6];
        arr[31] = (char)tmp;
        tmp = 0x2c ^ arr[31];
        arr[8] = (char)tmp;
        tmp = 0x71 ^ arr[31];
        arr[21] = (char)tmp;
        tmp = 0x2b ^ arr[23];
        arr[1] = (char)tmp;
        tmp = 0x6d ^ arr[14];
        arr[24] = (char)tmp;
        tmp = 0x3c ^ arr[31];
        arr[16] = (char)tmp;
        tmp = 0x3c ^ arr[8];
        arr[25] = (char)tmp;
        tmp = 0x29 ^ arr[1];
        arr[26] = (char)tmp;
        tmp = 0x3e ^ arr[6];
        arr[29] = (char)tmp;
        tmp = 0x7 ^ arr[4];
        arr[13] = (char)tmp;
        tmp = 0x11 ^ arr[16];
        arr[3] = (char)tmp;
        tmp = 0x7 ^ arr[13];
        arr[19] = (char)tmp;
        tmp = 0x0 ^ arr[16];
        arr[12] = (char)tmp;
        tmp = 0x15 ^ arr[33];
        arr[30] = (char)tmp;
        tmp = 0x9 ^ arr[13];
        arr[15] = (char)tmp;
        tmp = 0xc ^ arr[13];
        arr[2] = (char)tmp;
        tmp = 0x18 ^ arr[33];
        arr[37] = (char)tmp;
        tmp = 0x8 ^ arr[15];
        arr[18] = (char)tmp;
        tmp = 0x3b ^ arr[25];
        arr[17] = (char)tmp;
        tmp = 0x24 ^ arr[23];
        arr[0] = (char)tmp;
        tmp = 0x38 ^ arr[37];
        arr[9] = (char)tmp;
        tmp = 0x4b ^ arr[21];
        arr[10] = (char)tmp;
        tmp = 0x16 ^ arr[34];
        arr[32] = (char)tmp;
        tmp = 0xb ^ arr[1];
        arr[11] = (char)tmp;
        tmp = 0x0 ^ arr[23];
        arr[35] = (char)tmp;
        tmp = 0x61 ^ arr[25];
        arr[7] = (char)tmp;
        tmp = 0x37 ^ arr[10];
        arr[22] = (char)tmp;
        tmp = 0xb ^ arr[35];
        arr[27] = (char)tmp;
        tmp = 0x6 ^ arr[30];
        arr[36] = (char)tmp;
        tmp = 0x2e ^ arr[26];
        arr[5] = (char)tmp;
        return arr;
    }
    /**
     * Same scheme over 52 slots, starting at arr[8]. startRecognition uses the result as the key
     * of the third language extra.
     */
    private char[] unmaskFourth(int seed) {
        char[] arr = new char[52];
        int tmp = 0x40d9 ^ seed;
        arr[8] = (char)tmp;
        tmp = 0x1c ^ arr[8];
        arr[4] = (char)tmp;
        tmp = 0x30 ^ arr[8];
        arr[50] = (char)tmp;
        tmp = 0x2a ^ arr[4];
        arr[44] = (char)tmp;
        tmp = 0x31 ^ arr[50];
        arr[18] = (char)tmp;
        tmp = 0xc ^ arr[4];
        arr[12] = (char)tmp;
        tmp = 0x2a ^ arr[4];
        arr[48] = (char)tmp;
        tmp = 0x20 ^ arr[44];
        arr[10] = (char)tmp;
        tmp = 0x31 ^ arr[12];
        arr[47] = (char)tmp;
        tmp = 0x17 ^ arr[12];
        arr[17] = (char)tmp;
        tmp = 0x1c ^ arr[47];
        arr[35] = (char)tmp;
        tmp = 0x6 ^ arr[4];
        arr[5] = (char)tmp;
        tmp = 0x0 ^ arr[48];
        arr[51] = (char)tmp;
        tmp = 0x3b ^ arr[4];
        arr[28] = (char)tmp;
        tmp = 0x15 ^ arr[17];
        arr[0] = (char)tmp;
        tmp = 0x3f ^ arr[8];
        arr[23] = (char)tmp;
        tmp = 0x24 ^ arr[0];
        arr[40] = (char)tmp;
        tmp = 0x15 ^ arr[48];
        arr[42] = (char)tmp;
        tmp = 0x13 ^ arr[28];
        arr[39] = (char)tmp;
        tmp = 0x7c ^ arr[47];
        arr[7] = (char)tmp;
        tmp = 0x21 ^ arr[8];
        arr[43] = (char)tmp;
        tmp = 0x27 ^ arr[5];
        arr[22] = (char)tmp;
        tmp = 0x0 ^ arr[43];
        arr[30] = (char)tmp;
        tmp = 0x30 ^ arr[10];
        arr[29] = (char)tmp;
        tmp = 0x1a ^ arr[18];
        arr[13] = (char)tmp;
        tmp = 0x2 ^ arr[42];
        arr[26] = (char)tmp;
        tmp = 0x5 ^ arr[42];
        arr[37] = (char)tmp;
        tmp = 0x7 ^ arr[12];
        arr[2] = (char)tmp;
        tmp = 0x1 ^ arr[2];
        arr[15] = (char)tmp;
        tmp = 0x5d ^ arr[8];
        arr[20] = (char)tmp;
        tmp = 0x35 ^ arr[51];
        arr[9] = (char)tmp;
        tmp = 0xb ^ arr[35];
        arr[27] = (char)tmp;
        tmp = 0x6f ^ arr[20];
        arr[38] = (char)tmp;
        tmp = 0x24 ^ arr[12];
        arr[36] = (char)tmp;
        tmp = 0x21 ^ arr[40];
        arr[6] = (char)tmp;
        tmp = 0x1a ^ arr[40];
        arr[32] = (char)tmp;
        tmp = 0x13 ^ arr[47];
        arr[34] = (char)tmp;
        tmp = 0x24 ^ arr[40];
        arr[19] = (char)tmp;
        tmp = 0x3b ^ arr[6];
        arr[41] = (char)tmp;
        tmp = 0x1e ^ arr[30];
        arr[33] = (char)tmp;
        tmp = 0x7c ^ arr[26];
        arr[14] = (char)tmp;
        tmp = 0x1c ^ arr[47];
        arr[31] = (char)tmp;
        tmp = 0x2b ^ arr[6];
        arr[21] = (char)tmp;
        tmp = 0x2b ^ arr[22];
        arr[11] = (char)tmp;
        tmp = 0x17 ^ arr[47];
        arr[46] = (char)tmp;
        tmp = 0x1b ^ arr[5];
        arr[3] = (char)tmp;
        tmp = 0x17 ^ arr[31];
        arr[24] = (char)tmp;
        tmp = 0x14 ^ arr[30];
        arr[45] = (char)tmp;
        tmp = 0xb ^ arr[46];
        arr[49] = (char)tmp;
        tmp = 0x0 ^ arr[41];
        arr[25] = (char)tmp;
        tmp = 0x34 ^ arr[33];
        arr[16] = (char)tmp;
        tmp = 0xf ^ arr[19];
        arr[1] = (char)tmp;
        return arr;
    }
    /**
     * Same scheme over 35 slots, starting at arr[15]. startRecognition uses the result as the key
     * of the model extra.
     */
    private char[] unmaskFifth(int seed) {
        char[] arr = new char[35];
        int tmp = 0x7236 ^ seed;
        arr[15] = (char)tmp;
        tmp = 0x29 ^ arr[15];
        arr[21] = (char)tmp;
        tmp = 0x24 ^ arr[15];
        arr[26] = (char)tmp;
        tmp = 0x4b ^ arr[15];
        arr[14] = (char)tmp;
        tmp = 0x28 ^ arr[26];
        arr[5] = (char)tmp;
        tmp = 0x1e ^ arr[26];
        arr[29] = (char)tmp;
        tmp = 0x60 ^ arr[14];
        arr[23] = (char)tmp;
        tmp = 0x6f ^ arr[26];
        arr[20] = (char)tmp;
        tmp = 0x27 ^ arr[29];
        arr[16] = (char)tmp;
        tmp = 0x31 ^ arr[26];
        arr[9] = (char)tmp;
        tmp = 0x5c ^ arr[14];
        arr[18] = (char)tmp;
        tmp = 0x71 ^ arr[29];
        arr[7] = (char)tmp;
        tmp = 0x0 ^ arr[15];
        arr[11] = (char)tmp;
        tmp = 0x2a ^ arr[23];
        arr[6] = (char)tmp;
        tmp = 0x5c ^ arr[20];
        arr[3] = (char)tmp;
        tmp = 0x10 ^ arr[29];
        arr[31] = (char)tmp;
        tmp = 0x10 ^ arr[6];
        arr[17] = (char)tmp;
        tmp = 0x3a ^ arr[29];
        arr[10] = (char)tmp;
        tmp = 0x35 ^ arr[18];
        arr[24] = (char)tmp;
        tmp = 0xb ^ arr[23];
        arr[28] = (char)tmp;
        tmp = 0x1c ^ arr[3];
        arr[1] = (char)tmp;
        tmp = 0x3b ^ arr[29];
        arr[2] = (char)tmp;
        tmp = 0x13 ^ arr[3];
        arr[0] = (char)tmp;
        tmp = 0x4d ^ arr[20];
        arr[12] = (char)tmp;
        tmp = 0x1 ^ arr[18];
        arr[8] = (char)tmp;
        tmp = 0x63 ^ arr[14];
        arr[30] = (char)tmp;
        tmp = 0x23 ^ arr[2];
        arr[27] = (char)tmp;
        tmp = 0x62 ^ arr[7];
        arr[34] = (char)tmp;
        tmp = 0x6 ^ arr[1];
        arr[13] = (char)tmp;
        tmp = 0x20 ^ arr[0];
        arr[22] = (char)tmp;
        tmp = 0x20 ^ arr[2];
        arr[32] = (char)tmp;
        tmp = 0x24 ^ arr[0];
        arr[33] = (char)tmp;
        tmp = 0x24 ^ arr[33];
        arr[19] = (char)tmp;
        tmp = 0x1d ^ arr[3];
        arr[4] = (char)tmp;
        tmp = 0x7b ^ arr[14];
        arr[25] = (char)tmp;
        return arr;
    }
}
