package role;

/**
 * A hierarchy of its own: the aspects check it apart from SystemUser.
 */
public class SystemAdministrator extends Role {
}
