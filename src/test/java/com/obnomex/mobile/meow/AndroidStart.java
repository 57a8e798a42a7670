/*
 * Runs MainActivity on AndroidDevice from typed commands. A daemon thread copies stdin lines into
 * a blocking queue and adds quit when input ends or fails. The main loop advances the device by
 * 1/60 s per pass, prints what changed, and takes at most one command per pass, none while a wait
 * is running.
 */
package com.obnomex.mobile.meow;

import com.obnomex.mobile.meow.device.AndroidDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The Android start (README): MainActivity on the device stand-in, driven by lines typed on
 * stdin: "tap X Y" (surface pixels, y down), "back", "wait SECONDS", "quit". Frames run all the
 * time. It does nothing unless the system property meow.start is set.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidStart {

	@Test
	public void start() {
		// Boolean.getBoolean is true only when the property equals "true", ignoring case.
		if (!Boolean.getBoolean("meow.start")) {
			return;
		}
		// Sends Robolectric's log output to the console next to the command echoes.
		ShadowLog.stream = System.out;
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line; (line = in.readLine()) != null;) {
						lines.add(line.trim());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Added after end of input or an error, so the loop below always gets a quit and
				// returns.
				lines.add("quit");
			}
		});
		// As a daemon, a reader still blocked on stdin does not keep the JVM alive.
		reader.setDaemon(true);
		reader.start();

		AndroidDevice device = new AndroidDevice();
		device.start();
		System.out.println("[device] ready: tap X Y | back | wait SECONDS | quit");
		long waitUntil = 0;
		while (true) {
			device.run(1.0 / 60);
			device.printChanges(System.out);
			// During a wait, lines stay in the queue and frames keep running.
			String line = System.nanoTime() < waitUntil ? null : lines.poll();
			if (line == null || line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			String[] words = line.split("\\s+");
			try {
				if (words[0].equals("tap")) {
					device.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
				} else if (words[0].equals("back")) {
					device.back();
				} else if (words[0].equals("wait")) {
					// For example, "wait 1.5" adds 1.5e9 ns, so no command is read until that much
					// time has passed.
					waitUntil = System.nanoTime() + (long) (Double.parseDouble(words[1]) * 1e9);
				} else if (words[0].equals("quit")) {
					return;
				} else {
					System.out.println("unknown command: " + line);
				}
			} catch (RuntimeException e) {
				System.out.println("bad command: " + line + " (" + e + ")");
			}
		}
	}
}
