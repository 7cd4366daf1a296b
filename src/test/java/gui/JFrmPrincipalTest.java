package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.field;
import static support.TestSupport.login;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import env.Env;

import gui.meeting.JFrmMeetings;
import gui.user.JFrmSelectUser;

import org.junit.After;
import org.junit.Test;

import role.Supervisor;
import role.SystemUser;

public class JFrmPrincipalTest {

	private final JFrmPrincipal menu = new JFrmPrincipal();

	@After
	public void tearDown() {
		menu.dispose();
	}

	private void assertMenu(String label, boolean enabled) throws Exception {
		menu.refreshUser();
		assertEquals(label, ((JLabel) field(menu, "jLblUserSelected")).getText());
		assertEquals(enabled, ((JButton) field(menu, "jBtnMeetings")).isEnabled());
		assertEquals(enabled, ((JButton) field(menu, "jBtnPersons")).isEnabled());
	}

	@Test
	public void menuShowsTheCurrentUser() throws Exception {
		Env.setUsrRole(null);
		assertMenu("No user selected", false);
		login("alice", new SystemUser());
		assertMenu("alice (SystemUser)", true);
		login("carol", new Supervisor());
		assertMenu("carol (Supervisor)", true);
	}

	@Test
	public void selectUserMakesItCurrentAndShowsTheMenu() throws Exception {
		Env.setUsrRole(null);
		JFrmSelectUser frm = new JFrmSelectUser();
		frm.setFrmParent(menu);
		((JTextField) field(frm, "jTxtName")).setText("carol");
		((JComboBox<?>) field(frm, "jCmbRole")).setSelectedItem("Supervisor");
		((JButton) field(frm, "jBtnSelect")).doClick();
		assertEquals("carol", Env.getUsrRole().name);
		assertTrue(Env.getUsrRole().getRoles().get(0) instanceof Supervisor);
		assertTrue(menu.isVisible());
		frm.dispose();
	}

	@Test
	public void meetingsStartedOnItsOwnEndsOnExit() throws Exception {
		JFrmMeetings frm = new JFrmMeetings();
		((JButton) field(frm, "jBtnExit")).doClick();
		assertFalse(frm.isDisplayable());
	}
}
