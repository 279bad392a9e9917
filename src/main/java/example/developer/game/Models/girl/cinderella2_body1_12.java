package example.developer.game.Models.girl;

/**
 * Placeholder art: the real frame 17 stands in for this frame.
 */
public class cinderella2_body1_12 extends cinderella2_body1_17 {
}
