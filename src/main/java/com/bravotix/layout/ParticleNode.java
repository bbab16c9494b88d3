/*
 * Simulates a particle emitter in the node's local space. The constructor reads the emitter's
 * numbers through a per-path cache, onActivate registers the node for a per-frame step, step()
 * spawns, ages and moves the particles and then disposes the node, and onDraw renders each
 * particle as a tinted square of the texture. Particle positions are offsets from the node's
 * origin.
 */
package com.bravotix.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A particle emitter read from a res/particles/*.plist file (a dict of numbers). It emits for
 * the file's duration (-1 means for ever) and, unless looping, removes itself once the last
 * particle has died.
 */
public class ParticleNode extends UiActor {
    /**
     * Parsed values per resolved path, shared by every node and never cleared; a missing file is
     * cached as an empty map, so all defaults apply and the file is not read again.
     */
    static final ObjectMap<String, ObjectMap<String, String>> CACHE = new ObjectMap<>();

    static class Particle {
        float x, y, vx, vy, age, life;
    }

    /**
     * Unordered, so removeIndex moves the last particle into the gap instead of shifting the rest;
     * the typed items array allows direct indexing.
     */
    final Array<Particle> particles = new Array<>(false, 16, Particle.class);
    int maxParticles;
    float duration, life, lifeVar, speed, speedVar, angle, angleVar, startSize, endSize,
            gravityX, gravityY, sourceVarX, sourceVarY;
    float[] startColor = new float[4], endColor = new float[4];
    String textureName;
    boolean looping = false, finished = false;
    float elapsed = 0f, emitCounter = 0f;
    private Drawable texture;

    public ParticleNode(String file) {
        ObjectMap<String, String> v = load(resolve(file));
        maxParticles = (int) num(v, "maxParticles", 20);
        duration = num(v, "duration", -1);
        life = num(v, "particleLifespan", 1);
        lifeVar = num(v, "particleLifespanVariance", 0);
        speed = num(v, "speed", 100);
        speedVar = num(v, "speedVariance", 0);
        angle = num(v, "angle", 90);
        angleVar = num(v, "angleVariance", 180);
        startSize = num(v, "startParticleSize", 16);
        // The finish size and colours default to the start values, so an emitter without finish
        // keys keeps them constant.
        endSize = num(v, "finishParticleSize", startSize);
        gravityX = num(v, "gravityx", 0);
        gravityY = num(v, "gravityy", 0);
        sourceVarX = num(v, "sourcePositionVariancex", 0);
        sourceVarY = num(v, "sourcePositionVariancey", 0);
        String[] ch = {"Red", "Green", "Blue", "Alpha"};
        for (int i = 0; i < 4; i++) {
            startColor[i] = num(v, "startColor" + ch[i], 1);
            endColor[i] = num(v, "finishColor" + ch[i], startColor[i]);
        }
        textureName = v.get("textureFileName", "particle.png");
    }

    /**
     * "ribbon" and "ribbon.plist" both mean res/particles/ribbon.plist.
     */
    static String resolve(String file) {
        if (!file.endsWith(".plist")) file = file + ".plist";
        if (!file.startsWith("res/")) file = "res/particles/" + file;
        return file;
    }

    static ObjectMap<String, String> load(String path) {
        ObjectMap<String, String> values = CACHE.get(path);
        if (values != null) return values;
        values = new ObjectMap<>();
        FileHandle fh = Gdx.files.internal(path);
        if (fh.exists()) {
            XmlReader.Element dict = new XmlReader().parse(fh).getChildByName("dict");
            // The dict's children alternate key and value and are read in pairs; an unpaired
            // trailing child is ignored.
            for (int i = 0; i + 1 < dict.getChildCount(); i += 2)
                values.put(dict.getChild(i).getText(), dict.getChild(i + 1).getText());
        }
        CACHE.put(path, values);
        return values;
    }

    static float num(ObjectMap<String, String> v, String key, float def) {
        String s = v.get(key);
        // A value that is not a number makes Float.parseFloat throw NumberFormatException.
        return s != null ? Float.parseFloat(s.trim()) : def;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Particles leave at an angle between min and max degrees.
     */
    public void setAngle(float min, float max) {
        // For example, min 30 and max 150 give angle 90 and angleVar 60.
        angle = (min + max) * 0.5f;
        angleVar = (max - min) * 0.5f;
    }

    public int getParticleCount() {
        return particles.size;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected void onActivate() {
        // Registers the node so that Scene.onUpdate calls onSizeChanged with the frame time.
        acquireEventHandle();
    }

    /**
     * The per-frame step.
     */
    @Override
    public void onSizeChanged(float dt) {
        step(dt);
    }

    void step(float dt) {
        if (finished) return;
        elapsed += dt;
        // Looping wraps elapsed back into one duration, so emission never ends.
        if (looping && duration > 0 && elapsed >= duration) elapsed -= duration;
        boolean emitting = duration < 0 || elapsed < duration;
        if (emitting && life > 0) {
            // The rate keeps about maxParticles alive: 20 particles with life 1 emit 20 per
            // second, so a 0.016 s frame adds 0.32 and one particle leaves roughly every third
            // frame.
            emitCounter += maxParticles / life * dt;
            while (emitCounter >= 1 && particles.size < maxParticles) {
                emitCounter--;
                emit();
            }
            // Capping the counter at one stops credit from piling up while the pool is full, so
            // freed slots refill gradually rather than in a burst.
            if (emitCounter > 1) emitCounter = 1;
        }
        // Walking backwards keeps the unordered removal correct, because the particle swapped into
        // slot i has already been stepped.
        for (int i = particles.size - 1; i >= 0; i--) {
            Particle p = particles.items[i];
            p.age += dt;
            if (p.age >= p.life) {
                particles.removeIndex(i);
                continue;
            }
            p.vx += gravityX * dt;
            p.vy += gravityY * dt;
            p.x += p.vx * dt;
            p.y += p.vy * dt;
        }
        // finished makes every later step return at once.
        if (!emitting && particles.size == 0) {
            finished = true;
            dispose();
        }
    }

    void emit() {
        Particle p = new Particle();
        // The 0.01 floor keeps the lifetime positive, so age divided by life in onDraw is always
        // defined.
        p.life = Math.max(0.01f, life + lifeVar * MathUtils.random(-1f, 1f));
        float a = (angle + angleVar * MathUtils.random(-1f, 1f)) * MathUtils.degreesToRadians;
        float s = speed + speedVar * MathUtils.random(-1f, 1f);
        p.vx = MathUtils.cos(a) * s;
        p.vy = MathUtils.sin(a) * s;
        p.x = sourceVarX * MathUtils.random(-1f, 1f);
        p.y = sourceVarY * MathUtils.random(-1f, 1f);
        particles.add(p);
    }

    @Override
    public void onDraw(DrawContext context) {
        if (particles.size == 0 || stage == null) return;
        // The texture is fetched lazily and fetched again each frame while the lookup returns
        // null.
        if (texture == null) texture = stage.assets.getDrawable("res/particles/" + textureName);
        if (texture == null) return;
        // Only the matrix translation and the node's own scale are applied, so particles are not
        // rotated.
        float ox = transform.matrix.m02, oy = transform.matrix.m12;
        float sx = transform.scaleX, sy = transform.scaleY;
        for (int i = 0; i < particles.size; i++) {
            Particle p = particles.items[i];
            float t = p.age / p.life;
            float size = startSize + (endSize - startSize) * t;
            context.batch.setColor(
                    startColor[0] + (endColor[0] - startColor[0]) * t,
                    startColor[1] + (endColor[1] - startColor[1]) * t,
                    startColor[2] + (endColor[2] - startColor[2]) * t,
                    (startColor[3] + (endColor[3] - startColor[3]) * t) * combinedAlpha);
            texture.draw(context.batch, ox + (p.x - size * 0.5f) * sx, oy + (p.y - size * 0.5f) * sy, size * sx, size * sy);
        }
        // Resets the batch colour so that later draws are not tinted.
        context.batch.setColor(1, 1, 1, 1);
    }
}
