package example.developer.game.Models.girl;

import example.developer.game.Models.Box;

/**
 * Placeholder art: the girl's legs, from the road up to the real body frames (scale
 * 0.01: 0.08 wide, 0.42 tall).
 */
public class cinderella2_body0_0 extends Box {

	public cinderella2_body0_0() {
		super(-4, -3, 0, 4, 3, 42);
	}
}
