// Stands for an interface of R8's merged listener class (SwipeDismissBehavior's dismiss command); no code calls its members.
package dismiss;

public interface DismissHandler {
}
