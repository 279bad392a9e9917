package example.developer.game.Models.road;

import example.developer.game.Models.Box;

/**
 * Placeholder art: a shoe-sized box; at the renderer's scale 0.003 it is 0.24 long, 0.09 wide and
 * 0.12 tall.
 */
public class tuflya0 extends Box {

	public tuflya0() {
		super(-40, -15, -20, 40, 15, 20);
	}
}
