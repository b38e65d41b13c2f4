// Stand-in for the hooks handed to the subscription dispatcher.
package hooks;

public class Hooks {
}
