package env;

import user.User;

/**
 * Holds the current user for the whole program; null until one is selected.
 */
public class Env {
	
	private static User usrRole = null;
	
	public static User getUsrRole(){
		return usrRole;
	}
	
	public static void setUsrRole(User usrRole){
		Env.usrRole = usrRole;
	}
}
