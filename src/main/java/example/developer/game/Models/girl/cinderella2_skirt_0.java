package example.developer.game.Models.girl;

import example.developer.game.Models.Box;

/**
 * Placeholder art: the girl's skirt, from her knees to her waist (scale 0.01: 0.24
 * wide, 0.3 tall).
 */
public class cinderella2_skirt_0 extends Box {

	public cinderella2_skirt_0() {
		super(-12, -12, 15, 12, 12, 45);
	}
}
