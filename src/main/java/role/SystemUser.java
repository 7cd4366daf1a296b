package role;

public class SystemUser extends Role {
}
