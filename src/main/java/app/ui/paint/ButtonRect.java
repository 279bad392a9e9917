package app.ui.paint;

/**
 * A place on the screen in pixels: size, then the top and left margins.
 */
public class ButtonRect {
	public int width;
	public int height;
	public int top;
	public int left;

	public ButtonRect(int width, int height, int top, int left) {
		this.width = width;
		this.height = height;
		this.top = top;
		this.left = left;
	}
}
