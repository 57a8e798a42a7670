// Stand-in for an Android phone running MainActivity under Robolectric, which has no GL surface:
// a no-op GL, an 800x480 surface that comes up after the activity resumes, a frame clock (about
// 60 frames a second, in real time, with Android's clock following), touches and the back key
// dispatched to the game view, the Market's billing service bound to the Market stand-in (or
// unbindable), and media info for the audio files (one second long; looping music loops without
// its pending events growing). It also tells what the phone would show: the game's screen,
// dialogs, toasts and started activities.
package com.obnomex.mobile.meow.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.MarketBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL10;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.meow.MainActivity;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.billing.Consts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

public class AndroidDevice {

	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	private static final long FRAME_NANOS = 1000000000L / 60;
	private static final int MEDIA_MILLIS = 1000;

	private MainActivity activity;
	private MarketBillingService market;
	private AndroidGraphics graphics;
	private javax.microedition.khronos.opengles.GL10 surfaceGl;
	private long lastFrame;
	private long pressTime;

	private Screen shownScreen;
	private Dialog shownDialog;
	private Toast shownToast;
	private boolean shownFinishing;

	/** Starts MainActivity (created, started, resumed) and brings its surface up. */
	public MainActivity start() {
		return start(true);
	}

	/** The same, with the Market's billing service bound, or on a phone where it cannot be bound. */
	public MainActivity start(boolean marketReachable) {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0);
				info.scheduleEventAtOffset(MEDIA_MILLIS, new ShadowMediaPlayer.MediaEvent() {
					// Runs after Robolectric's end, which restarts a looping player but keeps the end
					// already pending: dropping it keeps one turn of pending events, not twice as many.
					public void run(MediaPlayer player, ShadowMediaPlayer shadow) {
						if (player.isLooping()) {
							shadow.doStop();
							shadow.doStart();
						}
					}
				});
				return info;
			}
		});
		if (marketReachable) {
			connectMarket();
		} else {
			shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(Consts.MARKET_BILLING_SERVICE_ACTION);
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		surfaceUp();
		return activity;
	}

	private void connectMarket() {
		Intent bind = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE);
		market = Robolectric.buildService(MarketBillingService.class, bind).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(Consts.MARKET_PACKAGE, MarketBillingService.class.getName()), market.onBind(bind));
	}

	private void surfaceUp() {
		GL10 gl = (GL10) noOp(GL10.class);
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		surfaceGl = (javax.microedition.khronos.opengles.GL10) noOp(javax.microedition.khronos.opengles.GL10.class);
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceChanged(surfaceGl, WIDTH, HEIGHT);
		lastFrame = System.nanoTime();
	}

	/** A GL whose calls do nothing and answer zero, false or "". */
	private static Object noOp(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				Class<?> result = method.getReturnType();
				if (method.getDeclaringClass() == Object.class) {
					return method.getName().equals("equals") ? proxy == args[0]
							: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "no-op GL";
				}
				if (result == boolean.class) {
					return false;
				}
				if (result == String.class) {
					return "";
				}
				if (result == int.class) {
					return 0;
				}
				if (result == long.class) {
					return 0L;
				}
				if (result == float.class) {
					return 0f;
				}
				return null;
			}
		});
	}

	/** Draws one frame, after Android's clock and main thread have caught up with the time passed. */
	public void frame() {
		long now = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastFrame));
		lastFrame = now;
		graphics.onDrawFrame(surfaceGl);
	}

	/** Draws frames for the given time, about 60 a second. */
	public void run(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			long next = System.nanoTime() + FRAME_NANOS;
			frame();
			long sleep = next - System.nanoTime();
			if (sleep > 0) {
				try {
					Thread.sleep(sleep / 1000000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/** Draws frames until the game shows a screen of the given type; false after the given time. */
	public boolean runUntil(Class<? extends Screen> screenType, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!screenType.isInstance(getGame().getScreen())) {
			if (System.nanoTime() > end) {
				return false;
			}
			run(1.0 / 60);
		}
		return true;
	}

	/** A tap at surface pixels (x, y), y down: down, a frame, up, a frame. */
	public void tap(int x, int y) {
		press(x, y);
		release(x, y);
	}

	/** A finger put down at surface pixels (x, y), y down, then a frame; it stays until release. */
	public void press(int x, int y) {
		pressTime = SystemClock.uptimeMillis();
		touch(pressTime, MotionEvent.ACTION_DOWN, x, y);
		run(0.05);
	}

	/** The finger lifted at surface pixels (x, y), then a frame. */
	public void release(int x, int y) {
		touch(pressTime, MotionEvent.ACTION_UP, x, y);
		run(0.05);
	}

	private void touch(long downTime, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		gameView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** The back key, down and up, then a frame. */
	public void back() {
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.05);
	}

	private View gameView() {
		return graphics.getView();
	}

	/** The Market's billing service the game is bound to (null when unreachable). */
	public MarketBillingService getMarket() {
		return market;
	}

	public MainActivity getActivity() {
		return activity;
	}

	/** The game that MainActivity runs (its private field game). */
	public RunnerApplication getGame() {
		try {
			java.lang.reflect.Field game = MainActivity.class.getDeclaredField("game");
			game.setAccessible(true);
			return (RunnerApplication) game.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Prints what changed on the phone since the last call: screen, dialog, toast, finishing, started activities. */
	public void printChanges(PrintStream out) {
		Screen screen = getGame().getScreen();
		if (screen != shownScreen) {
			shownScreen = screen;
			out.println("[device] screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != shownDialog) {
			shownDialog = dialog;
			if (dialog != null) {
				out.println("[device] dialog: " + shadowOf(dialog).getTitle()
						+ (dialog instanceof android.app.AlertDialog
								? " - " + shadowOf((android.app.AlertDialog) dialog).getMessage() : ""));
			}
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != shownToast) {
			shownToast = toast;
			if (toast != null) {
				out.println("[device] toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		if (activity.isFinishing() != shownFinishing) {
			shownFinishing = activity.isFinishing();
			out.println("[device] activity finishing: " + shownFinishing);
		}
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			out.println("[device] started: " + started);
		}
	}
}
