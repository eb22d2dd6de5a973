/*
 * Lays out three clickable shortcut buttons along the top of a scene2d stage, each with an
 * animated icon, and drives the stage each frame. The constructor derives a scale from the stage
 * width before building the buttons, because every Shortcut reads that scale for its size,
 * position and icon drawing. Each Shortcut loads its own texture, places itself from location
 * strings and starts the shared intent when clicked. Its inner Icon splits a spritesheet into
 * frames and draws the current one from the button's stored coordinates.
 */
package livewallpaper.objects;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import dorvino.livewallpaper.WaterRipplesEffect.BlackCubes.Main;

public class Board {

	int CENTER = 0;
	int UP = 1;
	int DOWN = 2;
	int RIGHT = 3;
	int LEFT = 4;
	Stage mStage;
	Context mContext;
	float mScale = 1;
	private Shortcut buttonUpRight;
	private Shortcut buttonUpLeft;
	private Shortcut buttonUpCenter;
	private AnimSprite anim;
	float mStateTime;

	public Board(Context pContext, Stage pStage) {
		mContext = pContext;
		mStage = pStage;

		mScale = calcScale();

		// All three buttons share this one intent; FLAG_ACTIVITY_NEW_TASK lets it start from a
		// Context that is not an Activity.
		Intent i = new Intent(mContext, Main.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		buttonUpRight = new Shortcut("RIGHT", "UP", "btn", i);
		buttonUpLeft = new Shortcut("LEFT", "UP", "btn", i);
		buttonUpCenter = new Shortcut("CENTER", "UP", "btn", i);
		mStage.addActor(buttonUpRight);
		mStage.addActor(buttonUpRight.icon);
		mStage.addActor(buttonUpLeft);
		mStage.addActor(buttonUpLeft.icon);
		mStage.addActor(buttonUpCenter);
		mStage.addActor(buttonUpCenter.icon);

	}

	/**
	 * Scales against a 780-unit reference width: a 1560-wide stage gives 2.0, a 390-wide one 0.5.
	 */
	private float calcScale() {
		return mStage.getWidth() / 780;
	}

	public void render(SpriteBatch batch, float stateTime) {
		mStateTime = stateTime;
		mStage.act(Gdx.graphics.getDeltaTime());
		mStage.draw();
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Asks the platform's own resources for the status bar height; without that id the result
		// is 0 and UP buttons touch the stage's top edge.
		int resourceId = mContext.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public class Shortcut extends ImageButton {

		float X, Y;
		Icon icon;

		public Shortcut(final String locate_W, final String locate_H,
				String iconStyle, final Intent i) {
			// The texture name joins style, vertical and horizontal location: btn, UP and RIGHT
			// load data/btn_UPRIGHT.png, which is the button's only image.
			super(new ImageButtonStyle(null, null, null,
					new TextureRegionDrawable(new TextureRegion(new Texture(
							Gdx.files.internal("data/" + iconStyle + "_"
									+ locate_H + locate_W + ".png")))), null,
					null));

			// Base size * scale
			setWidth(getWidth() * mScale);
			// Sizing happens before positioning, because getPositionX and getPositionY read the
			// scaled size.
			setHeight(getHeight() * mScale);

			// Kept in fields because the Icon draws from them rather than from its own actor
			// position.
			X = getPositionX(locate_W);
			Y = getPositionY(locate_H);
			setPosition(X, Y);

			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Log.v("debug", "Click: " + locate_H + " " + locate_W
							+ " s:" + mScale + " d:" + getWidth() + " x "
							+ getHeight() + " p:" + X + " " + Y);
					mContext.startActivity(i);
				}
			});

			// A sheet of 2 columns and 1 row at 2 frames per second, so each frame shows for 0.5
			// seconds.
			icon = new Icon(2, 1, 1, 2, "data/icn_MAIL.png");
		}

		/**
		 * LEFT and unknown strings leave x at 0; on a 780-wide stage with a 100-wide button,
		 * CENTER gives 340 and RIGHT gives 680.
		 */
		private float getPositionX(String locate_W) {
			float x = 0;
			if (locate_W.equals("LEFT")) {

			} else if (locate_W.equals("CENTER")) {
				x = mStage.getWidth() / 2 - getWidth() / 2;
			} else if (locate_W.equals("RIGHT")) {
				x = mStage.getWidth() - getWidth();
			}
			return x;
		}

		/**
		 * UP puts the button's top just below the status bar; DOWN and unknown strings leave y at
		 * 0, the bottom edge, since y grows upward.
		 */
		private float getPositionY(String locate_H) {
			float y = 0;
			if (locate_H.equals("UP")) {
				y = mStage.getHeight() - getHeight() - getStatusBarHeight();
			} else if (locate_H.equals("CENTER")) {
				y = mStage.getHeight() / 2 - getHeight() / 2;
			} else if (locate_H.equals("DOWN")) {

			}

			return y;
		}

		public class Icon extends Actor {

			

			public Texture animTXT;
			private TextureRegion[] animFrames;
			public Animation anim;
			private float stateTime = 0f;
			private int mFRAME_COLS;
			private int mFRAME_LINES;

			/**
			 * Cell size is the texture size divided by the grid, using integer division: a 128 by
			 * 64 sheet with 2 columns and 1 row yields two 64 by 64 frames, stored row by row.
			 */
			public Icon(int FRAME_COLS, int FRAME_LINES, int NB_ANIM, float FPS,
					String img) {

				mFRAME_COLS = FRAME_COLS;
				mFRAME_LINES = FRAME_LINES;
				// chargement de l'image spritesheet

				animTXT = new Texture(Gdx.files.internal(img));

				// decoup des images dans la spritesheet
				TextureRegion[][] tmp = TextureRegion.split(animTXT, animTXT
						.getWidth()
						/ FRAME_COLS, animTXT.getHeight() / FRAME_LINES);

				// init du tableau utilise par libgdx pour les animations
				animFrames = new TextureRegion[FRAME_COLS * FRAME_LINES];
				int index = 0;
				for (int i = 0; i < FRAME_LINES; i++) {
					for (int j = 0; j < FRAME_COLS; j++) {
						animFrames[index++] = tmp[i][j];
					}
				}

				// creation de l'animation complete
				anim = new Animation(1f / FPS, animFrames);
			}

			/**
			 * Report one frame's unscaled size; draw applies mScale itself.
			 */
			@Override
			public float getHeight() {
				return animTXT.getHeight() / mFRAME_LINES;
			}

			@Override
			public float getWidth() {
				return animTXT.getWidth() / mFRAME_COLS;
			}

			/**
			 * Keeps its own clock from the frame delta and ignores the actor's position: the frame
			 * goes at the button's X, one scaled frame height above its Y, scaled by mScale.
			 */
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				float delta = Gdx.graphics.getDeltaTime();
				stateTime += delta;

				TextureRegion frame = getFrame(stateTime);

				batch.draw(frame, X, Y + getHeight() * mScale,
						getOriginX(), getOriginY(), getWidth(), getHeight(),
						mScale, mScale, 0);
			}

			/**
			 * Shifts the region offset of every frame, which changes what part of the sheet is
			 * sampled, not where the icon is drawn.
			 */
			private void setPosition(Vector2 pos) {
				for (int i = 0; i < animFrames.length; i++) {
					animFrames[i].setRegionX((int) pos.x);
					animFrames[i].setRegionY((int) pos.y);
				}
			}

			private Vector2 getPosition() {
				Vector2 pos = new Vector2();
				pos.x = animFrames[0].getRegionX();
				pos.y = animFrames[0].getRegionY();
				return pos;
			}

			/**
			 * Looping wraps time: with two 0.5-second frames, 1.2 seconds maps to 0.2 and so to
			 * the first frame.
			 */
			public TextureRegion getFrame(float stateTime) {
				return anim.getKeyFrame(stateTime, true);
			}

		}
	}
}
