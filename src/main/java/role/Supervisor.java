package role;

/**
 * Above SystemUser: passes its checks too.
 */
public class Supervisor extends SystemUser {
}
