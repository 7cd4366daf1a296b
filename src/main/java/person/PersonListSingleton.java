/*
 * Lazily builds one shared Hashtable of Person objects keyed by string; getInstance is
 * synchronized so that the first calls create only one table.
 */
package person;

import java.util.Hashtable;

public class PersonListSingleton{
	
	private static Hashtable<String, Person> instance = null;
	
	public static synchronized Hashtable<String, Person> getInstance(){
		if(instance == null){
			instance = new Hashtable<String, Person>();
		}
		return instance;
	}
}
