package com.velridex.client;

import android.os.Looper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The runner of every Robolectric test (@RunWith(AppTestRunner.class)): before the app, it starts
 * the server stand-in (stubs/server) once per JVM, outside Robolectric's sandbox, which points the
 * app's base URL and recognition host at it (system properties velridex.server and
 * velridex.recognition); each test then starts from the server's data with fresh state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StubServer.start();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected Statement methodBlock(FrameworkMethod method) {
        Statement test = super.methodBlock(method);
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                StubServer.reset();
                test.evaluate();
            }
        };
    }

    /**
     * For tests: runs the main looper until the condition holds (server answers come back on it
     * from the io threads); fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }
}
