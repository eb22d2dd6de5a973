package livewallpaper.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import livewallpaper.settings.Config;

/**
 * The animated sprite: a Config.SpriteTxtCol x Config.SpriteTxtLine sheet played at
 * Config.SpriteFps frames a second, looping when Config.Sprite is LOOP, centred horizontally at the
 * height that Config.SpritePos gives.
 */
public class AnimSprite {

	private Texture animTXT;
	private Animation anim;
	private Vector2 position;

	public AnimSprite() {
		animTXT = new Texture(Gdx.files.internal("data/sprite.png"));

		anim = new Animation(1f / Config.SpriteFps, frames(animTXT, Config.SpriteTxtCol, Config.SpriteTxtLine));

		position = Config.getCoordScreen(Config.SpritePos);
	}

	/** The cells of a cols x lines sheet, row by row, left to right, as Board.Shortcut.Icon cuts its sheet. */
	static TextureRegion[] frames(Texture sheet, int cols, int lines) {
		TextureRegion[][] tmp = TextureRegion.split(sheet, sheet.getWidth() / cols, sheet.getHeight() / lines);
		TextureRegion[] animFrames = new TextureRegion[cols * lines];
		int index = 0;
		for (int i = 0; i < lines; i++)
			for (int j = 0; j < cols; j++)
				animFrames[index++] = tmp[i][j];
		return animFrames;
	}

	public TextureRegion getFrame(float stateTime) {
		return anim.getKeyFrame(stateTime, Config.Sprite.equals(Config.LOOP));
	}

	public float getWidth() {
		return animTXT.getWidth() / Config.SpriteTxtCol;
	}

	public float getHeight() {
		return animTXT.getHeight() / Config.SpriteTxtLine;
	}

	public float getPositionX() {
		return position.x - getWidth() / 2;
	}

	/** UP keeps the sprite below the top edge, DOWN above the bottom one, CENTER on the middle. */
	public float getPositionY() {
		if (Config.SpritePos.equals(Config.UP))
			return position.y - getHeight();
		if (Config.SpritePos.equals(Config.CENTER))
			return position.y - getHeight() / 2;
		return position.y;
	}

	/** Relative to a 780-pixel-wide screen, as the board scales its buttons. */
	public float getScale() {
		return Config.SCREEN_WIDTH / 780;
	}

	public float getRotation() {
		return 0;
	}
}
