package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputAdapter;

/**
 * Base of the wallpaper scene: an input processor that is also the application listener, with
 * the wallpaper's offset hook and libGDX 0.9.9's panStop.
 */
public abstract class GdxTest extends InputAdapter implements ApplicationListener {

	public boolean needsGL20() {
		return false;
	}

	public void create() {
	}

	public void resume() {
	}

	public void render() {
	}

	public void resize(int width, int height) {
	}

	public void pause() {
	}

	public void dispose() {
	}

	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
	}

	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
}
