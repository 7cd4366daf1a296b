package user;

import java.util.ArrayList;
import java.util.List;

import role.Role;

/**
 * A user is a name and its roles; the first role is the default one.
 */
public class User {
	
	public String name;
	private List<Role> roles;
	
	public User(String name, Role role){
		this.name = name;
		this.roles = new ArrayList<Role>();
		this.roles.add(role);
	}
	
	public List<Role> getRoles(){
		return roles;
	}
	
	/**
	 * True when one of the roles is roleClass or a role below it in the class hierarchy, e.g. a
	 * Supervisor passes the SystemUser check.
	 */
	public boolean verifyRoleHierarchy(Class roleClass){
		for (Role role : roles){
			if (roleClass.isInstance(role)) return true;
		}
		return false;
	}
}
