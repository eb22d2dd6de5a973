/*
 * GL stand-in, test class path only: replaces android-all's EGLContext, whose static init loads a
 * native EGL that Robolectric lacks and would poison the class for every later caller. This one
 * hands out an inert EGL10/EGL11 that answers false, 0 or null, so libGDX's own GL thread stops
 * at "eglInitialize failed" and the host (host.WallpaperHost) draws the frames instead.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class, EGL11.class }, (proxy, method, args) -> {
				if (method.getName().equals("eglGetError"))
					return 0x3001; // EGL_NOT_INITIALIZED
				return host.WallpaperHost.inert(proxy, method, args);
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract javax.microedition.khronos.opengles.GL getGL();
}
