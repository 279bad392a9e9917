package example.developer.game.Models.girl;

/**
 * Placeholder art: the same box as frame 0.
 */
public class cinderella2_body2_5 extends cinderella2_body2_0 {
}
