package example.developer.game.Models.road;

/**
 * Placeholder art: the same tile as road0.
 */
public class road2 extends road0 {
}
