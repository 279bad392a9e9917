package example.developer.game.Models.girl;

/**
 * Placeholder art: the same box as frame 0.
 */
public class cinderella2_skirt_1 extends cinderella2_skirt_0 {
}
