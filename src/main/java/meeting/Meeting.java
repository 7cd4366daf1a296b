package meeting;

import java.util.Date;
import java.util.List;

import person.Person;

/**
 * A meeting's start, duration (a Date of that many ms), owner and participants; every accessor is
 * a call join point guarded by Meeting_ACAspect.
 */
public abstract class Meeting {
	
	protected Date start;
	protected Date duration;
	protected Person owner;
	protected List<Person> participants;
	
	
	/**
	 * Sets the fields directly: the setters check the current owner, which a new meeting does not
	 * have yet. Constructor execution is advised, so only the SystemUser hierarchy gets here.
	 */
	public Meeting(Date start, Date duration, Person owner, List<Person> participants) throws Exception {
		this.start = start;
		this.duration = duration;
		this.owner = owner;
		this.participants = participants;
	}
	
	
	public Date getstart() throws Exception {
		return this.start;
	}
	
	
	public void setstart(Date start) throws Exception {
		this.start = start;
	}
	
	
	public Date getduration() throws Exception {
		return this.duration;
	}
	
	
	public void setduration(Date duration) throws Exception {
		this.duration = duration;
	}
	
	
	public Person getowner() throws Exception {
		return this.owner;
	}
	
	
	public void setowner(Person owner) throws Exception {
		this.owner = owner;
	}
	
	
	public List<Person> getparticipants() throws Exception {
		return this.participants;
	}
	
	
	public void setparticipants(List<Person> participants) throws Exception {
		this.participants = participants;
	}
	
	
	public abstract void notifyMeeting() throws Exception;
	
	public abstract void cancel() throws Exception;
	
	public abstract void deleteMeeting() throws Exception;
}
