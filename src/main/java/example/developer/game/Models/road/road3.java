package example.developer.game.Models.road;

/**
 * Placeholder art: the same tile as road0.
 */
public class road3 extends road0 {
}
