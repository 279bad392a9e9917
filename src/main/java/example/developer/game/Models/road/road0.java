package example.developer.game.Models.road;

import example.developer.game.Models.Box;

/**
 * Placeholder art: a road tile one line deep and three lanes wide, 0.1 thick, its top just
 * above the water; the renderer draws it at scale 0.0127, so in the world it is 1.2 x 1.
 */
public class road0 extends Box {

	public road0() {
		super(-47.24f, -39.37f, -7.87f, 47.24f, 39.37f, 0.79f);
	}
}
