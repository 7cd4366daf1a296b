/*
 * Enforces role-based access control on Meeting by running before-advice ahead of its constructor,
 * its start, duration, owner and participant accessors, and its notifyMeeting, cancel and
 * deleteMeeting operations. Each advice reads the current user from Env.getUsrRole() into the
 * shared static caller. It then joins the join point's arguments into a string for error text, and
 * either returns, letting the operation proceed, or throws an Exception that stops it. Getters are
 * open to SystemAdministrator or SystemUser roles. Setters and deletion also demand that the
 * caller's name equal the meeting owner's name, while notify and cancel let a Supervisor through
 * without that ownership test.
 */
package meeting;

import env.Env;

import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import person.Person;

import role.Supervisor;
import role.SystemAdministrator;
import role.SystemUser;

import user.User;

@Aspect
public class Meeting_ACAspect {
	/**
	 * Overwritten at the start of every advice method and read only within that same method, so
	 * between calls it holds whatever user the last advised operation fetched.
	 */
	private static User caller;

	/**
	 * Matches execution of any Meeting constructor and binds the object under construction. The
	 * check therefore runs inside the constructor before its body, unlike the call-based pointcuts
	 * below, which run at each woven call site.
	 */
	@Pointcut(value = "(this(obj) && execution(meeting.Meeting.new(..)))", argNames = "obj")
	void PCMeeting(Meeting obj) {}

	/**
	 * Call pointcuts match at the calling code and bind the receiving Meeting as self. The setter
	 * variants also bind the new value through args, though the advice uses that value only
	 * through getArgs, for the message text.
	 */
	@Pointcut(value = "(call(java.util.Date meeting.Meeting.getstart()) && target(self))", argNames = "self")
	void PCgetstart(Meeting self) {}
	@Pointcut(value = "(call(void meeting.Meeting.setstart(java.util.Date)) && (target(self) && args(start)))", argNames = "self,start")
	void PCsetstart(Meeting self, Date start) {}

	@Pointcut(value = "(call(java.util.Date meeting.Meeting.getduration()) && target(self))", argNames = "self")
	void PCgetduration(Meeting self) {}
	@Pointcut(value = "(call(void meeting.Meeting.setduration(java.util.Date)) && (target(self) && args(duration)))", argNames = "self,duration")
	void PCsetduration(Meeting self, Date duration) {}

	@Pointcut(value = "(call(person.Person meeting.Meeting.getowner()) && target(self))", argNames = "self")
	void PCgetowner(Meeting self) {}
	@Pointcut(value = "(call(void meeting.Meeting.setowner(person.Person)) && (target(self) && args(owner)))", argNames = "self,owner")
	void PCsetowner(Meeting self, Person owner) {}

	@Pointcut(value = "(call(java.util.List<person.Person> meeting.Meeting.getparticipants()) && target(self))", argNames = "self")
	void PCgetparticipants(Meeting self) {}
	@Pointcut(value = "(call(void meeting.Meeting.setparticipants(java.util.List<person.Person>)) && (target(self) && args(participants)))", argNames = "self,participants")
	void PCsetparticipants(Meeting self, List<Person> participants) {}

	@Pointcut(value = "(call(void meeting.Meeting.notifyMeeting()) && target(self))", argNames = "self")
	void PCnotifyMeeting(Meeting self) {}
	
	@Pointcut(value = "(call(void meeting.Meeting.cancel()) && target(self))", argNames = "self")
	void PCcancel(Meeting self) {}
	
	@Pointcut(value = "(call(void meeting.Meeting.deleteMeeting()) && target(self))", argNames = "self")
	void PCdeleteMeeting(Meeting self) {}

	/**
	 * Creating a Meeting needs only a caller that verifyRoleHierarchy accepts for SystemUser;
	 * there is no owner comparison here.
	 */
	@Before(value = "PCMeeting(self)", argNames = "self")
	public void beforeConstructor(Meeting self, JoinPoint thisJoinPoint) throws Exception {
		caller = Env.getUsrRole();
		String attributeString = "";
		// The loop body is only the if/else, so the role check that follows runs once, after every
		// argument has been appended. A null argument adds the text "null". For two arguments A
		// and B, the string is A's toString immediately followed by B's, with no separator.
		Object attributeList[] = thisJoinPoint.getArgs();
		for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
			if (attributeList[i] != null)
				attributeString += attributeList[i].toString();
			else
				attributeString += null;

			if (caller.verifyRoleHierarchy(SystemUser.class)) {
				return;
			}
			// Reaching this line means the SystemUser check failed. The message carries the
			// caller's runtime class name, the join point's description and the joined arguments.
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);      
	}

	@Before(value = "PCgetstart(self)", argNames = "self")
	public void beforeGetStart(Meeting self, JoinPoint thisJoinPoint) throws Exception {
		caller = Env.getUsrRole();
		String attributeString = "";
		// Getters take no arguments, so getArgs returns an empty array and attributeString stays
		// empty.
		Object attributeList[] = thisJoinPoint.getArgs();
		for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
			if (attributeList[i] != null)
				attributeString += attributeList[i].toString();
			else
				attributeString += null;

			// Either role is enough to pass. A caller accepted by neither falls through to the
			// Role error.
			if (caller.verifyRoleHierarchy(SystemAdministrator.class)) {
				return;
			}
			if (caller.verifyRoleHierarchy(SystemUser.class)) {
				return;
			}
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
	}

	@Before(value = "PCsetstart(self, start)", argNames = "self,start")
	public void beforeSetStart(Meeting self, Date start, JoinPoint thisJoinPoint) throws Exception {
		caller = Env.getUsrRole();
		String attributeString = "";
		Object attributeList[] = thisJoinPoint.getArgs();
		for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
			if (attributeList[i] != null)
				attributeString += attributeList[i].toString();
			else
				attributeString += null;

			// Setters split failures in two. A caller not accepted as SystemUser gets a Role
			// error, while one accepted but not named as the owner gets a Permission error.
			if (caller.verifyRoleHierarchy(SystemUser.class)) {
				// Reading the owner's name goes through Person.getname, a woven call, so that
				// Person's own access check still runs here. If that check throws, the exception
				// propagates and the name comparison is never reached.
				// The comparison uses String.equals on the caller's name, so it is case-sensitive.
				// A null caller.name would throw here instead of being refused.
				if(caller.name.equals(self.owner.getname())) { 
					return;
				}
				throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
			}
			else {
				throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString); 
			}
	}
	
		/**
		 * Applies the same two-role read rule as beforeGetStart, here to getduration.
		 */
		@Before(value = "PCgetduration(self)", argNames = "self")
		public void beforeGetDuration(Meeting self, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				if (caller.verifyRoleHierarchy(SystemAdministrator.class)) {
					return;
				}
				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					return;
				}
				throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
		}

		/**
		 * Applies the same owner-only write rule as beforeSetStart. The Date argument reaches the
		 * error text through attributeString, as "Attributes: " followed by its toString, or
		 * "null" if null was passed.
		 */
		@Before(value = "PCsetduration(self, duration)", argNames = "self,duration")
		public void beforeSetDuration(Meeting self, Date duration, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					if(caller.name.equals(self.owner.getname())) { 
						return;
					}
					throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
				}
				else {
					throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString); 
				}
		}

		@Before(value = "PCgetowner(self)", argNames = "self")
		public void beforeGetOwner(Meeting self, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				if (caller.verifyRoleHierarchy(SystemAdministrator.class)) {
					return;
				}
				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					return;
				}
				throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
		}

		/**
		 * Ownership is tested against the meeting's current owner, not the incoming owner
		 * argument, so only the present owner can hand the meeting to another person.
		 */
		@Before(value = "PCsetowner(self, owner)", argNames = "self,owner")
		public void beforeSetOwner(Meeting self, Person owner, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					if(caller.name.equals(self.owner.getname())) { 
						return;
					}
					throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
				}
				else {
					throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString); 
				}
		}

		/**
		 * Reading the participant list follows the same two-role read rule as the other getters.
		 */
		@Before(value = "PCgetparticipants(self)", argNames = "self")
		public void beforeGetParticipants(Meeting self, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				if (caller.verifyRoleHierarchy(SystemAdministrator.class)) {
					return;
				}
				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					return;
				}
				throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
		}

		/**
		 * Replacing the participants is owner-only. The list itself, or "null", is rendered
		 * through its toString into the error text.
		 */
		@Before(value = "PCsetparticipants(self, participants)", argNames = "self,participants")
		public void beforeSetParticipants(Meeting self, List<Person> participants, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					if(caller.name.equals(self.owner.getname())) { 
						return;
					}
					throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
				}
				else {
					throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString); 
				}
		}

		@Before(value = "PCnotifyMeeting(self)", argNames = "self")
		public void beforeNotifyMeeting(Meeting self, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				// Because this test comes first, a caller accepted as Supervisor returns at once,
				// even when that caller is not the owner. The SystemUser and ownership tests below
				// are reached only by callers who fail this test.
				if (caller.verifyRoleHierarchy(Supervisor.class)) {
					return;
				}
				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					if(caller.name.equals(self.owner.getname())) { 
						return;
					}
					throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
				}
				else {
					throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString); 
				}
		}

		/**
		 * Cancelling follows the same rule as notifyMeeting: a Supervisor passes unconditionally,
		 * and otherwise only an owner with the SystemUser role passes.
		 */
		@Before(value = "PCcancel(self)", argNames = "self")
		public void beforeCancel(Meeting self, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				if (caller.verifyRoleHierarchy(Supervisor.class)) {
					return;
				}
				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					if(caller.name.equals(self.owner.getname())) { 
						return;
					}
					throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
				}
				else {
					throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString); 
				}
		}

		/**
		 * Deletion, unlike cancel, has no Supervisor bypass. Only a SystemUser whose name equals
		 * the owner's name gets through.
		 */
		@Before(value = "PCdeleteMeeting(self)", argNames = "self")
		public void beforeDeleteMeeting(Meeting self, JoinPoint thisJoinPoint) throws Exception {
			caller = Env.getUsrRole();
			String attributeString = "";
			Object attributeList[] = thisJoinPoint.getArgs();
			for (int i = 0; i < thisJoinPoint.getArgs().length; i++)
				if (attributeList[i] != null)
					attributeString += attributeList[i].toString();
				else
					attributeString += null;

				if (caller.verifyRoleHierarchy(SystemUser.class)) {
					if(caller.name.equals(self.owner.getname())) { 
						return;
					}
					throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString);
				}
				else {
					throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + attributeString); 
				}
		}

		/**
		 * Holds the single aspect instance, set by the static initializer below. It stays null if
		 * that creation threw.
		 */
		public static Meeting_ACAspect ajc$perSingletonInstance;

		/**
		 * Returns the instance, or throws NoAspectBoundException with the recorded initialization
		 * failure as its cause when creation failed.
		 */
		public static Meeting_ACAspect aspectOf() {
			if (ajc$perSingletonInstance == null) {
				throw new NoAspectBoundException("meeting_Meeting_ACAspect", ajc$initFailureCause);
			}
			return ajc$perSingletonInstance;
		}

		/**
		 * Reports whether the instance exists, without throwing.
		 */
		public static boolean hasAspect() {
			if (ajc$perSingletonInstance != null) {
				return true;
			}
			return false;
		}

		/**
		 * Set only when creating the instance in the static initializer throws, and then passed on
		 * by aspectOf inside NoAspectBoundException.
		 */
		private static Throwable ajc$initFailureCause;

		private static void ajc$postClinit() {
			ajc$perSingletonInstance = new Meeting_ACAspect();
		}

		static {
			// Catching Throwable keeps class initialization from failing outright. The failure is
			// recorded instead and surfaces later, when aspectOf is called.
			try {
				ajc$postClinit();
			} catch (Throwable failure) {
				ajc$initFailureCause = failure;
			}
		}
}
