package example.developer.game.Models.girl;

/**
 * Placeholder art: the real frame 17 stands in for this frame.
 */
public class cinderella2_body1_19 extends cinderella2_body1_17 {
}
