// Stand-in for the options handed to the subscription dispatcher.
package hooks;

public class Options {
}
