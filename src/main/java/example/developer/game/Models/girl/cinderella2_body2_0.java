package example.developer.game.Models.girl;

import example.developer.game.Models.Box;

/**
 * Placeholder art: the girl's head, above the real body frames (scale 0.01: 0.1 wide,
 * 0.14 tall).
 */
public class cinderella2_body2_0 extends Box {

	public cinderella2_body2_0() {
		super(-5, -5, 58, 5, 5, 72);
	}
}
