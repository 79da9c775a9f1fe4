package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertNotNull;

import com.talnoro.wuye.Jobs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@AfterClass
	public static void stopBackend() {
		StubBackend.stop();
	}

	@Test
	public void salespersonReachesHome() {
		assertNotNull(Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD));
	}

	@Test
	public void managerReachesHome() {
		assertNotNull(Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD));
	}

	@Test
	public void shopReachesHome() {
		assertNotNull(Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD));
	}
}
