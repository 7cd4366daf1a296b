/*
 * Checks verifyRoleHierarchy for each role: a Supervisor passes for SystemUser and Supervisor,
 * while SystemUser, SystemAdministrator and DefaultRole each fail the classes asked.
 */
package user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import role.DefaultRole;
import role.Supervisor;
import role.SystemAdministrator;
import role.SystemUser;

public class UserTest {

	@Test
	public void roleHierarchy() {
		User carol = new User("carol", new Supervisor());
		assertTrue(carol.verifyRoleHierarchy(SystemUser.class));
		assertTrue(carol.verifyRoleHierarchy(Supervisor.class));
		assertFalse(carol.verifyRoleHierarchy(SystemAdministrator.class));

		User alice = new User("alice", new SystemUser());
		assertFalse(alice.verifyRoleHierarchy(Supervisor.class));

		User root = new User("root", new SystemAdministrator());
		// A SystemAdministrator does not pass the SystemUser check here, so the check does not put
		// the administrator above the other roles.
		assertFalse(root.verifyRoleHierarchy(SystemUser.class));

		User guest = new User("guest", new DefaultRole());
		assertFalse(guest.verifyRoleHierarchy(SystemUser.class));
		assertFalse(guest.verifyRoleHierarchy(SystemAdministrator.class));
	}
}
