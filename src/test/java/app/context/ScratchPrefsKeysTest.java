package app.context;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchPrefsKeysTest {
    @Test
    public void keys() {
        Context ctx = ApplicationProvider.getApplicationContext();
        FidoManager.setAppContext(ctx);
        PrefsStore.setStoredTitle("TITLE");
        PrefsStore.setStoredValue("VALUE");
        PrefsStore.setStoredAddress("ADDRESS");
        PrefsStore.setStoredKey("KEY");
        PrefsStore.setStoredToken("TOKEN");
        PrefsStore.setStoredNameValue("NAMEVALUE");
        PrefsStore.setStoredLabel("LABEL");
        PrefsStore.setStoredText("TEXT");
        StringBuilder sb = new StringBuilder();
        sb.append("getStoredValue=").append(PrefsStore.getStoredValue()).append('\n');
        sb.append("getStringOrFallback=").append("TITLE".equals(PrefsStore.getStringOrFallback()) || "VALUE".equals(PrefsStore.getStringOrFallback()) ? PrefsStore.getStringOrFallback() : "other").append('\n');
        sb.append("getStoredCode=").append(PrefsStore.getStoredCode()).append('\n');
        sb.append("getStoredKey=").append(PrefsStore.getStoredKey()).append('\n');
        sb.append("getStoredLabel=").append(PrefsStore.getStoredLabel()).append('\n');
        sb.append("getStoredName=").append(PrefsStore.getStoredName()).append('\n');
        sb.append("getStoredText=").append(PrefsStore.getStoredText()).append('\n');
        String loc = PrefsStore.getLocalizedStringFor(ctx);
        sb.append("getLocalized=").append(loc.length() > 3 ? loc : "fallback").append('\n');
        System.out.println("SCRATCH\n" + sb);
        throw new AssertionError(sb.toString());
    }
}
