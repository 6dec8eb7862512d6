package runtime.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A native report reaches the stored uncaught-exception handler as the type its two-digit hex code
 * names (the host stands in for the guard's native library, see robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class CrashReporterTest {
    private final List<Throwable> reported = new ArrayList<>();

    @Before
    public void captureHandler() {
        CrashReporter.uncaughtHandler = (thread, e) -> reported.add(e);
    }

    private Throwable report(String msg) {
        reported.clear();
        CrashReporter.report(msg);
        assertEquals(1, reported.size());
        return reported.get(0);
    }

    @Test
    public void codesMapToTheirReportTypes() {
        assertSame(ReportTypeZero.class, report("00").getClass());
        assertSame(ReportTypeMu.class, report("02").getClass());
        assertSame(ReportTypeAlpha.class, report("03").getClass());
        assertSame(ReportTypeAlpha.class, report("17").getClass());
        assertSame(ReportTypeIota.class, report("0C").getClass());
        assertSame(ReportTypeEta.class, report("13").getClass());
        assertSame(ReportTypeGamma.class, report("1Bdetail").getClass());
        assertSame(ReportTypeThirtyOne.class, report("1F").getClass());
        assertSame(ReportTypeUnknown.class, report("18").getClass());
        assertEquals("1Bdetail", report("1Bdetail").getMessage());
    }

    @Test
    public void shortOrMissingReportIsUnknownWithPrefix() {
        Throwable t = report(null);
        assertSame(ReportTypeUnknown.class, t.getClass());
        assertTrue(t.getMessage().endsWith("null"));
        assertEquals(2, report("7").getMessage().length());
    }

    @Test(expected = NumberFormatException.class)
    public void nonHexCodeIsNotCaught() {
        CrashReporter.report("zz");
    }
}
