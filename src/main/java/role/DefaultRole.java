package role;

public class DefaultRole extends Role {
}
