package com.example.nj_office;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Each test gets a fresh stand-in server, with Common.BASE_URL and CHATBOT_URL pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        Common.BASE_URL = server.baseUrl();
        Common.CHATBOT_URL = server.baseUrl() + "opsbot/mobile/ddsd/";
        DoerUtils.PENDING.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after about 20 s. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 20 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until every request made through DoerUtils has been answered and handled. */
    protected void waitForRequests() {
        waitFor(DoerUtils.PENDING::isEmpty);
    }
}
