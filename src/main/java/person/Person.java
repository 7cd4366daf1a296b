/*
 * Abstract base for a person in the meeting model, holding a name and two meeting lists, owned and
 * participated in, behind plain getters and setters; subclasses supply deletePerson, and
 * Person_ACAspect checks the caller's role before each of these calls.
 */
package person;

import java.util.List;

import meeting.Meeting;

public abstract class Person{
	
	protected String name;
	/**
	 * Both lists stay null until their setter runs, and the setters keep whatever list they are
	 * given.
	 */
	protected List<Meeting> owned;
	protected List<Meeting> participate;
	
	
	public Person() throws Exception {
	}
	
	
	public String getname() throws Exception {
		return this.name;
	}
	
	
	public void setname(String name) throws Exception {
		this.name = name;
	}
	
	
	public List<Meeting> getowned() throws Exception {
		return this.owned;
	}
	
	
	public void setowned(List<Meeting> owned) throws Exception {
		this.owned = owned;
	}
	
	
	public List<Meeting> getparticipate() throws Exception {
		return this.participate;
	}
	
	
	public void setparticipate(List<Meeting> participate) throws Exception {
		this.participate = participate;
	}
	
	
	public abstract void deletePerson() throws Exception;
}
