/*
 * Runs com.Test's main with standard error captured and expects a JSONException about a missing
 * error key to be printed. System.err is restored even if main throws.
 */
package com.torsarix.utility;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestMainTest {

	@Test
	public void printsTheJsonExceptionForTheMissingErrorKey() {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream saved = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			com.Test.main(new String[0]);
		} finally {
			System.setErr(saved);
		}
		assertTrue(err.toString(), err.toString().contains("org.json.JSONException: No value for error"));
	}
}
