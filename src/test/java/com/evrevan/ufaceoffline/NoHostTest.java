package com.evrevan.ufaceoffline;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Runs in a JVM of its own (surefire's reuseForks is false), so no host is set here.
 */
public class NoHostTest {

    @Test
    public void aCallBeforeInitHostSendsNothing() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            UfaceOffline.getDeviceKey(new DefaultStringCallback());
        } finally {
            System.setOut(stdout);
        }
        // The refusal must be printed before the call returns; anything printed later goes to the
        // real stdout.
        assertEquals("please init the host first" + System.lineSeparator(), log.toString());
    }
}
