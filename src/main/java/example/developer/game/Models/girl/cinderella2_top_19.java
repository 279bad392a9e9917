package example.developer.game.Models.girl;

/**
 * Placeholder art: the real frame 5 stands in for this frame.
 */
public class cinderella2_top_19 extends cinderella2_top_5 {
}
