// A stand-in for the cookiecutter library's cut-out settings (the library isn't served): the shape
// and the radius of the hole that CookieCutterImageView crops to, with the members the pet-photo
// screens call (they call some of them by one-letter names).
package com.adamstyrc.cookiecutter;

public class CookieCutterParams {
    private final CookieCutterImageView view;
    private CookieCutterShape shape = CookieCutterShape.HOLE;
    private int circleRadius;

    CookieCutterParams(CookieCutterImageView view, int circleRadius) {
        this.view = view;
        this.circleRadius = circleRadius;
    }

    public CookieCutterShape getShape() {
        return shape;
    }

    public void setShape(CookieCutterShape shape) {
        this.shape = shape;
        view.invalidate();
    }

    /** Sets the shape; the name the camera screen calls. */
    public void o(CookieCutterShape shape) {
        setShape(shape);
    }

    /** The hole's radius in pixels. */
    public int f() {
        return circleRadius;
    }

    /** Sets the hole's radius in pixels; the view keeps it within its own size once laid out. */
    public void l(int radius) {
        circleRadius = Math.max(1, radius);
        view.fitImage();
    }
}
