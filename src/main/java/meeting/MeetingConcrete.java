package meeting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import person.Person;

/**
 * Concrete meeting; construction still passes through the aspect's constructor check in Meeting.
 */
public class MeetingConcrete extends Meeting
{
	private boolean canceled = false;
	
	public MeetingConcrete(Date start, Date duration, Person owner, List<Person> participants) throws Exception
	{
		super(start, duration, owner, participants);
	}
	
	
	public boolean isCanceled()
	{
		return canceled;
	}
	
	
	public void cancel() throws Exception
	{
		canceled = true;
	}
	
	
	/**
	 * Writes one notice per participant to standard output.
	 */
	public void notifyMeeting() throws Exception
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		for (Person p : participants)
			System.out.println("Notice to " + p.getname() + ": meeting of " + owner.getname() + " at " + dateFormat.format(start));
	}
	
	
	/**
	 * Takes the meeting off the owner's and the participants' lists; the caller removes it from
	 * MeetingListSingleton.
	 */
	public void deleteMeeting() throws Exception
	{
		owner.getowned().remove(this);
		for (Person p : participants)
			p.getparticipate().remove(this);
	}
}
