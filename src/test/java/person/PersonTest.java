/*
 * Tests how persons enforce roles and how the persons window lists them, against the shared person
 * and meeting lists that every test rebuilds first. Each test logs in a user with a given role and
 * checks that person operations either succeed or throw an exception whose message starts with
 * "Role error". The last test builds the window, refreshes it through reflection and reads its
 * private table model.
 */
package person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static support.TestSupport.field;
import static support.TestSupport.invoke;
import static support.TestSupport.login;
import static support.TestSupport.reset;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

import gui.person.JFrmPersons;

import meeting.Meeting;

import org.junit.Before;
import org.junit.Test;

import role.DefaultRole;
import role.Supervisor;
import role.SystemAdministrator;
import role.SystemUser;

public class PersonTest {

	@Before
	public void setUp() throws Exception {
		// Rebuilds bob and alice with empty meeting lists, and leaves root logged in as
		// SystemAdministrator, so a test that never calls login runs as administrator.
		reset("bob", "alice");
	}

	/**
	 * Passes only when the action throws an Exception whose message starts with "Role error"; the
	 * AssertionError from fail is not an Exception, so it escapes the catch and fails the test.
	 */
	private static void assertRoleError(Action action) {
		try {
			action.run();
			fail("expected a Role error");
		} catch (Exception ex) {
			assertTrue(ex.getMessage(), ex.getMessage().startsWith("Role error"));
		}
	}

	/**
	 * Unlike Runnable, this lets the lambdas throw checked exceptions.
	 */
	interface Action { void run() throws Exception; }

	@Test
	public void createAndDeleteByAdministrator() throws Exception {
		Person bob = PersonListSingleton.getInstance().get("bob");
		assertEquals("bob", bob.getname());
		bob.deletePerson();
		// The map entry is removed by its own call, then the key is checked gone.
		PersonListSingleton.getInstance().remove("bob");
		assertFalse(PersonListSingleton.getInstance().containsKey("bob"));
	}

	@Test
	public void onlyAdministratorConstructsSetsAndDeletes() throws Exception {
		Person bob = PersonListSingleton.getInstance().get("bob");
		login("carol", new Supervisor());
		// Even the constructor is refused for a Supervisor.
		assertRoleError(() -> new PersonConcrete());
		assertRoleError(() -> bob.setname("robert"));
		assertRoleError(() -> bob.setowned(new ArrayList<Meeting>()));
		assertRoleError(() -> bob.setparticipate(new ArrayList<Meeting>()));
		assertRoleError(() -> bob.deletePerson());
		// The refused setname left the name unchanged.
		assertEquals("bob", bob.getname());
	}

	@Test
	public void readsForAdministratorAndSystemUserOnly() throws Exception {
		Person bob = PersonListSingleton.getInstance().get("bob");
		login("alice", new SystemUser());
		assertEquals("bob", bob.getname());
		assertTrue(bob.getowned().isEmpty());
		login("guest", new DefaultRole());
		assertRoleError(() -> bob.getname());
		assertRoleError(() -> bob.getowned());
		assertRoleError(() -> bob.getparticipate());
	}

	@Test
	public void tableListsPersonsSortedWithTheirMeetingCounts() throws Exception {
		login("root", new SystemAdministrator());
		// Adding null raises bob's participate count to 1 without a real Meeting, which row 1,
		// column 2 checks.
		PersonListSingleton.getInstance().get("bob").getparticipate().add(null);
		JFrmPersons frm = new JFrmPersons();
		invoke(frm, "refreshTblPersons");
		DefaultTableModel table = field(frm, "tblPersons");
		assertEquals(2, table.getRowCount());
		// Alice comes first although reset stored bob first.
		assertEquals("alice", table.getValueAt(0, 0));
		assertEquals(0, table.getValueAt(0, 1));
		assertEquals("bob", table.getValueAt(1, 0));
		assertEquals(0, table.getValueAt(1, 1));
		assertEquals(1, table.getValueAt(1, 2));
		frm.dispose();
	}
}
