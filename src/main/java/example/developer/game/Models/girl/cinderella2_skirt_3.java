package example.developer.game.Models.girl;

/**
 * Placeholder art: the same box as frame 0.
 */
public class cinderella2_skirt_3 extends cinderella2_skirt_0 {
}
