package app.reminder;

import android.os.Bundle;

/** Remembers when a chain last validated and tells when revocation should be checked again. */
public interface RevocationCallback {

    boolean shouldCheck(Bundle bundle);

    void reset();
}
