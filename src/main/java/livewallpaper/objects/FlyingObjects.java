package livewallpaper.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import livewallpaper.settings.Config;

/**
 * Config.NbFlyingObject Box2D bodies that move toward Config.Direction and come back in from the
 * other side of the screen. Touches are in screen pixels with y up; the world is in metres.
 */
public class FlyingObjects {

	static final float PIXELS_PER_METER = 32f;
	/** LINEAR falls settle at Gravite / LINEAR_DAMPING metres a second; VARIABLE falls keep speeding up. */
	static final float LINEAR_DAMPING = 5f;
	/** Objects within this many metres of a touch are pushed away when FlyingObjectWave is on. */
	static final float WAVE_RADIUS = 3f;

	private final World world;
	private final Array<Body> bodies = new Array<Body>();
	private final Texture texture;
	private final Animation animation;
	private Body dragged;

	public FlyingObjects() {
		world = new World(gravity(Config.Direction, Config.Gravite), true);

		// Anim NONE draws one image; anything else plays a ColAnimPart x LineAnimPart sheet.
		if (Config.FlyingObjectAnim.equals(Config.NONE)) {
			texture = new Texture(Gdx.files.internal("data/flyingobject.png"));
			animation = new Animation(1, new TextureRegion(texture));
		} else {
			texture = new Texture(Gdx.files.internal("data/flyingobject_anim.png"));
			animation = new Animation(Config.VitesseAnim,
					AnimSprite.frames(texture, Config.ColAnimPart, Config.LineAnimPart));
		}

		for (int i = 0; i < Config.NbFlyingObject; i++)
			bodies.add(createBody());
	}

	/** Gravity of the given strength toward UP, DOWN, LEFT or RIGHT. */
	static Vector2 gravity(String direction, float strength) {
		if (direction.equals(Config.D_DOWN))
			return new Vector2(0, -strength);
		if (direction.equals(Config.D_LEFT))
			return new Vector2(-strength, 0);
		if (direction.equals(Config.D_RIGHT))
			return new Vector2(strength, 0);
		return new Vector2(0, strength);
	}

	private Body createBody() {
		float scale = MathUtils.random(Config.FlyingObjectScaleMin, Config.FlyingObjectScaleMax);
		float half = animation.getKeyFrame(0).getRegionWidth() * scale / 2 / PIXELS_PER_METER;

		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(MathUtils.random(screenWidth()), MathUtils.random(screenHeight()));
		def.fixedRotation = !Config.FlyingObjectRotate;
		def.linearDamping = Config.Fall.equals(Config.LINEAR) ? LINEAR_DAMPING : 0;
		Body body = world.createBody(def);
		if (Config.FlyingObjectRotate)
			body.setAngularVelocity(MathUtils.random(-1f, 1f));

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(half, half);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.density = MathUtils.random(Config.FlyingObjectDensityMin, Config.FlyingObjectDensityMax);
		// A negative group never collides with itself, so the objects pass through each other.
		fixture.filter.groupIndex = (short) (Config.FlyingObjectColide ? 0 : -1);
		body.createFixture(fixture);
		shape.dispose();

		ParticleSystem particles = null;
		if (!Config.SystemPfo.equals(Config.NONE))
			particles = new ParticleSystem(Config.SystemPfo, 0, 0, Config.LOOP);
		body.setUserData(new Look(half, particles));
		return body;
	}

	public World getWorld() {
		return world;
	}

	/** Draws the objects with the batch; the scene's shape renderer is not needed here. */
	public void render(SpriteBatch batch, ShapeRenderer renderer, float stateTime, float delta) {
		TextureRegion frame = animation.getKeyFrame(stateTime, true);
		batch.begin();
		for (Body body : bodies) {
			wrap(body);
			Look look = (Look) body.getUserData();
			Vector2 position = body.getPosition();
			float x = position.x * PIXELS_PER_METER, y = position.y * PIXELS_PER_METER;
			float size = look.half * 2 * PIXELS_PER_METER;
			if (look.particles != null) {
				look.particles.setPosition(x, y);
				look.particles.render(batch, delta);
			}
			batch.draw(frame, x - size / 2, y - size / 2, size / 2, size / 2, size, size, 1, 1,
					body.getAngle() * MathUtils.radiansToDegrees);
		}
		batch.end();
	}

	/** An object past an edge comes back in, still, from the other side. */
	private void wrap(Body body) {
		float half = ((Look) body.getUserData()).half;
		Vector2 p = body.getPosition();
		float x = p.x, y = p.y;
		if (x < -half)
			x = screenWidth() + half;
		else if (x > screenWidth() + half)
			x = -half;
		if (y < -half)
			y = screenHeight() + half;
		else if (y > screenHeight() + half)
			y = -half;
		if (x != p.x || y != p.y) {
			body.setTransform(x, y, body.getAngle());
			body.setLinearVelocity(0, 0);
		}
	}

	public void touch(float x, float y) {
		float mx = x / PIXELS_PER_METER, my = y / PIXELS_PER_METER;
		if (Config.FlyingObjectDrag)
			for (Body body : bodies)
				if (body.getFixtureList().get(0).testPoint(mx, my))
					dragged = body;

		if (Config.FlyingObjectWave)
			for (Body body : bodies) {
				Vector2 away = body.getWorldCenter().cpy().sub(mx, my);
				float distance = away.len();
				if (body != dragged && distance < WAVE_RADIUS && distance > 0) {
					away.nor().mul(Config.ForceMax * Config.ForceWave * (1 - distance / WAVE_RADIUS));
					body.applyLinearImpulse(away, body.getWorldCenter(), true);
				}
			}
	}

	/** The touched object follows the finger until touchUp. */
	public void touchDragged(float x, float y) {
		if (dragged != null) {
			dragged.setTransform(x / PIXELS_PER_METER, y / PIXELS_PER_METER, dragged.getAngle());
			dragged.setLinearVelocity(0, 0);
		}
	}

	public void touchUp() {
		dragged = null;
	}

	private static float screenWidth() {
		return Config.SCREEN_WIDTH / PIXELS_PER_METER;
	}

	private static float screenHeight() {
		return Config.SCREEN_HEIGHT / PIXELS_PER_METER;
	}

	/** What a body looks like: its half size in metres and the particles that follow it. */
	private static class Look {
		final float half;
		final ParticleSystem particles;

		Look(float half, ParticleSystem particles) {
			this.half = half;
			this.particles = particles;
		}
	}
}
