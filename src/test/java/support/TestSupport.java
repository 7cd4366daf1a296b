package support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import env.Env;

import meeting.Meeting;
import meeting.MeetingListSingleton;

import person.Person;
import person.PersonConcrete;
import person.PersonListSingleton;

import role.Role;
import role.SystemAdministrator;

import user.User;

/**
 * Shared steps of the tests: who is the user, a person made as JFrmPersons makes it, and the
 * frames' private parts.
 */
public class TestSupport {

	public static void login(String name, Role role) {
		Env.setUsrRole(new User(name, role));
	}

	/** Empties both lists and stores the persons named, made by an administrator. */
	public static void reset(String... names) throws Exception {
		PersonListSingleton.getInstance().clear();
		MeetingListSingleton.getInstance().clear();
		// Building and filling a person needs the administrator role, so root logs in first and
		// stays logged in afterwards.
		login("root", new SystemAdministrator());
		for (String name : names) {
			Person p = new PersonConcrete();
			p.setname(name);
			p.setowned(new ArrayList<Meeting>());
			p.setparticipate(new ArrayList<Meeting>());
			PersonListSingleton.getInstance().put(name, p);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object frame, String name) throws Exception {
		// Only fields declared by the frame's own class are found, not inherited ones.
		Field f = frame.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(frame);
	}

	public static void invoke(Object frame, String name) throws Exception {
		// Only a method with no parameters can be called.
		Method m = frame.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		m.invoke(frame);
	}
}
