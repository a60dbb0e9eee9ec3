/*
 * Base of the job tests: starts the SDK server replacement in this JVM (once), starts the game as
 * the program does (MuApplication and MainActivity from the manifest), drives it with console
 * lines as Unity and the player would, and records what the program prints (UnitySendMessage,
 * the stand-ins and the server's log lines).
 */
package com.velsavia.gp;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import unityconsole.GameConsole;

@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static SdkServer server;
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected MainActivity activity;

    @Before
    public void startGame() throws Exception {
        if (server == null) {
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    synchronized (printed) {
                        printed.write(b);
                    }
                }
            }, true, "UTF-8"));
            server = SdkServer.start(8443);
        }
        activity = GameConsole.start();
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) throws Exception {
        int from = printed().length();
        for (String line : lines) {
            System.out.println("> " + line);
            GameConsole.run(activity, line);
            GameConsole.settle(activity);
        }
        return printed().substring(from);
    }

    /** The userid of the login callback that Unity got in out. */
    protected static String loginUid(String out) {
        Matcher m = Pattern.compile("OnLoginCallback \\{\"userid\":\"(\\d+)\"").matcher(out);
        assertTrue("no login callback in:\n" + out, m.find());
        return m.group(1);
    }

    protected static String printed() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    protected static void assertPrinted(String output, String expected) {
        assertTrue("expected \"" + expected + "\" in:\n" + output, output.contains(expected));
    }
}
