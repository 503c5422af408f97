/*
 * The host's part of the start (Robolectric stands in for an Android device): starts the stand-in shop
 * server, launches LaunchActivity, moves the clock through the splash, follows each started screen to
 * the portal and saves a PNG of each screen it shows under target/screens/.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package shopserver;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zallalix.activity.LaunchActivity;
import com.zallalix.activity.TransitionActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private int shot;

	@Test
	public void start() throws Exception {
		ShopServer.start();
		Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		save(activity);
		while (!(activity instanceof TransitionActivity)) {
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next == null) {
				throw new IllegalStateException("no screen followed " + activity.getClass().getSimpleName());
			}
			save(activity);
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		save(activity);
		System.out.println("portal shown: " + activity.getClass().getName() + ", screens in target/screens/");
	}

	private void save(Activity activity) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName())));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
