/*
 * Enforces role-based access on Person by running a check before its constructor, each getter and
 * setter, and deletePerson. Each advice reads the current user role from Env into the shared
 * static caller, renders the join point's arguments as text, and returns when verifyRoleHierarchy
 * accepts an allowed role class. Construction, the three setters and deletePerson allow only
 * SystemAdministrator, while the three getters also allow SystemUser. A refused call gets a
 * java.lang.Exception naming the role class, the join point and the arguments, thrown before the
 * guarded code runs. The static block and aspectOf/hasAspect manage the one shared aspect
 * instance.
 */
package person;

import java.util.List;

import env.Env;

import meeting.Meeting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import role.SystemAdministrator;
import role.SystemUser;

import user.User;

@Aspect
public class Person_ACAspect {
	
	/**
	 * Overwritten at the start of every advice with Env.getUsrRole(), and read only within that
	 * same advice run.
	 */
	private static User caller;
	
	//Pointcuts
	@Pointcut(value=	"(this(obj) && "
				+		"execution(person.Person.new(..)))", 
				argNames="obj")
	void PCPerson(Person obj){}

	/**
	 * These call pointcuts match call sites compiled with the aspect woven in, binding the
	 * receiver through target; the setter pointcuts also bind the new value through args.
	 */
	@Pointcut(value=	"(	call(java.lang.String person.Person.getname()) &&"
	+		"	target(self))",
	argNames="self")
	void PCgetname(Person self){}

	@Pointcut(value=	"(	call(void person.Person.setname(java.lang.String)) && "
	+		"	(target(self) &&"
	+		"	args(name)))",
	argNames="self,name")
	void PCsetname(Person self, String name){}

	@Pointcut(value=	"(	call(java.util.List<meeting.Meeting> person.Person.getowned()) &&"
	+		"	target(self))",
	argNames="self")
	void PCgetowned(Person self){}

	@Pointcut(value=	"(	call(void person.Person.setowned(java.util.List<meeting.Meeting>)) && "
	+		"	(target(self) &&"
	+		"	args(owned)))",
	argNames="self,owned")
	void PCsetowned(Person self, List<Meeting> owned){}

	@Pointcut(value=	"(	call(java.util.List<meeting.Meeting> person.Person.getparticipate()) &&"
	+		"	target(self))",
	argNames="self")
	void PCgetparticipate(Person self){}

	@Pointcut(value=	"(	call(void person.Person.setparticipate(java.util.List<meeting.Meeting>)) && "
	+		"	(target(self) &&"
	+		"	args(participate)))",
	argNames="self,participate")
	void PCsetparticipate(Person self, List<Meeting> participate){}

	@Pointcut(value=	"(	call(void person.Person.deletePerson()) &&"
	+		"	target(self))",
	argNames="self")
	void PCdeletePerson(Person self){}

	
	//Advices
	@Before(value="PCPerson(self)", argNames="self")
	public void beforeConstructor(Person self, JoinPoint thisJoinPoint) throws Exception {
		// Runs as a Person constructor begins to execute, also when a subclass such as
		// PersonConcrete calls super(); the exception aborts the construction, so only a
		// SystemAdministrator can create persons.
		caller = Env.getUsrRole();
		// Builds the Attributes text by concatenating each argument's toString with no separator;
		// a null argument adds the text "null", so setname(null) gives "null" and setname("Ann")
		// gives "Ann".
		String stringArgs = "";
		for(int i=0;i<thisJoinPoint.getArgs().length;i++){
			if(thisJoinPoint.getArgs()[i] == null)
				stringArgs += null;
			else
				stringArgs += thisJoinPoint.getArgs()[i].toString();
		}
		
		// Returning lets the join point go ahead; falling through to the throw stops it, with a
		// message shaped as "Role error: Role: <class>", then " In: <join point>", then "
		// Attributes: <args>" on separate lines.
		if (caller.verifyRoleHierarchy(SystemAdministrator.class)) return;
		throw new java.lang.Exception(
							"Role error: Role: " + caller.getClass().getName() + "\n" +
							" In: " + thisJoinPoint + "\n" +
							" Attributes: " + stringArgs);
	}

	@Before(value="PCgetname(self)", argNames="self")
	public void beforeGetName(Person self, JoinPoint thisJoinPoint) throws Exception {
		// Read access: getname takes no arguments, so the Attributes part of any error stays
		// blank.
		caller = Env.getUsrRole();
		String stringArgs = "";
		for(int i=0;i<thisJoinPoint.getArgs().length;i++){
			if(thisJoinPoint.getArgs()[i] == null)
				stringArgs += null;
			else
				stringArgs += thisJoinPoint.getArgs()[i].toString();
		}
		
		if (caller.verifyRoleHierarchy(SystemAdministrator.class)) return;
		// A SystemUser is checked only after the administrator check fails, and either role is
		// enough to read the name.
		if (caller.verifyRoleHierarchy(SystemUser.class)) return;
		throw new java.lang.Exception(
							"Role error: Role: " + caller.getClass().getName() + "\n" +
							" In: " + thisJoinPoint + "\n" +
							" Attributes: " + stringArgs);
	}

	@Before(value="PCsetname(self, name)", argNames="self,name")
	public void beforeSetName(Person self, String name, JoinPoint thisJoinPoint) throws Exception {
		// Write access to the name is limited to SystemAdministrator; a SystemUser reaching here
		// gets the exception and the name is left unchanged.
		caller = Env.getUsrRole();
		String stringArgs = "";
		for(int i=0;i<thisJoinPoint.getArgs().length;i++){
			if(thisJoinPoint.getArgs()[i] == null)
				stringArgs += null;
			else
				stringArgs += thisJoinPoint.getArgs()[i].toString();
		}
		
		if (caller.verifyRoleHierarchy(SystemAdministrator.class)) return;
		throw new java.lang.Exception(
							"Role error: Role: " + caller.getClass().getName() + "\n" +
							" In: " + thisJoinPoint + "\n" +
							" Attributes: " + stringArgs);
	}

	@Before(value="PCgetowned(self)", argNames="self")
	public void beforeGetOwned(Person self, JoinPoint thisJoinPoint) throws Exception {
		// Same read rule as getname: SystemAdministrator or SystemUser may fetch the owned list.
		caller = Env.getUsrRole();
		String stringArgs = "";
		for(int i=0;i<thisJoinPoint.getArgs().length;i++){
			if(thisJoinPoint.getArgs()[i] == null)
				stringArgs += null;
			else
				stringArgs += thisJoinPoint.getArgs()[i].toString();
		}
		
		if (caller.verifyRoleHierarchy(SystemAdministrator.class)) return;
		if (caller.verifyRoleHierarchy(SystemUser.class)) return;
		throw new java.lang.Exception(
							"Role error: Role: " + caller.getClass().getName() + "\n" +
							" In: " + thisJoinPoint + "\n" +
							" Attributes: " + stringArgs);
	}

	@Before(value="PCsetowned(self, owned)", argNames="self,owned")
	public void beforeSetOwned(Person self, List<Meeting> owned, JoinPoint thisJoinPoint) throws Exception {
		// Replacing the owned list needs SystemAdministrator; the list's toString goes into the
		// error text, for example "[]" for an empty ArrayList.
		caller = Env.getUsrRole();
		String stringArgs = "";
		for(int i=0;i<thisJoinPoint.getArgs().length;i++){
			if(thisJoinPoint.getArgs()[i] == null)
				stringArgs += null;
			else
				stringArgs += thisJoinPoint.getArgs()[i].toString();
		}
		
		if (caller.verifyRoleHierarchy(SystemAdministrator.class)) return;
		throw new java.lang.Exception(
							"Role error: Role: " + caller.getClass().getName() + "\n" +
							" In: " + thisJoinPoint + "\n" +
							" Attributes: " + stringArgs);
	}

	@Before(value="PCgetparticipate(self)", argNames="self")
	public void beforeGetParticipate(Person self, JoinPoint thisJoinPoint) throws Exception {
		// Same read rule as the other getters, applied to the participate list.
		caller = Env.getUsrRole();
		String stringArgs = "";
		for(int i=0;i<thisJoinPoint.getArgs().length;i++){
			if(thisJoinPoint.getArgs()[i] == null)
				stringArgs += null;
			else
				stringArgs += thisJoinPoint.getArgs()[i].toString();
		}
		
		if (caller.verifyRoleHierarchy(SystemAdministrator.class)) return;
		if (caller.verifyRoleHierarchy(SystemUser.class)) return;
		throw new java.lang.Exception(
							"Role error: Role: " + caller.getClass().getName() + "\n" +
							" In: " + thisJoinPoint + "\n" +
							" Attributes: " + stringArgs);
	}

	@Before(value="PCsetparticipate(self, participate)", argNames="self,participate")
	public void beforeSetParticipate(Person self, List<Meeting> participate, JoinPoint thisJoinPoint) throws Exception {
		// Replacing the participate list needs SystemAdministrator, as with setowned.
		caller = Env.getUsrRole();
		String stringArgs = "";
		for(int i=0;i<thisJoinPoint.getArgs().length;i++){
			if(thisJoinPoint.getArgs()[i] == null)
				stringArgs += null;
			else
				stringArgs += thisJoinPoint.getArgs()[i].toString();
		}
		
		if (caller.verifyRoleHierarchy(SystemAdministrator.class)) return;
		throw new java.lang.Exception(
							"Role error: Role: " + caller.getClass().getName() + "\n" +
							" In: " + thisJoinPoint + "\n" +
							" Attributes: " + stringArgs);
	}

	@Before(value="PCdeletePerson(self)", argNames="self")
	public void beforeDeletePerson(Person self, JoinPoint thisJoinPoint) throws Exception {
		// Deletion is limited to SystemAdministrator and is checked before any deletePerson
		// override runs.
		caller = Env.getUsrRole();
		String stringArgs = "";
		for(int i=0;i<thisJoinPoint.getArgs().length;i++){
			if(thisJoinPoint.getArgs()[i] == null)
				stringArgs += null;
			else
				stringArgs += thisJoinPoint.getArgs()[i].toString();
		}
		
		if (caller.verifyRoleHierarchy(SystemAdministrator.class)) return;
		throw new java.lang.Exception(
							"Role error: Role: " + caller.getClass().getName() + "\n" +
							" In: " + thisJoinPoint + "\n" +
							" Attributes: " + stringArgs);
	}

	
	/**
	 * Holds whatever postClinit threw, so aspectOf can report why no instance exists.
	 */
	private static Throwable initFailureCause;
	public static Person_ACAspect singletonInstance;	
	static {
		// Creates the singleton during class initialization; a failure is caught and stored rather
		// than aborting class loading.
		try { postClinit(); } 
		catch (Throwable initFailureCause) { Person_ACAspect.initFailureCause = initFailureCause; }
	}
	
	/**
	 * Gives the single aspect instance, or throws NoAspectBoundException carrying the stored cause
	 * when initialization failed.
	 */
	public static Person_ACAspect aspectOf() {
		if (singletonInstance == null) throw new NoAspectBoundException("person_Person_ACAspect", initFailureCause);
		return singletonInstance;
	}
	
	/**
	 * True only when the static block created the instance.
	 */
	public static boolean hasAspect() {
		if (singletonInstance != null) return true;
		return false;
	}
	
	private static void postClinit() {
		singletonInstance = new Person_ACAspect();
	}
	
}
