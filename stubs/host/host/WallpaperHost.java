/*
 * GL stand-in and wallpaper host, test class path only. Robolectric has no wallpaper manager, EGL or
 * GL: this plays the system's part for a live wallpaper service. It creates the service and its
 * engine, runs the surface lifecycle, and acts as the GL thread, calling the libGDX renderer's
 * callbacks with an inert GL10/GL11 that draws nothing. Touches and home-screen offsets go through
 * the engine as the system sends them.
 */
package host;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class WallpaperHost {

	public final WallpaperService service;
	public final WallpaperService.Engine engine;
	public final GLSurfaceView.Renderer renderer;
	private final Object wallpaperEngine;
	private int names;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(WallpaperHost.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "glGetString":
					return "OpenGL ES-CM 1.1";
				case "glGenBuffers":
				case "glGenTextures":
					// Names for buffers and textures, as a driver hands them out.
					for (int i = 0; i < (Integer) args[0]; i++)
						if (args[1] instanceof IntBuffer)
							((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, ++names);
						else
							((int[]) args[1])[(Integer) args[2] + i] = ++names;
					return null;
				default:
					return inert(proxy, method, args);
				}
			});

	/** Starts the service as the system would show it on a width x height home screen. */
	public WallpaperHost(Class<? extends WallpaperService> serviceClass, int width, int height) throws Exception {
		service = Robolectric.setupService(serviceClass);
		engine = service.onCreateEngine();
		SurfaceHolder holder = ReflectionHelpers.getField(engine, "mSurfaceHolder");
		// isPreview() reads the system's engine wrapper, which only attach() would set.
		wallpaperEngine = allocate(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", wallpaperEngine);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, 1 /* PixelFormat.RGBA_8888 */, width, height);
		// The system marks the engine visible before it tells it so.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);

		renderer = (GLSurfaceView.Renderer) Gdx.graphics;
		renderer.onSurfaceCreated(gl, new EGLConfig() {
		});
		renderer.onSurfaceChanged(gl, width, height);
	}

	/** Whether the system shows this engine as a preview, as the wallpaper picker does. */
	public void setPreview(boolean preview) {
		ReflectionHelpers.setField(wallpaperEngine, "mIsPreview", preview);
	}

	public void drawFrame() {
		renderer.onDrawFrame(gl);
	}

	/** One touch event at screen pixel (x, y), y down; action is a MotionEvent action. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	public void offsets(float xOffset, float xOffsetStep, int xPixelOffset) {
		engine.onOffsetsChanged(xOffset, 0, xOffsetStep, 0, xPixelOffset, 0);
	}

	/** Whether libGDX's natives load here: its desktop natives hold x86 libraries only. */
	public static boolean nativesLoad() {
		try {
			new SharedLibraryLoader().load("gdx");
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/** What an inert GL or EGL call answers: false, 0 or null, beside Object's own methods. */
	public static Object inert(Object proxy, Method method, Object[] args) {
		Class<?> type = method.getReturnType();
		if (method.getName().equals("hashCode"))
			return System.identityHashCode(proxy);
		if (method.getName().equals("equals"))
			return proxy == args[0];
		if (method.getName().equals("toString"))
			return "Inert" + method.getDeclaringClass().getSimpleName();
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		if (type == long.class)
			return 0L;
		return null;
	}

	private static Object allocate(Class<?> type) throws Exception {
		Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		return ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(type);
	}
}
