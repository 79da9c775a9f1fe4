package com.talnoro.wuye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.xiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import stubs.backend.StubBackend;

/**
 * The start (run by ./start): the stub backend, then the manifest's launcher activity booted as a phone does, then
 * the screens it opens followed until one stays; with -Dstart.account/-Dstart.password it signs in on the login
 * screen. Writes the visible texts of the screen reached to target/start/screen.txt and a picture to screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void boot() throws Exception {
		String account = System.getProperty("start.account", "");
		String password = System.getProperty("start.password", "");
		StubBackend.start();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
			launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
			Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
			Activity acted = null;
			for (Activity next; (next = follow(screen)) != null || (acted != screen && act(acted = screen, account, password)); ) {
				if (next != null) {
					screen = next;
				}
			}
			report(screen);
		} finally {
			StubBackend.stop();
		}
	}

	/** The activity the screen starts within 10 s (splash delays run on), created and shown; null if none. */
	private static Activity follow(Activity screen) {
		Intent[] started = new Intent[1];
		Looping.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return (started[0] = shadowOf(screen).getNextStartedActivity()) != null;
		});
		if (started[0] == null) {
			return null;
		}
		try {
			return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
					.asSubclass(Activity.class), started[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** On the first run's guide: goes to its last page and enters; on login, given an account: types it and signs in. */
	private static boolean act(Activity screen, String account, String password) {
		ViewPager guide = (ViewPager) screen.findViewById(R.id.guide_view);
		if (guide != null) {
			guide.setCurrentItem(guide.getAdapter().getCount() - 1);
			Looping.until(() -> screen.findViewById(R.id.btn_enter_app) != null);
			return screen.findViewById(R.id.btn_enter_app).performClick();
		}
		if (screen.findViewById(R.id.login_btn) == null || account.isEmpty()) {
			return false;
		}
		((EditText) screen.findViewById(R.id.et_search_user)).setText(account);
		((EditText) screen.findViewById(R.id.et_search_pwd)).setText(password);
		return screen.findViewById(R.id.login_btn).performClick();
	}

	private static void report(Activity screen) throws Exception {
		File dir = new File("target/start");
		dir.mkdirs();
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder(screen.getClass().getSimpleName()).append('\n');
		texts(root, texts);
		String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			texts.append("[toast] ").append(toast).append('\n');
		}
		try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
			out.print(texts);
		}
		try {
			Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, png);
			}
		} catch (RuntimeException | LinkageError e) {
			new File(dir, "screen.png").delete();
		}
	}

	/** The texts of the TextViews on screen (buttons and fields included; not off-screen pages), in layout order. */
	private static void texts(View view, StringBuilder out) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && view instanceof EditText) {
				text = ((EditText) view).getHint() == null ? "" : "(" + ((EditText) view).getHint() + ")";
			}
			if (text.length() > 0) {
				out.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
