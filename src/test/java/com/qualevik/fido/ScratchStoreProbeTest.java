package com.qualevik.fido;

import android.content.Context;
import android.os.Bundle;
import app.database.CredentialStore;
import app.database.RecordMetadata;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchStoreProbeTest {
    @Test
    public void probe() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CredentialStore s = FidoTestSupport.afterLicence(context, new Bundle()).getResponseHandler();
        RecordMetadata r = new RecordMetadata();
        r.setAppId("APP"); r.setAaid("AAID"); r.setKeyId("KEY"); r.setUsername("USER"); r.setTimeStamp(new Date()); r.setSignCounter(0); r.setRegCounter(0); r.setKeyHandle("H");
        System.out.println("PROBE insert " + s.insert(r));
        String[] v = {"APP","AAID","KEY","USER"};
        for (String a : v) System.out.println("PROBE listByName(" + a + ")=" + s.listByName(a).length);
        for (String a : v) for (String b : v) {
            System.out.println("PROBE listByKeys(" + a + "," + b + ")=" + s.listByKeys(a, b).length + " listByRange=" + s.listByRange(a, b).length + " findOne=" + (s.findOne(a, b) != null));
        }
        for (String a : v) for (String b : v) for (String c : v) { if (s.findAll(a,b,c).length > 0) System.out.println("PROBE findAll(" + a + "," + b + "," + c + ")"); }
    }
}
