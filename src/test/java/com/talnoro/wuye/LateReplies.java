package com.talnoro.wuye;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Lets the requests a test left in flight come back before the next test is set up, so that Robolectric's reset of
 * the main looper drops their replies; else the next set-up, which runs the looper, would hand them to the ended
 * test's screens. Surefire adds it to every run (pom.xml).
 */
public class LateReplies extends RunListener {
	@Override
	public void testFinished(Description description) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("xutils-http")) {
				t.join(20000);
			}
		}
	}
}
