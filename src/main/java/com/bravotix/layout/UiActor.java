/*
 * Keeps one node of a UI tree: a LayoutState transform, color and alpha, an ordered child list,
 * optional listeners, and handles registered with the Scene that was current when it was built.
 * Each frame, updateHierarchy runs from a root downward and combines every visible actor's
 * transform and alpha with its parent's. It also repacks the color when that changed and re-sorts
 * children by zIndex when flagged. draw then walks the same tree and either culls against the
 * viewport, masks children through the stencil buffer by a background actor, scissors them by clip
 * insets, or draws them plainly. A child added under an active parent is activated top-down
 * (onActivate first, then its children), and a removed child is deactivated bottom-up. Setters
 * bump transform.version and fire notifications only when a value really changes, and dispose
 * tears down listeners, children, handles and the parent link.
 */
package com.bravotix.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Comparator;

import unnamed.ActorManager;
import unnamed.Tween;

public class UiActor {
    /**
     * Subtracts z values, so children sort by ascending zIndex and a higher zIndex comes later in
     * the array, which means it is drawn over lower ones.
     */
    public static final Comparator<UiActor> Z_ORDER = (o1, o2) -> o1.zIndex - o2.zIndex;
    /**
     * When non-null, dispose asks actorManager to release the loaders bound to this actor.
     */
    public LongMap<Tween> boundLoaders = null;
    public int generation = 1;
    public ActorManager actorManager = null;
    public Object userData = null;
    /**
     * Holds position, size, origin, scale, rotation, extents and the combined matrix; every setter
     * that changes one of these increments its version.
     */
    public LayoutState transform = new LayoutState();
    public ClipBinding clipBinding = null;
    public boolean enabled = true, visible = true;
    public float styledWidth = 0f, styledHeight = 0f;
    public boolean disposed = false;
    /**
     * All three are set to Scene.CURRENT by the constructor; dispose clears stage only.
     */
    public Scene stage, director, root;
    public HandleRegistry handleRegistry;
    public ObjectMap<String, UiActor> namedChildren;
    public LocalizedText text;
    public UiActor parent;
    /**
     * One rectangle shared by every instance and reused by draw for the viewport test, so its
     * contents are only meaningful inside a single draw call.
     */
    static Rectangle scratchBounds = new Rectangle();
    protected ActionInstance renderer = null;
    protected Handle eventHandle = null;
    /**
     * Array order is draw order; updateHierarchy re-sorts it by zIndex when orderDirty is set.
     */
    protected Array<UiActor> children = new Array<>(true, 0, UiActor.class);
    /**
     * alpha is this actor's own value, while combinedAlpha is the product along the parent chain.
     * For example, alpha 0.5 under a parent whose combined alpha is 0.5 gives 0.25.
     */
    protected float alpha = 1f, combinedAlpha = 1f;
    /**
     * colorDirty is set by setColor and setAlpha, and orderDirty by zIndex or parent changes;
     * updateHierarchy consumes both.
     */
    protected boolean colorDirty = true, orderDirty = true;
    /**
     * color is read as 0xRRGGBB by the packing in updateHierarchy; cachedVersion receives
     * transform.tint in resetCache.
     */
    protected int color = 0xffffff,
            cachedVersion = 0,
            zIndex = 0;
    /**
     * Stays -1 until the first updateHierarchy packs alpha and color.
     */
    protected int packedColor = -1;
    /**
     * inverted flips the stencil mask in drawWithBackgroundMask, so children show outside the
     * background's shape instead of inside it.
     */
    protected boolean inverted = false, debug = false;
    /**
     * When set and visible, draw routes through the stencil mask instead of the plain or scissor
     * paths.
     */
    protected UiActor background;
    protected String name;
    protected int styleIndex;
    protected LocalizedText lastText;
    /**
     * A cap of 0 or below means no cap; setSize, setWidth and setHeight clamp to a positive cap.
     */
    float maxWidth, maxHeight;
    /**
     * The index of the chain group (LinkedChainGroup) this actor follows, -1 for none.
     */
    int followIndex = -1;
    /**
     * Null until setClip creates it; draw only scissors when it exists and is enabled.
     */
    ClipState clipState;
    /**
     * active is true between activate and deactivate. When clipEnabled is true, draw skips actors
     * whose bounds lie fully outside the viewport.
     */
    private boolean active = false, clipEnabled = false;
    private Handle touchHandle;
    private Array<DisposeListener> disposeListeners;
    private Array<TransformListener> transformListeners;
    private Array<UpdateListener> updateListeners;

    /**
     * An actor built while no Scene is current has null stage, actorManager and handleRegistry,
     * and the methods that use them need those set.
     */
    public UiActor() {
        stage = director = root = Scene.CURRENT;
        if (stage != null) {
            actorManager = stage.actorManager;
            handleRegistry = stage.handleRegistry;
        }
    }

    /**
     * The active guard makes repeated calls no-ops. Children are deactivated before this actor's
     * own onDeactivate, which is the reverse of activate's order.
     */
    private void deactivate() {
        if (active) {
            active = false;
            if (children.size > 0) for (int i = 0; i < children.size; i++) children.items[i].deactivate();
            onDeactivate();
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** False while onActivate builds the actor: what it sets then is its start, not a change. */
    boolean isActive() {
        return active;
    }

    public float getOriginYOffset() {
        return transform.originY;
    }

    public float getOriginX() {
        return transform.originX;
    }

    public float getHeight() {
        return transform.height;
    }

    /**
     * Creates and registers the handle once. If the handle was returned to the pool (pooled flag),
     * it is reclaimed, its data and extra are cleared, and it is registered again. A live,
     * unpooled handle is left as it is.
     */
    public void acquireEventHandle() {
        if (eventHandle == null) {
            eventHandle = new Handle();
            eventHandle.owner = this;
            handleRegistry.register(eventHandle);
        } else if (eventHandle.pooled) {
            eventHandle.owner = this;
            eventHandle.pooled = false;
            eventHandle.data = null;
            eventHandle.extra = null;
            handleRegistry.register(eventHandle);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Only marks the color dirty; packedColor is rebuilt in the next updateHierarchy.
     */
    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            colorDirty = true;
        }
    }

    /**
     * Bumps the version and notifies transform listeners only on a real change; the matrix itself
     * is recombined later by updateHierarchy or updateTransformChain.
     */
    public void setPosition(float x, float y) {
        LayoutState t = this.transform;
        if (t.x != x || t.y != y) {
            t.x = x;
            t.y = y;
            t.version++;
            notifyTransformChanged();
        }
    }

    public void moveInto(UiActor group) {
        setParent(group, true);
    }

    /**
     * Listeners run in the order they were added.
     */
    public void notifyTransformChanged() {
        if (transformListeners != null) {
            for (int i = 0; i < transformListeners.size; i++) {
                transformListeners.items[i].onTransformChanged(this);
            }
        }
    }

    /**
     * Refreshes the matrix chain first, then maps the local point (width times scaled width,
     * height times scaled height) to stage space. For example, width 100 with extentX 0.5 maps
     * local x 50. When sized is false, both factors are 0 and the result is the stage position of
     * local (0, 0).
     */
    public Vector2 getScaledOrigin() {
        updateTransformChain();
        Vector2 out = new Vector2();
        transform.matrix.transformInto(transform.width * getScaledWidth(), transform.height * getScaledHeight(), out);
        return out;
    }

    public boolean hasVisibleRenderer() {
        if (renderer != null) {
            return renderer.visible;
        }
        return false;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Unlike setPosition, this bumps the version without notifying transform listeners or setting
     * transformDirty.
     */
    public void setOrigin(float originX, float originY) {
        LayoutState t = this.transform;
        if (t.originX != originX || t.originY != originY) {
            t.originX = originX;
            t.originY = originY;
            t.version++;
        }
    }

    public UiActor getBackground() {
        return background;
    }

    public int getZIndex() {
        return zIndex;
    }

    public int getColor() {
        return color;
    }

    /**
     * Called after updateHierarchy has used colorDirty, so the next pass repacks only after a new
     * color or alpha change; it also records transform.tint into cachedVersion.
     */
    protected void resetCache() {
        colorDirty = false;
        cachedVersion = transform.tint;
    }

    public float getRotation() {
        return transform.rotation;
    }

    /**
     * Walks up to the root. Any hidden or disabled ancestor makes the actor count as not visible,
     * even when its own flags are on.
     */
    public boolean isEffectivelyVisible() {
        if (!isVisible()) return false;
        UiActor a = parent;
        while (a != null) {
            if (!a.isVisible()) return false;
            a = a.parent;
        }
        return true;
    }

    // Writes the background into the stencil buffer, then draws the children only where the stencil matches.
    protected void drawWithBackgroundMask(DrawContext context) {
        // Flushes so geometry batched before this point is drawn without the stencil state set up
        // below.
        context.flush();
        Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
        // Color writes are off, so drawing the background only writes stencil values and paints
        // nothing.
        Gdx.gl.glColorMask(false, false, false, false);
        Gdx.gl.glStencilMask(0xFF);
        // Inverted clears the stencil to 1 and the background writes 0 there, so children pass
        // outside the shape. Otherwise the stencil is cleared to 0 and the background writes 1.
        if (inverted) {
            Gdx.gl.glClearStencil(1);
            Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
            Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 0, 0xFF);
            Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_REPLACE);
        } else {
            Gdx.gl.glClearStencil(0);
            Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
            Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, 0xFF);
            Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_REPLACE);
        }
        background.draw(context);
        context.flush();
        // Stencil writes are now frozen, and only fragments whose stencil equals 1 pass, so
        // children are cut to the mask.
        Gdx.gl.glStencilMask(0x00);
        Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 0xFF);
        Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
        Gdx.gl.glColorMask(true, true, true, true);
        UiActor[] items = this.children.items;
        for (int i = 0; i < this.children.size; i++) {
            // The background is skipped here if it is also in the child list, because it has
            // already been drawn into the stencil.
            if (items[i].isVisible() && items[i] != background) items[i].draw(context);
        }
        context.flush();
        Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
    }

    public float getY() {
        return transform.y;
    }

    /**
     * Marks the clip rectangle for recomputation, then notifies the clip binding's listener, then
     * the update listeners, and only then calls onLayout.
     */
    protected void notifySizeChanged() {
        if (clipState != null) clipState.dirty = true;
        if (clipBinding != null && clipBinding.listener != null) clipBinding.listener.onClipped(this);
        if (updateListeners != null) for (int i = 0; i < updateListeners.size; i++)
            updateListeners.items[i].onUpdated(this);
        onLayout();
    }

    /**
     * Returns null when this actor has no children or the actor is not among them (indexOf with
     * identity false compares by equals). Deactivation runs while the parent link is still set,
     * and onRemoved runs after the actor is out of the list. The removed actor is not disposed.
     */
    protected UiActor removeChild(UiActor actor) {
        if (this.children.size == 0) return null;
        int idx = this.children.indexOf(actor, false);
        if (idx == -1) return null;
        actor.deactivate();
        actor.parent = null;
        if (actor.transform != null) actor.transform.childIndex = -1;
        this.children.removeIndex(idx);
        actor.onRemoved();
        return actor;
    }

    /**
     * Reads the enabled field, which setEnabled does not change, since setEnabled toggles
     * transform.sized.
     */
    public boolean isVisible() {
        return visible && enabled;
    }

    /**
     * Clamps before comparing, so with maxWidth 200 a request of 300 stores 200. A clamped value
     * that equals the current size triggers nothing.
     */
    public void setSize(float width, float height) {
        LayoutState t = this.transform;
        if (this.maxWidth > 0 && width > this.maxWidth) width = this.maxWidth;
        if (this.maxHeight > 0 && height > this.maxHeight) height = this.maxHeight;
        if (t.width != width || t.height != height) {
            t.width = width;
            t.height = height;
            t.version++;
            notifySizeChanged();
        }
    }

    /**
     * Delegates to actorManager.place with -1 and does not touch the parent link here.
     */
    public void remove() {
        actorManager.place(this, -1);
    }

    /**
     * onActivate runs before the children are activated and before active becomes true, so during
     * it isActive() is false for this actor and for its parent-to-be children.
     */
    void activate() {
        onActivate();
        if (children.size > 0) for (int i = 0; i < this.children.size; i++) children.items[i].activate();
        active = true;
    }

    @Override
    public String toString() {
        String cn = getClass().getSimpleName();
        return name != null ? cn + ", name:" + name : cn;
    }

    /**
     * Recurses to the root first, so each ancestor's matrix is current before it is combined into
     * its child. The root's own matrix is left as it is. The cost grows with depth, and every
     * coordinate query calls this.
     */
    public void updateTransformChain() {
        if (this.parent != null) {
            this.parent.updateTransformChain();
            transform.combine(this.parent.transform);
        }
    }

    public float getWidth() {
        return transform.width;
    }

    /**
     * A root is combined with the identity and keeps its own alpha. A child multiplies its alpha
     * by the parent's combined alpha. Hidden children are skipped, so their combined matrix and
     * alpha stay stale until they become visible again.
     */
    public void updateHierarchy() {
        int previousA = (int)(combinedAlpha * 0xff);
        if (parent != null) {
            transform.combine(parent.transform);
            combinedAlpha = alpha * parent.combinedAlpha;
        } else {
            transform.combine(LayoutState.IDENTITY);
            combinedAlpha = alpha;
        }
        int a = (int)(combinedAlpha * 0xff);
        // Repacks when the 8-bit alpha changed (0.5 gives 127 because of truncation) or a color or
        // alpha setter ran. For example, color 0x112233 at full alpha packs to 0xFF332211.
        if (previousA != a || colorDirty) {
            colorDirty = true;
            // Alpha in the top byte, red and blue swapped
            packedColor = (a << 24) | ((color & 0xFF) << 16) | (color & 0xFF00) | ((color & 0xFF0000) >> 16);
        }
        resetCache();
        if (orderDirty) {
            orderDirty = false;
            // Sorts once per dirty flag rather than every frame.
            children.sort(Z_ORDER);
        }
        UiActor[] items = children.items;
        int size = children.size;
        for (int i = 0; i < size; i++) {
            UiActor child = items[i];
            if (child.isVisible()) child.updateHierarchy();
        }
    }

    /**
     * Returns extentX only while transform.sized is on, and 0 otherwise.
     */
    public float getScaledWidth() {
        LayoutState t = transform;
        return t.sized ? t.extentX : 0f;
    }

    public float getX() {
        return transform.x;
    }

    public float getStyledHeight() {
        return styledHeight;
    }

    /**
     * Throws if the actor already has a parent. The child is appended at the end, and only a
     * nonzero zIndex marks the order dirty. The child is activated at once if this actor is
     * already active.
     */
    public UiActor addChild(UiActor actor) {
        if (actor.parent != null) throw new FuiException("add child failed: parent not null");
        this.children.add(actor);
        actor.parent = this;
        actor.onParentChanged(this);
        if (actor.zIndex != 0) orderDirty = true;
        if (active) actor.activate();
        return actor;
    }

    /**
     * Children are deactivated and disposed, not just detached. Clearing first makes each child's
     * removeChild call on this parent a no-op.
     */
    public void clearChildren() {
        if (children.size > 0) {
            UiActor[] arr = children.toArray();
            children.clear();
            for (int i = 0; i < arr.length; i++) {
                // Deactivation comes before dispose, so each child's onDeactivate runs before its
                // onDispose.
                arr[i].deactivate();
                if (arr[i].transform != null) arr[i].transform.childIndex = -1;
                arr[i].dispose();
            }
        }
    }

    /**
     * Sets transformDirty so the matrix is rebuilt on the next combine; no transform listener is
     * notified.
     */
    public void setScale(float scaleX, float scaleY) {
        LayoutState t = this.transform;
        if (t.scaleX != scaleX || t.scaleY != scaleY) {
            transform.scaleX = scaleX;
            transform.scaleY = scaleY;
            transform.transformDirty = true;
            transform.version++;
        }
    }

    /**
     * The viewport test uses the matrix translation with the unscaled width and height. For
     * example, with viewport x 0 and width 800, an actor at x 900 gives 0 + 800 < 900, so it is
     * skipped. Bounds that only touch the viewport edge are still drawn.
     */
    public void draw(DrawContext context) {
        if (clipEnabled) {
            scratchBounds.set(transform.matrix.m02, transform.matrix.m12, getWidth(), getHeight());
            Rectangle vp = stage.getViewport();
            if (vp.x > scratchBounds.x + scratchBounds.width || vp.x + vp.width < scratchBounds.x ||
                    vp.y > scratchBounds.y + scratchBounds.height || vp.y + vp.height < scratchBounds.y) return;
        }
        // In the mask path, this actor's own onDraw is not called; only its children are drawn
        // through the stencil.
        if (background != null && background.isVisible()) {
            drawWithBackgroundMask(context);
        } else if (clipState != null && clipState.enabled) {
            onDraw(context);
            // The scissor is rebuilt on every draw, so clearing dirty here only records that it is
            // up to date.
            clipState.dirty = false;
            Vector2 topRight = transform.matrix.transform(transform.width, transform.height);
            AuditLog.computeScissor(
                    transform.matrix.m02 + clipState.left,
                    transform.matrix.m12 + clipState.bottom,
                    topRight.x - transform.matrix.m02 - clipState.right,
                    topRight.y - transform.matrix.m12 - clipState.top,
                    context.clipStack,
                    clipState.scissor);
            // Flushes so earlier batched draws are not cut by the scissor pushed next.
            context.flush();
            // ScissorStack.pushScissors returns false when the area is empty, and then nothing was
            // pushed, so returning without a pop keeps the stack balanced.
            if (!ScissorStack.pushScissors(clipState.scissor)) return;
            UiActor[] items = children.items;
            for (int i = 0; i < children.size; i++)
                if (items[i].isVisible()) items[i].draw(context);
            // Flushes before popping so the children's batched geometry is drawn while the scissor
            // is still active.
            context.flush();
            ScissorStack.popScissors();
        } else {
            onDraw(context);
            UiActor[] items = children.items;
            for (int i = 0; i < children.size; i++)
                if (items[i].isVisible()) items[i].draw(context);
        }
    }

    public void setY(float y) {
        LayoutState t = this.transform;
        if (t.y != y) {
            t.y = y;
            t.version++;
            notifyTransformChanged();
        }
    }

    public final Array<UiActor> getChildren() {
        return children;
    }

    public void setWidth(float width) {
        if (this.maxWidth > 0 && width > this.maxWidth) width = this.maxWidth;
        LayoutState t = this.transform;
        if (t.width != width) {
            t.width = width;
            t.version++;
            notifySizeChanged();
        }
    }

    public void setX(float x) {
        LayoutState t = this.transform;
        if (t.x != x) {
            t.x = x;
            t.version++;
            notifyTransformChanged();
        }
    }

    /**
     * The disposed flag is set first, so a re-entrant call from a listener or from a child's
     * removal returns at once.
     */
    public void dispose() {
        if (disposed) return;
        disposed = true;
        if (clipBinding != null) {
            clipBinding.release();
            clipBinding = null;
        }
        // The field is cleared before the callbacks run, so a listener that removes itself or adds
        // a listener does not alter this loop; each slot is nulled after its call.
        Array<DisposeListener> listeners = disposeListeners;
        if (listeners != null) {
            disposeListeners = null;
            for (int i = 0; i < listeners.size; i++) {
                listeners.items[i].onDisposed(this);
                listeners.items[i] = null;
            }
        }
        updateListeners = null;
        transformListeners = null;
        // Copies and clears the list first, so each child's own dispose finds nothing to remove
        // from this actor.
        if (children.size > 0) {
            UiActor[] ch = children.toArray();
            children.clear();
            for (int i = 0; i < ch.length; i++) {
                UiActor ca = ch[i];
                ca.deactivate();
                if (ca.transform != null) ca.transform.childIndex = -1;
                ca.dispose();
            }
        }
        namedChildren = null;
        // onDispose runs after the children and listeners are gone but before handles are
        // unregistered and the parent link is dropped.
        onDispose();
        if (boundLoaders != null) actorManager.releaseLoaders(this);
        if (stage != null) {
            // Handles are unregistered only when a stage exists, since both registries are reached
            // through it or were taken from it.
            if (renderer != null) stage.actionRunner.cancel(this);
            if (eventHandle != null) {
                handleRegistry.unregister(eventHandle);
                eventHandle = null;
            }
            if (touchHandle != null) {
                stage.pendingTouchRegistry.unregister(touchHandle);
                touchHandle = null;
            }
        }
        // The parent's removeChild deactivates this actor and calls onRemoved after the rest of
        // the teardown.
        if (parent != null) {
            parent.removeChild(this);
            parent = null;
        }
        stage = null;
    }

    public float getScaledHeight() {
        LayoutState t = transform;
        return t.sized ? t.extentY : 0f;
    }

    /**
     * Forwards to the child named "title", which repeats this lookup among its own named children.
     * Without such a child nothing happens.
     */
    public void setTitle(String rawValue) {
        if (namedChildren != null && namedChildren.containsKey("title")) {
            UiActor ch = namedChildren.get("title");
            ch.setTitle(rawValue);
        }
    }

    /**
     * A same-parent call is a no-op. With keepWorldPosition, the new position is computed through
     * newParent before the old link is dropped, so newParent must be non-null. addChild then
     * activates this actor again if the new parent is active.
     */
    public void setParent(UiActor newParent, boolean keepWorldPosition) {
        if (this.parent == newParent) return;
        if (keepWorldPosition) setPositionFromVector2(newParent.convertOriginTo(this));
        if (this.parent != null) {
            this.parent.removeChild(this);
            this.parent = null;
        }
        transform.version++;
        // Set unconditionally, so the new parent re-sorts even when this actor's zIndex is 0.
        newParent.orderDirty = true;
        newParent.addChild(this);
        if (renderer != null) stage.actionRunner.dirty = true;
    }

    /**
     * Looks the key up without forcing a new LocalizedText and without updating lastText.
     */
    public LocalizedText setTextKey(String s) {
        return setTextBinding(s, false, false);
    }

    /**
     * Always bumps the version, even when the extents are unchanged.
     */
    public void setOffset(float extentX, float extentY) {
        LayoutState t = transform;
        t.extentX = extentX;
        t.extentY = extentY;
        t.version++;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Only stores the caps and does not re-clamp the current size; they apply from the next size
     * setter.
     */
    public void setMaxSize(float maxWidth, float maxHeight) {
        if (this.maxWidth != maxWidth || this.maxHeight != maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }

    public void setName(String v) {
        this.name = v;
    }

    public UiActor addChildFromPool(String kindPath) {
        return addChild(this.stage.factory.create(kindPath));
    }

    /**
     * Same as addChild but at a given position, which libGDX's Array.insert rejects when it is
     * beyond the current size.
     */
    public UiActor insertChild(UiActor actor, int position) {
        if (actor.parent != null) throw new FuiException("add child failed: parent not null");
        this.children.insert(position, actor);
        if (actor.zIndex != 0) orderDirty = true;
        actor.parent = this;
        actor.onParentChanged(this);
        if (active) actor.activate();
        return actor;
    }

    public void setRotation(float degrees) {
        LayoutState t = this.transform;
        if (t.rotation != degrees) {
            t.rotation = degrees;
            t.transformDirty = true;
            t.version++;
        }
    }

    /**
     * Flags the parent so its next updateHierarchy re-sorts the siblings.
     */
    public void setZIndex(int z) {
        if (this.zIndex != z) {
            this.zIndex = z;
            if (parent != null) this.parent.orderDirty = true;
            if (renderer != null) stage.actionRunner.dirty = true;
        }
    }

    public void setHeight(float height) {
        if (this.maxHeight > 0 && height > this.maxHeight) height = this.maxHeight;
        LayoutState t = transform;
        if (t.height != height) {
            t.height = height;
            t.version++;
            notifySizeChanged();
        }
    }

    /**
     * Clamps to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
     */
    public void setAlpha(float alpha) {
        if (alpha < 0) alpha = 0;
        if (alpha > 1) alpha = 1;
        if (this.alpha != alpha) {
            this.alpha = alpha;
            colorDirty = true;
        }
    }

    public void setPositionFromVector2(Vector2 pos) {
        setPosition(pos.x, pos.y);
    }

    /**
     * Sets visibility and touchability only; it does not call activate or deactivate.
     */
    public void setActive(boolean active) {
        setVisible(active);
        setTouchable(active);
    }

    public void moveBy(float x, float y) {
        translate(x, y);
    }

    public void translate(float translationX, float translationY) {
        if (translationX != 0 || translationY != 0) {
            LayoutState t = this.transform;
            t.x += translationX;
            t.y += translationY;
            t.version++;
            notifyTransformChanged();
        }
    }

    /**
     * Passes the loader first, while bindLoader passes this actor first, so the two reach
     * different bind overloads.
     */
    public Tween attachLoader(Tween loader) {
        actorManager.bind(loader, this);
        return loader;
    }

    public void addChildNamed(String kind) {
        addChild(stage.factory.createNamed(kind));
    }

    public ActionInstance addActionOnly(ActionSpec spec) {
        return stage.actionRunner.start(this, spec, false);
    }

    /**
     * Refreshes both chains (the target's through getScaledOrigin), then maps the target's scaled
     * origin from stage space into this actor's local space.
     */
    public Vector2 convertOriginTo(UiActor target) {
        updateTransformChain();
        Vector2 scaledOrigin = target.getScaledOrigin();
        transform.matrix.inverseTransformInto(scaledOrigin.x, scaledOrigin.y, scaledOrigin);
        return scaledOrigin;
    }

    /**
     * The name and position are applied first, and max size before size so the cap clamps the
     * styled size. setWidth(style.width) runs after setSize, so the width that remains is
     * style.width, clamped.
     */
    void applyStyle(ActorStyle style) {
        this.name = style.name;
        styleIndex = style.styleIndex;
        setPosition(style.x, style.y);
        if (style.maxSize != null) setMaxSize(style.maxSize.width, style.maxSize.height);
        // The styledWidth and styledHeight fields receive the size values. The transform origin
        // is set separately below.
        if (style.size != null) setSize(styledWidth = style.size.x, styledHeight = style.size.y);
        if (style.origin != null) setOrigin(style.origin.x, style.origin.y);
        if (style.scale != null) setScale(style.scale.x, style.scale.y);
        if (style.offset != null) setOffsetAndEnabled(style.offset.x, style.offset.y, style.offsetEnabled);
        setRotation(style.rotation);
        setAlpha(style.alpha);
        setWidth(style.width);
        setDebug(style.debug);
        setEnabled(style.enabled);
    }

    /**
     * Toggles transform.sized, which gates getScaledWidth and getScaledHeight. It does not change
     * the enabled field that isVisible reads.
     */
    public void setEnabled(boolean enabled) {
        if (transform.sized != enabled) {
            transform.sized = enabled;
            transform.version++;
        }
    }

    /**
     * Takes x and y as fractions of the width and height; (0.5, 0.5) gives the stage position of
     * the centre.
     */
    public Vector2 toScaledSize(float x, float y) {
        updateTransformChain();
        Vector2 result = new Vector2();
        transform.matrix.transformInto(transform.width * x, transform.height * y, result);
        return result;
    }

    public void setOffsetAndEnabled(float x, float y, boolean enabled) {
        setOffset(x, y);
        setEnabled(enabled);
    }

    /**
     * Follows the same create-or-reclaim steps as acquireEventHandle, but registers with the
     * stage's pendingTouchRegistry.
     */
    public void registerTouchHandle() {
        if (touchHandle == null) {
            touchHandle = new Handle();
            touchHandle.owner = this;
            stage.pendingTouchRegistry.register(touchHandle);
        } else if (touchHandle.pooled) {
            touchHandle.owner = this;
            touchHandle.pooled = false;
            touchHandle.data = null;
            touchHandle.extra = null;
            stage.pendingTouchRegistry.register(touchHandle);
        }
    }

    public void bindLoader(Tween loader) {
        actorManager.bind(this, loader);
    }

    public ActionInstance addAction(ActionSpec spec, boolean overwritePrevious) {
        return stage.actionRunner.start(this, spec, overwritePrevious);
    }

    /**
     * Starts the action with overwrite, forces it active, not passThrough and enabled, then calls the
     * runner's update immediately.
     */
    public ActionInstance addActionChained(ActionSpec spec) {
        ActionInstance i = stage.actionRunner.start(this, spec, true);
        i.active = true;
        i.passThrough = false;
        i.enabled = true;
        // Running the update here lets the new action take effect before the next frame's update.
        stage.actionRunner.update();
        return i;
    }

    public void setOriginBoth(float v) {
        setOrigin(v, v);
    }

    // The hit area grows on every side by the inverse of hitScale
    public boolean hitTest(float stageX, float stageY) {
        // Uses the matrix from the last combine; this method does not call updateTransformChain
        // first.
        Vector2 lc = transform.matrix.inverseTransform(stageX, stageY);
        float lx = lc.x, ly = lc.y;
        // With hitScale 0.5, pad is 1, so the area grows by a full width and height on every side;
        // with hitScale 1, pad is 0 and the area is the bounds exactly.
        float pad = (1f / transform.hitScale - 1f);
        float hitPadX = transform.width * pad;
        float hitPadY = transform.height * pad;
        return lx >= -hitPadX && lx < transform.width + hitPadX &&
                ly >= -hitPadY && ly <= transform.height + hitPadY;
    }

    /**
     * A new ClipBinding replaces any earlier one. The second hook's cast requires the drawable to
     * also be a ComponentFactory, otherwise a ClassCastException is thrown after the first hook
     * has run.
     */
    void applyDrawable(DrawableSpec spec) {
        Drawable drawable = spec.drawable;
        if (drawable != null) {
            clipBinding = new ClipBinding(this);
            clipBinding.bind(drawable, spec);
            onDrawableApplied(drawable);
            onDrawableApplied((ComponentFactory) drawable);
        }
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setRendererEnabled(boolean enabled) {
        if (renderer != null) renderer.setEnabled(enabled);
    }

    public void removeNamedChild(String name) {
        if (namedChildren != null) namedChildren.remove(name);
    }

    /**
     * The arrays are created lazily, kept ordered and not deduplicated, and the remove methods
     * drop the first entry that matches by identity.
     */
    public void addTransformListener(TransformListener listener) {
        if (transformListeners == null)
            transformListeners = new Array<>(true, 4, TransformListener.class);
        transformListeners.add(listener);
    }

    public UpdateListener addUpdateListener(UpdateListener listener) {
        if (updateListeners == null) updateListeners = new Array<>(true, 4, UpdateListener.class);
        updateListeners.add(listener);
        return listener;
    }

    public void removeTransformListener(TransformListener listener) {
        if (transformListeners != null) transformListeners.removeValue(listener, true);
    }

    public DisposeListener addDisposeListener(DisposeListener listener) {
        if (disposeListeners == null)
            disposeListeners = new Array<>(true, 4, DisposeListener.class);
        disposeListeners.add(listener);
        return listener;
    }

    public void removeUpdateListener(UpdateListener listener) {
        if (updateListeners != null) updateListeners.removeValue(listener, true);
    }

    public void removeDisposeListener(DisposeListener listener) {
        if (disposeListeners != null) disposeListeners.removeValue(listener, true);
    }

    /**
     * The point is given as fractions of the source's size, mapped to stage space, then mapped
     * into this actor's local space.
     */
    public Vector2 convertPointFrom(UiActor source, float x, float y) {
        updateTransformChain();
        Vector2 pt = source.toScaledSize(x, y);
        transform.matrix.inverseTransformInto(pt.x, pt.y, pt);
        return pt;
    }

    /**
     * Refreshes the chain so the matrix reflects every ancestor before mapping.
     */
    public Vector2 localToStage(float localX, float localY) {
        updateTransformChain();
        Vector2 stg = new Vector2();
        transform.matrix.transformInto(localX, localY, stg);
        return stg;
    }

    /**
     * With overwriteString, a new LocalizedText always wraps the lookup result. Otherwise the
     * current text is kept when its key already matches. With rebind, the result is also stored in
     * lastText.
     */
    public LocalizedText setTextBinding(String key, boolean overwriteString, boolean rebind) {
        if (overwriteString) {
            text = new LocalizedText(this.stage.strings.lookup(key));
        } else {
            if (text == null || !text.key.equals(key))
                text = this.stage.strings.lookup(key);
        }
        if (rebind) lastText = text;
        return text;
    }

    public void setPositionFromVector(Vector2 pos) {
        setPosition(pos.x, pos.y);
    }

    /**
     * Recursion stops at any subtree already at the requested value, and the background child is
     * not changed.
     */
    public void setDebug(boolean debug) {
        if (this.debug != debug) {
            this.debug = debug;
            onDebugChanged();
            if (children.size > 0) for (int i = 0; i < children.size; i++) {
                UiActor v = children.items[i];
                if (background == null || v != background) v.setDebug(debug);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends UiActor> T findByPath(String... path) {
        if (path == null) return null;
        UiActor current = this;
        for (int i = 0; i < path.length; i++) {
            if (current.namedChildren == null) return null;
            current = current.namedChildren.get(path[i]);
            if (current == null) return null;
        }
        return (T) current;
    }

    /**
     * Effects (particles, streaks) are children that clearEffects removes again.
     */
    public UiActor addEffect(UiActor effect) {
        return addChild(effect);
    }

    public void clearEffects() {
        // Iterates over a copy because each child's dispose removes it from this list.
        for (UiActor child : children.toArray())
            if (child instanceof ParticleNode || child instanceof StreakEffect) child.dispose();
    }

    public UiActor findChild(String... path) {
        return findByPath(path);
    }

    /**
     * Builds the package item ("package/item") into this actor: its children become this
     * actor's, at the item's size. Given a package file (".fui"), loads the package instead.
     */
    public UiActor loadLayout(String item) {
        // The ".fui" check wins over any other form of the string, and a null item throws.
        if (item.endsWith(".fui")) stage.loadPackage(item);
        else stage.factory.buildInto(this, item);
        return this;
    }

    /**
     * When the entry has no variants, a replacement is chosen by the text value of the clip
     * binding's source. For kind 1, a per-state override for the current language replaces the
     * variant.
     */
    public String resolveText(Scene.TextEntry entry, String stateName) {
        if (entry == null) return null;
        if (entry.variants.size == 0 && entry.byKind != null && clipBinding != null && clipBinding.source != null)
            entry = entry.byKind.get(clipBinding.source.get(ValueKind.Text));
        if (entry == null) return null;
        String lang = stage.currentLanguage();
        String text = entry.variants.get(lang);
        if (entry.kind == 1 && stage.overrides != null
                && stateName != null) {
            ObjectMap<String, String> sm = stage.overrides.get(stateName);
            if (sm != null && sm.containsKey(lang)) text = sm.get(lang);
        }
        return text;
    }

    public boolean hasNamedChild(String name) {
        return namedChildren != null && namedChildren.containsKey(name);
    }

    /**
     * The parameters arrive as bottom, right, top, left. Marking the state dirty makes the next
     * draw rebuild the scissor.
     */
    public void setClip(boolean clipEnabled, float bottom, float right, float top, float left) {
        if (clipState == null) clipState = new ClipState();
        clipState.enabled = clipEnabled;
        clipState.dirty = true;
        clipState.top = top;
        clipState.bottom = bottom;
        clipState.right = right;
        clipState.left = left;
    }

    public void putNamedChild(String key, UiActor actor) {
        if (namedChildren == null) namedChildren = new ObjectMap<>();
        namedChildren.put(key, actor);
    }

    protected void onDebugChanged() {
    }

    /**
     * After a size change: a group lays its children out again.
     */
    protected void onLayout() {
    }

    public void onParentChanged(UiActor parent) {
    }

    protected void onActivate() {
    }

    public void onCleanup() {
    }

    public void onEvent(Event event) {
    }

    public void onStyleApplied(ActorStyle style) {
    }

    protected void onDrawableApplied(Drawable drawable) {
    }

    public void onDraw(DrawContext context) {

    }

    public boolean onStateChanged(Scene.TextEntry entry, boolean valueEquals) {
        return false;
    }

    public void onNameChanged(String newName) {
    }

    protected void onDeactivate() {
    }

    /**
     * After the actor is taken off its parent.
     */
    protected void onRemoved() {
    }

    public String getDefaultText() {
        return null;
    }

    public void onSizeChanged(float value) {
    }

    protected void onDispose() {

    }

    /**
     * Starts true; setTouchable also mirrors the value onto the renderer.
     */
    private boolean touchable = true;

    public Tween addTween(Tween tween) {
        return attachLoader(tween);
    }

    public Tween addAction(Tween tween) {
        return attachLoader(tween);
    }

    public Tween addAction(unnamed.Action action) {
        return attachLoader((Tween) action);
    }

    /**
     * Drops the running tweens.
     */
    public void clearActions() {
        // Delegates to remove, which calls actorManager.place with -1.
        remove();
    }

    /**
     * Shows a drawable, for the actors that draw one (an image).
     */
    public void setDrawable(Drawable drawable) {
        onDrawableApplied(drawable);
    }

    public Tween runAction(Tween tween) {
        return attachLoader(tween);
    }

    public Tween runTween(Tween tween) {
        return attachLoader(tween);
    }

    public Tween playActions(Tween tween) {
        return attachLoader(tween);
    }

    public void loadScene(String path) {
        loadLayout(path);
    }

    public void loadScreen(String path) {
        loadLayout(path);
    }

    public void loadView(String path) {
        loadLayout(path);
    }

    public void loadPage(String path) {
        loadLayout(path);
    }

    public void loadComponent(String path) {
        loadLayout(path);
    }

    public void addResizeListener(ResizeListener listener) {
        addUpdateListener(listener);
    }

    public void removeResizeListener(ResizeListener listener) {
        removeUpdateListener(listener);
    }

    /**
     * Shows the text in the actor's title child; a label shows it itself.
     */
    public void setText(String text) {
        setTitle(text);
    }

    /**
     * Shows the bound texts (setTextKey) of this actor and its children again, in the language
     * the stage now has.
     */
    public void applyLanguage(String language) {
        // Re-applies the stored text through setText, then recurses into every child whether
        // visible or not.
        if (text != null) setText(text.toString());
        for (int i = 0; i < children.size; i++) children.items[i].applyLanguage(language);
    }

    /**
     * Moves the actor to its parent's end, so it draws over the siblings of its zIndex and takes
     * their touches first.
     */
    public void bringToFront() {
        // Moves the actor to the end of the array without setting orderDirty, so it stays there
        // until some later re-sort.
        if (parent == null) return;
        parent.children.removeValue(this, true);
        parent.children.add(this);
        if (stage != null) stage.actionRunner.dirty = true;
    }

    /**
     * Starts the actor's own animation, for the actors that have one (effects).
     */
    public void play() {
    }

    /**
     * Shows or hides a video button.
     */
    public void setVideoVisible(boolean visible) {
        setVisible(visible);
    }

    /**
     * Adds an image item (or any item) as a child and returns the child.
     */
    public UiActor loadImage(String path) {
        return addChildFromPool(path);
    }

    public UiActor setAnchor(float x, float y, boolean asAnchor) {
        setOffsetAndEnabled(x, y, asAnchor);
        return this;
    }

    public void removeFromParent() {
        if (parent != null) parent.removeChild(this);
    }

    public UiActor getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size;
    }

    public UiActor getChild(int index) {
        return children.get(index);
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setUniformScale(float scale) {
        setScale(scale, scale);
    }

    /**
     * The stage position of this actor's lower left corner.
     */
    public Vector2 getWorldPosition() {
        updateTransformChain();
        return transform.matrix.transformInto(0, 0, new Vector2());
    }

    public Vector2 stageToLocal(float stageX, float stageY) {
        updateTransformChain();
        return transform.matrix.inverseTransformInto(stageX, stageY, new Vector2());
    }

    public boolean hit(float stageX, float stageY) {
        return hitTest(stageX, stageY);
    }

    /**
     * An untouchable actor's handlers get no touches; its children still do.
     */
    public void setTouchable(boolean touchable) {
        // Enables or disables the renderer, which carries the input listeners.
        this.touchable = touchable;
        setRendererEnabled(touchable);
    }

    /**
     * A list takes drags only in its scroll mode.
     */
    public void setInputEnabled(boolean enabled) {
        setTouchable(enabled);
    }

    public boolean isTouchable() {
        return touchable;
    }

    public InputListener addInputListener(InputListener listener) {
        // Starts the listener without overwriting earlier actions, and its enabled state copies
        // touchable at the time it is added.
        addAction(listener, false).setEnabled(touchable);
        return listener;
    }

    public void removeInputListener(InputListener listener) {
        if (renderer != null) renderer.specs.removeValue(listener, true);
    }

    public TouchListener addTouchListener(TouchListener listener) {
        addInputListener(listener);
        return listener;
    }

    public TouchListener addTouchListener(TouchListener listener, boolean overwritePrevious) {
        addAction(listener, overwritePrevious).setEnabled(touchable);
        return listener;
    }

    /**
     * The scrollable follows every touch that starts over this actor.
     */
    public void setScrollable(unnamed.Scrollable scrollable) {
        // A touch-up calls onTouchUp and then onTouchEnd, while a cancel calls only onTouchEnd;
        // every event is cast to TouchEvent.
        addInputListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event) {
                return scrollable.onTouchDown((TouchEvent) event);
            }

            @Override
            public void touchDragged(InputEvent event) {
                scrollable.onTouchDrag((TouchEvent) event);
            }

            @Override
            public void touchUp(InputEvent event) {
                scrollable.onTouchUp((TouchEvent) event);
                scrollable.onTouchEnd((TouchEvent) event);
            }

            @Override
            public void touchCancelled(InputEvent event) {
                scrollable.onTouchEnd((TouchEvent) event);
            }
        });
    }

    /**
     * The scrollable may take drags that start over this actor, also over its children.
     */
    public void registerScrollable(Scrollable scrollable, boolean enabled) {
        // Starts an action with no spec, which serves only to carry the scrollable and its flag on
        // this actor.
        ActionInstance i = stage.actionRunner.start(this, null, false);
        i.scrollable = scrollable;
        i.hasScrollable = enabled;
        i.setEnabled(touchable);
    }

    /**
     * Progress from 0 to 1, for the actors that show one; progress tweens set it.
     */
    public float getProgress() {
        return 0f;
    }

    public void setProgress(float progress) {
    }

    protected void onDrawableApplied(ComponentFactory factory) {
    }

    public interface UpdateListener {
        void onUpdated(UiActor source);
    }

    public interface ResizeListener extends UpdateListener {
    }

    public interface TransformListener {
        void onTransformChanged(UiActor actor);
    }

    public interface DisposeListener {
        void onDisposed(UiActor actor);
    }

    /**
     * Holds insets applied to the actor's stage rectangle and the scissor computed from them;
     * dirty is set by setClip and size changes and cleared by draw.
     */
    static class ClipState {
        float left, right, top, bottom;
        Rectangle scissor = new Rectangle(0, 0, 0, 0);
        private boolean dirty, enabled;
    }
}
