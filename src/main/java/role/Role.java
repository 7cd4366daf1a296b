package role;

/**
 * Root of the roles; the aspects check a user's roles by their class.
 */
public abstract class Role {
}
