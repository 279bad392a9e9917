package example.developer.game.Models.standart_figures;

import example.developer.game.Models.Box;

/**
 * Placeholder art: a unit square facing up; the water field scales it by its cell size.
 */
public class plane_1x1 extends Box {

	public plane_1x1() {
		super(-0.5f, -0.5f, 0, 0.5f, 0.5f, 0);
	}
}
