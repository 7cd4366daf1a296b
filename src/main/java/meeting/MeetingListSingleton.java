package meeting;

import java.util.Hashtable;

/**
 * Holds one process-wide name-to-meeting table, created on first request.
 */
public class MeetingListSingleton{
	
	private static Hashtable<String, Meeting> instance = null;
	
	/**
	 * Synchronized so two first callers cannot each create a table; Hashtable also rejects null
	 * keys and values.
	 */
	public static synchronized Hashtable<String, Meeting> getInstance(){
		if(instance == null){
			instance = new Hashtable<String, Meeting>();
		}
		return instance;
	}
}
