/*
 * Records where a touch started and reports how far later points lie from that start. It also
 * keeps flags for the active, locked and flinging states, each of which changes only in one
 * direction after construction.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

public final class SwipeTracker {
    private float deltaX = 0.0f;
    private float startX = 0.0f;
    private float initialX = 0.0f;
    private float startY = 0.0f;
    private float lastY = 0.0f;
    private float lastX = 0.0f;
    private boolean active = true;
    private boolean locked = false;
    private boolean flinging = false;

    public SwipeTracker(final float startX, final float startY) {
        super();
        this.startX = startX;
        // initialX keeps the first start point even after setStartX moves startX.
        this.initialX = startX;
        this.startY = startY;
        this.lastY = startY;
        this.active = true;
        this.locked = false;
        this.flinging = false;
    }

    /**
     * @return the startX
     */
    public final float getStartX() {
        return this.startX;
    }

    /**
     * @param startX
     *            the startX to set
     */
    public final void setStartX(final float startX) {
        this.startX = startX;
    }

    /**
     * @return the startY
     */
    public final float getStartY() {
        return this.startY;
    }

    /**
     * @param startY
     *            the startY to set
     */
    public final void setStartY(final float startY) {
        this.startY = startY;
    }

    /**
     * Stores the signed offset for getDeltaX and returns its size: a start of 100 and a current X
     * of 60 store -40 and return 40.
     */
    public final float measureDeltaX(final float currentX) {
        this.deltaX = currentX - this.startX;
        return Math.abs(this.deltaX);
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Measures vertical distance from startY, not from lastY.
     */
    public final float distanceFromStartY(final float currentY) {
        return Math.abs(currentY - this.startY);
    }

    /**
     * No method turns active back on; a new tracker is needed for that.
     */
    public final void deactivate() {
        this.active = false;
    }

    /**
     * Signed offset like measureDeltaX, but it does not store the value in deltaX.
     */
    public final float offsetX(final float currentX) {
        return currentX - this.startX;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final float offsetY(final float currentY) {
        return currentY - this.startY;
    }

    /**
     * Nothing clears the lock, so it lasts for the tracker's lifetime.
     */
    public final void lock() {
        this.locked = true;
    }

    public final void startFling() {
        this.flinging = true;
    }

    /**
     * @param lastY
     *            the lastY to set
     */
    public final synchronized void setLastY(final float lastY) {
        this.lastY = lastY;
    }

    /**
     * @return the deltaX
     */
    public final float getDeltaX() {
        return this.deltaX;
    }

    /**
     * @param lastX
     *            the lastX to set
     */
    public final synchronized void setLastX(final float lastX) {
        this.lastX = lastX;
    }

    /**
     * @return the lastY
     */
    public final synchronized float getLastY() {
        return this.lastY;
    }
}
