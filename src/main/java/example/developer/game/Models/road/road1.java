package example.developer.game.Models.road;

/**
 * Placeholder art: the same tile as road0.
 */
public class road1 extends road0 {
}
