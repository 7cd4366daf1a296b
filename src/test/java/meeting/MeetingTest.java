package meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static support.TestSupport.field;
import static support.TestSupport.invoke;
import static support.TestSupport.login;
import static support.TestSupport.reset;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import gui.meeting.JFrmMeetings;
import gui.meeting.JFrmNewMeeting;

import org.junit.Before;
import org.junit.Test;

import person.Person;
import person.PersonListSingleton;

import role.DefaultRole;
import role.Supervisor;
import role.SystemAdministrator;
import role.SystemUser;

public class MeetingTest {

	private static final long HOUR_AND_HALF = 90 * 60 * 1000;

	private Hashtable<String, Person> persons;
	private MeetingConcrete budget;

	interface Action { void run() throws Exception; }

	private static void assertRefused(String error, Action action) {
		try {
			action.run();
			fail("expected a " + error);
		} catch (Exception ex) {
			assertTrue(ex.getMessage(), ex.getMessage().startsWith(error));
		}
	}

	/** alice's meeting "budget", with bob and dave taking part, stored as JFrmNewMeeting stores it. */
	@Before
	public void setUp() throws Exception {
		reset("alice", "bob", "dave");
		persons = PersonListSingleton.getInstance();
		login("alice", new SystemUser());
		budget = new MeetingConcrete(new Date(), new Date(HOUR_AND_HALF), persons.get("alice"), Arrays.asList(persons.get("bob"), persons.get("dave")));
		persons.get("alice").getowned().add(budget);
		persons.get("bob").getparticipate().add(budget);
		persons.get("dave").getparticipate().add(budget);
		MeetingListSingleton.getInstance().put("budget", budget);
	}

	@Test
	public void createThroughTheFrame() throws Exception {
		JFrame parent = new JFrame();
		JFrmNewMeeting frm = new JFrmNewMeeting();
		frm.setFrmParent(parent);
		frm.initCustom();
		((JTextField) field(frm, "jTxtName")).setText("retro");
		((JTextField) field(frm, "jTxtStart")).setText("2026/12/24 10:00");
		((JTextField) field(frm, "jTxtDuration")).setText("01:30");
		((JList<?>) field(frm, "jLstParticipants")).setSelectedIndices(new int[] {1}); // bob
		((JButton) field(frm, "jBtnCreate")).doClick();

		Meeting retro = MeetingListSingleton.getInstance().get("retro");
		assertEquals(HOUR_AND_HALF, retro.getduration().getTime());
		assertEquals(persons.get("alice"), retro.getowner());
		assertTrue(persons.get("alice").getowned().contains(retro));
		assertTrue(persons.get("bob").getparticipate().contains(retro));
		assertFalse(persons.get("dave").getparticipate().contains(retro));
		assertTrue(parent.isVisible());
		parent.dispose();
		frm.dispose();
	}

	@Test
	public void tableListsMeetingsSortedByName() throws Exception {
		MeetingListSingleton.getInstance().put("agenda", new MeetingConcrete(new Date(), new Date(0), persons.get("bob"), Arrays.asList()));
		budget.cancel();
		JFrmMeetings frm = new JFrmMeetings();
		invoke(frm, "refreshTblMeetings");
		DefaultTableModel table = field(frm, "tblMeetings");
		assertEquals(2, table.getRowCount());
		assertEquals("agenda", table.getValueAt(0, 0));
		assertEquals("budget", table.getValueAt(1, 0));
		assertEquals("01:30", table.getValueAt(1, 2));
		assertEquals("bob, dave, ", table.getValueAt(1, 3));
		assertEquals("alice", table.getValueAt(1, 4));
		assertEquals("Canceled", table.getValueAt(1, 5));
		assertEquals("", table.getValueAt(0, 5));
		frm.dispose();
	}

	/** The dialog that the event queue shows now, or null. */
	private static JDialog shownDialog() throws Exception {
		SwingUtilities.invokeAndWait(() -> {});
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isVisible())
				return (JDialog) w;
		return null;
	}

	@Test
	public void aRowThatFailsShowsOneErrorOnly() throws Exception {
		login("guest", new DefaultRole());
		JFrmMeetings frm = new JFrmMeetings();
		SwingUtilities.invokeAndWait(() -> frm.setVisible(true));
		shownDialog().dispose();
		// closing the error dialog gives the frame back its focus
		SwingUtilities.invokeLater(() -> frm.dispatchEvent(new WindowEvent(frm, WindowEvent.WINDOW_ACTIVATED)));
		assertNull(shownDialog());
		frm.dispose();
	}

	@Test
	public void notifyWritesOneNoticePerParticipant() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream notices = new ByteArrayOutputStream();
		System.setOut(new PrintStream(notices, true));
		try {
			budget.notifyMeeting();
			login("carol", new Supervisor());
			budget.notifyMeeting();
		} finally {
			System.setOut(out);
		}
		String[] lines = notices.toString().split("\n");
		assertEquals(4, lines.length);
		assertTrue(lines[0], lines[0].contains("bob") && lines[0].contains("alice"));
		assertTrue(lines[1], lines[1].contains("dave"));
	}

	@Test
	public void notifyAndCancelForOwnerOrSupervisorOnly() throws Exception {
		login("bob", new SystemUser());
		assertRefused("Permission error", () -> budget.notifyMeeting());
		assertRefused("Permission error", () -> budget.cancel());
		login("root", new SystemAdministrator());
		assertRefused("Role error", () -> budget.cancel());
		assertFalse(budget.isCanceled());
		login("carol", new Supervisor());
		budget.cancel();
		assertTrue(budget.isCanceled());
	}

	@Test
	public void deleteForOwnerOnlyTakesItOffTheLists() throws Exception {
		login("carol", new Supervisor());
		assertRefused("Permission error", () -> budget.deleteMeeting());
		login("alice", new SystemUser());
		budget.deleteMeeting();
		assertFalse(persons.get("alice").getowned().contains(budget));
		assertFalse(persons.get("bob").getparticipate().contains(budget));
		assertFalse(persons.get("dave").getparticipate().contains(budget));
	}

	@Test
	public void readsForAdministratorAndSystemUserOnly() throws Exception {
		login("root", new SystemAdministrator());
		assertEquals(2, budget.getparticipants().size());
		assertEquals(HOUR_AND_HALF, budget.getduration().getTime());
		login("guest", new DefaultRole());
		assertRefused("Role error", () -> budget.getstart());
		assertRefused("Role error", () -> budget.getduration());
		assertRefused("Role error", () -> budget.getowner());
		assertRefused("Role error", () -> budget.getparticipants());
	}

	@Test
	public void settersForOwnerOnly() throws Exception {
		budget.setduration(new Date(0));
		budget.setparticipants(Arrays.asList());
		login("bob", new Supervisor());
		assertRefused("Permission error", () -> budget.setstart(new Date(0)));
		assertRefused("Permission error", () -> budget.setowner(persons.get("bob")));
		assertRefused("Permission error", () -> budget.setparticipants(Arrays.asList()));
		login("root", new SystemAdministrator());
		assertRefused("Role error", () -> budget.setduration(new Date(1)));
		assertEquals(0, budget.getduration().getTime());
	}

	@Test
	public void onlySystemUsersConstruct() throws Exception {
		login("root", new SystemAdministrator());
		assertRefused("Role error", () -> new MeetingConcrete(new Date(), new Date(0), persons.get("alice"), Arrays.asList()));
		login("guest", new DefaultRole());
		assertRefused("Role error", () -> new MeetingConcrete(new Date(), new Date(0), persons.get("alice"), Arrays.asList()));
	}
}
