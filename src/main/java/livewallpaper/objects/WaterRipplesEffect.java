package livewallpaper.objects;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;

import livewallpaper.settings.Config;

/**
 * Water surface of WIDTH x HEIGHT cells in the z = 0 plane, drawn as a textured mesh over one of
 * the four backgrounds. The heights propagate and decay every Config.TICK, and the texture
 * coordinates follow their slopes, so the background ripples.
 */
public class WaterRipplesEffect {

	static final short WIDTH = 40;
	static final short HEIGHT = 40;
	static final float INV_WIDTH = 1f / WIDTH;
	static final float INV_HEIGHT = 1f / HEIGHT;
	/** How far, in cells, a slope of one shifts the background. */
	static final float REFRACTION = 0.1f;
	/** Chance that a drop falls by itself at each tick while auto is on. */
	static final float DROP_CHANCE = 0.05f;
	/** The order of ImageListPreference's thumbnails: toto0 to toto3. */
	static final String[] BACKGROUNDS = { "data/fond.jpg", "data/fond2.jpg", "data/fond3.jpg", "data/fond4.jpg" };

	private final PerspectiveCamera camera;
	private final Texture[] textures = new Texture[BACKGROUNDS.length];
	private final Mesh mesh;
	private final float[] vertices = new float[(WIDTH + 1) * (HEIGHT + 1) * 5];
	private float[][] last = new float[WIDTH + 1][HEIGHT + 1];
	private float[][] curr = new float[WIDTH + 1][HEIGHT + 1];
	private float[][] next = new float[WIDTH + 1][HEIGHT + 1];
	private final Plane water = new Plane(new Vector3(0, 0, 1), 0);
	private final Vector3 point = new Vector3();
	private float accum;
	private boolean auto = true;
	private int numTxt;

	public WaterRipplesEffect(Context context, PerspectiveCamera camera) {
		this.camera = camera;
		for (int i = 0; i < BACKGROUNDS.length; i++)
			textures[i] = new Texture(Gdx.files.internal(BACKGROUNDS[i]));

		mesh = new Mesh(false, (WIDTH + 1) * (HEIGHT + 1), WIDTH * HEIGHT * 6,
				new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
		// Two triangles a cell; vertex (x, y) is at index y * (WIDTH + 1) + x.
		short[] indices = new short[WIDTH * HEIGHT * 6];
		int i = 0;
		for (int y = 0; y < HEIGHT; y++)
			for (int x = 0; x < WIDTH; x++) {
				short corner = (short) (y * (WIDTH + 1) + x);
				indices[i++] = corner;
				indices[i++] = (short) (corner + 1);
				indices[i++] = (short) (corner + WIDTH + 1);
				indices[i++] = (short) (corner + 1);
				indices[i++] = (short) (corner + WIDTH + 2);
				indices[i++] = (short) (corner + WIDTH + 1);
			}
		mesh.setIndices(indices);
		updateVertices(0);
	}

	/** auto lets drops fall by themselves; numTxt picks the background, 0 to 3. */
	public void update(boolean auto, int numTxt) {
		this.auto = auto;
		this.numTxt = numTxt;
	}

	public void render() {
		if (Gdx.input.isTouched())
			touch(Gdx.input.getX(), Gdx.input.getY());

		accum += Gdx.graphics.getDeltaTime();
		while (accum >= Config.TICK) {
			if (auto && MathUtils.random() < DROP_CHANCE)
				drop(MathUtils.random(1, WIDTH - 1), MathUtils.random(1, HEIGHT - 1));
			step();
			accum -= Config.TICK;
		}
		updateVertices(accum / Config.TICK);

		GL10 gl = Gdx.graphics.getGL10();
		camera.apply(gl);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		textures[numTxt].bind();
		mesh.render(GL10.GL_TRIANGLES);
	}

	/** Height of the water under a screen point (y down), or 0 where the point misses the water. */
	public float getHeightUnder(int screenX, int screenY) {
		if (!pick(screenX, screenY))
			return 0;
		return curr[Math.round(point.x)][Math.round(point.y)];
	}

	/** Sets point to where the camera's ray through the screen point meets the water, if it does. */
	private boolean pick(int screenX, int screenY) {
		return Intersector.intersectRayPlane(camera.getPickRay(screenX, screenY), water, point)
				&& point.x >= 0 && point.x <= WIDTH && point.y >= 0 && point.y <= HEIGHT;
	}

	private void touch(int screenX, int screenY) {
		if (pick(screenX, screenY))
			drop(Math.round(point.x), Math.round(point.y));
	}

	/** Pushes the cells within Config.RADIUS of (cx, cy) down; the border stays still. */
	private void drop(int cx, int cy) {
		for (int x = Math.max(1, cx - Config.RADIUS); x <= Math.min(WIDTH - 1, cx + Config.RADIUS); x++)
			for (int y = Math.max(1, cy - Config.RADIUS); y <= Math.min(HEIGHT - 1, cy + Config.RADIUS); y++)
				if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= Config.RADIUS * Config.RADIUS)
					curr[x][y] = Config.DISPLACEMENT;
	}

	/** One tick of the wave equation: each cell moves toward its neighbours' mean, damped. */
	private void step() {
		for (int x = 1; x < WIDTH; x++)
			for (int y = 1; y < HEIGHT; y++)
				next[x][y] = ((curr[x - 1][y] + curr[x + 1][y] + curr[x][y - 1] + curr[x][y + 1]) / 2 - last[x][y])
						* Config.DAMPING;
		float[][] oldest = last;
		last = curr;
		curr = next;
		next = oldest;
	}

	/** alpha, 0 to 1, is how far the frame stands between the last two ticks. */
	private void updateVertices(float alpha) {
		int i = 0;
		for (int y = 0; y <= HEIGHT; y++)
			for (int x = 0; x <= WIDTH; x++) {
				float xOffset = 0, yOffset = 0;
				if (x > 0 && x < WIDTH && y > 0 && y < HEIGHT) {
					xOffset = height(x - 1, y, alpha) - height(x + 1, y, alpha);
					yOffset = height(x, y - 1, alpha) - height(x, y + 1, alpha);
				}
				vertices[i++] = x;
				vertices[i++] = y;
				vertices[i++] = 0;
				// Turned half a turn, as ImageListPreference turns the thumbnails.
				vertices[i++] = 1 - (x + xOffset * REFRACTION) * INV_WIDTH;
				vertices[i++] = (y + yOffset * REFRACTION) * INV_HEIGHT;
			}
		mesh.setVertices(vertices);
	}

	private float height(int x, int y, float alpha) {
		return last[x][y] * (1 - alpha) + curr[x][y] * alpha;
	}
}
