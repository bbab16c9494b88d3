/*
 * A scrollable container actor that keeps its items inside one inner content actor and moves that
 * actor to scroll them. relayout places the items by the chosen layout kind, mirrors them into
 * y-up space, measures the content extent and hides items that are fully out of view. The drag
 * handlers record a pointer anchor and content origin in two Track objects and write a raw offset
 * into each track's velocity. onSizeChanged takes a time step and calls updateAxis to turn that
 * offset into a clamped, rubber-banded position, then moves the content and notifies listeners.
 * With paging on, onDragStop picks a page and a reused tween slides the content to it, and draw
 * clips everything to a scissor rectangle while clipping is on.
 */
package com.bravotix.layout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;

import unnamed.ActionFactory;
import unnamed.Easing;
import unnamed.Tween;

/**
 * Items are never direct children of this actor: the constructor adds content as a child, and
 * addItem and addChild(child, name) put items into content.
 */
public class ScrollGroup extends UiActor implements Scrollable, DesktopInput.DesktopListener
{
    /**
     * The measured extent of the items plus padding, never less than the group's own size once
     * measured; with paging, the width is exactly pageCount page widths.
     */
    float contentWidth;
    float contentHeight;
    /**
     * A single moveTo tween that every page snap reuses; state 0 means idle and 1 means a snap is
     * running, and onSizeChanged only advances it while scrolling is false.
     */
    private Tween snapTween;
    /**
     * Set by the first onDrag of a gesture and cleared in onDragStop; anchors are captured only
     * when it is false.
     */
    private boolean dragStarted;
    private boolean dragging;
    /**
     * While true, each onSizeChanged call advances the tracks; it goes false after a step in which
     * no axis moved.
     */
    private boolean scrolling;
    private boolean overscrollBounce;
    /**
     * When false, the drag handlers return at once, so the content does not follow the pointer.
     */
    private boolean enabled;
    /**
     * Marks the scissor rectangle for recomputing in draw; the constructor sets it and resetCache
     * sets it again whenever transform.version changes.
     */
    private boolean dirty;
    /**
     * If set, it is bound to content at the start of the next drag and then cleared, so it is
     * applied only once.
     */
    private Tween pendingTween;
    /**
     * Written only by the Pagination layout, as the number of pages it started; measureContent and
     * onDragStop read it when paging is on.
     */
    private int pageCount;
    private int snapIndex;
    /**
     * The maximum number of items per column in FlowVertical and rows per page in Pagination; 0
     * means no limit.
     */
    private short rowLimit;
    /**
     * The maximum number of items per row in FlowHorizontal and Pagination; 0 means no limit.
     */
    private short wrapLimit;
    /**
     * True while a track is being pulled past an edge with bounce on; updateAxis resets it at each
     * call, and a true value cancels a running page snap.
     */
    private boolean flinging;
    private LayoutKind layout;
    private ScrollMode layoutMode;
    private ScrollConfig scrollConfig = new ScrollConfig();
    float paddingTop;
    float paddingBottom;
    float paddingLeft;
    float paddingRight;
    int gapX;
    int gapY;
    private HAlign alignX;
    private VAlign alignY;
    private boolean resizeChildren;
    private boolean scrollable;
    private boolean pagingEnabled;
    /**
     * Created on the first addListener call, so every notify loop checks it for null.
     */
    private Array<FrameListener> listeners;
    private UiActor content;
    /**
     * The scissor rectangle in screen space, recomputed by draw only when dirty or
     * stage.layoutChanged is set.
     */
    private Rectangle clipBounds;
    private Track trackX;
    private Track trackY;
    /**
     * Scales both the rubber-band cap and the coasting friction; at 1.0 the cap is half the view
     * size.
     */
    private float flingFactor;
    /**
     * updateAxis clears this whenever an axis still moves, so onSizeChanged can set it true
     * beforehand and read it afterwards.
     */
    private boolean settled;
    private boolean cullingEnabled;
    private boolean clipping;

    /**
     * The defaults are a single column with clipping, culling and bounce on and paging off;
     * applyStyle may change all of these.
     */
    public ScrollGroup()
    {
        paddingTop = 0.0F;
        paddingBottom = 0.0F;
        paddingLeft = 0.0F;
        paddingRight = 0.0F;

        gapX = 0;
        gapY = 0;
        layout = LayoutKind.SingleColumn;
        clipBounds = new Rectangle(0, 0, 0, 0);
        dirty = true;
        dragging = false;
        trackX = new Track();
        trackY = new Track();
        dragStarted = false;
        scrolling = false;
        flingFactor = 1.0F;
        settled = false;
        overscrollBounce = true;
        clipping = true;
        cullingEnabled = true;
        pagingEnabled = false;
        pageCount = 0;
        enabled =true;
        scrollable = true;
        content = new UiActor();
        // The snap tween's target is replaced by setPosition before every snap, so the zeros here
        // are never used as a destination.
        snapTween = ActionFactory.moveTo(0.3F, 0.0F, 0.0F, Easing.QuadOut);
        // content is the only child added here, and every item goes into it, so one translation of
        // content scrolls all items together.
        addChild(content);
    }

    /**
     * Hides children whose rectangle lies entirely outside the group's own 0..width by 0..height
     * area, after adding the content offset. Partly visible children stay visible. This does
     * nothing unless clipping and culling are both on.
     */
    private void updateChildVisibility()
    {
        // Both flags must be on; otherwise every item keeps whatever visibility it had.
        if(!clipping)
            return;
        if(!cullingEnabled)
            return;

        float width = transform.width;
        float height = transform.height;

        for(int i = 0; i < content.children.size; i ++)
        {
            UiActor child = content.children.items[i];
            // The content offset is added so that the test is made in this group's space, where
            // the view spans 0 to width and 0 to height.
            float left =  (child.getX() + content.getX());
            float right = left + child.getWidth();
            float bottom = (child.getY() + content.getY());
            float top = bottom + child.getHeight();

            boolean visible = true;
            // For example, with width 400 an item with left 410 is hidden, while one spanning 390
            // to 450 stays visible because it is only partly outside.
            if(left > width || bottom > height)
                visible = false;
            if(right < 0 || top < 0)
                visible = false;

            child.setVisible(visible);
        }

    }
    /**
     * Seeds base and velocity from where the content is now, so the tracks start from its real
     * position, and sets scrolling so that onSizeChanged advances them.
     */
    private void startScrolling()
    {
        scrolling = true;
        acquireEventHandle();
        trackX.base = trackX.velocity = content.transform.x;
        trackY.base = trackY.velocity = content.transform.y;
    }
    /**
     * Takes the bounding box of all items, adds padding and raises the result to the group's size;
     * with no items, contentWidth and contentHeight keep their previous values.
     */
    private void measureContent()
    {
        if(content.children.size > 0)
        {
            // These large sentinels are replaced by the first item's bounds. For example, items
            // spanning x 10 to 110 and 130 to 230 with padding 5 on each side give 230, which a
            // 400-wide group raises to 400.
            float maxX = -1000000000;
            float maxY = -1000000000;
            float minX = 1000000000;
            float minY = 1000000000;

            for(int i = 0; i < content.children.size; i ++)
            {
                UiActor child = content.children.items[i];
                float left = AuditLog.minX(child);
                float right = AuditLog.maxX(child);
                float bottom = AuditLog.minY(child);
                float top = AuditLog.maxY(child);
                if (minX > left) minX = left;
                if (minY > bottom) minY = bottom;
                if (maxX < right) maxX = right;
                if (maxY < top) maxY = top;
            }
            contentWidth = maxX - minX + paddingLeft + paddingRight;
            contentHeight = maxY - minY + paddingTop + paddingBottom;

            if(contentHeight < transform.height)
                contentHeight = transform.height;
            if(contentWidth < transform.width)
                contentWidth = transform.width;

            // Paging replaces the measured width with whole pages, so updateAxis limits the scroll
            // to exactly (pageCount - 1) page widths.
            if(pagingEnabled) {
                contentWidth = pageCount * transform.width;
            }
        }
    }


    public float getContentWidth()
    {
        return contentWidth;
    }

    /**
     * Copies the layout settings from style.layoutStyle, which is cast to ScrollStyle; padding is
     * taken only when hasPadding is set, so otherwise the earlier padding stays.
     */
    @Override
    void applyStyle(ActorStyle style)
    {
        super.applyStyle(style);
        scrollable = style.scrollable;
        if(style.layoutStyle != null)
        {
            ScrollStyle scrollStyle = (ScrollStyle)style.layoutStyle;
            if(scrollStyle.hasPadding)
            {
                paddingTop = scrollStyle.paddingTop;
                paddingLeft = scrollStyle.paddingLeft;
                paddingBottom = scrollStyle.paddingBottom;
                paddingRight = scrollStyle.paddingRight;
            }
            layout = scrollStyle.layout;
            gapX = scrollStyle.gapX;
            gapY = scrollStyle.gapY;
            layoutMode = scrollStyle.mode;
            alignY = scrollStyle.alignY;
            alignX = scrollStyle.alignX;
            resizeChildren = scrollStyle.resizeChildren;
            rowLimit = scrollStyle.rowLimit;
            wrapLimit = scrollStyle.wrapLimit;

            if (scrollStyle.scroll != null)
            {
                overscrollBounce = scrollStyle.scroll.bounce;
            }

            // Scroll mode
            if(layoutMode == ScrollMode.Scroll)
            {
                ScrollConfig config = new ScrollConfig();
                scrollConfig = config;
                ScrollStyle.Overscroll scroll = scrollStyle.scroll;
                config.direction = scroll.direction;
                config.allowBounce = scroll.allowBounce;

                setInputEnabled(true);
                pagingEnabled = scrollStyle.scroll.paging;
                clipping = !scrollConfig.allowBounce;
            }
            else
            {
                // In any other mode input is off and clipping is on only for Hidden.
                clipping = layoutMode == ScrollMode.Hidden;
                setInputEnabled(false);
            }
            // Entries with a null type are skipped. Items go straight into content, not through
            // addChild(child, name), so relayout runs once after the loop instead of once per
            // item.
            if(scrollStyle.children != null)
            {
                for (int i = 0; i < scrollStyle.children.length; i++)
                {
                    ScrollStyle.ChildStyle childStyle = scrollStyle.children[i];
                    if(childStyle.type != null)
                    {
                        UiActor child = stage.actorFactory.create(childStyle.type);
                        if(childStyle.name != null)
                        {
                            child.onNameChanged(childStyle.name);
                        }
                        if(childStyle.title != null)
                        {
                            child.setTitle(childStyle.title);
                        }

                        content.addChild(child);
                    }
                }
                relayout();
            }
        }
    }
    /**
     * The group registers as scrollable only when the style allowed it; on desktop it also listens
     * for desktop input, and onDispose removes that listener.
     */
    @Override
    protected void onActivate()
    {
        if(scrollable) {
            registerScrollable(this, true);
            renderer.hasScrollable = true;
        }

        if(Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            stage.addDesktopListener(this);
        }
    }

    /**
     * Unprojects the current pointer into stage coordinates; when it hits this group, the tracks
     * are seeded from the content position, scrolling starts and true claims the drag.
     */
    @Override
    public boolean beginDrag(int point)
    {
        if(!enabled)
            return false;

        Vector2 vec = new Vector2(Gdx.input.getX(), Gdx.input.getY());
        stage.viewport.unproject(vec);

        if(hit(vec.x, vec.y))
        {
            trackX.base = trackX.velocity = content.transform.x;
            trackY.base = trackY.velocity = content.transform.y;
            // Both velocities are pushed by 10 times point; for example, point 3 adds 30 on each
            // axis.
            trackX.velocity += 10*point;
            trackY.velocity += 10*point;

            this.scrolling = true;
            dragging = true;
            acquireEventHandle();
            return true;
        }
        return false;
    }

    /**
     * A fixed 0.2-second animation; see animateToItem.
     */
    public void scrollToItem(int index)
    {
        animateToItem(index, 0.2F);
    }
    /**
     * Places items in top-down coordinates starting at the padding, then mirrors them into y-up
     * space. Only after that can measureContent and the visibility pass run, because both read
     * final positions.
     */
    public void relayout()
    {
        float ty = 0;
        float wy = 0;
        float tx = 0;
        float wx = 0;
        float cursorX;
        float cursorY;
        float maxHeight;
        float maxWidth;

        // Items run left to right, and each one starts gapX past AuditLog.maxX of the one before;
        // y comes from alignY but is never less than paddingTop.
        if(layout == LayoutKind.SingleRow)
        {
            cursorX = paddingLeft;
            for(int i = 0; i < content.children.size; i ++)
            {
                UiActor child = content.children.items[i];

                // Resize child to fit
                if(resizeChildren)
                {
                    child.setHeight(transform.height);
                }
                ty = 0;
                if(alignY == VAlign.Middle)
                {
                    ty  = AuditLog.centeredY(child, transform.height*0.5F);
                }
                else if(alignY == VAlign.Bottom)
                {
                    ty  = AuditLog.bottomAlignedY(child, transform.height);
                }
                if(paddingTop > ty)
                    ty = paddingTop;

                AuditLog.setPosition(child, cursorX, ty);

                cursorX = AuditLog.maxX(child) + gapX;
            }
        }
        else if(layout == LayoutKind.SingleColumn)
        {
            // Items run top to bottom, and each one starts gapY past AuditLog.maxY of the one
            // before; x comes from alignX but is never less than paddingLeft.
            cursorY = paddingTop;
            for(int i = 0; i < content.children.size; i ++)
            {
                UiActor child = content.children.items[i];

                // Resize child to fit
                if(resizeChildren)
                {
                    // Every item is stretched to the group's width before its x is aligned.
                    child.setWidth(transform.width);
                }
                tx = 0;
                if(alignX == HAlign.Center)
                {
                    tx  = AuditLog.centeredX(child, transform.width*0.5F);
                }
                else if(alignX == HAlign.Right)
                {
                    tx  = AuditLog.rightAlignedX(child, transform.width);
                }
                if(paddingLeft > tx)
                    tx = paddingLeft;

                AuditLog.setPosition(child, tx, cursorY);

                cursorY = AuditLog.maxY(child) + gapY;
            }
        }
        else if(layout == LayoutKind.FlowHorizontal)
        {
            // Items fill a row left to right. A row ends when wrapLimit items are placed, or when
            // the next item, placed after this one, would pass the group's width; the next row
            // then starts at ty plus gapY, where ty is the largest maxY so far.
            cursorX = paddingLeft;
            cursorY = paddingTop;
            // The content's current x offset is counted in the overflow test below.
            wx = content.transform.x;

            int wrapCount = 1;
            Array<Array<UiActor>> rows = new Array<Array<UiActor>>();
            rows.add(new Array<UiActor>());
            UiActor child = null;
            UiActor nextChild = null;
            for(int i = 0; i < content.children.size; i ++)
            {
                child = content.children.items[i];
                if(i != content.children.size-1)
                {
                    nextChild = content.children.items[i+1];
                }
                else
                {
                    nextChild = null;
                }

                AuditLog.setPosition(child, cursorX, cursorY);

                maxHeight = AuditLog.maxY(child);
                maxWidth = AuditLog.maxX(child);
                if(maxHeight > ty) ty = maxHeight;
                if(maxWidth > wy) wy = maxWidth;

                if((wrapCount >= wrapLimit && wrapLimit != 0) || (nextChild != null && AuditLog.maxXAt(nextChild, maxWidth + gapX + wx) > transform.width))
                {
                    cursorY = ty+gapY;
                    cursorX = paddingLeft;
                    wrapCount = 1;
                    // The item that triggers a wrap is the last one of its row, and an empty row
                    // is opened for what follows.
                    rows.peek().add(child);
                    rows.add(new Array<UiActor>());
                }
                else
                {
                    wrapCount += 1;
                    rows.peek().add(child);
                    cursorX = maxWidth + gapX;
                }
            }

            // Each row narrower than the group is shifted as a whole. For example, a group 400
            // wide holding two items 100 wide with gapX 20 gives a row width of 220, a Center
            // shift of 90 and a Right shift of 180.
            if(this.alignX != HAlign.Left)
            {
                for(int i = 0; i < rows.size; i++)
                {
                    float rowWidth = 0;
                    Array<UiActor> array  = rows.get(i);
                    for(int m = 0; m < array.size; m++)
                    {
                        rowWidth += array.get(m).getWidth();
                        if(m != array.size-1) rowWidth += gapX;
                    }
                    if(transform.width > rowWidth)
                    {
                        float shiftX = 0;
                        switch(alignX)
                        {
                            case Center:{
                                shiftX = (transform.width - rowWidth)/2;
                                break;}
                            case Right:{
                                shiftX = transform.width - rowWidth;
                                break;}
                        }

                        for(int m = 0; m < array.size; m++)
                        {
                            array.get(m).translate(shiftX, 0);
                        }
                    }
                }
            }
        }
        else if(layout == LayoutKind.FlowVertical)
        {
            // Like the horizontal flow turned sideways: items fill a column downwards, and a new
            // column starts at tx plus gapX after rowLimit items, or when the next item would pass
            // the group's height. There is no alignment pass.
            cursorX = paddingLeft;
            cursorY = paddingTop;
            ty = content.transform.y;

            int wrapCount = 1;
            UiActor child = null;
            UiActor nextChild = null;
            for(int i = 0; i < content.children.size; i ++)
            {
                child = content.children.items[i];
                if(i != content.children.size-1)
                {
                    nextChild = content.children.items[i+1];
                }
                else
                {
                    nextChild = null;
                }

                AuditLog.setPosition(child, cursorX, cursorY);

                maxHeight = AuditLog.maxY(child);
                maxWidth = AuditLog.maxX(child);
                if(maxHeight > wy) wy = maxHeight;
                if(maxWidth > tx) tx = maxWidth;

                if((wrapCount >= rowLimit && rowLimit != 0) || (nextChild != null && AuditLog.maxYAt(nextChild, maxHeight + gapY + ty) > transform.height))
                {
                    cursorX = tx + gapX;
                    cursorY = paddingTop;
                    wrapCount = 1;
                }
                else
                {
                    wrapCount += 1;
                    cursorY = maxHeight+gapY;
                }
            }
        }
        else if(layout == LayoutKind.Pagination)
        {
            // Items fill rows within one page width and rows within the page height; a full page
            // moves the cursor to the next multiple of the group width. For example, with width
            // 400, filling page 1 moves the cursor to x 400 and pageIdx to 2.
            cursorX = paddingLeft;
            cursorY = paddingTop;
            wx = content.transform.x;
            ty = content.transform.y;

            int wrapCount = 1;
            int colWrap = 1;
            int pageIdx = 1;
            UiActor child = null;
            UiActor nextChild = null;
            for(int i = 0; i < content.children.size; i ++)
            {
                child = content.children.items[i];
                if(i != content.children.size-1)
                {
                    nextChild = content.children.items[i+1];
                }
                else
                {
                    nextChild = null;
                }

                AuditLog.setPosition(child, cursorX, cursorY);

                maxHeight = AuditLog.maxY(child);
                maxWidth = AuditLog.maxX(child);
                if(maxHeight > wy) wy = maxHeight;
                if(maxWidth > tx) tx = maxWidth;

                // The row limit is the right edge of the current page, pageIdx times the width,
                // not the group width.
                if((wrapCount >= wrapLimit && wrapLimit != 0) || (nextChild != null && AuditLog.maxXAt(nextChild, maxWidth + gapX + wx) > pageIdx*transform.width))
                {
                    // The next row starts at the left padding of the current page; pageIdx starts
                    // at 1, so page 1 begins at offset 0.
                    cursorX = paddingLeft + (pageIdx-1)*transform.width;
                    wrapCount = 1;
                    // The page ends after rowLimit rows, or when the next row would pass the
                    // height; the new page starts without left padding and the row and column
                    // counters reset.
                    if((colWrap >= rowLimit && rowLimit != 0) || (nextChild != null && AuditLog.maxYAt(nextChild, maxHeight + gapY + ty) > transform.height))
                    {
                        cursorY = paddingTop;
                        cursorX = pageIdx*transform.width;
                        pageIdx += 1;
                        wrapCount = 1;
                        colWrap = 1;
                    }
                    else
                    {
                        colWrap += 1;
                        cursorY = maxHeight+gapY;
                    }
                }
                else
                {
                    wrapCount += 1;
                    cursorX = maxWidth + gapX;
                }
            }

            // pageIdx starts at 1, so pageCount is at least 1, even with no items.
            pageCount = pageIdx;
        }
        // The layouts above count y down from the top; the engine is y-up, so each child is
        // mirrored in the height, item 0 at the top.
        for(int i = 0; i < content.children.size; i ++)
            content.children.items[i].translate(0, transform.height - AuditLog.maxY(content.children.items[i]) - AuditLog.minY(content.children.items[i]));
        measureContent();
        updateChildVisibility();
    }
    public Array<UiActor> getItems()
    {
        return content.children;
    }
    public UiActor getContent()
    {
        return content;
    }
    public int getChildCount()
    {
        return content.children.size;
    }
    /**
     * Because measureContent skips an empty content, the old extent stays after clearing.
     */
    public void clearItems()
    {
        content.clearChildren();
        relayout();
    }
    /**
     * Cancels any snap by resetting its state; the tracks keep their values, so a later
     * startScrolling reseeds them.
     */
    public void stopScrolling()
    {
        scrolling = false;
        flinging = false;
        snapTween.state = 0;
    }

    public boolean isDragging()
    {
        return dragging;
    }
    /**
     * Only a changed transform.version triggers a clip recompute, while colorDirty is cleared on
     * every call.
     */
    @Override
    protected void resetCache()
    {
        colorDirty = false;
        if(cachedVersion != transform.version)
        {
            cachedVersion = transform.version;
            dirty = true;
        }
    }
    /**
     * A scroll event is handled as the end of a drag, so with paging it can trigger a page snap.
     */
    @Override
    public void onScrollEvent(DragEvent event)
    {
        onDragStop(event);
    }
    @Override
    protected void onLayout()
    {
        // In SingleColumn with resizing on, items are widened to the new group width before
        // relayout places them.
        super.onLayout();
        if(layout == LayoutKind.SingleColumn && resizeChildren)
        {
            for(int i = 0; i < content.children.size; i++)
            {
                content.children.items[i].setWidth(transform.width);
            }
        }
        relayout();
    }
    /**
     * Clears the drag state. With paging on and no rubber band running, it picks a page from the
     * current offset and the drag direction, then starts the snap tween.
     */
    @Override
    public void onDragStop(DragEvent event)
    {
        if(!enabled) return;

        dragStarted = false;
        dragging = false;
        renderer.draggedFar = false;

        if(!flinging)
        {
            // Do Scroll page evaluation
            if(pagingEnabled)
            {
                int snapIdx = 0;
                // The pointer's x relative to the anchor captured in onDrag; a negative value
                // means the pointer moved left.
                float deltaX = event.x-trackX.anchor;

                // content x is negative when the view has moved right. For example, x -520 with
                // width 400 gives curPage 1.3, snapIdx 1 and fraction 0.3. A left drag moves on to
                // page 2 because 0.3 > 0.28, while a right drag stays on page 1 because 1 - 0.3 is
                // not below 0.28.
                double curPage = -content.transform.x/transform.width;
                snapIdx = (int)curPage;
                double fraction = curPage - snapIdx;

                double flingTrigger = 0.28;
                if(deltaX < 0 ? fraction > flingTrigger : 1.0 - fraction < flingTrigger)
                {
                    snapIdx += 1;
                }

                if(snapIdx < 0) snapIdx = 0;
                if(snapIdx > pageCount-1) snapIdx = pageCount-1;

                snapIndex = snapIdx;
                // stopScrolling sets snapTween.state to 0, so state 1 must be set after it or the
                // tween would never run.
                stopScrolling();

                snapTween.state = 1;
                snapTween.setActor(content);
                // The snap target puts the left edge of the chosen page at the group's left edge
                // and keeps the current y.
                snapTween.setPosition(-snapIdx*transform.width, content.transform.y);
                snapTween.start();

                acquireEventHandle();
            }
        }
    }
    @Override
    public void onSizeChanged(float dt)
    {
        // With paging, only the x axis is advanced and only content x is written; when not
        // scrolling, this call just plays the snap tween until it finishes.
        if(pagingEnabled)
        {
            if(this.scrolling)
            {
                // Assumes rest; updateAxis clears this if the axis still moves.
                settled = true;

                // Positions are read back from content each time, so moves made elsewhere, such as
                // a snap, are picked up.
                trackX.position = content.transform.x;

                trackY.position = content.transform.y;

                updateAxis(0, dt);

                content.setX(trackX.position);

                // Update child visibility
                updateChildVisibility();
                if (settled)
                {
                    // Listeners run only on calls in which some axis actually moved.
                    scrolling = false;
                }
                else if (listeners != null)
                {
                    for (int k = 0; k < listeners.size; k++) {
                        listeners.items[k].run();
                    }
                }

                if(flinging)
                {
                    // A rubber-band pull cancels any running snap.
                    snapTween.state = 0;
                }
            }
            else
            {
                if(snapTween.state != 0)
                {
                    snapTween.act(dt);
                    if(snapTween.isFinished())
                    {
                        snapTween.finish();
                        snapTween.state = 0;
                    }
                }
            }
        }
        else
        {
            // Without paging, only the axes named by scrollConfig.direction are advanced, but both
            // tracks are written back to content.
            if (this.scrolling)
            {
                settled = true;

                trackX.position = content.transform.x;

                trackY.position = content.transform.y;

                switch (scrollConfig.direction)
                {
                    case Horizontal: {
                        updateAxis(0, dt);
                        break;}
                    case Vertical: {
                        updateAxis(1, dt);
                        break;}
                    case Both: {
                        updateAxis(0, dt);
                        updateAxis(1, dt);
                        break;}
                }

                content.setPosition(trackX.position, trackY.position);

                // Update child visibility
                updateChildVisibility();
                if (settled)
                {
                    scrolling = false;
                }
                else if (listeners != null)
                {
                    for (int k = 0; k < listeners.size; k++) {
                        listeners.items[k].run();
                    }
                }
            }
        }
    }
    @Override
    public void onDraw(DrawContext batch) {}
    /**
     * Removes the desktop listener that onActivate added on desktop.
     */
    @Override
    protected void onDispose()
    {
        super.onDispose();
        if(Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            stage.removeDesktopListener(this);
        }
    }

    /**
     * Goes through addChild with no name, so the item triggers relayout and startScrolling, and
     * the same item is returned for chaining.
     */
    public UiActor addItem(UiActor child)
    {
        addChild(child, null);
        return child;
    }
    public void setScrollEnabled(boolean enable)
    {
        this.enabled = enable;
    }
    /**
     * Each add runs a full relayout and restarts scrolling, so the next update clamps the content
     * against the new extent; adding many items this way repeats the layout for each one.
     */
    public UiActor addChild(UiActor child, String name)
    {
        if(name != null) child.setName(name);
        content.addChild(child);
        relayout();
        startScrolling();
        return child;
    }
    /**
     * Only the first event of a gesture captures the anchor and origin, and onDragStop re-arms
     * this. The method returns true even when disabled.
     */
    @Override
    public boolean onDrag(DragEvent event)
    {
        if(!enabled) return true;

        if(!dragStarted)
        {
            trackX.anchor = event.x;
            trackY.anchor = event.y;

            trackX.origin = content.transform.x;
            trackY.origin = content.transform.y;

            dragStarted = true;
            dragging = true;

            if(pendingTween != null)
            {
                content.bindLoader(pendingTween);
                pendingTween = null;
            }

            startScrolling();
        }
        return true;
    }
    public UiActor getChild(int index)
    {
        return content.children.get(index);
    }
    /**
     * An index at or past the item count does nothing. The content moves to y = height -
     * AuditLog.maxY(item) over time with SineOut, and x stays the same.
     */
    public void animateToItem(int n, float time)
    {
        if(n < content.children.size)
        {
            UiActor child = content.children.items[n];
            content.remove();
            stopScrolling();
            content.addTween(ActionFactory.moveTo(time, content.getX(), transform.height - AuditLog.maxY(child), Easing.SineOut));

            Tween notifyTween = ActionFactory.run(()->
            {
                if (listeners != null)
                {
                    for (int m = 0; m < listeners.size; m++) {
                        listeners.items[m].run();
                    }
                }
                updateChildVisibility();
            });
            // Converts the duration to frames at 60 per second plus one, so 0.2 s gives 13 frames,
            // and the listeners and the culling pass run after the move.
            notifyTween.setFrameDelay((int)(time*60) + 1);
            content.addTween(notifyTween);
            // Culling also runs once at once, before the move begins.
            updateChildVisibility();
        }
    }
    /**
     * The list is ordered and allows duplicates; removeUpdateListener removes the first entry that
     * is the same object.
     */
    public FrameListener addListener(FrameListener p)
    {
        if(listeners == null) listeners = new Array<FrameListener>(true, 4, FrameListener.class);
        listeners.add(p);
        return p;
    }
    /**
     * Draws this group's children inside the scissor rectangle when clipping is on. The rectangle
     * is rebuilt only when dirty or stage.layoutChanged is set.
     */
    @Override
    public void draw(DrawContext batch)
    {
        onDraw(batch);

        boolean scissorEnabled = false;
        boolean scissorBegan = true;
        // Update clipping if dirty
        if(dirty || stage.layoutChanged)
        {
            dirty = false;
            if(clipping)
            {
                // Maps the far corner through the transform to get its world position; matrix
                // entries m02 and m12 are the translation, so the differences are the on-screen
                // size, minus right and bottom padding.
                Vector2 tl = transform.matrix.transform(transform.width, transform.height);

                AuditLog.computeClip(transform.matrix.m02, transform.matrix.m12,
                        tl.x - transform.matrix.m02 - paddingRight, tl.y - transform.matrix.m12 - paddingBottom,
                        batch.transformMatrix, clipBounds);
            }
        }
        if(clipping)
        {
            scissorEnabled = true;
            // Flushing before the push keeps earlier batched drawing unclipped, and flushing
            // before the pop makes sure the children are drawn clipped.
            batch.flush();
            // pushScissors returns false for an empty area; then nothing is drawn and nothing is
            // popped, which keeps the stack balanced.
            scissorBegan = ScissorStack.pushScissors(clipBounds);
        }

        if(scissorBegan)
        {
            UiActor[] children = this.children.items;
            for(int i = 0; i < this.children.size; i ++)
            {
                if(children[i].isVisible())
                {
                    children[i].draw(batch);
                }
            }

            if(scissorEnabled)
            {
                batch.flush();
                ScissorStack.popScissors();
            }
        }
    }
    /**
     * Sets each track's velocity to its drag-start origin plus the pointer delta; updateAxis later
     * turns this raw offset into a target.
     */
    @Override
    public void onDragUpdate(DragEvent event)
    {
        if(!enabled) return;
        if (dragStarted)
        {
            // Set velocity
            dragging = true;
            float deltaX = event.x - trackX.anchor;
            float deltaY = event.y - trackY.anchor;

            trackX.velocity = trackX.origin + deltaX;
            trackY.velocity = trackY.origin + deltaY;

            // Touch cancel thresholds are squared distances: over 10 (about 3.2 units) along the
            // scroll axis, and over 100 (10 units) when both axes scroll. draggedFar needs about
            // 20 units.
            if(scrollConfig.direction == Direction.Horizontal)
                renderer.cancelTouch = (deltaX*deltaX) > 10;
            else if(scrollConfig.direction == Direction.Vertical)
                renderer.cancelTouch = (deltaY*deltaY) > 10;
            else
                renderer.cancelTouch = (deltaX*deltaX + deltaY*deltaY) > 100;

            renderer.draggedFar = (deltaX*deltaX + deltaY*deltaY) > 400;
        }
    }

    /**
     * Advances one axis by dt: axis 0 drives trackX against the width, any other value drives
     * trackY against the height. The allowed offset range is [minScroll, 0] across, [0, maxScroll]
     * down. For example, width 400 and contentWidth 1000 give minScroll -600. When the content
     * fits, the range is 0, so the axis cannot move.
     */
    private void updateAxis(int axis, float dt)
    {
        // While coasting, delta decays by a lerp factor of (friction / flingFactor + maxScale) *
        // dt; with flingFactor 1 and dt 1/60 that is 7.5/60 = 0.125, so each step keeps 87.5% of
        // delta.
        float friction = 2.5F;
        float maxScale = 5.0F;
        Track t;
        float minScroll = -100;
        float maxScroll = 0;

        if(axis == 0)
        {
            t = trackX;
            minScroll = Math.min(Math.round(transform.width - contentWidth), 0);
        }
        else
        {
            t = trackY;
            // y-up: the content rises to bring the lower items in.
            if(axis == 1)
                maxScroll = Math.max(Math.round(contentHeight - transform.height), 0);
            minScroll = 0;
        }

        // Coasting after release: delta keeps pushing velocity, which is clamped to the allowed
        // range.
        if (!dragging && Math.round(t.delta) != 0)
        {
            t.velocity += t.delta;
            t.delta = lerp(t.delta, 0, (friction / Math.max(flingFactor, 0.01F) + maxScale) * dt);

            if (t.velocity > maxScroll)
            {
                t.velocity = maxScroll;
            }
            else if (t.velocity < minScroll)
            {
                t.velocity = minScroll;
            }
        }

        flinging = false;
        // Spring back once coasting has stopped outside the range: the target eases towards the
        // nearer bound at (40 - 30 * flingFactor) * dt of the gap per step, about 1/6 at 60 steps
        // a second with flingFactor 1, and the method returns early.
        if (!dragging && Math.round(t.delta) == 0
                && (t.position > maxScroll || t.position < minScroll))
        {
            float bound = t.target > maxScroll ? maxScroll : minScroll;

            t.target = lerp(t.target, bound, (40.0F - flingFactor * 30.0F) * dt);
            settled = false;
            t.position = Math.round(t.target);
            return;
        }

        if (dragging || Math.round(t.delta) != 0)
        {
            if (dragging)
            {
                // While dragging, delta records how far the target moved since the last step; on
                // release this becomes the coasting speed.
                t.delta = t.target - t.base;
                t.base = t.target;
            }

            if (t.velocity > maxScroll)
            {
                //Preview pull scroll
                t.delta = 0;

                if(overscrollBounce)
                {
                    float previewHeight = (axis == 0 ? transform.width : transform.height) * 0.5F * flingFactor;

                    // Rubber band past maxScroll. The overshoot v maps to cap * (1 - e^(-v/400)),
                    // which approaches the cap but never reaches it. For example, width 400 gives
                    // a cap of 200, and v = 400 gives about 126.
                    t.target = maxScroll + previewHeight * (1.0F - (float) Math.exp((t.velocity - maxScroll) / -400.0));
                    flinging = true;
                }
                else
                {
                    flinging = false;
                    t.target = maxScroll;
                }
            }
            else if (t.velocity < minScroll)
            {
                //Preview pull scroll
                t.delta = 0;

                if(overscrollBounce)
                {
                    float previewHeight = (axis == 0 ? transform.width : transform.height) * 0.5F * flingFactor;
                    // Mirrors the formula above for pulls below minScroll, so the overshoot is
                    // capped at the same size on both sides.
                    float delta = 1.0F - (float) Math.exp((minScroll - t.velocity) / -400.0F);
                    t.target = minScroll - previewHeight * delta;
                    flinging = true;
                }
                else
                {
                    flinging = false;
                    t.target = minScroll;
                }
            }
            else
            {
                // Within range, the target follows the raw offset directly.
                t.target = t.velocity;
            }

            settled = false;
        }

        // Positions are rounded to whole units before being applied to content.
        t.position = Math.round(t.target);
    }

    public void removeUpdateListener(FrameListener p)
    {
        if(listeners != null) listeners.removeValue(p, true);
    }

    public UiActor getItem(int index)
    {
        return getChild(index);
    }

    /**
     * Sets the scrollable height, for a caller that measured the items itself; relayout measures
     * it again.
     */
    public void setContentHeight(float height)
    {
        contentHeight = height;
    }

    public float getContentHeight()
    {
        return contentHeight;
    }

    /**
     * Where the actor's origin lies in this group's space.
     */
    public Vector2 getChildPosition(UiActor actor)
    {
        return convertPointFrom(actor, 0, 0);
    }

    /**
     * t is clamped to [0, 1], so a large rate or step lands exactly on b instead of overshooting.
     */
    static float lerp(float a, float b, float t)
    {
        if(t > 1) t = 1;
        else if(t < 0) t = 0;
        return a + (b - a) * t;
    }
    /**
     * Run on each update step in which the scroll moved, and once after an animateToItem move
     * completes.
     */
    public interface FrameListener
    {
        void run();
    }
    /**
     * Defaults to vertical scrolling. allowBounce only decides clipping in applyStyle; the rubber
     * band follows overscrollBounce.
     */
    static class ScrollConfig
    {
        Direction direction = Direction.Vertical;
        boolean allowBounce;
    }
    /**
     * One scroll axis. anchor is the pointer and origin the content position at drag start;
     * velocity is the raw wanted offset; base is the previous dragging target; delta is the
     * per-step motion used for coasting; target is the offset after bounds and rubber band;
     * position is the rounded target applied to content.
     */
    static class Track
    {
        float anchor = 0.0F;
        float origin = 0.0F;
        float velocity = 0.0F;
        float base = 0;
        float delta = 0.0F;
        float target = 0.0F;
        float position = 0.0F;
    }
}
