/*
 * Wraps one particle effect loaded from the data folder and exposes touch, play, stop and move
 * controls over it. The constructor saves every emitter from the file but leaves only the first
 * one active. While emitterIndex stays 0, the saved copy and the effect's list point to the same
 * emitter. The type string selects behavior: LOOP makes emission continuous, and DRAG lets
 * touchDragged move the effect.
 */
package livewallpaper.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class ParticleSystem {

	private boolean TouchEnable = false;

	int emitterIndex = 0;
	int particleCount = 10;

	private ParticleEffect effect;
	private Array<ParticleEmitter> emitters;

	private String mType;

	public ParticleSystem(String ParticleFile, final float x, final float y,
			String pType) {

		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("data/" + ParticleFile),
				Gdx.files.internal("data"));
		effect.setPosition(x, y);
		// The copy is taken before clearing so the emitters survive; a file with no emitters fails
		// at get(0).
		emitters = new Array<ParticleEmitter>(effect.getEmitters());
		effect.getEmitters().clear();
		effect.getEmitters().add(emitters.get(0));

		mType = pType;

		if (mType.equals("LOOP")) {
			setLoop(true);
		}
	}

	public void setPosition(float x, float y) {
		if (effect != null) {
			effect.setPosition(x, y);
		}
	}

	public void setScale(float pScale) {
		float scaling;

		// Each current maximum times pScale becomes the new value, so calls compound: scaling by 2
		// twice gives 4 times the size and speed.
		scaling = effect.getEmitters().get(0).getScale().getHighMax();
		effect.getEmitters().get(0).getScale().setHigh(scaling * pScale);
		scaling = effect.getEmitters().get(0).getScale().getLowMax();
		effect.getEmitters().get(0).getScale().setLow(scaling * pScale);

		scaling = effect.getEmitters().get(0).getVelocity().getHighMax();
		effect.getEmitters().get(0).getVelocity().setHigh(scaling * pScale);
		scaling = effect.getEmitters().get(0).getVelocity().getLowMax();
		effect.getEmitters().get(0).getVelocity().setLow(scaling * pScale);
	}

	public void render(SpriteBatch batch, float delta) {
		effect.draw(batch, delta);

	}

	public boolean touchDragged(int x, int y, int pointer) {
		if (mType.equals("DRAG")) {
			// Touch y counts from the top, the effect's from the bottom: on a 1280-high screen a
			// touch at 200 lands at 1080.
			effect.setPosition(x, Gdx.graphics.getHeight() - y);
		}
		return false;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {

		effect.setPosition(x, Gdx.graphics.getHeight() - y);
		ParticleEmitter emitter = emitters.get(emitterIndex);
		emitter.setContinuous(true);

		// With a highest life of 500 ms, emission becomes 100 / 500 * 1000 = 200 per second; the
		// cap rises to 200 if below 100.
		particleCount = 100;
		particleCount = Math.max(0, particleCount);
		if (particleCount > emitter.getMaxParticleCount()) {
			emitter.setMaxParticleCount(particleCount * 2);
		}
		emitter.getEmission().setHigh(
				particleCount / emitter.getLife().getHighMax() * 1000);

		effect.getEmitters().clear();
		effect.getEmitters().add(emitter);

		return false;
	}

	public void touchUp(int x, int y, int pointer, int button) {
		ParticleEmitter emitter = emitters.get(emitterIndex);
		// Ends continuous emission, so the emitter finishes its current duration instead of
		// restarting.
		emitter.setContinuous(false);
	}

	public void setLoop(boolean b) {
		ParticleEmitter emitter = emitters.get(emitterIndex);
		emitter.setContinuous(b);
	}

	public void stop() {
		emitters.get(0).setContinuous(false);
		emitters.get(0).reset();
		// A cap of 0 prevents spawning until play raises it to 200.
		emitters.get(0).setMaxParticleCount(0);
	}

	public void play() {
		emitters.get(0).reset();
		emitters.get(0).setContinuous(false);

		particleCount = 100;
		particleCount = Math.max(0, particleCount);
		if (particleCount > emitters.get(0).getMaxParticleCount()) {

			emitters.get(0).setMaxParticleCount(particleCount * 2);
		}
		emitters.get(0).getEmission()
				.setHigh(particleCount / emitters.get(0).getLife().getHighMax() * 1000);
	}

	/**
	 * Moves against the offsets, four times faster vertically: from (100, 300), offsets (5, 10)
	 * give (95, 260); an axis leaving the screen keeps its old value.
	 */
	public void move(double dgX, double dgY) {
		int VITESSE_X = 1;
		int VITESSE_Y = 4;
		if (effect != null) {
			float x = effect.getEmitters().get(0).getX();
			float y = effect.getEmitters().get(0).getY();
			float X = (float) (x + VITESSE_X * (dgX) * -1);
			float Y = (float) (y + VITESSE_Y * (dgY) * -1);
			if (X > 0 && X < Gdx.app.getGraphics().getWidth()) {
			} else
				X = x;
			if (Y > 0 & Y < Gdx.app.getGraphics().getHeight()) {

			} else
				Y = y;
			effect.setPosition(X, Y);
		}
	}
}
